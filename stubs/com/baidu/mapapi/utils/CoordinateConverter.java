/* Stand-in for Baidu Map SDK (com.baidu.mapapi.utils.CoordinateConverter): a coordinate converter computed here,
 * without the SDK. Not the maker's code. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/** Converts a point from COMMON (China's GCJ-02 grid) into Baidu's BD-09. */
public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LatLng mCoord;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        mCoord = latLng;
        return this;
    }

    /** Returns null when no point was given. */
    public LatLng convert() {
        if (mCoord == null) {
            return null;
        }
        return gcjToBd(mCoord);
    }

    private static LatLng gcjToBd(LatLng p) {
        double x = p.longitude;
        double y = p.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
