/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.route.MassTransitRouteResult): a result
 * type of the route search stand-in (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Delivered by no search this stand-in runs; present for OnGetRoutePlanResultListener. */
public class MassTransitRouteResult extends SearchResult {
}
