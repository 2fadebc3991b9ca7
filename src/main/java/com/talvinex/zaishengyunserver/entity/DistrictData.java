package com.talvinex.zaishengyunserver.entity;

/**
 * The district level of a region chosen in CitySelectUtils, passed to
 * OnAddressChoosedListener.onChoosed. The app only uses the combined address string; CitySelectUtils
 * sets the name.
 */
public class DistrictData {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}

