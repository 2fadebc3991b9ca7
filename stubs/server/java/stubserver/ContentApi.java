// Backend replacement for the app's server: the content lists behind the home page (consult/app/consult/...):
// "more" pages of a content tab, label filters, read and like counts of home consults and of news, and the
// products of a home activity (its photo album).
// Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("consult/app/consult/getAppConsultAppPage", ContentApi::consultPage);
        rt.on("consult/app/appContainer/getContainerTabAndConsult", ContentApi::tabAndConsult);
        rt.on("consult/app/consult/addRead/{appConsultId}", r -> count(r, "hitsNum"));
        rt.on("consult/app/consult/addLikes/{appConsultId}", r -> count(r, "likesNum"));
        rt.on("consult/app/tblDataConsult/addRead/{consultId}", ContentApi::newsRead);
        rt.on("consult/app/tblDataConsult/addLikes/{consultId}", ContentApi::newsLike);
        rt.on("product/app/tblProduct/getProductListByProductIdList/{id}", ContentApi::activityProducts);
    }

    /** The consults of a tab (and label), nearest first when they have a place; distance as text, null without a place. */
    static Object consultPage(Req r) {
        Store s = r.store();
        Integer tabId = r.integer("appContainerTabId");
        if (tabId == null) throw StubServer.Fail.invalid("参数appContainerTabId不能为空");
        Integer labelId = r.integer("appLabelId");
        String title = r.str("consultTitle");
        Double lat = r.dbl("latitude_"), lon = r.dbl("longitude_");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Rows.sorted(s.where("consults", "appContainerTabId", tabId))) {
            if (labelId != null && labelId != c.getIntValue("appLabelId")) continue;
            if (title != null && !c.getString("consultTitle").contains(title)) continue;
            JSONObject o = Rows.copy(c, "appConsultId", "consultTitle", "consultImage", "subtitle", "createTime",
                    "hitsNum", "likesNum", "jumpType", "jumpUrl", "latitude", "longitude", "address");
            o.put("distance", c.get("latitude") == null ? null
                    : String.valueOf((long) Rows.distance(lat, lon, c.getDouble("latitude"), c.getDouble("longitude"))));
            out.add(o);
        }
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    /** One tab with the consults of one label (a label tap on a content block). */
    static Object tabAndConsult(Req r) {
        Store s = r.store();
        JSONObject t = s.find("containerTabs", "appContainerTabId", r.integer("appContainerTabId"));
        if (t == null) throw StubServer.Fail.invalid("栏目不存在");
        Integer labelId = r.integer("appLabelId");
        JSONObject o = Rows.copy(t, "appContainerTabId", "containerTitle", "consultType", "appLabelList");
        JSONArray consults = new JSONArray();
        for (JSONObject c : Rows.sorted(s.where("consults", "appContainerTabId", t.get("appContainerTabId")))) {
            if (labelId == null || labelId == c.getIntValue("appLabelId")) consults.add(ConsultApi.consult(c, null, null));
        }
        o.put("appConsultList", consults);
        return o;
    }

    /** One more read or like of a home consult. */
    static Object count(Req r, String field) {
        JSONObject c = r.store().find("consults", "appConsultId", r.integer("appConsultId"));
        if (c == null) throw StubServer.Fail.invalid("内容不存在");
        c.put(field, c.getIntValue(field) + 1);
        return null;
    }

    static JSONObject news(Req r) {
        JSONObject n = r.store().find("news", "consultId", r.integer("consultId"));
        if (n == null) throw StubServer.Fail.invalid("资讯不存在");
        return n;
    }

    static Object newsRead(Req r) {
        JSONObject n = news(r);
        n.put("hitsNum", n.getIntValue("hitsNum") + 1);
        return null;
    }

    /** A like of the signed-in user, or its withdrawal when the user liked it already. */
    static Object newsLike(Req r) {
        JSONObject n = news(r);
        int uid = r.user().getIntValue("userId");
        int id = n.getIntValue("consultId");
        JSONArray likes = r.store().table("newsLikes");
        for (JSONObject l : r.store().where("newsLikes", "userId", uid)) {
            if (l.getIntValue("consultId") == id) {
                likes.remove(l);
                n.put("likesNum", n.getIntValue("likesNum") - 1);
                return null;
            }
        }
        JSONObject l = new JSONObject(true);
        l.put("userId", uid);
        l.put("consultId", id);
        likes.add(l);
        n.put("likesNum", n.getIntValue("likesNum") + 1);
        return null;
    }

    /** The products an activity of the home page shows, in the activity's order. */
    static Object activityProducts(Req r) {
        Store s = r.store();
        JSONObject a = s.find("activityPublishes", "appActivityPublishId", r.integer("id"));
        if (a == null) throw StubServer.Fail.invalid("活动不存在");
        JSONArray out = new JSONArray();
        for (Object pid : a.getJSONArray("productIds")) {
            JSONObject p = s.find("products", "productId", pid);
            if (p != null) out.add(Rows.copy(p, "productId", "productName", "productSubtitle", "productMainimage", "productPrice", "sellType"));
        }
        return out;
    }
}
