/* Stand-in for Baidu Map SDK (com.baidu.mapapi): a plain in-memory map that keeps what the app puts on it. Not the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Delivered by no search this stand-in runs; present for OnGetRoutePlanResultListener. */
public class MassTransitRouteResult extends SearchResult {
}
