/*
 * About-us screen: a list with a version header and a footer, filled from the app-version
 * response. loadView creates the presenter and inflates the views, findView wires the list and
 * asks the presenter for the version. The answer comes back through updateUI under the
 * UrlUtil.USER_LINK_CUSTOM id and fills the adapter. Tapping a list entry of type "web" opens its
 * account string in a browser.
 */
package com.gallerix.imguider.ui.about_us;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.AboutUsAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

public class AboutUsFragment extends BaseFragment implements AboutUsFragmentContrat.View, View.OnClickListener {
    private ListView ls_about_us;
    private AboutUsAdapter mAboutUsAdapter;
    private View mFooterView, mTopView;
    private Context mContext;
    private TextView tv_version;
    private AboutUsFragmentPresenter mPresenter;
    IWXAPI api;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The WeChat API object is created once per attach from the attached context; JumpWeChat
        // sends its requests through it.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        mPresenter = new AboutUsFragmentPresenter(this);
        // Header and footer are inflated without a parent because the ListView attaches them
        // itself in findView.
        mTopView = inflater.inflate(R.layout.about_us_top, null, false);
        mFooterView = inflater.inflate(R.layout.about_us_btm, null, false);
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void findView(View view) {
        ls_about_us = view.findViewById(R.id.ls_about_us);
        mAboutUsAdapter = new AboutUsAdapter(mContext, R.layout.about_us_item);

        tv_version = mTopView.findViewById(R.id.tv_version);

        // The header is added before setAdapter, which older ListView versions require.
        ls_about_us.addHeaderView(mTopView);
        ls_about_us.setAdapter(mAboutUsAdapter);
        ls_about_us.addFooterView(mFooterView);

        // The same result id is checked in updateUI to pick the version response.
        mPresenter.getAppVersion(UrlUtil.USER_LINK_CUSTOM);

        if (getTitlePrarent() != null){
            getTitleTV().setText(R.string.about_us);
            getMenuBtn().setVisibility(View.INVISIBLE);
        }

        ls_about_us.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header as 0, so adapter items run from 1 to getCount
                // and the footer sits at getCount+1. With 3 items, positions 1 to 3 map to adapter
                // indexes 0 to 2, and a tap on 0 or 4 is ignored.
                if(position>0&&position<=mAboutUsAdapter.getCount()) {
                    RpAppVersion.InfoBean.AbsBean absBean = (RpAppVersion.InfoBean.AbsBean) mAboutUsAdapter.getItem(position-1);
                    // Only entries whose abtype is "web" do anything; their abaccount is opened as
                    // a URL.
                    if(absBean.getAbtype().equals("web")){
                        JumpWeb(absBean.getAbaccount());
                        }

                 }
            }
        });
        // getVersionName returns an empty string when the package lookup fails, giving "imGuider
        // v" alone.
        tv_version.setText("imGuider v"+getVersionName());
    }

    @Override
    public void updateUI(Object data, int resultId) {
        switch (resultId) {
            case UrlUtil.USER_LINK_CUSTOM:
                // Errors reach here with the DATA_ERROR id and are not handled in this switch. Any
                // exception while reading info or abs is swallowed, leaving the list as it was.
                if (data instanceof RpAppVersion) {
                    RpAppVersion rpAppVersion = (RpAppVersion) data;
                    try {
                        mAboutUsAdapter.setAbsBeen(rpAppVersion.getInfo().getAbs());
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    public void initPresenter(AboutUsFragmentContrat.Presenter mPresenter) {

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

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }
    /**
     * Reads versionName from this app's own PackageInfo, and returns "" if the package cannot be
     * found.
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        String version ="";
        PackageManager packageManager = mContext.getPackageManager();
        // getPackageName()是你当前类的包名
            PackageInfo packInfo;
            try {
                packInfo = packageManager.getPackageInfo(mContext.getPackageName(),
                PackageManager.GET_ACTIVITIES);
                ActivityInfo[] activities = packInfo.activities;
                version = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        return version;
    }

    /**
     * Looking up the Facebook package both checks that the app is installed and supplies its
     * versionCode. Without the app a toast is shown.
     */
    private void JumpFaceBook(Context context, String mFacebookUrl) {
        String mFacebookPageId = "example.page.1";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.facebook.katana", 0);
            int versionCode = info.versionCode;
            String mUrl;
            // At or above this versionCode the given URL is wrapped in a facewebmodal link; below
            // it the fixed page id is opened.
            if (versionCode >= 3002850) {
                mUrl = "fb://facewebmodal/f?href=" + mFacebookUrl;
            } else {
                mUrl = "fb://page/" + mFacebookPageId;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mUrl));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, R.string.not_have_facebook, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any failure, including no app to handle the URL, shows the load_failed toast instead of
     * crashing.
     */
    private void JumpWeb(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the Weibo edit screen by explicit component in a new task; if it cannot be started,
     * the not_have_sina toast is shown.
     */
    private void JumpSina() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.not_have_sina, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends a profile jump request for the given account name through the WeChat API; an
     * ActivityNotFoundException shows the not_have_wechat toast.
     */
    public void JumpWeChat(String name) {
        try {
            JumpToBizProfile.Req req = new JumpToBizProfile.Req();
            req.toUserName = name;
            req.extMsg = "";
            req.profileType = 0;
            api.sendReq(req);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.not_have_wechat, Toast.LENGTH_LONG).show();
        }
    }

}
