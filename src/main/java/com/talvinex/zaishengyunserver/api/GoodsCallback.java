package com.talvinex.zaishengyunserver.api;

/**
 * 监听店铺是否全选
 */
public interface GoodsCallback {
    /**
     * 选择店铺回调方法
     *
     * @param shopId 所点击店铺的id
     * @param isChecked 是否选中
     */
    void checkedStore(int shopId, boolean isChecked);

    /**
     * 重新计算价格回调的方法
     */
    void calculationPrice();
}
