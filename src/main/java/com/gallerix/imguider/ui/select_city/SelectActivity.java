package com.gallerix.imguider.ui.select_city;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts SelectFragment, which reads "type_key" from this activity's intent and answers result 110.
 * The launch extras are passed on unchanged as the fragment's arguments.
 */
public class SelectActivity extends BaseActivity {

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
        Fragment fragment = new SelectFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
}
