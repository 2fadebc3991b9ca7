// Backend replacement for the app's server: the user service (user/app/...) and the SMS and message service
// (ssm/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class UserApi {
    private UserApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("ssm/ssm/sendLoginCode", r -> sendCode(r, "login"));
        rt.on("user/app/user/loginByCode", UserApi::loginByCode);
        rt.on("user/app/user/login", UserApi::login);
        rt.on("user/app/user/userSelectById", UserApi::userSelectById);
        rt.on("ssm/app/gtUserMessageRecord/getUserMessageRecordNotReadCount", UserApi::notReadCount);
        rt.on("user/app/tblDataCustomer/getAppCustomerList", UserApi::customerList);
    }

    /** The SMS senders take the mobile only; the code goes to the log (no gateway here). */
    static Object sendCode(Req r, String purpose) {
        String mobile = r.required("mobile", "请输入手机号");
        if (!mobile.matches("[1][3-9]\\d{9}")) throw StubServer.Fail.invalid("手机号格式不正确");
        r.store().sendSms(purpose, mobile);
        return null;
    }

    /** SMS login; a new number gets an account. data.token is a string. */
    static Object loginByCode(Req r) {
        String mobile = r.required("userMobile", "请输入手机号");
        String code = r.required("code", "请输入验证码");
        Store s = r.store();
        s.useSms("login", mobile, code);
        JSONObject u = s.userOrCreate(mobile);
        JSONObject d = new JSONObject(true);
        d.put("token", s.issueToken(u.getIntValue("userId")));
        return d;
    }

    /** Password login; data.token is {tokenName, tokenValue}, stored by the app under tokenName. */
    static Object login(Req r) {
        String name = r.required("loginName", "请输入账号");
        String password = r.required("loginPasswd", "请输入密码");
        Store s = r.store();
        JSONObject u = s.userByMobile(name);
        if (u != null && u.getString("passwordHash") == null) throw StubServer.Fail.invalid("该账号未设置密码，请使用验证码登录");
        if (u == null || !s.passwordMatches(u, password)) throw StubServer.Fail.invalid("账号或密码错误");
        JSONObject token = new JSONObject(true);
        token.put("tokenName", "Authorization-app");
        token.put("tokenValue", s.issueToken(u.getIntValue("userId")));
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        return d;
    }

    static Object userSelectById(Req r) {
        JSONObject u = r.user();
        JSONObject d = Rows.copy(u, "userId", "userName", "userMobile", "userEmail", "userSex", "userAge", "headImage",
                "isVerifyIdentity", "createTime");
        if (d.get("isVerifyIdentity") == null) d.put("isVerifyIdentity", 0);
        return d;
    }

    static Object notReadCount(Req r) {
        int uid = r.user().getIntValue("userId");
        int n = 0;
        for (JSONObject m : r.store().where("messages", "userId", uid)) if (m.getIntValue("isRead") == 0) n++;
        return n;
    }

    /** Service companies ("定制服务") nearest first, filtered by scope label and name. */
    static Object customerList(Req r) {
        Double lat = r.dbl("latitude"), lon = r.dbl("longitude");
        String label = r.str("label"), key = r.str("searchKey");
        Store s = r.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : Rows.rows(s.table("customers"))) {
            JSONArray scopes = c.getJSONArray("scopes");
            if (label != null && (scopes == null || !scopes.contains(label))) continue;
            if (key != null && !c.getString("customerName").contains(key)) continue;
            JSONObject o = Rows.copy(c, "customerId", "customerName", "logoUrl", "address", "companyLat", "companyLong",
                    "detailsUrl", "shopId", "shopName");
            o.put("distance", Rows.distance(lat, lon, c.getDouble("companyLat"), c.getDouble("companyLong")));
            JSONArray scopeList = new JSONArray();
            if (scopes != null) for (Object sc : scopes) {
                JSONObject x = new JSONObject();
                x.put("businessScopeName", sc);
                scopeList.add(x);
            }
            o.put("scopeList", scopeList);
            JSONObject shop = s.find("shops", "shopId", c.get("shopId"));
            if (shop != null) o.put("shopName", shop.getString("shopName"));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        return Rows.page(out, r.integer("pageIndex"), r.integer("pageSize"));
    }
}
