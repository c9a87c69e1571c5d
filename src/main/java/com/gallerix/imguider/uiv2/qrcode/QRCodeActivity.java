/*
 * Launches the coupon QR scanner: startActivity builds the intent, and findViews places a new
 * QRCodeFragment into content_frame of the base_page layout.
 */
package com.gallerix.imguider.uiv2.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts QRCodeFragment (coupon QR scanner). The launch extras are passed on unchanged as the
 * fragment's arguments.
 */
public class QRCodeActivity extends BaseActivity {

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
        // content_frame, the container that findViews fills, has to come from this layout.
        setContentView(R.layout.base_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        Fragment fragment = new QRCodeFragment();
        // getExtras returns null when the page was started with a null bundle, so the fragment
        // then gets null arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace, not add: a second run puts the new fragment in place of any existing one
        // instead of stacking two scanners.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
