/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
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
