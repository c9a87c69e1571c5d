/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.TransitRouteResult): a result of the
 * route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    private List<TransitRouteLine> mRouteLines = new ArrayList<>();

    public List<TransitRouteLine> getRouteLines() {
        return mRouteLines;
    }

    public void setRouteLines(List<TransitRouteLine> routeLines) {
        mRouteLines = routeLines;
    }
}
