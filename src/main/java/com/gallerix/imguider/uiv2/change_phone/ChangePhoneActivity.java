/*
 * Hosts the phone screen: it sets the shared base_page layout, and findViews then places a new
 * ChangePhoneFragment into content_frame, passing on the launching Intent's extras as the
 * fragment's arguments. The static startActivity helper builds that Intent and copies a Bundle
 * into it only when one is given, so a null Bundle starts the screen with no extras.
 */
package com.gallerix.imguider.uiv2.change_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        return ChangePhoneActivity.this;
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
        Fragment fragment = new ChangePhoneFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
