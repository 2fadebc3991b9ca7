// Backend replacement for the app's server: the shopping cart (product/app/tblShopCart/...). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {
    private CartApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("product/app/tblShopCart/selectShopCartList", CartApi::list);
        rt.on("product/app/tblShopCart/addShopCart", CartApi::add);
        rt.on("product/app/tblShopCart/updateShopCart", CartApi::update);
        rt.on("product/app/tblShopCart/deleteShopCart", CartApi::delete);
    }

    /** The user's cart rows joined with product and shop, grouped by shop in the order the shops were first added. */
    static Object list(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        Map<Integer, JSONObject> byShop = new LinkedHashMap<>();
        for (JSONObject c : s.where("cartRows", "userId", uid)) {
            JSONObject p = MallApi.product(s, c.get("productId"));
            if (p == null) continue;
            int shopId = p.getIntValue("shopId");
            JSONObject shop = s.find("shops", "shopId", shopId);
            JSONObject group = byShop.get(shopId);
            if (group == null) {
                group = new JSONObject(true);
                group.put("shopId", shopId);
                group.put("shopName", shop == null ? null : shop.getString("shopName"));
                group.put("freightMoney", p.getString("freightMoney"));
                group.put("freightType", p.getString("freightType"));
                group.put("note", null);
                group.put("shopCartRespones", new JSONArray());
                byShop.put(shopId, group);
            }
            JSONObject sku = MallApi.sku(s, c.get("skuId"));
            JSONObject row = Rows.copy(c, "carId", "userId", "productId", "productNumber", "isChoice", "skuId");
            row.put("productPrice", sku != null ? sku.get("productPrice") : p.get("productPrice"));
            row.put("shopName", group.get("shopName"));
            row.put("productMainimage", p.get("productMainimage"));
            row.put("shopId", shopId);
            row.put("productName", p.get("productName"));
            row.put("productSubtitle", p.get("productSubtitle"));
            row.put("specsValueNames", MallApi.specsValueNames(s, sku));
            row.put("sellType", p.get("sellType"));
            row.put("freightMoney", p.getString("freightMoney"));
            row.put("freightType", p.getString("freightType"));
            group.getJSONArray("shopCartRespones").add(row);
        }
        return new JSONArray(new java.util.ArrayList<>(byShop.values()));
    }

    /** Adds a SKU (the product's first one when none is given), or raises the count of the row already there. */
    static Object add(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        JSONObject p = MallApi.product(s, r.integer("productId"));
        if (p == null) throw StubServer.Fail.invalid("商品不存在");
        if (!ProductApi.onSale(p)) throw StubServer.Fail.invalid("该商品已下架");
        int number = r.integer("productNumber", 1);
        if (number < 1) throw StubServer.Fail.invalid("商品数量不能小于1");
        JSONObject sku = MallApi.sku(s, r.integer("skuId"));
        if (sku == null) {
            List<JSONObject> skus = s.where("skus", "productId", p.get("productId"));
            if (skus.isEmpty()) throw StubServer.Fail.invalid("该商品暂无规格");
            sku = skus.get(0);
        } else if (sku.getIntValue("productId") != p.getIntValue("productId")) {
            throw StubServer.Fail.invalid("规格与商品不符");
        }
        for (JSONObject c : s.where("cartRows", "userId", uid)) {
            if (c.getIntValue("skuId") == sku.getIntValue("skuId")) {
                c.put("productNumber", c.getIntValue("productNumber") + number);
                return null;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("carId", s.nextId("cartRows", "carId"));
        c.put("userId", uid);
        c.put("productId", p.getIntValue("productId"));
        c.put("skuId", sku.getIntValue("skuId"));
        c.put("productNumber", number);
        c.put("isChoice", 0);
        c.put("createTime", Store.now());
        s.table("cartRows").add(c);
        return null;
    }

    static JSONObject row(Req r, Object carId) {
        JSONObject c = carId == null ? null : r.store().find("cartRows", "carId", carId);
        if (c == null || c.getIntValue("userId") != r.user().getIntValue("userId")) throw StubServer.Fail.invalid("购物车商品不存在");
        return c;
    }

    static Object update(Req r) {
        JSONObject c = row(r, r.integer("carId"));
        Integer number = r.integer("productNumber");
        if (number == null || number < 1) throw StubServer.Fail.invalid("商品数量不能小于1");
        c.put("productNumber", number);
        return null;
    }

    /** Deletes the rows of a JSON array of carIds. */
    static Object delete(Req r) {
        if (r.list == null || r.list.isEmpty()) throw StubServer.Fail.invalid("请选择要删除的商品");
        for (Object id : r.list) r.store().table("cartRows").remove(row(r, id));
        return null;
    }
}
