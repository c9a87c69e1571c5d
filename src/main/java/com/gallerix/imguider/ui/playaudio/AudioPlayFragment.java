/*
 * Builds the shared screen for audio-guide playback: a coordinator layout with a bottom sheet, a
 * title bar stretched under the status bar, playback controls, and a frame into which each
 * subclass adds its own content through setContentView. Button taps and seek-bar drags go to an
 * AudioPlayFragmentContract.Presenter. The presenter drives the view back through the contract
 * methods that set times, seek-bar progress, play state, play rate and download state. The click
 * handlers registered in setListener use views found in loadView and findView, so both must run
 * before it. Subclass-specific behaviour is left to the abstract methods, and a static helper
 * keeps a comma-separated list of listened record ids in preferences.
 */
package com.gallerix.imguider.ui.playaudio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.comment.CommentActivity;
import com.gallerix.imguider.ui.feedback.FeedbackActivity;
import com.gallerix.imguider.ui.playaudio.attraction.AttractionAPFragment;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFragment;
import com.gallerix.imguider.ui.user_comments.UserCommentsActivity;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.ShareDialog;
import com.gallerix.imguider.weight.banner.Banner;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * <p>
 * 音频播放的Fragment
 */
public abstract class AudioPlayFragment extends BaseFragment implements
        AudioPlayFragmentContract.View, SeekBar.OnSeekBarChangeListener {

    /**
     * Preference key for the one-time guide overlay; initMask shows the overlay while this flag is
     * false, and a tap on the overlay sets it to true.
     */
    private static final String AUDIO_PLAY_MASK = "audio_play_mask";
    public static final String TAG = LogUtils.makeLogTag(AudioPlayFragment.class);
    public static final String GUIDER_ID_INTENT_KEY = "guiderid";
    public static final String VIEW_ID_INTENT_KEY = "viewid";
    /**
     * Created in loadView from the sheet view and exposed to subclasses; its starting state
     * depends on which subclass this fragment is.
     */
    protected BottomSheetBehavior<View> mBottomSheetBehavior;

    private SeekBar mSeekBarAp;
    private TextView mTotalTime;
    private TextView mCurrTimeTV;
    private TextView mLeftTime;
    private TextView mTVTitle;
    private TextView mTvSide;
    private TextView mTvDLProgress;
    private ImageView mDownloadBtn;
    private ImageView mNextBtn;
    private ImageView mPreviousBtn;
    private ImageView mBackBtn;
    private ImageView mBackHome;
    private ImageView mMenuBtn;
    private ImageView iv_play_pause;
    private ImageView mIvSide;
    private LinearLayout mTitle;
    private LinearLayout ll_top_mask;
    private LinearLayout mLinearSide;

    private AudioPlayFragmentContract.Presenter mPresenter;

    private Context mContext;

    private AVLoadingIndicatorView mLoadingView;
    private LinearLayout mLinearLoadingBack;
    private RelativeLayout rl_play_mask;
    private ImageView img_mask_share;
    private ImageView img_mask_ques;
    private ShareDialog dialog;
    /**
     * Built on the first showMoreInfo call that has a line bean, then reused, so its entries
     * reflect the line as it was at that moment; onPause and onDestroy dismiss it.
     */
    private NewApMoreWindow mMoreWindow;
    private ImageView iv_play_rate_ap;

    protected View mSheetView;

    /**
     * First URL of the image list last given to the banner; initBannerViewParent compares against
     * it so an unchanged list does not restart the banner.
     */
    String mPreviousImageUrl;

    @Override
    public void uiInitLine(LineBean bean) {
        // A null bean leaves the previous title in place.
        if (bean != null) mTVTitle.setText(bean.getLinename());
    }

    @Override
    public void uiInitRecord(RecordBean record, int pageid) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and dialogs; getStatusBarHeight and findView read it, so they
        // only work after attachment.
        mContext = context;
    }

    @Override
    public int initParentUIStyle() {
        return 3;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The root is cast to CoordinatorLayout because BottomSheetBehavior.from needs the sheet
        // to be a child of one with that behavior set; changing the layout root breaks both the
        // cast and the lookup.
        CoordinatorLayout parentView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_audioplay, container, false);
        mSheetView = parentView.findViewById(R.id.sheet_view);
        mBottomSheetBehavior = BottomSheetBehavior.from(mSheetView);
        mTitle = (LinearLayout) parentView.findViewById(R.id.linear_ap_frag_title);
        ll_top_mask = (LinearLayout) parentView.findViewById(R.id.ll_top_mask);
        iv_play_rate_ap = (ImageView) parentView.findViewById(R.id.iv_play_rate_ap);
        // The rate button only works from API 23; below that it is disabled and gets no click
        // listener.
        if (Build.VERSION.SDK_INT >= 23){
            iv_play_rate_ap.setEnabled(true);
            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_100);
            iv_play_rate_ap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= 23){
                        // Each tap asks the presenter to change the rate and receives the new
                        // value. The icon is picked by comparing that value with the three
                        // AudioService rate constants, and any other value leaves the icon
                        // unchanged.
                        float playRate = mPresenter.setPlayRate();
                        if (playRate == AudioService.PLAY_RATE_100){
                            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_100);
                        }else if (playRate == AudioService.PLAY_RATE_125){
                            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_125);
                        }else if (playRate == AudioService.PLAY_RATE_150){
                            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_150);
                        }
                    }else {
                        Toast.makeText(mContext,"版本太低，暂不支持改变播放速率",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            iv_play_rate_ap.setEnabled(false);
        }
        iv_play_pause = (ImageView) parentView.findViewById(R.id.iv_play_pause);
        mBackBtn = (ImageView) mTitle.findViewById(R.id.iv_ap_frag_back);
        mMenuBtn = (ImageView) mTitle.findViewById(R.id.iv_ap_frag_menu);
        mBackHome = (ImageView) mTitle.findViewById(R.id.iv_more);
        mTVTitle = (TextView) parentView.findViewById(R.id.tv_ap_frag_title);
        rl_play_mask = (RelativeLayout) parentView.findViewById(R.id.rl_play_mask);
        img_mask_share = (ImageView) parentView.findViewById(R.id.img_mask_share);
        img_mask_ques = (ImageView) parentView.findViewById(R.id.img_mask_ques);
        mLinearSide = (LinearLayout) parentView.findViewById(R.id.linear_side);
        mLinearSide.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                // The side button toggles: a tap while the popup is showing closes it, and the
                // popup's dismiss callback resets the label and arrow; otherwise showMoreInfo
                // opens it.
                if (mMoreWindow != null && mMoreWindow.isShowing()) {
                    mMoreWindow.dismiss();
                    return;
                }

                showMoreInfo();
            }
        });
        mTvSide = (TextView) parentView.findViewById(R.id.tv_side);
        mIvSide = (ImageView) parentView.findViewById(R.id.iv_side);
        mTvDLProgress = (TextView) parentView.findViewById(R.id.tv_dl_progress);

        // City tours keep the sheet collapsed and not hideable, while attractions start with it
        // hidden and may hide it again; any other subclass keeps whatever the layout defines.
        if (this instanceof CityTourAPFragment) {
            LogUtils.loggerDebug(TAG,"0 city tour");
            mBottomSheetBehavior.setHideable(false);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (this instanceof AttractionAPFragment) {
            LogUtils.loggerDebug(TAG,"1 AttractionAPFragment");
            mBottomSheetBehavior.setHideable(true);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        // Needs mTitle and ll_top_mask found above, and mContext from onAttach for the status-bar
        // height.
        resizeTitleBar();

        // The subclass content is added into the container frame only after the shared parts are
        // set up.
        FrameLayout frameLayout = (FrameLayout) parentView.findViewById(R.id.ap_frame_container);
        View childrenView = setContentView(inflater, container);
        frameLayout.addView(childrenView);
        return parentView;
    }

    private void resizeTitleBar() {
        // Both views end up holding this one LayoutParams object, so they share one height: a 144
        // px title with a 72 px status bar makes both 216 px tall.
        ViewGroup.LayoutParams params = mTitle.getLayoutParams();
        params.height = params.height + getStatusBarHeight();
        ll_top_mask.setLayoutParams(params);
        // Each view keeps its own padding and gets the status-bar height on top of it.
        ll_top_mask.setPadding(ll_top_mask.getPaddingLeft(), ll_top_mask.getPaddingTop() + getStatusBarHeight(), ll_top_mask.getPaddingRight(), ll_top_mask.getPaddingBottom());
        mTitle.setLayoutParams(params);
        mTitle.setPadding(mTitle.getPaddingLeft(), mTitle.getPaddingTop() + getStatusBarHeight(), mTitle.getPaddingRight(), mTitle.getPaddingBottom());
    }

    /**
     * Subclasses return their own content view here; loadView places it inside the frame
     * container.
     */
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public int getStatusBarHeight() {
        // Reads the platform dimension named status_bar_height; if the identifier is not found, -1
        // is returned instead of a height.
        int result = -1;
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    @Override
    public void showDownDialog() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.dialog_indoor_download)
                .positiveText(R.string.yes_got_it)
                .build().show();
    }

    /**
     * Nothing happens for a null banner or a null or empty list. The banner is reloaded only when
     * the first URL differs from the one stored last: going from [a, b] to [a, c] keeps the
     * running banner, while [d, b] reloads it and stores d.
     */
    protected void initBannerViewParent(Banner bannerView, List<String> images) {
        if (bannerView == null || images == null || images.isEmpty())
            return;

        if (mPreviousImageUrl == null || !mPreviousImageUrl.equals(images.get(0))) {
            bannerView.setImages(images);
            bannerView.start();
            mPreviousImageUrl = images.get(0);
        }
    }

    @Override
    public void showOrHideRatingMenu(boolean isShow) {
        // INVISIBLE rather than GONE, so the hidden menu button still keeps its space in the title
        // bar.
        if (mMenuBtn != null) {
            if (isShow) {
                mMenuBtn.setVisibility(View.VISIBLE);
            } else {
                mMenuBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void findView(View rootView) {
        // The share dialog needs a BaseActivity, so the host of this fragment must be one; any
        // other activity fails this cast.
        dialog = new ShareDialog((BaseActivity) mContext);
        mLoadingView = rootView.findViewById(R.id.loading_ap);
        mLinearLoadingBack = rootView.findViewById(R.id.loading_background);
        mSeekBarAp = rootView.findViewById(R.id.seekbar_frag_ap);
        mTotalTime = rootView.findViewById(R.id.tv_ap_totaltime);
        mCurrTimeTV = rootView.findViewById(R.id.tv_ap_currenttime);
        mLeftTime = rootView.findViewById(R.id.tv_left_time);
        mDownloadBtn = rootView.findViewById(R.id.iv_ap_frag_download);
        mNextBtn = rootView.findViewById(R.id.iv_ap_frag_next);
        mPreviousBtn = rootView.findViewById(R.id.iv_ap_frag_previous);
    }

    @Override
    public void setListener() {
        // Download taps go to the presenter and then log an analytics event chosen by subclass;
        // with no presenter, nothing is logged either.
        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.download();
                    if (AudioPlayFragment.this instanceof AttractionAPFragment) {
                        MobclickAgent.onEvent(getContext(), "7_0_8");
                    } else if (AudioPlayFragment.this instanceof CityTourAPFragment) {
                        MobclickAgent.onEvent(getContext(), "4_0_11");
                    }
                }
            }
        });

        // This fragment handles seek-bar changes itself; see onProgressChanged and
        // onStopTrackingTouch.
        mSeekBarAp.setOnSeekBarChangeListener(this);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity check keeps the handler from acting after the fragment has been
                // detached; the analytics event is logged before the host activity is finished.
                if (getActivity() != null) {
                    if (AudioPlayFragment.this instanceof AttractionAPFragment) {
                        MobclickAgent.onEvent(getContext(), "7_1_1");
                    } else if (AudioPlayFragment.this instanceof CityTourAPFragment) {
                        MobclickAgent.onEvent(getContext(), "4_1_1");
                    }
                    getActivity().finish();
                }
            }
        });
        mBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.startActivity(getContext(), null);
            }
        });

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (AudioPlayFragment.this instanceof AttractionAPFragment) {
                    MobclickAgent.onEvent(getContext(), "7_0_7");
                } else if (AudioPlayFragment.this instanceof CityTourAPFragment) {
                    MobclickAgent.onEvent(getContext(), "4_0_12");
                }
                // Sharing is offered only once the presenter has a line. The link combines the
                // line id with the current language and country, and if building it throws, an
                // empty link is passed on. The first entry of the comma-separated play path is
                // shared as the audio.
                LineBean lineBean = mPresenter.getLineBean();
                if (lineBean != null) {
                    String shareUrl = "";
                    try {
                        shareUrl = "http://203.0.113.10/tourist/services/fxh5customline/" + mPresenter.getLineBean().getLineid() + "?platform=android&lang=" + LanguageUtil.getInstant().getLanguage() + "&country=" + LanguageUtil.getInstant().getCountry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setShareMusic(lineBean.getPlaypath().split(",")[0], lineBean.getLinename(), mContext.getString(R.string.share_des), lineBean.getPictures(), shareUrl);
                    dialog.getBottomSheetDialog().show();
                }
            }
        });

        mPreviousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // Unlike download, the previous and next handlers log their analytics event
                    // even when there is no presenter.
                    mPresenter.playPrevious();
                }
                if (AudioPlayFragment.this instanceof AttractionAPFragment) {
                    MobclickAgent.onEvent(getContext(), "7_0_9");
                } else if (AudioPlayFragment.this instanceof CityTourAPFragment) {
                    MobclickAgent.onEvent(getContext(), "4_0_7");
                }
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
                if (AudioPlayFragment.this instanceof AttractionAPFragment) {
                    MobclickAgent.onEvent(getContext(), "7_0_10");
                } else if (AudioPlayFragment.this instanceof CityTourAPFragment) {
                    MobclickAgent.onEvent(getContext(), "4_0_8");
                }
            }
        });
        iv_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter decides whether to play or pause; within this class the icon
                // changes only when the presenter calls updatePlayStatus.
                mPresenter.playBtn();
            }
        });
    }


    /**
     * With no popup built yet and no line bean, the method returns without showing anything. The
     * first entry reads "view comments" for a line that already has a score and "write a comment"
     * otherwise, and the second depends on whether questions can be asked. The line type passed is
     * 1 for attractions and 2 for every other subclass.
     */
    public void showMoreInfo() {
        if (mMoreWindow == null) {
            LineBean bean = mPresenter.getLineBean();
            if (bean == null)
                return;
            int lineType = this instanceof AttractionAPFragment ? 1 : 2;

            String[] ways = new String[2];

            if (bean.getHasscore() > 0) {
                ways[0] = mContext.getString(R.string.user_commits);
            } else {
                ways[0] = mContext.getString(R.string.go_commit);
            }

            if (bean.isCanask()) {
                ways[1] = mContext.getString(R.string.ask_guider_more);
            } else {
                ways[1] = mContext.getString(R.string.user_ques_more);
            }

            if (bean.getHasscore() > 0) {
                mMoreWindow = new NewApMoreWindow(getContext(), ways, lineType, mPresenter.getLineBean().isHasmap());
            } else {
                mMoreWindow = new NewApMoreWindow(getContext(), ways, lineType, mPresenter.getLineBean().isHasmap());
            }

            mMoreWindow.setNewPopFunction(new NewApMoreWindow.OnNewPopFunction() {
                @Override
                public void onContinuous() {

                }


                @Override
                public void onAutoGuide() {

                }


                @Override
                public void onDismissListener() {
                    // Resets the side label and arrow to their expand state whenever the popup
                    // closes, including when it is closed by the side button.
                    if (mTvSide != null) {
                        mTvSide.setText(R.string.expend_side);
                        mIvSide.setImageResource(R.drawable.arrow_side_expend);
                    }
                }

                @Override
                public void onQuestion() {
                    askGuider();
                }

                @Override
                public void onIndoorMap() {
                    showIndoorMap();
                }

                @Override
                public void onComment() {
                    // A scored line opens the comments list; otherwise the comment editor is
                    // started for a result, and onActivityResult reads the score it returns.
                    LineBean bean = mPresenter.getLineBean();
                    if (bean != null) {

                        if (bean.getHasscore() > 0) {
                            UserCommentsActivity.startUserCommentActivity(getContext(), bean.getLineid(), 1);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("lineId", mPresenter.getLineBean().getLineid());
                            Intent intent = new Intent(getContext(), CommentActivity.class);
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }
                            startActivityForResult(intent, 0);
                        }
                    }
                }


                @Override
                public void onFeedback() {
                    FeedbackActivity.startActivity(getContext(), null);
                }
            });
        }
        try {
            // Offsets of -58 dp and -80 dp place the popup up and to the left of the side button.
            // A failure to show is only printed, and the label still switches to the hide text
            // afterwards.
            mMoreWindow.showAsDropDown(mLinearSide, ScreenTools.dip2px(getContext(), -58), ScreenTools.dip2px(getContext(), -80));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvSide.setText(R.string.hide_side);
        mIvSide.setImageResource(R.drawable.arrow_side);
    }

    /**
     * 播放下一条
     */
    public void playNext() {
        if (mPresenter != null) {
            mPresenter.playNext();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the result code matches, the score extra is truncated into the line's score: 4.5
        // becomes 4, and a missing extra gives -1, which the comment entry treats like an unscored
        // line.
        if (resultCode == 698) {
            LineBean bean = mPresenter.getLineBean();
            if (bean != null) {
                if (data != null) {
                    float f = data.getFloatExtra("score", -1);
                    bean.setHasscore((int) f);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Loading starts only if initPresenter has already supplied a presenter.
        if (mPresenter != null)
            mPresenter.start();
    }


    public void initMask() {
        // The overlay stays until the user taps it once; the saved flag then keeps it hidden in
        // later sessions. The share hint image follows the app language, with English as the
        // fallback.
        if (!PreferenceUtils.INSTANCE.getBoolean(AUDIO_PLAY_MASK, false)) {
            rl_play_mask.setVisibility(View.VISIBLE);
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    img_mask_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_j));
                    break;
                case ENGLISH:
                    img_mask_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_e));
                    break;
                case F_CHINESE:
                    img_mask_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_f));
                    break;
                case JAPANESE:
                    img_mask_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_jp));
                    break;
                default:
                    img_mask_share.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_share_firend_e));
                    break;
            }
            rl_play_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rl_play_mask.setVisibility(View.GONE);
                    PreferenceUtils.INSTANCE.saveBoolean(AUDIO_PLAY_MASK, true);
                }
            });
        }
    }

    public void setQuesIconMarginBtm(int x, int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_mask_ques.getLayoutParams();
        // Margins are measured from the point (x, y) minus 45 dp: with a 1920 px tall window, y =
        // 1000 and 45 dp = 135 px, the bottom margin is 785 px; the right margin is worked out the
        // same way from the width. initMask then runs, so the overlay appears with the icon
        // already placed.
        params.bottomMargin = DensityUtils.windowHeight() - y - DensityUtils.dp2px(45);
        params.rightMargin = DensityUtils.windowWidth() - x - DensityUtils.dp2px(45);
        img_mask_ques.setLayoutParams(params);
        initMask();

    }

    @Override
    public void initPresenter(AudioPlayFragmentContract.Presenter presenter) {
        // The presenter is stored before the subclass hook receives it, so code run from that hook
        // can already rely on the base class having it.
        this.mPresenter = presenter;
        initChildrenPresenter(presenter);
    }

    public abstract void initChildrenPresenter(AudioPlayFragmentContract.Presenter presenter);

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
        // Does nothing until findView has found the loading view; the dimmed background is shown
        // along with the indicator.
        if (mLoadingView != null) {
            mLinearLoadingBack.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.show();
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading in reverse order: the indicator is stopped first, then both views
        // are removed from layout.
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
            mLinearLoadingBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCurrentTimeText(String currentTimeText) {
        if (mCurrTimeTV != null)
            mCurrTimeTV.setText(currentTimeText);
    }

    @Override
    public void setAudioLeftTime(String leftTime) {
        // Empty strings and the exact value "59:59" are ignored, so the label keeps its previous
        // text in those cases.
        if (mLeftTime != null && !TextUtils.isEmpty(leftTime) && !leftTime.equals("59:59"))
            mLeftTime.setText(leftTime);
    }

    @Override
    public void setDurationTimeText(String durationTimeText) {
        if (mTotalTime != null)
            mTotalTime.setText(durationTimeText);
    }


    @Override
    public void updateRouteDLProgress(int progress) {
        // Shows the value as a percentage, for example 42 becomes "42%"; updateDownloadBtnIcon
        // makes this text visible only for status 1202.
        mTvDLProgress.setText(progress + "%");
    }

    /**
     * 向音频SeekBar赋值
     *
     * @param progress 进度值
     */
    @Override
    public void setSeekBarProgress(int progress) {
        mSeekBarAp.setProgress(progress);
    }

    @Override
    public void setSeekBarMax(int max) {
        mSeekBarAp.setMax(max);
    }

    @Override
    public void updateSecondaryProgress(int broughtProgress) {
        mSeekBarAp.setSecondaryProgress(broughtProgress);
    }

    @Override
    public void updatePlayRate(float playRate) {
        // Same icon mapping as the rate button's click handler, used when the presenter reports
        // the current rate; unmatched values keep the current icon.
        if (playRate == AudioService.PLAY_RATE_100) {
            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_100);
        } else if (playRate == AudioService.PLAY_RATE_125) {
            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_125);
        } else if (playRate == AudioService.PLAY_RATE_150) {
            iv_play_rate_ap.setImageResource(R.drawable.ic_play_rate_150);
        }
    }

    @Override
    public void showPlayErrorMsg(String msg) {

        if (getActivity() != null) {
            Toast.makeText(getActivity(), "出现错误：" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新下载按钮图标
     *
     * @param status 下载状态
     */
    @Override
    public void updateDownloadBtnIcon(int status) {
        // The progress text is hidden first and shown again only for status 1202. Statuses 0 and
        // 1205 show the same start icon, while 1206 and any unlisted value leave the button as it
        // was.
        mTvDLProgress.setVisibility(View.INVISIBLE);
        switch (status) {
            case 0:
                if (mDownloadBtn != null) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mDownloadBtn.setImageResource(R.drawable.ic_down_start_new);
                }
                break;
            case 1202:
                mTvDLProgress.setVisibility(View.VISIBLE);
                mDownloadBtn.setVisibility(View.VISIBLE);
                mDownloadBtn.setImageResource(R.drawable.ic_down_pause_new);
                break;
            case 1203:
                if (mDownloadBtn != null) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mDownloadBtn.setImageResource(R.drawable.ic_down_complete_new);
                }
                break;
            case 1204:
                if (mDownloadBtn != null) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mDownloadBtn.setImageResource(R.drawable.ic_down_retry_new);
                }
                break;
            case 1205:
                if (mDownloadBtn != null) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mDownloadBtn.setImageResource(R.drawable.ic_down_start_new);
                }
                break;
            case 1206:
                if (mDownloadBtn != null) {

                }
                break;
        }
    }

    @Override
    public void updatePlayStatus(int position, boolean isPlaying) {
        // Skipped until the seek bar has been found. The icon swaps between the pause and play
        // images, city tours log an analytics event on every call, and the subclass then updates
        // its own state.
        if (mSeekBarAp != null) {
            LogUtils.loggerDebug("播放位置", "播放位置：" + position);
            if (isPlaying) {
                iv_play_pause.setImageResource(R.drawable.ic_play_pause_new);
                if (this instanceof CityTourAPFragment) MobclickAgent.onEvent(getContext(), "4_0_5");
            } else {
                iv_play_pause.setImageResource(R.drawable.ic_play_new);
                if (this instanceof CityTourAPFragment) MobclickAgent.onEvent(getContext(), "4_0_6");
            }
            updateSubPlayStatus(position, isPlaying);
        }


    }

    public abstract void updateSubPlayStatus(int position, boolean isPlaying);

    @Override
    public void showToast(String tip) {
        if (getContext() != null)
            Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void updateDownloadProgress(int progress) {
        // Download progress is handled entirely by the subclass.
        updateSubDownloadProgress(progress);
    }

    public abstract void updateSubDownloadProgress(int progress);

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is closed so it is not left showing over a paused screen; the presenter is
        // paused afterwards.
        if (mMoreWindow != null)
            mMoreWindow.dismiss();

        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed and the presenter detached before the base class tears the
        // fragment down.
        if (mMoreWindow != null)
            mMoreWindow.dismiss();

        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both programmatic and user changes, so the current-time label follows playback
        // set through setSeekBarProgress as well as the thumb while it is dragged.
        mCurrTimeTV.setText(StringUtil.timeMSFormat(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player seeks only once, to the final position when the drag ends; during the drag
        // only the time label moves.
        mPresenter.seekTo(seekBar.getProgress());
    }


    public abstract void onPermissionResult(boolean isAccept);

    protected abstract void askGuider();

    /**
     * 显示室内地图
     */
    protected abstract void showIndoorMap();

    /**
     * 保存已听ID
     *
     * @param record
     */
    public static void saveListenStatus(RecordBean record) {
        StringBuffer stringBuffer;
        // Example: with "3,12," stored, record 2 tests ",3,12," for ",2,", finds no match and
        // saves "3,12,2,"; record 12 matches, so nothing is written.
        String listenedIds = PreferenceUtils.INSTANCE.getString("have_listened", null);
        if (listenedIds == null) {
            stringBuffer = new StringBuffer();
        } else {
            stringBuffer = new StringBuffer(listenedIds);
        }
        // An id is appended, followed by a comma, only when it is not stored yet; the commas keep
        // one id from matching part of another. The record is marked listened whether or not
        // anything was saved.
        if (listenedIds == null || !("," + listenedIds).contains("," + record.getId() + ",")) {
            stringBuffer.append(record.getId()).append(",");
            PreferenceUtils.INSTANCE.saveString("have_listened", stringBuffer.toString());
        }
        record.setListened(true);
    }


}
