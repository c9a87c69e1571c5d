/*
 * Shows the home screen for one city: a vertical list of tour lines and scenic views below a
 * header of feature tiles, weather and the city name. loadView creates the presenter and reads an
 * optional location from the arguments. initData picks a city id and calls mPresenter.changeCity,
 * and updateUI receives the reply and hands it to changeCityInfo, which fills the adapter and
 * header and saves the city to preferences. The shared locationInfo goes into every launch bundle.
 * After the adapter reports its animation has ended, initMask shows a tap-through tutorial overlay
 * until the MAIN_MASK preference is set.
 */
package com.gallerix.imguider.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.model.LatLng;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.MainAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.city_guider.CityGuiderActivity;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.guider.GuiderActivity;
import com.gallerix.imguider.ui.map.MapActivity;
import com.gallerix.imguider.ui.recommend.RecommendActivity;
import com.gallerix.imguider.ui.scenic.ScenicActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.search.SearchActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityList;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMainCityInfo;
import com.gallerix.imguider.weight.GuideView;
import com.gallerix.imguider.weight.PagingScrollHelper;
import com.gallerix.imguider.weight.ScaleTextView;
import com.gallerix.imguider.weight.VerticalTextview;
import com.gallerix.imguider.weight.WeatherView;
import com.gallerix.imguider.weight.selfScrollListener;
import com.gallerix.imguider.weight.util.BlurDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for header clicks, paging changes, list item
 * clicks, the list animation end and guide view clicks, so all of these callbacks arrive here.
 */
