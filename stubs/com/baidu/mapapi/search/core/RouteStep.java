/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.core.RouteStep): a leg of a route the
 * search stand-in answers with (see RoutePlanSearch). Not the maker's code. */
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
