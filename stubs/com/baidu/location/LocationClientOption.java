/* Stand-in for Baidu Location SDK (com.baidu.location): a location device that reports only what a test hands it. Not the maker's code. */
package com.baidu.location;

/** The options a LocationClient was given (recorded, readable through the getters). */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private boolean mOpenGps;
    private int mScanSpan;
    private String mCoorType = "gcj02";
    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public boolean isOpenGps() {
        return mOpenGps;
    }

    /** Milliseconds between periodic fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public int getScanSpan() {
        return mScanSpan;
    }

    /** "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public String getCoorType() {
        return mCoorType;
    }

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public LocationMode getLocationMode() {
        return mLocationMode;
    }
}
