package com.talvinex.zaishengyunserver.entity;

/**
 * The province level of a region chosen in CitySelectUtils, passed to
 * OnAddressChoosedListener.onChoosed. The app only uses the combined address string, so no field of
 * it is read.
 */
public class ProvincesData {
}
