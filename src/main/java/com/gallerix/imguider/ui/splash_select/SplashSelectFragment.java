/*
 * Shows a bundled HTML city picker in a WebView, chosen by the app language, and exposes a
 * JavaScriptObject to its scripts as "imguider". Calls from the page then drive navigation to the
 * main screen. The presenter hook and the view callbacks are left empty.
 */
package com.gallerix.imguider.ui.splash_select;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;

public class SplashSelectFragment extends BaseFragment implements SplashSelectContrat.View, ActivityCompat.OnRequestPermissionsResultCallback {
    private WebView mWebView;
    /**
     * Shared with the JavaScript bridge, so a city id set by the page is written into this
     * instance.
     */
    private BDLocationInfo mInfo = new BDLocationInfo();
    /**
     * Assigned in onAttach, which must run before findView; the bridge later casts it to
     * SplashSelectActivity.
     */
    private Context mContext;
    @Override
    public void initPresenter(SplashSelectContrat.Presenter presenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_splash_select, container, false);
    }

    @Override
    public void findView(View v) {
        mWebView = v.findViewById(R.id.wb_splash);

        // Simplified Chinese, traditional Chinese and English each map to their own asset page;
        // any other language falls back to the simplified Chinese page.
        switch (LanguageUtil.getInstant().getLanguageType()){
            case CHINESE:
                mWebView.loadUrl("file:///android_asset/start_zh_j.html");
                break;
            case F_CHINESE:
                mWebView.loadUrl("file:///android_asset/start_zh_f.html");
                break;
            case ENGLISH:
                mWebView.loadUrl("file:///android_asset/start_en.html");
                break;
            default:
                mWebView.loadUrl("file:///android_asset/start_zh_j.html");
        }
        // With a plain WebViewClient set, page links load inside this WebView instead of being
        // handed to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge needs JavaScript enabled, and it receives the activity context together with
        // the shared mInfo object.
        mWebView.addJavascriptInterface(new JavaScriptObject(mContext,mInfo), "imguider");
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }
    @Override
    public int initParentUIStyle() {
        return 3;
    }

    @Override
    public void updateUI(Object object, int resultID) {
    }

    @Override
    public void emptyData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void loadFailed() {
    }

    @Override
    public void loadSuccess() {
    }

    private void startMain(BDLocationInfo info) {
    }
}
