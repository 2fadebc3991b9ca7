package com.talvinex.zaishengyunserver.vo;

/**
 * A banner as the home and news banners name it; the fields are those of BannerVo.
 */
public class RecordsDTO extends BannerVo {
}
