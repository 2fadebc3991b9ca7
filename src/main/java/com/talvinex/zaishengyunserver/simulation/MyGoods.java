package com.talvinex.zaishengyunserver.simulation;

/**
 * 积分中心的模拟商品条目。目前只作为列表元素类型声明，没有字段被读取。
 */
public class MyGoods {
}
