/*
 * Wraps a reply whose data is a list of products, reusing the nested type
 * TheSVo.DataBean.ProductSpuListBean, so each entry has that class's fields. Code and message
 * report the outcome.
 */
package com.talvinex.zaishengyunserver.entity;

import com.talvinex.zaishengyunserver.vo.TheSVo;
import java.util.List;

/**
 * Products under one shop label (/user/app/ShopLabelProduct/getShopLabelProductByAppShopLabelId).
 */
public class ShopHotContentBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data; an empty list is handed on unchanged.
     */
    private List<TheSVo.DataBean.ProductSpuListBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TheSVo.DataBean.ProductSpuListBean> getData() {
        return data;
    }

    public void setData(List<TheSVo.DataBean.ProductSpuListBean> data) {
        this.data = data;
    }
}
