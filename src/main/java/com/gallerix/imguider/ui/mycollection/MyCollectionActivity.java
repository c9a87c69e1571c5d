/*
 * Hosts the "my collection" screen: when the base activity calls initData, it creates the list
 * fragment, builds a presenter for it, hands the presenter back to the fragment and places the
 * fragment in the layout's content frame. The static starter opens the screen from any context.
 */
package com.gallerix.imguider.ui.mycollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {

    private MyCollectionFragment mFragment;

    @Override
    public boolean isNeedSharedPart() {
        return true;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycollection_layout);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void initData() {
        // The fragment gets its presenter before the transaction is committed, so the presenter is
        // already set when the fragment's own initData runs.
        mFragment = MyCollectionFragment.newFragInstance(null);
        MyCollectionFragmentPresenter presenter = new MyCollectionFragmentPresenter(mFragment);
        mFragment.initPresenter(presenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame_mycollection_act, mFragment)
                .commit();
    }

    public static void startMyOrderActivity(Context context){

        Intent intent = new Intent(context,MyCollectionActivity.class);
        // SINGLE_TOP reuses this activity if it is already on top of the task instead of stacking
        // a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
