/*
 * Hosts a questionnaire web page in a WebView and bridges it to native code through
 * JavaScriptHelper. The page reports how many questions remain through surplusQues and signals
 * completion through onQuesFinish, which shows AskQuesDialog in finish mode. A loading indicator
 * is shown after the load starts and hidden when a page finishes or a handled error occurs.
 * Handled main-page errors switch the WebView to about:blank and call onNoData. The close button
 * uses the remaining count to choose between finishing the activity at once and asking for
 * confirmation first.
 */
package com.gallerix.imguider.ui.ask_ques_page;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic_web.JavaScriptHelper;

public class AskQuesPageFragment extends BaseFragment implements JavaScriptHelper.onFinishQuesLister, JavaScriptHelper.onAnswerQuesSizeListener {
    private Context mContext;


    private WebView web_ques;
    private ImageView img_close;


    /**
     * This stays 0 until the page reports a count. Until then, tapping close finishes the activity
     * without asking.
     */
    private int surplusAnswer;//剩余问题数量

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The close handler casts this context to AskQuesPageActivity, so the fragment must be
        // attached to that activity.
        this.mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ask_ques, null, false);
    }

    @Override
    public void findView(View v) {
        web_ques = (WebView) v.findViewById(R.id.web_ques);
        img_close = (ImageView) v.findViewById(R.id.img_close);
        web_ques.setWebViewClient(new webClient());
        web_ques.setWebChromeClient(new chromeClient());
        web_ques.setVerticalScrollBarEnabled(false);
        web_ques.setHorizontalScrollBarEnabled(false);
        // Together with the touch listener below, these settings keep the page from scrolling.
        web_ques.setScrollContainer(false);

        WebSettings settings = web_ques.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // support responsive
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // support responsive and zoom


        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        // The helper gets this fragment as its finish listener and, on the next line, as its size
        // listener.
        JavaScriptHelper javaScript = new JavaScriptHelper(mContext, this);
        javaScript.setQuesSizeListener(this);


        // The page reaches the helper under the name "imguider". It is registered before loadUrl
        // so that the first load can see it.
        web_ques.addJavascriptInterface(javaScript, "imguider");
        settings.setBuiltInZoomControls(true);
        //加载传递过来的问卷url
        web_ques.loadUrl(getArguments().getString("url"));

        //禁止长按
        web_ques.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView shows no selection or
                // context menu.
                return true;
            }
        });
        // The indicator is hidden again in onPageFinished or in the error handlers below.
        showLoadingNoBack();

        //拦截拖动事件,禁止滑动
        web_ques.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed; down and up events still reach the page, so taps
                // keep working.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });


        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with surplusAnswer 3 the dialog formats "3" into the giveupques
                // text. The positive button finishes the activity, and the negative button only
                // closes the dialog.
                if (surplusAnswer <= 0) {
                    ((AskQuesPageActivity) mContext).finish();
                } else {
                    new MaterialDialog.Builder(mContext).content(String.format(mContext.getString(R.string.giveupques), surplusAnswer + ""))
                            .positiveText(R.string.AbortNow)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ((AskQuesPageActivity) mContext).finish();
                                }
                            })
                            .negativeText(R.string.Continue)
                            .show();
                }
            }
        });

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

    /**
     * 完成問題問卷
     */
    @Override
    public void onQuesFinish() {
        // Passing null data selects the thank-you mode of the dialog.
        AskQuesDialog askQuesDialog = new AskQuesDialog(mContext, null);
        askQuesDialog.show(getFragmentManager(), "askques", isResumed());
    }


    /**
     * 剩下的提問數量
     */
    @Override
    public void surplusQues(int size) {
        // Each report overwrites the last one, so the close button uses the latest count.
        this.surplusAnswer = size;
    }

    private class webClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // This runs for every finished page, including about:blank after an error.
            hideLoadingNoBack();
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            Log.d("webClient", "statusCode:" + statusCode + "  " + errorResponse.getStatusCode());
            // Only 500 and 501 on the main page are handled; errors on subresources are ignored.
            // Unlike the network-error paths, this one leaves the WebView visible.
            if (request.isForMainFrame() && (500 == statusCode || 501 == statusCode)) {
                view.loadUrl("about:blank");

                onNoData();
                hideLoadingNoBack();
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only host lookup, connect and timeout failures of the main page are handled here.
            // Unlike the HTTP path, this one also hides the WebView.
            if (request.isForMainFrame() && (error.getErrorCode() == ERROR_HOST_LOOKUP
                    || error.getErrorCode() == ERROR_CONNECT
                    || error.getErrorCode() == ERROR_TIMEOUT)) {
                view.loadUrl("about:blank");
                view.setVisibility(View.GONE);
                onNoData();
                hideLoadingNoBack();
            }

        }

        /**
         * 网络错误的处理
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older callback has no request object, so there is no main-frame check here. It
            // handles the same three network error codes as the newer one.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                view.loadUrl("about:blank");
                view.setVisibility(View.GONE);
                onNoData();
                hideLoadingNoBack();
            }

        }
    }

    private class chromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Before API 23, onReceivedHttpError is not available, so failures are detected from
            // the page title. For example, a title containing "404" blanks the page and calls
            // onNoData.
            if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("501") || title.contains("500") || title.contains("Error"))) {
                view.loadUrl("about:blank");
                onNoData();
            }


        }
    }
}
