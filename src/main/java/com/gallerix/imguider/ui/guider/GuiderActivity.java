/*
 * Hosts GuiderFragment in R.id.content_frame and passes the launch intent's extras on as the
 * fragment's arguments. Behind the fragment it paints a theme colour and a blurred bitmap. Umeng
 * analytics sessions and the "guider" page are tracked across onResume, onPause and onStop. Back
 * presses go to the fragment's outPage instead of the default handling.
 */
package com.gallerix.imguider.ui.guider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class GuiderActivity extends BaseActivity implements GuiderContrat.View{
    private GuiderFragment fragment;
    public ImageView img_base;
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
        setContentView(R.layout.status_base_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViews() {
        img_base = (ImageView) findViewById(R.id.img_base);
        fragment = new GuiderFragment();
        // The fragment reads its "location" entry from these arguments in initData, so whoever
        // launches this activity has to put that entry in the bundle.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
         findViewById(R.id.rl_base).setBackgroundColor(ContextCompat.getColor(this,R.color.theme_background));
        img_base.setImageBitmap(getBlurDrawable());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter(GuiderContrat.Presenter presenter) {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Launch helper: the bundle becomes the intent extras and is expected to carry a
     * BDLocationInfo under "location".
     */
    public static void  startActivity(Context context, Bundle bundle)
    {
       Intent intent = new  Intent(context,GuiderActivity.class);
       intent.putExtras(bundle);
       context.startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("guider");
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("guider");
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is never called. The fragment either finishes the activity or
       // switches back from the VIP list, and when there is no fragment a back press does nothing.
       if (fragment!= null)
           this.fragment.outPage();
    }
}
