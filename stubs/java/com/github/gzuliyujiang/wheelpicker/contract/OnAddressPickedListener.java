/*
 * Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker, not served by the registry):
 * only the members this app calls.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

/** The address confirmed in an AddressPicker; city or county is null where that level has no entry. */
public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
