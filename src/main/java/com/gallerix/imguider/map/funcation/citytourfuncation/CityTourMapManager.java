/*
 * Drives the map screen of a self-guided city tour: it picks a Google or Baidu map wrapper, places
 * a numbered marker for each spot in the record list, and follows the user's location. Each
 * location fix can auto-switch to a spot whose autoplay range has been entered, asking first
 * through a dialog if audio is playing. It then measures the distance to the current spot and,
 * when close, requests walking routes at a throttled pace. A marker click, whether real or
 * automatic, sets a flag that the next fix reads to report the distance once to the listener. The
 * host must forward lifecycle calls and call uiUpdateMap to swap the highlighted marker's image.
 */
package com.gallerix.imguider.map.funcation.citytourfuncation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.gallerix.imguider.R;
import com.gallerix.imguider.audio.audioservice.AudioService;
import com.gallerix.imguider.map.funcation.FunctionMapManager;
import com.gallerix.imguider.ui.map.MapUtil;
import com.gallerix.imguider.ui.playaudio.AudioPlayActivity;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFPresenter;
import com.gallerix.imguider.ui.playaudio.citytour.CityTourAPFragment;
import com.gallerix.imguider.utils.GoogleUtils;
import com.gallerix.imguider.utils.LogUtils;
import com.gallerix.imguider.utils.PreferenceUtils;
import com.gallerix.imguider.utils.frescoutils.FrescoUtils;
import com.gallerix.imguider.utils.networkutil.responsebean.custombean.RecordBean;
import com.gallerix.imguider.weight.CircleImageView;

import java.util.List;

/**
 * Description: 自助导游中Map管理
 */

public class CityTourMapManager extends FunctionMapManager{
    /**
     * Log tag passed to LogUtils.loggerDebug.
     */
    private static final String TAG = "CityTourMapManager";

    /** 自动播放的临界距离 */
    private static final int DISTANCE_AUTO_PLAY_CRITICAL = 10000;

    /** 用于判断是否调用路线规划的临界距离 */
    private static final int DISTANCE_ROUTE_PLAN_CRITICAL = 3000;

    /** 路线规划的间隔时间 */
    private static final int ROUTE_PLAN_TIME_INTERVAL = 30000;

    /**
     * Raw map object from the host; the constructor hands it to the wrapper's initMap when it is
     * not null.
     */
    private Object mMap;
    /**
     * Used to inflate marker views and build dialogs and toasts, and cast to FragmentActivity for
     * the Google wrapper and to AudioPlayActivity for UI-thread posting.
     */
    private Context mContext;
    /**
     * Engine-specific map wrapper chosen in the constructor; it stays null if the constructor gets
     * a null context.
     */
    private IMGMap mMapFunction;

    /** 游客传进来的数据 */
    private List<RecordBean> mRecords;

    /** 游客当前景点在游客数据list中的位置 */
    private int mCurrRecordPosition = 0;

    /** 标记地点在点击按钮之前的position */
    private int mOldPos = -1;

    /** 记录上次进行路线规划的时间 */
    private long mPreviousRpTime = 0;

    /**
     * Only stored and returned through its getter and setter here.
     */
    private String mTransport;

    /** 是否需要规划路线 */
    private boolean isNeedPlanRoute = false;

    /** 当前定位的坐标 */
    private IMGLatLng mCurrLocationLatLng;

    /** 用户是否点击了marker之后的 自动更新的位置 */
    private boolean isUserClickedMarker = false;

    /** 跳转到APP外面的Util */
    private MapUtil mJumpUtil;

    /**
     * One inflated numbered-marker view, reused for every text marker; each call rewrites its
     * number and tag before handing it to the wrapper.
     */
    private View mTextMarkerView;

    /**
     * One inflated image-marker view, reused for the highlighted spot.
     */
    private View mImageMarkerView;

    /** 当前镜头中心点坐标 */
    private IMGLatLng mCameraLatLng;

