/*
 * Hosts the search screen. A static launcher builds the intent and copies any extras, and during
 * setup the activity fills its content frame with a new SearchV2Fragment that receives those
 * extras as its arguments.
 */
package com.gallerix.imguider.uiv2.searchv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class SearchV2Activity extends BaseActivity {
    /**
     * A null bundle is allowed and simply starts the activity without extras.
     */
    public static void startActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, SearchV2Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    @Override
    public boolean isNeedSharedPart() {
        return false;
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
        findViewById(R.id.content_frame).setBackgroundColor(ContextCompat.getColor(SearchV2Activity.this, R.color.white));
        Fragment fragment = new SearchV2Fragment();
        // getExtras returns null when the launcher got no bundle, so the fragment then has no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
}
