/*
 * Shows a line or scenic-spot web page in a WebView and overlays native controls for try-listen
 * audio, purchase and sharing. findView reads the arguments and picks the mode (type 0 with a
 * lineId, type 1 with only the RecommendBean URL), then initWeb builds the load and share URLs and
 * starts the page load. Each onResume clears infoBean and requests the bought info through
 * DetailScenicModel, whose answer arrives in SuccessData with resultId 30. The page load and that
 * request race, so whichever finishes second pushes the bought state into the page through the
 * hasbought script, and the WebView is only made visible once both flags are set. Script calls
 * from the page reach JavaScriptHelper, which calls playAnswer and stopAnswer here, and those
 * drive the host activity's AudioService while its try-listen callbacks update img_play.
 */
package com.gallerix.imguider.ui.detail_scenic_web;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicModel;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.pay.PayActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ShareUrlUtil;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.responsebean.BoughtInfoBean;
import com.gallerix.imguider.utils.networkutil.responsebean.PayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RecommendBean;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.ObservableWebView;
import com.gallerix.imguider.weight.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DetailScenicWebFragment extends BaseFragment implements View.OnClickListener, ResultData, JavaScriptHelper.onClickAnswer, ObservableWebView.OnScrollChangedCallback {

    /**
     * Host activity cast in onAttach; attaching to any other activity type throws
     * ClassCastException there.
     */
    private DetailScenicWebActivity mContext;
    private ObservableWebView detail_web;
    private LinearLayout ll_listener_test, ll_content;
    private PlayerControlView img_play;
    private TextView tv_shopping, tv_title;
    private RelativeLayout rl_top_share;
    private DetailScenicModel scenicModel;
    private WebSettings settings;
    private BoughtInfoBean infoBean;
    private boolean isWebLoadOk = false;
    private boolean isBoughtInfoLoadOk = false;
    private ImageView img_bg;
    /**
     * Same activity as mContext, assigned lazily in listenerAnswer; a null value marks that the
     * try-listen listener is not yet registered.
     */
    private DetailScenicWebActivity mActivity;
    /**
     * quesId holds the question whose answer audio was last stopped from the page, so the page can
     * be told to reset that question's play state.
     */
    private String lineId, quesId, shareUrl, loadUrl;
    private RecommendBean recommendBean;
    private ShareDialog shareDialog;
    private RelativeLayout ll_web_top, ll_top_back;
    /**
     * Scroll offset summed from every onScroll delta, used to switch between the page's own title
     * bar and the native one.
     */
    private int offsetY = 0;
    /**
     * 0 when a lineId argument is present (the bought-info request, detail URLs and infoBean-based
     * sharing apply), 1 otherwise (the RecommendBean URL is used for both loading and sharing).
     */
    private int type = 0;
    private int mLastPlayPos = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (DetailScenicWebActivity) context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        scenicModel = new DetailScenicModel(this);
        shareDialog = new ShareDialog(mContext);
        return inflater.inflate(R.layout.fragment_detail_scenic, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void findView(View view) {
        // Reads the arguments before initWeb is called below, because initWeb depends on type and
        // lineId being set.
        lineId = getArguments().getString("lineId");
        recommendBean = (RecommendBean) getArguments().getSerializable("data");
        if (TextUtils.isEmpty(lineId)) {
            type = 1;
        } else {
            type = 0;
        }
        detail_web = (ObservableWebView) view.findViewById(R.id.detail_web);
        ll_web_top = (RelativeLayout) view.findViewById(R.id.ll_web_top);
        ll_listener_test = (LinearLayout) view.findViewById(R.id.ll_listener_test);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_shopping = (TextView) view.findViewById(R.id.tv_shopping);
        img_play = (PlayerControlView) view.findViewById(R.id.img_play);
        ll_top_back = (RelativeLayout) view.findViewById(R.id.ll_top_back);
        rl_top_share = (RelativeLayout) view.findViewById(R.id.rl_top_share);
        img_bg = (ImageView) view.findViewById(R.id.img_bg);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // recommendBean must be present in the arguments in both modes, since its view name is
        // always used as the title.
        tv_title.setText(recommendBean.getViewname());
        resizeTitleBar(ll_web_top);
        initWeb();
        getMenuBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share));
    }

    /**
     * Token stays empty when no user is logged in, so the request is still sent without a login.
     * With no lineId (type 1) no request is made and the purchase/listen bar is hidden instead.
     */
    private void getBoughtInfo() {
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        if (TextUtils.isEmpty(lineId)) {
            ll_content.setVisibility(View.GONE);
        } else {
            scenicModel.getBoughtInfo(token, lineId, 30);
        }
    }

    private void initWeb() {
        detail_web.setWebViewClient(new webClient());
        detail_web.setWebChromeClient(new chromeClient());
        detail_web.setOnScrollChangedCallback(this);
        settings = detail_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        // Exposes JavaScriptHelper to page scripts under the name "imguider", with this fragment
        // as the answer-playback callback.
        detail_web.addJavascriptInterface(new JavaScriptHelper(mContext, this), "imguider");
        if (type == 1) {
            shareUrl = ShareUrlUtil.getInstance().getLoadUrl(recommendBean.getUrl());
            loadUrl = ShareUrlUtil.getInstance().getLoadUrl(recommendBean.getUrl());
        } else {
            shareUrl = ShareUrlUtil.getInstance().getDetailScenicFXLoadUrl(lineId);
            loadUrl = ShareUrlUtil.getInstance().getDetailScenicLoadUrl(lineId);
        }
        detail_web.loadUrl(loadUrl);
    }

    @Override
    public void setListener() {
        // Shows the loading overlay; loadState hides it after the first of the two loads reports
        // back.
        showLoadingNoBack();
        ll_listener_test.setOnClickListener(this);
        tv_shopping.setOnClickListener(this);
        rl_top_share.setOnClickListener(this);
        ll_top_back.setOnClickListener(this);
        // Consumes long presses so the WebView's default long-press handling never runs.
        detail_web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The menu share button first asks for the two storage permissions, while the top share
        // button below passes an empty permission list; both end in showShare.
        getMenuBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermissionUtils.requestPermissions(mContext, 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showShare();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(mContext, mContext.getString(R.string.authorization_cancle), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Builds share data for the current mode and shows it. Type 0 needs the bought info: type "1"
     * lines format share_line_des with the line name, other types format share_view_des with the
     * city and the line name. Type 1 uses the RecommendBean view name and picture. A missing bean
     * shows data_error and opens nothing.
     */
    private void showShare() {
        shareDialog = new ShareDialog(mContext);
        if (type == 0) {
            if (infoBean == null) {
                Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if (infoBean.getType().equals("1")) {
                String des = String.format("" + mContext.getString(R.string.share_line_des), infoBean.getLinename());
                shareDialog.setWebShareData(shareUrl, infoBean.getPictures(), infoBean.getLinename(),
                        des);
            } else {
                String des = String.format("" + mContext.getString(R.string.share_view_des), infoBean.getCity(),
                        infoBean.getLinename());
                shareDialog.setWebShareData(shareUrl, infoBean.getPictures(), infoBean.getLinename(),
                        des);
            }
        } else {
            if (recommendBean == null) {
                Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String des = String.format("" + mContext.getString(R.string.share_line_des), recommendBean.getViewname());
            shareDialog.setWebShareData(shareUrl, recommendBean.getPicture(), recommendBean.getViewname(),
                    des);
        }
        shareDialog.getBottomSheetDialog().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_listener_test:
                // Resets the page's play state for the last stopped question before starting the
                // try-listen audio of the line.
                stopAnswer();
                if (infoBean != null) {
                    listenerAnswer(infoBean.getPlaypath(), false);
                }
                break;
            case R.id.ll_top_back:
                mContext.finish();
                break;
            case R.id.rl_top_share:
                XPermissionUtils.requestPermissions(mContext, 1, new String[]{}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showShare();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(mContext, mContext.getString(R.string.authorization_cancle), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.tv_shopping:
                // Without a login the user is sent to LoginActivity and the "unitary" flag is
                // saved as true; nothing else happens on this tap.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    PreferenceUtils.INSTANCE.saveBoolean("unitary", true);
                    return;
                }
                if (infoBean == null) {
                    Toast.makeText(mContext, R.string.data_loading, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (infoBean.isBought()) {
                    // Already bought: opens the player, passing 0 for line type "1" and 1 for
                    // every other type.
                    AudioPlayActivity.startAudioPlayActivity(mContext, infoBean.getLineid(), "original_source_start", infoBean.getType().equals("1") ? 0 : 1);
                } else {
                    // Not bought: copies the price, pay type, picture, name, id and line type of
                    // infoBean into a PayBean of type "line" for PayActivity.
                    PayBean payBean = new PayBean();
                    payBean.setBought(infoBean.isBought());
                    payBean.setType("line");
                    payBean.setPrice(infoBean.getPrice());
                    payBean.setPaytype(infoBean.getPaytype());
                    payBean.setHeader_url(infoBean.getPictures());
                    payBean.setLine_name(infoBean.getLinename());
                    payBean.setLineId(infoBean.getLineid());
                    payBean.setLine_type(infoBean.getType());
                    Intent bundle = new Intent(mContext, PayActivity.class);
                    bundle.putExtra("data", payBean);
                    startActivity(bundle);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so the old bought state cannot be used (for example after returning from
        // PayActivity) until the fresh request answers.
        infoBean = null;
        getBoughtInfo();
    }

    @Override
    public void onPause() {
        // Stops the service only when it is playing this line's try-listen track, then resets the
        // play button.
        listenerAnswer(null, true);
        if (img_play != null) {
            img_play.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // XPermissionUtils keeps the listener in a static field; clearing it drops the reference
        // to this fragment's anonymous listener.
        if (XPermissionUtils.mOnPermissionListener != null) {
            XPermissionUtils.mOnPermissionListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        // Set for failures as well, so a failed request still lets the loading overlay and the
        // WebView visibility settle.
        isBoughtInfoLoadOk = true;
        loadState();
        switch (resultId) {
            // -1 carries a NormalFailed; an authentication failure also clears the saved user info
            // so the app treats the user as logged out.
            case -1:
                if (data instanceof NormalFailed) {
                    NormalFailed normalFailed = (NormalFailed) data;
                    if (normalFailed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        Toast.makeText(mContext, mContext.getString(R.string.login_outoff_time), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 30:
                infoBean = (BoughtInfoBean) data;
                // Pushes the state as a literal true or false, e.g. javascript:hasbought(true); if
                // the page has not finished yet, onPageFinished repeats this call.
                detail_web.loadUrl("javascript:hasbought(" + infoBean.isBought() + ")");
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void playAnswer(String playPath) {
        listenerAnswer(playPath, false);
    }

    @Override
    public void stopAnswer(String playPath, String qid) {
        listenerAnswer(playPath, true);
        quesId = qid;
        stopAnswer();
    }

    private void stopAnswer() {
        if (!TextUtils.isEmpty(quesId)) {
            // Posted to the UI thread because JavascriptInterface methods, which call this path,
            // run on a WebView background thread and loadUrl must run on the UI thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detail_web.loadUrl("javascript:playanwser(" + toJsArgument(quesId) + ")");
                }
            });

        }
    }

    /**
     * Numeric ids are passed as bare numbers, e.g. "42" gives 42; anything else becomes a quoted
     * JSON string with % written as %25 so a literal percent survives the decoding of the
     * javascript: URL, e.g. a%b gives "a%25b".
     */
    private static String toJsArgument(String value) {
        try {
            return String.valueOf(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return JSON.toJSONString(value).replace("%", "%25");
        }
    }

    @Override
    public void onScroll(int dx, int dy) {
        // dy values are summed, so scrolling 60px down then 30px up leaves 30px; with 50dp at 2x
        // density (100px) that keeps the page title bar visible and the native one hidden.
        offsetY += dy;
        if (offsetY >= DensityUtils.dp2px(50)) {
            ll_web_top.setVisibility(View.VISIBLE);
            getTitlePrarent().setVisibility(View.GONE);
        } else {
            ll_web_top.setVisibility(View.GONE);
            getTitlePrarent().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    /**
     * Called after each load finishes; the WebView becomes visible only when both the page and the
     * bought info have finished.
     */
    public void loadState() {
        hideLoadingNoBack();
        if (isBoughtInfoLoadOk && isWebLoadOk) {
            detail_web.setVisibility(View.VISIBLE);
        }
    }

    private void listenerAnswer(String loadUrl, boolean flag) {
        // On first use registers one try-listen listener on the activity; each callback acts only
        // when its link equals infoBean's playpath, so other audio does not move img_play.
        if (mActivity == null) {
            mActivity = mContext;
            if (mActivity == null) return;
            mActivity.setOnTryListenStatusListener(new BaseActivity.OnTryListenStatusUpdate() {
                @Override
                public void onPlayComplete(String link) {
                    stopPlay(link);
                }

                @Override
                public void onPlayFailed(String link) {
                    stopPlay(link);
                }

                @Override
                public void onPlayStart(String link) {
                    if (infoBean != null && infoBean.getPlaypath() != null && link.equals(infoBean.getPlaypath())) {
                        img_play.start();
                    }
                }

                @Override
                public void onPlayPaused(String link) {
                    stopPlay(link);
                }

                @Override
                public void onPlayProgressUpdate(String link, int progress, int totalSize) {
                    if (infoBean != null && infoBean.getPlaypath() != null && img_play != null && link.equals(infoBean.getPlaypath())) {
                        img_play.setMax(totalSize);
                        img_play.setProgress(progress);
                    }
                }
            });
        }

        AudioService audioService = mActivity.getAudioService();
        if (audioService != null) {
            // flag true stops playback only if the service's current link is infoBean's playpath;
            // any exception while reading that link is caught and only printed.
            if (flag) {
                try {
                    String link = audioService.getAudioHelper().getmAudioInfo().getmLink();
                    if (link != null && infoBean != null && infoBean.getPlaypath() != null &&
                            infoBean.getPlaypath().equals(link)) {
                        audioService.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // flag false replaces the service playlist with a single network AudioInfo for the
                // given link and starts at index 0.
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setmForm(AudioInfo.AudioSourceFrom.NET);
                audioInfo.setmLink(loadUrl);
                List<AudioInfo> audioInfos = new ArrayList<>();
                audioInfos.add(audioInfo);
                audioService.setPlayList(audioInfos, 0);
            }
        }
    }

    /**
     * Resets the play button when the finished, failed or paused track is this line's try-listen
     * track.
     */
    private void stopPlay(String link) {
        if (img_play != null && infoBean != null && infoBean.getPlaypath() != null && link.equals(infoBean.getPlaypath())) {
            img_play.stop();
        }
    }

    private class webClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isWebLoadOk = true;
            loadState();
            if (infoBean != null) {
                detail_web.loadUrl("javascript:hasbought(" + infoBean.isBought() + ")");
                hideWebBG();
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Any HTTP error, including from subresources, fades the placeholder; only main-frame
            // 500, 501 and 502 responses blank and hide the WebView.
            int statusCode = errorResponse.getStatusCode();
            Log.d("webClient", "statusCode:" + statusCode + "  " + errorResponse.getStatusCode());
            hideWebBG();
            if (request.isForMainFrame() && (500 == statusCode || 501 == statusCode || 502 == statusCode)) {
                view.loadUrl("about:blank");// 避免出现默认的错误界面
                view.setVisibility(View.GONE);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideWebBG();
            // Only main-frame host lookup, connect and timeout failures blank and hide the
            // WebView; other errors just fade the placeholder.
            if (request.isForMainFrame() && (error.getErrorCode() == ERROR_HOST_LOOKUP
                    || error.getErrorCode() == ERROR_CONNECT
                    || error.getErrorCode() == ERROR_TIMEOUT)) {
                view.loadUrl("about:blank"); // 避免出现默认的错误界面
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideWebBG();
            if (errorCode == ERROR_HOST_LOOKUP
                    || errorCode == ERROR_CONNECT
                    || errorCode == ERROR_TIMEOUT) {
                view.loadUrl("about:blank"); // 避免出现默认的错误界面
                view.setVisibility(View.GONE);
            }
        }
    }

    private class chromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            hideWebBG();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("501") || title.contains("500") || title.contains("502") || title.contains("Error")) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    view.setVisibility(View.GONE);
                }
            }
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Fades the placeholder image from opaque to transparent over 1000 ms and then sets it GONE;
     * it is called from several callbacks, and each call starts its own fade.
     */
    public void hideWebBG() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(img_bg, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                img_bg.setVisibility(View.GONE);
            }
        });
    }
}
