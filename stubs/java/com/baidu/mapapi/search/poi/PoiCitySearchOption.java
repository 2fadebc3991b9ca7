/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls.
 */
package com.baidu.mapapi.search.poi;

/**
 * 城市内检索的条件
 */
public class PoiCitySearchOption {

    String city;
    String keyword;
    private int pageNum;
    private boolean cityLimit;
    private int scope;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
