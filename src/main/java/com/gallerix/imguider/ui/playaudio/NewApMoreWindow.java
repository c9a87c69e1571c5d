/*
 * Builds a drop-down popup with comment, feedback, question and indoor-map buttons plus
 * continuous-play and auto-guide switches. The constructor inflates the layout and calls
 * initContentView only when a context is given. The switches read and write their state in
 * PreferenceUtils under "continuous_play_key" and "auto_guide_key". In type 2 the auto-guide row
 * is shown and the two switches exclude each other; type 1 with an indoor map enables the map
 * button. Button taps and the popup's dismissal are passed to the OnNewPopFunction set by the
 * caller.
 */
package com.gallerix.imguider.ui.playaudio;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.kyleduo.switchbutton.SwitchButton;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.weight.ImageTextButton;

public class NewApMoreWindow implements View.OnClickListener {

    private PopupWindow mPopWindow;

    private View mContentView;

    private ImageTextButton mBtnQuestion;

    private ImageTextButton mBtnCommit;

    private ImageTextButton mBtnFeedBack;

    private ImageTextButton mBtnIndoorMap;

    private SwitchButton mSwitchContinuous;

    private SwitchButton mSwitchAuto;

    /**
     * Type 2 shows the auto-guide row and makes the switches exclusive; type 1 together with
     * haveIndoorMap shows the indoor-map button.
     */
    private int mType;

    private OnNewPopFunction mNewPopFunction;

    /**
     * Index 0 labels the comment button and index 1 the question button, so at least two entries
     * are required.
     */
    private String [] mBtnTexts;

    private  Context mContext;

    private boolean haveIndoorMap = false;

    /**
     * Holds the icon the map button shows now; each click swaps it between map_indoor and
     * pic_indoor.
     */
    int btnRes = R.drawable.map_indoor;

    LinearLayout linear_auto;

    LinearLayout linear_continuous;

    View line_last;

    /**
     * With a null context, no view or popup is created, isShowing returns false, and showing or
     * dismissing does nothing.
     */
    public NewApMoreWindow(Context context,String [] text,int type,boolean isHaveIndoorMap) {
        this.mContext = context;
        this.mBtnTexts =text;
        this.mType = type;
        this.haveIndoorMap = isHaveIndoorMap;
        if (context != null) {
            mContentView = LayoutInflater.from(context).inflate(R.layout.new_ap_more_popwindow_layout,null,false);
            initContentView();
        }
    }

    public interface OnNewPopFunction {
        void onDismissListener();
        void onComment();
        void onFeedback();
        void onQuestion();
        void onIndoorMap();
        void onContinuous();
        void onAutoGuide();
    }

    public OnNewPopFunction getNewPopFunction() {
        return mNewPopFunction;
    }

    public void setNewPopFunction(OnNewPopFunction newPopFunction) {
        this.mNewPopFunction = newPopFunction;
    }

    public void setIndoorImage(int resId) {
        if (mBtnIndoorMap != null) {
            mBtnIndoorMap.setIcon(resId);
        }
    }

    /**
     * Uses mBtnIndoorMap directly, so it needs a window built with a non-null context.
     */
    public void setIndoorVisiblity(boolean visiblity) {
        if (visiblity) {
            mBtnIndoorMap.setVisibility(View.VISIBLE);
        } else {
            mBtnIndoorMap.setVisibility(View.GONE);
        }
    }

    public ImageTextButton getMapBtn() {
        return mBtnIndoorMap;
    }

