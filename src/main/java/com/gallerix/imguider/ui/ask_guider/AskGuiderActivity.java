/*
 * Opens the ask-a-guide page. A static starter puts an optional bundle into an explicit intent,
 * and the activity shows base_page with an AskGuiderFragment placed in content_frame. Runtime
 * permission answers that reach this activity go to XPermissionUtils first and then to the default
 * handling.
 */
package com.gallerix.imguider.ui.ask_guider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.utils.XPermissionUtils;

/**
 * Hosts AskGuiderFragment; the fragment reads the "data" AskGuiderInfoBean from its arguments. The
 * launch extras are passed on unchanged as the fragment's arguments.
 */
public class AskGuiderActivity extends BaseActivity {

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
        // A new fragment is built each time findViews runs, and replace swaps out whatever already
        // sits in content_frame instead of stacking a second one.
        Fragment fragment = new AskGuiderFragment();
        // When the activity was started with no extras, getExtras returns null and the fragment
        // then has no arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermissionUtils gets the request code, permissions and grant results unchanged, and the
        // superclass then sees the same values.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AskGuiderActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
