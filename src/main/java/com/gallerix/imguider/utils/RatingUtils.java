/*
 * Builds MaterialDialog rating dialogs for one item whose union id is passed in at construction.
 * showRating opens a read-only dialog that displays an existing score. show opens an editable
 * dialog: its positive button sends the chosen stars through RealHttpInstance.ratingLine and
 * reports the result to an optional OnRatingStatusListener. Both dialogs inflate
 * layout_rating_dialog, and dismiss closes the current dialog and drops the held references.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalResult;
import com.gallerix.imguider.utils.networkutil.realhttp.RealCallback;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import okhttp3.Call;
import okhttp3.Response;

public class RatingUtils {
    private Context mContext;
    private String mUnionid;
    private MaterialDialog mDialog;
    private RatingBar mRatingBar;
    private TextView mRatingTv;
    private View mContentView;
    private OnRatingStatusListener mRatingListener;
    /**
     * Nothing here sets it to true, so the editable dialog cannot be cancelled by tapping outside
     * it.
     */
    private boolean isDismiss = false;

    public RatingUtils(Context context, String unionid) {
        mContext = context;
        mUnionid = unionid;
    }

    //显示已经评价的分数
    public void showRating(String score) {
        if (score != null) {
            // Scores are on a tenfold scale: "37" becomes 3.7 and rounds up to 4 stars. A
            // non-numeric string throws NumberFormatException, and a null score shows nothing.
            float scoreF = (float) Math.ceil(Double.valueOf(score) / 10);
            mDialog = new MaterialDialog.Builder(mContext)
                    .title(R.string.my_commit)
                    .canceledOnTouchOutside(true)
                    .customView(R.layout.layout_rating_dialog, true)
                    .positiveText(R.string.yes_got_it)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mDialog.dismiss();
                        }
                    }).build();
            mContentView = mDialog.getCustomView();
            mRatingBar = (RatingBar) mContentView.findViewById(R.id.rating_bar_dialog_commits);
            mRatingBar.setRating(scoreF);
            // Indicator mode makes the bar display-only, so the user cannot change the shown
            // score.
            mRatingBar.setIsIndicator(true);
            mDialog.show();
        }
    }

    public void show() {
        mDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.commits)
                .canceledOnTouchOutside(isDismiss)
                .customView(R.layout.layout_rating_dialog, true)
                .positiveText(R.string.positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // mRatingBar is assigned right after build() below, before the dialog is
                        // shown, so it is normally present when the button is tapped.
                        if (mRatingBar != null) {
                            final float rating = mRatingBar.getRating();
                            // Needs a stored login: if getLoginUserInfo() returns null, this line
                            // throws NullPointerException.
                            String token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
                            // Stars are rounded up and then scaled by ten before sending; for
                            // example, 3.5 stars becomes 4 and is sent as 40.
                            RealHttpInstance.ratingLine(mUnionid, (int) (Math.ceil(rating)) * 10, "", token, new RealCallback() {
                                @Override
                                public void onSuccess(NormalResult<Call, Response> result) {
                                    if (mRatingListener != null) {
                                        // The listener receives the unrounded value times ten, so
                                        // the same 3.5 stars is reported as 35 while the server
                                        // got 40. On success the dialog is closed only inside this
                                        // listener check.
                                        mRatingListener.onRatingSucceed(mUnionid, (int) (rating * 10));
                                        if (mDialog != null) {
                                            mDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(NormalFailed<Call> error) {
                                    if (mRatingListener != null) {
                                        mRatingListener.onRatingFailed(mUnionid);
                                    }
                                    // On failure the dialog closes whether or not a listener is
                                    // set.
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                })
                .negativeText(R.string.negative)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mDialog.dismiss();
                    }
                }).build();
        mContentView = mDialog.getCustomView();
        mRatingBar = (RatingBar) mContentView.findViewById(R.id.rating_bar_dialog_commits);
        mRatingTv = (TextView) mContentView.findViewById(R.id.tv_rating_dialog);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (mRatingTv != null) {
                    String ratingStr = null;
                    // Maps the current star value to a label; for example, 2.5 falls in the second
                    // band and shows R.string.dissatisfied. Any value above 5 leaves ratingStr
                    // null, which clears the text.
                    if (rating < 2) {
                        ratingStr = mContext.getString(R.string.very_dissatisfied);
                    } else if (rating < 3) {
                        ratingStr = mContext.getString(R.string.dissatisfied);
                    } else if (rating < 4) {
                        ratingStr = mContext.getString(R.string.rating3);
                    } else if (rating < 5) {
                        ratingStr = mContext.getString(R.string.rating4);
                    } else if (rating == 5) {
                        ratingStr = mContext.getString(R.string.rating5);
                    }
                    mRatingTv.setText(ratingStr);
                }
            }
        });
        mDialog.show();
    }

    /**
     * Afterwards mContext is null, so show and showRating have no context to build a dialog from;
     * use a new instance for another dialog. The listener and the label view are kept.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mContext = null;
        mUnionid = null;
        mDialog = null;
        mRatingBar = null;
        mContentView = null;
    }

    public interface OnRatingStatusListener {
        /**
         * rating is the star value times ten, as passed from the success callback in show.
         */
        void onRatingSucceed(String unionid, float rating);

        void onRatingFailed(String unionid);
    }

    public OnRatingStatusListener getRatingListener() {
        return mRatingListener;
    }

    public void setRatingListener(OnRatingStatusListener mRatingListener) {
        this.mRatingListener = mRatingListener;
    }
}
