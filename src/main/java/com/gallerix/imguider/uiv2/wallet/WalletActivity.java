/*
 * Hosts WalletFragment in the shared base page and passes this activity's intent extras to it
 * unchanged as fragment arguments. The activity's own listener and data hooks are empty, so the
 * fragment does all of the screen's work.
 */
package com.gallerix.imguider.uiv2.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class WalletActivity extends BaseActivity {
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
        // replace keeps one fragment in content_frame, and commit schedules the transaction rather
        // than running it immediately.
        Fragment fragment = new WalletFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * Copies the bundle only when it is non-null; with null the intent carries no extras and the
     * fragment's arguments are null.
     */
    public static void startActivity(Context context, Bundle bundleExtras) {
        Intent intent = new Intent(context, WalletActivity.class);
        if (bundleExtras != null) {
            intent.putExtras(bundleExtras);
        }
        context.startActivity(intent);
    }
}
