/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.WalkingRouteResult): a result of the
 * route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private List<WalkingRouteLine> mRouteLines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() {
        return mRouteLines;
    }

    public void setRouteLines(List<WalkingRouteLine> routeLines) {
        mRouteLines = routeLines;
    }
}
