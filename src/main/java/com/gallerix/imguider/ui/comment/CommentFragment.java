/*
 * Lets the user rate a line with stars and a short comment, then submit both. Tapping the menu
 * text shows a blocking loader and sends the rounded score, the text and the login token through
 * CommentModel with request id 31. The model calls back into SuccessData or ErrorData, and both
 * hide the loader. On success a dialog confirms, and its button hands the score and line id back
 * to the calling activity and closes it. The "lineId" argument must be set before the fragment is
 * shown.
 */
package com.gallerix.imguider.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.EditLengthUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.weight.RatingBar;

import okhttp3.Call;

public class CommentFragment extends BaseFragment
                 implements ResultData   {
    private EditText edt_comment;
    private RatingBar rtb_guider_star;
    private CommentModel commentModel;
    private TextView tv_btm_size;
    /**
     * Set in onAttach; findView and the callbacks read it, so they must run after attach.
     */
    private Context mContext;

    public CommentFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // Created before inflation with this fragment as its ResultData receiver, so it exists by
        // the time findView attaches the submit listener.
        commentModel = new CommentModel(this);
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void findView(View view) {
        getMenuTv().setText(mContext.getString(R.string.commit));
        getMenuBtn().setVisibility(View.GONE);
        getMenuTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingNoBack();
                // The star step is rounded up and scaled by ten, e.g. 3.5 stars gives ceil(3.5) =
                // 4, then 40. Appending "" leaves the text unchanged. The id 31 must match the
                // case in SuccessData.
                commentModel.ratingLine(getArguments().getString("lineId"),
                        (float) Math.ceil(rtb_guider_star.getStarStep()) * 10,edt_comment.getText().toString()+"",
                        PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(),31);
            }
        });
        getTitleTV().setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
        getTitleTV().setText(R.string.v2_add_comment);
        tv_btm_size = view.findViewById(R.id.tv_btm_size);
        edt_comment = view.findViewById(R.id.edt_comment);
        rtb_guider_star = view.findViewById(R.id.rtb_guider_star);
        // Limits the comment to 100 characters and shows the count in tv_btm_size.
        EditLengthUtil.setEditTextCountChangedDistinguish(mContext,edt_comment,100,tv_btm_size);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        hideLoadingNoBack();
        switch (resultId) {
            case 31:
                // The box is cleared only once the rating has been accepted.
                edt_comment.setText("");
                new MaterialDialog.Builder(mContext)
                        .title(R.string.qus_commit_success)
                        .positiveText(R.string.ensure)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent();
                                // The raw star step is returned here, e.g. 3.5, not the scaled 40
                                // that was submitted.
                                intent.putExtra("score",rtb_guider_star.getStarStep());
                                intent.putExtra("lineid",getArguments().getString("lineId"));
                                // The caller receives result code 698 with "score" and "lineid"
                                // extras.
                                getActivity().setResult(698,intent);
                                getActivity().finish();
                            }
                        })
                        .show();
				break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Every failure is handled the same way, whatever its result id: the loader is hidden and
        // the error message is toasted.
        hideLoadingNoBack();
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }
}
