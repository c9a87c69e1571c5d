/*
 * Hosts the password reset screen: it sets the shared base_page layout, and findViews places a new
 * ChangePasswordFragment into content_frame, passing the launching Intent's extras on as the
 * fragment's arguments.
 */
package com.gallerix.imguider.uiv2.change_pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.ui.check.CheckActivity;

public class ChangePasswordActivity extends BaseActivity {

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        return ChangePasswordActivity.this;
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
        Fragment fragment = new ChangePasswordFragment();
        // getExtras returns null when the Intent carries no extras, in which case the fragment
        // simply gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CheckActivity.class);
        // A null Bundle leaves the Intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
