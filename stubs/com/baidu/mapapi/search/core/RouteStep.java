/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One leg of a route line: the points it passes through. */
public class RouteStep {
    private List<LatLng> mWayPoints = new ArrayList<>();

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }
}
