/*
 * Opens a screen that shows one image by hosting a zoom fragment in its content frame. Callers use
 * the static launcher, and the extras it puts on the intent become the fragment's arguments when
 * the views are set up.
 */
package com.gallerix.imguider.ui.zoom_image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class ZoomImageActivity extends BaseActivity {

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
        setContentView(R.layout.status_base_page);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void findViews() {
        Fragment zoomImageFragment = new ZoomImageFragment();
        // The intent extras are passed on unchanged as the fragment's arguments, so the image
        // address a caller stores under "headerUrl" reaches the fragment's initData.
        zoomImageFragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.content_frame, zoomImageFragment)
                .commit();
    }

    @Override
    public void initData() {
    }

    public static void startActivity(Context context, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, ZoomImageActivity.class);
        // With single-top, a launch while this activity is already on top reuses that instance
        // instead of stacking another. setFlags also replaces any flags set before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle starts the screen with no extras, and the fragment then reports a load
        // failure.
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
