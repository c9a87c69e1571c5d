/* Stand-in for Baidu Location SDK (com.baidu.location): a location device that reports only what a test hands it. Not the maker's code. */
package com.baidu.location;

/** The options of a LocationClient: accepted, with no effect on the stand-in. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    public void setOpenGps(boolean openGps) {
    }

    /** Milliseconds between periodic fixes; below 1000 means a single fix. */
    public void setScanSpan(int scanSpan) {
    }

    /** "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
