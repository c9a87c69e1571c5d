/* Stand-in for the Baidu Map SDK's route search service (com.baidu.mapapi.search.route.RoutePlanSearch): plans
 * routes here, without a route server (see below). Not the maker's code. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plans routes without a route server: the route found is the straight segment from the start
 * node to the end node (one line of one step). A node without a location, or a transit search
 * without a city, finds nothing (RESULT_NOT_FOUND). The result is posted to the main looper and
 * handed to the OnGetRoutePlanResultListener there.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /** Frees the search: results still on their way are dropped. */
    public void destroy() {
        mListener = null;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng start = locationOf(option.mFrom);
        LatLng end = locationOf(option.mTo);
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            WalkingRouteLine line = new WalkingRouteLine();
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
            fillLine(line, step, start, end);
            result.setRouteLines(new ArrayList<>(Collections.singletonList(line)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        final TransitRouteResult result = new TransitRouteResult();
        LatLng start = locationOf(option.mFrom);
        LatLng end = locationOf(option.mTo);
        if (start == null || end == null || option.mCityName == null || option.mCityName.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            TransitRouteLine line = new TransitRouteLine();
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
            fillLine(line, step, start, end);
            result.setRouteLines(new ArrayList<>(Collections.singletonList(line)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    private static <T extends RouteStep> void fillLine(RouteLine<T> line, T step, LatLng start, LatLng end) {
        List<LatLng> wayPoints = new ArrayList<>();
        wayPoints.add(start);
        wayPoints.add(end);
        step.setWayPoints(wayPoints);
        List<T> steps = new ArrayList<>();
        steps.add(step);
        line.setSteps(steps);
        line.setStarting(RouteNode.location(start));
        line.setTerminal(RouteNode.location(end));
    }

    private static LatLng locationOf(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
