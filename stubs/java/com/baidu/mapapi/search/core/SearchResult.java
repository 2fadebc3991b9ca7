/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls; every result says that nothing was found.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    /**
     * There is no search service, so a result never holds data.
     */
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
