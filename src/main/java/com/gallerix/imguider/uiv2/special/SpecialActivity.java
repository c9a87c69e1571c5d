/*
 * Hosts a SpecialFragment inside the shared base_page layout and hands it the launching intent's
 * extras as its arguments. The static startActivity is the entry point and attaches a bundle only
 * when one is given. isNeedSharedPart also sets isHasShareIcon as a side effect, which turns on
 * the share icon.
 */
package com.gallerix.imguider.uiv2.special;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class SpecialActivity extends BaseActivity {
    @Override
    public boolean isNeedSharedPart() {
        isHasShareIcon = true;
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
        Fragment fragment = new SpecialFragment();
        // When the activity is started without a bundle, getExtras returns null, so the fragment
        // receives null arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,SpecialActivity.class);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
