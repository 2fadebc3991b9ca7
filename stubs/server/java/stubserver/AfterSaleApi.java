// Backend replacement for the app's server: after-sales requests on order lines (refund, return, exchange) and
// their revocation. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * An after-sale request lives on its order line: the line's status goes to 40 (refund), 50 (return) or 60
 * (exchange), "prevStatus" keeps the status it replaced, and "refundApply" holds {type, reason, refundApplyFiles,
 * createTime}.
 */
public final class AfterSaleApi {
    private AfterSaleApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("order/app/order/applyRefund", AfterSaleApi::applyRefund);
        rt.on("order/app/tblOrderProduct/revokeApply", AfterSaleApi::revokeApply);
    }

    /** Line statuses an after-sale may start from: paid, shipped, received, awaiting service, reviewed. */
    private static final String APPLICABLE = ",10,20,30,31,70,81,";

    static Object applyRefund(Req r) {
        String no = r.required("productOrderNo", "商品订单号不能为空");
        Integer type = r.integer("type");
        if (type == null || type < 1 || type > 3) throw StubServer.Fail.invalid("售后类型错误");
        String reason = r.required("reason", "请选择退款原因");
        JSONObject[] ol = OrderListApi.line(r.store(), r.user().getIntValue("userId"), no);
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
    static Object revokeApply(Req r) {
        String no = r.required("orderProductNo", "商品订单号不能为空");
        JSONObject[] ol = OrderListApi.line(r.store(), r.user().getIntValue("userId"), no);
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
            for (Object c : server.store().table("orders")) {
                JSONArray shops = ((JSONObject) c).getJSONArray("shopOrders");
                if (shops == null) continue;
                for (Object o : shops) {
                    for (JSONObject l : OrderListApi.lines((JSONObject) o)) {
                        if (orderProductNo.equals(l.getString("orderProductNo"))) l.put("orderProductStatus", status);
                    }
                }
            }
        }
    }
}
