// Backend replacement for the app's server: the content service (consult/app/...): home containers, banners,
// menus, news, the popular product, the app version and the push client ids. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ConsultApi {
    private ConsultApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("consult/app/appVersion/getAppVersionByType", ConsultApi::appVersion);
        rt.on("consult/app/productPopular/getProductPopular", ConsultApi::productPopular);
        rt.on("consult/app/gtUserRecord/saveGtUserRecord", ConsultApi::saveGtUserRecord);
        rt.on("consult/app/AppHomeContainer/getAppHomeContainerToApp", ConsultApi::homeContainer);
        rt.on("consult/app/tblBannerSys/getMallHomeBannerList", r -> banners(r, "mall"));
        rt.on("consult/app/tblBannerSys/getInformationBannerList", r -> banners(r, "information"));
        rt.on("consult/app/appMenu/getMailMenuList", ConsultApi::mailMenuList);
        rt.on("consult/app/tblDataConsult/getConsultList", ConsultApi::consultList);
    }

    /** The newest version of an app type; the app downloads it when it is above its own versionCode. */
    static Object appVersion(Req r) {
        Integer type = r.integer("type");
        if (type == null) throw StubServer.Fail.invalid("参数type不能为空");
        JSONObject v = r.store().find("appVersions", "type", type);
        return v == null ? null : Rows.copy(v, "type", "version", "versionName", "androidDownloadUrl");
    }

    /** The "爆款" feature: the floating button's image, the product and its long picture page. */
    static Object productPopular(Req r) {
        JSONObject p = r.store().object("productPopular");
        if (p == null) return null;
        JSONObject d = Rows.copy(p, "image", "productId");
        JSONArray pics = new JSONArray();
        for (Object url : p.getJSONArray("pictures")) {
            JSONObject x = new JSONObject();
            x.put("pictureUrl", url);
            pics.add(x);
        }
        d.put("productPopularPictures", pics);
        return d;
    }

    /** Remembers the push client id of this device, with its user when logged in. */
    static Object saveGtUserRecord(Req r) {
        String cid = r.str("cid");
        if (cid == null) throw StubServer.Fail.invalid("cid不能为空");
        Store s = r.store();
        JSONObject rec = s.find("gtUserRecords", "cid", cid);
        if (rec == null) {
            rec = new JSONObject(true);
            rec.put("cid", cid);
            s.table("gtUserRecords").add(rec);
        }
        rec.put("userId", r.userId());
        rec.put("updateTime", Store.now());
        return null;
    }

    /** The home page (no id) or a second page: its containers, each with the one list its type shows. */
    static Object homeContainer(Req r) {
        Store s = r.store();
        Integer id = r.integer("appHomeContainerId");
        JSONObject page = id == null ? s.find("homeContainers", "home", true) : s.find("homeContainers", "appHomeContainerId", id);
        if (page == null) throw StubServer.Fail.invalid("页面不存在");
        Double lat = r.dbl("latitude"), lon = r.dbl("longitude");
        JSONArray arr = new JSONArray();
        for (JSONObject c : Rows.rows(page.getJSONArray("containers"))) {
            int type = c.getIntValue("containerType");
            JSONArray tabs = new JSONArray(), banners = new JSONArray(), menus = new JSONArray(),
                    rolling = new JSONArray(), activities = new JSONArray();
            for (Object item : c.getJSONArray("items")) {
                if (type == 1) tabs.add(tab(s, s.find("containerTabs", "appContainerTabId", item), lat, lon));
                else if (type == 2) banners.add(banner(s.find("banners", "bannerId", item)));
                else if (type == 3) menus.add(Rows.copy(s.find("menus", "appMenuId", item),
                        "appMenuId", "menuName", "iconUrl", "menuUrl", "jumpType"));
                else if (type == 4) rolling.add(Rows.copy(s.find("rollingConsults", "appRollingConsultId", item),
                        "appRollingConsultId", "title", "rollingLabelName", "rollingFrequency", "urlType", "jumpUrl"));
                else if (type == 5) activities.add(Rows.copy(s.find("activityPublishes", "appActivityPublishId", item),
                        "appActivityPublishId", "publishName", "imageUrl", "jumpType", "jumpUrl", "listType"));
            }
            JSONObject o = new JSONObject(true);
            o.put("appContainerId", c.get("appContainerId"));
            o.put("containerType", type);
            o.put("containerAndTabResponseArr", tabs);
            o.put("tblBannerSysArr", banners);
            o.put("appMenuArr", menus);
            o.put("appRollingConsultArr", rolling);
            o.put("activityPublishArr", activities);
            arr.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("appHomeContainerId", page.get("appHomeContainerId"));
        d.put("containerName", page.get("containerName"));
        d.put("appContainerArr", arr);
        return d;
    }

    /** A content tab: its labels and all its consults (the app's own "全部" chip shows these). */
    static JSONObject tab(Store s, JSONObject t, Double lat, Double lon) {
        JSONObject o = Rows.copy(t, "appContainerTabId", "containerTitle", "consultType", "appLabelList");
        JSONArray consults = new JSONArray();
        for (JSONObject c : Rows.sorted(s.where("consults", "appContainerTabId", t.get("appContainerTabId")))) {
            consults.add(consult(c, lat, lon));
        }
        o.put("appConsultList", consults);
        return o;
    }

    /** A home consult; the bean reads latitude/longtide/addrass (sic), so both spellings go out. */
    static JSONObject consult(JSONObject c, Double lat, Double lon) {
        JSONObject o = Rows.copy(c, "appConsultId", "consultTitle", "consultImage", "subtitle", "createTime",
                "hitsNum", "likesNum", "jumpUrl", "latitude", "longitude", "address");
        o.put("jumpType", c.getString("jumpType"));
        o.put("longtide", c.get("longitude"));
        o.put("addrass", c.get("address"));
        o.put("distance", Rows.distance(lat, lon, c.getDouble("latitude"), c.getDouble("longitude")));
        return o;
    }

    /** A banner item; urlType goes out as text, as the app parses it with Integer.valueOf. */
    static JSONObject banner(JSONObject b) {
        JSONObject o = Rows.copy(b, "bannerId", "bannerName", "imageUrl", "jumpUrl");
        o.put("urlType", b.getString("urlType"));
        return o;
    }

    static Object banners(Req r, String position) {
        JSONArray out = new JSONArray();
        for (JSONObject b : Rows.sorted(r.store().where("banners", "position", position))) out.add(banner(b));
        return out;
    }

    /** The mall tab's five shortcut menus (their targets are fixed by position in the app). */
    static Object mailMenuList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject m : Rows.sorted(Rows.rows(r.store().table("mailMenus")))) out.add(Rows.copy(m, "menuName", "iconUrl"));
        return out;
    }

    /** News, newest first, optionally by title; counts as text, likeFlag only for a logged-in user. */
    static Object consultList(Req r) {
        Store s = r.store();
        String title = r.str("title");
        Integer uid = r.userId();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : Rows.rows(s.table("news"))) {
            if (title != null && !n.getString("title").contains(title)) continue;
            JSONObject o = Rows.copy(n, "consultId", "title", "titlePicture", "createTime", "pushTime", "jumpType", "jumpUrl");
            o.put("hitsNum", String.valueOf(n.getIntValue("hitsNum")));
            o.put("likesNum", String.valueOf(n.getIntValue("likesNum")));
            o.put("likeFlag", uid == null ? null : liked(s, uid, n.getIntValue("consultId")) ? 1 : 0);
            out.add(o);
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    static boolean liked(Store s, int userId, int consultId) {
        for (JSONObject l : s.where("newsLikes", "userId", userId)) if (l.getIntValue("consultId") == consultId) return true;
        return false;
    }
}
