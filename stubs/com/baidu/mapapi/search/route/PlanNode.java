/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.PlanNode): a start or end given to
 * the route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/** Start or end of a route search. */
public class PlanNode {
    private final LatLng mLocation;

    private PlanNode(LatLng location) {
        mLocation = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }

    public LatLng getLocation() {
        return mLocation;
    }
}
