/*
 * Wraps the status map returned by the Alipay SDK's pay call. The constructor picks out the
 * resultStatus, memo and result entries, and fastjson parses result into an AliPayResponseResult.
 * The string constants name the status codes, and the shared static resultStatusMap links each
 * code to a Chinese message text. Fields are set only in the constructor and read through getters.
 */
package com.talvinex.zaishengyunserver.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AliPayResult implements Serializable {
    /**
     * 订单支付成功
     */
    public static final String ALI_PAY_SUCCESS = "9000";
    /**
     * 正在处理中，充值结果未知（有可能已经成功），请联系客服
     */
    public static final String ALI_PAY_ONGOING = "8000";
    /**
     * 充值失败
     */
    public static final String ALI_PAY_FAIL = "4000";
    /**
     * 重复请求
     */
    public static final String ALI_PAY_REPEAT_REQUEST = "5000";
    /**
     * 用户取消支付
     */
    public static final String ALI_PAY_CANCEL = "6001";
    /**
     * 网络连接出错
     */
    public static final String ALI_PAY_NETWORK_ERROR = "6002";
    /**
     * 充值结果未知（有可能已经成功），请联系客服
     */
    public static final String ALI_PAY_RESULT_UNKNOWN = "6004";

    private String resultStatus;
    private String memo;
    private AliPayResponseResult result;

    /**
     * Public, static and mutable, so every instance and any caller share one map, filled once by
     * the static block below. A code that is not in the map, such as an unknown status, gets null
     * from get.
     */
    public static Map<String, String> resultStatusMap = new HashMap<>();

    static {
        resultStatusMap.put(ALI_PAY_SUCCESS, "购买成功");
        resultStatusMap.put(ALI_PAY_ONGOING, "正在处理中，充值结果未知（有可能已经成功），请联系客服");
        resultStatusMap.put(ALI_PAY_FAIL, "充值失败");
        resultStatusMap.put(ALI_PAY_REPEAT_REQUEST, "重复请求");
        // The cancel code is mapped to the text for a failed payment, not to a separate cancel
        // message.
        resultStatusMap.put(ALI_PAY_CANCEL, "支付失败");
        resultStatusMap.put(ALI_PAY_NETWORK_ERROR, "网络连接出错");
        resultStatusMap.put(ALI_PAY_RESULT_UNKNOWN, "充值结果未知（有可能已经成功），请联系客服");
    }


    /**
     * @param rawResult Map<String, String> rawResult = alipay.pay(orderInfo, true);
     */
    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than throwing.
        if (rawResult == null) {
            return;
        }
        // Keys are matched with TextUtils.equals, which accepts null. Keys other than the three
        // named ones are ignored, and a missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                // The result entry is a JSON string. Malformed JSON makes parseObject throw, and
                // that exception propagates out of the constructor.
                result = JSON.parseObject(rawResult.get(key), AliPayResponseResult.class);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // A null field prints as null inside its braces, e.g. memo={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public AliPayResponseResult getResult() {
        return result;
    }

}
