/*
 * Shows a city tour line as a Google or Baidu map plus a bottom sheet holding a photo banner, a
 * horizontal record list and the current record's title and number, on top of the audio playback
 * that AudioPlayFragment provides. The map engine is chosen in onCreate, and the resulting map
 * view is handed to a CityTourMapManager that receives every lifecycle call the fragment gets.
 * When the line loads, uiInitLine builds the markers and the list; each later record change
 * arrives through uiInitRecord, which refreshes the banner, title, number badge and camera. Taps
 * on list items, markers and sheet buttons all go through the map manager's markerClickFunction or
 * the presenter, and updateSubPlayStatus keeps one list item highlighted through mPrePos.
 */
package com.gallerix.imguider.ui.playaudio.citytour;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.gallerix.imguider.R;
import com.gallerix.imguider.map.funcation.citytourfuncation.CityTourMapManager;
import com.gallerix.imguider.map.funcation.citytourfuncation.IMGLatLng;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragment;
import com.gallerix.imguider.ui.playaudio.AudioPlayFragmentContract;
import com.gallerix.imguider.ui.scenic_detail.ScenicDetailActivity;
import com.gallerix.imguider.ui.user_questions.UserQuestionsActivity;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.ScreenTools;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.LineBean;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.banner.Banner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is used for displaying citytour line mode in imGuider app.
 * It can play citytour record background.
 */

