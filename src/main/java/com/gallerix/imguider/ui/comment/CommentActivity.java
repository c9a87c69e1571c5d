package com.gallerix.imguider.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts CommentFragment; the fragment reads "lineId" and answers result 698 with the "score"
 * extra. The launch extras are passed on unchanged as the fragment's arguments.
 */
public class CommentActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.base_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        Fragment fragment = new CommentFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
}
