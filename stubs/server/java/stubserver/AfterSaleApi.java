// Backend replacement for the app's server: after-sales requests on order lines (refund, return, exchange) and
// their revocation. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * An after-sale request on a goods line (orderType "1") lives on that line: the line's status goes to 40 (refund), 50 (return) or 60
 * (exchange), "prevStatus" keeps the status it replaced, and "refundApply" holds {type, reason, refundApplyFiles,
 * createTime}. Other numbers (service lines, whose after-sales the service records keep) go on to the handler
 * registered before for the same path (CellsApi).
 */
public final class AfterSaleApi {
    private AfterSaleApi() {
    }

    static void register(StubServer.Routes rt) {
        StubServer.Handler serviceApply = rt.find("/api/order/app/order/applyRefund", new JSONObject());
        StubServer.Handler serviceRevoke = rt.find("/api/order/app/tblOrderProduct/revokeApply", new JSONObject());
        rt.on("order/app/order/applyRefund", r -> applyRefund(r, serviceApply));
        rt.on("order/app/tblOrderProduct/revokeApply", r -> revokeApply(r, serviceRevoke));
    }

    /** Line statuses an after-sale may start from: paid, shipped, received, awaiting review, reviewed. */
    private static final String APPLICABLE = ",10,20,30,31,81,";

    /** The user's goods line of this number: {order, line}, or null. */
    static JSONObject[] goodsLine(Req r, String orderProductNo) {
        JSONObject[] ol = OrderListApi.line(r.store(), r.user().getIntValue("userId"), orderProductNo);
        return ol == null || "2".equals(ol[1].getString("orderType")) ? null : ol;
    }

    static Object applyRefund(Req r, StubServer.Handler services) {
        String no = r.required("productOrderNo", "商品订单号不能为空");
        JSONObject[] ol = goodsLine(r, no);
        if (ol == null && services != null) return services.handle(r);
        Integer type = r.integer("type");
        if (type == null || type < 1 || type > 3) throw StubServer.Fail.invalid("售后类型错误");
        String reason = r.required("reason", "请选择退款原因");
        if (ol == null) throw StubServer.Fail.invalid("订单不存在");
        JSONObject line = ol[1];
        String st = line.getString("orderProductStatus");
        if (!APPLICABLE.contains("," + st + ",")) throw StubServer.Fail.invalid("当前状态不能申请售后");
        JSONObject apply = new JSONObject(true);
        apply.put("type", type);
        apply.put("reason", reason);
        Object files = r.params.get("refundApplyFiles");
        apply.put("refundApplyFiles", files instanceof JSONArray ? files : new JSONArray());
        apply.put("createTime", Store.now());
        line.put("refundApply", apply);
        line.put("prevStatus", st);
        line.put("orderProductStatus", type == 1 ? "40" : type == 2 ? "50" : "60");
        return null;
    }

    /** Withdraws a request still under review or in progress: the line gets back its earlier status. */
    static Object revokeApply(Req r, StubServer.Handler services) {
        String no = r.required("orderProductNo", "商品订单号不能为空");
        JSONObject[] ol = goodsLine(r, no);
        if (ol == null && services != null) return services.handle(r);
        if (ol == null) throw StubServer.Fail.invalid("订单不存在");
        JSONObject line = ol[1];
        String st = line.getString("orderProductStatus");
        if (!",40,41,42,50,51,60,".contains("," + st + ",") || line.getString("prevStatus") == null) {
            throw StubServer.Fail.invalid("当前状态不能撤销");
        }
        line.put("orderProductStatus", line.remove("prevStatus"));
        line.remove("refundApply");
        return null;
    }

    // ---- test operations (the merchant's side) ----

    /** Moves a line under after-sale to a later status (41 退款中, 43 已退款, 51 退货中, 61 换货中, 63 已换货, ...). */
    public static void setLineStatus(StubServer server, String orderProductNo, String status) {
        synchronized (server.store()) {
            for (Object o : server.store().table("orders")) {
                for (JSONObject l : OrderListApi.lines((JSONObject) o)) {
                    if (orderProductNo.equals(l.getString("orderProductNo"))) l.put("orderProductStatus", status);
                }
            }
        }
    }
}
