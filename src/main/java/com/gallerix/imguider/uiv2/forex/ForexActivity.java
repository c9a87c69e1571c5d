/*
 * Hosts the currency converter screen. It inflates a generic page layout and places a
 * ForexFragment in the content frame, passing the launching intent's extras as the fragment's
 * arguments. It routes the hardware back key to the fragment's onClose, so the rows are saved
 * before the activity finishes.
 */
package com.gallerix.imguider.uiv2.forex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class ForexActivity extends BaseActivity {

    private ForexFragment fragment;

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
        fragment = new ForexFragment();
        // Extras given to startActivity reach the fragment here; when no bundle was passed, the
        // arguments stay null.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    public static void startActivity(Context context,Bundle bundle) {
        Intent intent = new Intent(context,ForexActivity.class);
        // SINGLE_TOP reuses the existing instance when it is already on top of the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(bundle != null)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed by returning true, and onClose finishes the activity itself. This uses
        // the fragment field set in findViews, so findViews must have run first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.onClose();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
