/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.TransitRouteLine): a route the search
 * stand-in answers with (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
    }
}
