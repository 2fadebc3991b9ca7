// Backend replacement for the app's server: the service check (order/app/device/...: the devices that carry a
// user's samples, the certificates of the user's service records) and the business scopes of the service
// outlets. Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ServiceApi {
    private ServiceApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("user/app/tblBusinessScopeType/getTblBusinessScopeTypeList", ServiceApi::scopeTypes);
        rt.on("order/app/device/getDeviceInfoList", ServiceApi::deviceList);
        rt.on("order/app/device/getDeviceInfo", ServiceApi::deviceInfo);
        rt.on("order/app/device/getCertificate", ServiceApi::certificates);
    }

    /** The business scopes the outlets can be filtered by. */
    static Object scopeTypes(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Rows.rows(r.store().table("businessScopeTypes"))) out.add(Rows.copy(t, "businessScopeTypeId", "typeName"));
        return out;
    }

    /** The signed-in user's transport devices. */
    static Object deviceList(Req r) {
        int uid = r.user().getIntValue("userId");
        JSONArray out = new JSONArray();
        for (JSONObject d : r.store().where("devices", "userId", uid)) out.add(Rows.copy(d, "orderNo", "address"));
        return out;
    }

    /** One device of the signed-in user by its order number. */
    static Object deviceInfo(Req r) {
        int uid = r.user().getIntValue("userId");
        JSONObject d = r.store().find("devices", "orderNo", r.required("orderNo", "订单号不能为空"));
        if (d == null || d.getIntValue("userId") != uid) throw StubServer.Fail.invalid("设备不存在");
        return Rows.copy(d, "orderNo", "address", "temperature", "status", "updateTime");
    }

    /** The certificate images of the signed-in user's service records (CellsApi), under data.data. */
    static Object certificates(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject rec : r.store().where("cellsRecords", "userId", r.user().getIntValue("userId"))) {
            for (JSONObject c : r.store().where("cellsCertificates", "businessId", rec.get("businessId"))) {
                JSONObject f = new JSONObject(true);
                f.put("fileUrl", c.getString("certificateUrl"));
                out.add(f);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("data", out);
        return d;
    }
}
