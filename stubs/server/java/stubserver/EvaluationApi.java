// Backend replacement for the app's server: reviews of order lines (product/app/productOrderEvaluation and
// product/app/productEvaluation). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Table "evaluations": one row per entry, {evaluationId, parentId (null for a main review), evaluationType 1 main,
 * 2 follow-up, 3 merchant reply, userId, userName, headImage, anonymousFlag, grade 1-3, score, evaluationContent,
 * productOrderNo, productId, productName, skuValuesName, productPrice, productNum, productImage, shopId, shopName,
 * orderNo, images [url], createTime, updateTime, staus (1 while a follow-up may be added)}.
 */
public final class EvaluationApi {
    private EvaluationApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("product/app/productOrderEvaluation/addEvaluation", EvaluationApi::addEvaluation);
        rt.on("product/app/productEvaluation/getPageListByUserId", EvaluationApi::pageListByUserId);
        rt.on("product/app/productEvaluation/deleteOneById", EvaluationApi::deleteOneById);
        rt.on("product/app/productEvaluation/addAppendEvaluation", EvaluationApi::addAppendEvaluation);
    }

    /** One main review per line awaiting review (31); the line goes to 81, the order to 90 once all are reviewed. */
    static Object addEvaluation(Req r) {
        JSONObject user = r.user();
        int uid = user.getIntValue("userId");
        Store s = r.store();
        JSONObject order = OrderListApi.orderByNo(s, uid, r.required("orderNo", "订单号不能为空"));
        if (order == null) throw StubServer.Fail.invalid("订单不存在");
        JSONArray reqs = (JSONArray) r.params.get("productEvaluationRequests");
        if (reqs == null || reqs.isEmpty()) throw StubServer.Fail.invalid("评价内容不能为空");
        List<JSONObject[]> todo = new ArrayList<>();
        for (Object o : reqs) {
            JSONObject pe = (JSONObject) o;
            JSONObject line = null;
            for (JSONObject l : OrderListApi.lines(order)) {
                if (l.getString("orderProductNo").equals(pe.getString("productOrderNo"))) line = l;
            }
            if (line == null) throw StubServer.Fail.invalid("订单商品不存在");
            if (!"31".equals(line.getString("orderProductStatus"))) throw StubServer.Fail.invalid("该商品不能评价");
            todo.add(new JSONObject[]{pe, line});
        }
        String name = r.str("userName") != null ? r.str("userName") : user.getString("userName");
        for (JSONObject[] pl : todo) {
            JSONObject pe = pl[0], line = pl[1];
            int score = pe.getIntValue("score");
            JSONObject e = new JSONObject(true);
            e.put("evaluationId", s.nextId("evaluations", "evaluationId"));
            e.put("parentId", null);
            e.put("evaluationType", 1);
            e.put("userId", uid);
            e.put("userName", name);
            e.put("headImage", r.str("headImage") != null ? r.str("headImage") : user.getString("headImage"));
            e.put("anonymousFlag", pe.getIntValue("anonymousFlag"));
            e.put("score", score);
            e.put("grade", score <= 2 ? 1 : score == 3 ? 2 : 3);
            e.put("evaluationContent", pe.getString("evaluationContent"));
            e.put("productOrderNo", line.getString("orderProductNo"));
            e.put("productId", line.get("productId"));
            e.put("productName", line.getString("productName"));
            e.put("skuValuesName", line.getString("specsValueName"));
            e.put("productPrice", line.getDoubleValue("productPrice"));
            e.put("productNum", line.getIntValue("productNumber"));
            e.put("productImage", line.getString("productMainimage"));
            e.put("shopId", order.get("shopId"));
            e.put("shopName", order.getString("shopName"));
            e.put("orderNo", order.getString("orderNo"));
            e.put("logisticsEvaluation", r.integer("logisticsEvaluation"));
            e.put("serviceEvaluation", r.integer("serviceEvaluation"));
            e.put("images", pe.getJSONArray("imageUrls") == null ? new JSONArray() : pe.getJSONArray("imageUrls"));
            e.put("createTime", Store.now());
            e.put("updateTime", Store.now());
            e.put("staus", 1);
            s.table("evaluations").add(e);
            line.put("orderProductStatus", "81");
        }
        boolean all = true;
        for (JSONObject l : OrderListApi.lines(order)) all &= "81".equals(l.getString("orderProductStatus"));
        if (all) order.put("orderStatus", "90");
        return null;
    }

    /** My reviews, newest first: one record per main review with its thread (follow-ups, replies) in order. */
    static Object pageListByUserId(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        List<JSONObject> mains = new ArrayList<>();
        for (JSONObject e : s.where("evaluations", "userId", uid)) if (e.getIntValue("evaluationType") == 1) mains.add(e);
        mains.sort(Comparator.comparingInt((JSONObject e) -> e.getIntValue("evaluationId")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : mains) {
            JSONObject rec = new JSONObject(true);
            rec.put("shopName", m.getString("shopName"));
            rec.put("productImage", m.getString("productImage"));
            JSONArray thread = new JSONArray();
            thread.add(entry(m));
            for (JSONObject c : s.where("evaluations", "parentId", m.getIntValue("evaluationId"))) thread.add(entry(c));
            rec.put("productEvaluations", thread);
            out.add(rec);
        }
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    static JSONObject entry(JSONObject e) {
        JSONObject o = Rows.copy(e, "evaluationId", "evaluationType", "evaluationContent", "updateTime", "productOrderNo",
                "productName", "skuValuesName", "productPrice", "productNum", "staus");
        o.put("productEvaluationImages", MallApi.evaluationImages(e));
        return o;
    }

    /** Deletes one of my reviews with its thread. */
    static Object deleteOneById(Req r) {
        int uid = r.user().getIntValue("userId");
        Integer id = r.integer("evaluationId");
        JSONObject e = id == null ? null : r.store().find("evaluations", "evaluationId", id);
        if (e == null || e.getIntValue("userId") != uid) throw StubServer.Fail.invalid("评价不存在");
        JSONArray t = r.store().table("evaluations");
        t.removeIf(o -> ((JSONObject) o).getIntValue("evaluationId") == id || id.equals(((JSONObject) o).getInteger("parentId")));
        return null;
    }

    /** One follow-up per main review: a type-2 entry in its thread, and the main review's staus goes to 0. */
    static Object addAppendEvaluation(Req r) {
        int uid = r.user().getIntValue("userId");
        Integer id = r.integer("evaluationId");
        Store s = r.store();
        JSONObject m = id == null ? null : s.find("evaluations", "evaluationId", id);
        if (m == null || m.getIntValue("userId") != uid || m.getIntValue("evaluationType") != 1) {
            throw StubServer.Fail.invalid("评价不存在");
        }
        if (m.getIntValue("staus") != 1) throw StubServer.Fail.invalid("已追加过评价");
        JSONObject e = new JSONObject(true);
        for (String k : m.keySet()) e.put(k, m.get(k));
        e.put("evaluationId", s.nextId("evaluations", "evaluationId"));
        e.put("parentId", id);
        e.put("evaluationType", 2);
        e.put("evaluationContent", r.str("evaluationContent"));
        Object urls = r.params.get("imageUrls");
        e.put("images", urls instanceof JSONArray ? urls : new JSONArray());
        e.put("createTime", Store.now());
        e.put("updateTime", Store.now());
        e.put("staus", 0);
        s.table("evaluations").add(e);
        m.put("staus", 0);
        return null;
    }
}
