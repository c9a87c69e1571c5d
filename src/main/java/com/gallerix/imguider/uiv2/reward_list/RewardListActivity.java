/*
 * Hosts the reward list inside the shared base_page layout. findViews whitens the content frame
 * and places a RewardListFragment there, passing the launching Intent's extras as its arguments.
 * The static startActivity builds that Intent from an optional bundle.
 */
package com.gallerix.imguider.uiv2.reward_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class RewardListActivity extends BaseActivity {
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
        Fragment articleFragment = new RewardListFragment();
        // These extras become the fragment's arguments, from which it reads the "unionid" key, so
        // callers should put that key in the bundle they pass.
        articleFragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace drops any fragment already in content_frame before adding the new list.
        fragmentManager.beginTransaction().replace(R.id.content_frame, articleFragment).commit();
    }

    @Override
    public void initData() {
    }
    public static void startActivity(Context mContext, Bundle bundle){
        Intent intent = new Intent(mContext, RewardListActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
