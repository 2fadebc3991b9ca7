/*
 * Carries one banner as four Strings with plain getters and setters; HardcoverShopsVO holds the
 * same shape plus a shop id.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

/**
 * One banner: its image and where a tap leads (urlType and jumpUrl).
 */
public class BannerVo implements Serializable {
    private String bannerName;
    private String imageUrl;
    /**
     * Compare it as text, for example "3".equals(getUrlType()), since an int 3 never equals a
     * String.
     */
    private String urlType;//1-5, a number sent as text
    private String jumpUrl;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
