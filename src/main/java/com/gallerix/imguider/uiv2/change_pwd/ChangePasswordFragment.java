/*
 * Resets the signed-in user's password in two steps: the user requests a check code, then submits
 * it together with the new password typed twice. Both requests go through BaseModelV2 with the
 * stored login token, and their replies come back in SuccessData or ErrorData keyed by request id.
 * After a code is sent, a Timer thread counts sixty seconds down into i and posts each value to
 * doActionHandler, which updates the button on the main thread; i also acts as the gate, since a
 * new code is requested only while it is 0.
 */
package com.gallerix.imguider.uiv2.change_pwd;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChangePasswordFragment extends BaseFragment implements ResultData, View.OnClickListener {
    private Context mContext;
    private EditText edt_setup, ed_password, ed_check_num;
    private TextView tv_check;
    private BaseModelV2 modelV2;
    private Timer timer;
    /**
     * Seconds left in the countdown; 0 means idle and allows a code request.
     */
    private int i=0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        doActionHandler.removeMessages(1);
        // Cancelling the timer and clearing queued ticks keeps the handler off a destroyed layout;
        // resetting i lets a recreated view request a code again, since a countdown cut short
        // would otherwise leave it above 0.
        i = 0;
        super.onDestroyView();
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_change_pwd, container, false);
    }

    @Override
    public void findView(View view) {
        getTitleTV().setText(R.string.v2_reset_password);
        tv_check = (TextView) view.findViewById(R.id.tv_check);
        edt_setup = (EditText) view.findViewById(R.id.edt_setup);
        ed_password = (EditText) view.findViewById(R.id.ed_password);
        ed_check_num = (EditText) view.findViewById(R.id.ed_check_num);
        // The commit button's listener is set here, while setListener wires only the check-code
        // button.
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        getMenuBtn().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListener() {
        tv_check.setOnClickListener(this);
        tv_check.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initData() {
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    // Shows the check-code countdown on the button
    @SuppressLint("HandlerLeak")
    private Handler doActionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: i starts at 60 and is decremented before each send, so the button
                    // reads 59 after one second; the tick carrying 0 restores the label and stops
                    // the timer, and i stays 0 so requests are allowed again.
                    if (msg.arg1 > 0) {
                        tv_check.setText( msg.arg1+"");
                    } else {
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
                // Recreated after a finished countdown, because a cancelled Timer rejects new
                // tasks.
                if (timer == null) {
                    timer = new Timer();
                }
                i=60;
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
            // Shows a message and closes the host; the cast requires ChangePasswordActivity as
            // host.
            case UrlUtil.CHANGE_USER_PWD:
                Toast.makeText(mContext, mContext.getString(R.string.change_success), Toast.LENGTH_SHORT).show();
                ((ChangePasswordActivity)mContext).finish();
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> normalFailed, int resultId) {
        Toast.makeText(mContext, normalFailed.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    LoginActivity.startActivity(mContext, null);
                    return;
                }
                // Taps during a countdown are ignored.
                if( i==0)
                modelV2.getCheckCodePassword(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), UrlUtil.CHECK_CODE);
                break;
            case R.id.tv_commit:
                // Checks run in order: code, new password, confirmation, then equality of the two;
                // the first failure shows a message and stops.
                if (TextUtils.isEmpty(ed_check_num.getText().toString())) {
                    Toast.makeText(mContext, mContext.getString(R.string.enter_check_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edt_setup.getText().toString())) {
                    Toast.makeText(mContext, mContext.getString(R.string.v2_input_new_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed_password.getText().toString())) {
                    Toast.makeText(mContext, mContext.getString(R.string.v2_please_sure_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!edt_setup.getText().toString().equals(ed_password.getText().toString())) {
                    Toast.makeText(mContext, mContext.getString(R.string.v2_password_not_match), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The confirmation field is sent as the new password; the check above has made it
                // equal to the first entry.
                modelV2.changeUserPWD(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),
                        ed_check_num.getText().toString(),
                        ed_password.getText().toString(),
                        UrlUtil.CHANGE_USER_PWD);
                break;
        }
    }

}
