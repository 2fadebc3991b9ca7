// Backend replacement for the app's server: the expert database, the lectures and the menus' second pages
// (consult/app/tblDataExpert/..., tblLecture/..., appMenuList/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ExpertApi {
    private ExpertApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("consult/app/tblDataExpert/expertPage", ExpertApi::expertPage);
        rt.on("consult/app/tblDataExpert/expertDetail", ExpertApi::expertDetail);
        rt.on("consult/app/tblLecture/lecturePage", ExpertApi::lecturePage);
        rt.on("consult/app/appMenuList/getListByAppMenuId/{appMenuId}", ExpertApi::menuList);
    }

    static final String[] EXPERT = {"expertId", "name", "pinyinName", "company", "major", "title", "handImage",
            "introduce", "literature"};

    static Object expertPage(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : Rows.sorted(Rows.rows(r.store().table("experts")))) out.add(Rows.copy(e, EXPERT));
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    /** One expert with the sections of the profile (mainTitle, subtitle, content). */
    static Object expertDetail(Req r) {
        Integer id = r.integer("expertId");
        if (id == null) throw StubServer.Fail.invalid("专家id不能为空");
        JSONObject e = r.store().find("experts", "expertId", id);
        if (e == null) throw StubServer.Fail.invalid("专家不存在");
        JSONObject d = Rows.copy(e, EXPERT);
        JSONArray details = new JSONArray();
        JSONArray rows = e.getJSONArray("details");
        if (rows != null) for (JSONObject x : Rows.rows(rows)) details.add(Rows.copy(x, "mainTitle", "subtitle", "content"));
        d.put("expertDetails", details);
        return d;
    }

    /**
     * Lectures, newest first. The page also carries the newest lecture's own fields (lectureDescribe,
     * lectureImage, lectureVideo): the lecture hall (ThelectureActivity) reads the page as that one lecture.
     */
    static Object lecturePage(Req r) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject l : Rows.rows(r.store().table("lectures"))) all.add(l);
        all.sort(Comparator.comparing((JSONObject l) -> l.getString("createTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : all) out.add(Rows.copy(l, "lectureId", "lectureDescribe", "lectureImage", "lectureVideo", "createTime"));
        JSONObject page = Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
        if (!out.isEmpty()) page.putAll(Rows.copy(out.get(0), "lectureDescribe", "lectureImage", "lectureVideo"));
        return page;
    }

    /** The entries of one menu's second page, each with the menu's name. */
    static Object menuList(Req r) {
        Integer menuId = r.integer("appMenuId");
        if (menuId == null) throw StubServer.Fail.invalid("菜单id不能为空");
        JSONObject menu = r.store().find("menus", "appMenuId", menuId);
        if (menu == null) throw StubServer.Fail.invalid("菜单不存在");
        JSONArray out = new JSONArray();
        for (JSONObject x : Rows.sorted(r.store().where("appMenuLists", "appMenuId", menuId))) {
            JSONObject o = Rows.copy(x, "title", "pictureUrl", "htmlId");
            o.put("appMenuName", menu.getString("menuName"));
            out.add(o);
        }
        return out;
    }
}
