/*
 * Registration screen that collects a phone number, password, verification code and a country code
 * picked in SelectActivity, and sends requests through RegisterFragmentPresenter. Results come
 * back through updateUI, keyed by a UrlUtil result id. A register success stores the user and
 * opens MainActivity, a code success starts a 60-second countdown, and DATA_ERROR shows the
 * message. The countdown runs on a Timer thread that posts each tick to doActionHandler, which
 * updates tv_check and re-enables code requests at zero. Click handling, the handler and updateUI
 * share canGetCheckCode, timer and i, and onDestroyView stops the timer and clears pending ticks.
 */
package com.gallerix.imguider.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;
import com.gallerix.imguider.utils.networkutil.responsebean.RpLoginInfo;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,RegisterFragmentContrat.View
{

    /**
     * Created in loadView, so it exists before any click can trigger a request.
     */
    private RegisterFragmentPresenter fragmentPresenter;
    /**
     * Host context saved in onAttach; it is used for toasts and cast to RegisterActivity, so the
     * host must be a RegisterActivity or the cast throws.
     */
    private Context context;
    private TextView tv_back,tv_city,tv_register,tv_check;
    private EditText ed_check_num,ed_password,ed_phone_num;
    /**
     * Country code from SelectActivity, required before a code request; the register path
     * overwrites it with tv_city's text.
     */
    private String cityCode;
    private ImageView img_show_password;
    private Timer timer;
    /**
     * Remaining countdown seconds, decremented on the Timer thread and sent as arg1.
     */
    private int i;
    /**
     * False while a code request is pending or a countdown runs, so repeated taps send no extra
     * code requests.
     */
    private boolean canGetCheckCode =true;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        fragmentPresenter = new RegisterFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void findView(View view) {
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ed_check_num = (EditText) view.findViewById(R.id.ed_check_num);
        ed_password = (EditText) view.findViewById(R.id.ed_password);
        ed_phone_num = (EditText) view.findViewById(R.id.ed_phone_num);
        img_show_password = (ImageView) view.findViewById(R.id.img_show_password);
    }

    @Override
    public void setListener() {
        tv_back.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        img_show_password.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_show_password:
                //显示的时候直接显示文字。
                if (TextUtils.isEmpty(ed_password.getText().toString())){
                    return;
                }
                // Compares against the shared singleton: any other method, including password
                // masking, switches to plain text, and plain text switches back.
                if (ed_password.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
                    img_show_password.setBackground(ContextCompat.getDrawable(context, R.drawable.visible));
                    ed_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    img_show_password.setBackground(ContextCompat.getDrawable(context, R.drawable.invisible));
                    ed_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_back:
                KeyBoardUtils.hideInputForce((RegisterActivity)context);
                ((RegisterActivity)context).finish();
                break;
            case R.id.tv_check:
                //发送获取验证码请求
                if (canGetCheckCode){
                    // Checks the phone number, then the country code; if either is missing, a
                    // toast appears and canGetCheckCode stays true.
                    if (TextUtils.isEmpty((ed_phone_num.getText().toString()) + ""))
                    {
                        Toast.makeText(context, getString(R.string.login_enter_number), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty((cityCode))){
                        Toast.makeText(context, getString(R.string.login_select_city), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RqCheckCode rqCheckCode = new RqCheckCode();
                    rqCheckCode.setCountrycode(cityCode);
                    rqCheckCode.setCellphone((ed_phone_num.getText().toString()) + "");
                    rqCheckCode.setUsage(0);
                    // Cleared before the request so further taps are ignored until updateUI either
                    // starts the countdown or re-enables requests on DATA_ERROR.
                    canGetCheckCode = false;
                    fragmentPresenter.getCheckCode(rqCheckCode, UrlUtil.CHECK_CODE);
                }
                break;
            case R.id.tv_city:
                KeyBoardUtils.hideInputForce((RegisterActivity)mContext);
                intent = new Intent(context, SelectActivity.class);
                // Request code 110 is matched in onActivityResult, which also expects result code
                // 110.
                startActivityForResult(intent,110);
                break;
            case R.id.tv_register:
                //发送注册请求，
                KeyBoardUtils.hideInputForce((RegisterActivity)context);
               if (TextUtils.isEmpty(ed_phone_num.getText().toString())){
                    Toast.makeText(context, getString(R.string.login_enter_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_password.getText().toString())){
                    Toast.makeText(context, getString(R.string.login_enter_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_check_num.getText().toString())){
                    Toast.makeText(context, R.string.enter_check_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The city check reads tv_city's text, and that text becomes the country code sent
                // with the request.
                if (TextUtils.isEmpty(tv_city.getText().toString())){
                    Toast.makeText(context, getString(R.string.login_select_city), Toast.LENGTH_SHORT).show();
                    return;
                }
                cityCode = tv_city.getText().toString();
                RqRegisterAndForgotPW rqRegisterAndForgotPW = new RqRegisterAndForgotPW();
                rqRegisterAndForgotPW.setCountrycode(cityCode);
                rqRegisterAndForgotPW.setEncode(ed_check_num.getText().toString());
                rqRegisterAndForgotPW.setPassword(ed_password.getText().toString());
                rqRegisterAndForgotPW.setUsername(ed_phone_num.getText().toString());
                // Success arrives in updateUI as USER_REGISTER and failure as DATA_ERROR.
                fragmentPresenter.userRegister(rqRegisterAndForgotPW, UrlUtil.USER_REGISTER);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the thread that constructs the fragment, so handleMessage runs there and can
     * touch views; the Timer thread only posts messages.
     */
    private Handler doActionHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    // Ticks 59 down to 1 show the remaining seconds. The tick carrying 0 restores
                    // the label, re-enables code requests and stops the timer, 60 seconds after
                    // the code was sent.
                    if (msg.arg1 > 0)
                    {
                        tv_check.setText("" + msg.arg1);
                    } else
                    {
                        canGetCheckCode = true;
                        tv_check.setText(R.string.get_check_code);
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            // Nulled because a cancelled Timer cannot schedule again; the next
                            // code success creates a new one.
                            timer = null;
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the city picker's result, whose data must then carry a "number" extra.
        if (requestCode == 110&&resultCode == 110)
        {
            // An empty selection returns early and keeps the previous cityCode.
            String number = data.getStringExtra("number");
            if (TextUtils.isEmpty(number)){
                return;
            }
            cityCode = number;
            tv_city.setText(cityCode);
            tv_city.setTextColor(Color.parseColor("#ffffff"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initPresenter(RegisterFragmentContrat.Presenter presenter) {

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
    public void updateUI(Object data, int resultId) {
        switch (resultId){
            // Stores the returned info and opens MainActivity with it; this fragment does not
            // finish its activity here.
            case UrlUtil.USER_REGISTER:
                if (data instanceof RpLoginInfo){
                    RpLoginInfo info = (RpLoginInfo) data;
                    Toast.makeText(context,R.string.register_success_jump_main, Toast.LENGTH_SHORT).show();
                    //保存返回的用户信息。
                    PreferenceUtils.INSTANCE.saveUserInfo(info);
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("userInfo", info);
                    context.startActivity(intent);
                }
                break;

            case UrlUtil.CHECK_CODE:
                // A new Timer is made only when none exists; a timer left from an earlier
                // countdown is reused.
                if (timer == null) {
                    timer = new Timer();
                }
                // Starts at 60 and the first tick runs after one second, so the label reads 59, 58
                // and so on, once a second.
                i = 60;
                canGetCheckCode = false;
                timer.scheduleAtFixedRate(new TimerTask()
                {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        i--;
                        message.arg1 = i;
                        doActionHandler.sendMessage(message);
                    }
                }, 1000, 1000);
                break;

            // Failures of both requests land here. The flag is reset only when no countdown runs;
            // during a countdown, its end re-enables requests.
            case UrlUtil.DATA_ERROR:
                if (timer == null) {
                    canGetCheckCode = true;
                }
                if (data instanceof NormalFailed){
                    NormalFailed<Call> normalFailed = (NormalFailed) data;
                    Toast.makeText(context, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and dropping queued ticks keeps the handler from updating views after
        // they are gone; the flag reset lets a recreated view request a code again.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        doActionHandler.removeMessages(1);
        canGetCheckCode = true;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because the click handlers and updateUI use this field as their context.
        this.context = context;
    }
}
