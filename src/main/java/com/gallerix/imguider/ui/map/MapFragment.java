/*
 * Shows a city map with a marker for each scenic spot, a panel for the tapped spot and an optional
 * list of city tour lines. The fragment reads a BDLocationInfo from its "location" argument and
 * builds the presenter, adapter and MapHelper from it. initData then asks the presenter for the
 * city's spots, and replies arrive in updateUI keyed by a UrlUtil result id. Marker pictures load
 * asynchronously through Fresco and are handed to MapHelper on the UI thread. A two-step guide
 * overlay is shown until the user taps through it once, and MapView follows the fragment's resume
 * and pause.
 */
package com.gallerix.imguider.ui.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.gallerix.imguider.R;
import com.gallerix.imguider.adapter.MapLineAdapter;
import com.gallerix.imguider.base.BaseFragment;
import com.gallerix.imguider.ui.detail_scenic.DetailScenicActivity;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.utils.LanguageUtil;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.SeclectorAndCornerUtils;
import com.gallerix.imguider.utils.frescoutils.FrescoUtils;
import com.gallerix.imguider.utils.networkutil.basehttp.NormalFailed;
import com.gallerix.imguider.utils.networkutil.basehttp.UrlUtil;
import com.gallerix.imguider.utils.networkutil.requestbean.PageRequest;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.RpCityGuiderPageBean;
import com.gallerix.imguider.utils.networkutil.responsebean.RpMapCityScenic;
import com.gallerix.imguider.weight.DensityUtils;

/**
 * description: 地图主页
 */

public class MapFragment extends BaseFragment implements MapFragmentContract.View, View.OnClickListener, BaiduMap.OnMapLoadedCallback, MapHelper.onMapMarkClickListener {
    private Context context;
    private MapFragmentPresenter mPresenter;
    private MapHelper mapHelper;
    private RelativeLayout rl_city_tour;
    private LinearLayout ll_content;
    private RelativeLayout map_city;
    private RelativeLayout map_mask;
    private RelativeLayout map_first;
    private RelativeLayout map_second;
    private ImageView check_test;
    private ImageView check_city_line;
    private ImageView mask_guider;
    private ImageView mask_more;
    private ImageView img_location;
    private LinearLayout img_scenic;
    private LinearLayout img_guider;
    private ListView ls_city_guider;
    /**
     * Last spot list received; onMarkClick scans it to match a tapped marker to its spot.
     */
    private RpMapCityScenic cityScenic;
    /**
     * Null until the first tour-line reply; once set, the tour button only toggles the list
     * instead of requesting again, even if that reply held no lines.
     */
    private RpCityGuiderPageBean guiderPageBean;
    /**
     * One inflated marker layout reused for every spot; it is passed to MapHelper together with
     * each spot's bitmap.
     */
    private View mark_view;
    private MapLineAdapter mapLineAdapter;
    private MapView mMapView;
    private BDLocationInfo locationInfo;
    /**
     * Marker tapped last; decides whether the next tap toggles the spot panel or only switches
     * spot.
     */
    private Marker mMarker;
    private TextView tv_title;
    private boolean isFirst = true;

