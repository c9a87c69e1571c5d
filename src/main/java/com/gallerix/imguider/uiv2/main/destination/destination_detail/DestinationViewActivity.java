package com.gallerix.imguider.uiv2.main.destination.destination_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.uiv2.main.destination.DestinationAllViewFragment;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Hosts DestinationAllViewFragment for the spots of the "cityid" city.
 * The fragment is a Fragmentation SupportFragment, so this activity is an ISupportActivity and
 * loads it through its delegate.
 */
public class DestinationViewActivity extends BaseActivity implements ISupportActivity {

    SupportActivityDelegate DELEGATE = new SupportActivityDelegate(this);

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
        DELEGATE.onCreate(savedInstanceState);
        setContentView(R.layout.base_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // The fragment reads the city under "cityId", the callers put it under "cityid".
        DestinationAllViewFragment fragment = DestinationAllViewFragment.newInstance(
                extras.getString("cityid"), extras.getBoolean("isactivity", false));
        DELEGATE.loadMultipleRootFragment(R.id.content_frame, 0, fragment);
    }

    @Override
    public void initData() {

    }

    /**
     * A null bundle starts the page with no extras.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DestinationViewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return DELEGATE;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return DELEGATE.extraTransaction();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return DELEGATE.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        DELEGATE.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return DELEGATE.onCreateFragmentAnimator();
    }

    /**
     * Left empty: the delegate's back dispatch is not used. The plain back key pops the pages
     * started over the root (they are on the FragmentManager back stack) and then finishes.
     */
    @Override
    public void onBackPressedSupport() {

    }

    @Override
    protected void onDestroy() {
        DELEGATE.onDestroy();
        super.onDestroy();
    }
}
