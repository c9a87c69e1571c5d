/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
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
