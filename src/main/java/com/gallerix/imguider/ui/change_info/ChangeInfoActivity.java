/*
 * Opens the profile-editing page in base_page and routes runtime permission answers to
 * XPermissionUtils. It has no static starter, so callers build the intent themselves, and whatever
 * extras they add become the fragment's arguments.
 */
package com.gallerix.imguider.ui.change_info;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.utils.XPermissionUtils;

/**
 * Hosts ChangeInfoFragment, which sets result 115 on this activity when it closes. The launch
 * extras are passed on unchanged as the fragment's arguments.
 */
public class ChangeInfoActivity extends BaseActivity {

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
        // A new fragment is built on each call, and replace swaps out any fragment already in
        // content_frame instead of stacking another on top.
        Fragment fragment = new ChangeInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results go to XPermissionUtils unchanged, and the superclass then receives the
        // same request code, permissions and results.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
