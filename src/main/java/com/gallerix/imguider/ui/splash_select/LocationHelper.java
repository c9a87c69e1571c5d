/*
 * Gets a single device location with the Baidu location SDK and reports the outcome through
 * onLocationListener. The constructor pings a host, records the result, then builds and configures
 * a LocationClient. startLocation requests permissions and starts the client only when they are
 * granted. The listener handles only the first non-null fix: it records the coordinates, reports
 * success or failure, and then unregisters itself and stops the client. locationStop can stop the
 * client earlier and clears the static permission listener.
 */
package com.gallerix.imguider.ui.splash_select;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.gallerix.imguider.R;
import com.gallerix.imguider.utils.AndroidInfo;
import com.gallerix.imguider.utils.XPermissionUtils;
import com.gallerix.imguider.utils.networkutil.requestbean.RqMainCityInfo;
import com.gallerix.imguider.utils.networkutil.responsebean.BDLocationInfo;

import java.lang.ref.WeakReference;

public class LocationHelper {

    /**
     * Set to false before the first fix is handled, so the repeated updates that arrive under the
     * one-second scan span are ignored.
     */
    private boolean isFirstLoc = true;
    /**
     * Receives latitude and longitude of the first fix, including the failure sentinel values.
     */
    private BDLocationInfo mInfo = new BDLocationInfo();
    private onLocationListener onLocationListener;


    /**
     * Permission denial is also reported when the permission request itself throws; failure means
     * the fix came back with both coordinates equal to Double.MIN_VALUE.
     */
    public interface onLocationListener{
        void onPermissionDenied();

        void onLocationSuccess(RqMainCityInfo rqMainCityInfo);

        void onLocationFailed();
    }

    public MyLocationListener mListener;
    private Activity mContext;
    /**
     * The client is reached through this reference in locationStop, while mLocClient keeps a
     * strong reference, so the client lives as long as this helper.
     */
    private WeakReference<LocationClient> weakReference;
    private LocationClient mLocClient;

    public LocationHelper(Activity context, LocationHelper.onLocationListener onLocationListener) {
        this.mContext = context;
        this.onLocationListener = onLocationListener;
        initLocation();
    }

    private void initLocation() {
        try {
            // doPing runs synchronously with a 1000 ms timeout before the client is built, and any
            // exception from it is swallowed so location setup always continues.
            doPing();
        }catch (Exception e){
        }
        mListener = new MyLocationListener();
        weakReference = new WeakReference(new LocationClient(mContext));
        mLocClient = weakReference.get();
        mLocClient.registerLocationListener(mListener);
        // GPS on, bd09ll coordinates, and a 1000 ms scan span, so the client would keep reporting
        // every second until the listener stops it after the first fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }


    public void startLocation() {
        try {
            // Request code 1 covers storage, fine location and phone state together; the client
            // starts only in onPermissionGranted.
            XPermissionUtils.requestPermissions(mContext ,
                    1 , new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE ,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE
                    } , new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            mLocClient.start();
                        }

                        @Override
                        public void onPermissionDenied() {
                            //被拒绝后执行操作
                            onLocationListener.onPermissionDenied();
                        }
                    });
        }catch (Exception e){

            // Any exception from the permission request is shown as a location error and reported
            // as a denial, so the caller always gets a callback.
            Toast.makeText(mContext,  mContext.getString(R.string.location_error), Toast.LENGTH_SHORT).show();
            onLocationListener.onPermissionDenied();
        }
    }

    //定位SDK监听函数
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && isFirstLoc) {
                isFirstLoc = false;
                if (location != null) {
                    mInfo.setLatitude(location.getLatitude());
                    mInfo.setLongitude(location.getLongitude());
                    // Writes the coordinates as strings into the shared AndroidInfo data before
                    // the failure check, so the sentinel values are stored too.
                    AndroidInfo.getInstance().androidData.setLng(""+location.getLongitude());
                    AndroidInfo.getInstance().androidData.setLat(""+location.getLatitude());

                    // A fix with both coordinates at Double.MIN_VALUE counts as failed; any other
                    // pair is wrapped in an RqMainCityInfo and passed on.
                    if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                        Toast.makeText(mContext, mContext.getString(R.string.location_error), Toast.LENGTH_SHORT).show();
                        Log.d("splashTest", "定位失败1");
                        onLocationListener.onLocationFailed();
                    } else {
                        RqMainCityInfo rqCityInfo = new RqMainCityInfo();
                        rqCityInfo.setLng(location.getLongitude());
                        rqCityInfo.setLat(location.getLatitude());
                        Log.d("splashTest", "定位成功1 " + location.getLongitude() + "   " + location.getLatitude());
                        onLocationListener.onLocationSuccess(rqCityInfo);
                    }

                }
                // The listener is detached and the client stopped after the first handled fix,
                // whether it succeeded or failed.
                mLocClient.unRegisterLocationListener(mListener);
                mListener = null;
                mLocClient.stop();
            }
        }
    }

    /**
     * Acts at most once, because weakReference is nulled afterwards; clearing the static
     * permission listener drops the anonymous listener that refers back to this helper.
     */
    public void locationStop() {
        if (weakReference!=null) {
           weakReference.get().stop();
            weakReference=null;
            XPermissionUtils.mOnPermissionListener=null;
        }
    }


    private void doPing() throws Exception {
        // The full ping text, with a 1000 ms timeout, is stored in AndroidInfo; ping exceptions
        // propagate to initLocation.
        String ipAddress = "www.travelapp.example";
        PingResult pingResult = Ping.onAddress(ipAddress).setTimeOutMillis(1000).doPing();
        AndroidInfo.getInstance().androidData.setPing(pingResult.fullString);
    }
}
