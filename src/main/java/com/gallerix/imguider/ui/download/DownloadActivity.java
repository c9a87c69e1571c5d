/*
 * Shows a DownloadContainerFragment in the content_frame of the base_page layout. Only
 * initContentView and findViews do any work, so the layout must be set before findViews looks up
 * content_frame.
 */
package com.gallerix.imguider.ui.download;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts DownloadContainerFragment (downloaded lines and albums).
 */
public class DownloadActivity extends BaseActivity {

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
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace clears whatever fragment content_frame already holds, so the container fragment
        // is never stacked on another one.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, DownloadContainerFragment.newInstance()).commit();
    }

    @Override
    public void initData() {

    }
}
