// Backend replacement for the app's server: real-name verification and contract signing (fdd/app/...), with the
// H5 pages the app opens for them in place of the e-signature provider's. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * The pages carry a ticket (table "fddTickets": ticket, userId, productNo) instead of the app's token, as a WebView
 * sends no token header. Verification: the form sets the user's isVerifyIdentity to 1 and stores the name, ID card
 * and phone, then redirects to the success page (the app watches for "success" in the address). Signing: the
 * contract page's sign button marks the order line signed (isSignByProductNo then answers true) and adds the
 * contract to "protocols" (my agreements).
 */
final class FddApi {
    private FddApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer.Routes rt) {
        rt.on("fdd/app/fddUserIdentity/getPersonVerify", FddApi::personVerify);
        rt.on("fdd/app/fddExtSign/userExtSign", FddApi::userExtSign);
        rt.on("fdd/app/fddExtSign/isSignByProductNo", FddApi::isSign);
        rt.page("fdd/verify", FddApi::verifyPage);
        rt.page("fdd/verify/submit", FddApi::verifySubmit);
        rt.page("fdd/verify/success", r -> page("实名认证", "<p>实名认证成功</p><p>请返回App继续下单</p>"));
        rt.page("fdd/sign", FddApi::signPage);
        rt.page("fdd/sign/submit", FddApi::signSubmit);
        rt.page("fdd/sign/success", r -> page("合同签署", "<p>签署成功</p><p>请返回App点击“合同签名”继续支付</p>"));
    }

    static String ticket(Store s, int userId, String productNo) {
        String t = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        JSONObject row = new JSONObject(true);
        row.put("ticket", t);
        row.put("userId", userId);
        row.put("productNo", productNo);
        s.table("fddTickets").add(row);
        return t;
    }

    /** data: the address of the verification page. */
    static Object personVerify(Req r) {
        int uid = r.user().getIntValue("userId");
        return r.base + "/fdd/verify?ticket=" + ticket(r.store(), uid, null);
    }

    /** data: the address of the contract page of this order line, or null when its product has no contract. */
    static Object userExtSign(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        String productNo = r.required("productNo", "订单不存在");
        JSONObject l = OrderApi.line(s, uid, productNo);
        if (l == null) throw StubServer.Fail.invalid("订单不存在");
        if (!"2".equals(l.getString("orderType"))) return null;
        return r.base + "/fdd/sign?productNo=" + productNo + "&ticket=" + ticket(s, uid, productNo);
    }

    static Object isSign(Req r) {
        int uid = r.user().getIntValue("userId");
        JSONObject l = OrderApi.line(r.store(), uid, r.required("productNo", "订单不存在"));
        return l != null && l.getBooleanValue("signed");
    }

    private static JSONObject ticketRow(Req r) {
        JSONObject t = r.store().find("fddTickets", "ticket", r.str("ticket"));
        if (t == null) throw StubServer.Fail.invalid("链接已失效");
        return t;
    }

    static Object verifyPage(Req r) {
        JSONObject t = ticketRow(r);
        JSONObject u = r.store().find("users", "userId", t.get("userId"));
        return page("实名认证", "<form method=\"post\" action=\"/fdd/verify/submit\">"
                + "<input type=\"hidden\" name=\"ticket\" value=\"" + t.getString("ticket") + "\">"
                + "<p>姓名 <input name=\"personName\"></p><p>身份证号 <input name=\"idCard\"></p>"
                + "<p>手机号 " + u.getString("userMobile") + "</p>"
                + "<p>请保持正脸对准摄像头，按提示完成动作</p><button type=\"submit\">开始认证</button></form>");
    }

    static Object verifySubmit(Req r) {
        JSONObject t = ticketRow(r);
        String name = r.str("personName"), idCard = r.str("idCard");
        if (name == null || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return page("实名认证", "<p>姓名或身份证号有误，请返回重试</p>");
        }
        JSONObject u = r.store().find("users", "userId", t.get("userId"));
        u.put("isVerifyIdentity", 1);
        u.put("personName", name);
        u.put("idCard", idCard.toUpperCase());
        u.put("certMobile", u.getString("userMobile"));
        u.put("certType", "0");
        return new StubServer.Redirect("/fdd/verify/success?ticket=" + t.getString("ticket"));
    }

    static Object signPage(Req r) {
        JSONObject t = ticketRow(r);
        JSONObject l = OrderApi.line(r.store(), t.getIntValue("userId"), t.getString("productNo"));
        if (l == null) return page("服务协议", "<p>订单不存在</p>");
        return page("服务协议", "<p>《" + l.getString("productName") + "服务协议》</p>"
                + "<p>订单编号：" + l.getString("orderProductNo") + "</p>"
                + "<p>甲方委托乙方提供上述服务，双方按平台规则履行各自义务。</p>"
                + "<form method=\"post\" action=\"/fdd/sign/submit\"><input type=\"hidden\" name=\"ticket\" value=\""
                + t.getString("ticket") + "\"><button type=\"submit\">确认签署</button></form>");
    }

    static Object signSubmit(Req r) {
        JSONObject t = ticketRow(r);
        Store s = r.store();
        JSONObject l = OrderApi.line(s, t.getIntValue("userId"), t.getString("productNo"));
        if (l == null) return page("服务协议", "<p>订单不存在</p>");
        if (!l.getBooleanValue("signed")) {
            l.put("signed", true);
            JSONObject a = new JSONObject(true);
            a.put("userId", t.getIntValue("userId"));
            a.put("productNo", l.getString("orderProductNo"));
            a.put("docTitle", l.getString("productName") + "服务协议");
            a.put("completeTime", Store.now());
            a.put("viewpdfUrl", r.base + "/fdd/sign?productNo=" + l.getString("orderProductNo") + "&ticket=" + t.getString("ticket"));
            a.put("downloadUrl", null);
            s.table("protocols").add(a);
        }
        return new StubServer.Redirect("/fdd/sign/success?ticket=" + t.getString("ticket"));
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
