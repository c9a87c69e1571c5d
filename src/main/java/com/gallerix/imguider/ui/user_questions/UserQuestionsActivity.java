/*
 * Hosts the user questions screen: the static starter puts a line ID into the intent, initData
 * creates a UserQuestionsFragment, gives it that ID and places it in frame_container, and
 * onNewIntent hands a newer ID to the same fragment and reloads it. The shared-part override sets
 * the inherited audio-service and music-view flags before returning true.
 */
package com.gallerix.imguider.ui.user_questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class UserQuestionsActivity extends BaseActivity {

    UserQuestionsFragment mFragment;

    private static final String LINE_ID_KEY = "lineid";

    /**
     * A null context starts nothing; a null line ID still opens the screen, and the fragment then
     * makes no request.
     */
    public static void startUserQuestionActivity(Context context, String lineid) {
        if (context != null) {
            Intent intent = new Intent(context, UserQuestionsActivity.class);
            intent.putExtra(LINE_ID_KEY, lineid);
            context.startActivity(intent);
        }

    }

    @Override
    public boolean isNeedSharedPart() {
        isNeedBindAudioService = true;
        isNeedMusicView = true;
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String lineid = intent.getStringExtra(LINE_ID_KEY);
        // Before initData has created the fragment, the new ID is dropped rather than stored.
        if (mFragment != null) {
            mFragment.setLineID(lineid);
            mFragment.initData();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_questions_layout);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // When getIntent() returns null the fragment is created but never attached, so the screen
        // stays empty.
        mFragment = UserQuestionsFragment.newFragInstance(null);
        if (getIntent() != null) {
            String lineid = getIntent().getStringExtra(LINE_ID_KEY);
            mFragment.setLineID(lineid);
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().replace(R.id.frame_container, mFragment).commit();
        }
    }
}
