/*
 * Shows one scenic spot's detail screen in three steps. It picks a view id from the arguments and
 * requests the point guide data through ScenicDetailFragmentModel. The model reports back through
 * SuccessData or ErrorData. On success it builds the tabs, fills the header image and titles,
 * passes the same RpCityGuider to the guide and detail child fragments, and then places the
 * one-time guide mask. While the app bar collapses, the in-header title bar and the parent title
 * bar cross-fade.
 */
package com.gallerix.imguider.ui.scenic_detail;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.ScenicFragmentAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuider;
import com.gallerix.imguider.weight.AppBarLayoutOverScrollViewBehavior;
import com.gallerix.imguider.weight.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ScenicDetailMainFragment extends BaseFragment implements
        AppBarLayout.OnOffsetChangedListener, ResultData {

    /**
     * Preference key whose true value records that the guide mask was dismissed, so
     * setMaskVisitable skips it from then on.
     */
    private static String SCENIC_MASK="scenic_mask";
    private Context mContext;
    /***
     * views
     ***/
    private RelativeLayout scenic_detail_mask;
    private ImageView img_click, img_listen_test;
    private RelativeLayout rl_listen_test;
    private SlidingTabLayout tab_scenic;
    private ViewPager vp_scenic_detail;
    private AppBarLayout abl_scenic_detail;
    private RelativeLayout linear_base_frag_title;
    private SimpleDraweeView img_scenic_top;
    private TextView tv_title;
    private RelativeLayout ll_top_back;

    /**
     * Created with this fragment as its ResultData, so network results arrive in SuccessData and
     * ErrorData.
     */
    private ScenicDetailFragmentModel fragmentModel;
    /**
     * Kept index-aligned with fragments: initTab removes position 2 from both lists, and the
     * adapter pairs them by position.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /***
     * Adapters
     ***/
    private ScenicFragmentAdapter fragmentAdapter;

    /***
     * Fragments
     ***/
    private ScenicDetailGuiderFragment guiderFragment;
    private ScenicDetailViewFragment viewFragment;
    private ScenicDetailStrategyFragment raidersFragment;

    /***
     * data
     ***/
    private String viewId;
    private BDLocationInfo mAppInfo;

    public ScenicDetailMainFragment() {
        fragmentModel = new ScenicDetailFragmentModel(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_main_scenic_detail, container, false);
    }

    @Override
    public void findView(View view) {
        scenic_detail_mask=view.findViewById(R.id.scenic_detail_mask);
        img_click=view.findViewById(R.id.img_click);
        img_listen_test=view.findViewById(R.id. img_listen_test);
        rl_listen_test=view.findViewById(R.id.rl_listen_test);
        tab_scenic = (SlidingTabLayout) view.findViewById(R.id.tab_scenic);
        vp_scenic_detail = (ViewPager) view.findViewById(R.id.vp_scenic_detail);
        abl_scenic_detail = view.findViewById(R.id.abl_scenic_detail);
        linear_base_frag_title = view.findViewById(R.id.linear_base_frag_title);
        img_scenic_top = view.findViewById(R.id.img_scenic_top);
        tv_title = view.findViewById(R.id.tv_title);
        ll_top_back = view.findViewById(R.id.ll_top_back);


        // Fixes the in-header title bar at 50 dp before resizeTitleBar adjusts it further.
        linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
        resizeTitleBar(linear_base_frag_title);

        ImageScaleUtils.rectangleScale(img_scenic_top, 0);

        // Replaces the app bar's layout params entirely, so only this width, height and the
        // over-scroll behavior stay in effect.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        AppBarLayoutOverScrollViewBehavior behavior = new AppBarLayoutOverScrollViewBehavior();
        params.setBehavior(behavior);
        abl_scenic_detail.setLayoutParams(params);

        // INVISIBLE rather than GONE, so the menu button still takes up its space in the title
        // bar.
        getMenuBtn().setVisibility(View.INVISIBLE);

    }

    @Override
    public void setListener() {
        // The cast assumes the host activity is a ScenicDetailActivity.
        ll_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScenicDetailActivity) mContext).finish();
            }
        });
    }


    /**
     * Shows the mask only while the SCENIC_MASK flag is unset. Both hint images are chosen by app
     * language, and unknown languages get the English images. The mask is dismissed in two taps:
     * the first hides the listen-test hint and reveals the click hint, and the second hides the
     * mask and saves the flag.
     */
    private void setMaskVisitable(){
        if(!PreferenceUtils.INSTANCE.getBoolean(SCENIC_MASK,false)){

            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_try_j));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_detail_j));
                    break;
                case ENGLISH:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_try_e));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_detail_e));
                    break;
                case JAPANESE:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_try_jp));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_detail_jp));
                    break;
                case F_CHINESE:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_try_f));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.scenic_click_icon));
                    break;
                default:
                    img_listen_test.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_try_e));
                    img_click.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.guide_scenic_detail_e));
                    break;
            }

            scenic_detail_mask.setVisibility(View.VISIBLE);
            scenic_detail_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(rl_listen_test.getVisibility()==View.VISIBLE){
                        rl_listen_test.setVisibility(View.GONE);
                        img_click.setVisibility(View.VISIBLE);
                    }else {
                        scenic_detail_mask.setVisibility(View.GONE);
                        PreferenceUtils.INSTANCE.saveBoolean(SCENIC_MASK,true);
                    }
                }
            });
        }
    }

    /**
     * Places both hints below the header image, so it must run after the header has been laid out.
     * If getHeight() is still 0, the hints sit only 170 dp and 80 dp from the top.
     */
    public void initMask(){
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
        , RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right-aligned, with its top at the header height plus 170 dp and 36 dp in from the right
        // edge.
        layoutParams.topMargin=img_scenic_top.getHeight()+DensityUtils.dp2px(170);
        layoutParams.rightMargin=DensityUtils.dp2px(36);
        rl_listen_test.setLayoutParams(layoutParams);

        // Fixed 205 by 82 dp and centred, starting 80 dp below the header.
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(DensityUtils.dp2px(205),DensityUtils.dp2px(82));
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.topMargin=img_scenic_top.getHeight()+DensityUtils.dp2px(80);
        img_click.setLayoutParams(layoutParams1);
        setMaskVisitable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is registered only while the fragment
        // is resumed and never twice.
        abl_scenic_detail.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        abl_scenic_detail.removeOnOffsetChangedListener(this);
    }

    @Override
    public void initData() {

        // A location argument that carries a view id takes priority. Otherwise the "lineId" string
        // argument is used.
        mAppInfo = (BDLocationInfo) getArguments().getSerializable("location");

        if(mAppInfo != null && mAppInfo.getViewID() != null){
            viewId = mAppInfo.getViewID();
        }else{
            viewId =getArguments().getString("lineId");
        }

        // Three titles and three fragments are always added in this order. initTab relies on index
        // 2 being the strategy tab.
        titles.add(mContext.getString(R.string.guider_explian));
        titles.add(mContext.getString(R.string.scenic_detail));
        titles.add(mContext.getString(R.string.recommend_game));

        guiderFragment = new ScenicDetailGuiderFragment();
        viewFragment = new ScenicDetailViewFragment();
        raidersFragment = new ScenicDetailStrategyFragment();

        fragments.add(guiderFragment);
        fragments.add(viewFragment);
        fragments.add(raidersFragment);

        getTitlePrarent().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        getmBackBtn().setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_black_arrow));
        getTitleTV().setTextColor(ContextCompat.getColor(mContext,R.color.text_title));

        // Without an id no request can be made, so the activity is closed and a data error is
        // shown.
        if (TextUtils.isEmpty(viewId)) {
            ((ScenicDetailActivity) mContext).finish();
            Toast.makeText(mContext, mContext.getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        } else {

            InitDataPage();
        }
    }

    /**
     * Sends the logged-in user's token, or an empty string when no one is logged in. The loading
     * view stays up until SuccessData or ErrorData hides it.
     */
    private void InitDataPage(){
        if(PreferenceUtils.INSTANCE.getLoginUserInfo() != null){
            fragmentModel.getPointGuiderList(viewId, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken()
                    , UrlUtil.POINT_GUIDER_LIST);
        }else {
            fragmentModel.getPointGuiderList(viewId, "", UrlUtil.POINT_GUIDER_LIST);
        }
        showLoadingView();
    }


    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset runs from 0 (expanded) to minus the total scroll range (collapsed), so
        // abs runs from 0 to -1. For example, with a range of 400 and an offset of -100, abs is
        // -0.25: the header title gets alpha 0.75 and the parent title 0.25.
        float abs = (float) verticalOffset * 1.0f / (float) (abl_scenic_detail.getTotalScrollRange());
        linear_base_frag_title.setAlpha(1 + abs);
        getTitlePrarent().setAlpha(-abs);

    }

    @Override
    public void SuccessData(Object successData, int resultId) {

        // Hidden before the switch, so the loading view also goes away for result ids that have no
        // case.
        hideLoadingView();

        switch (resultId) {
            case UrlUtil.POINT_GUIDER_LIST:
                RpCityGuider cityGuider = (RpCityGuider) successData;
                // Tabs are built before the data reaches the child fragments and before initMask
                // places hints against the header.
                initTab(cityGuider);
                getTitleTV().setText(cityGuider.getViewname());
                tv_title.setText(cityGuider.getViewname());
                img_scenic_top.setImageURI(cityGuider.getPictures());
                guiderFragment.updateData(cityGuider);
                viewFragment.updatePageData(cityGuider);
                initMask();
                break;
        }

    }

    /**
     * With no tips, the strategy tab is dropped, leaving two tabs. Otherwise the tips go to the
     * strategy fragment. When tickets exist, the detail tab's title is swapped for the ticket
     * title.
     */
    private void initTab(RpCityGuider cityGuider) {

        if (cityGuider.getTips() == null) {
            fragments.remove(2);
            titles.remove(2);
        } else {
            raidersFragment.updatePageData(cityGuider.getTips());
        }


        if (cityGuider.getTicketlist() == null || cityGuider.getTicketlist().isEmpty()) {
        } else {
            int index = titles.indexOf(mContext.getString(R.string.scenic_detail));
            titles.set(index, mContext.getString(R.string.view_tickte));
        }

        // The limit equals the page count, so every tab's fragment is kept alive rather than
        // destroyed when off screen.
        vp_scenic_detail.setOffscreenPageLimit(fragments.size());
        this.fragmentAdapter = new ScenicFragmentAdapter(getChildFragmentManager(), fragments, titles);
        vp_scenic_detail.setAdapter(fragmentAdapter);
        tab_scenic.setViewPager(vp_scenic_detail);
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only DATA_ERROR shows a toast. Other error ids just clear the loading view.
        hideLoadingView();

        switch (resultId) {
            case UrlUtil.DATA_ERROR:
                if (error instanceof NormalFailed) {
                    Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
