// Backend replacement for the app's server: its state in memory, seeded from seed.json. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows (users, shops, products, banners, consults, messages, ...) as the seed file lays them out,
 * plus the sessions (token to user) and the SMS codes sent. Callers hold the store's lock (the server does for
 * every request; the server's test helpers do too).
 */
public final class Store {
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    private final JSONObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    /** purpose + ":" + mobile -> {code, expires, used} */
    private final Map<String, JSONObject> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JSONObject data) {
        this.data = data;
        for (Object o : table("users")) {
            JSONObject u = (JSONObject) o;
            String pw = (String) u.remove("password");
            if (pw != null) u.put("passwordHash", hash(pw));
        }
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json not on the class path");
            return new Store(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tables ----

    /** The rows of a table; an unknown table starts empty. */
    public JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) data.put(name, t = new JSONArray());
        return t;
    }

    /** A single seeded object (e.g. productPopular), or null. */
    public JSONObject object(String name) {
        return data.getJSONObject(name);
    }

    /** Rows whose field equals the value (compared as text, so 3 and "3" match). */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(field))) out.add(row);
        }
        return out;
    }

    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest id in the table. */
    public int nextId(String table, String idField) {
        int max = 0;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getIntValue(idField));
        return max + 1;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and sessions ----

    public JSONObject userByMobile(String mobile) {
        return find("users", "userMobile", mobile);
    }

    /** The user of a mobile; a new number gets an account, as the first SMS login makes one. */
    public JSONObject userOrCreate(String mobile) {
        JSONObject u = userByMobile(mobile);
        if (u != null) return u;
        u = new JSONObject(true);
        u.put("userId", nextId("users", "userId"));
        u.put("userMobile", mobile);
        u.put("userName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("userSex", 1);
        u.put("headImage", "1");
        u.put("isVerifyIdentity", 0);
        u.put("createTime", now());
        table("users").add(u);
        return u;
    }

    public String issueToken(int userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), userId);
        return sb.toString();
    }

    /** Ends a session (log out, account cancelled). */
    public void revokeToken(String token) {
        if (token != null) tokens.remove(token);
    }

    public Integer userIdOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public boolean passwordMatches(JSONObject user, String password) {
        String h = user.getString("passwordHash");
        return h != null && h.equals(hash(password));
    }

    static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SMS codes (the server stands in for the SMS gateway and logs what it would send) ----

    public String sendSms(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject c = new JSONObject();
        c.put("code", code);
        c.put("expires", System.currentTimeMillis() + SMS_VALID_MILLIS);
        smsCodes.put(purpose + ":" + mobile, c);
        lastSms.put(mobile, code);
        System.out.println("[SMS] purpose=" + purpose + " mobile=" + mobile + " code=" + code);
        return code;
    }

    /** Checks and uses up a code; throws the failure the app shows. */
    public void useSms(String purpose, String mobile, String code) {
        JSONObject c = smsCodes.get(purpose + ":" + mobile);
        if (c == null || !c.getString("code").equals(code)) throw StubServer.Fail.invalid("验证码错误");
        if (c.getLongValue("expires") < System.currentTimeMillis()) throw StubServer.Fail.invalid("验证码已过期，请重新获取");
        smsCodes.remove(purpose + ":" + mobile);
    }

    public String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    // ---- messages ----

    public int addMessage(int userId, String title, String body) {
        JSONObject m = new JSONObject(true);
        int id = nextId("messages", "gtUserMessageRecordId");
        m.put("gtUserMessageRecordId", id);
        m.put("userId", userId);
        m.put("title", title);
        m.put("body", body);
        m.put("isRead", 0);
        m.put("createTime", now());
        table("messages").add(m);
        return id;
    }
}
