/*
 * Collects user feedback and submits it through FeedbackFragmentPresenter, which hands it to
 * FeedbackFragmentModel for the network call. The feedback is a category chosen by radio button,
 * advice text limited to 200 characters, and an optional phone or account. mContext is set in
 * onAttach and the presenter in loadView; the view wiring and the commit button both depend on
 * them. Results come back asynchronously through updateUI, keyed by result id. Under
 * UrlUtil.DATA_ERROR it shows an error or, on an authentication failure, clears the saved login
 * and resends without a token. Any other id clears the form and reports success.
 */
package com.gallerix.imguider.ui.feedback;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.EditLengthUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.RqFeekBack;

public class FeedbackFragment extends BaseFragment implements FeedbackFragmentContrat.View {
    private Context mContext;
    private EditText et_advice, et_phone;

    private RadioGroup rg_choose;
    private TextView tv_btm_size;
    /**
     * Starts at 1, so an untouched radio group still sends a category. It goes to the server as a
     * decimal string.
     */
    private int type = 1;//1:产品建议 2：问题留言,3:没有产品

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void findView(View layout) {

        rg_choose = (RadioGroup) layout.findViewById(R.id.radio_group);
        et_advice = (EditText) layout.findViewById(R.id.edt_req);
        et_phone = (EditText) layout.findViewById(R.id.edt_phone);
        tv_btm_size = (TextView) layout.findViewById(R.id.tv_btm_size);
        rg_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A checked id outside the three buttons matches no case and leaves type at its
                // previous value. This includes the -1 that RadioGroup reports when the group is
                // cleared.
                switch (checkedId) {
                    case R.id.rbt_advice:
                        type = 1;
                        break;
                    case R.id.ebt_error:
                        type = 2;
                        break;
                    case R.id.rbt_no_place:
                        type = 3;
                        break;
                }
            }
        });
        //字数限制：
        EditLengthUtil.setEditTextCountChangedDistinguish(mContext, et_advice, 200, tv_btm_size);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The commit action lives in the title bar. When there is no title parent, no submit
        // listener is attached and the form cannot be sent.
        if (getTitlePrarent() != null) {
            getTitleTV().setText(R.string.feedback);
            getMenuBtn().setVisibility(View.GONE);
            getMenuTv().setText(R.string.commit);
            getMenuTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the advice text is required and the phone field may be empty. The check
                    // runs on trimmed text, so whitespace-only advice is rejected.
                    if (TextUtils.isEmpty(et_advice.getText().toString().trim())) {
                        Toast.makeText(mContext, R.string.enter_your_feedback, Toast.LENGTH_SHORT).show();
                    } else {
                        RqFeekBack paramBean = new RqFeekBack();
                        paramBean.setType("" + type);
                        paramBean.setAccount(et_phone.getText().toString().trim());
                        paramBean.setContent(et_advice.getText().toString().trim());
                        // A logged-in user's token goes with the request; otherwise an empty token
                        // is used. The authentication-failure path in updateUI also falls back to
                        // the empty token.
                        if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                            fragmentPresenter.commitFeedBack(UrlUtil.USER_FEED_BACK, "", paramBean);
                        } else {
                            fragmentPresenter.commitFeedBack(UrlUtil.USER_FEED_BACK, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), paramBean);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void updateUI(Object scenics, int resultID) {

        switch (resultID) {
            case UrlUtil.DATA_ERROR:
                if (scenics instanceof NormalFailed) {
                    NormalFailed failed = (NormalFailed) scenics;
                    // On an authentication failure the stored login is cleared. The form is
                    // rebuilt from the current field text and resent with an empty token under
                    // result id 24, so the retry's outcome returns to this method again.
                    if (failed.getErrorType() == NormalFailed.ErrorType.AUTHENTICATE_FAILED) {
                        PreferenceUtils.INSTANCE.saveUserInfo(null);
                        RqFeekBack paramBean = new RqFeekBack();
                        paramBean.setType("" + type);
                        paramBean.setAccount(et_phone.getText().toString().trim());
                        paramBean.setContent(et_advice.getText().toString().trim());
                        fragmentPresenter.commitFeedBack(24, "", paramBean);
                    } else {
                        // Any other failure is told, and the form keeps what was written.
                        Toast.makeText(mContext, TextUtils.isEmpty(failed.getErrorMsg())
                                ? mContext.getString(R.string.data_error) : failed.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Any result id other than DATA_ERROR counts as a successful commit, for example
            // UrlUtil.USER_FEED_BACK from a normal submit. The returned object is not read.
            default:
                et_phone.setText("");
                et_advice.setText("");
                Toast.makeText(mContext, R.string.commit_success, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Created for each inflated view in loadView and null until then. The click handler and
     * updateUI both rely on loadView having run.
     */
    private FeedbackFragmentPresenter fragmentPresenter;

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        fragmentPresenter = new FeedbackFragmentPresenter(this);
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    /**
     * The argument is ignored; this fragment uses the presenter that loadView creates.
     */
    @Override
    public void initPresenter(FeedbackFragmentContrat.Presenter presenter) {

    }

    /**
     * These loading callbacks are left empty. Feedback about a commit reaches the user only
     * through the toasts in updateUI.
     */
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
}
