/* Stand-in for the Baidu Map SDK's route search (com.baidu.mapapi.search.core.SearchResult): the base of the route
 * search stand-in's results (see RoutePlanSearch). Not the maker's code. */
package com.baidu.mapapi.search.core;

/** Base of every search result: error tells whether the search found anything. */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
