// Backend replacement for the app's server: the search service (data/app/...): a user's search history, the hot
// words, live suggestions and the home content results. Type 1 is the mall search, type 2 the home search.
// Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SearchApi {
    private SearchApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("data/app/tblHomeSearchRecord/appHomePageSearchRecord", SearchApi::history);
        rt.on("data/app/tblHomeSearchRecord/appHotHomePageSearchRecord", SearchApi::hot);
        rt.on("data/app/tblHomeSearchRecord/delTblHomeSearchRecord", SearchApi::deleteHistory);
        rt.on("data/app/homePageSearch/homePageSearchRealTimeToEs", SearchApi::realTime);
        rt.on("data/app/homePageSearch/homePageSearchConsultByPageToEs", SearchApi::consults);
    }

    /** The signed-in user's words of this type, newest first, each once; none for a guest. */
    static Object history(Req r) {
        int type = r.integer("type", 2);
        Integer uid = r.userId();
        JSONArray out = new JSONArray();
        if (uid == null) return out;
        Set<String> seen = new LinkedHashSet<>();
        List<JSONObject> mine = r.store().where("searchRecords", "userId", uid);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject rec = mine.get(i);
            if (rec.getIntValue("type") == type && seen.add(rec.getString("searchRecord"))) {
                JSONObject o = new JSONObject(true);
                o.put("searchRecord", rec.getString("searchRecord"));
                out.add(o);
            }
        }
        return out;
    }

    /** The words of this type searched most often by everybody, at most 10. */
    static Object hot(Req r) {
        int type = r.integer("type", 2);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject rec : Rows.rows(r.store().table("searchRecords"))) {
            if (rec.getIntValue("type") == type) counts.merge(rec.getString("searchRecord"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size() && i < 10; i++) out.add(list.get(i).getKey());
        return out;
    }

    /** Clears the signed-in user's history. */
    static Object deleteHistory(Req r) {
        int uid = r.user().getIntValue("userId");
        r.store().table("searchRecords").removeAll(r.store().where("searchRecords", "userId", uid));
        return null;
    }

    /** Titles containing the text: consults for the home search, products for the mall search. */
    static Object realTime(Req r) {
        String title = r.str("title");
        int type = r.integer("type", 2);
        Set<String> titles = new LinkedHashSet<>();
        if (title != null) {
            if (type == 1) {
                for (JSONObject p : Rows.rows(r.store().table("products"))) {
                    if (p.getString("productName").contains(title)) titles.add(p.getString("productName"));
                }
            } else {
                for (JSONObject c : Rows.rows(r.store().table("consults"))) {
                    if (c.getString("consultTitle").contains(title)) titles.add(c.getString("consultTitle"));
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (String t : titles) {
            JSONObject o = new JSONObject(true);
            o.put("typeTitle", t);
            rows.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("total", rows.size());
        d.put("rows", rows);
        return d;
    }

    /** Home consults whose title contains the words, one page in rows[0]; the first page goes into the history. */
    static Object consults(Req r) {
        Store s = r.store();
        String title = r.str("title");
        int pageIndex = r.integer("pageIndex", 1);
        int pageSize = r.integer("pageSize", 10);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject c : Rows.rows(s.table("consults"))) {
            if (title != null && !c.getString("consultTitle").contains(title)) continue;
            JSONObject o = Rows.copy(c, "appConsultId", "consultTitle", "consultImage", "subtitle", "hitsNum", "likesNum",
                    "jumpType", "jumpUrl");
            JSONObject tab = s.find("containerTabs", "appContainerTabId", c.get("appContainerTabId"));
            o.put("searchJumpType", tab == null ? 1 : tab.getIntValue("consultType"));
            hits.add(o);
        }
        if (title != null && pageIndex == 1) record(r, title, 2);
        JSONObject row = new JSONObject(true);
        row.put("appConsultList", Rows.page(hits, pageIndex, pageSize).getJSONArray("records"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        JSONObject d = new JSONObject(true);
        d.put("total", hits.size());
        d.put("rows", rows);
        return d;
    }

    /** Remembers a search of the signed-in user (guests leave no history). */
    static void record(Req r, String words, int type) {
        Integer uid = r.userId();
        if (uid == null) return;
        JSONObject rec = new JSONObject(true);
        rec.put("userId", uid);
        rec.put("type", type);
        rec.put("searchRecord", words);
        rec.put("createTime", Store.now());
        r.store().table("searchRecords").add(rec);
    }
}