    /**
     * Runs after onAttach, so context is already set when the presenter and adapter are built. The
     * fragment must be given arguments holding a BDLocationInfo under "location".
     */
    @Override
    public View loadView(LayoutInflater inflater, ViewGroup container) {
        mPresenter = new MapFragmentPresenter(this, context);
        // Inflated without a parent because it is only used as the marker template handed to
        // MapHelper, not added to this fragment's layout.
        mark_view = inflater.inflate(R.layout.main_map_item, null);
        locationInfo = (BDLocationInfo) getArguments().getSerializable("location");
        mapLineAdapter = new MapLineAdapter(context, R.layout.map_line_item, locationInfo);
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void findView(View view) {
        map_mask = view.findViewById(R.id.map_mask);
        map_city = view.findViewById(R.id.map_city);
        map_first = view.findViewById(R.id.map_first);
        map_second = view.findViewById(R.id.map_second);
        check_test = view.findViewById(R.id.check_test);
        check_city_line = view.findViewById(R.id.check_city_line);
        mask_guider = view.findViewById(R.id.mask_guider);
        mask_more = view.findViewById(R.id.mask_more);
        mMapView = view.findViewById(R.id.bmapView);
        ls_city_guider = view.findViewById(R.id.ls_city_guider);
        ll_content = view.findViewById(R.id.ll_content);
        rl_city_tour = view.findViewById(R.id.rl_city_tour);
        // Created here because it needs both the map view found above and the locationInfo read in
        // loadView.
        mapHelper = new MapHelper(mMapView, context, locationInfo);
        mapHelper.setOnMapMarkClickListener(this);
        img_guider = view.findViewById(R.id.ll_guider);
        img_scenic = view.findViewById(R.id.ll_scenic);
        img_location = view.findViewById(R.id.img_location);
        tv_title = view.findViewById(R.id.tv_title);
        ll_content.setBackground(SeclectorAndCornerUtils.getDrawable(10, ContextCompat.getColor(context, R.color.white), 0,
                ContextCompat.getColor(context, R.color.white)));
        ls_city_guider.setAdapter(mapLineAdapter);
        // The title bar is touched only when the parent provides one; it shows the city name and
        // hides the menu button.
        if (getTitlePrarent() != null) {
            getTitleTV().setText(locationInfo.getCityName());
            getMenuBtn().setVisibility(View.INVISIBLE);
        }
        // The tour-line button appears only when the city is flagged as having city guides.
        if (locationInfo != null) {
            if (locationInfo.isHasCityGuider()) {
                rl_city_tour.setVisibility(View.VISIBLE);
            } else {
                rl_city_tour.setVisibility(View.GONE);
            }
        }
        img_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapHelper != null)
                    mapHelper.notifyLatLngChanged();
            }
        });

    }

    /**
     * Preference key recording that the guide overlay has been dismissed; initMask reads it and
     * the overlay's second step writes true.
     */
    private static String MAP_GUIDER = "map_guider";

    @Override
    public void setListener() {
        // The first tap fetches tour lines (page 0, up to 50) and hides the spot panel; after a
        // reply has set guiderPageBean, taps just toggle the list, hiding the spot panel whenever
        // the list is shown.
        rl_city_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guiderPageBean != null) {
                    if (ls_city_guider.getVisibility() == View.VISIBLE) {
                        ls_city_guider.setVisibility(View.GONE);
                    } else {
                        ls_city_guider.setVisibility(View.VISIBLE);
                        ll_content.setVisibility(View.GONE);
                    }
                } else {
                    PageRequest pageRequest = new PageRequest();
                    pageRequest.setPageno(0);
                    pageRequest.setPagesize(50);
                    showLoadingNoBack();
                    ll_content.setVisibility(View.GONE);
                    // Guests send an empty token; signed-in users send their saved token.
                    if (PreferenceUtils.INSTANCE.getLoginUserInfo() == null) {
                        mPresenter.getCityGuiderData(UrlUtil.CITY_GUIDER_DATA, "", locationInfo.getCityID() + "", pageRequest);
                    } else {
                        mPresenter.getCityGuiderData(UrlUtil.CITY_GUIDER_DATA, PreferenceUtils.INSTANCE.getLoginUserInfo().getToken(), locationInfo.getCityID() + "", pageRequest);
                    }
                }
            }
        });
        // The position indexes guiderPageBean's content directly, which lines up because updateUI
        // feeds the adapter that same list.
        ls_city_guider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (guiderPageBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId", guiderPageBean.getContent().get(position).getLineid());
                    DetailScenicActivity.startActivity(context, bundle);
                }
            }
        });
        initMask();
    }

    /**
     * Shows the first-run guide overlay unless MAP_GUIDER is already true, picking its images by
     * the current language; any language not listed uses the same images as English. Tapping the
     * first step reveals the second, and tapping the second stores the flag and hides the overlay,
     * so leaving before that second tap brings the overlay back next time.
     */
    private void initMask() {
        boolean isMaskPage = PreferenceUtils.INSTANCE.getBoolean(MAP_GUIDER, false);
        if (!isMaskPage) {
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case CHINESE:
                    check_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_big_map_j));
                    check_city_line.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_see_city_tour_j));
                    mask_guider.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_detail_j));
                    mask_more.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_nav_j));
                    break;
                case F_CHINESE:
                    check_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_this_test));
                    check_city_line.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_city_line));
                    mask_guider.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map_guider_icon));
                    mask_more.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.map_check_icon));
                    break;
                case ENGLISH:
                    check_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_big_map_e));
                    check_city_line.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_see_city_tour_e));
                    mask_guider.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_detail_e));
                    mask_more.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_nav_e));
                    break;
                case JAPANESE:
                    check_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_big_map_jp));
                    check_city_line.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_see_city_tour_jp));
                    mask_guider.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_detail_jp));
                    mask_more.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_nav_jp));
                    break;
                default:
                    check_test.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_big_map_e));
                    check_city_line.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_see_city_tour_e));
                    mask_guider.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_detail_e));
                    mask_more.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.guide_nav_e));
                    break;
            }
            // The city-tour hint follows the same rule as the tour button in findView.
            if (locationInfo != null) {
                if (locationInfo.isHasCityGuider()) {
                    map_city.setVisibility(View.VISIBLE);
                } else {
                    map_city.setVisibility(View.GONE);
                }
            }
            map_first.setVisibility(View.VISIBLE);
            map_mask.setVisibility(View.VISIBLE);
            map_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map_first.setVisibility(View.GONE);
                    map_second.setVisibility(View.VISIBLE);
                }
            });
            map_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceUtils.INSTANCE.saveBoolean(MAP_GUIDER, true);
                    map_mask.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Requests the first 100 spots of the city, sending an empty token for guests; the result
     * comes back to updateUI under MAP_CITY_SCENIC.
     */
    @Override
    public void initData() {
        PageRequest cityScenic = new PageRequest();
        cityScenic.setPageno(0);
        cityScenic.setPagesize(100);
        showLoadingView();
        String token = "";
        if (PreferenceUtils.INSTANCE.getLoginUserInfo() != null) {
            token = PreferenceUtils.INSTANCE.getLoginUserInfo().getToken();
        }
        mPresenter.startGetMapCityScenic(locationInfo.getCityID() + "", token, cityScenic, UrlUtil.MAP_CITY_SCENIC);
    }

    @Override
    public int initParentUIStyle() {
        return 1;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Dispatches on the result id; each branch hides the loading view first and checks the
     * payload's type before using it.
     */
    @Override
    public void updateUI(Object scenics, int resultId) {
        switch (resultId) {
            case UrlUtil.MAP_CITY_SCENIC:
                hideLoadingNoBack();
                if (scenics instanceof RpMapCityScenic) {
                    cityScenic = (RpMapCityScenic) scenics;
                    mapHelper.setCityScenic();
                    // Each spot's marker is added only once its picture finishes loading, so
                    // markers appear in completion order; a spot whose picture URL is null gets no
                    // marker, because loadMarkerImage then calls neither callback.
                    for (final RpMapCityScenic.ContentBean contentBean : cityScenic.getContent()) {
                        loadMarkerImage(contentBean.getPictures(), new OnImageLoaded() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                mapHelper.getOverlayOptions(mark_view, bitmap, contentBean.getLat(), contentBean.getLng(), contentBean.getViewname());

                            }

                            @Override
                            public void onImageLoadedFailed() {
                                // A failed picture load still places the marker, using the bundled
                                // scenic icon instead.
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_scenic_icon);
                                //解码图像资源,为位图产生的位图
                                mapHelper.getOverlayOptions(mark_view, bitmap, contentBean.getLat(), contentBean.getLng(), contentBean.getViewname());
                            }
                        });

                    }

                }
                break;
            case UrlUtil.CITY_GUIDER_DATA:
                hideLoadingNoBack();
                if (scenics instanceof RpCityGuiderPageBean) {
                    guiderPageBean = (RpCityGuiderPageBean) scenics;
                    // An empty list is stored but not shown, so later tour taps toggle an empty
                    // list rather than fetching again.
                    if (guiderPageBean.getContent().size() > 0) {
                        ls_city_guider.setVisibility(View.VISIBLE);
                        mapLineAdapter.setContentBeen(guiderPageBean.getContent());
                    }
                }
                break;
            case UrlUtil.DATA_ERROR:
                hideLoadingNoBack();
                // A load error hides the whole map and shows a short toast.
                if (scenics instanceof NormalFailed) {
                    mMapView.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Callback pair for loadMarkerImage; both methods are called on the UI thread.
     */
    private interface OnImageLoaded {
        void onImageLoaded(Bitmap bitmap);

        void onImageLoadedFailed();
    }

    /**
     * Fetches the picture through Fresco and switches to the UI thread by casting context to
     * MapActivity, so the fragment must be hosted by that activity. If Fresco delivers a null or
     * already recycled bitmap, neither callback is called.
     */
    private void loadMarkerImage(final String image, final OnImageLoaded loaded) {
        if (loaded != null && image != null) {
            FrescoUtils.getAsyncBitmap(image, new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        ((MapActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the bitmap can be recycled between the
                                // background delivery and this UI-thread run.
                                if (!bitmap.isRecycled())
                                    loaded.onImageLoaded(bitmap);
                                else
                                    loaded.onImageLoadedFailed();
                            }
                        });

                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    ((MapActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loaded.onImageLoadedFailed();
                        }
                    });
                }
            });

        }
    }

    /**
     * Tapping the first marker, or the same marker again, toggles the spot panel, and showing it
     * hides the tour list; tapping a different marker leaves the panel as it is and only switches
     * spot. Then the spot at the marker's position fills the title and has the navigation and
     * detail buttons rebound to this marker.
     */
    @Override
    public void onMarkClick(final Marker marker) {
        if (mMarker == null || mMarker == marker) {
            if (ll_content.getVisibility() == View.VISIBLE) {
                ll_content.setVisibility(View.GONE);
            } else {
                ll_content.setVisibility(View.VISIBLE);
                ls_city_guider.setVisibility(View.GONE);
            }
            mMarker = marker;
        } else {
            mMarker = marker;
        }


        mapHelper.setPaddingBtm(DensityUtils.dp2px(50));
        // Doubles are compared with ==, so a spot matches only when the marker sits at exactly its
        // lat/lng; if nothing matches, the previous title and button listeners stay in place.
        for (RpMapCityScenic.ContentBean contentBean : cityScenic.getContent()) {
            if (contentBean.getLat() == marker.getPosition().latitude
                    && contentBean.getLng() == marker.getPosition().longitude) {
                tv_title.setText(contentBean.getViewname());
                img_guider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mapHelper.show(marker.getPosition().latitude, marker.getPosition().longitude);
                    }
                });
                img_scenic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spot is looked up again at click time from the same list and exact
                        // coordinates, to take its id.
                        for (RpMapCityScenic.ContentBean contentBean : cityScenic.getContent())
                            if (contentBean.getLat() == marker.getPosition().latitude
                                    && contentBean.getLng() == marker.getPosition().longitude) {
                                // Stores the spot id on the shared locationInfo, which is then
                                // passed whole to ScenicDetailActivity; the id stays on that
                                // object afterwards.
                                locationInfo.setViewID(contentBean.getId());
                                break;
                            }
                        if (locationInfo.getViewID() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("location", locationInfo);
                            ScenicDetailActivity.startActivity(context, bundle, null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must follow the fragment's lifecycle, so resume is forwarded to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded for the same reason.
        mMapView.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; loadView and findView rely on it, since onAttach runs before the
        // view is created.
        this.context = context;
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

    @Override
    public void initPresenter(MapFragmentContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // Stops MapHelper's location handling before the fragment is torn down.
        mapHelper.closeLocation();
        super.onDestroy();

    }
}