public class CityTourAPFragment extends AudioPlayFragment
        implements CityTourAPFContract.View, View.OnClickListener,
        CityTourMapManager.OnCityTourMapManagerListener {

    public static final String TAG = LogUtils.makeLogTag(CityTourAPFragment.class);


    /** used for map function. */
    private Object mMapView;
    /**
     * Receives every lifecycle call of this fragment, so each override below must keep forwarding
     * to it.
     */
    private CityTourMapManager mCTMapManager;
    /** record recyclerview adapter.*/
    private CityTourRVAdapter mAdapter;
    /**
     * Set in onAttach, which runs before onCreate, so it is non-null when the map view is built.
     */
    private Context mContext;
    /**
     * Set by initChildrenPresenter through a cast of the base presenter, and nulled in onDestroy.
     */
    private CityTourAPFPresenter mCityTourAPFPresenter;
    /** defines whether the device supports Google Map.*/
    private boolean isGoogleServiceAvailable = false;

    /** layout for showing the bottom sheet.*/
    private LinearLayout mShowBottomViewLL;
    /** ask guider view.*/
    private ImageView mBtnAskGuider;


    /** record route plan btn. */
    private ImageView mRoutePlanBtnExpended;
    /** location btn. */
    private ImageView mLocationBtnExpended;
    /** record location imageview. */
    private ImageView mIvPosExpended;
    /** record location text. */
    private TextView mTVNumExpended;
    /** record name text. */
    private TextView mTVRecordTitleExpended;
    /** content linearlayout. */
    private LinearLayout mLLSheetContent;
    /** record title layout. */
    private LinearLayout mLLTitleExpended;

    /** map layout. */
    private FrameLayout mMapContainer;
    /** record viewpager banner.*/
    private Banner mBanner;
    /** record recyclerview.*/
    private RecyclerView mRVCityTour;
    /** previous position. */
    private int mPrePos = -1;
    /** record bottom view. */
    private RelativeLayout mRelaBottom;

    /**
     * used to scroll the record recyclerview to the specified position.
     */
    private LinearLayoutManager mLayoutManager;
    @Override
    public void uiInitLine(LineBean bean) {
        // The base class handles the line first; markers and the record list are then built from
        // the same record list.
        super.uiInitLine(bean);
        initMarkers(bean.getRecords());
    }

    /**
     * Called when init or update record information.
     */
    @Override
    public void uiInitRecord(RecordBean record, int position) {
        // banner and the title update run before the position check, so they use record even when
        // position is -1.
        super.uiInitRecord(record, position);
        banner(record);
        initTextView(R.id.tv_record_name_city_tour, record.getSpotname());
        // A position of -1 means no record is selected, so the camera, badge and map state are
        // left unchanged.
        if (position != -1) {
            if (record != null) {
                if (!TextUtils.isEmpty(record.getLat())) {
                    if (!TextUtils.isEmpty(record.getLng())) {
                        // Double.valueOf throws NumberFormatException if a coordinate is not
                        // numeric; empty strings are skipped by the checks above.
                        initCenterPoint(
                                new IMGLatLng(
                                        Double.valueOf(record.getLat()),
                                        Double.valueOf(record.getLng()))
                        );
                    }
                }

                updateLinkIv(record.getLinkviewid(), position);
                // Lets the map manager mark the newly selected record after the camera has moved.
                mCTMapManager.uiUpdateMap(position);
            }
        }

    }

    /**
     * set the recordbean to record viewpager banner
     *
     * @param recordBean current record bean
     */
    public void banner(RecordBean recordBean) {
        // The comma-separated picture list becomes one banner page per entry; "a.jpg,b.jpg" gives
        // two pages.
        String[] spotPictures = recordBean.getSpotpictures().split(",");
        if (spotPictures != null) {
            List<String> images = new ArrayList<>();
            for (int i = 0; i < spotPictures.length; i++) {
                images.add(spotPictures[i]);
            }
            initBannerViewParent(mBanner, images);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onPermissionResult(boolean isPermitted) {
        if (mCTMapManager != null) {
            mCTMapManager.onRequestPermissionsResult(isPermitted);
        }
    }

    public CityTourAPFPresenter getCityTourAPFPresenter() {
        return mCityTourAPFPresenter;
    }

    public void setCityTourAPFPresenter(CityTourAPFPresenter cityTourAPFPresenter) {
        mCityTourAPFPresenter = cityTourAPFPresenter;
    }

    /**
     * Get CityTourAPFragment instance.
     *
     * @return CityTourAPFragment instance
     */
    public static CityTourAPFragment newFragInstance(Bundle args) {
        CityTourAPFragment cityTourActivityFragment = new CityTourAPFragment();
        cityTourActivityFragment.setArguments(args);
        return cityTourActivityFragment;
    }


    /**
     * create mapview.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result picks the Google map view; otherwise a Baidu map view is made, and
        // mMapView is typed Object so it can hold either.
        if (GoogleUtils.getCurrentUsedMapEngine(getContext())) {
            isGoogleServiceAvailable = true;
            mMapView = new MapView(mContext);
        } else {
            isGoogleServiceAvailable = false;
            mMapView = new com.baidu.mapapi.map.MapView(mContext);
        }
        // The map manager is built in onCreate so it can be given savedInstanceState before any
        // view exists.
        mCTMapManager = new CityTourMapManager(getActivity(), mMapView);
        if (mCTMapManager != null) {
            mCTMapManager.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCTMapManager != null) {
            mCTMapManager.onSaveInstanceState(outState);
        }
    }

    /**
     * Inflate the content and add the google or baidu map view to the map container.
     *
     * @param inflater  LayoutInflater
     * @param container ViewGroup
     * @return view content
     */
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the layout's root parameters are not applied from
        // container.
        View view = inflater.inflate(R.layout.fragment_ap_citytour, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        //Add map view
        mMapContainer = (FrameLayout) view.findViewById(R.id.map_container);
        // The map view made in onCreate is cast to View here and fills the container.
        mMapContainer.addView((View) mMapView, layoutParams);

        mShowBottomViewLL = (LinearLayout) view.findViewById(R.id.ll_city_tour_show_bottom_sheet);

        mBtnAskGuider = (ImageView) view.findViewById(R.id.ask_guider);

        // Reassigned in initBottomSheet from the sheet view, so the value found there is the one
        // used later.
        mTVNumExpended = (TextView) view.findViewById(R.id.tv_num);

        // Dereferences mSheetView and mBottomSheetBehavior from the base class, so both must
        // already be set when this runs.
        initBottomSheet();

        return view;
    }

    /**
     * used to guider chat.
     */
    @Override
    protected void askGuider() {
        // The line id of the loaded line is passed to the questions screen; nothing opens while no
        // line is loaded.
        LineBean line = mCityTourAPFPresenter.getLineBean();
        if (line != null) {
            UserQuestionsActivity.startUserQuestionActivity(getContext(), line.getLineid());
        }

    }

    @Override
    protected void showIndoorMap() {
    }

    /**
     * Sets the sheet height to its measured width plus ScreenTools.dip2px of 195; if that
     * conversion gives 585 on a 1080-wide sheet, the height becomes 1665.
     */
    private void resizeBottomSheet() {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) mSheetView.getLayoutParams();
            layoutParams.height = mSheetView.getMeasuredWidth() +
                    ScreenTools.dip2px(mContext, 195.0F);
            mSheetView.setLayoutParams(layoutParams);
    }

    /**
     * Init bottom sheet.
     */
    private void initBottomSheet() {
        // Only onSlide acts; the state cases are empty, so state changes alone do nothing here.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Between collapsed and expanded the offset runs from 0 to 1, so the sheet content
                // fades in as the sheet opens.
                if (mLLSheetContent != null) {
                    mLLSheetContent.setAlpha(slideOffset);
                }
            }
        });
        mRoutePlanBtnExpended = (ImageView) mSheetView
                .findViewById(R.id.iv_btn_city_tour_routeplan);
        mLocationBtnExpended = (ImageView) mSheetView
                .findViewById(R.id.iv_btn_city_tour_location);
        mLLTitleExpended = (LinearLayout) mSheetView
                .findViewById(R.id.ll_title_record);
        mTVNumExpended = (TextView) mSheetView
                .findViewById(R.id.tv_num);
        mTVRecordTitleExpended = (TextView) mSheetView
                .findViewById(R.id.tv_record_name_city_tour);
        mLLSheetContent = (LinearLayout) mSheetView
                .findViewById(R.id.rl_bottom_sheet);
        // Starts hidden to match the collapsed sheet, before any slide callback has run.
        mLLSheetContent.setAlpha(0);
        mRVCityTour = (RecyclerView) mSheetView.findViewById(R.id.rv_city_tour);
        mBanner = (Banner) mSheetView.findViewById(R.id.banner_city_tour);
        // Banner pages are loaded by CustomBannerImageLoader, so initBannerViewParent only needs
        // the list of picture strings.
        mBanner.setImageLoader(new CustomBannerImageLoader());
        mIvPosExpended = (ImageView) mSheetView.findViewById(R.id.iv_pos);


        // All three views share this fragment's onClick, which tells them apart by view id.
        mLocationBtnExpended.setOnClickListener(this);
        mRoutePlanBtnExpended.setOnClickListener(this);
        mLLTitleExpended.setOnClickListener(this);
    }

    /**
     * init data.
     */
    @Override
    public void initData() {
        super.initData();
        // Registered in initData, after onCreate has built the manager, so map callbacks reach
        // this fragment.
        mCTMapManager.setOnCityTourMapManagerListener(this);
    }

    /**
     * transform the mPresenter.
     *
     * @param presenter AudioPlayFragmentPresenter
     */
    @Override
    public void initChildrenPresenter(AudioPlayFragmentContract.Presenter presenter) {
        // The cast throws ClassCastException unless the presenter is a CityTourAPFPresenter.
        mCityTourAPFPresenter = (CityTourAPFPresenter) presenter;
    }

    /**
     * Called when current progress changed.
     *
     * @param currentTime
     */
    @Override
    public void updatePlayingProgress(int currentTime) {

    }

    /**
     * Called when player prepared.
     *
     * @param max total time of a record.
     */
    @Override
    public void updateMax(int max) {

    }

    /**
     * Called when the distance between current location and a point changed.
     *
     * @param position the record affected by the location
     * @param distance the distance between current location and record in int
     */
    @Override
    public void onDistanceChanged(int position, int distance) {
        // Routes the location change through the presenter, which plays the record only when it is
        // playable, and then highlights that list item.
        mCityTourAPFPresenter.onPointClick(position);
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position, "update_background_hl");
        }
    }

    /**
     * Update play/pause status.
     *
     */
    @Override
    public void updateSubPlayStatus(int position, boolean ifIsPlaying) {
        // Scrolls to the item on every call, but swaps highlights only when the playing position
        // changes.
        if (mAdapter != null && position != -1) {
            jumpToItem(position);
            // With mPrePos 2 and position 4, item 2 gets the normal payload, item 4 the highlight
            // payload, and mPrePos becomes 4.
            if (position != mPrePos) {
                if (mPrePos != -1) {
                    mAdapter.notifyItemChanged(mPrePos, "update_background_nor");
                }
                mAdapter.notifyItemChanged(position, "update_background_hl");
                mPrePos = position;
            }
        }
    }

    private void jumpToItem(int position) {
        // mLayoutManager is created in initRecyclerView, so scrolling relies on the line having
        // loaded first.
        if (position >= 0 &&
                mCityTourAPFPresenter != null &&
                mCityTourAPFPresenter.getLineBean() != null) {
            // An offset of 0 puts the item at the start edge of the horizontal list.
            mLayoutManager.scrollToPositionWithOffset(position, 0);

        }
    }

    @Override
    public void updateSubDownloadProgress(int position) {

    }

    /**
     * Called when first time user access citytour line content fragment, it will locate all
     * the point information. It will create the markers on google/baidu map.
     *
     * @param listRequestBeanRecords records information.
     */
    public void initMarkers(List<RecordBean> listRequestBeanRecords) {
        if (mCTMapManager != null && mCityTourAPFPresenter != null) {
            // The transport type is set before the markers are created, and an empty string is
            // sent when no line is loaded.
            mCTMapManager.setTransport(mCityTourAPFPresenter.getTransType());
            mCTMapManager.createMarkers(listRequestBeanRecords);
        }
        initRecyclerView(listRequestBeanRecords);

        int[] location = new int[2];
        // The ask-guider button's on-screen x and y are passed on to position the question icon.
        mBtnAskGuider.getLocationOnScreen(location);
        setQuesIconMarginBtm(location[0], location[1]);

        showMoreInfo();
    }

    /**
     * Change marker status
     *
     * @param position marker position
     */
    @Override
    public void changeMarkerStatus(int position) {
        if (mCTMapManager != null) {
            mCTMapManager.markerClickFunction(position);
        }
    }

    /**
     * Used to create recyclerview on the bottom to display records.
     *
     * @param listRequestBeanRecords all line's records information.
     */
    private void initRecyclerView(List<RecordBean> listRequestBeanRecords) {
        // A horizontal, non-reversed layout; jumpToItem later uses this manager to scroll.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);
        mRVCityTour.setLayoutManager(mLayoutManager);
        mAdapter = new CityTourRVAdapter(getActivity(), listRequestBeanRecords);
        // A list tap goes to markerClickFunction, the same call changeMarkerStatus and playNext
        // use.
        mAdapter.setOnItemClickListener(new CityTourRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mCTMapManager != null) {
                    mCTMapManager.markerClickFunction(position);
                }
            }
        });
        mRVCityTour.setAdapter(mAdapter);
    }

    @Override
    public void initImageView(int viewID, String urlPath) {
    }

    @Override
    public void initTextView(int viewID, String textLabel) {
        switch (viewID) {
            case R.id.tv_record_name_city_tour:
                // Only the record-name id is handled; any other id is ignored.
                mTVRecordTitleExpended.setText(textLabel);
                break;
        }
    }

    @Override
    public void initCenterPoint(IMGLatLng latLng) {
        if (mCTMapManager != null) {
            mCTMapManager.moveCameraTo(latLng);
        }
    }

    @Override
    public void updateLinkIv(String linkID, final int pos) {
        // The literal string "null" counts as no link, the same as an empty or null id.
        if (!TextUtils.isEmpty(linkID) && !linkID.equals("null")) {
            mIvPosExpended.setImageResource(R.drawable.link_attraction);
            // The listener captures linkID, and the tap opens the scenic detail screen with it
            // under the key lineId.
            mIvPosExpended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lineId",
                            linkID);
                    ScenicDetailActivity.startActivity(getContext(), bundle, null);
                }
            });
            mIvPosExpended.setVisibility(View.VISIBLE);
            // With a link the badge text is still set to the raw position but stays hidden behind
            // the link icon.
            mTVNumExpended.setText(pos + "");
            mTVNumExpended.setVisibility(View.GONE);
        } else {
            // Without a link the icon is reset and made unclickable, so a listener from an earlier
            // linked record cannot fire.
            mIvPosExpended.setImageResource(R.drawable.icon_oval_blue);
            mIvPosExpended.setOnClickListener(null);
            mIvPosExpended.setClickable(false);
            // The label needs the item count, so no number is shown until the list adapter exists.
            if (mAdapter != null) {
                String num = "";
                // With five items, position 0 shows the start string, position 4 shows the end
                // string with a red icon, and position 2 shows "3".
                if (pos == 0) {
                    num = mContext.getString(R.string.start);
                } else if (pos == mAdapter.getItemCount() - 1) {
                    num = mContext.getString(R.string.end);
                    mIvPosExpended.setImageResource(R.drawable.icon_oval_red);
                } else {
                    num = (pos+1) + "";
                }

                mTVNumExpended.setVisibility(View.VISIBLE);
                mTVNumExpended.setText(num);
            }


        }
    }

    /**
     * Called when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCTMapManager != null) {
            mCTMapManager.onResume();
        }

        // Posted so the sheet is measured first; before layout its measured width is 0.
        mSheetView.post(new Runnable() {
            @Override
            public void run() {
                resizeBottomSheet();
            }
        });

    }

    /**
     * Called when the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCTMapManager != null) {
            mCTMapManager.onStop();
        }

    }

    /**
     * Called when the fragment is being started.
     */
    @Override
    public void onStart() {
        // The map manager is started before the base fragment, the reverse of the order used in
        // onStop and onPause.
        if (mCTMapManager != null) {
            mCTMapManager.onStart();
        }
        super.onStart();
    }

    /**
     * Called when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCTMapManager != null) {
            mCTMapManager.onPause();
        }
    }

    /**
     * Called when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        // The map is torn down before the base fragment's onDestroy, and the presenter reference
        // is then dropped.
        if (mCTMapManager != null) {
            mCTMapManager.onDestroy();
        }
        //GC
        if (mCityTourAPFPresenter != null) {
            mCityTourAPFPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mCTMapManager != null) {
            mCTMapManager.onLowMemory();
        }
    }

    /**
     * Callback method when a view is clicked.
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_city_tour_location:
                if (mCTMapManager != null) {

                    // The sheet is collapsed first so it does not cover the map when the camera
                    // moves to the user.
                    if (mBottomSheetBehavior != null &&
                            mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    // Each branch sends its own analytics event id before acting.
                    MobclickAgent.onEvent(getContext(), "4_0_10");
                    mCTMapManager.moveCameraToWhenUserClick();
                }
                break;
            case R.id.iv_btn_city_tour_routeplan:
                if (mCTMapManager != null) {
                    MobclickAgent.onEvent(getContext(), "4_0_9");
                    mCTMapManager.jumpOutsideRouteGuide();
                }
                break;

            case R.id.ll_title_record:
                if (mBottomSheetBehavior != null) {
                    // The title row toggles the sheet: expanded collapses, and any other state
                    // expands.
                    if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        MobclickAgent.onEvent(getContext(), "4_0_3");
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        MobclickAgent.onEvent(getContext(), "4_0_1");
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                break;
        }
    }

    /**
     * Callback method used by Map
     *
     * @param position  click
     * @param latLng    LatLng
     */
    @Override
    public void onMarkerClickListener(int position, IMGLatLng latLng) {
    }

    @Override
    public void playNext() {
        if (mCTMapManager != null) {
            // Selects the record after the one the presenter has checked, through the same marker
            // path as a tap.
            int position = mCityTourAPFPresenter.getCheckedPosition();
            int newPosition = position + 1;
            mCTMapManager.markerClickFunction(newPosition);
        }
    }

}
