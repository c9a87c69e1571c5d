/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.WalkingRoutePlanOption): a request to
 * the route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public PlanNode mFrom;
    public PlanNode mTo;

    public WalkingRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
