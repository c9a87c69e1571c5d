/*
 * Builds a small popup menu of four ImageTextButtons from an inflated layout, sized 120 by 160 dp.
 * Each button click first notifies the optional OnPopupWindowFunction listener and then runs the
 * window's own action: toggling the stored continuous_play_key flag, starting MainActivity, or
 * calling an empty handler. The popup, its buttons and its listeners are built only when the
 * constructor gets a non-null context. Without one, showAsDropDown and dismiss do nothing.
 */
package com.gallerix.imguider.ui.playaudio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.gallerix.imguider.R;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.weight.ImageTextButton;

public class APMoreWindow {

    /**
     * Used for strings, dp conversion and starting MainActivity. It stays null, and nothing else
     * is built, when the constructor receives null.
     */
    private Context mContext;

    private PopupWindow mPopWindow;

    private View mContentView;

    private ImageTextButton mBtnContinuousPlay;
    private ImageTextButton mBtnCommit;
    private ImageTextButton mBtnFeedBack;
    private ImageTextButton mBtnBackHome;

    /**
     * Only element 0 is read, as the comment button's label. A null or empty array throws while
     * the view is being built.
     */
    private String[] mBtnTexts;

    /**
     * May be null. When set, it is called before the window's own action for the same button.
     */
    private OnPopupWindowFunction mOnFunctionListener;

    public APMoreWindow(Context context, String[] btnTexts) {
        mContext = context;
        mBtnTexts = btnTexts;

        // A null context leaves mContentView and mPopWindow null, so showAsDropDown and dismiss
        // become no-ops.
        if (context != null) {
            mContentView = LayoutInflater.from(context).inflate(R.layout.ap_more_popwindow_layout,
                    null, false);
            initContentView();
        }

    }

    public OnPopupWindowFunction getOnFunctionListener() {
        return mOnFunctionListener;
    }

    public void setOnFunctionListener(OnPopupWindowFunction onFunctionListener) {
        mOnFunctionListener = onFunctionListener;
    }

    private void initContentView() {
        if (mContentView != null) {
            mBtnContinuousPlay = (ImageTextButton) mContentView.findViewById(R.id.btn_continuous_play);

            // The icon and label are chosen from the stored flag only here, at construction. A
            // toggle made later through continuousPlay() does not change them.
            boolean isContinuousPlay = PreferenceUtils.INSTANCE.getBoolean("continuous_play_key", false);
            if (isContinuousPlay) {
                mBtnContinuousPlay.setIcon(R.drawable.continuous_play);
                mBtnContinuousPlay.setButtonText(mContext.getString(R.string.continuous_play_open));
            } else {
                mBtnContinuousPlay.setIcon(R.drawable.no_continuous_play);
                mBtnContinuousPlay.setButtonText(mContext.getString(R.string.continuous_play_close));
            }

            mBtnContinuousPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before continuousPlay(), so during the callback the stored
                    // flag still holds its old value.
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.onContinuousPlay();
                    }
                    continuousPlay();
                }
            });

            mBtnCommit = (ImageTextButton) mContentView.findViewById(R.id.btn_commit);
            mBtnCommit.setButtonText(mBtnTexts[0]);
            mBtnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.onComment();
                    }
                    comment();
                }
            });

            mBtnFeedBack = (ImageTextButton) mContentView.findViewById(R.id.btn_feedback);
            mBtnFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.onFeedback();
                    }
                    feedback();
                }
            });

            mBtnBackHome = (ImageTextButton) mContentView.findViewById(R.id.btn_back_home);
            mBtnBackHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFunctionListener != null) {
                        mOnFunctionListener.onBackHome();
                    }
                    backHome();
                }
            });

            // Converts 120 by 160 dp to pixels for the popup size, and passes true for the
            // focusable flag.
            mPopWindow = new PopupWindow(mContentView, ScreenTools.dip2px(mContext, 120),
                    ScreenTools.dip2px(mContext, 160), true);

            // A touch on the content view dismisses the popup. Returning false leaves the event
            // unconsumed.
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                    return false;
                }
            });

        }
    }

    /**
     * Inverts the stored flag, reading false when nothing is stored, so the first tap saves true.
     * It then dismisses the popup if it is showing.
     */
    private void continuousPlay() {

        boolean continuousPlay = PreferenceUtils.INSTANCE.getBoolean("continuous_play_key", false);
        if (continuousPlay) {
            PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key", false);
        } else {
            PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key", true);
        }
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    private void comment() {

    }

    private void feedback() {

    }

    /**
     * Starts MainActivity with a bare intent carrying no extras or flags. The popup is not
     * dismissed here.
     */
    private void backHome() {
        Intent backIntent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(backIntent);
    }


    /**
     * The gravity overload of PopupWindow.showAsDropDown needs API 19. A null anchor, or a popup
     * that was never built, makes the call do nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (anchor != null && mPopWindow != null) {
            mPopWindow.showAsDropDown(anchor, xoff, yoff, Gravity.BOTTOM | Gravity.LEFT);
        }
    }

    /**
     * Does nothing when the popup was never built. Otherwise it defers to PopupWindow.dismiss.
     */
    public void dismiss() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Each callback fires before the matching built-in action of the window.
     */
    public interface OnPopupWindowFunction {
        void onContinuousPlay();

        void onComment();

        void onFeedback();

        void onBackHome();
    }

}
