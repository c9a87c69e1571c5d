/*
 * Hosts the followed-lines screen. startActivity opens it with the caller's bundle, and findViews
 * passes those extras as arguments to a new MyCollectionV2Fragment placed in the base_page content
 * frame. The shared base class drives the lifecycle hooks, and setListener and initData add
 * nothing here.
 */
package com.gallerix.imguider.uiv2.mycollectionv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class MyCollectionV2Activity extends BaseActivity {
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
        findViewById(R.id.content_frame).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        Fragment fragment = new MyCollectionV2Fragment();
        // The fragment receives the same extras that startActivity put on the intent, or null if
        // there were none.
        fragment.setArguments(getIntent().getExtras());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, MyCollectionV2Activity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one. In that case the new intent's extras do not reach a freshly built fragment.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
