// Backend replacement for the app's server: the user's shipping addresses (user/app/tblUserAddress/...). Not part
// of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Addresses live in the table "addresses", one row per address with its owner's userId. isDefault is kept as the
 * list and checkout read it (1 default); the editors write 0 for default. A user has one default address.
 */
final class AddressApi {
    private AddressApi() {
    }

    static final String[] FIELDS = {"id", "shipName", "shipMobile", "shipProvince", "shipCity", "shipCounty", "shipAddress",
            "isDefault"};

    static void register(StubServer.Routes rt) {
        rt.on("user/app/tblUserAddress/selectUserAddressList", AddressApi::list);
        rt.on("user/app/tblUserAddress/addUserAddress", AddressApi::add);
        rt.on("user/app/tblUserAddress/updateUserAddress", AddressApi::update);
        rt.on("user/app/tblUserAddress/deleteUserAddress/{id}", AddressApi::delete);
    }

    static Object list(Req r) {
        int uid = r.user().getIntValue("userId");
        JSONArray out = new JSONArray();
        for (JSONObject a : r.store().where("addresses", "userId", uid)) out.add(Rows.copy(a, FIELDS));
        return out;
    }

    static Object add(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        JSONObject a = new JSONObject(true);
        a.put("id", s.nextId("addresses", "id"));
        a.put("userId", uid);
        fill(a, r);
        s.table("addresses").add(a);
        return null;
    }

    static Object update(Req r) {
        JSONObject a = own(r, r.required("id", "地址不存在"));
        fill(a, r);
        return null;
    }

    static Object delete(Req r) {
        JSONObject a = own(r, r.required("id", "地址不存在"));
        r.store().table("addresses").remove(a);
        return null;
    }

    /** The address of this id if it belongs to the logged-in user. */
    private static JSONObject own(Req r, String id) {
        int uid = r.user().getIntValue("userId");
        JSONObject a = r.store().find("addresses", "id", id);
        if (a == null || a.getIntValue("userId") != uid) throw StubServer.Fail.invalid("地址不存在");
        return a;
    }

    private static void fill(JSONObject a, Req r) {
        String name = r.required("shipName", "收货人不能为空");
        String mobile = r.required("shipMobile", "手机号码不能为空");
        if (!mobile.matches("[1][3456789]\\d{9}")) throw StubServer.Fail.invalid("请输入正确的手机号");
        a.put("shipName", name);
        a.put("shipMobile", mobile);
        a.put("shipProvince", r.str("shipProvince"));
        a.put("shipCity", r.str("shipCity"));
        a.put("shipCounty", r.str("shipCounty"));
        a.put("shipAddress", r.required("shipAddress", "详细地址不能为空"));
        a.put("isDefault", r.integer("isDefault", 1) == 0 ? 1 : 0);
        if (a.getIntValue("isDefault") == 1) {
            for (JSONObject o : r.store().where("addresses", "userId", a.get("userId"))) if (o != a) o.put("isDefault", 0);
        }
    }
}
