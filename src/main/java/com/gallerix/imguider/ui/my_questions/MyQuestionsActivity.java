/*
 * Hosts MyQuestionFragment in a frame container and binds the shared audio service and music view
 * that the fragment's playback uses. The caller gets a result under request code 1002, and back
 * presses go through the fragment so the unread count is returned before finishing.
 */
package com.gallerix.imguider.ui.my_questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class MyQuestionsActivity extends BaseActivity {
    MyQuestionFragment mFragment;

    /**
     * The context must be a BaseActivity, because the cast is needed to call
     * startActivityForResult; a null context does nothing.
     */
    public static void startMyQuestionsActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyQuestionsActivity.class);
        ((BaseActivity) context).startActivityForResult(intent, 1002);
    }

    @Override
    public boolean isNeedSharedPart() {
        // These flags are set on the base class here, before it builds its shared views, so it
        // binds the AudioService that getAudioService later returns.
        isNeedMusicView = true;
        isNeedBindAudioService=true;
        return true;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_questions_layout);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void initData() {
        mFragment = MyQuestionFragment.newFragInstance(null);
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Routes back through the fragment so that it sets the result with the unread count; plain
        // back handling is used only when no fragment was created.
        if (mFragment != null) {
            mFragment.setResultFinish();
        } else {
            super.onBackPressed();
        }
    }
}
