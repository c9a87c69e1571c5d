/*
 * Hosts SpeechListFragment inside the shared base page and hands it this activity's intent extras
 * unchanged as fragment arguments, so the select, src and near strings it reads arrive there. The
 * fragment sets result 100 and finishes this activity when a language is picked.
 */
package com.gallerix.imguider.uiv2.translate.speechlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

public class SpeechListActivity extends BaseActivity {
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
        // replace leaves a single fragment in content_frame, and commit only schedules the
        // transaction rather than running it at once.
        Fragment fragment = new SpeechListFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * Extras are copied only when the bundle is non-null; with null the fragment gets null
     * arguments, which it turns into empty strings.
     */
    public static void startActivity(Context context, Bundle bundleExtras) {
        Intent intent = new Intent(context, SpeechListActivity.class);
        if (bundleExtras != null) {
            intent.putExtras(bundleExtras);
        }
        context.startActivity(intent);
    }
}
