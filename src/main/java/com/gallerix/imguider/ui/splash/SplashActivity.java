/*
 * Runs the launch screen: it passes the launching URI to the MLink library to record a channel id
 * and deep-link detail, requests the app version, applies a locale and logo image from the app
 * language, starts a logo zoom animation and a location lookup, then after five seconds opens
 * MainActivity or GuiderActivity. A successful location is sent to SplashSelectModel, which
 * receives this activity as its ResultData, and the city details that arrive in SuccessData are
 * saved to preferences. The delayed navigation message, the location helper and the network calls
 * run independently of each other.
 */
package com.gallerix.imguider.ui.splash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.magicwindow.MLinkAPI;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.alibaba.fastjson.JSONObject;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.ui.splash_select.LocationHelper;
import com.gallerix.imguider.ui.splash_select.SplashSelectModel;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;
import com.gallerix.imguider.utils.networkutil.requestbean.RqMainCityInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;

import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * These keys are the same two names that initMLink registers callbacks for.
 */
@MLinkRouter(keys = {"channel", "detail"})
public class SplashActivity extends BaseActivity implements LocationHelper.onLocationListener, ResultData {
    // Set by initData to one of the static tables; only index 0 is read, for the logo.
    private int[] mImages;
    private ImageView mIvText;
    private ImageView mIvLogo;
    private ImageView guide_logo;
    private LocationHelper locationHelper;
    // One object reused for every city result; each SuccessData call overwrites its fields and
    // saves it again.
    private BDLocationInfo mInfo = new BDLocationInfo();
    private SplashSelectModel splashSelectModel;


    @Override
    public boolean isNeedSharedPart() {
        return false;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Runs before setContentView with the launching intent's data, which is null for an
        // ordinary launch.
        Uri uri = getIntent().getData();
        initMLink(uri);
        setContentView(R.layout.activity_splash_layout);
    }

    // In each pair, index 0 is shown on mIvLogo; initData reads no other index.
    private static final int[] mCNImages = {R.drawable.invalidname, R.drawable.splash_ch_open_icon3x};
    private static final int[] mHKImages = {R.drawable.invalidname_f, R.drawable.splash_tw_open_icon3x};
    private static final int[] mENImages = {R.drawable.launch_logo, R.drawable.splash_uk_open_icon3x};

