/*
 * Resets a password from a country code picked in SelectActivity plus a phone number, verification
 * code and new password, submitted through ForgotFragmentPresenter and ForgotFragmentModel.
 * Tapping the code link sends a code request and starts a 60-second countdown. During it, a Timer
 * thread posts one message per second to doActionHandler, which updates the link text. timer,
 * countdown and canGetCheckCode are shared by the click handler, the timer task, the handler and
 * onDestroyView. After a successful reset, the country code and phone number go back to the
 * hosting ForgotActivity with result code 110 and the activity finishes.
 */
package com.gallerix.imguider.ui.forgot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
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
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;
import com.gallerix.imguider.utils.networkutil.requestbean.RqRegisterAndForgotPW;
import com.gallerix.imguider.weight.KeyBoardUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ForgotFragment extends BaseFragment implements View.OnClickListener, ForgotFragmentContrat.View {
    private TextView tv_city, tv_register, tv_check, tv_back;
    private EditText ed_check_num, ed_password, ed_phone_num;
    private ImageView img_show_password;
    private Context context;
    /**
     * Created on the first code request and cancelled and set to null when the countdown ends or
     * the view is destroyed. Each later request therefore gets a fresh Timer.
     */
    private Timer timer;
    /**
     * Blocks the code button while the 60-second countdown runs. It is set back to true when the
     * countdown reaches 0 or the view is destroyed.
     */
    private boolean canGetCheckCode = true;
    /**
     * Seconds left. The timer task decrements it and copies it into each message's arg1, so the
     * handler never reads the field itself.
     */
    private int countdown;
    /**
     * Null until a selection arrives in onActivityResult; the code request refuses to run while it
     * is empty.
     */
    private String cityCode;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // A new presenter is created with each inflated view; the click handlers and updateUI rely
        // on it being set.
        fragmentPresenter = new ForgotFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_forgot, container, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for toasts and intents and cast to ForgotActivity in several places, so this
        // fragment must be attached to a ForgotActivity.
        this.context = context;
    }

    @Override
    public void findView(View layout) {
        tv_city = (TextView) layout.findViewById(R.id.tv_city);
        tv_register = (TextView) layout.findViewById(R.id.tv_register);
        tv_check = (TextView) layout.findViewById(R.id.tv_check);
        tv_back = (TextView) layout.findViewById(R.id.tv_back);
        tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        ed_check_num = (EditText) layout.findViewById(R.id.ed_check_num);
        ed_password = (EditText) layout.findViewById(R.id.ed_password);
        ed_phone_num = (EditText) layout.findViewById(R.id.ed_phone_num);
        img_show_password = (ImageView) layout.findViewById(R.id.img_show_password);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        tv_city.setOnClickListener(this);
        tv_back.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                KeyBoardUtils.hideInputForce(((ForgotActivity) context));
                ((ForgotActivity) context).finish();
                break;
            case R.id.tv_city:
                Intent intent = new Intent(context, SelectActivity.class);
                // Request code 110 is matched in onActivityResult, which also requires the result
                // code to be 110.
                startActivityForResult(intent, 110);
                break;
            case R.id.img_show_password:
                // Toggling happens only when a password has been typed. The test compares against
                // the shared HideReturnsTransformationMethod instance, so any other state,
                // including the field's initial one, counts as hidden and the first tap reveals
                // the text.
                if (!TextUtils.isEmpty(ed_password.getText().toString())) {
                    if (ed_password.getTransformationMethod() != HideReturnsTransformationMethod.getInstance()) {
                        ed_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    } else {
                        ed_password.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码

                    }
                }
                break;
            case R.id.tv_register:
                KeyBoardUtils.hideInputForce(((ForgotActivity) context));
                // Fields are checked in the order phone, password, code; the first empty one gets
                // a toast and the break skips the request. The text is not trimmed, so spaces
                // alone pass these checks.
                if (TextUtils.isEmpty(ed_phone_num.getText().toString())) {
                    Toast.makeText(context, R.string.login_enter_number, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(ed_password.getText().toString())) {
                    Toast.makeText(context, R.string.login_enter_pwd, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(ed_check_num.getText().toString())) {
                    Toast.makeText(context, R.string.enter_check_code, Toast.LENGTH_SHORT).show();
                    break;
                }

                // The country code comes from the last city selection, and the other fields are
                // sent exactly as typed.
                RqRegisterAndForgotPW rqRegister = new RqRegisterAndForgotPW();
                rqRegister.setCountrycode(cityCode);
                rqRegister.setUsername(ed_phone_num.getText().toString());
                rqRegister.setEncode(ed_check_num.getText().toString());
                rqRegister.setPassword(ed_password.getText().toString());
                fragmentPresenter.userForgotPassword(rqRegister, UrlUtil.USER_FORGOT_PASSWORD);
                break;
            //获取验证码
            case R.id.tv_check:
                // While a countdown runs, taps on the link are ignored without any message.
                if (canGetCheckCode) {
                    if (TextUtils.isEmpty("" + ed_phone_num.getText().toString())) {
                        Toast.makeText(context, R.string.login_enter_number, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(cityCode)) {
                        Toast.makeText(context, R.string.login_select_city, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    RqCheckCode paramBean = new RqCheckCode();
                    paramBean.setCountrycode(cityCode);
                    paramBean.setCellphone("" + ed_phone_num.getText().toString());
                    paramBean.setUsage(1);
                    fragmentPresenter.getCheckCode(paramBean, UrlUtil.CHECK_CODE);

                    // The countdown starts as soon as the request is sent, without waiting for its
                    // result, so a failed request still locks the link for 60 seconds. Every path
                    // that cancels the timer also nulls it, so a non-null timer here has not been
                    // cancelled.
                    if (timer == null)
                        timer = new Timer();
                    countdown = 60;
                    canGetCheckCode = false;
                    // The first tick comes after 1 s, then one per second. countdown goes from 60
                    // to 59 on the first tick and reaches 0 on the 60th, about 60 s after the tap,
                    // when the handler ends the countdown. The task runs on the Timer thread, so
                    // it only sends a message and leaves the view to the handler.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            countdown--;
                            message.arg1 = countdown;
                            doActionHandler.sendMessage(message);
                        }
                    }, 1000, 1000);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply carrying both request code 110 and result code 110 is used. Its "number"
        // extra becomes both the stored code and the label text.
        if (requestCode == 110 && resultCode == 110) {
            cityCode = data.getStringExtra("number");
            tv_city.setText(data.getStringExtra("number"));
            tv_city.setTextColor(Color.parseColor("#ffffff"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer and removing queued messages keeps ticks from reaching tv_check after
        // its view is gone. Resetting the flag lets a recreated view request a code at once.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        doActionHandler.removeMessages(1);
        canGetCheckCode = true;
        super.onDestroyView();
    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs the fragment. Messages sent from the Timer thread are handled there.
     */
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A positive arg1 shows the seconds left; at 0 the flag, label and timer are
                    // reset together, ending the countdown.
                    if (msg.arg1 > 0) {
                        tv_check.setText(msg.arg1 + "");
                    } else {
                        canGetCheckCode = true;
                        tv_check.setText(R.string.get_check_code);
                        if (timer != null) {
                            timer.cancel();
                            timer.purge();
                            timer = null;
                        }
                    }
                    break;
            }
        }
    };


    private ForgotFragmentPresenter fragmentPresenter;

    /**
     * The argument is ignored; this fragment uses the presenter created in loadView.
     */
    @Override
    public void initPresenter(ForgotFragmentContrat.Presenter presenter) {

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
     * Only a reset success and DATA_ERROR are acted on. Any other id is ignored, including a
     * successful code request under UrlUtil.CHECK_CODE.
     */
    @Override
    public void updateUI(Object scenics, int resultID) {

        switch (resultID) {
            case UrlUtil.USER_FORGOT_PASSWORD:
                Intent intent = new Intent();
                // The label text is returned under "cityCode"; after a selection it holds the same
                // value as cityCode.
                intent.putExtra("cityCode", tv_city.getText().toString());
                intent.putExtra("phoneNumber", ed_phone_num.getText().toString());
                ((ForgotActivity) context).setResult(110, intent);
                ((ForgotActivity) context).finish();
                Toast.makeText(context, R.string.change_success_jump_login, Toast.LENGTH_SHORT).show();
                break;
            case UrlUtil.DATA_ERROR:
                // ForgotFragmentModel delivers every failure under DATA_ERROR with a NormalFailed
                // as the object, so the cast holds for them. The message is shown as it is.
                NormalFailed<Call> failed = (NormalFailed<Call>) scenics;
                Toast.makeText(context, failed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                break;

        }

    }
}
