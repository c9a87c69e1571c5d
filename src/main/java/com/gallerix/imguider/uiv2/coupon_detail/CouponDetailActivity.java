/*
 * Hosts the voucher detail screen: it shows the shared base page layout with a white content frame
 * and puts a CouponDetailFragment into it. Callers launch it through startActivity with a bundle.
 * That bundle travels as intent extras and becomes the fragment's arguments, and the fragment
 * reads the coupon from them under the key "data".
 */
package com.gallerix.imguider.uiv2.coupon_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class CouponDetailActivity extends BaseActivity {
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
        Fragment fragment=new CouponDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().replace(R.id.content_frame,fragment).commit();
    }

    @Override
    public void initData() {

    }
    public static void startActivity(Context mContext,Bundle bundle){
        Intent intent=new Intent(mContext,CouponDetailActivity.class);
        // A null bundle adds no extras, so getExtras in findViews can give null and the fragment
        // then skips filling in its views.
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
