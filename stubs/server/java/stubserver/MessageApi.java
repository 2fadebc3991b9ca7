// Backend replacement for the app's server: the user's message inbox (ssm/app/gtUserMessageRecord/...), on the
// Store's messages table. The unread count is served by UserApi. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {
    private MessageApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("ssm/app/gtUserMessageRecord/appUserMessageRecordPage", MessageApi::page);
        rt.on("ssm/app/gtUserMessageRecord/deleteUserMessageRecord", MessageApi::delete);
        rt.on("ssm/app/gtUserMessageRecord/readUserMessageRecord", MessageApi::read);
        rt.on("ssm/app/gtUserMessageRecord/readAllUserMessageRecord", MessageApi::readAll);
    }

    /** The user's messages, newest first. */
    static Object page(Req r) {
        int uid = r.user().getIntValue("userId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : r.store().where("messages", "userId", uid)) {
            JSONObject o = Rows.copy(m, "gtUserMessageRecordId", "title", "body", "createTime", "image", "isRead",
                    "jumpType", "jumpId");
            o.put("isRead", m.getIntValue("isRead"));
            out.add(o);
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime"))
                .thenComparingInt(o -> o.getIntValue("gtUserMessageRecordId")).reversed());
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }

    /** One of the user's own messages, by the id the app sends. */
    static JSONObject own(Req r) {
        int uid = r.user().getIntValue("userId");
        Integer id = r.integer("gtUserMessageRecordId");
        if (id == null) throw StubServer.Fail.invalid("消息id不能为空");
        JSONObject m = r.store().find("messages", "gtUserMessageRecordId", id);
        if (m == null || m.getIntValue("userId") != uid) throw StubServer.Fail.invalid("消息不存在");
        return m;
    }

    static Object delete(Req r) {
        r.store().table("messages").remove(own(r));
        return null;
    }

    static Object read(Req r) {
        own(r).put("isRead", 1);
        return null;
    }

    static Object readAll(Req r) {
        for (JSONObject m : r.store().where("messages", "userId", r.user().getIntValue("userId"))) m.put("isRead", 1);
        return null;
    }
}
