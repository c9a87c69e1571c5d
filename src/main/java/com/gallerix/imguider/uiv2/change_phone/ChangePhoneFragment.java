/*
 * Lets a signed-in user bind a phone number or replace the bound one, then hands the new number
 * back to the host activity. loadView picks the layout from the stored username and sets isBind,
 * which findView then reads to fill the title and either the current number or the password field.
 * The user picks a country code through SelectActivity, requests a check code and submits; replies
 * from BaseModelV2 arrive in SuccessData or ErrorData keyed by request id. A Timer thread counts
 * sixty seconds down and posts each tick to doActionHandler, and canGetCheckCode gates new code
 * requests throughout.
 */
package com.gallerix.imguider.uiv2.change_phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.select_city.SelectActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.AuthenticationPhoneBean;
import com.gallerix.imguider.utils.networkutil.requestbean.RqCheckCode;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChangePhoneFragment extends BaseFragment implements ResultData, View.OnClickListener {
    private Context mContext;
    private EditText ed_phone_num, ed_check_num, ed_password;
    private TextView tv_check, tv_city, tv_commit, tv_phone;
    /**
     * Country code chosen in SelectActivity; while empty it blocks both the code request and the
     * submit.
     */
    private String cityCode;
    private BaseModelV2 modelV2;
    /**
     * Non-null only while a countdown runs; set back to null after cancel because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown, decremented on the Timer thread and copied into each message.
     */
    private int i;
    private boolean isBind = false;
    /**
     * True when a check-code request may be sent; cleared when one is sent, and set again when the
     * countdown ends, on an error with no countdown running, or when the view is destroyed.
     */
    private boolean canGetCheckCode = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        View view;
        // A non-empty stored username means a number is already bound, so the change layout is
        // shown; a missing user record or an empty username gives the bind layout, which also
        // holds a password field.
        if (PreferenceUtils.INSTANCE.getUserInfoDetailV2() != null) {
            String mPhone = PreferenceUtils.INSTANCE.getUserInfoDetailV2().getUsername();
            if (!TextUtils.isEmpty(mPhone)) {
                isBind = true;
                view = inflater.inflate(R.layout.fragment_change_phone, container, false);
            } else {
                isBind = false;
                view = inflater.inflate(R.layout.fragment_bind_phone, container, false);
            }
        } else {
            isBind = false;
            view = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        }
        return view;
    }

    @Override
    public void findView(View view) {
        // isBind is set in loadView, so this relies on loadView running first; ed_password is
        // looked up only in the bind layout and stays null in the change layout, which onClick
        // checks for.
        if (isBind) {
            getTitleTV().setText(R.string.v2_change_phone);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_phone.setText(PreferenceUtils.INSTANCE.getUserInfoDetailV2().getCountrycode()
                    + "  " + PreferenceUtils.INSTANCE.getUserInfoDetailV2().getUsername());
        } else {
            getTitleTV().setText(R.string.v2_bind_phone);
            ed_password = (EditText) view.findViewById(R.id.ed_password);
        }
        getMenuBtn().setVisibility(View.INVISIBLE);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        ed_phone_num = (EditText) view.findViewById(R.id.ed_phone_num);
        ed_check_num = (EditText) view.findViewById(R.id.ed_check_num);
    }

    @Override
    public void setListener() {
        tv_city.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    // Shows the check-code countdown and re-enables the button when it ends
    @SuppressLint("HandlerLeak")
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with what 1 come from the countdown task. Example: i starts at 60 and is
            // decremented before sending, so the button shows 59 after one second and 1 after 59
            // seconds; the message carrying 0 restores the label, re-allows requests and stops the
            // timer.
            switch (msg.what) {
                case 1:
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

    @Override
    public void SuccessData(Object successData, int resultId) {
        switch (resultId) {
            case UrlUtil.CHECK_CODE:
                // Replaces a timer nulled by an earlier finished countdown, since scheduling on a
                // cancelled Timer throws.
                if (timer == null) {
                    timer = new Timer();
                }
                i = 60;
                canGetCheckCode = false;
                // First tick after one second, then one per second; the task runs on the Timer
                // thread, so it only posts to doActionHandler instead of touching views.
                timer.scheduleAtFixedRate(new TimerTask() {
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
            // The bind or change succeeded: the entered number goes back to the caller under
            // "phone" with result code 115 and the host is finished; the cast requires the
            // fragment to sit in ChangePhoneActivity.
            case UrlUtil.AUTHENTICATION_PHONE_BEAN:
                Toast.makeText(mContext, mContext.getString(R.string.v2_bind_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("phone", ed_phone_num.getText().toString());
                ((ChangePhoneActivity) mContext).setResult(115, intent);
                ((ChangePhoneActivity) mContext).finish();
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int resultId) {
        // A null timer means no countdown is running, so a failed code request can be retried at
        // once; during a countdown the flag stays false until it ends.
        if (timer == null) {
            canGetCheckCode = true;
        }
        Toast.makeText(mContext, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                if (canGetCheckCode) {
                    if (TextUtils.isEmpty(ed_phone_num.getText().toString())) {
                        Toast.makeText(mContext, mContext.getString(R.string.login_enter_number), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(cityCode)) {
                        Toast.makeText(mContext, mContext.getString(R.string.login_select_city), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RqCheckCode rqCheckCode = new RqCheckCode();
                    rqCheckCode.setCountrycode(cityCode);
                    rqCheckCode.setCellphone(ed_phone_num.getText().toString());
                    rqCheckCode.setUsage(0);
                    // Cleared before sending so repeat taps are ignored while the request is in
                    // flight.
                    canGetCheckCode = false;
                    modelV2.getCheckCode(rqCheckCode, UrlUtil.CHECK_CODE);
                }
                break;
            case R.id.tv_commit:
                // Checks run in this order: login, country code, number, check code, then password
                // only when the bind layout supplied a password field; the first failure shows a
                // message and stops.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    LoginActivity.startActivity(mContext, null);
                    return;
                }
                if (TextUtils.isEmpty(cityCode)) {
                    Toast.makeText(mContext, getString(R.string.login_select_city), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_phone_num.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.login_enter_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_check_num.getText().toString())) {
                    Toast.makeText(mContext, R.string.enter_check_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ed_password != null && TextUtils.isEmpty(ed_password.getText().toString())) {
                    Toast.makeText(mContext, getString(R.string.login_enter_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }

                AuthenticationPhoneBean authenticationPhoneBean = new AuthenticationPhoneBean();
                authenticationPhoneBean.setCellphone(ed_phone_num.getText().toString());
                authenticationPhoneBean.setCountrycode(cityCode);
                authenticationPhoneBean.setEncode(ed_check_num.getText().toString());
                if (ed_password != null)
                    authenticationPhoneBean.setPassword(ed_password.getText().toString());


                // The stored login token authorizes the call; the reply comes back under
                // AUTHENTICATION_PHONE_BEAN.
                modelV2.authenticationPhone(
                        PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                        authenticationPhoneBean,
                        UrlUtil.AUTHENTICATION_PHONE_BEAN);
                break;
            case R.id.tv_city:
                Intent testIntent = new Intent(mContext, SelectActivity.class);
                startActivityForResult(testIntent, 120);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and drops queued ticks so doActionHandler no longer writes to views
        // of a destroyed layout; the flag reset lets a recreated view request a code again.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 for request 120 is accepted; the country code arrives in the
        // "number" extra.
        if (requestCode == 120 && resultCode == 110) {
            // A missing or empty code leaves the label and cityCode unchanged.
            String number = data.getStringExtra("number");
            if (!TextUtils.isEmpty(number)) {
                cityCode = number;
                tv_city.setText(cityCode);
            }
        }
    }
}
