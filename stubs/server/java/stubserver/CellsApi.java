// Backend replacement for the app's server: the cell-storage service records (cells/app/...) with their
// appointments, reports, person sheets and certificates, the certificate SMS (ssm) and the after-sale and express
// calls of a service line (order/app/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A bought service product is a record (table cellsRecords) that moves through 9 steps (processType 1 体检,
 * 2 采样, 3 制备, 4 检测, 5 细胞编码, 6 运输, 7 入库, 8 证书, 9 回访). The record holds its current step (processType)
 * and that step's status; its processList holds the 9 steps, each with its businessProcessId and processId (the
 * row of the step's own table: the medicalId of step 1, the sampleId of step 2). Person sheets (cellsPersons) hang
 * off the productOrderNo, reports (cellsReports) off a businessProcessId, certificates (cellsCertificates) off
 * the client's mobile.
 *
 * The public static methods are test steps (a new record, advancing a step, issuing a certificate); the app cannot
 * reach them.
 */
public final class CellsApi {
    static final String[] STEP_NAMES = {"", "体检", "采样", "制备", "检测", "细胞编码", "运输", "入库", "证书", "回访"};

    private CellsApi() {
    }

    static void register(StubServer.Routes rt) {
        on(rt, "cells/app/businessRecord/selectUserBusinessPageList", CellsApi::recordList);
        on(rt, "cells/app/businessRecord/getBusinessDetailsById/{businessId}", CellsApi::recordDetail);
        on(rt, "cells/app/processReport/getOneReportBybpId/{businessProcessId}", CellsApi::reportIds);
        on(rt, "cells/app/businessPersonInfo/getPersonInfoByNo/{productOrderNo}", CellsApi::personInfo);
        on(rt, "cells/app/businessPersonInfo/updateBusinessPersonInfo", CellsApi::updatePerson);
        on(rt, "cells/app/processMedical/customerAppointmentTime", r -> book(r, 1, "medicalId"));
        on(rt, "cells/app/processSample/customerAppointmentTime", r -> book(r, 2, "sampleId"));
        on(rt, "cells/app/processMedical/cancelAppointment", r -> cancel(r, 1, "medicalId"));
        on(rt, "cells/app/processSample/cancelAppointment", r -> cancel(r, 2, "sampleId"));
        on(rt, "cells/app/processMedical/customersUploadReport", CellsApi::uploadReport);
        on(rt, "ssm/ssm/sendGetCertificateCode", r -> UserApi.sendCode(r, "certificate"));
        on(rt, "cells/app/processCertificate/viewCertificateList", CellsApi::certificateList);
        on(rt, "cells/app/processCertificate/viewCertificate/{certCode}", CellsApi::certificate);
        on(rt, "order/app/order/applyRefund", CellsApi::applyRefund);
        on(rt, "order/app/tblOrderProduct/revokeApply", CellsApi::revokeRefund);
        on(rt, "order/app/tblDataExpress/getExpressMap/{orderNo}", CellsApi::express);
    }

    /** Every handler first fills in the steps of seeded records. */
    private static void on(StubServer.Routes rt, String path, StubServer.Handler h) {
        rt.on(path, r -> {
            prepare(r.store());
            return h.handle(r);
        });
    }

    // ---- records ----

