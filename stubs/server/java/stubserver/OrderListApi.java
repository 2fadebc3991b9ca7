// Backend replacement for the app's server: my orders (order/app/order/...): the list by status, cancel, delete,
// confirm receipt, logistics. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders are the rows of the table "orders" that checkout (OrderApi) writes: one row per shop order, in the shape
 * the app's OrderInfo.RecordsBean reads (orderId, orderNo, parentNo, userId, orderStatus, invoiceStatus, ...), its
 * lines under "skuOrderResponse" (orderProductNo, skuId, orderProductStatus, orderType, signed, ...). Added here: the
 * order's "deleted" flag and a line's "prevStatus" (the status an after-sale request replaced). Express records
 * (table "expresses": {orderNo, expressCompany, expressNo, routes}) exist once a goods order is shipped or a service
 * order's samples are on their way (CellsApi).
 */
public final class OrderListApi {
    private OrderListApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("order/app/order/selectUserOrderList", OrderListApi::selectUserOrderList);
        rt.on("order/app/order/cancelOrder", OrderListApi::cancelOrder);
        rt.on("order/app/order/deleteOrder", OrderListApi::deleteOrder);
        rt.on("order/app/order/confirmReceiving", OrderListApi::confirmReceiving);
        // Shared with the service records (CellsApi): goods orders are answered here, other numbers go on to the
        // handler registered before.
        StubServer.Handler services = rt.find("/api/order/app/tblDataExpress/getExpressMap/x", new JSONObject());
        rt.on("order/app/tblDataExpress/getExpressMap/{orderNo}", r -> getExpressMap(r, services));
    }

    // ---- the orders table ----

    /** The user's shop orders, newest first, without the deleted ones. */
    static List<JSONObject> shopOrders(Store s, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject order : s.where("orders", "userId", userId)) {
            if (!order.getBooleanValue("deleted")) out.add(order);
        }
        out.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("createTime")))
                .thenComparingInt(o -> o.getIntValue("orderId")).reversed());
        return out;
    }

    static List<JSONObject> lines(JSONObject order) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray l = order.getJSONArray("skuOrderResponse");
        if (l != null) for (Object o : l) out.add((JSONObject) o);
        return out;
    }

    /** The user's shop order with this id; answers 4000 when it is not theirs. */
    static JSONObject orderById(Req r, Integer orderId) {
        if (orderId == null) throw StubServer.Fail.invalid("订单ID不能为空");
        int uid = r.user().getIntValue("userId");
        for (JSONObject o : shopOrders(r.store(), uid)) if (o.getIntValue("orderId") == orderId) return o;
        throw StubServer.Fail.invalid("订单不存在");
    }

    static JSONObject orderByNo(Store s, int userId, String orderNo) {
        for (JSONObject o : shopOrders(s, userId)) if (o.getString("orderNo").equals(orderNo)) return o;
        return null;
    }

    /** The shop order and the line of this line number, among the user's orders: {order, line}, or null. */
    static JSONObject[] line(Store s, int userId, String orderProductNo) {
        for (JSONObject o : shopOrders(s, userId)) {
            for (JSONObject l : lines(o)) if (l.getString("orderProductNo").equals(orderProductNo)) return new JSONObject[]{o, l};
        }
        return null;
    }

    // ---- endpoints ----

    /**
     * statusType "" all, 1 待付款 (0), 2 待发货 (10), 3 待收货 (20), 4 待评价 (a line at 31), 5 售后 (a line in 40-63).
     */
    static Object selectUserOrderList(Req r) {
        int uid = r.user().getIntValue("userId");
        String type = r.str("statusType");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : shopOrders(r.store(), uid)) {
            if (matches(o, type)) out.add(record(o));
        }
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    private static boolean matches(JSONObject order, String type) {
        String st = order.getString("orderStatus");
        if (type == null) return true;
        switch (type) {
            case "1": return "0".equals(st);
            case "2": return "10".equals(st);
            case "3": return "20".equals(st);
            case "4":
                for (JSONObject l : lines(order)) if ("31".equals(l.getString("orderProductStatus"))) return true;
                return false;
            case "5":
                for (JSONObject l : lines(order)) {
                    int ls = Integer.parseInt(l.getString("orderProductStatus"));
                    if (ls >= 40 && ls <= 63) return true;
                }
                return false;
            default: return true;
        }
    }

    /** A shop order as OrderInfo.RecordsBean reads it. */
    public static JSONObject record(JSONObject o) {
        JSONObject rec = Rows.copy(o, "orderId", "orderNo", "parentNo", "orderStatus", "shopId", "shopName", "invoiceStatus",
                "orderPayAmount", "orderDiscountAmount", "freight", "orderPayType", "consignee", "receivingPhone", "address",
                "createTime", "payDoneTime", "orederRemarks");
        rec.put("shopId", o.getString("shopId"));
        rec.put("invoiceStatus", o.getIntValue("invoiceStatus"));
        if (rec.get("orderDiscountAmount") == null) rec.put("orderDiscountAmount", "0");
        if (rec.get("orderPayType") == null) rec.put("orderPayType", "20");
        JSONArray skus = new JSONArray();
        for (JSONObject l : lines(o)) {
            JSONObject sku = Rows.copy(l, "orderProductNo", "productId", "skuId", "productName", "specsValueName",
                    "productNumber", "productPrice", "productMainimage", "orderType", "inputFlag", "orderProductStatus");
            for (String k : new String[]{"productId", "skuId", "productNumber", "orderType", "inputFlag"}) {
                if (l.get(k) != null) sku.put(k, l.getString(k));
            }
            skus.add(sku);
        }
        rec.put("skuOrderResponse", skus);
        return rec;
    }

    /** Cancels an unpaid order (0 → -1, its lines too). */
    static Object cancelOrder(Req r) {
        JSONObject o = orderById(r, r.integer("orderId"));
        if (!"0".equals(o.getString("orderStatus"))) throw StubServer.Fail.invalid("订单状态已变更，无法取消");
        setStatus(o, "-1");
        return null;
    }

    /** Hides a cancelled (-1) or finished (90) order. */
    static Object deleteOrder(Req r) {
        JSONObject o = orderById(r, r.integer("orderId"));
        String st = o.getString("orderStatus");
        if (!"-1".equals(st) && !"90".equals(st)) throw StubServer.Fail.invalid("当前订单不能删除");
        o.put("deleted", true);
        return null;
    }

    /** Confirms receipt of a shipped order: the order and its shipped lines go to 31 (待评价). data is true. */
    static Object confirmReceiving(Req r) {
        JSONObject o = orderById(r, r.integer("orderId"));
        if (!"20".equals(o.getString("orderStatus"))) throw StubServer.Fail.invalid("订单未发货，无法确认收货");
        o.put("orderStatus", "31");
        for (JSONObject l : lines(o)) if ("20".equals(l.getString("orderProductStatus"))) l.put("orderProductStatus", "31");
        return true;
    }

    /** {routeMapUrl} of the tracking page once the order has been shipped, else null (暂无物流信息). */
    static Object getExpressMap(Req r, StubServer.Handler services) {
        String orderNo = r.required("orderNo", "订单号不能为空");
        if (orderByNo(r.store(), r.user().getIntValue("userId"), orderNo) == null) {
            return services == null ? null : services.handle(r);
        }
        return expressMap(r.store(), orderNo);
    }

    /** {routeMapUrl} of the order's tracking page when it has an express record, else null. */
    static JSONObject expressMap(Store s, String orderNo) {
        if (s.find("expresses", "orderNo", orderNo) == null) return null;
        JSONObject d = new JSONObject(true);
        d.put("routeMapUrl", "/api/expressMap?orderNo=" + orderNo);
        return d;
    }

    /** The tracking page (a WebView page, served by Pages). */
    static String expressPage(Req r) {
        JSONObject e = r.store().find("expresses", "orderNo", r.str("orderNo"));
        StringBuilder sb = new StringBuilder();
        if (e == null) {
            sb.append("<p>暂无物流信息</p>");
        } else {
            sb.append("<p>").append(e.getString("expressCompany")).append(" ").append(e.getString("expressNo")).append("</p><ul>");
            JSONArray routes = e.getJSONArray("routes");
            if (routes != null) for (Object o : routes) {
                JSONObject step = (JSONObject) o;
                sb.append("<li>").append(step.getString("time")).append(" ").append(step.getString("text")).append("</li>");
            }
            sb.append("</ul>");
        }
        return FddApi.page("物流信息", sb.toString());
    }

    /** The express record of an order on its way: the carrier, the waybill number and the first route step. */
    static void addExpress(Store s, String orderNo) {
        JSONObject e = new JSONObject(true);
        e.put("orderNo", orderNo);
        e.put("expressCompany", "顺丰速运");
        e.put("expressNo", "SF" + Math.abs(orderNo.hashCode()));
        JSONArray routes = new JSONArray();
        JSONObject step = new JSONObject(true);
        step.put("time", Store.now());
        step.put("text", "【深圳市】快件已揽收");
        routes.add(step);
        e.put("routes", routes);
        s.table("expresses").add(e);
    }

    static void setStatus(JSONObject order, String status) {
        order.put("orderStatus", status);
        for (JSONObject l : lines(order)) l.put("orderProductStatus", status);
    }

    // ---- test operations (the merchant's side, not reachable from the app) ----

    /** Ships a paid order (10 → 20) with an express record for the tracking page. */
    public static void ship(StubServer server, String orderNo) {
        Store s = server.store();
        synchronized (s) {
            setStatus(findAny(s, orderNo), "20");
            addExpress(s, orderNo);
        }
    }

    /** The shop order of this number (any user), as stored. */
    public static JSONObject findAny(Store s, String orderNo) {
        JSONObject o = s.find("orders", "orderNo", orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        return o;
    }

    /** The stored shop order of this number, read under the store's lock. */
    public static JSONObject order(StubServer server, String orderNo) {
        synchronized (server.store()) {
            return findAny(server.store(), orderNo);
        }
    }
}
