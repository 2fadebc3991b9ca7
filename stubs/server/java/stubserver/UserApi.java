// Backend replacement for the app's server: the user service (user/app/...) and the SMS and message service
// (ssm/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
        rt.on("ssm/ssm/sendRegisterCode", r -> sendCode(r, "register"));
        rt.on("ssm/ssm/sendPasswordCode", r -> sendCode(r, "password"));
        rt.on("user/app/user/register", UserApi::register);
        rt.on("user/app/user/forgetPassword", UserApi::forgetPassword);
        rt.on("user/app/user/updateAccountPassword", UserApi::updateAccountPassword);
        rt.on("user/app/user/logout", UserApi::logout);
        rt.on("user/app/user/cancellation", UserApi::cancellation);
        rt.on("user/app/user/updateUser", UserApi::updateUser);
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

    /** Register with the code of sendRegisterCode; a number can hold one account only. */
    static Object register(Req r) {
        String mobile = r.required("userMobile", "请输入手机号");
        String code = r.required("code", "请输入验证码");
        Store s = r.store();
        if (s.userByMobile(mobile) != null) throw StubServer.Fail.invalid("该手机号已注册，请直接登录");
        s.useSms("register", mobile, code);
        s.userOrCreate(mobile);
        return null;
    }

    /**
     * Reset a forgotten password. The code is the one of sendPasswordCode; the app's reset screen asks for it
     * through sendLoginCode, so a login code for the number counts too.
     */
    static Object forgetPassword(Req r) {
        return setPassword(r, true);
    }

    /** Set (after one-click login) or change the password, with the code of sendPasswordCode. */
    static Object updateAccountPassword(Req r) {
        return setPassword(r, false);
    }

    /** The password of userMobile becomes loginPasswd, with a code of sendPasswordCode (or, if so, of sendLoginCode). */
    private static Object setPassword(Req r, boolean loginCodeToo) {
        String mobile = r.required("userMobile", "请输入手机号");
        String password = r.required("loginPasswd", "请输入新的登录密码");
        String code = r.required("code", "请输入验证码");
        Store s = r.store();
        JSONObject u = s.userByMobile(mobile);
        if (u == null) throw StubServer.Fail.invalid("该手机号未注册");
        try {
            s.useSms("password", mobile, code);
        } catch (StubServer.Fail f) {
            if (!loginCodeToo) throw f;
            s.useSms("login", mobile, code);
        }
        if (password.length() < 8) throw StubServer.Fail.invalid("密码长度至少8个字符");
        u.put("passwordHash", Store.hash(password));
        return null;
    }

    /** Log out: the token stops working. */
    static Object logout(Req r) {
        r.user();
        r.store().revokeToken(r.token());
        return null;
    }

    /** Cancel the account: the user row goes, and with it every session of the user. */
    static Object cancellation(Req r) {
        JSONObject u = r.user();
        r.store().table("users").remove(u);
        r.store().revokeToken(r.token());
        return null;
    }

    /** Partial profile update: absent fields stay as they are. */
    static Object updateUser(Req r) {
        JSONObject u = r.user();
        if (r.has("userName")) u.put("userName", r.str("userName"));
        if (r.has("userEmail")) u.put("userEmail", r.str("userEmail"));
        if (r.has("userSex")) {
            int sex = r.integer("userSex", 0);
            if (sex != 1 && sex != 2) throw StubServer.Fail.invalid("性别只能为男或女");
            u.put("userSex", sex);
        }
        if (r.has("userAge")) u.put("userAge", r.integer("userAge"));
        if (r.has("headImage")) u.put("headImage", r.str("headImage"));
        return null;
    }

    static Object userSelectById(Req r) {
        JSONObject u = r.user();
        JSONObject d = Rows.copy(u, "userId", "userName", "userMobile", "userEmail", "userSex", "userAge", "headImage",
                "isVerifyIdentity", "createTime");
        if (d.get("isVerifyIdentity") == null) d.put("isVerifyIdentity", 0);
        if (d.getIntValue("isVerifyIdentity") == 1) {
            for (String k : new String[]{"personName", "idCard", "certMobile", "certType"}) d.put(k, encrypt(u.getString(k)));
        }
        return d;
    }

    /**
     * A real-name field as the app's UserInfoAES decrypts it: AES/ECB/PKCS5Padding in Base64, the key the first 16
     * bytes of SHA-256 of the key the app names (USER_INFO_AES_KEY, a placeholder).
     */
    static String encrypt(String plain) {
        if (plain == null) return null;
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest("YOUR_USER_INFO_AES_KEY".getBytes(StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
