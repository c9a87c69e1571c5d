/* Stand-in for Baidu Location SDK (com.baidu.location): a location device that reports only what a test hands it. Not the maker's code. */
package com.baidu.location;

/**
 * A location fix. Latitude and longitude start at Double.MIN_VALUE, the SDK's "no fix" value;
 * a test fills the fix through the setters before handing it to LocationClient.deliver. The
 * device names no city.
 */
public class BDLocation {
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getCity() {
        return null;
    }
}
