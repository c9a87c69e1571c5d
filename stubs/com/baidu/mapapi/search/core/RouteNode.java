/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.core.RouteNode): a point of a route the
 * search stand-in answers with (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of a route (start, end, or a step's entrance/exit). */
public class RouteNode {
    private LatLng mLocation;

    public static RouteNode location(LatLng location) {
        RouteNode node = new RouteNode();
        node.mLocation = location;
        return node;
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