    /** 监听器 */
    private OnCityTourMapManagerListener mOnCityTourMapManagerListener;

    public interface OnCityTourMapManagerListener {
        /**
         * Called from dealingDistanceWork only on the first location fix after a marker switch,
         * with the current record index and the distance from getDistance.
         */
        void onDistanceChanged(int currPoi, int distance);
        void onMarkerClickListener(int poi, IMGLatLng latLng);
    }

    /**
     * Without a context no wrapper is built, so every later call that checks mMapFunction for null
     * does nothing.
     */
    public CityTourMapManager(Context context, Object map) {
        mContext = context;
        mMap = map;

        if(context != null) {
            // A true result selects the Google wrapper, which needs the context to be a
            // FragmentActivity; otherwise the Baidu wrapper is used.
            if(GoogleUtils.getCurrentUsedMapEngine(mContext)) {
                mMapFunction = new GoogleIMGMap((FragmentActivity) mContext);
            } else {
                mMapFunction = new BaiduIMGMap(mContext);
            }
            // Location tracking starts only once the map reports ready, so no fix arrives before
            // the map can show it.
            mMapFunction.setOnIMGMapReadyListener(new IMGMap.OnIMGMapReadyListener() {
                @Override
                public void onMapReady() {
                    if(mMapFunction != null) {
                        mMapFunction.initLocationService();
                    }
                }
            });

            // The wrapper reports the clicked marker's index, which is the same index as in
            // mRecords, so it can go straight to markerClickFunction.
            mMapFunction.setOnIMGMarkerClickListener(new IMGMap.OnIMGMarkerClickListener() {
                @Override
                public void onMarkerClick(IMGLatLng currLatLng, int currPoi) {
                    markerClickFunction(currPoi);
                }
            });

            // 定位监听
            mMapFunction.setOnIMGPositioningListener(new IMGMap.OnIMGPositioningListener() {
                @Override
                public void onPositioningSucceed(IMGLatLng latlng) {
                    if(mMapFunction != null && latlng != null) {
                        // Auto-guide runs when the "auto_guide_key" preference is on (true when
                        // unset) and no marker switch is waiting to be reported; on the fix right
                        // after a switch it is skipped so it cannot replace the spot just chosen.
                        if(PreferenceUtils.INSTANCE.getBoolean("auto_guide_key", true)
                                && !isUserClickedMarker) {
                            autoGuide(latlng);
                        }

                        // Stored before the distance step because dealingDistanceWork and the
                        // camera methods read this field.
                        mCurrLocationLatLng = latlng;
                        if(mCurrRecordPosition >= 0 && mMapFunction != null) {
                            // Distance from this fix to the current spot; autoGuide may have just
                            // changed mCurrRecordPosition, so this already measures to the new
                            // spot.
                            int distance = mMapFunction.getDistance(mCurrLocationLatLng, getIMGLatLngByPosition(mCurrRecordPosition));
                            dealingDistanceWork(distance);
                        }
                    }
                }

                // Failed fixes are ignored; the last good location stays in mCurrLocationLatLng.
                @Override
                public void onPositioningFailed(int failFactor) {

                }
            });

            // 路线规划监听
            mMapFunction.setOnIMGRoutePlaningListener(new IMGMap.OnIMGRoutePlaningListener() {
                // Route plan results are not used here; the wrapper draws or drops the route
                // itself.
                @Override
                public void onRoutePlanSucceed(IMGLatLng imgLatLng) {

                }

                @Override
                public void onRoutePlanFailed(int planType) {

                }
            });

            // With a null map, initialisation waits for a later initMap(Object) call.
            if(map != null) {
                mMapFunction.initMap(map);
            }
        }
    }