    public void initContentView() {
        if (mContentView != null) {
            mBtnCommit = (ImageTextButton)mContentView.findViewById(R.id.btn_comment);
            mBtnCommit.setButtonText(mBtnTexts[0]);
            mBtnCommit.setOnClickListener(this);
            mBtnFeedBack=(ImageTextButton)mContentView.findViewById(R.id.btn_feedback);
            mBtnFeedBack.setOnClickListener(this);
            mBtnQuestion =(ImageTextButton)mContentView.findViewById(R.id.btn_question);
            mBtnQuestion.setOnClickListener(this);
            mBtnQuestion.setButtonText(mBtnTexts[1]);

            mSwitchContinuous=(SwitchButton)mContentView.findViewById(R.id.switch_continuous);
            mSwitchAuto =(SwitchButton)mContentView.findViewById(R.id.switch_auto);

            // Continuous play starts off when no preference is saved.
            boolean isContinuous = PreferenceUtils.INSTANCE.getBoolean("continuous_play_key",false);
            mSwitchContinuous.setChecked(isContinuous);
            mSwitchContinuous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key",true);
                        // In type 2, turning continuous play on also saves auto guide as off and
                        // unchecks its switch.
                        if (mType ==2) {
                            PreferenceUtils.INSTANCE.saveBoolean("auto_guide_key",false);
                            mSwitchAuto.setChecked(false);
                        }
                    } else {
                        PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key",false);
                    }
                }
            });

            linear_continuous = (LinearLayout)mContentView.findViewById(R.id.linear_continuous);
            // Unlike continuous play, auto guide defaults to on when nothing is saved.
            boolean isAuto = PreferenceUtils.INSTANCE.getBoolean("auto_guide_key",true);
            mSwitchAuto.setChecked(isAuto);

            mSwitchAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The reverse of the continuous switch: in type 2, turning auto guide on
                        // turns continuous play off first.
                        if (mType ==2) {
                            PreferenceUtils.INSTANCE.saveBoolean("continuous_play_key",false);
                            mSwitchContinuous.setChecked(false);
                        }
                        PreferenceUtils.INSTANCE.saveBoolean("auto_guide_key",true);
                    } else {
                        PreferenceUtils.INSTANCE.saveBoolean("auto_guide_key",false);
                    }
                }
            });
            linear_auto = (LinearLayout)mContentView.findViewById(R.id.linear_auto);
            // The auto-guide row is visible only in type 2.
            if (mType !=2) {
                linear_auto.setVisibility(View.GONE);
            }
            mBtnIndoorMap =(ImageTextButton)mContentView.findViewById(R.id.btn_indoormap);
            line_last = mContentView.findViewById(R.id.line_bottom);
            // Without type 1 and an indoor map, the map button and the divider above it are both
            // hidden, and the button gets no click listener.
            if (mType==1 &&haveIndoorMap) {
                mBtnIndoorMap.setOnClickListener(this);
            } else {
                line_last.setVisibility(View.GONE);
                mBtnIndoorMap.setVisibility(View.GONE);
            }

            // Continuous play wins when the window opens: a saved continuous value of true and no
            // saved auto value show continuous checked and auto unchecked.
            boolean contin = PreferenceUtils.INSTANCE.getBoolean("continuous_play_key",false);
            if (contin) {
                mSwitchContinuous.setChecked(true);
                mSwitchAuto.setChecked(false);
            }

            // The popup is 55 dp wide and as tall as its content.
            mPopWindow = new PopupWindow(mContentView, ScreenTools.dip2px(mContext,55),LinearLayout.LayoutParams.WRAP_CONTENT,true);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mNewPopFunction != null) {
                        mNewPopFunction.onDismissListener();
                    }
                }
            });

            // With focus and outside touch both off, the popup stays open until dismiss() is
            // called, and that also fires onDismissListener on the callback.
            mPopWindow.setFocusable(false);
            mPopWindow.setOutsideTouchable(false);
        }
    }

    public boolean isShowing() {
        return mPopWindow ==null?false:mPopWindow.isShowing();
    }

    public void showAsDropDown(View anchor,int xoff,int yoff) {
        if (anchor != null && mPopWindow != null) {
            // The gravity overload of showAsDropDown exists only from API 19 (KitKat), so the
            // popup never appears below that level; exceptions while showing are printed and
            // swallowed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    mPopWindow.showAsDropDown(anchor, xoff, yoff,Gravity.BOTTOM | Gravity.LEFT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void dismiss() {
        if (mPopWindow != null) {
            try {
                mPopWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            switch (id) {
                case R.id.btn_comment:

                    if (mNewPopFunction!=null) {
                        mNewPopFunction.onComment();
                    }
                    break;
                case R.id.btn_feedback:
                    if (mNewPopFunction != null) {
                        mNewPopFunction.onFeedback();
                    }
                    break;
                case R.id.btn_indoormap:
                    // The first click shows the picture icon with scenic_pic text, the next click
                    // brings back the map icon with indoor_map text, and onIndoorMap runs after
                    // each swap.
                    if (btnRes == R.drawable.map_indoor) {
                        mBtnIndoorMap.setIcon(R.drawable.pic_indoor);
                        mBtnIndoorMap.setButtonText(mContext.getString(R.string.scenic_pic));
                        btnRes =R.drawable.pic_indoor;
                    } else {
                        mBtnIndoorMap.setIcon(R.drawable.map_indoor);
                        mBtnIndoorMap.setButtonText(mContext.getString(R.string.indoor_map));
                        btnRes = R.drawable.map_indoor;
                    }
                    if (mNewPopFunction != null) {
                        mNewPopFunction.onIndoorMap();
                    }
                    break;
                case R.id.btn_question:
                    if (mNewPopFunction != null) {
                        mNewPopFunction.onQuestion();
                    }
                    break;
            }
        }
    }
}
