/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls; a result says that nothing was found unless it holds places (see PoiSearch).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    /**
     * Route searches have no service behind them, so their results never hold data.
     */
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
