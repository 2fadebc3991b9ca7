// Backend replacement for the app's server: the product service (product/app/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ProductApi {
    private ProductApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("product/app/tblProductRecommend/productRecommendAppList", ProductApi::productRecommend);
        rt.on("product/app/tblProductRecommend/shopRecommendAppList", ProductApi::shopRecommend);
    }

    static boolean onSale(JSONObject p) {
        return p.getIntValue("productStatus") != 5;
    }

    /**
     * Recommended products on sale. The app reads this through Gson's untyped map (numbers become 12.0) and then
     * fastjson, so the numbers go out as text.
     */
    static Object productRecommend(Req r) {
        Store s = r.store();
        JSONArray out = new JSONArray();
        for (JSONObject p : Rows.sorted(s.where("products", "recommend", true))) {
            if (!onSale(p)) continue;
            JSONObject o = Rows.copy(p, "productName", "productSubtitle", "productMainimage", "productDetail");
            o.put("productId", p.getString("productId"));
            o.put("shopId", p.getString("shopId"));
            o.put("sellType", p.getString("sellType"));
            o.put("productStatus", p.getString("productStatus"));
            o.put("productPrice", String.format("%.2f", p.getDoubleValue("productPrice")));
            JSONObject shop = s.find("shops", "shopId", p.get("shopId"));
            o.put("shopName", shop == null ? null : shop.getString("shopName"));
            out.add(o);
        }
        return out;
    }

    static Object shopRecommend(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject shop : Rows.sorted(r.store().where("shops", "recommend", true))) {
            out.add(Rows.copy(shop, "shopId", "shopName", "shopImage", "detail"));
        }
        return out;
    }
}