    /** The user's records, newest first, as a page. */
    static Object recordList(Req r) {
        int uid = r.user().getIntValue("userId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : r.store().where("cellsRecords", "userId", uid)) {
            JSONObject step = step(rec, rec.getIntValue("processType"));
            JSONObject o = Rows.copy(rec, "businessId", "processType", "status", "businessStatus", "productName",
                    "shopName", "imageUrl", "price", "productOrderNo", "spescValue");
            o.put("businessProcessId", step.get("businessProcessId"));
            o.put("processId", step.get("processId"));
            out.add(0, o);
        }
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    static Object recordDetail(Req r) {
        JSONObject rec = ownRecord(r, "businessId", r.integer("businessId"));
        JSONObject d = Rows.copy(rec, "businessId", "imageUrl", "consignee", "receivingPhone", "shopName", "productName",
                "orderAmount", "spescValue", "processType", "status", "businessStatus", "orderNo", "productOrderNo",
                "payTime", "orderPayType", "orderProductStatus", "completeTime", "viewpdfUrl");
        JSONArray steps = new JSONArray();
        for (Object o : rec.getJSONArray("processList")) {
            steps.add(Rows.copy((JSONObject) o, "processType", "processStatus", "customerName", "finishTime",
                    "businessProcessId", "processId", "pdf", "certificateCode"));
        }
        d.put("processList", steps);
        return d;
    }

    /** A record of the logged-in user by one of its fields; 4000 记录不存在 otherwise. */
    static JSONObject ownRecord(Req r, String field, Object value) {
        int uid = r.user().getIntValue("userId");
        for (JSONObject rec : r.store().where("cellsRecords", field, value)) {
            if (rec.getIntValue("userId") == uid) return rec;
        }
        throw StubServer.Fail.invalid("记录不存在");
    }

    /** The user's record and step holding this step field (businessProcessId or processId). */
    static JSONObject[] ownStep(Req r, String field, Object value) {
        int uid = r.user().getIntValue("userId");
        for (JSONObject rec : r.store().where("cellsRecords", "userId", uid)) {
            for (Object o : rec.getJSONArray("processList")) {
                JSONObject st = (JSONObject) o;
                if (value != null && String.valueOf(value).equals(st.getString(field))) return new JSONObject[]{rec, st};
            }
        }
        throw StubServer.Fail.invalid("记录不存在");
    }

    static JSONObject step(JSONObject rec, int processType) {
        return rec.getJSONArray("processList").getJSONObject(Math.max(1, Math.min(9, processType)) - 1);
    }

    // ---- appointments ----

    /** Books the body check (type 1) or the sampling (type 2) of the current step, from status 1 or 3. */
    static Object book(Req r, int type, String idKey) {
        String id = r.required(idKey, "参数" + idKey + "不能为空");
        String time = r.required("subscribeTime", "请选择预约时间");
        JSONObject[] rs = ownStep(r, "processId", id);
        JSONObject rec = rs[0];
        if (rs[1].getIntValue("processType") != type || rec.getIntValue("processType") != type
                || rec.getIntValue("businessStatus") != 1) {
            throw StubServer.Fail.invalid("当前流程不可预约");
        }
        int status = rec.getIntValue("status");
        if (status != 1 && status != 3) throw StubServer.Fail.invalid("已预约，请勿重复预约");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new ParseException(time, 0);
            f.parse(time);
            if (time.substring(0, 10).compareTo(today) < 0) throw StubServer.Fail.invalid("预约日期不能早于今天");
        } catch (ParseException e) {
            throw StubServer.Fail.invalid("预约时间格式不正确");
        }
        rs[1].put("subscribeTime", time);
        rec.put("status", 2);
        return null;
    }

    /** Cancels a booked body check or sampling: back to status 1. */
    static Object cancel(Req r, int type, String idKey) {
        String id = r.required(idKey, "参数" + idKey + "不能为空");
        JSONObject[] rs = ownStep(r, "processId", id);
        JSONObject rec = rs[0];
        int status = rec.getIntValue("status");
        if (rs[1].getIntValue("processType") != type || rec.getIntValue("processType") != type || status < 2 || status > 5) {
            throw StubServer.Fail.invalid("当前状态不可取消预约");
        }
        rs[1].remove("subscribeTime");
        rec.put("status", 1);
        return null;
    }

    // ---- reports ----

    static Object reportIds(Req r) {
        JSONObject[] rs = ownStep(r, "businessProcessId", r.integer("businessProcessId"));
        JSONArray out = new JSONArray();
        for (JSONObject rep : r.store().where("cellsReports", "businessProcessId", rs[1].get("businessProcessId"))) {
            JSONObject o = new JSONObject(true);
            o.put("reportId", rep.get("reportId"));
            out.add(o);
        }
        return out;
    }

