package com.gallerix.imguider.ui.listener_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts ListenerTestFragment, which uses this activity's audio service for trial listening. The
 * launch extras are passed on as the fragment's arguments.
 */
public class ListenerTestActivity extends BaseActivity {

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
        Fragment fragment = new ListenerTestFragment();
        // The fragment reads its arguments unchecked (it toasts when neither "location" nor
        // "lineId" is there), so a start without extras gets an empty bundle.
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args != null ? args : new Bundle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ListenerTestActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
