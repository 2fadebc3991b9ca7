/*
 * Groups three lists for one response (records, banners and hardcover shops), each with a plain
 * getter and setter and no logic linking them, so any list may be null or empty on its own.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes each list and its elements, so it succeeds
 * only if those element types are serializable.
 */
public class ShopBannerVO implements Serializable {
    private List<RecordsDTO> records;
    private List<BannerVo> bannerVos;
    private List<HardcoverShopsVO> hardcoverShopsVOS;

    @Override
    public String toString() {
        // Concatenates each list's own toString; a null list prints as null.
        return "ShopBannerVO{" +
                "records=" + records +
                "bannerVos" + bannerVos +
                "hardcoverShopsVOS" + hardcoverShopsVOS +
                '}';
    }

    public List<HardcoverShopsVO> getHardcoverShopsVOS() {
        return hardcoverShopsVOS;
    }

    public void setHardcoverShopsVOS(List<HardcoverShopsVO> hardcoverShopsVOS) {
        this.hardcoverShopsVOS = hardcoverShopsVOS;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public List<BannerVo> getBannerVos() {
        return bannerVos;
    }

    public void setBannerVos(List<BannerVo> bannerVos) {
        this.bannerVos = bannerVos;
    }
}
