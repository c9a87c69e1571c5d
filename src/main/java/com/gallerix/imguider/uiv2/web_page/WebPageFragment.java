/*
 * Loads one URL in a WebView and puts the page title into the base fragment's title view. findView
 * builds and configures the WebView before initData reads the "url" argument and starts loading.
 * Network images stay blocked until a page finishes, so text appears first. Both clients watch for
 * server errors, connection failures and, on older platforms, error-like titles; each such case
 * swaps the page for about:blank and hides the WebView. The public web_page field is read by the
 * host activity for back navigation.
 */
package com.gallerix.imguider.uiv2.web_page;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;

public class WebPageFragment  extends BaseFragment {

    public WebView web_page;
    private WebSettings settings;
    private String loadUrl;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.web_page, container, false);
    }

    @Override
    public void findView(View view) {
        web_page = (WebView)view.findViewById(R.id.web_page);
        initWeb();
        getMenuBtn().setVisibility(View.INVISIBLE);
    }

    private void initWeb() {
        //具体连接任务执行者
        web_page.setWebViewClient(new WebClient());
        //改变网页及加载进度时，由改动的执行者执行，获取页码标题
        web_page.setWebChromeClient(new ChromeClient());
        settings = web_page.getSettings();
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //隐藏缩放按钮
        settings.setSupportZoom(false);
        //支持js(打开窗口)
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //显示缩放按钮(wap网页不支持)
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's native resources; the view must not be used after this point.
        web_page.destroy();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // A missing or empty "url" argument leaves the WebView blank instead of loading
            // anything.
            loadUrl = getArguments().getString("url", "");
            if(!TextUtils.isEmpty(loadUrl)) {
                web_page.loadUrl(loadUrl);
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // onReceivedHttpError exists only from API 23, so older platforms fall back to a title
            // check; any title containing one of these substrings anywhere, such as "Error 502",
            // blanks and hides the page.
            if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("501") || title.contains("500") || title.contains("502") || title.contains("Error"))) {
                Log.i("Home", "slidersBean:" + "1111");
                view.loadUrl("about:blank");
                view.setVisibility(View.GONE);
            }
            super.onReceivedTitle(view, title);
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so images are unblocked from the first completed
            // load onward.
            settings.setBlockNetworkImage(false);
            getTitleTV().setText(web_page.getTitle());
        }

        //http error
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int code = errorResponse.getStatusCode();
            // Only main-frame responses with status 500, 501 or 502 hide the page; failing images
            // or scripts, and other statuses such as 404, leave it visible.
            if (request.isForMainFrame() && (500 == code || 501 == code || 502 == code)) {
                view.loadUrl("about:blank");
                view.setVisibility(View.GONE);
            }
        }

        //client error
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and later the default implementation forwards main-frame errors to the
            // older four-argument overload, so this super call keeps the handling below working
            // there.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // These are WebViewClient.ERROR_HOST_LOOKUP, ERROR_CONNECT and ERROR_TIMEOUT; any
            // other failure leaves whatever the WebView itself shows.
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                view.loadUrl("about:blank");
                Log.i("Home", "slidersBean:" + "2222");
                view.setVisibility(View.GONE);
            }
        }
    }
}