    /**
     * Follows listener, fragment, presenter and AudioService in turn and returns false as soon as
     * any link is null; the listener is assumed to be a CityTourAPFragment.
     */
    private boolean isNowPlaying() {
        if(mOnCityTourMapManagerListener != null) {
            CityTourAPFragment cityTourAPFragment = (CityTourAPFragment)mOnCityTourMapManagerListener;
            if(cityTourAPFragment != null) {
                CityTourAPFPresenter cityTourAPFPresenter = cityTourAPFragment.getCityTourAPFPresenter();
                if(cityTourAPFPresenter != null) {
                    AudioService audioService = cityTourAPFPresenter.getAudioService();
                    if(audioService != null) {
                        return audioService.isPlaying();
                    }
                }
            }
        }
        return false;
    }

    public int getCurrRecordPosition() {
        return mCurrRecordPosition;
    }

    /**
     *  自助游中自动导览的功能
     */
    private void autoGuide(IMGLatLng currLocation) {
        // Checks spots in list order and acts on at most one per fix: the first spot with autoplay
        // enabled, a parseable range, a known coordinate, no earlier auto-guide and a distance
        // inside its range.
        if(currLocation == null || mRecords == null || mRecords.isEmpty()) {
            return;
        }

        for(int i = 0; i < mRecords.size(); i++) {
            RecordBean recordBean = mRecords.get(i);
            if(recordBean == null) {
                continue;
            }

            IMGLatLng imgLatLng = getIMGLatLngByPosition(i);
            if(imgLatLng == null) {
                continue;
            }

            String autoPlaySwitch = recordBean.getAutoplay();
            // Autoplay counts as off when the field is empty, the literal text "null", or "0".
            if(TextUtils.isEmpty(autoPlaySwitch) || autoPlaySwitch.equals("null") || autoPlaySwitch.equals("0")) {
                continue;
            }

            String autoPlayRange = recordBean.getAutoplayrange();
            if(TextUtils.isEmpty(autoPlayRange) || autoPlayRange.equals("null")) {
                continue;
            }

            // Example: range "50" and a distance of 30 trigger the spot; a distance of 50 or more
            // does not, and neither does exactly 0, because of the distance > 0 test.
            int autoPlayRangeInt = Integer.valueOf(autoPlayRange);
            if(autoPlayRangeInt >= 0) {
                int distance = mMapFunction.getDistance(currLocation, imgLatLng);
                if(distance > 0 && distance < autoPlayRangeInt && !recordBean.isHaveGuide()) {
                    // Marked before switching, so each record auto-triggers at most once for as
                    // long as this list is held, even if the user declines the dialog.
                    recordBean.setHaveGuide(true);
                    // While audio plays, the user is asked before switching; when nothing plays,
                    // the spot switches at once.
                    if(isNowPlaying()) {
                        autoGuideDialog(i, recordBean);
                    } else {
                        markerClickFunction(i);
                    }
                    // Stops after the first match so one fix never switches twice.
                    break;
                }
            }
        }
    }

