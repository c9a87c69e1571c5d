/*
 * Hosts the currency picker screen by filling the base page's content frame with a
 * ForexListFragment built from the launching intent's extras, so the Bundle given to the static
 * starter becomes the fragment's arguments.
 */
package com.gallerix.imguider.uiv2.forex.forex_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class ForexListActivity extends BaseActivity {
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
        // The frame turns white before the fragment goes in. Because this is a replace rather than
        // an add, a later call would swap out any fragment already in the frame.
        findViewById(R.id.content_frame).setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        ForexListFragment fragment = ForexListFragment.newInstance(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }
    /**
     * A null bundle starts the screen with no extras, so the fragment gets null arguments and
     * builds no list.
     */
    public static void startActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, ForexListActivity.class);
        if(bundle!=null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
