package com.gallerix.imguider.ui.scenic_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;

/**
 * Hosts ScenicDetailMainFragment (spot detail). The launch extras ("lineId" or a "location"
 * BDLocationInfo carrying the view id) are passed on unchanged as the fragment's arguments. The
 * tab fragments use this activity's audio service for trial listening.
 */
public class ScenicDetailActivity extends BaseActivity {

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
        Fragment fragment = new ScenicDetailMainFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void initData() {

    }

    /**
     * A null bundle starts the page with no extras; options are the activity options bundle (null
     * for none).
     */
    public static void startActivity(Context context, Bundle bundle, Bundle options) {
        Intent intent = new Intent(context, ScenicDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ContextCompat.startActivity(context, intent, options);
    }
}
