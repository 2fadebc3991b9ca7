// Backend replacement for the app's server: invoice requests per order (order/app/invoiceRecord/...). Not part of
// the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Table "invoiceRecords": one row per order number, with the form values, invoiceStatus (1 pending, 2 invoiced,
 * 3 rejected, 4 approved / sent by e-mail), createTime and updateTime. The order's own invoiceStatus follows it.
 */
public final class InvoiceRecordApi {
    private InvoiceRecordApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("order/app/invoiceRecord/addInvoiceRecord", InvoiceRecordApi::addInvoiceRecord);
        rt.on("order/app/invoiceRecord/getUserInvoiceRecordByOrderNo", InvoiceRecordApi::getByOrderNo);
    }

    static final String[] FIELDS = {"invoiceStatus", "invoiceFormType", "invoiceType", "invoiceName", "invoiceMoney",
            "mobile", "email", "remark", "dutyParagraph", "companyAddress", "companyBank", "companyBankCode", "orderNo",
            "createTime", "updateTime"};

    /** A request for a paid order that has none pending (invoiceStatus 0, or 3 after a rejection). */
    static Object addInvoiceRecord(Req r) {
        int uid = r.user().getIntValue("userId");
        String orderNo = r.required("orderNo", "订单号不能为空");
        JSONObject order = OrderListApi.orderByNo(r.store(), uid, orderNo);
        if (order == null) throw StubServer.Fail.invalid("订单不存在");
        if ("0".equals(order.getString("orderStatus")) || "-1".equals(order.getString("orderStatus"))) {
            throw StubServer.Fail.invalid("订单未支付，不能开票");
        }
        int status = order.getIntValue("invoiceStatus");
        if (status != 0 && status != 3) throw StubServer.Fail.invalid("该订单已申请开票");
        int formType = r.integer("invoiceFormType", 1);
        int type = r.integer("invoiceType", 1);
        r.required("invoiceName", "发票抬头不能为空");
        r.required("email", "邮箱不能为空");
        if (type == 2 || formType == 2) r.required("dutyParagraph", "单位税号不能为空");
        if (formType == 2) {
            r.required("invoiceMoney", "发票金额不能为空");
            r.required("companyAddress", "公司地址不能为空");
            r.required("companyBank", "开户银行不能为空");
            r.required("companyBankCode", "开户行账号不能为空");
        }
        JSONObject rec = r.store().find("invoiceRecords", "orderNo", orderNo);
        if (rec == null) r.store().table("invoiceRecords").add(rec = new JSONObject(true));
        for (String f : FIELDS) rec.put(f, r.params.get(f));
        rec.put("userId", uid);
        rec.put("invoiceFormType", formType);
        rec.put("invoiceType", type);
        if (rec.get("invoiceMoney") == null) rec.put("invoiceMoney", order.getString("orderPayAmount"));
        rec.put("invoiceStatus", 1);
        rec.put("createTime", Store.now());
        rec.put("updateTime", Store.now());
        order.put("invoiceStatus", 1);
        return null;
    }

    static Object getByOrderNo(Req r) {
        int uid = r.user().getIntValue("userId");
        String orderNo = r.required("orderNo", "订单号不能为空");
        JSONObject rec = r.store().find("invoiceRecords", "orderNo", orderNo);
        if (rec == null || rec.getIntValue("userId") != uid) throw StubServer.Fail.invalid("暂无开票记录");
        return Rows.copy(rec, FIELDS);
    }

    // ---- test operation (the merchant's side) ----

    /** Sets the request of this order to 2 invoiced, 3 rejected or 4 approved, and the order with it. */
    public static void setInvoiceStatus(StubServer server, String orderNo, int status) {
        Store s = server.store();
        synchronized (s) {
            JSONObject rec = s.find("invoiceRecords", "orderNo", orderNo);
            if (rec != null) {
                rec.put("invoiceStatus", status);
                rec.put("updateTime", Store.now());
            }
            OrderListApi.findAny(s, orderNo).put("invoiceStatus", status);
        }
    }
}
