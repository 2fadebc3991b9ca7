// Backend replacement for the app's server: the common questions (consult/app/TblCommonProblem/...). Not part of
// the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ProblemApi {
    private ProblemApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("consult/app/TblCommonProblem/getCommonProblemTitle", ProblemApi::commonProblemTitle);
    }

    /** The questions grouped under their titles, in the order of the titles' sort. */
    static Object commonProblemTitle(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Rows.sorted(Rows.rows(r.store().table("commonProblems")))) {
            JSONObject o = Rows.copy(t, "title");
            JSONArray list = new JSONArray();
            for (JSONObject p : Rows.rows(t.getJSONArray("problems"))) list.add(Rows.copy(p, "subtitle", "content"));
            o.put("tblCommonProblemList", list);
            out.add(o);
        }
        return out;
    }
}
