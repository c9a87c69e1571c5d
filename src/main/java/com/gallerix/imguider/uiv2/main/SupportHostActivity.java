package com.gallerix.imguider.uiv2.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity that hosts one Fragmentation SupportFragment as its root page: it is an
 * ISupportActivity, keeps the delegate and loads the fragment the subclass supplies into
 * base_page's content frame.
 */
public abstract class SupportHostActivity extends BaseActivity implements ISupportActivity {

    SupportActivityDelegate DELEGATE = new SupportActivityDelegate(this);

    /** The page this activity shows; extras() holds what it was started with. */
    protected abstract ISupportFragment rootFragment();

    /** The start extras, empty when it was started with none. */
    protected Bundle extras() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : extras;
    }

    /** Starts the host; a null bundle starts the page with no extras. */
    protected static void start(Context context, Class<? extends SupportHostActivity> host, Bundle bundle) {
        Intent intent = new Intent(context, host);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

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
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            DELEGATE.loadMultipleRootFragment(R.id.content_frame, 0, rootFragment());
        }
    }

    @Override
    public void initData() {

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