    /**
     * The client's own reports of a step (uploaded files). A body check waiting for its check (1, 3, 5, 6) counts as
     * checked (6) once a report is in.
     */
    static Object uploadReport(Req r) {
        String medicalId = r.required("medicalId", "参数medicalId不能为空");
        JSONArray list = r.params.getJSONArray("processReportList");
        if (list == null || list.isEmpty()) throw StubServer.Fail.invalid("请上传报告");
        JSONObject[] rs = ownStep(r, "processId", medicalId);
        Store s = r.store();
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (!rs[1].getString("businessProcessId").equals(item.getString("businessProcessId"))) {
                throw StubServer.Fail.invalid("报告与流程不符");
            }
            if (s.find("files", "id", item.get("reportId")) == null) throw StubServer.Fail.invalid("文件不存在");
            JSONObject rep = new JSONObject(true);
            rep.put("businessProcessId", item.getIntValue("businessProcessId"));
            rep.put("reportId", item.getIntValue("reportId"));
            rep.put("reportName", item.getString("reportName"));
            rep.put("createTime", Store.now());
            s.table("cellsReports").add(rep);
        }
        JSONObject rec = rs[0];
        int st = rec.getIntValue("status");
        if (rs[1].getIntValue("processType") == 1 && rec.getIntValue("processType") == 1
                && (st == 1 || st == 3 || st == 5 || st == 6)) {
            rec.put("status", 6);
        }
        return null;
    }

    // ---- person sheets ----

    static Object personInfo(Req r) {
        JSONObject rec = ownRecord(r, "productOrderNo", r.str("productOrderNo"));
        JSONObject p = r.store().find("cellsPersons", "productOrderNo", rec.getString("productOrderNo"));
        JSONObject d = new JSONObject(true);
        d.put("businessPersonInfo", p == null ? null : Rows.copy(p, "personalInformationId", "productOrderNo", "name",
                "phone", "idCard", "age", "sex", "nation", "bloodType", "email", "socialSecurityAdress", "maternityHospital",
                "hospitalAddress", "maternityTime", "urgentContact", "urgentContactTel", "commonAddress"));
        return d;
    }

    static final String[] PERSON_FIELDS = {"name", "sex", "age", "nation", "bloodType", "phone", "idCard", "urgentContact",
            "urgentContactTel", "commonAddress", "longitude", "latitude", "email", "socialSecurityAdress"};

    static Object updatePerson(Req r) {
        String no = r.required("productOrderNo", "参数productOrderNo不能为空");
        ownRecord(r, "productOrderNo", no);
        JSONObject p = r.store().find("cellsPersons", "productOrderNo", no);
        if (p == null || (r.has("personalInformationId")
                && !r.str("personalInformationId").equals(p.getString("personalInformationId")))) {
            throw StubServer.Fail.invalid("资料不存在");
        }
        r.required("name", "姓名不能为空");
        if (!r.required("phone", "电话号码不能为空").matches("1[3-9]\\d{9}")) throw StubServer.Fail.invalid("手机号格式不正确");
        for (String f : PERSON_FIELDS) if (r.has(f)) p.put(f, r.params.get(f));
        p.put("updateTime", Store.now());
        return null;
    }

    // ---- certificates ----

    static Object certificateList(Req r) {
        String mobile = r.required("mobile", "请输入手机号");
        r.store().useSms("certificate", mobile, r.required("code", "请输入验证码"));
        JSONArray out = new JSONArray();
        for (JSONObject c : r.store().where("cellsCertificates", "mobile", mobile)) {
            out.add(Rows.copy(c, "businessProcessId", "businessId", "certificateUrl", "name", "sex", "cellType", "cellsNum",
                    "cellsStoreHouse", "certCode", "sampleNo", "storageLife", "storageDate", "storageAddress",
                    "entrustCompany", "samplingTime", "preparationTime", "singleNumber", "cellsStoreHouseAddress", "idCard"));
            out.getJSONObject(out.size() - 1).put("list", new JSONArray());
        }
        return out;
    }

    static Object certificate(Req r) {
        JSONObject c = r.store().find("cellsCertificates", "certCode", r.str("certCode"));
        if (c == null) throw StubServer.Fail.invalid("证书不存在");
        return Rows.copy(c, "certCode", "sampleNo", "cellType", "storageLife", "storageDate", "name", "cellsNum",
                "storageAddress", "entrustCompany", "certificateUrl");
    }

    // ---- after-sale and express of the service line ----

    /**
     * The service line's refund request: 40 (申请中) until the platform goes on (41, 42) or it is done (43). Not
     * once the preparation is finished or the service is over.
     */
    static Object applyRefund(Req r) {
        JSONObject rec = ownRecord(r, "productOrderNo", r.required("productOrderNo", "参数productOrderNo不能为空"));
        String reason = r.required("reason", "请选择退款原因");
        int ops = rec.getIntValue("orderProductStatus");
        if (ops >= 40 && ops <= 43) throw StubServer.Fail.invalid("已申请退款，请勿重复申请");
        if (rec.getIntValue("businessStatus") != 1 || step(rec, 3).getIntValue("processStatus") == 2) {
            throw StubServer.Fail.invalid("当前服务不可申请退款");
        }
        JSONArray images = new JSONArray();
        JSONArray files = r.params.getJSONArray("refundApplyFiles");
        if (files != null) for (Object o : files) {
            String img = o instanceof JSONObject ? ((JSONObject) o).getString("refundImage") : null;
            if (img != null && !img.isEmpty()) images.add(img);
        }
        JSONObject refund = new JSONObject(true);
        refund.put("type", r.integer("type", 1));
        refund.put("reason", reason);
        refund.put("images", images);
        refund.put("applyTime", Store.now());
        rec.put("refund", refund);
        rec.put("statusBeforeRefund", ops);
        rec.put("orderProductStatus", 40);
        return null;
    }

    static Object revokeRefund(Req r) {
        JSONObject rec = ownRecord(r, "productOrderNo", r.required("orderProductNo", "参数orderProductNo不能为空"));
        int ops = rec.getIntValue("orderProductStatus");
        if (ops < 40 || ops > 42) throw StubServer.Fail.invalid("当前状态不可撤销");
        rec.put("orderProductStatus", rec.getIntValue("statusBeforeRefund"));
        rec.remove("refund");
        return null;
    }

    /** The tracking page of the service order (its express record) once the samples are on their way; null before. */
    static Object express(Req r) {
        return OrderListApi.expressMap(r.store(), ownRecord(r, "orderNo", r.str("orderNo")).getString("orderNo"));
    }

    // ---- the rows ----

    /** Fills in the 9 steps of a record (ids from its businessId) where the seed leaves them out. */
    static void fillSteps(JSONObject rec) {
        if (rec.getJSONArray("processList") != null) return;
        int bid = rec.getIntValue("businessId");
        JSONArray steps = new JSONArray();
        for (int t = 1; t <= 9; t++) {
            JSONObject st = new JSONObject(true);
            st.put("processType", t);
            st.put("businessProcessId", bid * 10 + t);
            st.put("processId", String.valueOf(5000 + bid * 10 + t));
            st.put("processStatus", 0);
            st.put("customerName", null);
            st.put("finishTime", null);
            st.put("pdf", null);
            st.put("certificateCode", null);
            steps.add(st);
        }
        rec.put("processList", steps);
        setStep(rec, rec.getIntValue("processType"), rec.getIntValue("status"));
    }

    /** Makes this step current with this status: the steps before it finished, the later ones not started. */
    static void setStep(JSONObject rec, int processType, int status) {
        rec.put("processType", processType);
        rec.put("status", status);
        boolean done = rec.getIntValue("businessStatus") == 2;
        for (Object o : rec.getJSONArray("processList")) {
            JSONObject st = (JSONObject) o;
            int t = st.getIntValue("processType");
            if (t < processType || done) {
                st.put("processStatus", 2);
                if (st.get("finishTime") == null) st.put("finishTime", Store.now());
                if (st.get("customerName") == null) st.put("customerName", rec.getString("institution"));
            } else {
                st.put("processStatus", t == processType ? 1 : 0);
            }
        }
    }

    /** Fills in the steps of seeded records, and the express record of the samples once on their way (step 6 on). */
    static void prepare(Store s) {
        for (Object o : s.table("cellsRecords")) {
            JSONObject rec = (JSONObject) o;
            fillSteps(rec);
            if (rec.getIntValue("processType") >= 6 && s.find("expresses", "orderNo", rec.getString("orderNo")) == null) {
                OrderListApi.addExpress(s, rec.getString("orderNo"));
            }
        }
    }

    // ---- test steps (Java only) ----

    /**
     * A new paid service record of this mobile's user at this step and status, with the client's person sheet
     * (name 王芳, the mobile as phone) unless withPerson is false. Returns the businessId.
     */
    public static int newRecord(StubServer server, String mobile, int processType, int status, boolean withPerson) {
        Store s = server.store();
        synchronized (s) {
            prepare(s);
            JSONObject u = s.userOrCreate(mobile);
            int bid = Math.max(100, s.nextId("cellsRecords", "businessId"));
            JSONObject rec = new JSONObject(true);
            rec.put("businessId", bid);
            rec.put("userId", u.getIntValue("userId"));
            rec.put("orderNo", "SO" + (20230000 + bid));
            rec.put("productOrderNo", "SP" + (20230000 + bid));
            rec.put("productId", 1);
            rec.put("productName", "干细胞存储服务");
            rec.put("shopName", "康源细胞科技");
            rec.put("imageUrl", "/files/product1.png");
            rec.put("price", "19800.00");
            rec.put("orderAmount", "19800.00");
            rec.put("spescValue", JSON.parseArray("[\"20\",\"年\"]"));
            rec.put("consignee", "王芳");
            rec.put("receivingPhone", mobile);
            rec.put("payTime", Store.now());
            rec.put("orderPayType", 10);
            rec.put("orderProductStatus", 70);
            rec.put("completeTime", Store.now());
            rec.put("viewpdfUrl", "/api/StaticHtmlView?id=91");
            rec.put("institution", "深圳康源细胞检测中心");
            rec.put("businessStatus", 1);
            rec.put("processType", processType);
            rec.put("status", status);
            fillSteps(rec);
            s.table("cellsRecords").add(rec);
            if (withPerson) {
                JSONObject p = new JSONObject(true);
                p.put("personalInformationId", s.nextId("cellsPersons", "personalInformationId"));
                p.put("productOrderNo", rec.getString("productOrderNo"));
                p.put("name", "王芳");
                p.put("phone", mobile);
                p.put("idCard", "440301199003071228");
                p.put("age", 33);
                p.put("sex", 2);
                p.put("nation", "汉族");
                p.put("bloodType", "A型");
                p.put("email", "wangfang@example.com");
                p.put("socialSecurityAdress", "广东省深圳市南山区");
                p.put("maternityHospital", null);
                p.put("hospitalAddress", null);
                p.put("maternityTime", null);
                p.put("urgentContact", "王强");
                p.put("urgentContactTel", "13912345678");
                p.put("commonAddress", "深圳市南山区科技园");
                s.table("cellsPersons").add(p);
            }
            return bid;
        }
    }

    /** A copy of the record (its current state: processType, status, orderProductStatus, refund, processList...). */
    public static JSONObject record(StubServer server, int businessId) {
        synchronized (server.store()) {
            JSONObject rec = server.store().find("cellsRecords", "businessId", businessId);
            return rec == null ? null : (JSONObject) rec.clone();
        }
    }

    /** A copy of the person sheet of the record. */
    public static JSONObject person(StubServer server, int businessId) {
        synchronized (server.store()) {
            JSONObject rec = server.store().find("cellsRecords", "businessId", businessId);
            JSONObject p = server.store().find("cellsPersons", "productOrderNo", rec.getString("productOrderNo"));
            return p == null ? null : (JSONObject) p.clone();
        }
    }

    /** The files (records of F1/F2) reported on a step of the record. */
    public static List<JSONObject> reports(StubServer server, int businessId, int processType) {
        Store s = server.store();
        synchronized (s) {
            JSONObject st = step(s.find("cellsRecords", "businessId", businessId), processType);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject rep : s.where("cellsReports", "businessProcessId", st.get("businessProcessId"))) {
                out.add((JSONObject) s.find("files", "id", rep.get("reportId")).clone());
            }
            return out;
        }
    }

    /** The institution's side: moves the record to this step and status (earlier steps finished). */
    public static void advance(StubServer server, int businessId, int processType, int status) {
        synchronized (server.store()) {
            setStep(server.store().find("cellsRecords", "businessId", businessId), processType, status);
        }
    }

    /** The platform's side: the service line's refund goes on (41 商家审核, 42 平台审核, 43 退款完成) after the request (40). */
    public static void refundStep(StubServer server, int businessId, int orderProductStatus) {
        synchronized (server.store()) {
            JSONObject rec = server.store().find("cellsRecords", "businessId", businessId);
            int ops = rec.getIntValue("orderProductStatus");
            if (ops < 40 || ops > 43) rec.put("statusBeforeRefund", ops);
            rec.put("orderProductStatus", orderProductStatus);
            if (orderProductStatus == 43) rec.put("businessStatus", 4);
        }
    }

    /** The institution's side: a report file on a step of the record (as if its staff uploaded it). */
    public static int addReport(StubServer server, int businessId, int processType, String fileName) {
        Store s = server.store();
        synchronized (s) {
            JSONObject st = step(s.find("cellsRecords", "businessId", businessId), processType);
            JSONObject f = new JSONObject(true);
            int id = s.nextId("files", "id");
            f.put("id", id);
            f.put("storagePath", "/files/report/" + id + "_" + fileName);
            f.put("fileName", fileName);
            f.put("contentType", "image/png");
            f.put("bytes", 0);
            f.put("createTime", Store.now());
            s.table("files").add(f);
            JSONObject rep = new JSONObject(true);
            rep.put("businessProcessId", st.getIntValue("businessProcessId"));
            rep.put("reportId", id);
            rep.put("reportName", f.getString("storagePath"));
            rep.put("createTime", Store.now());
            s.table("cellsReports").add(rep);
            return id;
        }
    }

    /**
     * The institution's side: the cells are stored and the certificate is issued (step 8 finished, step 9 current),
     * for the person sheet's phone. Returns the certificate code.
     */
    public static String issueCertificate(StubServer server, int businessId) {
        Store s = server.store();
        synchronized (s) {
            JSONObject rec = s.find("cellsRecords", "businessId", businessId);
            setStep(rec, 9, 1);
            JSONObject p = s.find("cellsPersons", "productOrderNo", rec.getString("productOrderNo"));
            String code = "ZSY" + (880000 + businessId);
            JSONObject st8 = step(rec, 8);
            st8.put("certificateCode", code);
            JSONObject c = new JSONObject(true);
            c.put("certCode", code);
            c.put("mobile", p != null ? p.getString("phone") : rec.getString("receivingPhone"));
            c.put("businessId", businessId);
            c.put("businessProcessId", st8.getIntValue("businessProcessId"));
            c.put("name", p != null ? p.getString("name") : rec.getString("consignee"));
            c.put("sex", p != null ? p.getIntValue("sex") : 0);
            c.put("idCard", p != null ? p.getString("idCard") : null);
            c.put("cellType", "间充质干细胞");
            c.put("cellsNum", 8);
            c.put("certificateUrl", "/files/cert/" + code + ".png");
            c.put("sampleNo", "YP" + (660000 + businessId));
            c.put("storageLife", 20);
            c.put("storageDate", Store.now());
            c.put("storageAddress", "深圳市南山区细胞库");
            c.put("entrustCompany", "康源细胞科技");
            c.put("samplingTime", Store.now());
            c.put("preparationTime", Store.now());
            c.put("singleNumber", 1);
            c.put("cellsStoreHouse", null);
            c.put("cellsStoreHouseAddress", "深圳市南山区细胞库");
            s.table("cellsCertificates").add(c);
            return code;
        }
    }
}