public class MainFragment extends BaseFragment implements MainFragmentContract.View, View.OnClickListener,
        PagingScrollHelper.onPageChangeListener, VerticalTextview.OnItemClickListener, MainAdapter.OnRecyclerViewItemClickListener,
        MainAdapter.OnRecyclerViewAnimationEnd, GuideView.OnClickCallback {

    private TextView tv_main_btn;
    private ImageView img_map;
    private ImageView img_city;
    private ImageView img_scenic;
    private ImageView img_guider;
    private ImageView img_show;
    private RelativeLayout rl_search;

    private ImageView hot_city;
    private ImageView hot_scenic;
    private ImageView hot_guider;
    private Context context;
    /**
     * Attached to the list in findView; onPageChange keeps its index current, and search only
     * opens while that index is 0.
     */
    public PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private MainAdapter mMyAdapter;
    public RecyclerView mRecyclerView;
    private LinearLayoutManager vLinearLayoutManager;
    private ScaleTextView tv_city_name;
    private ScaleTextView tv_city_ename;
    private MainFragmentPresenter mPresenter;
    /**
     * The location shared across the screen: it comes from the arguments or from preferences,
     * changeCityInfo overwrites its city fields with each reply, jumpPage sets its view id, and it
     * is persisted as the selected city.
     */
    private BDLocationInfo locationInfo;
    /**
     * The last city reply; onAnimationEnd reads its tags, hots and strategy flag to build the
     * overlay.
     */
    private RpMainCityInfo cityInfo;
    private RpCityList.CitiesBean citiesBean;


    private ImageView img_city_mask;
    private ImageView line_main_mask;
    private ImageView guider_main_mask;
    private ImageView img_guider_mask;
    private ImageView hot_city_mask;
    private ImageView hot_guider_mask;
    private LinearLayout ll_scenic;
    private LinearLayout ll_city_guider;
    private LinearLayout ll_guider;
    private LinearLayout ll_recommend;
    private LinearLayout ll_activity;
    private ImageView img_guider_recommend_mask;
    private ImageView main_change_city_mask;
    private RelativeLayout change_city_mask;
    private RelativeLayout main_all_mask;
    /**
     * Preference key that becomes true once the user has tapped through every overlay step; after
     * that onAnimationEnd no longer shows the overlay.
     */
    private static String MAIN_MASK = "main_mask";
    private LinearLayout ll_view_mask;
    private LinearLayout ll_line_mask;
    private LinearLayout ll_guider_mask;
    private LinearLayout ll_recommend_mask;
    private ViewFlipper vf_main;


    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        // The presenter takes the context stored in onAttach, so onAttach must have run before
        // this call.
        mPresenter = new MainFragmentPresenter(this, context);
        if (getArguments() != null && getArguments().getSerializable("location") != null) {
            locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        }
        // Runs on each view creation, but it only opens a screen when a line id is still stored.
        openLinkedLine(context);
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * A line id left under "detail" (by a launch link) is consumed once: its detail screen opens,
     * then the key is cleared so the next creation does not reopen it.
     */
    public static void openLinkedLine(Context context) {
        String lineId = PreferenceUtils.INSTANCE.getString("detail", "");
        if (!TextUtils.isEmpty(lineId)) {
            Bundle bundle = new Bundle();
            bundle.putString("lineId", lineId);
            DetailScenicActivity.startActivity(context, bundle);
            PreferenceUtils.INSTANCE.saveString("detail", "");
        }
    }

    /**
     * Runs when the device location and the saved city differ. The dialog names the located
     * country in the current language; confirming loads the located city, while the negative
     * button or a cancel reloads the saved city.
     */
    private void showChangeDialog() {
        String name = "";
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                name = locationInfo.getLocalCountry();
                break;
            case F_CHINESE:
                name = locationInfo.getLocalFCountry();
                break;
            case ENGLISH:
                name = locationInfo.getLocalECountry();
                break;
            default:
                name = locationInfo.getLocalCountry();
                break;
        }

        // The same name is passed for both format arguments; String.format ignores any extra
        // arguments if the string uses fewer placeholders.
        new MaterialDialog.Builder(context).content(String.format("" + context.getString(R.string.location_city), name, name))
                .positiveText(R.string.ensure).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showLoadingNoBack();
                // Loading is shown before the request, and updateUI hides it when any result
                // arrives.
                mPresenter.changeCity(13, locationInfo.getCityID() + "");
                dialog.dismiss();

            }
        }).negativeText(R.string.cancle).onNegative(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                showLoadingNoBack();
                // Declining keeps the saved city: its id is requested again, so the screen still
                // gets filled.
                mPresenter.changeCity(13, PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityID() + "");

            }
        }).cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showLoadingNoBack();
                mPresenter.changeCity(13, PreferenceUtils.INSTANCE.getUserSelectedInfo().getCityID() + "");

            }
        }).show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared as soon as it is read, so the paging state is reset only once per
        // time the flag is set.
        if (scrollHelper != null && PreferenceUtils.INSTANCE.getBoolean("login_soft_input", false)) {
            PreferenceUtils.INSTANCE.saveBoolean("login_soft_input", false);
            scrollHelper.resetState();
        }
    }

    @Override
    public void initPresenter(MainFragmentContract.Presenter presenter) {

    }

    @Override
    public void findView(View mContentView) {
        change_city_mask = (RelativeLayout) mContentView.findViewById(R.id.change_city_mask);
        main_all_mask = (RelativeLayout) mContentView.findViewById(R.id.main_all_mask);
        line_main_mask = (ImageView) mContentView.findViewById(R.id.line_main_mask);
        guider_main_mask = (ImageView) mContentView.findViewById(R.id.guider_main_mask);
        img_city_mask = (ImageView) mContentView.findViewById(R.id.img_city_mask);
        hot_city_mask = (ImageView) mContentView.findViewById(R.id.hot_city_mask);
        img_guider_mask = (ImageView) mContentView.findViewById(R.id.img_guider_mask);
        hot_guider_mask = (ImageView) mContentView.findViewById(R.id.hot_guider_mask);
        main_change_city_mask = (ImageView) mContentView.findViewById(R.id.main_change_city_mask);
        img_guider_recommend_mask = (ImageView) mContentView.findViewById(R.id.img_guider_recommend_mask);
        ll_view_mask = (LinearLayout) mContentView.findViewById(R.id.ll_view_mask);
        ll_line_mask = (LinearLayout) mContentView.findViewById(R.id.ll_line_mask);
        ll_guider_mask = (LinearLayout) mContentView.findViewById(R.id.ll_guider_mask);
        ll_recommend_mask = (LinearLayout) mContentView.findViewById(R.id.ll_recommend_mask);
        vLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        img_show = (ImageView) mContentView.findViewById(R.id.img_show);
        rl_search = (RelativeLayout) mContentView.findViewById(R.id.rl_search);
        // The adapter must exist before setHeaderView runs, because setHeaderView hands the header
        // to mMyAdapter.
        mRecyclerView.setLayoutManager(vLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new selfScrollListener());
        mMyAdapter = new MainAdapter(context);
        mRecyclerView.setAdapter(mMyAdapter);
        setHeaderView(mRecyclerView);
        mMyAdapter.setOnItemClickListener(this);
        mMyAdapter.setOnRecyclerViewAnimationEnd(this);
        // The paging helper is attached only after the layout manager and adapter are set on the
        // list.
        scrollHelper.setUpRecycleView(mRecyclerView);
        getTitlePrarent().setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        if (scrollHelper != null) {
            scrollHelper.setOnPageChangeListener(this);
        }
        if (img_show != null) {
            img_show.setOnClickListener(this);
        }

        if (rl_search != null) {
            rl_search.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Without a passed-in location, fall back to the saved city, or to a new location with
        // city id 11, and request that city.
        if (locationInfo == null) {
            if (PreferenceUtils.INSTANCE.getUserSelectedInfo() != null) {
                locationInfo = PreferenceUtils.INSTANCE.getUserSelectedInfo();
            } else {
                locationInfo = new BDLocationInfo();
                locationInfo.setCityID(11);
            }
            showLoadingNoBack();
            mPresenter.changeCity(13, locationInfo.getCityID() + "");
        } else {
            // Coordinates go to the adapter only when both are present. The adapter gets no LatLng
            // if either one is null.
            if (locationInfo.getLatitude() != null && locationInfo.getLongitude() != null) {
                LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                mMyAdapter.setLatLng(latLng);
            }

            //判断有没有更改城市，有些话显示列表信息
            if (PreferenceUtils.INSTANCE.getUserSelectedInfo() != null) {
                BDLocationInfo bdLocationInfo = PreferenceUtils.INSTANCE.getUserSelectedInfo();
                if (bdLocationInfo.getImgurl() != null) {
                    setMainBgImg(bdLocationInfo.getImgurl());
                }
                // A cityID of 0 means the location has no city, so it is loaded directly, as it is
                // when both ids match. For example, located city 5 and saved city 8 open the
                // dialog, while 5 and 5 load city 5.
                if (locationInfo.getCityID() == 0 || bdLocationInfo.getCityID() == locationInfo.getCityID()) {
                    showLoadingNoBack();
                    mPresenter.changeCity(13, locationInfo.getCityID() + "");
                } else {
                    showChangeDialog();
                }
            } else {
                showLoadingNoBack();
                mPresenter.changeCity(13, locationInfo.getCityID() + "");
            }
        }
    }

    @Override
    public int initParentUIStyle() {
        return 4;
    }

    /**
     * Inflates the header layout and gives it to the adapter. The tiles wired below start
     * activities from onClick, and iconShow later switches them on or off.
     */
    private void setHeaderView(RecyclerView view) {
        View header = LayoutInflater.from(context).inflate(R.layout.main_header, view, false);
        ll_scenic = (LinearLayout) header.findViewById(R.id.ll_scenic);
        ll_city_guider = (LinearLayout) header.findViewById(R.id.ll_city_guider);
        ll_guider = (LinearLayout) header.findViewById(R.id.ll_guider);
        ll_activity = (LinearLayout) header.findViewById(R.id.ll_activity);
        ll_recommend = (LinearLayout) header.findViewById(R.id.ll_recommend);
        tv_main_btn = (TextView) header.findViewById(R.id.tv_main_btn);
        img_map = (ImageView) header.findViewById(R.id.img_map);
        img_city = (ImageView) header.findViewById(R.id.img_city);
        img_scenic = (ImageView) header.findViewById(R.id.img_scenic);
        img_guider = (ImageView) header.findViewById(R.id.img_guider);
        hot_city = (ImageView) header.findViewById(R.id.hot_city);
        hot_guider = (ImageView) header.findViewById(R.id.hot_guider);
        hot_scenic = (ImageView) header.findViewById(R.id.hot_scenic);
        tv_city_name = (ScaleTextView) header.findViewById(R.id.tv_city_name);
        tv_city_ename = (ScaleTextView) header.findViewById(R.id.tv_city_ename);
        vf_main = (ViewFlipper) header.findViewById(R.id.vf_main);
        mMyAdapter.setmHeaderView(header);
        img_map.setOnClickListener(this);
        img_scenic.setOnClickListener(this);
        img_guider.setOnClickListener(this);
        img_city.setOnClickListener(this);
        ll_recommend.setOnClickListener(this);

        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.new_tips);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Every launch from the header carries the current locationInfo under "location".
        bundle.putSerializable("location", locationInfo);
        switch (v.getId()) {

            case R.id.img_map:
                MobclickAgent.onEvent(context, "1_1_2");
                MapActivity.startActivity(context, bundle);
                break;
            case R.id.img_city:
                MobclickAgent.onEvent(context, "1_1_3");
                CityGuiderActivity.startActivity(context, bundle);
                break;
            case R.id.img_scenic:
                MobclickAgent.onEvent(context, "1_1_4");
                ScenicActivity.startActivity(context, bundle);
                break;
            case R.id.img_guider:
                MobclickAgent.onEvent(context, "1_1_5");
                GuiderActivity.startActivity(context, bundle);
                break;
            case R.id.img_show:
                // The show image only logs an analytics event and opens nothing.
                MobclickAgent.onEvent(context, "1_1_8");
                break;
            case R.id.rl_search:
                // Search opens only after a city reply has filled continent, country and city name
                // into locationInfo, and only while the list is on its first page. It is started
                // for a result with request code 120.
                if (locationInfo.getContinent() != null && locationInfo.getCountry() != null && locationInfo.getCityName() != null && scrollHelper.getPageIndex() == 0) {
                    MobclickAgent.onEvent(context, "1_1_1");
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 120);
                }
                break;
            case R.id.ll_recommend:
                RecommendActivity.startActivity(context, bundle);
                break;


        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks at position 0 are ignored; every other position goes to jumpPage.
        if (position != 0) {
            MobclickAgent.onEvent(context, "1_0_1");
            jumpPage(position);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemChange(String title) {

    }

    @Override
    public void onPageChange(int index) {
        // Keeps the helper's index in step with the page it reports, which the search click
        // checks.
        scrollHelper.setIndex(index);
    }

    @Override
    public void onScrollItemCliCK(int index) {
        // Uses the same rule as onItemClick: index 0 is ignored and any other index opens a detail
        // screen.
        if (index != 0) {
            MobclickAgent.onEvent(context, "1_0_1");
            jumpPage(index);
        }
    }

    /**
     * The type of the adapter item decides the target. A line opens the line detail with only its
     * id. A view opens the scenic detail with the whole location. Any other item type opens
     * nothing.
     */
    private void jumpPage(int position) {
        Bundle view_bundle = new Bundle();
        if (mMyAdapter.getItem(position) instanceof RpMainCityInfo.LinesBean) {
            RpMainCityInfo.LinesBean linesBean = (RpMainCityInfo.LinesBean) mMyAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("lineId", linesBean.getLineid());
            DetailScenicActivity.startActivity(context, bundle);
        } else if (mMyAdapter.getItem(position) instanceof RpMainCityInfo.ViewsBean) {
            RpMainCityInfo.ViewsBean viewsBean = (RpMainCityInfo.ViewsBean) mMyAdapter.getItem(position);
            // This writes into the shared locationInfo, so the view id also goes into later
            // bundles and into the next saved city.
            locationInfo.setViewID(viewsBean.getId());
            view_bundle.putSerializable("location", locationInfo);
            ScenicDetailActivity.startActivity(context, view_bundle, null);
        }
    }

    @Override
    public void updateUI(Object mList, int resultId) {
        // Loading is hidden for every result id, including ones the switch does not handle.
        hideLoadingNoBack();
        switch (resultId) {
            case UrlUtil.DATA_ERROR:
                // An error toast appears only when the payload is a NormalFailed; other error
                // payloads are dropped silently.
                if (mList instanceof NormalFailed) {
                    Toast.makeText(context, R.string.data_error, Toast.LENGTH_SHORT).show();
                }

                break;
            case UrlUtil.MAIN_CHANGE_CITY:
                if (mList instanceof RpMainCityInfo) {
                    cityInfo = (RpMainCityInfo) mList;
                    changeCityInfo(cityInfo);
                }
                break;

        }
    }

    /**
     * Builds the list from lines first and views second. With 2 lines and 3 views, positions in
     * the list data run line, line, view, view, view. The same call refreshes the header icons,
     * weather and names, then stores the updated location.
     */
    private void changeCityInfo(RpMainCityInfo cityInfo) {
        List<Object> datas = new ArrayList<>();
        if (cityInfo.getLines().size() > 0) {
            datas.addAll(cityInfo.getLines());
        }
        if (cityInfo.getViews().size() > 0) {
            datas.addAll(cityInfo.getViews());
        }
        // The button in the header is hidden when the city has neither lines nor views.
        if (datas.size() < 1) {
            tv_main_btn.setVisibility(View.GONE);
        } else {
            tv_main_btn.setVisibility(View.VISIBLE);
        }
        mMyAdapter.setmItems(datas);
        iconShow(cityInfo);
        setWeather(cityInfo);

        tv_city_ename.setText(cityInfo.getEname());
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                locationInfo.setCityName(TextUtils.isEmpty(cityInfo.getName()) ? "----" : cityInfo.getName());

                tv_city_name.setText(cityInfo.getName() + "");
                // A Chinese name longer than 6 characters hides the English subtitle; a
                // 7-character name hides it, and a 6-character one keeps it.
                if (cityInfo.getName() != null && cityInfo.getName().length() > 6) {
                    tv_city_ename.setVisibility(View.GONE);
                }
                break;
            case F_CHINESE:
                locationInfo.setCityName(TextUtils.isEmpty(cityInfo.getFname()) ? "----" : cityInfo.getFname());
                tv_city_name.setText(cityInfo.getFname() + "");
                if (cityInfo.getFname() != null && cityInfo.getFname().length() > 6) {
                    tv_city_ename.setVisibility(View.GONE);
                }
                break;
            case ENGLISH:
                locationInfo.setCityName(TextUtils.isEmpty(cityInfo.getEname()) ? "----" : cityInfo.getEname());
                tv_city_name.setText(cityInfo.getEname() + "");
                tv_city_ename.setVisibility(View.GONE);
                break;
            case JAPANESE://日语这里没有单独Ename字段，用jname给名字用
                locationInfo.setCityName(TextUtils.isEmpty(cityInfo.getJname()) ? cityInfo.getEname() : cityInfo.getJname());
                tv_city_name.setText(TextUtils.isEmpty(cityInfo.getJname()) ? cityInfo.getEname() : cityInfo.getJname());
                tv_city_ename.setVisibility(View.GONE);
                break;
            default:
                locationInfo.setCityName(TextUtils.isEmpty(cityInfo.getName()) ? "----" : cityInfo.getName());
                tv_city_name.setText(cityInfo.getName() + "");
                tv_city_ename.setVisibility(View.GONE);
                break;
        }


        locationInfo.setCountry(cityInfo.getCountry());
        locationInfo.setContinent(cityInfo.getContinent());
        // An empty coordinate becomes 0.0; a non-numeric one makes Double.parseDouble throw
        // NumberFormatException.
        locationInfo.setCity_lng(TextUtils.isEmpty(cityInfo.getLng()) ? 0.0 : Double.parseDouble(cityInfo.getLng()));
        locationInfo.setCity_lat(TextUtils.isEmpty(cityInfo.getLat()) ? 0.0 : Double.parseDouble(cityInfo.getLat()));
        // The reply's id replaces the city id, so the saved city and later comparisons in initData
        // use the server's id.
        locationInfo.setCityID(cityInfo.getId());
        setMainBgImg(cityInfo.getPictures());
        // Persisting here is what lets the next initData find a saved city and compare ids.
        PreferenceUtils.INSTANCE.saveSelectedCityInfo(locationInfo);
    }

    @Override
    public void loadSuccess() {

    }

    @Override
    public void loadFailed() {

    }

    @Override
    public void emptyData() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Working copies for the overlay steps. The click handler removes "line" or "guide" from tag
     * as each step is shown, and clears tempRecommend once the recommend step has been shown.
     */
    private String tag;
    private String hot;
    private boolean tempRecommend;

    @Override
    public void onAnimationEnd() {
        // The overlay appears only until MAIN_MASK is saved as true by the last tap.
        if (!PreferenceUtils.INSTANCE.getBoolean(MAIN_MASK, false)) {
            initMask(cityInfo.getTags(), cityInfo.getHots(), cityInfo.isHasstrategy());
        }
    }

    @Override
    public void onClickedGuideView() {

    }

    /**
     * Tags control which header tiles show, and hots control which badges show; both are tested
     * with String.contains. The "line" tag also sets hasCityGuider on the location that later
     * bundles carry.
     */
    private void iconShow(RpMainCityInfo cityInfo) {

        if (cityInfo.getTags().contains("line")) {
            ll_city_guider.setVisibility(View.VISIBLE);
            locationInfo.setHasCityGuider(true);
        } else {
            ll_city_guider.setVisibility(View.GONE);
            locationInfo.setHasCityGuider(false);
        }
        if (cityInfo.getTags().contains("view")) {
            ll_scenic.setVisibility(View.VISIBLE);
        } else {
            ll_scenic.setVisibility(View.GONE);
        }

        if (cityInfo.getTags().contains("guide")) {
            ll_guider.setVisibility(View.VISIBLE);
        } else {
            ll_guider.setVisibility(View.GONE);
        }

        if (cityInfo.getHots().contains("view")) {
            hot_scenic.setVisibility(View.VISIBLE);
        } else {
            hot_scenic.setVisibility(View.GONE);
        }

        if (cityInfo.getHots().contains("line")) {
            hot_city.setVisibility(View.VISIBLE);
        } else {
            hot_city.setVisibility(View.GONE);
        }

        if (cityInfo.getHots().contains("guide")) {
            hot_guider.setVisibility(View.VISIBLE);
        } else {
            hot_guider.setVisibility(View.GONE);
        }

        if (cityInfo.isHasstrategy()) {
            ll_recommend.setVisibility(View.VISIBLE);
        } else {
            ll_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a tap-driven sequence. Each tap on main_all_mask shows the next step in this order:
     * recommend, then line, then guide. A tap with no step left hides the overlay and saves
     * MAIN_MASK. For tags "line,guide" with recommend set, the taps go recommend, line, guide and
     * then close.
     */
    public void initMask(final String tags, final String hots, boolean hasRecommend) {
        tempRecommend = hasRecommend;
        tag = tags;
        hot = hots;
        // All step masks start hidden, so the first tap decides which one appears.
        img_city_mask.setVisibility(View.GONE);
        line_main_mask.setVisibility(View.GONE);
        hot_city_mask.setVisibility(View.GONE);
        img_guider_mask.setVisibility(View.GONE);
        guider_main_mask.setVisibility(View.GONE);
        hot_guider_mask.setVisibility(View.GONE);
        img_guider_recommend_mask.setVisibility(View.GONE);
        ll_recommend_mask.setVisibility(View.GONE);

        // Picks the overlay images for the current language. The default case, used for Japanese
        // among others, gets the Chinese images.
        switch (LanguageUtil.getInstant().getLanguageType()) {
            case CHINESE:
                main_change_city_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_change_city_icon));
                line_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.line_city_mask));
                guider_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guider_main_mask));
                img_guider_recommend_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_guider_recommend_zh));
                break;
            case F_CHINESE:
                main_change_city_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.change_city_f));
                line_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_tour_f));
                guider_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_f));
                img_guider_recommend_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_guider_recommend_f));
                break;
            case ENGLISH:
                main_change_city_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.change_city_e));
                line_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_tour_e));
                guider_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_e));
                img_guider_recommend_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_guider_recommend_e));
                break;
            default:
                main_change_city_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_change_city_icon));
                line_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.line_city_mask));
                guider_main_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guider_main_mask));
                img_guider_recommend_mask.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_guider_recommend_zh));
                break;
        }
        // These rows use the same tag checks as iconShow, so the overlay rows line up with the
        // tiles that are actually shown.
        if (tags.contains("view")) {
            ll_view_mask.setVisibility(View.VISIBLE);
        } else {
            ll_view_mask.setVisibility(View.GONE);

        }
        if (tags.contains("line")) {
            ll_line_mask.setVisibility(View.VISIBLE);

        } else {
            ll_line_mask.setVisibility(View.GONE);
        }
        if (tags.contains("guide")) {
            ll_guider_mask.setVisibility(View.VISIBLE);

        } else {
            ll_guider_mask.setVisibility(View.GONE);
        }
        main_all_mask.setVisibility(View.VISIBLE);
        main_all_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch applies while change_city_mask is visible. It hides that mask and
                // shows the next step in its place, without closing the overlay.
                if (change_city_mask.getVisibility() == View.VISIBLE) {
                    change_city_mask.setVisibility(View.GONE);
                    if (tempRecommend) {
                        img_guider_recommend_mask.setVisibility(View.VISIBLE);
                        ll_recommend_mask.setVisibility(View.VISIBLE);
                        tempRecommend = false;
                    } else if (tag.contains("line")) {
                        img_city_mask.setVisibility(View.VISIBLE);
                        line_main_mask.setVisibility(View.VISIBLE);
                        if (hot.contains("line")) {
                            hot_city_mask.setVisibility(View.VISIBLE);
                        } else {
                            hot_city_mask.setVisibility(View.GONE);
                        }
                        // Removing "line" from tag makes the next tap move on to the guide step or
                        // close the overlay.
                        tag = tag.replace("line", "");
                    } else if (tags.contains("guide")) {
                        guider_main_mask.setVisibility(View.VISIBLE);
                        img_guider_mask.setVisibility(View.VISIBLE);
                        if (hot.contains("guide")) {
                            hot_guider_mask.setVisibility(View.VISIBLE);
                        } else {
                            hot_guider_mask.setVisibility(View.GONE);
                        }
                        tag = tag.replace("guide", "");
                    }
                } else {
                    // Each step hides the masks of the other steps before showing its own, so only
                    // one step is visible at a time.
                    if (tempRecommend) {
                        img_guider_recommend_mask.setVisibility(View.VISIBLE);
                        ll_recommend_mask.setVisibility(View.VISIBLE);
                        tempRecommend = false;
                    } else if (tag.contains("line")) {
                        img_guider_recommend_mask.setVisibility(View.GONE);
                        ll_recommend_mask.setVisibility(View.GONE);
                        img_guider_mask.setVisibility(View.GONE);
                        guider_main_mask.setVisibility(View.GONE);
                        hot_guider_mask.setVisibility(View.GONE);
                        img_city_mask.setVisibility(View.VISIBLE);
                        line_main_mask.setVisibility(View.VISIBLE);
                        if (hot.contains("line")) {
                            hot_city_mask.setVisibility(View.VISIBLE);
                        } else {
                            hot_city_mask.setVisibility(View.GONE);
                        }

                        tag = tag.replace("line", "");
                    } else if (tag.contains("guide")) {
                        img_guider_recommend_mask.setVisibility(View.GONE);
                        ll_recommend_mask.setVisibility(View.GONE);
                        img_city_mask.setVisibility(View.GONE);
                        line_main_mask.setVisibility(View.GONE);
                        hot_city_mask.setVisibility(View.GONE);
                        guider_main_mask.setVisibility(View.VISIBLE);
                        img_guider_mask.setVisibility(View.VISIBLE);
                        if (hot.contains("guide")) {
                            hot_guider_mask.setVisibility(View.VISIBLE);
                        } else {
                            hot_guider_mask.setVisibility(View.GONE);
                        }

                        tag = tag.replace("guide", "");
                    } else {
                        // Reached only after the recommend, line and guide steps have all run or
                        // were never present. The flag is saved so the overlay does not come back.
                        main_all_mask.setVisibility(View.GONE);
                        PreferenceUtils.INSTANCE.saveBoolean(MAIN_MASK, true);
                    }
                }
            }
        });
    }


    private void setMainBgImg(String url) {
    }

    /**
     * With no weather entries the flipper keeps its previous children. Otherwise it is rebuilt
     * with one WeatherView per day. A minimum of 3 and a maximum of 12 show as "3 ℃~ 12℃".
     */
    private void setWeather(RpMainCityInfo cityInfo) {
        if (cityInfo == null || cityInfo.getWeather() == null || cityInfo.getWeather().size() < 1) {
            //do nothing
        } else {
            vf_main.removeAllViews();
            List<RpMainCityInfo.WeatherBean> weatherBean = cityInfo.getWeather();
            for (int i = 0; i < weatherBean.size(); i++) {
                WeatherView weatherView = new WeatherView(context);
                weatherView.setWeatherTitle(weatherBean.get(i).getDay());
                weatherView.setWeatherContent(weatherBean.get(i).getTempmin() + " ℃~ " + weatherBean.get(i).getTempmax() + "℃");
                // An empty weather code leaves the view without an icon; any other code is
                // lowercased before it is passed to setWeatherImg.
                if (!weatherBean.get(i).getWeather().isEmpty()) {
                    weatherView.setWeatherImg(weatherBean.get(i).getWeather().toLowerCase());
                }
                weatherView.setWeatherTextColor("#ffffff");
                vf_main.addView(weatherView);
            }
        }
    }


    public void setBlurBitmap(BlurDrawable blurDrawable) {
        // Only forwards the drawable to the paging helper; this fragment does not use it itself.
        scrollHelper.setBlurDrawable(blurDrawable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every context use in this fragment reads this stored value: the presenter, dialogs,
        // inflation, analytics and activity launches.
        this.context = context;
    }

}
