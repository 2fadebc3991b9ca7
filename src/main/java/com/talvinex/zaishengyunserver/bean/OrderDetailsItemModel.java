package com.talvinex.zaishengyunserver.bean;

/**
 * String fields start as "" rather than null, and isfinish starts as false.
 */
public class OrderDetailsItemModel {
    public String name = "";//标题
    public String type = "";//内容
    public String miaoshu = "";//描述
    public String time = "";//时间
    public String button_name = "";//按钮名称
    public boolean isfinish;//完成
}
