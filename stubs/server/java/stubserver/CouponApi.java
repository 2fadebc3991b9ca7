// Backend replacement for the app's server: the coupon centre and the user's coupons (coupon/app/...), the points
// balance and the daily sign-in (points/app/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CouponApi {
    private CouponApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("coupon/app/tblUserCouponCentre/getCouponCentreByUser", CouponApi::centre);
        rt.on("coupon/app/tblUserCoupon/getUserCouponByRecord", CouponApi::claim);
        rt.on("coupon/app/tblUserCoupon/userCouponAppPage", CouponApi::myCoupons);
        rt.on("points/app/userPoints/getUserPoints", CouponApi::points);
        rt.on("points/app/tblUserSign/appSignInData", CouponApi::signInData);
        rt.on("points/app/tblUserSign/userSignIn", CouponApi::signIn);
    }

    // ---- coupons ----

    static boolean claimed(Store s, int userId, int centreId) {
        for (JSONObject c : s.where("userCoupons", "userId", userId)) if (c.getIntValue("userCouponCentreId") == centreId) return true;
        return false;
    }

    /** The coupon centre; status 2 = this user can claim it, 3 = already claimed. */
    static Object centre(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : Rows.rows(s.table("couponCentre"))) {
            JSONObject o = Rows.copy(c, "userCouponCentreId", "couponName", "couponAmount");
            JSONObject shop = s.find("shops", "shopId", c.get("shopId"));
            o.put("shopName", shop == null ? null : shop.getString("shopName"));
            o.put("status", claimed(s, uid, c.getIntValue("userCouponCentreId")) ? 3 : 2);
            all.add(o);
        }
        return Rows.page(all, r.integer("pageIndex"), r.integer("pageSize"));
    }

    static Object claim(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        JSONObject c = s.find("couponCentre", "userCouponCentreId", r.integer("userCouponCentreId"));
        if (c == null) throw StubServer.Fail.invalid("优惠券不存在");
        if (claimed(s, uid, c.getIntValue("userCouponCentreId"))) throw StubServer.Fail.invalid("您已领取过该优惠券");
        JSONObject u = new JSONObject(true);
        u.put("userCouponId", s.nextId("userCoupons", "userCouponId"));
        u.put("userId", uid);
        u.put("userCouponCentreId", c.get("userCouponCentreId"));
        u.put("couponName", c.get("couponName"));
        u.put("couponAmount", c.get("couponAmount"));
        u.put("shopId", c.get("shopId"));
        u.put("used", 0);
        u.put("createTime", Store.now());
        s.table("userCoupons").add(u);
        return null;
    }

    /** The user's coupons; isCanUse 1 = the unused ones. */
    static Object myCoupons(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        Integer canUse = r.integer("isCanUse");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject u : s.where("userCoupons", "userId", uid)) {
            if (canUse != null && canUse == 1 && u.getIntValue("used") != 0) continue;
            JSONObject o = Rows.copy(u, "userCouponId", "couponName", "couponAmount");
            JSONObject shop = s.find("shops", "shopId", u.get("shopId"));
            o.put("shopName", shop == null ? null : shop.getString("shopName"));
            all.add(o);
        }
        return Rows.page(all, r.integer("pageIndex"), r.integer("pageSize"));
    }

    // ---- points and sign-in ----

    static JSONObject account(Store s, int userId) {
        JSONObject a = s.find("userPoints", "userId", userId);
        if (a == null) {
            a = new JSONObject(true);
            a.put("userId", userId);
            a.put("points", 0);
            s.table("userPoints").add(a);
        }
        return a;
    }

    static Object points(Req r) {
        return account(r.store(), r.user().getIntValue("userId")).getIntValue("points");
    }

    /** The days this user signed in on. */
    static Set<String> days(Store s, int userId) {
        Set<String> out = new HashSet<>();
        for (JSONObject d : s.where("signIns", "userId", userId)) out.add(d.getString("date"));
        return out;
    }

    /** Consecutive signed days ending on the given day. */
    static int streak(Set<String> days, LocalDate end) {
        int n = 0;
        while (days.contains(end.minusDays(n).toString())) n++;
        return n;
    }

    /** The tile of today in the 7-day cycle (0..6). */
    static int todayIndex(Set<String> days, LocalDate today) {
        boolean signed = days.contains(today.toString());
        int run = signed ? streak(days, today) - 1 : streak(days, today.minusDays(1));
        return run % 7;
    }

    static Object signInData(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        LocalDate today = LocalDate.now();
        Set<String> days = days(s, uid);
        boolean signedToday = days.contains(today.toString());
        int idx = todayIndex(days, today);
        JSONArray rewards = s.table("signInRewards");
        String[] tips = {"第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天"};
        JSONArray list = new JSONArray();
        for (int i = 0; i < 7; i++) {
            JSONObject d = new JSONObject(true);
            d.put("isToday", i == idx ? 1 : 0);
            d.put("signInPoints", rewards.getIntValue(i));
            d.put("signInStatus", i < idx || (i == idx && signedToday) ? 1 : 0);
            d.put("signInTips", tips[i]);
            list.add(d);
        }
        JSONObject o = new JSONObject(true);
        o.put("userPoints", account(s, uid).getIntValue("points"));
        o.put("continueNumber", signedToday ? streak(days, today) : streak(days, today.minusDays(1)));
        o.put("totalNumber", days.size());
        o.put("todaySignInStatus", signedToday ? 1 : 0);
        o.put("signInList", list);
        return o;
    }

    /** Signs in for today: adds today's tile points to the balance; a second sign-in the same day fails. */
    static Object signIn(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        LocalDate today = LocalDate.now();
        Set<String> days = days(s, uid);
        if (days.contains(today.toString())) throw StubServer.Fail.invalid("今日已签到");
        int points = s.table("signInRewards").getIntValue(todayIndex(days, today));
        JSONObject d = new JSONObject(true);
        d.put("userId", uid);
        d.put("date", today.toString());
        d.put("signInPoints", points);
        s.table("signIns").add(d);
        JSONObject a = account(s, uid);
        a.put("points", a.getIntValue("points") + points);
        return null;
    }
}
