/*
 * Drives the login screen. It checks the phone, password and country code fields and sends a
 * password login, or runs third-party OAuth through UMShareAPI and sends the returned profile as a
 * social registration. Both requests go through LoginFragmentPresenter, and their results come
 * back to updateUI keyed by result id; a successful login saves the user info and finishes the
 * hosting LoginActivity with a result code. The isCheckLogin flag is set while a third-party login
 * is in flight and keeps the back button from closing the screen. Country code and phone are
 * filled in from activities started for a result.
 */
package com.gallerix.imguider.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.forgot.ForgotActivity;
import com.gallerix.imguider.ui.register.RegisterActivity;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.utils.DeviceUuidFactory;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqOtherRegist;
import com.gallerix.imguider.utils.networkutil.requestbean.RqUserLogin;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.weight.KeyBoardUtils;
import com.gallerix.imguider.weight.PackageCheck;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;

public class LoginFragment extends BaseFragment implements LoginFragmentContrat.View, View.OnClickListener {
    private EditText ed_phone_num, ed_password;
    private TextView tv_login, tv_back, tv_city, tv_register, tv_forgot;
    private LinearLayout ll_facebook, ll_QQ, ll_WeiXin, ll_Sina;
    /**
     * Country code as last read from tv_city or from a returned activity result.
     */
    private String cityCode;
    /**
     * Host context captured in onAttach; the LoginActivity casts throughout assume the fragment
     * sits in that activity.
     */
    private Context mContext;
    private UMShareAPI mUmengShareAPI;
    private ImageView img_show_password;
    private LoginFragmentPresenter fragmentPresenter;
    private DeviceUuidFactory uuidFactory;
    /**
     * True while a third-party authorization or its follow-up request is pending; only the OAuth
     * callbacks set it, and updateUI, onError and onCancel clear it.
     */
    public boolean isCheckLogin = false;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        fragmentPresenter = new LoginFragmentPresenter(this);
        // Builds the device id factory from mContext, so this needs onAttach to have run first.
        uuidFactory = new DeviceUuidFactory(mContext);
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    public void initPresenter(LoginFragmentContrat.Presenter presenter) {

    }

