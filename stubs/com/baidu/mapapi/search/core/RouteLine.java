/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.core.RouteLine): a route the search
 * stand-in answers with (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** A route from getStarting() to getTerminal() made of steps. */
public class RouteLine<T extends RouteStep> {
    private RouteNode mStarting;
    private RouteNode mTerminal;
    private List<T> mSteps = new ArrayList<>();

    public RouteNode getStarting() {
        return mStarting;
    }

    public void setStarting(RouteNode starting) {
        mStarting = starting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public void setTerminal(RouteNode terminal) {
        mTerminal = terminal;
    }

    public List<T> getAllStep() {
        return mSteps;
    }

    public void setSteps(List<T> steps) {
        mSteps = steps;
    }
}
