/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

/** One county of the address data: its name. */
public class CountyEntity {

    private String name;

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
