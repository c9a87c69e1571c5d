/*
 * Shows one city's destination page: the city name, a header picture, a weather ticker, a row of
 * shortcut buttons, and lists of routes, sights and tickets. The page is built in this order:
 * loadView creates the request model, findView wires the views, setListener attaches item clicks,
 * and initData sends the page request. The response comes back through SuccessData or ErrorData
 * under its result id. SuccessData hands the bean to initPageRecy, setWeather and
 * initLocationInfo, and may show a one-time guide overlay. Two argument flags decide whether the
 * chosen city is saved and how the back button leaves the page.
 */
package com.gallerix.imguider.uiv2.main.destination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallerix.imguider.R;
import com.gallerix.imguider.base.BaseFragmentationFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.map.MapActivity;
import com.gallerix.imguider.ui.playaudio.citytour.CustomBannerImageLoader;
import com.gallerix.imguider.ui.recommend.RecommendActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.uiv2.BaseModelV2;
import com.gallerix.imguider.uiv2.main.MainActivity;
import com.gallerix.imguider.uiv2.main.MainMaskAdapter;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationDetailTopAdapter;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationRecedeAdapter;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationTicketAdapter;
import com.gallerix.imguider.uiv2.main.destination.adapter.DestinationViewAdapter;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationDetailBean;
import com.gallerix.imguider.uiv2.main.destination.bean.DestinationToolbarBean;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationGuiderActivity;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationRecordActivity;
import com.gallerix.imguider.uiv2.main.destination.destination_detail.DestinationViewActivity;
import com.gallerix.imguider.uiv2.searchv2.SearchV2Activity;
import com.gallerix.imguider.uiv2.ticket.ticket_introduction.TicketIntroductionActivity;
import com.gallerix.imguider.utils.ImageScaleUtils;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceCacheUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.ResultData;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.weight.AppBarLayoutOverScrollViewBehavior;
import com.gallerix.imguider.weight.DensityUtils;
import com.gallerix.imguider.weight.WeatherView;
import com.gallerix.imguider.weight.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Destination detail page fragment.
 */

