/*
 * A settings screen that shows and saves user preferences, opens other screens, and hands logout
 * and update checks to SetupFragmentPresenter. onAttach stores the context and loadView creates
 * the presenter before the layout is inflated. findView binds the views, loads each switch and
 * label from PreferenceUtils, and on first run sets a default server environment. setListener then
 * makes every switch write its new state back under the same key it was read from. Network results
 * come back asynchronously through the presenter into updateUI, which handles the logout and
 * app-version results.
 */
package com.gallerix.imguider.ui.setup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.about_us.AboutUsActivity;
import com.gallerix.imguider.ui.feedback.FeedbackActivity;
import com.gallerix.imguider.ui.language_setup.LanguageSetupActivity;
import com.gallerix.imguider.ui.link_custom.LinkCustomActivity;
import com.gallerix.imguider.uiv2.price_type.PriceTypeActivity;
import com.gallerix.imguider.utils.AppUpdateUtil;
import com.gallerix.imguider.utils.DataCleanManager;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.RpAppVersion;

public class SetupFragment extends BaseFragment implements SetupFragmentContrat.View, View.OnClickListener{
    /**
     * Log tag used by the map-engine dialog when it logs the chosen index.
     */
    public static final String TAG = LogUtils.makeLogTag(SetupFragment.class);

    private LinearLayout ll_about,ll_out_login,ll_request,ll_change_china;
    private LinearLayout ll_clear_data,ll_link,ll_change_url,ll_check_update,ll_price_type;
    private LinearLayout ll_map_engine;
    private TextView tv_cache,tv_language,tv_show_evn,tv_price;
    private TextView mTextMapEngine;

    /**
     * Created in loadView; the logout and update-check branches of onClick call it, so it must
     * exist before any row is clicked.
     */
    private SetupFragmentPresenter setupFragmentPresenter;
    /**
     * Set in onAttach and used for dialogs, toasts, activity launches and cache sizing; the logout
     * branch also casts it to SetupActivity.
     */
    private Context mContext;
    /**
     * Preference keys for three boolean environment flags; findView makes sure at least one is
     * set, and the change-url branch of onClick moves the true value from one to the next.
     */
    private static String BASE_URL_TEST = "test";
    private static String BASE_URL_DOMESTIC = "domestic";
    private static String BASE_URL_PRODUCT = "product";
    /**
     * Preference key for the selected server address; every read of it falls back to PRODUCT.
     */
    public static String BASE_URL = "base_url";
    /**
     * Server addresses that the environment cycle in onClick writes under BASE_URL.
     */
    public static String TEST = "http://192.168.6.186";
    public static String DOMESTIC = "http://domestic.guideapp.example";
    public static String PRODUCT = "https://www.guideapp.example";

    /**
     * The four switches mirror boolean preferences. Each is set from its stored value in findView,
     * and its listener is attached later in setListener.
     */
    private SwitchCompat mSwitchNetPlay;

    private SwitchCompat mSwitchNetDown;

    private SwitchCompat mSwitchSpeaker;

    private SwitchCompat mSwitchContinuousPlay;

    @Override
    public void onAttach(Context context) {
        // The context is kept here because the click and result callbacks run later and read
        // mContext instead of asking the fragment for it again.
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater layoutInflater, ViewGroup container) {
        // The presenter is built here, before the view exists, so it is ready by the time
        // listeners are attached.
        setupFragmentPresenter = new SetupFragmentPresenter(this);
        // attachToRoot is false: the view is returned unattached and the caller adds it to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_setup, container, false);
    }