    @SuppressLint("HandlerLeak")
    private Handler enterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (PreferenceUtils.INSTANCE.getFirstOpen()) {
                MainActivity.startActivity(SplashActivity.this, null);
            } else {
                GuiderActivity.startActivity(SplashActivity.this, null);
            }
            finish();
        }
    };

    // API 17 and above use setLocale and older versions write the public locale field; neither
    // takes effect until initData calls updateConfiguration.
    private void setLanguage(Configuration config, Locale loc) {
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(loc);
        } else {
            config.locale = loc;
        }
    }

    // Uses the application context, so it does not depend on an activity. A stored channel always
    // wins. When none is stored, the chid of the given URI is saved at once, or, with no URI, a
    // callback waits for a deferred link. If the URI has no chid, the concatenation saves the text
    // "null", which is not empty, so later launches take the stored-channel branch.
    public static void initMLink(Uri uri) {
        MLinkAPI mLink = MLinkAPIFactory.createAPI(BaseApplication.getBaseApplication());
        mLink.registerWithAnnotation(BaseApplication.getBaseApplication());
        mLink.deferredRouter();
        mLink.checkYYB();
        String channel;
        // If reading the preference throws, the method returns before registering either callback
        // and without setting a chid.
        try {
            channel = PreferenceUtils.INSTANCE.getString("channel", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The lineid is saved only when the first-open flag is already true, so a detail link that
        // arrives before the guide is finished is not stored.
        mLink.register("detail", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {


                if (PreferenceUtils.INSTANCE.getFirstOpen()) {
                    PreferenceUtils.INSTANCE.saveString("detail", "" + uri.getQueryParameter("lineid"));
                }

            }
        });
        if (TextUtils.isEmpty(channel)) {
            if (null != uri) {

                try {
                    // Any exception here is swallowed, so if saving fails the chid is not set for
                    // this run.
                    PreferenceUtils.INSTANCE.saveString("channel", "" + uri.getQueryParameter("chid"));
                    AndroidInfo.getInstance().androidData.setChid("" + uri.getQueryParameter("chid"));
                } catch (Exception e) {
                }

            } else {

                mLink.register("channel", new MLinkCallback() {
                    @Override
                    public void execute(Map paramMap, Uri uri, Context context) {
                        PreferenceUtils.INSTANCE.saveString("channel", "" + uri.getQueryParameter("chid"));
                        AndroidInfo.getInstance().androidData.setChid("" + uri.getQueryParameter("chid"));
                    }
                });
            }
        } else {
            AndroidInfo.getInstance().androidData.setChid(channel);
        }

    }


    @Override
    public void setListener() {

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void findViews() {
        // An asynchronous request with no tie to the five-second timer. On success it saves the
        // parsed version and clears the saved city info and register city info by saving null; a
        // failure is ignored.
        RealHttpInstance.getVersion(new RealCallback() {
            @Override
            public void onSuccess(NormalResult<Call, Response> result) {
                RpAppVersion mRpAppVersion = JSONObject.parseObject(result.getData(), RpAppVersion.class);
                PreferenceUtils.INSTANCE.saveAppVersion(mRpAppVersion);
                PreferenceUtils.INSTANCE.saveCityInfo(null);
                PreferenceUtils.INSTANCE.saveRegisterCityInfo(null);
            }

            @Override
            public void onFailure(NormalFailed<Call> error) {
            }
        });
        mIvText = (ImageView) findViewById(R.id.iv_text);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        guide_logo = (ImageView) findViewById(R.id.guide_logo);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Picks the locale and the image table together. JAPANESE gets the Japanese locale but the
        // English images, and any other type gets English for both.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                setLanguage(config, Locale.SIMPLIFIED_CHINESE);
                mImages = mCNImages;
                break;
            case F_CHINESE:
                setLanguage(config, Locale.TRADITIONAL_CHINESE);
                mImages = mHKImages;
                break;
            case ENGLISH:
                setLanguage(config, Locale.ENGLISH);
                mImages = mENImages;
                break;
            case JAPANESE:
                setLanguage(config, Locale.JAPANESE);
                mImages = mENImages;
                break;
            default:
                setLanguage(config, Locale.ENGLISH);
                mImages = mENImages;
                break;
        }
        // Applies the chosen locale to these Resources, so later getString calls, such as the
        // toast texts below, resolve in that language.
        resources.updateConfiguration(config, dm);

        // Returning here also skips the location helper, the animation and the delayed navigation
        // message set up below.
        if (mImages == null || mImages.length == 0 || mIvLogo == null || mIvText == null) {
            return;
        }

        mIvLogo.setImageResource(mImages[0]);


        locationHelper = new LocationHelper(this, this);
        splashSelectModel = new SplashSelectModel(this);
        // Both axes scale from 1.0 to 1.4 over 8000 ms, longer than the 5000 ms delay, so the zoom
        // is still running when the handler changes screens.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(guide_logo, "scaleY", 1.0f, 1.4f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(guide_logo, "scaleX", 1.0f, 1.4f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(animatorX).with(animatorY);  //设置动画
        animatorSet.setDuration(8000).start();
        locationHelper.startLocation();
        // The message what value 0 is not checked; any message delivered to enterHandler triggers
        // navigation.
        enterHandler.sendEmptyMessageDelayed(0, 5000);

    }


    // Returns false for every key without calling super, so Activity's own onKeyDown handling is
    // not run here.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPermissionDenied() {
        Toast.makeText(SplashActivity.this, getString(R.string.authorization_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the case where initData returned before creating the helper.
        if (locationHelper != null) {
            locationHelper.locationStop();// 关闭定位SDK
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so the delayed navigation cannot fire after
        // the activity is destroyed.
        enterHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(SplashActivity.this, getString(R.string.location_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationSuccess(RqMainCityInfo rqCityInfo) {
        // MAIN_CITY_INFO is the result id that SuccessData switches on to recognise this reply.
        splashSelectModel.getMainCityInfo(rqCityInfo, UrlUtil.MAIN_CITY_INFO);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // XPermissionUtils handles the result before the base class does.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        switch (resultId) {
            case UrlUtil.MAIN_CITY_INFO:
                if (successData instanceof RpMainCityInfo) {
                    RpMainCityInfo info = (RpMainCityInfo) successData;
                    mInfo.setCityID(info.getId());
                    mInfo.setContinent(info.getContinent());
                    mInfo.setCountry(info.getCountry());
                    mInfo.setLocalCountry(info.getName());
                    mInfo.setLocalFCountry(info.getFname());
                    mInfo.setLocalECountry(info.getEname());
                    mInfo.setLocalImage(info.getPictures());
                    // An empty latitude or longitude becomes 0; a value such as "31.2" parses to
                    // 31.2, while a non-numeric string makes parseDouble throw.
                    mInfo.setCity_lat(TextUtils.isEmpty(info.getLat()) ? 0 : Double.parseDouble(info.getLat()));
                    mInfo.setCity_lng(TextUtils.isEmpty(info.getLng()) ? 0 : Double.parseDouble(info.getLng()));
                    PreferenceUtils.INSTANCE.saveLocationCityInfo(mInfo);
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only DATA_ERROR is logged; every other error id passes without any action.
        switch (resultId) {
            case UrlUtil.DATA_ERROR:
                Log.i("splashTest", "定位成功，当前城市没开通");
                break;
        }
    }
}