    /**
     * The spot name fills both placeholders of the string resource; confirming switches to the
     * spot, cancelling only closes the dialog, and touching outside does not close it.
     */
    private void autoGuideDialog(final int position, RecordBean recordBean) {
        MaterialDialog autoGuideDialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .content(String.format(mContext.getString(R.string.dialog_auto_change), recordBean.getSpotname(), recordBean.getSpotname()))
                .positiveText(R.string.positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        markerClickFunction(position);
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        autoGuideDialog.show();
    }

    /**
     * 根据当前距离进行路线规划，并在用户点击marker之后通知距离变化
     */
    private void dealingDistanceWork(int distance) {
        // Needs a current spot index and a known location; before the first fix nothing happens.
        if(mCurrRecordPosition >= 0 && mCurrLocationLatLng != null) {
            LogUtils.loggerDebug(TAG, "当前距离=" + distance);
            // More than 3000 away from the spot, no route is planned.
            if(distance > DISTANCE_ROUTE_PLAN_CRITICAL) {
                if(mContext != null) {
                }
            } else { // 路线规划的逻辑（当距离缩小在指定范围内之后，地图有路线）
                if(mMapFunction != null) {
                    // Within 3000, a walking route is requested at most once per 30000 ms.
                    if(isOverRPTimeInterval()) { // 判断是否可以重新调用路线进行规划
                        LogUtils.loggerDebug(TAG, "线路规划===");
                        mMapFunction.walkingRoutePlaning(mCurrLocationLatLng, getIMGLatLngByPosition(mCurrRecordPosition));
                        // The time is not recorded while a switch is pending: markerClickFunction
                        // sets mPreviousRpTime to 0, so the first fix after a switch plans, the
                        // flag clears, and the second fix plans again and records the time; later
                        // plans then wait the full interval.
                        if(!isUserClickedMarker) {
                            mPreviousRpTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            if(mOnCityTourMapManagerListener != null) {
                // The flag is set by markerClickFunction, including switches made by autoGuide,
                // and cleared here so the distance is reported only once per switch.
                if(isUserClickedMarker) {
                    mOnCityTourMapManagerListener.onDistanceChanged(mCurrRecordPosition, distance);
                    isUserClickedMarker = false;
                }
            }
        }
    }

    /**
     *  是否可以进行路线规划
     */
    private boolean isOverRPTimeInterval() {
        // Example: with mPreviousRpTime at 0 this is always true; if the last recorded plan was
        // 20000 ms ago it is false until 30000 ms have passed.
        return (System.currentTimeMillis() - mPreviousRpTime > ROUTE_PLAN_TIME_INTERVAL);
    }

    public boolean isNeedPlanRoute() {
        return isNeedPlanRoute;
    }

    public void setNeedPlanRoute(boolean needPlanRoute) {
        isNeedPlanRoute = needPlanRoute;
    }

    public OnCityTourMapManagerListener getOnCityTourMapManagerListener() {
        return mOnCityTourMapManagerListener;
    }

    public void setOnCityTourMapManagerListener(OnCityTourMapManagerListener mOnCityTourMapManagerListener) {
        this.mOnCityTourMapManagerListener = mOnCityTourMapManagerListener;
    }

    public String getTransport() {
        return mTransport;
    }

    public void setTransport(String transport) {
        this.mTransport = transport;
    }

    /**
     * Lets the host supply the map after construction when the constructor got none.
     */
    @Override
    public void initMap(Object map) {
        if(map != null) {
            mMapFunction.initMap(map);
        }
    }

    /**
     * These lifecycle methods only forward to the wrapper; the host must call them from its own
     * lifecycle, or the underlying map view misses its callbacks.
     */
    public void onCreate(Bundle savedInstanceState) {
        if(mMapFunction != null) {
            mMapFunction.onCreate(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if(mMapFunction != null) {
            mMapFunction.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if(mMapFunction != null) {
            mMapFunction.onResume();
        }
    }

    public void onPause() {
        if(mMapFunction != null) {
            mMapFunction.onPause();
        }
    }

    public void onStart() {
        if(mMapFunction != null) {
            mMapFunction.onStart();
        }
    }

    public void onStop() {
        if(mMapFunction != null) {
            mMapFunction.onStop();
        }
    }

    public void onDestroy() {
        if(mMapFunction != null) {
            mMapFunction.onDestroy();
        }
    }

    public void onLowMemory() {
        if(mMapFunction != null) {
            mMapFunction.onLowMemory();
        }
    }

    /**
     * Keeps the list passed in, not a copy, as the data for every index lookup; spots without a
     * valid coordinate get no marker, but the rest keep their list index as tag and label.
     */
    public void createMarkers(List<RecordBean> records) {
        if(records == null || records.isEmpty()) {
            return;
        }

        mRecords = records;

        int size = records.size();
        for(int i = 0; i < size; i++) {
            RecordBean recordBean = records.get(i);

            if(recordBean == null || TextUtils.isEmpty(recordBean.getLat()) || TextUtils.isEmpty(recordBean.getLng())) {
                continue;
            }

            IMGLatLng imgLatLng = null;
            try {
                imgLatLng = new IMGLatLng(Double.valueOf(recordBean.getLat()), Double.valueOf(recordBean.getLng()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }

            View markerView = null;
            if(mMapFunction != null) {
                // The same view object comes back each time, with only its number changed.
                markerView = createTextMarkerView(i, imgLatLng);

                // The tag carries the record index, which the wrapper's click listener reports
                // back.
                markerView.setTag(i);
                mMapFunction.createMarker(imgLatLng, markerView, null);
            }

            // 将坐标放入的是最开始的坐标
            if(i == 0) {
                // Only index 0 sets the first camera position; if record 0 has no valid
                // coordinate, the camera is not moved here.
                mCameraLatLng = imgLatLng;
                // The zoom level is set only for Baidu, before the first camera move.
                if(mMapFunction instanceof BaiduIMGMap) {
                    mMapFunction.setMapScaleLevel(16);
                }

                moveCameraTo(imgLatLng);
            }
        }
    }


    /**
     * 移动镜头中心
     */
    public void moveCameraTo(IMGLatLng latLng) {
        // A null coordinate is ignored, so the stored camera centre always holds the last real
        // target.
        if(latLng != null) {
            mCameraLatLng = latLng;
            mMapFunction.moveMapCenterTo(mCameraLatLng);
        }
    }

    /**
     * 用户点击时，把镜头移到当前景点或当前定位
     */
    public void moveCameraToWhenUserClick() {
        // Example with both known: spot 4000 away puts the camera on the spot, 2000 away puts it
        // on the user; with only one of the two known, the camera goes to that one.
        if(mCurrLocationLatLng != null || mCurrRecordPosition >= 0) {
            IMGLatLng imgLatLng = getIMGLatLngByPosition(mCurrRecordPosition);
            if(mCurrLocationLatLng == null) {
                moveCameraTo(imgLatLng);
            } else if(imgLatLng == null) {
                moveCameraTo(mCurrLocationLatLng);
            } else if(getOverRoutePlanCritical()) { // 超过路线规划的临界距离时，镜头移到景点
                moveCameraTo(imgLatLng);
            } else {
                moveCameraTo(mCurrLocationLatLng);
            }
        }
    }

    /**
     * 当前位置与景点之间是否超过了自动播放的临界点
     * return true表示超过临界距离或无法判断
     */
    private boolean getOverAutoPlayCritical() {
        if(mMapFunction == null || mCurrLocationLatLng == null || mCurrRecordPosition < 0) {
            return true;
        }

        if(mMapFunction.getDistance(mCurrLocationLatLng, getIMGLatLngByPosition(mCurrRecordPosition)) > DISTANCE_ROUTE_PLAN_CRITICAL) {
            return true;
        } else {
            return false;
        }
    }

    private boolean getOverRoutePlanCritical() {
        // Returns true when the distance can't be found or is over 3000; exactly 3000 counts as
        // not over.
        if(mMapFunction == null || mCurrLocationLatLng == null || mCurrRecordPosition < 0) {
            return true;
        }

        if(mMapFunction.getDistance(mCurrLocationLatLng, getIMGLatLngByPosition(mCurrRecordPosition)) > DISTANCE_ROUTE_PLAN_CRITICAL) {
            return true;
        } else {
            return false;
        }
    }

    public void jumpOutsideRouteGuide() {
        // MapUtil is built on first use and then reused.
        if(mJumpUtil == null) {
            mJumpUtil = new MapUtil(mContext);
        }

        if(mCurrRecordPosition >= 0) {
            if(getIMGLatLngByPosition(mCurrRecordPosition) == null) {
                Toast.makeText(mContext, "没有找到景点坐标", Toast.LENGTH_SHORT).show();
            } else {
                // The spot coordinate is handed to MapUtil; a spot without a coordinate gets a
                // short toast instead.
                mJumpUtil.setLatitude(getIMGLatLngByPosition(mCurrRecordPosition).getLat(),
                        getIMGLatLngByPosition(mCurrRecordPosition).getLng());
            }
        }
    }

    private View createTextMarkerView(int position, IMGLatLng imgLatLng) {
        if(mTextMarkerView == null) {
            mTextMarkerView = View.inflate(mContext, R.layout.marker_text, null);
        }

        TextView tvNum = (TextView)mTextMarkerView.findViewById(R.id.tv_marker);
        // Labels count from one: index 0 shows "1", index 4 shows "5".
        tvNum.setText("" + (position + 1));

        return mTextMarkerView;
    }

    /**
     * 创建图像Marker
     */
    private View createImageMarkerView(Bitmap bitmap) {
        // Returns null only when nothing has been inflated yet and there is no context.
        if(mImageMarkerView == null) {
            if(mContext == null) {
                return null;
            }
            mImageMarkerView = View.inflate(mContext, R.layout.marker_image_ct_layout, null);
        }

        CircleImageView ivcCityTourMarker = (CircleImageView)mImageMarkerView.findViewById(R.id.ivc_city_tour_marker);
        ivcCityTourMarker.setImageBitmap(bitmap);

        return mImageMarkerView;
    }

    /**
     * 点击marker之后切换当前景点
     */
    public void markerClickFunction(int position) {
        // Ignored when the position has no coordinate or is already current, so clicking the
        // current spot changes nothing.
        IMGLatLng imgLatLng = getIMGLatLngByPosition(position);
        if(imgLatLng != null && mCurrRecordPosition != position) {
            // Clearing the time makes the next route plan run at once for the new spot.
            mPreviousRpTime = 0;
            moveCameraTo(imgLatLng);

            // Read by the next location fix to skip auto-guide and report the distance once to the
            // listener.
            isUserClickedMarker = true;

            mCurrRecordPosition = position;

            if(mMapFunction != null) {
                if(mMapFunction != null) {
                    // Asks for a fix right away so distance and route work start now for the new
                    // spot instead of waiting for the next regular fix.
                    mMapFunction.updateLocationImmediately();
                }
            }
        }
    }

    /**
     *  UI更新Map
     */
    public void uiUpdateMap(int position) {
        // The coordinate comes from mCurrRecordPosition as read on entry, before the position
        // argument replaces it; after markerClickFunction the two already match.
        final IMGLatLng imgLatLng = getIMGLatLngByPosition(mCurrRecordPosition);

        // 修改mOldPos的Marker
        if(mOldPos >= 0) {
            // The previously highlighted spot goes back to its numbered text marker; mOldPos is -1
            // on the first call, so nothing is reset then.
            View textMarkerView = createTextMarkerView(mOldPos, getIMGLatLngByPosition(mOldPos));
            textMarkerView.setTag(mOldPos);
            mMapFunction.changeMarkerInfo(getIMGLatLngByPosition(mOldPos), textMarkerView, "");
        }

        // 修改当前的mCurrPosition的Marker
        mCurrRecordPosition = position;
        // Remembered so the next call can return this spot to a text marker.
        mOldPos = mCurrRecordPosition;
        // A bundled placeholder image is shown at once while the spot picture loads.
        View imageMarkerView = createImageMarkerView(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_loading_large));
        imageMarkerView.setTag(mCurrRecordPosition);
        mMapFunction.changeMarkerInfo(imgLatLng, imageMarkerView, null);

        RecordBean recordBean = mRecords.get(mCurrRecordPosition);
        if(recordBean != null) {
            // Only the first entry of the comma-separated picture list is loaded.
            loadMarkerImage(recordBean.getSpotpictures().split(",")[0], new OnImageLoaded() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    LogUtils.loggerDebug(TAG, "bitmap loaded");
                    View imageMarkerView = createImageMarkerView(bitmap);
                    // The tag reads mCurrRecordPosition when the image arrives, which may differ
                    // from the position this call set if another update came in first.
                    imageMarkerView.setTag(mCurrRecordPosition);
                    mMapFunction.changeMarkerInfo(imgLatLng, imageMarkerView, null);
                }

                @Override
                public void onImageLoadedFailed() {
                    LogUtils.loggerDebug(TAG, "bitmap failed");
                    // A failed load keeps the placeholder image on the marker.
                    View imageMarkerView = createImageMarkerView(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_loading_large));
                    imageMarkerView.setTag(mCurrRecordPosition);
                    mMapFunction.changeMarkerInfo(imgLatLng, imageMarkerView, null);
                }
            });
        }
    }

    private int getPositionByIMGLatLng(IMGLatLng imgLatLng) {
        if(imgLatLng == null || mRecords == null || mRecords.isEmpty()) {
            return -1;
        }
        for(int i = 0; i < mRecords.size(); i++) {
            RecordBean recordBean = mRecords.get(i);
            if(recordBean == null || TextUtils.isEmpty(recordBean.getLat()) || TextUtils.isEmpty(recordBean.getLng())) {
                continue;
            }
            if((imgLatLng.getLat() + "").equals(recordBean.getLat()) && (imgLatLng.getLng() + "").equals(recordBean.getLng())) {
                return i;
            }
        }
        return -1;
    }

    private IMGLatLng getIMGLatLngByPosition(int position) {
        IMGLatLng imgLatLng = null;
        // Returns null for a position outside the list, for example position == size or -1.
        if(mRecords == null || mRecords.isEmpty() || mRecords.size() <= position || position < 0) {
            return imgLatLng;
        }

        RecordBean recordBean = mRecords.get(position);
        if(recordBean == null) {
            return imgLatLng;
        } else {
            String lat = recordBean.getLat();
            String lng = recordBean.getLng();
            // Null or empty coordinates give null; unparseable ones are logged and also give null.
            if(lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                try {
                    imgLatLng = new IMGLatLng(Double.valueOf(lat), Double.valueOf(lng));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgLatLng;
    }

    /**
     * 加载Marker的图片
     */
    private void loadMarkerImage(final String imagePath, final OnImageLoaded loaded) {
        // With no callback or no path nothing is loaded and neither callback runs.
        if(loaded == null ||
                imagePath == null) {
            return;
        }

        // Fresco loads the bitmap asynchronously and delivers it to this subscriber.
        FrescoUtils.getAsyncBitmap(imagePath, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                try {
                    if(bitmap != null && !bitmap.isRecycled()) {
                        ((AudioPlayActivity)mContext).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread because time passes
                                        // between delivery and the posted run; a recycled bitmap
                                        // is reported as a failure.
                                        if(!bitmap.isRecycled()) {
                                            loaded.onImageLoaded(bitmap);
                                        } else {
                                            loaded.onImageLoadedFailed();
                                        }
                                    }
                                }
                        );
                    }
                } catch (Exception e) {
                    // Any exception while posting, such as the context not being an
                    // AudioPlayActivity, is reported as a failure on the calling thread.
                    loaded.onImageLoadedFailed();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                ((AudioPlayActivity)mContext).runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                loaded.onImageLoadedFailed();
                            }
                        }
                );
            }
        });
    }

    /**
     * Passes the permission result to the wrapper.
     */
    public void onRequestPermissionsResult(boolean granted) {
        if(mMapFunction != null) {
            mMapFunction.onRequestPermissionsResult(granted);
        }
    }

    /**
     * Receives marker image results from loadMarkerImage, usually on the UI thread; the failure
     * path from the catch block runs on the delivering thread.
     */
    private interface OnImageLoaded {
        void onImageLoaded(Bitmap bitmap);
        void onImageLoadedFailed();
    }
}
