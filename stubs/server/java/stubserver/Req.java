// Backend replacement for the app's server: one request as the handlers see it. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The parameters of a request: query string, form body or JSON object body, and path parameters, merged into
 * one map; "", "null" and JSON null count as absent. A JSON array body is {@link #list}. The user comes from the
 * token in the header Authorization-app (Authorization, with or without "Bearer ", and token as fallbacks).
 */
public final class Req {
    public final String method;
    public final String path;
    public final JSONObject params = new JSONObject(true);
    final JSONObject pathParams = new JSONObject();
    /** The body when it is a JSON array (e.g. [12,13]), else null. */
    public final JSONArray list;
    /** The raw body text. */
    public final String body;
    /** Scheme and host the request came to, e.g. http://127.0.0.1:8080 */
    public final String base;
    private final Headers headers;
    private final Store store;

    Req(Store store, String method, String path, String rawQuery, Headers headers, byte[] bodyBytes, String base) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.base = base;
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        putForm(rawQuery);
        String type = headers.getFirst("Content-Type");
        String b = body.trim();
        JSONArray arr = null;
        if (b.startsWith("{")) {
            JSONObject o = JSON.parseObject(b);
            for (String k : o.keySet()) put(k, o.get(k));
        } else if (b.startsWith("[")) {
            arr = JSON.parseArray(b);
        } else if (!b.isEmpty() && (type == null || !type.startsWith("multipart/"))) {
            putForm(b);
        }
        this.list = arr;
    }

    void mergePathParams() {
        for (String k : pathParams.keySet()) put(k, pathParams.get(k));
    }

    private void putForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("[&?]")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) continue;
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void put(String k, Object v) {
        if (v == null || "".equals(v) || "null".equals(v)) params.remove(k);
        else params.put(k, v);
    }

    public Store store() {
        return store;
    }

    public boolean has(String k) {
        return params.containsKey(k);
    }

    public String str(String k) {
        Object v = params.get(k);
        return v == null ? null : String.valueOf(v);
    }

    /** The value as an int ("1", 1 and 1.0 all give 1), or null when absent or not a number. */
    public Integer integer(String k) {
        Object v = params.get(k);
        if (v == null) return null;
        try {
            return new BigDecimal(String.valueOf(v).trim()).intValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int integer(String k, int def) {
        Integer v = integer(k);
        return v == null ? def : v;
    }

    public Double dbl(String k) {
        Object v = params.get(k);
        if (v == null) return null;
        try {
            return Double.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A parameter the call cannot do without. */
    public String required(String k, String message) {
        String v = str(k);
        if (v == null || v.trim().isEmpty()) throw StubServer.Fail.invalid(message);
        return v.trim();
    }

    public String token() {
        String t = headers.getFirst("Authorization-app");
        if (t == null) {
            t = headers.getFirst("Authorization");
            if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        }
        if (t == null) t = headers.getFirst("token");
        return t == null || t.isEmpty() || "null".equals(t) ? null : t.trim();
    }

    /** The logged-in user's id, or null. */
    public Integer userId() {
        String t = token();
        return t == null ? null : store.userIdOf(t);
    }

    /** The logged-in user; answers 4001 未登录 when there is none. */
    public JSONObject user() {
        Integer id = userId();
        JSONObject u = id == null ? null : store.find("users", "userId", id);
        if (u == null) throw new StubServer.Fail(StubServer.CODE_NOT_LOGIN, "未登录");
        return u;
    }
}
