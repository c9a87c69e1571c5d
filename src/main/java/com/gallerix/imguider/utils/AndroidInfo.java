/*
 * Keeps one process-wide AndroidData that several steps fill in over time and that is sent as a
 * whole. getInstance lazily makes the shared holder, initAppInfo writes the fixed device and build
 * facts, and the other fields are set later through their setters. Nothing resets or copies
 * androidData, so each send carries whatever has been filled by then, and a later setter call
 * overwrites the earlier value.
 */
package com.gallerix.imguider.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.gallerix.imguider.BuildConfig;

import java.util.Locale;

/**
 * Device and app facts posted to /behavior/da (MainModel.postAppInfo sends androidData as JSON).
 * BaseApplication fills the fixed facts at start; the splash screen adds the install channel and
 * the location helper adds the position and a ping result.
 */
public class AndroidInfo {

    /**
     * Made on the first getInstance call; getInstance is synchronized so two threads can't make
     * two holders.
     */
    private static AndroidInfo instance;

    /**
     * Final, so the same AndroidData object lives as long as the holder; only its fields change.
     */
    public final AndroidData androidData = new AndroidData();

    public static synchronized AndroidInfo getInstance() {
        if (instance == null) {
            instance = new AndroidInfo();
        }
        return instance;
    }

    /**
     * Calling this again rewrites the same nine fields and leaves chid, lng, lat and ping as they
     * are.
     */
    public void initAppInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DeviceUuidFactory returns the UUID stored in SharedPreferences, or makes and stores one,
        // so this id stays the same across starts.
        androidData.setDeviceid(String.valueOf(new DeviceUuidFactory(context).getDeviceUuid()));
        androidData.setPlatform("android");
        androidData.setBrand(Build.BRAND);
        androidData.setModel(Build.MODEL);
        androidData.setOsversion(Build.VERSION.RELEASE);
        androidData.setAppversion(BuildConfig.VERSION_NAME);
        androidData.setVersioncode(BuildConfig.VERSION_CODE);
        // Pixel size from the current display metrics, e.g. "1080x1920"; width and height follow
        // the orientation at the time of the call.
        androidData.setScreen(metrics.widthPixels + "x" + metrics.heightPixels);
        // Locale.toString joins language and country with an underscore, e.g. "en_US", not a
        // hyphenated language tag.
        androidData.setLanguage(Locale.getDefault().toString());
    }

    /**
     * Serialized by fastjson through its getters; fields not yet known stay null.
     */
    public static class AndroidData {
        private String deviceid;
        private String platform;
        private String brand;
        private String model;
        private String osversion;
        private String appversion;
        /**
         * The only int field, so it reads 0 rather than null before initAppInfo runs.
         */
        private int versioncode;
        private String screen;
        private String language;
        private String chid;
        /**
         * Longitude and latitude are kept as strings, so no number format is applied here.
         */
        private String lng;
        private String lat;
        private String ping;

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getOsversion() {
            return osversion;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * Install channel, from the "chid" of the launch link.
         */
        public String getChid() {
            return chid;
        }

        public void setChid(String chid) {
            this.chid = chid;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * Full text output of a ping to the app's server.
         */
        public String getPing() {
            return ping;
        }

        public void setPing(String ping) {
            this.ping = ping;
        }
    }
}
