/*
 * Shows a web page in the shared base layout by putting a WebPageFragment into the content frame
 * and handing it the intent extras, where the fragment looks for the "url" key that startActivity
 * writes. The back key first steps back through the page's own browsing history. It falls through
 * to normal back handling only when that history is exhausted.
 */
package com.gallerix.imguider.uiv2.web_page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class WebPageActivity extends BaseActivity {

    private WebPageFragment fragment;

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
        fragment = new WebPageFragment();
        // Extras are passed on unchanged, so the fragment sees exactly the "url" extra written by
        // startActivity.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {}

    public static void startActivity(Context context, String web_url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", web_url);
        context.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.web_page.canGoBack()) {
            fragment.web_page.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
