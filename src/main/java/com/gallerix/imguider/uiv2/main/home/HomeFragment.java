/*
 * Builds the home screen: a top banner under a title bar that fades in, followed by content
 * sections created at run time from one home-page response. onLazyInitView asks BaseModelV2 for
 * the home data with UrlUtil.HOME_PAGE_V2 as the result id. SuccessData answers that id by passing
 * the HomeBean to initContent, which appends a title row and a RecyclerView for each non-empty
 * list to ll_main, and then by refilling the banner. The banner's pictures and its click targets
 * come from the same sliders list, so a banner position indexes slidersBeanList. onOffsetChanged
 * fades the title background and swaps icon colours as the app bar collapses, and banner autoplay
 * is paused while the bar is scrolling or mostly collapsed.
 */
package com.gallerix.imguider.uiv2.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.guider_detail.GuiderDetailActivity;
import com.gallerix.imguider.ui.login.LoginActivity;
import com.gallerix.imguider.ui.playaudio.citytour.CustomBannerImageLoader;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.home.adapter.MainDestinationAdapter;
import com.gallerix.imguider.uiv2.main.home.adapter.MainGuiderAdapter;
import com.gallerix.imguider.uiv2.main.home.adapter.MainRecodeAdapter;
import com.gallerix.imguider.uiv2.main.home.adapter.MainSpecialAdapter;
import com.gallerix.imguider.uiv2.main.home.bean.HomeBean;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeDestinationDetailActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeHotGuiderActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeRecordActivity;
import com.gallerix.imguider.uiv2.main.home_destination.HomeSpecialActivity;
import com.gallerix.imguider.uiv2.qrcode.QRCodeActivity;
import com.gallerix.imguider.uiv2.searchv2.SearchV2Activity;
import com.gallerix.imguider.uiv2.special.SpecialActivity;
import com.gallerix.imguider.uiv2.web_page.WebPageActivity;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.weight.AppBarLayoutOverScrollViewBehavior;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.banner.Banner;
import com.gallerix.imguider.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragmentationFragment implements ResultData, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private Banner top_banner;
    private TextView tv_top_bg;
    private TextView tv_title;
    private AppBarLayout appbar;
    private LinearLayout ll_main;
    private ImageView img_top_search;
    private ImageView img_top_share;
    private ImageView img_top_decode;
    /**
     * Picture URLs fed to the banner, kept in the same order as slidersBeanList so that a banner
     * position maps to the slider at the same index.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Sliders from the last home response; the banner click listener reads this list by position.
     */
    private List<HomeBean.SlidersBean> slidersBeanList = new ArrayList<>();
    /**
     * Request model whose callbacks arrive in SuccessData and ErrorData; it is created in
     * loadView, so loadView must run before onLazyInitView uses it.
     */
    private BaseModelV2 modelV2;
    private RelativeLayout linear_base_frag_title;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        modelV2 = new BaseModelV2(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void findView(View view) {
        // Hides the base class's title area; this layout supplies its own title row,
        // linear_base_frag_title, which is sized below.
        getTitlePrarent().setVisibility(View.GONE);
        top_banner = view.findViewById(R.id.top_banner);
        appbar = view.findViewById(R.id.appbar);
        view.findViewById(R.id.ll_weather).setVisibility(View.GONE);
        ll_main = view.findViewById(R.id.ll_main);
        img_top_search = view.findViewById(R.id.img_top_search);
        img_top_decode = view.findViewById(R.id.img_top_decode);
        img_top_share = view.findViewById(R.id.img_top_share);
        // INVISIBLE rather than GONE, so the share icon keeps its space and the neighbouring icons
        // do not shift.
        img_top_share.setVisibility(View.INVISIBLE);
        tv_title = view.findViewById(R.id.tv_title);
        tv_top_bg = view.findViewById(R.id.tv_top_bg);
        // The title starts white because the bar starts fully expanded; onOffsetChanged switches
        // the colour as the bar collapses.
        tv_title.setText("ImGuider");
        tv_title.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));

        //等比例高度
        ImageScaleUtils.arbitrarilyScale(top_banner, 0, (float) (4.0 / 3.0));
        ImageScaleUtils.arbitrarilyScale(view.findViewById(R.id.tv_mask), 0, (float) (4.0 / 3.0));

        linear_base_frag_title = view.findViewById(R.id.linear_base_frag_title);

        // Both views get the same 50dp height and the same resizeTitleBar call, which keeps
        // tv_top_bg the same size as the title row.
        linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
        tv_top_bg.getLayoutParams().height = DensityUtils.dp2px(50);
        resizeTitleBar(linear_base_frag_title);
        resizeTitleBar(tv_top_bg);

        top_banner.setImageLoader(new CustomBannerImageLoader());
        // Both click areas are handled by this fragment's onClick, keyed on the view id.
        view.findViewById(R.id.rl_top_search).setOnClickListener(this);
        view.findViewById(R.id.rl_top_back).setOnClickListener(this);


        //appbar 滑动
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppBarLayoutOverScrollViewBehavior scrollViewBehavior = new AppBarLayoutOverScrollViewBehavior();

        // Autoplay is stopped when the behavior reports that a scroll has started and restarted
        // when it reports the scroll has stopped.
        scrollViewBehavior.setStatueListener(new AppBarLayoutOverScrollViewBehavior.onScrollStatueListener() {
            @Override
            public void onStart() {
                if (top_banner != null) {
                    top_banner.stopAutoPlay();
                }
            }

            @Override
            public void onStop() {
                if (top_banner != null) {
                    top_banner.startAutoPlay();
                }
            }
        });
        params.setBehavior(scrollViewBehavior);
        appbar.setLayoutParams(params);
    }

    @Override
    public void setListener() {
        // Maps the tapped slide's linktype to a screen, passing linkto as the target: 1 opens it
        // as a web page, 2 as a numeric city id, 3 and 4 as a line id for two different detail
        // screens, and 5 as an album id. Any other linktype does nothing.
        top_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeBean.SlidersBean slidersBean = slidersBeanList.get(position);
                switch (slidersBean.getLinktype()) {
                    case 1:
                        //网页
                        WebPageActivity.startActivity(_mActivity, slidersBean.getLinkto());
                        break;
                    case 2:
                        //城市
                        Bundle bundle = new Bundle();
                        // Integer.parseInt throws NumberFormatException if linkto is not a decimal
                        // integer; for example, "12" gives 12.
                        bundle.putInt("id", Integer.parseInt(slidersBean.getLinkto()));
                        // Same bundle shape as a tap in the destination section built by
                        // addDestination, so both routes open the city detail the same way.
                        bundle.putBoolean("isHomeDestinationActivity", true);
                        HomeDestinationDetailActivity.startActivity(_mActivity, bundle);
                        break;
                    case 3:
                        Bundle slideBundle = new Bundle();
                        slideBundle.putString("lineId", slidersBean.getLinkto());
                        ScenicDetailActivity.startActivity(_mActivity, slideBundle, null);
                        break;
                    case 4:
                        Intent intent = new Intent(_mActivity, DetailScenicActivity.class);
                        intent.putExtra("lineId", slidersBean.getLinkto());
                        HomeFragment.this.startActivity(intent);
                        break;

                    case 5:
                        //专辑
                        Bundle special_bundle = new Bundle();
                        // Albums use the lowercase key lineid, unlike the lineId key of cases 3
                        // and 4.
                        special_bundle.putString("lineid", slidersBean.getLinkto());
                        SpecialActivity.startActivity(_mActivity, special_bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Appends the hot-destination section: a title row whose check view opens the full destination
     * list, then a horizontal RecyclerView of cities. It repeats addContentView's steps with a
     * fixed header and adapter and also wires item clicks. The caller's list is both the adapter
     * data and the list read on click, so positions match.
     */
    public void addDestination(final List<HomeBean.CitiesBean> data) {
        // Inflating with a null parent drops the root's layout_ attributes; ll_main.addView then
        // gives the row default LinearLayout params.
        View top_guider = LayoutInflater.from(_mActivity).inflate(R.layout.item_main_top_title, null);
        ((TextView) (top_guider.findViewById(R.id.item_main_title))).setText(R.string.v2_home_hot_destination);
        ll_main.addView(top_guider);
        top_guider.findViewById(R.id.item_main_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeDestinationActivity.startActivity(_mActivity, null);
            }
        });
        View special_content = LayoutInflater.from(_mActivity).inflate(R.layout.item_main_content_recy, null);
        MainDestinationAdapter specialAdapter = new MainDestinationAdapter();
        RecyclerView special_recy = special_content.findViewById(R.id.item_recy_content);
        LinearLayoutManager special_layoutManager = new LinearLayoutManager(_mActivity);
        special_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        special_layoutManager.setSmoothScrollbarEnabled(true);
        special_layoutManager.setAutoMeasureEnabled(true);
        //设置水平方向
        special_recy.setLayoutManager(special_layoutManager);
        special_recy.setAdapter(specialAdapter);
        special_recy.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scrolls to the surrounding
        // CoordinatorLayout as nested scroll events.
        special_recy.setNestedScrollingEnabled(false);

        ll_main.addView(special_content);
        // Data is set only after the list is attached to ll_main.
        specialAdapter.setNewData(data);
        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.get(position).getId());
                bundle.putBoolean("isHomeDestinationActivity", true);
                HomeDestinationDetailActivity.startActivity(_mActivity, bundle);
            }
        });
    }

    /**
     * General form of addDestination: appends a title row showing title, whose check view starts
     * intent, then a RecyclerView with the given adapter and orientation
     * (LinearLayoutManager.HORIZONTAL or VERTICAL). It sets neither data nor item clicks; callers
     * do both on the adapter afterwards. Each call adds two children to ll_main, so sections
     * appear in call order.
     */
    public void addContentView(BaseQuickAdapter adapter, String title, final Intent intent, int orientation) {
        View top_guider = LayoutInflater.from(_mActivity).inflate(R.layout.item_main_top_title, null);
        TextView top_title = top_guider.findViewById(R.id.item_main_title);
        top_title.setText(title);
        ll_main.addView(top_guider);
        top_guider.findViewById(R.id.item_main_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment.this.startActivity(intent);
            }
        });
        View special_content = LayoutInflater.from(_mActivity).inflate(R.layout.item_main_content_recy, null);
        RecyclerView special_recy = special_content.findViewById(R.id.item_recy_content);
        LinearLayoutManager special_layoutManager = new LinearLayoutManager(_mActivity);
        special_layoutManager.setOrientation(orientation);
        special_layoutManager.setSmoothScrollbarEnabled(true);
        special_layoutManager.setAutoMeasureEnabled(true);
        special_recy.setLayoutManager(special_layoutManager);
        special_recy.setAdapter(adapter);
        special_recy.setHasFixedSize(true);
        special_recy.setNestedScrollingEnabled(false);
        ll_main.addView(special_content);
    }

    @Override
    public void onResume() {
        // The offset listener is attached here and detached only in onDestroy.
        appbar.addOnOffsetChangedListener(this);
        super.onResume();
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The result id passed here comes back as resultId in SuccessData or ErrorData; the
        // loading view shown next is hidden in both.
        modelV2.getHomePageData(UrlUtil.HOME_PAGE_V2);
        showLoadingNoBack();
    }

    @Override
    public void onDestroy() {
        appbar.removeOnOffsetChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void SuccessData(Object successData, int resultId) {
        // The loading view is hidden for every response, including one whose id or type is not
        // handled below.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.HOME_PAGE_V2:
                if (successData instanceof HomeBean) {
                    HomeBean homeBean = (HomeBean) successData;
                    // initContent appends sections to ll_main without removing existing ones,
                    // whereas the two banner lists below are cleared and refilled.
                    initContent(homeBean);
                    imgs.clear();
                    slidersBeanList.clear();
                    slidersBeanList.addAll(homeBean.getSliders());
                    for (HomeBean.SlidersBean slidersBean : homeBean.getSliders()) {
                        imgs.add(slidersBean.getPicture());
                    }
                    top_banner.setImages(imgs);
                    top_banner.start();
                }
                break;
        }
    }

    /**
     * Adds up to four sections in a fixed order, hot lines, destinations, albums and guiders, each
     * only when its list is non-empty, so an empty list leaves no title row behind. Lines,
     * destinations and albums scroll horizontally; guiders are stacked vertically.
     */
    private void initContent(HomeBean homeBean) {
        if (homeBean.getLines().size() > 0) {
            final MainRecodeAdapter specialAdapter = new MainRecodeAdapter(48);
            final Intent intent = new Intent(_mActivity, HomeRecordActivity.class);
            addContentView(specialAdapter, _mActivity.getString(R.string.v2_guider_hot_recoder), intent, LinearLayoutManager.HORIZONTAL);
            // Data is set after addContentView has attached the list, matching the order used in
            // addDestination.
            specialAdapter.setNewData(homeBean.getLines());
            specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(_mActivity, DetailScenicActivity.class);
                    // Reads from the adapter's own data, which setNewData filled with
                    // homeBean.getLines().
                    intent.putExtra("lineId", specialAdapter.getData().get(position).getLineid());
                    HomeFragment.this.startActivity(intent);
                }
            });
        }
        if (homeBean.getCities().size() > 0) {
            addDestination(homeBean.getCities());
            PreferenceUtils.INSTANCE.saveHotDestination(homeBean.getCities());
        }
        if (homeBean.getAlbums().size() > 0) {
            MainSpecialAdapter specialAdapter;
            // A single album gets an adapter built with 16, two or more get 48; for example, 1
            // album gives 16 and 3 albums give 48.
            if (homeBean.getAlbums().size() < 2) {
                specialAdapter = new MainSpecialAdapter(16);
            } else {
                specialAdapter = new MainSpecialAdapter(48);
            }
            // Final alias so that the anonymous click listener can reach whichever adapter was
            // chosen above.
            final MainSpecialAdapter albumAdapter = specialAdapter;
            Intent intent = new Intent(_mActivity, HomeSpecialActivity.class);
            addContentView(specialAdapter, _mActivity.getString(R.string.v2_home_specail_fm), intent, LinearLayoutManager.HORIZONTAL);
            specialAdapter.setNewData(homeBean.getAlbums());
            specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineid", albumAdapter.getData().get(position).getLineid());
                    SpecialActivity.startActivity(_mActivity, bundle);
                }
            });


        }
        if (homeBean.getGuiders().size() > 0) {
            final MainGuiderAdapter specialAdapter = new MainGuiderAdapter();
            Intent intent = new Intent(_mActivity, HomeHotGuiderActivity.class);
            // VERTICAL, so guider rows are stacked, unlike the horizontal sections above.
            addContentView(specialAdapter, _mActivity.getString(R.string.v2_home_hot_guider), intent, LinearLayoutManager.VERTICAL);
            specialAdapter.setNewData(homeBean.getGuiders());
            specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(_mActivity, GuiderDetailActivity.class);
                    intent.putExtra("guiderid", specialAdapter.getData().get(position).getGuideid());
                    HomeFragment.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Hides the loading view and shows the error message; the banner and sections stay empty
        // and no retry is made here.
        hideLoadingNoBack();
        Toast.makeText(_mActivity, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * verticalOffset runs from 0 with the app bar fully expanded down to -getTotalScrollRange()
     * when collapsed, so -alpha is the collapsed fraction from 0 to 1 and is used as the
     * background opacity. Below 0.4 the title is white, the light icons show and the banner plays;
     * from 0.4 on the title and icons turn dark and autoplay stops. Example: offset -120 with
     * range 300 gives 0.4, which already counts as collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = verticalOffset * 1f / (appbar.getTotalScrollRange());
        tv_top_bg.setAlpha(-alpha);
        if (-alpha < 0.4) {
            img_top_search.setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_gray_search_bg));
            img_top_decode.setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_gray_scap_bg));
            top_banner.startAutoPlay();
            tv_title.setTextColor(ContextCompat.getColor(_mActivity, R.color.white));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(_mActivity, R.color.text_title));
            img_top_search.setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_black_search));
            img_top_decode.setImageDrawable(ContextCompat.getDrawable(_mActivity, R.drawable.icon_scap));
            top_banner.stopAutoPlay();
        }
    }

    /**
     * The rl_top_back area opens the QR-code screen when a user is logged in and the login screen
     * otherwise; rl_top_search opens search.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                    LoginActivity.startActivity(_mActivity, null);
                } else {
                    QRCodeActivity.startActivity(_mActivity, null);
                }
                break;
            case R.id.rl_top_search:
                SearchV2Activity.startActivity(_mActivity, null);
                break;
        }
    }
}