    @Override
    public void findView(View bodyContainerView) {
        ll_about = (LinearLayout) bodyContainerView.findViewById(R.id.ll_about);
        ll_out_login = (LinearLayout) bodyContainerView.findViewById(R.id.ll_out_login);
        ll_request = (LinearLayout) bodyContainerView.findViewById(R.id.ll_request);
        ll_change_china = (LinearLayout) bodyContainerView.findViewById(R.id.ll_change_china);
        ll_check_update = (LinearLayout) bodyContainerView.findViewById(R.id.ll_check_update);
        ll_link = (LinearLayout) bodyContainerView.findViewById(R.id.ll_link);
        ll_clear_data = (LinearLayout) bodyContainerView.findViewById(R.id.ll_clear_data);
        ll_change_url  = (LinearLayout) bodyContainerView.findViewById(R.id.ll_change_url);
        ll_price_type = (LinearLayout) bodyContainerView.findViewById(R.id.ll_price_type);
        tv_cache = (TextView) bodyContainerView.findViewById(R.id.tv_cache);
        tv_language = (TextView) bodyContainerView.findViewById(R.id.tv_language);
        tv_show_evn = (TextView) bodyContainerView.findViewById(R.id.tv_show_evn);
        tv_price = (TextView) bodyContainerView.findViewById(R.id.tv_price);
        mSwitchNetDown = (SwitchCompat) bodyContainerView.findViewById(R.id.switch_net_down);
        // setChecked runs before setListener attaches the listeners, so loading the stored state
        // does not write it straight back.
        mSwitchNetDown.setChecked(PreferenceUtils.INSTANCE.getBoolean("mobile_net_download_key", false));
        mSwitchNetPlay = (SwitchCompat) bodyContainerView.findViewById(R.id.switch_net_play);
        mSwitchNetPlay.setChecked(PreferenceUtils.INSTANCE.getBoolean("mobile_net_play_key", false));
        mSwitchSpeaker = (SwitchCompat) bodyContainerView.findViewById(R.id.switch_speaker);
        // Unlike the other switches, earpiece mode is on when no value has been stored.
        mSwitchSpeaker.setChecked(PreferenceUtils.INSTANCE.getBoolean("earpiece_mode_key", true));
        mSwitchContinuousPlay = (SwitchCompat) bodyContainerView.findViewById(R.id.switch_continuous_play);
        mSwitchContinuousPlay.setChecked(PreferenceUtils.INSTANCE.getBoolean("continuous_play_key", false));
        ll_map_engine = (LinearLayout) bodyContainerView.findViewById(R.id.ll_map_engine);
        mTextMapEngine = (TextView) bodyContainerView.findViewById(R.id.tv_map_engine);
        // When Google map services are unavailable the engine row is hidden and gets no click
        // listener, so the engine cannot be chosen.
        if (!GoogleUtils.isGoogleMapServiceAvailable(getContext())) {
            ll_map_engine.setVisibility(View.GONE);
        } else {
            // Any stored value other than the Google marker string is shown as the Baidu label.
            String markEngine = PreferenceUtils.INSTANCE.getString("map_engine_key","谷歌地图引擎");
            if (markEngine.equals("谷歌地图引擎")) {
                mTextMapEngine.setText(R.string.use_google_map_engine);
            } else {
                mTextMapEngine.setText(R.string.use_baidu_map_engine);
            }
            ll_map_engine.setVisibility(View.VISIBLE);
            ll_map_engine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMaterialDialog(mTextMapEngine);
                }
            });
        }
        // The URL-switching row is always hidden here, although setListener still gives it a click
        // listener.
        ll_change_url.setVisibility(View.GONE);

        // The title bar is adjusted only when the base fragment provides a title parent.
        if(getTitlePrarent() != null){
            getMenuBtn().setVisibility(View.INVISIBLE);
            getTitleTV().setText(R.string.setup);
        }
        // Logout is offered only while login user info is stored.
        if(PreferenceUtils.INSTANCE.getLoginUserInfo()==null){
            ll_out_login.setVisibility(View.GONE);
        }
        // If reading the cache size throws, the stack trace is printed and tv_cache keeps its
        // layout text.
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(mContext));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The first true flag, checked in the order test, domestic, product, picks the label
        // prefix, followed by the stored address. On first run no flag is set, so the last branch
        // stores PRODUCT and turns on only the test flag. The cycle in onClick then has a known
        // starting state.
        if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_TEST,false)){
            tv_show_evn.setText("生产"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
        }else if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_DOMESTIC,false)){
            tv_show_evn.setText("测试"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
        }else if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_PRODUCT,false)){
            tv_show_evn.setText("预生产"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
        }else {
            tv_show_evn.setText("生产"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
            PreferenceUtils.INSTANCE.saveString(BASE_URL,PRODUCT);
            PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_TEST,true);
            PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_DOMESTIC,false);
            PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_PRODUCT,false);
        }

    }

    @Override
    public void setListener() {
        // Every row goes to the shared onClick switch below, including the hidden change-url row.
        ll_about.setOnClickListener(this);
        ll_clear_data.setOnClickListener(this);
        ll_link.setOnClickListener(this);
        ll_out_login.setOnClickListener(this);
        ll_request.setOnClickListener(this);
        ll_change_url.setOnClickListener(this);
        ll_change_china.setOnClickListener(this);
        ll_check_update.setOnClickListener(this);
        ll_price_type.setOnClickListener(this);
        // Each switch listener writes the new checked state under the key that findView read it
        // from, so the two must stay the same.
        mSwitchNetPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_play_key", true);
                } else {
                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_play_key", false);
                }
            }
        });
        mSwitchNetDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_download_key", true);
                } else {
                    PreferenceUtils.INSTANCE.saveBoolean("mobile_net_download_key", false);
                }
            }
        });
        mSwitchSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    PreferenceUtils.INSTANCE.saveBoolean("earpiece_mode_key",true);
                }else{
                    PreferenceUtils.INSTANCE.saveBoolean("earpiece_mode_key",false);
                }
            }
        });
        mSwitchContinuousPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key",true);
                } else {
                    PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key",false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Logs the current language code at info level.
        Log.i("sssss",PreferenceUtils.INSTANCE.getString("user_select_language","auto"));
        if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("auto")) {
            tv_language.setText(mContext.getString(R.string.sys_language));
        } else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("china")) {
            tv_language.setText(mContext.getString(R.string.simple_language));
        } else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("taiwan")) {
            tv_language.setText(mContext.getString(R.string.tw_language));
        } else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("hk")) {
            tv_language.setText(mContext.getString(R.string.language_hk));
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("english")) {
            tv_language.setText(mContext.getString(R.string.english_language));
        }else if (PreferenceUtils.INSTANCE.getString("user_select_language","auto").equals("japanese")) {
            // Passes the resource id directly; TextView resolves it to the same text that
            // getString would return.
            tv_language.setText(R.string.japan_language);
        }else {
            tv_language.setText(mContext.getString(R.string.sys_language));
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void onClick(View view) {
        // Rows that open other screens start the target activity. Logout, cache clearing, update
        // checks and environment switching are handled inline.
        switch (view.getId()){
            case R.id.ll_about:
                AboutUsActivity.startActivity(mContext,null);
                break;
            case R.id.ll_out_login:
                // The token is read before the stored user info is cleared. The logout request is
                // sent, then the local session is dropped and the host activity is finished
                // without waiting for the server. The server reply reaches updateUI later.
                if(PreferenceUtils.INSTANCE.getLoginUserInfo()!=null){
                    new MaterialDialog.Builder(mContext)
                            .content(R.string.ensure_login_out)
                            .positiveText(R.string.ensure)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    setupFragmentPresenter.outLogin(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),UrlUtil.USER_OUT_LOGIN);
                                    ll_out_login.setVisibility(View.GONE);
                                    PreferenceUtils.INSTANCE.saveUserInfo(null);
                                    PreferenceUtils.INSTANCE.saveOutLogin(true);
                                    ((SetupActivity)mContext).finish();
                                }
                            })
                            .negativeText(R.string.cancle)
                            .show();
                }
                break;
            case R.id.ll_clear_data:
                // After confirmation, the preference cache and the app caches are both cleared.
                // The size label is then recomputed, and an exception there is only printed.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.is_clear_cache)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PreferenceCacheUtils.INSTANCE.ClearData();
                                DataCleanManager.clearAllCache(mContext);
                                try {
                                    tv_cache.setText(DataCleanManager.getTotalCacheSize(mContext));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        })
                        .negativeText(R.string.cancle)
                        .show();
                break;
            case R.id.ll_link:
                LinkCustomActivity.startActivity(mContext,null);
                break;
            case R.id.ll_request:
                FeedbackActivity.startActivity(mContext,null);
                break;
            case R.id.ll_change_china:
                // This fragment's arguments are passed on unchanged to the language screen.
                LanguageSetupActivity.startActivity(mContext,getArguments());
                break;
            //检查更新
            case R.id.ll_check_update:
                // Asynchronous call: the version result reaches updateUI through the presenter
                // with resultId MAIN_APP_VERSION.
                setupFragmentPresenter.getVersion();
                break;
            //选择价格类型
            case R.id.ll_price_type:
                PriceTypeActivity.startActivity(mContext,null);
                break;
            case R.id.ll_change_url:
                // Moves the true flag one step and stores an address. From test it goes to
                // domestic and stores TEST. From domestic it goes to product and stores DOMESTIC.
                // From product it goes back to test and stores PRODUCT. For example, with only the
                // test flag set, one click sets only the domestic flag and stores TEST under
                // BASE_URL. The toast says the change takes effect after a restart.
                if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_TEST, false)){
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_TEST, false);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_DOMESTIC, true);
                    PreferenceUtils.INSTANCE.saveString(BASE_URL,TEST);
                    tv_show_evn.setText("测试"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
                    Toast.makeText(mContext,"切换到测试环境,重启生效",Toast.LENGTH_SHORT).show();
                }else if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_DOMESTIC, false)){
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_DOMESTIC, false);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_PRODUCT, true);
                    PreferenceUtils.INSTANCE.saveString(BASE_URL,DOMESTIC);
                    tv_show_evn.setText("预生产"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
                    Toast.makeText(mContext,"切换到预生产环境,重启生效",Toast.LENGTH_SHORT).show();
                }else if(PreferenceUtils.INSTANCE.getBoolean(BASE_URL_PRODUCT, false)){
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_PRODUCT, false);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_TEST, true);
                    PreferenceUtils.INSTANCE.saveString(BASE_URL,PRODUCT);
                    tv_show_evn.setText("生产"+PreferenceUtils.INSTANCE.getString(BASE_URL,PRODUCT));
                    Toast.makeText(mContext,"切换到生产环境,重启生效",Toast.LENGTH_SHORT).show();
                }else {
                    PreferenceUtils.INSTANCE.saveString(BASE_URL,TEST);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_TEST, true);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_DOMESTIC, false);
                    PreferenceUtils.INSTANCE.saveBoolean(BASE_URL_PRODUCT, false);
                    tv_show_evn.setText("测试");
                    Toast.makeText(mContext,"切换到测试环境,重启生效",Toast.LENGTH_SHORT).show();
                }
                // After any environment switch the saved user info is cleared.
                PreferenceUtils.INSTANCE.saveUserInfo(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so a price type chosen in PriceTypeActivity shows when the user
        // comes back. CNY gets the RMB label and any other value gets the USD label.
        super.onResume();
        if(PreferenceUtils.INSTANCE.getPriceType().equals("CNY")){
            tv_price.setText(R.string.v2_rmb);
        }else {
            tv_price.setText(R.string.v2_usd);
        }
    }

    @Override
    public void initPresenter(SetupFragmentContrat.Presenter presenter) {

    }

    @Override
    public void updateUI(Object successData, int resultId) {
        switch (resultId){
            case UrlUtil.USER_OUT_LOGIN:
                PreferenceUtils.INSTANCE.saveUserDetailInfo(null);
                Toast.makeText(mContext,mContext.getString(R.string.out_success),Toast.LENGTH_SHORT).show();
                break;
            case UrlUtil.MAIN_APP_VERSION:
                if(successData instanceof RpAppVersion){
                    RpAppVersion rpAppVersion = (RpAppVersion)successData;
                    AppUpdateUtil appUpdateUtil = new AppUpdateUtil(mContext,rpAppVersion);
                    appUpdateUtil.checkVersion();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFailed() {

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

    /**
     * 显示选择地图引擎对话框
     */
    private void showMaterialDialog(final TextView tv) {
        String markEngine = PreferenceUtils.INSTANCE.getString("map_engine_key","谷歌地图引擎");
        int initSelected = -1;
        if (markEngine.equals("谷歌地图引擎")) {
            tv.setText(R.string.use_google_map_engine);
            initSelected = 0;
        } else if (markEngine.equals("百度地图引擎")) {
            tv.setText(R.string.use_baidu_map_engine);
            initSelected = 1;
        }

        // The item order must match the indices in onSelection: index 0 is Google and index 1 is
        // Baidu.
        String[] engines = new String[]{
                getString(R.string.use_google_map_engine),
                getString(R.string.use_baidu_map_engine)};

        MaterialDialog.Builder singChoiceDialog =
                new MaterialDialog.Builder(getContext())
                        .title(R.string.map_choice)
                        .items(engines)
                        .itemsCallbackSingleChoice(initSelected, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                LogUtils.loggerDebug(TAG, "which == " + which);
                                // The choice is saved and the label updated inside this callback;
                                // the positive and negative buttons below only dismiss the dialog.
                                if (which == 0) {
                                    PreferenceUtils.INSTANCE.saveString("map_engine_key", "谷歌地图引擎");
                                    tv.setText(R.string.use_google_map_engine);
                                } else if (which == 1) {
                                    PreferenceUtils.INSTANCE.saveString("map_engine_key", "百度地图引擎");
                                    tv.setText(R.string.use_baidu_map_engine);
                                }
                                // Returning true accepts the selected item.
                                return true; // allow selection
                            }
                        })
                        .positiveText(R.string.positive)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (dialog != null) dialog.dismiss();
                            }
                        })
                        .negativeText(R.string.negative)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (dialog != null) dialog.dismiss();
                            }
                        });
        singChoiceDialog.build().show();
    }
}
