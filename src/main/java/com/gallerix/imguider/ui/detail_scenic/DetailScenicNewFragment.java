/*
 * Shows the detail page for one line identified by the "lineId" argument. It requests the line's
 * info through DetailScenicModel with result id 35, and SuccessData fills the header views, the
 * list adapter and the tab titles from the returned RPDetailScenicBean. The buy button either
 * opens login, opens the audio player for a bought line, or requests a pre-order (result id 43)
 * whose answer is packed into a PayBean for PayActivity. Audio is played through the host
 * activity's AudioService, and the activity's play callbacks are mapped back to this page by
 * matching the playing link against the loaded bean. The isPay flag tells onResume to reload after
 * login or payment.
 */
package com.gallerix.imguider.ui.detail_scenic;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.DetailScenicNewAdapter;
import com.gallerix.imguider.adapter.DetailScenicQuestionAdapter;
import com.gallerix.imguider.audio.AudioInfo;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.audio.musicview.PlayerControlView;
import com.gallerix.imguider.base.BaseActivity;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.pay.PayActivity;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.uiv2.special.RewardHelper;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.ShareUrlUtil;
import com.gallerix.imguider.utils.StringUtil;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.responsebean.PayBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.RatingBar;
import com.gallerix.imguider.weight.ShareDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Receives network results through ResultData, collapses and fades the header through the
 * AppBarLayout offset listener, and receives play-state updates from the host activity through
 * OnTryListenStatusUpdate.
 */
