// Backend replacement for the app's server: the user's signed e-contracts (fdd/app/fddExtSign/queryProtocols), on
// the Store's protocols table (one row per signed contract: userId, docTitle, completeTime, viewpdfUrl,
// downloadUrl). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class AgreementApi {
    private AgreementApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("fdd/app/fddExtSign/queryProtocols", AgreementApi::queryProtocols);
    }

    /** The contracts this user has signed, the latest first. */
    static Object queryProtocols(Req r) {
        List<JSONObject> rows = r.store().where("protocols", "userId", r.user().getIntValue("userId"));
        rows.sort(Comparator.comparing((JSONObject p) -> p.getString("completeTime")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject p : rows) out.add(Rows.copy(p, "docTitle", "completeTime", "viewpdfUrl", "downloadUrl"));
        return out;
    }
}
