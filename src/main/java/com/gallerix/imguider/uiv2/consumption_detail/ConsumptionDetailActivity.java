/*
 * Hosts the consumption statement screen: it shows the shared base page layout, paints its content
 * frame white and puts a ConsumptionDetailFragment there. The static startActivity helper copies
 * an optional bundle into the launch intent, and findViews later hands those same extras to the
 * fragment as its arguments.
 */
package com.gallerix.imguider.uiv2.consumption_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class ConsumptionDetailActivity extends BaseActivity {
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
        findViewById(R.id.content_frame).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        Fragment fragment=new ConsumptionDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A new fragment is built on each findViews call, and replace removes whatever already
        // sits in content_frame, so only one instance stays in that container.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame,fragment).commit();
    }

    @Override
    public void initData() {

    }
    public static void startActivity(Context mContext, Bundle bundle){
        Intent intent=new Intent(mContext,ConsumptionDetailActivity.class);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
