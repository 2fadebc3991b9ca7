package com.talvinex.zaishengyunserver.entity;

/**
 * The "result" value of an Alipay pay result, parsed with fastjson by AliPayResult. No field of it is
 * read by the app; it is only printed through AliPayResult.toString.
 */
public class AliPayResponseResult {
}
