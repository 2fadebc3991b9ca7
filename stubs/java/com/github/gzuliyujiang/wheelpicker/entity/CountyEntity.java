/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

/** One county of the address data: its division code and name. */
public class CountyEntity {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