public class DetailScenicNewFragment extends BaseFragment implements ResultData, AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, DetailScenicQuestionAdapter.OnItemQuesClickListener,
        BaseActivity.OnTryListenStatusUpdate {

    /**
     * Set in onAttach. loadView casts it to DetailScenicActivity, so the host must be that
     * activity.
     */
    private Context mContext;
    private DetailScenicModel scenicModel;
    private SimpleDraweeView img_scenic_top;
    private DetailScenicNewAdapter scenicNewAdapter;
    private RecyclerView recy_new_detail_scenic;
    private RelativeLayout linear_base_frag_title;
    private TextView tv_lis_num, tv_price, tv_time, tv_point, tv_view_name, tv_shopping, tv_tag, tv_tag1;
    private RatingBar rat_view;
    private ShareDialog shareDialog;
    /**
     * Stays null until a result 35 arrives, and is cleared again in onResume after a login or pay
     * round trip. Share, buy, try-listen and getPlayType all check it for null before use.
     */
    private RPDetailScenicBean detailScenicBean;
    private SlidingTabLayout tab_scenic;
    private AppBarLayout abl_scenic_detail;
    /**
     * Holds the three tab labels and is rebuilt on every result 35. MyPagerAdapter.getPageTitle
     * indexes it by fragment position, so it must hold as many entries as fragments.
     */
    private List<String> mTitles = new ArrayList<>();
    private String lineId;
    private PlayerControlView img_play;
    private DetailScenicActivity mDSActivity;
    private LinearLayout ll_listener_test;
    private AutoRelativeLayout ll_top_share;
    private ViewPager viewPager;
    /**
     * Three empty placeholder fragments, one per tab title. The pager exists so SlidingTabLayout
     * can build its tabs, while selecting a tab scrolls the RecyclerView instead of paging.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set true before sending the user to login or before requesting a pre-order. onResume then
     * reloads the line so the bought state and price reflect what happened on the other screen.
     */
    private boolean isPay = false;
    private LinearLayout ll_gift;
    /**
     * Receives the line id and union id on each result 35; tapping the gift entry shows its
     * dialog.
     */
    private RewardHelper helper;


    public DetailScenicNewFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model gets this fragment as its ResultData, so every response comes back through
        // SuccessData or ErrorData with the id passed in the request.
        scenicModel = new DetailScenicModel(this);
        helper = new RewardHelper(mContext);
        // The cast needs the host to be a DetailScenicActivity, or a ClassCastException is thrown
        // here.
        shareDialog = new ShareDialog((DetailScenicActivity) mContext);
        return inflater.inflate(R.layout.fragment_detail_scenic_new, container, false);
    }

    @Override
    public void findView(View view) {
        // Every view lookup and the first request happen only when arguments are present. lineId
        // is what getLineInfo and the share URL use.
        if (getArguments() != null) {
            lineId = getArguments().getString("lineId");
            recy_new_detail_scenic = (RecyclerView) view.findViewById(R.id.recy_new_detail_scenic);
            img_scenic_top = (SimpleDraweeView) view.findViewById(R.id.img_scenic_top);
            linear_base_frag_title = (RelativeLayout) view.findViewById(R.id.linear_base_frag_title);
            tv_lis_num = (TextView) view.findViewById(R.id.tv_lis_num);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            ll_gift = (LinearLayout) view.findViewById(R.id.ll_gift);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_point = (TextView) view.findViewById(R.id.tv_point);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            tv_view_name = (TextView) view.findViewById(R.id.tv_view_name);
            tv_shopping = (TextView) view.findViewById(R.id.tv_shopping);
            ll_top_share = (AutoRelativeLayout) view.findViewById(R.id.ll_top_share);
            rat_view = (RatingBar) view.findViewById(R.id.rat_view);
            tab_scenic = (SlidingTabLayout) view.findViewById(R.id.tab_scenic);
            abl_scenic_detail = (AppBarLayout) view.findViewById(R.id.abl_scenic_detail);
            ll_listener_test = (LinearLayout) view.findViewById(R.id.ll_listener_test);
            // Fixes the inner title bar at 50dp before resizeTitleBar adjusts it further.
            linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
            resizeTitleBar(linear_base_frag_title);

            // Sizes the header image to 16:9 of the window width using integer division. For
            // example, a width of 1080 gives 1080/16 = 67, then 67*9 = 603 pixels high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.windowWidth() / 16 * 9);
            img_scenic_top.setLayoutParams(layoutParams);
            scenicNewAdapter = new DetailScenicNewAdapter(mContext);
            scenicNewAdapter.setItemQuesClickListener(this);
            recy_new_detail_scenic.setLayoutManager(new LinearLayoutManager(mContext));
            recy_new_detail_scenic.setAdapter(scenicNewAdapter);
            img_play = (PlayerControlView) view.findViewById(R.id.img_play);

            // Styles the parent title bar white with dark icons; onOffsetChanged fades it in as
            // the header collapses.
            getTitlePrarent().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_arrow));
            getTitleTV().setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
            getMenuBtn().setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_black_share));
            getMenuBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
            // The loading view stays up until SuccessData hides it or ErrorData hides it for id
            // 35.
            showLoadingView();
            getBoughtInfo();
            // Registering here is what routes the activity's onPlayStart, onPlayPaused,
            // onPlayProgressUpdate, onPlayComplete and onPlayFailed calls to this fragment.
            mDSActivity = (DetailScenicActivity) getActivity();
            if (mDSActivity != null) {
                mDSActivity.setOnTryListenStatusListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so the title fading only runs while
        // the page is visible.
        abl_scenic_detail.addOnOffsetChangedListener(this);
        if (scenicNewAdapter != null) {
            scenicNewAdapter.resetStatue();
        }
        // Clearing the bean before reloading makes share and buy treat the page as still loading
        // until the fresh result 35 arrives.
        if (isPay) {
            detailScenicBean = null;
            getBoughtInfo();
            isPay = false;
        }
    }

    /**
     * Sends the logged-in user's token, or an empty token when nobody is logged in. The id 35 is
     * the case that SuccessData and ErrorData switch on.
     */
    private void getBoughtInfo() {
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            scenicModel.getLineInfo(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), lineId, 35);
        } else {
            scenicModel.getLineInfo("", lineId, 35);
        }
    }

    @Override
    public void onPause() {
        // Resets the header play control before stop() halts any service playback that belongs to
        // this line.
        img_play.stop();
        img_play.setProgress(0);
        super.onPause();
        stop();
        abl_scenic_detail.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed,
        // so alpha runs from 0 to -1. With a range of 600 and an offset of -150, alpha is -0.25:
        // the inner title bar gets 0.75 and the parent title bar gets 0.25, cross-fading the two.
        float alpha = verticalOffset * 1.0f / abl_scenic_detail.getTotalScrollRange();
        linear_base_frag_title.setAlpha(1 + alpha);
        getTitlePrarent().setAlpha(-alpha);
    }

    @Override
    public void setListener() {
        // Selecting tab i collapses the app bar and jumps the list to item i, which relies on list
        // items lining up one-to-one with the tabs.
        tab_scenic.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                abl_scenic_detail.setExpanded(false);
                recy_new_detail_scenic.scrollToPosition(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Keeps the tabs in step with the list: when the scroll state changes, the first visible
        // item's index becomes the current tab. Any exception from that lookup is swallowed.
        recy_new_detail_scenic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    RecyclerView.LayoutManager layoutManager =
                            recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        tab_scenic.setCurrentTab(position);
                    }
                } catch (Exception e) {

                }
            }
        });
        tv_shopping.setOnClickListener(this);
        ll_listener_test.setOnClickListener(this);
        ll_top_share.setOnClickListener(this);
        ll_gift.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Adds exactly three placeholders to match the three titles built in SuccessData, since
        // the pager's count comes from this list.
        fragments.add(new Fragment());
        fragments.add(new Fragment());
        fragments.add(new Fragment());
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        // Hides the loading view for every successful result, id 43 included.
        hideLoadingView();
        switch (resultId) {
            case 43:
                try {
                    // Builds the PayBean from both the already loaded line and the new order. If
                    // detailScenicBean is null or any step throws, the catch shows the data_error
                    // toast instead of opening PayActivity.
                    if (data instanceof DetailScenicOrderBean) {
                        DetailScenicOrderBean orderBean = (DetailScenicOrderBean) data;
                        PayBean payBean = new PayBean();
                        payBean.setBought(detailScenicBean.isBought());
                        payBean.setType("line");
                        payBean.setPrice(detailScenicBean.getPrice());
                        payBean.setPaytype(detailScenicBean.getPaytype());
                        payBean.setHeader_url(detailScenicBean.getPictures());
                        payBean.setLine_name(detailScenicBean.getLinename());
                        payBean.setLineId(detailScenicBean.getLineid());
                        payBean.setLine_type(detailScenicBean.getType());
                        // The gold value is the order price divided by 100.
                        payBean.setGold(orderBean.getPrice() / 100);
                        payBean.setOrderId(orderBean.getOrdernumber());
                        Intent bundle = new Intent(mContext, PayActivity.class);
                        bundle.putExtra("data", payBean);
                        startActivity(bundle);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                }

                break;
            case 35:
                if (data instanceof RPDetailScenicBean) {
                    detailScenicBean = (RPDetailScenicBean) data;

                    scenicNewAdapter.setData(detailScenicBean);
                    // A bought line hides the price and shows the gift entry. Otherwise the price
                    // text is set, and tv_price's visibility is left as it was.
                    if (detailScenicBean.isBought()) {
                        tv_price.setVisibility(View.GONE);
                        ll_gift.setVisibility(View.VISIBLE);
                    } else {
                        tv_price.setText(detailScenicBean.getPrice());
                    }
                    helper.setData(detailScenicBean.getLineid(), detailScenicBean.getUnionid());
                    tv_lis_num.setText(detailScenicBean.getVisits() + "");
                    tv_time.setText(detailScenicBean.getTimelabel() + mContext.getString(R.string.mins));
                    tv_view_name.setText(detailScenicBean.getLinename());
                    tv_point.setText(detailScenicBean.getRecordcount() + "");
                    img_scenic_top.setImageURI(detailScenicBean.getPictures());
                    // The score string is divided by 10 and rounded up to a whole star. For
                    // example, a score of "43" gives 4.3, which becomes 5 stars; "40" gives
                    // exactly 4.
                    double s = (Double.valueOf(detailScenicBean.getScore()) / 10D);
                    float sInt = (float) Math.ceil(s);
                    rat_view.setStar(sInt);
                    // Titles are cleared and rebuilt so the comment and question counts update on
                    // reload, giving labels like the comment string followed by " 12".
                    mTitles.clear();
                    mTitles.add(mContext.getString(R.string.detail));
                    mTitles.add(mContext.getString(R.string.comment) + " " + detailScenicBean.getCommentnum());
                    mTitles.add(mContext.getString(R.string.quesandanwser) + " " + detailScenicBean.getQuestionnum());
                    try {
                        // The pager and its adapter are created once and reused on later reloads.
                        // setViewPager runs on every load so the tabs are bound again with the
                        // rebuilt titles, and any exception from that is swallowed.
                        if (viewPager == null) {
                            viewPager = new ViewPager(mContext);
                            viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                        }
                        tab_scenic.setViewPager(viewPager);
                    } catch (Exception e) {

                    }
                    getTitleTV().setText(detailScenicBean.getLinename());
                    StringUtil.dealTag(detailScenicBean.getLabels(), tv_tag, tv_tag1);
                    // Returns the list to the top after each load.
                    recy_new_detail_scenic.smoothScrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // A failed line load switches to the no-data view. A failed pre-order only shows a toast,
        // and the page stays as it was.
        switch (resultId) {
            case 35:
                hideLoadingView();
                onNoData();
                break;
            case 43:
                Toast.makeText(mContext, "获取订单失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sharing needs loaded data. Type "1" formats the line description with the line name only;
     * other types use the view description with city and name. Both branches share the same URL
     * built from lineId and the same picture and title.
     */
    private void showShare() {
        if (detailScenicBean == null) {
            Toast.makeText(mContext, R.string.data_error, Toast.LENGTH_SHORT).show();
        } else {
            if (detailScenicBean.getType().equals("1")) {
                String des = "" + mContext.getString(R.string.share_line_des);
                des = String.format(des, detailScenicBean.getLinename());
                shareDialog.setWebShareData(ShareUrlUtil.getInstance().getDetailScenicFXLoadUrl(lineId),
                        detailScenicBean.getPictures(), detailScenicBean.getLinename(), des);
            } else {
                String des = "" + mContext.getString(R.string.share_view_des);
                des = String.format(des, detailScenicBean.getCity(), detailScenicBean.getLinename());
                shareDialog.setWebShareData(ShareUrlUtil.getInstance().getDetailScenicFXLoadUrl(lineId),
                        detailScenicBean.getPictures(), detailScenicBean.getLinename(), des);
            }
            shareDialog.getBottomSheetDialog().show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift:
                helper.showDialog();
                break;
            case R.id.ll_listener_test:
                // Try-listen plays the line's own playpath through the service, then calls
                // resetStatue on the adapter, as onResume also does.
                if (detailScenicBean != null && detailScenicBean.getPlaypath() != null) {
                    playOrPause(detailScenicBean.getPlaypath());
                    if (scenicNewAdapter != null) {
                        scenicNewAdapter.resetStatue();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_top_share:
                showShare();
                break;
            case R.id.tv_shopping:
                // Without a login, isPay is set so onResume reloads once the user returns, and the
                // "unitary" preference is saved as true.
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    isPay = true;
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    PreferenceUtils.INSTANCE.saveBoolean("unitary", true);
                } else {
                    if (detailScenicBean == null) {
                        Toast.makeText(mContext, R.string.data_loading, Toast.LENGTH_SHORT).show();
                    } else {
                        // A bought line opens the audio player directly, passing 0 for type "1"
                        // and 1 for any other type.
                        if (detailScenicBean.isBought()) {
                            AudioPlayActivity.startAudioPlayActivity(mContext, detailScenicBean.getLineid(), "original_source_start", detailScenicBean.getType().equals("1") ? 0 : 1);
                        } else {
                            // An unbought line needs a non-empty pay type before a pre-order is
                            // requested. isPay is set so returning from PayActivity triggers a
                            // reload.
                            if (TextUtils.isEmpty(detailScenicBean.getPaytype())) {
                                Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
                            } else {
                                isPay = true;
                                scenicModel.getPayPreOrder(PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), detailScenicBean.getLineid(), 43);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAnswerPlay(int position, String url) {
        // Answer audio from the question list goes through the same single-item playlist path as
        // try-listen.
        playOrPause(url);
    }

    /**
     * Replaces the service playlist with one network item and starts at index 0. A null link, a
     * missing activity or a null service each make this do nothing.
     */
    private void playOrPause(String link) {
        if (link != null) {
            if (mDSActivity != null) {
                AudioService service = mDSActivity.getAudioService();
                if (service != null) {
                    AudioInfo info = new AudioInfo();
                    info.setmForm(AudioInfo.AudioSourceFrom.NET);
                    info.setmLink(link);
                    List<AudioInfo> playList = new ArrayList<>();
                    playList.add(info);
                    service.setPlayList(playList, 0);
                }
            }
        }
    }

    /**
     * Always stops the adapter's items. The service is stopped only when its current link is this
     * line's playpath (-100) or a question answer (index 0 or more), so audio from other sources
     * keeps playing.
     */
    private void stop() {
        scenicNewAdapter.stopAll();
        if (mDSActivity != null) {
            AudioService service = mDSActivity.getAudioService();
            if (service != null) {
                if (service.getAudioHelper().getmAudioInfo() != null) {
                    String link = service.getAudioHelper().getmAudioInfo().getmLink();
                    if (link != null) {
                        int pos = getPlayType(link);
                        if (pos == -100 || pos >= 0) {
                            service.stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each play callback maps the link to a position with getPlayType and lets
     * changePlayIconStatus decide whether the header control reacts.
     */
    @Override
    public void onPlayComplete(String link) {
        changePlayIconStatus(getPlayType(link), false, -1);
    }

    @Override
    public void onPlayFailed(String link) {
        changePlayIconStatus(getPlayType(link), false, -1);
    }

    @Override
    public void onPlayStart(String link) {
        changePlayIconStatus(getPlayType(link), true, -1);
    }

    @Override
    public void onPlayPaused(String link) {
        changePlayIconStatus(getPlayType(link), false, -1);
    }

    @Override
    public void onPlayProgressUpdate(String link, int progress, int duration) {
        // Only progress updates pass a real progress value; every other callback passes -1.
        changePlayIconStatus(getPlayType(link), true, progress);
    }

    /**
     * Returns -100 when the link is the line's playpath, the index of the first question whose
     * answer equals the link, and -1 otherwise or before data is loaded. For example, with answers
     * [a, b, c] and link b, the result is 1.
     */
    private int getPlayType(String link) {
        int pos = -1;
        if (link != null && detailScenicBean != null) {
            if (detailScenicBean.getPlaypath() != null && link.equals(detailScenicBean.getPlaypath())) {
                pos = -100;
            } else {
                List<RPDetailScenicBean.QuestionsBean> questions = detailScenicBean.getQuestions();
                if (questions != null && !questions.isEmpty()) {
                    for (int i = 0; i < questions.size(); i++) {
                        RPDetailScenicBean.QuestionsBean ques = questions.get(i);
                        if (ques != null) {
                            String answer = ques.getAnswer();
                            if (answer != null && answer.equals(link)) {
                                pos = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return pos;
    }

    /**
     * Position -1 is ignored. For the line's own audio (-100), playing stops the adapter's items
     * so only the header shows as active. Progress of -1 or 0 starts the control, and a real
     * progress value also sets max from the service duration. A non-playing state resets it to 0
     * and stops it. For a question index, the header control is stopped and zeroed because answer
     * audio is the one playing.
     */
    private void changePlayIconStatus(int position, boolean play, int progress) {
        if (position == -100 || position >= 0) {
            if (position == -100) {
                if (play) {
                    if (scenicNewAdapter != null) {
                        scenicNewAdapter.stopAll();
                    }
                    if (progress <= 0) {
                        img_play.start();
                    }
                    if (progress != -1) {
                        if (mDSActivity != null) {
                            Log.i("progress_", "progress_" + progress);
                            AudioService service = mDSActivity.getAudioService();
                            img_play.setMax(service.getDuration());
                            img_play.setProgress(progress);
                        }
                    }
                } else {
                    img_play.setProgress(0);
                    img_play.stop();
                }
            } else {
                img_play.stop();
                img_play.setProgress(0);
            }
        }
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * The adapter is only created inside result 35 after mTitles is filled, so getPageTitle
         * finds a title for each of the three fragments.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reports three pages, the size of the placeholder list filled in initData.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
