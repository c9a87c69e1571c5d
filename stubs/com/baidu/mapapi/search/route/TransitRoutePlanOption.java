/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.TransitRoutePlanOption): a request to
 * the route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    public String mCityName;
    public PlanNode mFrom;
    public PlanNode mTo;

    public TransitRoutePlanOption city(String cityName) {
        mCityName = cityName;
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        mFrom = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        mTo = to;
        return this;
    }
}
