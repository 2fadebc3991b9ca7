/*
 * Maps an order status code string to its Chinese display label. For example, "31" gives 待评价 and
 * "-1" gives 已取消, while any code not listed, such as "32", yields an empty string.
 */
package com.talvinex.zaishengyunserver.api;

public class OrderStatusUtils {

    public static String getOrderStatus(String orderStatus){
        // Switching on a null String throws NullPointerException, so callers must pass a non-null
        // code. Matching is exact, so " 10" or "010" fall through to the default.
        switch (orderStatus){
            case "0":
                return "待付款";
            case "10":
                return "待发货";
            case "20":
                return "待收货";
            case "30":
                return "已确认收货";
            case "31":
                return "待评价";
            case "40":
                return "退款审核中";
            case "41":
                return "退款中";
            case "42":
                return "退款失败";
            case "43":
                return "已退款";
            case "50":
                return "退货审核中";
            case "51":
                return "退货中";
            case "60":
                return "换货审核中";
            case "61":
                return "换货中";
            case "62":
                return "换货失败";
            case "63":
                return "已换货";
            case "70":
                return "待服务";
            case "71":
                return "服务中";
            case "81":
                return "已评价";
            case "90":
                return "已完结";
            case "-1":
                return "已取消";
            default:
                return "";
        }
    }
}
