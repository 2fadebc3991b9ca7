package com.talvinex.zaishengyunserver.vo;

import java.util.List;

/**
 * Coupons the user can use for the goods of this checkout (getUserCanUseCoupon).
 */
public class AvailBean {
    private List<CoupoVo.DataBean.RecordsBean> data;

    public List<CoupoVo.DataBean.RecordsBean> getData() {
        return data;
    }

    public void setData(List<CoupoVo.DataBean.RecordsBean> data) {
        this.data = data;
    }
}
