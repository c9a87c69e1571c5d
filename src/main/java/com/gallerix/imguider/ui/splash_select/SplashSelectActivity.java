package com.gallerix.imguider.ui.splash_select;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts SplashSelectFragment; its JavaScriptObject finishes this activity after a city is picked.
 * The launch extras are passed on unchanged as the fragment's arguments.
 */
public class SplashSelectActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        return false;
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
        Fragment fragment = new SplashSelectFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
}
