package com.talvinex.zaishengyunserver.app.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;

import stubserver.OrderListApi;
import stubserver.Store;

/**
 * Puts orders into the server's store as a checkout leaves them (table "orders": one row per shop order, its lines
 * under skuOrderResponse), for the order screens' tests. Each call makes one checkout of one shop order.
 */
final class OrderSeed {
    private OrderSeed() {
    }

    /** A shop order of this user in this status, with one line per product (1 干细胞存储 a service, 3 体检套餐, 4 鱼油, 5 维生素)
     * in lineStatus; a service line's client sheet is not in yet (inputFlag "0"). */
    static JSONObject order(String mobile, String orderStatus, String lineStatus, int... productIds) {
        Store s = AppRun.server().store();
        synchronized (s) {
            int uid = s.userOrCreate(mobile).getIntValue("userId");
            int id = s.nextId("orders", "orderId");
            String parentNo = "P2026120" + id;
            String orderNo = "D2026120" + id;
            JSONObject order = new JSONObject(true);
            order.put("orderId", id);
            order.put("orderNo", orderNo);
            order.put("parentNo", parentNo);
            order.put("userId", uid);
            order.put("orderStatus", orderStatus);
            JSONArray lines = new JSONArray();
            double total = 0;
            int n = 0;
            for (int pid : productIds) {
                JSONObject p = s.find("products", "productId", pid);
                JSONObject shop = s.find("shops", "shopId", p.get("shopId"));
                order.put("shopId", shop.getIntValue("shopId"));
                order.put("shopName", shop.getString("shopName"));
                JSONObject l = new JSONObject(true);
                l.put("orderProductNo", orderNo + "-" + (++n));
                l.put("productId", pid);
                l.put("skuId", pid * 10 + 1);
                l.put("productName", p.getString("productName"));
                l.put("specsValueName", "标准装");
                l.put("productNumber", 1);
                l.put("productPrice", String.format("%.2f", p.getDoubleValue("productPrice")));
                l.put("productMainimage", p.getString("productMainimage"));
                l.put("orderType", p.getIntValue("sellType") == 2 ? "2" : "1");
                l.put("inputFlag", p.getIntValue("sellType") == 2 ? "0" : "1");
                l.put("orderProductStatus", lineStatus);
                l.put("signed", false);
                lines.add(l);
                total += p.getDoubleValue("productPrice");
            }
            order.put("invoiceStatus", 0);
            order.put("orderAmount", String.format("%.2f", total));
            order.put("orderPayAmount", String.format("%.2f", total));
            order.put("orderDiscountAmount", "0");
            order.put("freight", "0.00");
            order.put("orderPayType", "20");
            order.put("consignee", "王芳");
            order.put("receivingPhone", mobile);
            order.put("address", "广东省深圳市南山区科技园路1号");
            order.put("orederRemarks", "");
            order.put("createTime", String.format("2026-12-01 %02d:%02d:%02d", 8 + id / 3600, id / 60 % 60, id % 60));
            order.put("payDoneTime", "0".equals(orderStatus) || "-1".equals(orderStatus) ? null : "2026-12-01 10:05:00");
            order.put("skuOrderResponse", lines);
            s.table("orders").add(order);
            return order;
        }
    }

    /** The stored order (status, lines) as the server holds it now. */
    static JSONObject stored(String orderNo) {
        return OrderListApi.order(AppRun.server(), orderNo);
    }

    static String lineStatus(String orderNo, int line) {
        synchronized (AppRun.server().store()) {
            return stored(orderNo).getJSONArray("skuOrderResponse").getJSONObject(line).getString("orderProductStatus");
        }
    }
}