public class DestinationDetailFragment extends BaseFragmentationFragment implements ResultData, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private RecyclerView recy_mask, recy_top_btn, recy_view_ticket, recy_hot_view, recy_hot_record;
    private LinearLayout ll_hot_view, ll_hot_record, ll_view_ticket;
    private AppBarLayout abl_scenic_detail;
    private ViewFlipper vf_main;
    private DestinationViewAdapter viewAdapter;
    private DestinationRecedeAdapter specialAdapter;
    private DestinationTicketAdapter ticketAdapter;
    private DestinationDetailTopAdapter detailTopAdapter;
    private TextView tv_city_name, tv_top_bg, tv_title, tv_top_mask;
    private Banner top_banner;
    private String cityId;
    private BaseModelV2 modelV2;
    /**
     * Each row is {tag, string resource, drawable resource}; initData turns every row into a
     * toolbar bean keyed by its tag, and the server's comma-separated tags choose which of them
     * appear and in what order.
     */
    private Object[][] setup_data = {
            {"map", R.string.v2_map, R.drawable.icon_blue_map},
            {"forex", R.string.v2_forex, R.drawable.icon_blue_hl},
            {"translate", R.string.v2_translate, R.drawable.icon_blue_fanyi},
            {"guide", R.string.v2_guider, R.drawable.icon_blue_guider},
            {"view", R.string.v2_view, R.drawable.icon_blue_scenic},
            {"line", R.string.v2_themed_route, R.drawable.icon_blue_line},
            {"strategy", R.string.v2_strategy, R.drawable.icon_blue_recommod},
            {"tickets", R.string.v2_destination_ticket, R.drawable.icon_blue_ticket}
    };
    private Context mContext;
    private ImageView img_top_decode, img_top_search, img_top_mask, img_btm_mask;
    private RelativeLayout linear_base_frag_title, ll_home_mask;
    /**
     * Shared with the map shortcut; until initLocationInfo fills it after the first successful
     * response, the map receives the empty instance created in findView.
     */
    private BDLocationInfo locationInfo;
    /**
     * Filled once in initData before the page request is sent, so it is ready by the time
     * SuccessData looks up tags in getTopBarData.
     */
    private HashMap<String, DestinationToolbarBean> setupHash = new HashMap<>();
    /**
     * Reused as the banner's image list; it is cleared before each fill so repeated responses do
     * not pile up pictures.
     */
    private List<String> top_img = new ArrayList<>();
    /**
     * Together with the next flag, decides whether the city is saved as the selected city and how
     * the back button leaves the page (see onClick).
     */
    private boolean isActivity = false;
    private boolean isHomeDestinationActivity = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that later resource and string lookups in callbacks have a Context without
        // calling getContext each time.
        this.mContext = context;
    }


    /**
     * The int id is stored as a String under "id", because initData, the request and every child
     * screen use the string form; the two flags are read back in initData.
     */
    public static DestinationDetailFragment newInstance(int cityId, boolean isActivity, boolean isHomeDestinationActivity) {
        Bundle args = new Bundle();
        args.putString("id", cityId + "");
        args.putBoolean("isactivity", isActivity);
        args.putBoolean("isHomeDestinationActivity", isHomeDestinationActivity);
        DestinationDetailFragment fragment = new DestinationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The model is created here, before initData uses it, and gets this fragment as the
        // ResultData receiver of its responses.
        modelV2 = new BaseModelV2(this);
        return inflater.inflate(R.layout.fragment_destination_detail, container, false);
    }

    @Override
    public void findView(View view) {
        getTitlePrarent().setVisibility(View.GONE);
        locationInfo = new BDLocationInfo();
        img_top_decode = view.findViewById(R.id.img_top_decode);
        img_top_search = view.findViewById(R.id.img_top_search);
        vf_main = view.findViewById(R.id.vf_main);
        tv_city_name = view.findViewById(R.id.tv_city_name);

        abl_scenic_detail = view.findViewById(R.id.appbar);
        top_banner = view.findViewById(R.id.top_banner);
        top_banner.setImageLoader(new CustomBannerImageLoader());
        tv_top_bg = view.findViewById(R.id.tv_top_bg);
        tv_title = view.findViewById(R.id.tv_title);
        linear_base_frag_title = view.findViewById(R.id.linear_base_frag_title);
        // The banner and its mask are scaled by ImageScaleUtils, while the two 50dp bars get a
        // fixed height before resizeTitleBar adjusts them.
        ImageScaleUtils.rectangleScale(top_banner, 0);
        ImageScaleUtils.rectangleScale(view.findViewById(R.id.tv_mask), 0);
        tv_top_bg.getLayoutParams().height = DensityUtils.dp2px(50);
        linear_base_frag_title.getLayoutParams().height = DensityUtils.dp2px(50);
        resizeTitleBar(linear_base_frag_title);
        resizeTitleBar(tv_top_bg);

        recy_hot_record = view.findViewById(R.id.recy_hot_record);
        recy_hot_view = view.findViewById(R.id.recy_hot_view);
        recy_view_ticket = view.findViewById(R.id.recy_view_ticket);
        recy_top_btn = view.findViewById(R.id.recy_top_btn);
        recy_hot_record.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        recy_hot_view.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        recy_view_ticket.setLayoutManager(new LinearLayoutManager(_mActivity));
        recy_top_btn.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Turning off nested scrolling on the inner lists leaves vertical scroll handling to the
        // outer coordinator layout, so the app bar collapses as the page scrolls.
        recy_hot_record.setNestedScrollingEnabled(false);
        recy_hot_view.setNestedScrollingEnabled(false);
        recy_top_btn.setNestedScrollingEnabled(false);
        recy_view_ticket.setNestedScrollingEnabled(false);
        viewAdapter = new DestinationViewAdapter(R.layout.item_destination_detail_view);
        // The numbers passed to the route and ticket adapters are their default margin widths;
        // initPageRecy changes them to 16 when a list holds only one item.
        specialAdapter = new DestinationRecedeAdapter(48);
        ticketAdapter = new DestinationTicketAdapter(16);
        detailTopAdapter = new DestinationDetailTopAdapter();
        recy_hot_view.setAdapter(viewAdapter);
        recy_hot_record.setAdapter(specialAdapter);
        recy_view_ticket.setAdapter(ticketAdapter);
        recy_top_btn.setAdapter(detailTopAdapter);
        ll_hot_view = view.findViewById(R.id.ll_hot_view);
        ll_hot_record = view.findViewById(R.id.ll_hot_record);
        ll_view_ticket = view.findViewById(R.id.ll_view_ticket);
        view.findViewById(R.id.tv_hot_view).setOnClickListener(this);
        view.findViewById(R.id.tv_hot_record).setOnClickListener(this);
        view.findViewById(R.id.tv_view_ticket).setOnClickListener(this);
        view.findViewById(R.id.rl_top_search).setOnClickListener(this);
        view.findViewById(R.id.rl_top_back).setOnClickListener(this);

        ll_home_mask = view.findViewById(R.id.ll_home_mask);
        tv_top_mask = view.findViewById(R.id.tv_top_mask);
        recy_mask = view.findViewById(R.id.recy_mask);
        img_top_mask = view.findViewById(R.id.img_top_mask);
        img_btm_mask = view.findViewById(R.id.img_btm_mask);

        ImageScaleUtils.rectangleScale(tv_top_mask, 0);


        // New coordinator params replace the app bar's layout params, so that the over-scroll
        // behaviour can be attached to it.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppBarLayoutOverScrollViewBehavior scrollViewBehavior = new AppBarLayoutOverScrollViewBehavior();
        // The weather flipper is paused while an over-scroll is in progress and restarted when it
        // ends, so the ticker does not change while the header is being dragged.
        scrollViewBehavior.setStatueListener(new AppBarLayoutOverScrollViewBehavior.onScrollStatueListener() {
            @Override
            public void onStart() {
                if (vf_main != null) {
                    vf_main.stopFlipping();
                }
            }

            @Override
            public void onStop() {
                if (vf_main != null) {
                    vf_main.startFlipping();
                }
            }
        });
        params.setBehavior(scrollViewBehavior);
        abl_scenic_detail.setLayoutParams(params);
        // The loading view stays up until SuccessData or ErrorData hides it.
        showLoadingView();
    }

    public void setImgSrc(ImageView img, int drawable) {
        img.setImageDrawable(ContextCompat.getDrawable(mContext, drawable));
    }

    /**
     * Splits the tags on commas and keeps only the ones found in setupHash, so the result follows
     * the server's order. For example, "map,view,xyz" gives [map, view], and a repeated tag is
     * added twice. There is no trimming, so " view" does not match. An empty string splits to [""]
     * and gives an empty list. Callers check that tags is not null or empty before calling.
     */
    public List<DestinationToolbarBean> getTopBarData(String tags) {
        List<DestinationToolbarBean> top_icon_list = new ArrayList<>();
        String[] data = tags.split(",");
        for (int i = 0; i < data.length; i++) {
            if (setupHash.get(data[i]) != null) {
                top_icon_list.add(setupHash.get(data[i]));
            }
        }
        return top_icon_list;
    }

    @Override
    public void setListener() {
        viewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sight's id goes under the key "lineId", which is the key
                // ScenicDetailActivity is started with here.
                Bundle bundle = new Bundle();
                bundle.putString("lineId", viewAdapter.getData().get(position).getId());
                ScenicDetailActivity.startActivity(mContext, bundle, null);
            }
        });

        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(_mActivity, DetailScenicActivity.class);
                intent.putExtra("lineId", specialAdapter.getData().get(position).getLineid());
                startActivity(intent);
            }
        });

        ticketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TicketIntroductionActivity.startTicketIntroductionActivity(getContext(), ticketAdapter.getData().get(position).getId());
            }
        });

        // Each shortcut acts on its tag and not on its position, so reordering the server's tags
        // does not change what a button does.
        detailTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DestinationToolbarBean toolbarBean = detailTopAdapter.getItem(position);
                switch (toolbarBean.getTag()) {
                    case "map":
                        Bundle bundle = new Bundle();
                        // Sends the shared locationInfo, which holds only the city's data after
                        // initLocationInfo has run.
                        bundle.putSerializable("location", locationInfo);
                        MapActivity.startActivity(_mActivity, bundle);
                        break;
                    case "forex":
                        Toast.makeText(mContext, "汇率", Toast.LENGTH_SHORT).show();
                        break;
                    case "translate":
                        Toast.makeText(mContext, "翻译", Toast.LENGTH_SHORT).show();
                        break;
                    case "guide":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("cityid", cityId);
                        DestinationGuiderActivity.startActivity(_mActivity, bundle1);
                        break;
                    case "view":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("cityid", cityId);
                        // The view and line screens get isactivity=true, so those screens run in
                        // their stand-alone mode.
                        bundle2.putBoolean("isactivity", true);
                        DestinationViewActivity.startActivity(_mActivity, bundle2);
                        break;
                    case "line":
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("cityid", cityId);
                        bundle3.putBoolean("isactivity", true);
                        bundle3.putString("title", mContext.getString(R.string.v2_themed_route));
                        DestinationRecordActivity.startActivity(_mActivity, bundle3);
                        break;
                    case "strategy":
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("cityid", cityId);
                        RecommendActivity.startActivity(_mActivity, bundle4);
                        break;
                    case "tickets":
                        // Tickets are pushed as a fragment on this fragment's own stack instead of
                        // a new activity; the ticket list header does the same in onClick.
                        DestinationAllTicketFragment ticketFragment = DestinationAllTicketFragment.newInstance(cityId);
                        DestinationDetailFragment.this.start(ticketFragment);
                        break;
                    default:

                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        // The offset listener is added on each resume and removed only in onDestroy.
        abl_scenic_detail.addOnOffsetChangedListener(this);
        super.onResume();
    }

    @Override
    public void initData() {
        // The arguments written by newInstance are read back here; a missing flag counts as false.
        isActivity = getArguments().getBoolean("isactivity", false);
        isHomeDestinationActivity = getArguments().getBoolean("isHomeDestinationActivity", false);
        cityId = getArguments().getString("id");

        for (int i = 0; i < setup_data.length; i++) {
            DestinationToolbarBean toolbarBean = new DestinationToolbarBean();
            toolbarBean.setTag("" + setup_data[i][0]);
            // The row's second column is a string resource id and is resolved now, so titles
            // follow the current locale when the page is created.
            toolbarBean.setTitle(mContext.getString((int) setup_data[i][1]));
            toolbarBean.setPicture(Integer.parseInt(setup_data[i][2].toString()));
            setupHash.put(toolbarBean.getTag(), toolbarBean);
        }

        // The request is sent only after setupHash is filled, so the tag lookups that run when the
        // response arrives find their beans.
        modelV2.getDestinationHomePageData(getArguments().getString("id"), UrlUtil.DESTINATION_HOME_PAGE_DATA);

    }


    @Override
    public int initParentUIStyle() {
        return 2;
    }

    @Override
    public void SuccessData(Object data, int resultId) {
        hideLoadingView();
        switch (resultId) {
            // Other result ids fall through and do nothing, apart from hiding the loading view
            // above.
            case UrlUtil.DESTINATION_HOME_PAGE_DATA:
                if (data instanceof DestinationDetailBean) {
                    hideLoadingView();
                    DestinationDetailBean detailBean = (DestinationDetailBean) data;

                    initPageRecy(detailBean);
                    tv_city_name.setText(detailBean.getName());
                    if (detailBean.getWeather() != null && detailBean.getWeather().size() > 0) {
                        setWeather(detailBean.getWeather());
                    }

                    tv_title.setText(detailBean.getName());
                    top_img.clear();
                    // The banner is given a list holding just the one picture string from the
                    // response.
                    top_img.add(detailBean.getPictures());
                    top_banner.setImages(top_img);
                    top_banner.start();
                    initLocationInfo(detailBean);


                    // The guide overlay inside this fragment is shown only in activity mode. When
                    // the host is MainActivity, initPageRecy asks the host to show its own overlay
                    // instead.
                    if (isActivity && detailBean.getTags() != null) {
                        showMask(getTopBarData(detailBean.getTags()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the guide overlay only while the "destination_guide" cache entry is empty; tapping the
     * overlay stores "ok", so it appears once. The two arrow images are first picked per language,
     * with any other language falling back to the English set, and then hidden. Only an arrow
     * whose tag is in the list is shown again.
     */
    public void showMask(List<DestinationToolbarBean> beans) {
        String data = PreferenceCacheUtils.INSTANCE.getOpenPageData("destination_guide");
        if (TextUtils.isEmpty(data)) {
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_line_j));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_guider_j));
                    break;
                case ENGLISH:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_line_e));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_guider_e));
                    break;
                case F_CHINESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_line_f));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_guider_f));
                    break;
                case JAPANESE:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_line_jp));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_guider_jp));
                    break;
                default:
                    img_top_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_line_e));
                    img_btm_mask.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_mask_guider_e));
                    break;
            }
            img_btm_mask.setVisibility(View.GONE);
            img_top_mask.setVisibility(View.GONE);
            MainMaskAdapter maskAdapter = new MainMaskAdapter();
            recy_mask.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
            ll_home_mask.setVisibility(View.VISIBLE);
            recy_mask.setAdapter(maskAdapter);
            maskAdapter.setNewData(beans);
            ll_home_mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceCacheUtils.INSTANCE.saveOpenPageData("destination_guide", "ok");
                    ll_home_mask.setVisibility(View.GONE);
                }
            });

            // Each shortcut cell is treated as 70dp wide, so an arrow is moved right by index ×
            // 70dp. For example, "line" at index 2 gets a 140dp left margin and a 90dp top margin,
            // and "guide" at index 0 stays at the left edge.
            for (int i = 0; i < maskAdapter.getData().size(); i++) {
                if (maskAdapter.getData().get(i).getTag().equals("line")) {
                    img_top_mask.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_top_mask.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dp2px(i * 70), DensityUtils.dp2px(90), 0, 0);
                    img_top_mask.setLayoutParams(layoutParams);
                } else if (maskAdapter.getData().get(i).getTag().equals("guide")) {
                    img_btm_mask.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_btm_mask.getLayoutParams();
                    layoutParams.setMargins(DensityUtils.dp2px(i * 70), 0, 0, 0);
                    img_btm_mask.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Latitude and longitude are parsed only when both are present and not blank; otherwise both
     * become 0. A value that is not a number makes parseDouble throw.
     */
    private void initLocationInfo(DestinationDetailBean detailBean) {

        if ((detailBean.getLat() != null && detailBean.getLng() != null
                && !TextUtils.isEmpty(detailBean.getLat().trim()) && !TextUtils.isEmpty(detailBean.getLng().trim()))) {

            locationInfo.setCity_lat(Double.parseDouble(detailBean.getLat()));
            locationInfo.setCity_lng(Double.parseDouble(detailBean.getLng()));

        } else {

            locationInfo.setCity_lat(0);
            locationInfo.setCity_lng(0);

        }
        locationInfo.setCityID(detailBean.getId());
        locationInfo.setCityName(detailBean.getCname());
        locationInfo.setCityEName(detailBean.getEname());
        locationInfo.setCityFName(detailBean.getFname());
        // This is a plain substring test on the raw tags string, so any tag that contains "line"
        // counts.
        locationInfo.setHasCityGuider(!TextUtils.isEmpty(detailBean.getTags()) && detailBean.getTags().contains("line"));

        // Only the embedded mode (neither flag set) saves this city as the selected city and asks
        // MainActivity to refresh. Activity and home-destination modes leave the saved choice as
        // it is.
        if (!isActivity && !isHomeDestinationActivity) {
            PreferenceUtils.INSTANCE.saveSelectedCityInfo(locationInfo);
            if (_mActivity instanceof MainActivity) {
                ((MainActivity) _mActivity).notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the shortcut row and the three lists. An empty list hides its whole section, and
     * nothing here shows a section again. A list with exactly one item gets setMarginWidth(16)
     * before its data is set.
     */
    public void initPageRecy(DestinationDetailBean detailBean) {
        if (!TextUtils.isEmpty(detailBean.getTags())) {
            List<DestinationToolbarBean> beans = getTopBarData(detailBean.getTags());
            detailTopAdapter.setNewData(beans);
            // When hosted by MainActivity, the same shortcut beans go to the host so it can place
            // its own guide overlay.
            if (_mActivity instanceof MainActivity) {
                ((MainActivity) _mActivity).showMask(beans);
            }
        }
        if (detailBean.getCustomlines().size() > 0) {
            if (detailBean.getCustomlines().size() == 1) {
                specialAdapter.setMarginWidth(16);
            }
            specialAdapter.setNewData(detailBean.getCustomlines());
        } else {
            ll_hot_record.setVisibility(View.GONE);
        }

        if (detailBean.getViews().size() > 0) {
            viewAdapter.setNewData(detailBean.getViews());
        } else {
            ll_hot_view.setVisibility(View.GONE);
        }

        if (detailBean.getTickets().size() > 0) {
            if (detailBean.getTickets().size() == 1) {
                ticketAdapter.setMarginWidth(16);
            }
            ticketAdapter.setNewData(detailBean.getTickets());
        } else {
            ll_view_ticket.setVisibility(View.GONE);
        }
    }

    //设置天气数据及logo
    private void setWeather(List<DestinationDetailBean.WeatherBean> weatherBean) {
        // Old views are removed first, so a repeated response replaces the days instead of adding
        // more.
        vf_main.removeAllViews();
        for (int i = 0; i < weatherBean.size(); i++) {
            WeatherView weatherView = new WeatherView(mContext);
            weatherView.setWeatherTitle(weatherBean.get(i).getDay());
            // Builds the day's range text; for example, tempmin 3 and tempmax 12 give "3 ℃~ 12℃".
            weatherView.setWeatherContent(weatherBean.get(i).getTempmin() + " ℃~ " + weatherBean.get(i).getTempmax() + "℃");
            // The icon is looked up by the lowercased condition text and is skipped when that text
            // is empty.
            if (!weatherBean.get(i).getWeather().isEmpty()) {
                weatherView.setWeatherImg(weatherBean.get(i).getWeather().toLowerCase());
            }
            weatherView.setWeatherTextColor("#ffffff");
            vf_main.addView(weatherView);
        }


    }

    @Override
    public void ErrorData(NormalFailed<Call> error, int resultId) {
        // Only the loading view and a toast are handled on failure; the sections keep whatever
        // they already show.
        hideLoadingView();
        Toast.makeText(mContext, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        abl_scenic_detail.removeOnOffsetChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 (fully expanded) down to minus the total scroll range, so
        // alpha lies between -1 and 0.
        float alpha = verticalOffset * 1.0f / abl_scenic_detail.getTotalScrollRange();

        // Once more than 85% of the header is collapsed, the bar switches to dark icons and shows
        // the title. For example, with a 200px range, an offset of -180 gives 0.9 and the dark
        // style, while -170 gives exactly 0.85 and keeps the white style.
        if (Math.abs(alpha) > 0.85) {
            setImgSrc(img_top_decode, R.drawable.icon_black_arrow);
            setImgSrc(img_top_search, R.drawable.icon_black_search);
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_title));
            tv_title.setVisibility(View.VISIBLE);

        } else {
            tv_title.setVisibility(View.GONE);
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            setImgSrc(img_top_decode, R.drawable.icon_back);
            setImgSrc(img_top_search, R.drawable.icon_gray_search_bg);
        }
        // Negating alpha gives the background an opacity from 0 to 1, so it fades in as the header
        // collapses.
        tv_top_bg.setAlpha(-alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_back:
                // In embedded mode, back clears the saved city, refreshes MainActivity and pops
                // this fragment. In home-destination mode it only pops. In activity mode it
                // finishes the host activity.
                if (!isActivity && !isHomeDestinationActivity) {
                    PreferenceUtils.INSTANCE.saveSelectedCityInfo(null);
                    if (_mActivity instanceof MainActivity) {
                        ((MainActivity) _mActivity).notifyDataSetChanged();
                    }
                    pop();
                } else if (!isActivity && isHomeDestinationActivity) {
                    pop();
                } else {
                    _mActivity.finish();
                }

                break;
            case R.id.rl_top_search:
                SearchV2Activity.startActivity(_mActivity, null);
                break;
            case R.id.tv_hot_record:
                // The record list takes its city id through a Bundle under "cityid", while the
                // view and ticket lists take the id directly.
                Bundle bundle = new Bundle();
                bundle.putString("cityid", cityId);
                DestinationAllRecordFragment recordFragment = DestinationAllRecordFragment.newInstance(bundle);
                start(recordFragment);
                break;
            case R.id.tv_hot_view:
                // The sight list is opened with false here, while the shortcut path starts
                // DestinationViewActivity with isactivity set to true.
                DestinationAllViewFragment allViewFragment = DestinationAllViewFragment.newInstance(cityId, false);
                start(allViewFragment);
                break;
            case R.id.tv_view_ticket:
                DestinationAllTicketFragment ticketFragment = DestinationAllTicketFragment.newInstance(cityId);
                start(ticketFragment);
                break;
        }
    }
}
