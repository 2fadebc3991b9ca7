/*
 * Model contract for requesting Alipay payment. requestAliPay takes the activity and four strings
 * (pay way, price, points flag, mobile) and returns a Single that emits a string map.
 */
package com.talvinex.zaishengyunserver.entity;

import android.app.Activity;

import io.reactivex.Single;

import java.util.Map;

public interface IAliPayModel extends IModel {
    /**
     * 获取支付信息
     *
     * @param isUsePoints
     * @return
     */
    Single<Map<String, String>> requestAliPay(Activity activity, String payWay, String price, String isUsePoints, String nextUserMobile);

}
