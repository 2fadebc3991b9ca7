/*
 * Gson model of one province in the city JSON asset, holding its name, code and cities;
 * LevelsListDate fills a list of these and reads the city names back out.
 */
package com.talvinex.zaishengyunserver.jsonforcity;

import java.util.List;

/**
 * citys_data.json 中的一个省份：名称、行政区划代码、下属城市（每个城市带区县名称列表）。
 */
public class JsonBean {

    /**
     * Gson fills fields by name, so name, code and cityList must match the JSON keys; a missing
     * key leaves the field null.
     */
    private String name;
    private String code;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityBean {
        private String name;
        private String code;
        /**
         * Districts are plain name strings, not objects with codes.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
