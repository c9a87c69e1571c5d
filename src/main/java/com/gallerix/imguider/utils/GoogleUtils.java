/*
 * Decides whether Google map services can be used by combining Play services availability on the
 * device with a reachability flag kept in BaseApplication. doPingGoogle sends one Directions
 * request on a new thread and sets that flag from the response. isGoogleMapServiceAvailable reads
 * whatever value the flag holds, so its answer depends on a ping having run.
 * getCurrentUsedMapEngine adds the user's stored engine choice on top of that check.
 */
package com.gallerix.imguider.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.gallerix.imguider.base.BaseApplication;
import com.gallerix.imguider.utils.networkutil.realhttp.RealHttpInstance;

import okhttp3.Response;

public class GoogleUtils {
    private static final String TAG = "GoogleUtils";
    /**
     * Google Directions 接口地址
     */
    public static String DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

    public static boolean isGooglePlayServiceAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS returns false, whether or not the user could resolve it.
        if(result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
            }
            return false;
        }
        return true;
    }

    public static void doPingGoogle() {
        // The request runs off the calling thread because Android rejects network calls on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                String url = DIRECTIONS_URL + "?" +
                        "origin=31.2319198,121.4392456" +
                        "&destination=31.226523122866503,121.44100489009114" +
                        "&mode=walking" +
                        "&key=YOUR_GOOGLE_MAPS_API_KEY";
                LogUtils.loggerDebug(TAG, "url=" + url);
                Response response = RealHttpInstance.getGoogleRoutePlanResult(url);
                // No response at all marks Google unreachable, as does any status other than 200.
                if (response == null) {
                    LogUtils.loggerDebug(TAG, "Google 不可用");
                    BaseApplication.isGoogleReachable = false;
                } else {
                    LogUtils.loggerDebug(TAG, "code == " + response.code());
                    if(response.code() == 200) {
                        LogUtils.loggerDebug(TAG, "Google 可用");
                        BaseApplication.isGoogleReachable = true;
                    } else {
                        LogUtils.loggerDebug(TAG, "Google 不可用 x 2");
                        BaseApplication.isGoogleReachable = false;
                    }
                }
            }
        }.start();
    }

    /**
     * 获取当前 Google 地图引擎是否可用
     */
    public static boolean isGoogleMapServiceAvailable(Context context) {
        //1、地图引擎是否可用
        if(!BaseApplication.isGoogleReachable) return false;

        //2、服务框架是否可用
        if(!isGooglePlayServiceAvailable(context)) return false;

        return true;
    }

    public static boolean getCurrentUsedMapEngine(Context context) {
        if(context == null) return false;

        // The stored preference defaults to the same string it is compared with, so with nothing
        // saved Google is chosen whenever its services are available.
        return isGoogleMapServiceAvailable(context)
                && PreferenceUtils.INSTANCE.getString("map_engine_key", "谷歌地图引擎")
                .equals("谷歌地图引擎");
    }
}
