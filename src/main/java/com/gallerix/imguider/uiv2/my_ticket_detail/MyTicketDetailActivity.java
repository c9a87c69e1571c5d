/*
 * Hosts the e-ticket detail screen. startActivity builds an explicit intent that carries the
 * caller's bundle, and findViews later hands those same extras to a new MyTicketDetailFragment
 * placed in the base_page content frame. The shared base class drives the lifecycle hooks, and
 * setListener and initData add nothing here.
 */
package com.gallerix.imguider.uiv2.my_ticket_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class MyTicketDetailActivity extends BaseActivity {

    /**
     * A null bundle is allowed; the intent then has no extras, so the fragment gets null
     * arguments, which its setListener checks for.
     */
    public static void startActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, MyTicketDetailActivity.class);
        if (bundle != null) intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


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
        Fragment fragment = new MyTicketDetailFragment();
        // The fragment reads the serialized order under the "ticket" key from these arguments, so
        // the caller's bundle must carry it there.
        fragment.setArguments(getIntent().getExtras());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out whatever fragment already sits in content_frame, so the frame holds
        // just this one.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
}