    @Override
    public void findView(final View view) {
        tv_city = view.findViewById(R.id.tv_city);
        tv_login = view.findViewById(R.id.tv_login);
        tv_register = view.findViewById(R.id.tv_register);
        tv_forgot = view.findViewById(R.id.tv_forgot);

        ll_facebook = view.findViewById(R.id.ll_facebook);
        ll_QQ = view.findViewById(R.id.ll_qq);
        ll_WeiXin = view.findViewById(R.id.ll_weixin);
        ll_Sina = view.findViewById(R.id.ll_xinlang);
        tv_back = view.findViewById(R.id.tv_back);

        // setFlags replaces the text paint's flags with underline alone rather than adding it to
        // them.
        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forgot.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        ed_password = view.findViewById(R.id.ed_password);
        ed_phone_num = view.findViewById(R.id.ed_phone_num);
        img_show_password = view.findViewById(R.id.img_show_password);
        // Kept for the OAuth calls in onClick; the QQ branch still fetches its own instance for
        // the install check.
        mUmengShareAPI = UMShareAPI.get(mContext);

        //获取焦点
        ed_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus because hasFocus is not read, so this
                // listener only ever stores true.
                PreferenceUtils.INSTANCE.saveBoolean("login_soft_input", true);
            }
        });
        ed_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PreferenceUtils.INSTANCE.saveBoolean("login_soft_input", true);
            }
        });
    }

    @Override
    public void setListener() {
        tv_back.setOnClickListener(this);
        ll_WeiXin.setOnClickListener(this);
        ll_facebook.setOnClickListener(this);
        ll_QQ.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_Sina.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        img_show_password.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
    }

    @Override
    public void initData() {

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
    public void updateUI(Object object, int resultID) {
        // Loading is hidden for every result id, including ids no case below handles, which then
        // change nothing else.
        hideLoadingNoBack();
        switch (resultID) {
            // Failed login and failed social registration both arrive under DATA_ERROR, so
            // clearing isCheckLogin here lets the user leave again.
            case UrlUtil.DATA_ERROR:
                isCheckLogin = false;
                // The message is shown only when the payload is a NormalFailed; any other payload
                // just ends the wait.
                if (object instanceof NormalFailed) {
                    @SuppressWarnings("all")
                    NormalFailed<Call> error = (NormalFailed) object;
                    Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case UrlUtil.USER_LOGIN:
                isCheckLogin = false;
                if (object instanceof RpLoginInfo) {
                    // App info is posted before the user info is saved, and the activity then
                    // finishes with result code 115 for its caller.
                    fragmentPresenter.postAppInfo();
                    Toast.makeText(mContext, R.string.login_ok, Toast.LENGTH_SHORT).show();
                    RpLoginInfo loginInfo = (RpLoginInfo) object;
                    PreferenceUtils.INSTANCE.saveUserInfo(loginInfo);
                    ((LoginActivity) mContext).setResult(115);
                    ((LoginActivity) mContext).finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_show_password://显示密码
                // Toggling does nothing while the password field is empty. Comparing with the
                // shared HideReturnsTransformationMethod instance tells whether the text is shown:
                // if not, it switches to plain text with the visible icon, otherwise back to
                // masked text with the invisible icon.
                if (!TextUtils.isEmpty(ed_password.getText().toString())) {
                    // Each MobclickAgent.onEvent call logs an analytics event under the given id
                    // string.
                    MobclickAgent.onEvent(mContext, "11.0.1");
                    if (ed_password.getTransformationMethod() != HideReturnsTransformationMethod
                            .getInstance()) {
                        img_show_password.setBackground(ContextCompat
                                .getDrawable(mContext, R.drawable.visible));
                        ed_password.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                    } else {
                        img_show_password.setBackground(ContextCompat
                                .getDrawable(mContext, R.drawable.invisible));
                        ed_password.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    }
                }
                break;
            case R.id.ll_facebook://使用facebook 授权
                MobclickAgent.onEvent(mContext, "11.1.8");
                Toast.makeText(mContext, R.string.login_jump_loading, Toast.LENGTH_SHORT).show();
                // The outcome comes back through umAuthListener; Facebook and Sina start
                // authorization without any install check.
                mUmengShareAPI.doOauthVerify((LoginActivity) mContext, SHARE_MEDIA.FACEBOOK,
                        umAuthListener);
                break;
            case R.id.ll_qq://使用QQ授权
                MobclickAgent.onEvent(mContext, "11.1.6");
                // QQ is checked through the share API, while WeChat below is checked by package
                // name; a missing app only shows a toast.
                if (!UMShareAPI.get(mContext).isInstall((LoginActivity) mContext, SHARE_MEDIA.QQ)) {
                    Toast.makeText(mContext, R.string.not_have_qq, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.login_jump_loading, Toast.LENGTH_SHORT).show();
                    mUmengShareAPI.doOauthVerify((LoginActivity) mContext, SHARE_MEDIA.QQ, umAuthListener);
                }
                break;
            case R.id.ll_weixin://使用微信授权
                // For WeChat the analytics event is logged only once the app is found, unlike the
                // other platforms.
                if (!PackageCheck.isAppInstalled(mContext, "com.tencent.mm")) {
                    Toast.makeText(mContext, R.string.not_have_wechat, Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(mContext, "11.1.5");
                    Toast.makeText(mContext, R.string.login_jump_loading, Toast.LENGTH_SHORT).show();
                    mUmengShareAPI.doOauthVerify((LoginActivity) mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case R.id.ll_xinlang://使用新浪授权
                MobclickAgent.onEvent(mContext, "11.1.7");
                Toast.makeText(mContext, R.string.login_jump_loading, Toast.LENGTH_SHORT).show();
                mUmengShareAPI.doOauthVerify((LoginActivity) mContext, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.tv_back://退出
                // While a third-party login is pending the screen refuses to close and shows a
                // loading toast instead.
                if (isCheckLogin) {
                    Toast.makeText(mContext, R.string.data_loading, Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyBoardUtils.hideInputForce((LoginActivity) mContext);
                MobclickAgent.onEvent(mContext, "11.1.2");
                ((LoginActivity) mContext).finish();
                break;
            case R.id.tv_city://跳转选中国家列表
                KeyBoardUtils.hideInputForce((LoginActivity) mContext);
                Intent intent = new Intent(mContext, SelectActivity.class);
                // Request code 120 must match the onActivityResult branch that reads the selected
                // code back.
                startActivityForResult(intent, 120);
                break;
            case R.id.tv_forgot://忘记密码
                MobclickAgent.onEvent(mContext, "11.1.3");
                //忘记密码页面
                Intent forget_intent = new Intent(mContext, ForgotActivity.class);
                // Request code 117 pairs with the onActivityResult branch that fills in both the
                // country code and the phone number.
                startActivityForResult(forget_intent, 117);
                break;
            case R.id.tv_login://登录
                KeyBoardUtils.hideInputForce((LoginActivity) mContext);
                // Fields are checked in the order phone, password, country code; the first empty
                // one shows its toast and stops the login.
                if (TextUtils.isEmpty(ed_phone_num.getText().toString())) {
                    Toast.makeText(mContext, R.string.login_enter_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_password.getText().toString())) {
                    Toast.makeText(mContext, R.string.input_pwd, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tv_city.getText().toString())) {
                    Toast.makeText(mContext, R.string.login_select_city, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The country code sent is the text shown in tv_city, which onActivityResult sets.
                cityCode = tv_city.getText().toString();
                MobclickAgent.onEvent(mContext, "11.1.4");
                //请求登录
                RqUserLogin rqUserLogin = new RqUserLogin();
                rqUserLogin.setCountrycode(cityCode);
                rqUserLogin.setUsername(ed_phone_num.getText().toString());
                rqUserLogin.setPassword(ed_password.getText().toString());
                // Appending an empty string turns the device id into text for the request.
                rqUserLogin.setDeviceid(uuidFactory.getDeviceUuid() + "");
                // Password login does not set isCheckLogin, so the back button stays usable while
                // this request runs.
                fragmentPresenter.userLogin(rqUserLogin, UrlUtil.USER_LOGIN);
                break;
            case R.id.tv_register://注册
                MobclickAgent.onEvent(mContext, "11.1.9");
                // The register screen is started with null as its second argument, and no result
                // is awaited.
                RegisterActivity.startActivity(mContext, null);
                break;
        }
    }

    /**
     * 第三方登录回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Starting authorization shows the loading state and blocks back navigation until
            // onError, onCancel or updateUI clears the flag.
            showLoadingNoBack();
            isCheckLogin = true;
            Toast.makeText(mContext, R.string.authorization_jump, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            showLoadingNoBack();
            // A map without a name triggers a getPlatformInfo request that reports back through
            // this same listener; only a map that has a name goes on to registration.
            if (map.get("name") == null) {
                mUmengShareAPI.getPlatformInfo((LoginActivity) mContext,
                        share_media, umAuthListener);
            } else {
                RqOtherRegist rqOtherRegist = new RqOtherRegist();
                // Missing keys become empty strings, so a profile without gender sends gender as
                // an empty string rather than null.
                rqOtherRegist.setOpenid(map.get("uid") == null ? "" : map.get("uid"));
                rqOtherRegist.setHeadimg(map.get("iconurl") == null ? "" : map.get("iconurl"));
                rqOtherRegist.setRealname(map.get("name") == null ? "" : map.get("name"));
                rqOtherRegist.setGender(map.get("gender") == null ? "" : map.get("gender"));
                // Maps the platform to the open type string sent in the request; any other
                // platform leaves the open type unset.
                switch (share_media) {
                    case FACEBOOK:
                        rqOtherRegist.setOpentype("facebook");
                        break;
                    case QQ:
                        rqOtherRegist.setOpentype("qq");
                        break;
                    case WEIXIN:
                        rqOtherRegist.setOpentype("wechat");
                        break;
                    case SINA:
                        rqOtherRegist.setOpentype("sina");
                        break;
                }
                isCheckLogin = true;
                // The registration reply is tagged USER_LOGIN, so on success it takes the same
                // save-and-finish path in updateUI as a password login.
                fragmentPresenter.userOtherRegist(rqOtherRegist, UrlUtil.USER_LOGIN);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancels both hide loading and clear isCheckLogin, so the user can leave
            // or try again.
            throwable.printStackTrace();
            hideLoadingNoBack();
            isCheckLogin = false;
            Toast.makeText(mContext, R.string.authorization_error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoadingNoBack();
            isCheckLogin = false;
            Toast.makeText(mContext, R.string.authorization_cancle, Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 110 is acted on; other codes fall through to the super call.
        if (requestCode == 120 &&
                resultCode == 110) {
            cityCode = data.getStringExtra("number");
            // An empty returned code leaves tv_city unchanged and returns before the super call.
            if (TextUtils.isEmpty(cityCode)) {
                return;
            }
            tv_city.setText(cityCode);
            tv_city.setTextColor(Color.parseColor("#ffffff"));
        } else if (requestCode == 117 && resultCode ==
                110) {
            // This branch reads the code under the key cityCode and also copies back the phone
            // number.
            cityCode = data.getStringExtra("cityCode");
            if (TextUtils.isEmpty(cityCode)) {
                return;
            }
            tv_city.setText(cityCode);
            tv_city.setTextColor(Color.parseColor("#ffffff"));
            ed_phone_num.setText(data.getStringExtra("phoneNumber"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here for every later callback; the LoginActivity casts depend on it.
        mContext = context;
    }
}
