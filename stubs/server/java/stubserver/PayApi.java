// Backend replacement for the app's server: payment of a checkout (pay/app/pay/...) and the Lakala cashier page.
// Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * Payment needs the providers (Alipay, Lakala), which can't be had here: these calls answer what the app needs to
 * hand over to them, and orders stay unpaid. Only the provider's notice would mark a checkout paid; tests stand
 * in for it through {@link StubServer#markPaid(String)}.
 */
final class PayApi {
    private PayApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("pay/app/pay/aliAppPay", PayApi::aliAppPay);
        rt.on("pay/app/pay/lklAppPay", PayApi::lklAppPay);
        rt.page("lkl/counter", PayApi::counter);
    }

    /** The unpaid orders of this checkout of the logged-in user; answers 订单不存在 / 订单已支付. */
    static List<JSONObject> unpaid(Req r) {
        int uid = r.user().getIntValue("userId");
        String parentNo = r.required("orderNo", "订单号不能为空");
        List<JSONObject> orders = r.store().where("orders", "parentNo", parentNo);
        orders.removeIf(o -> o.getIntValue("userId") != uid);
        if (orders.isEmpty()) throw StubServer.Fail.invalid("订单不存在");
        orders.removeIf(o -> !"0".equals(o.getString("orderStatus")));
        if (orders.isEmpty()) throw StubServer.Fail.invalid("订单已支付或已取消");
        return orders;
    }

    static BigDecimal total(List<JSONObject> orders) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject o : orders) t = t.add(OrderApi.money(o.get("orderPayAmount")));
        return t;
    }

    /** The order string the Alipay SDK takes (app pay); it carries no signature, as no merchant key is here. */
    static Object aliAppPay(Req r) {
        List<JSONObject> orders = unpaid(r);
        for (JSONObject o : orders) o.put("orderPayType", "20");
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", r.str("orderNo"));
        biz.put("total_amount", OrderApi.text(total(orders)));
        biz.put("subject", "订单标题");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp=" + Store.now()
                + "&biz_content=" + biz.toJSONString();
    }

    /** The Lakala cashier order: respData.counterUrl is the cashier page of this server. */
    static Object lklAppPay(Req r) {
        List<JSONObject> orders = unpaid(r);
        for (JSONObject o : orders) o.put("orderPayType", "40");
        String parentNo = r.str("orderNo");
        JSONObject resp = new JSONObject(true);
        resp.put("channelId", "95");
        resp.put("counterUrl", r.base + "/lkl/counter?orderNo=" + parentNo);
        resp.put("merchantNo", "822000000000001");
        resp.put("orderCreateTime", Store.now());
        resp.put("orderEfficientTime", null);
        resp.put("outOrderNo", parentNo);
        resp.put("payOrderNo", "L" + parentNo.substring(1));
        resp.put("totalAmount", total(orders).movePointRight(2).intValue());
        JSONObject d = new JSONObject(true);
        d.put("code", "000000");
        d.put("msg", "成功");
        d.put("respTime", Store.now());
        d.put("respData", resp);
        return d;
    }

    /** The cashier page: the amount and the providers to choose; paying happens at the provider, not here. */
    static Object counter(Req r) {
        String parentNo = r.str("orderNo");
        List<JSONObject> orders = r.store().where("orders", "parentNo", parentNo);
        String body;
        if (orders.isEmpty()) {
            body = "<p>订单不存在</p>";
        } else {
            boolean paid = true;
            for (JSONObject o : orders) paid &= !"0".equals(o.getString("orderStatus"));
            body = "<p>订单号：" + parentNo + "</p><p>应付金额：￥" + OrderApi.text(total(orders)) + "</p>"
                    + (paid ? "<p>订单已支付</p>" : "<p>请选择支付方式：支付宝 / 微信 / 云闪付</p><p>支付服务暂不可用，请稍后再试</p>");
        }
        return FddApi.page("拉卡拉收银台", body);
    }
}
