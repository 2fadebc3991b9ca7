// Backend replacement for the app's server: the mall (product lists, detail, specs and SKUs, reviews, product
// collections, shops and their subscriptions, the mall search, share texts and the page of their link). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MallApi {
    private MallApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("consult/app/tblBannerSys/getAllProductBanner", r -> ConsultApi.banners(r, "allProduct"));
        rt.on("consult/app/tblBannerSys/getEnterProductBanner", r -> ConsultApi.banners(r, "enterProduct"));
        rt.on("consult/app/tblBannerSys/getDirectProductBanner", r -> ConsultApi.banners(r, "directProduct"));
        rt.on("consult/app/AppShopBanner/getAppShopBannerList", MallApi::shopBanners);
        rt.on("product/app/tblProductType/productTypeAppList", MallApi::productTypes);
        rt.on("product/app/tblProduct/productList", MallApi::productList);
        rt.on("product/app/tblProduct/getProductDetail/{productId}", MallApi::productDetail);
        rt.on("product/app/tblProductSku/skuAndSpecsList", MallApi::skuAndSpecs);
        rt.on("product/app/tblProductSku/getSkuPrice", MallApi::skuPrice);
        rt.on("product/app/productEvaluation/getPageListByProductId", MallApi::evaluationsOfProduct);
        rt.on("product/app/tblProductCollec/saveAppUserCollectProduct", MallApi::collect);
        rt.on("product/app/tblProductCollec/appUserUnCollectProduct", MallApi::unCollect);
        rt.on("product/app/tblProductCollec/appUserCollectProductListPage", MallApi::collections);
        rt.on("user/app/tblDataShop/selectShopByIdFindProduct", MallApi::shopHome);
        rt.on("user/app/tblDataShop/getShopPhoneAndShopCodeByShopId", MallApi::shopContact);
        rt.on("user/app/tblDataShop/getShopProductByShopId", MallApi::shopProducts);
        rt.on("user/app/tblDataShop/getShopProductByProductName", MallApi::shopSearch);
        rt.on("user/app/ShopLabelProduct/getShopLabelProductByAppShopLabelId", MallApi::labelProducts);
        rt.on("user/app/tblDataShop/getShopCollectionByUserId", MallApi::subscribedShops);
        rt.on("user/app/AppShopCollection/addAppShopCollection", MallApi::subscribe);
        rt.on("user/app/AppShopCollection/deleteAppShopCollection", MallApi::unsubscribe);
        rt.on("user/app/tblAppShareElements/encryptZsyElements", MallApi::shareText);
        rt.page("share", MallApi::sharePage);
        rt.on("data/app/homePageSearch/homePageSearchByPageToEs", MallApi::mallSearch);
        rt.on("user/app/resourcesLab/getLabByType/{type}", MallApi::resourceLabs);
        rt.on("user/app/resourcesLab/getResourcesPageList", MallApi::resources);
    }

    // ---- products ----

    static JSONObject product(Store s, Object productId) {
        return productId == null ? null : s.find("products", "productId", productId);
    }

    /** The product card the list adapters read. */
    static JSONObject card(Store s, JSONObject p) {
        JSONObject o = Rows.copy(p, "productId", "cateId", "productStatus", "shopId", "productName", "productSubtitle",
                "productMainimage", "productPrice", "productDetail", "productSalesNb", "sellType");
        JSONObject shop = s.find("shops", "shopId", p.get("shopId"));
        o.put("shopName", shop == null ? null : shop.getString("shopName"));
        return o;
    }

    static Object productTypes(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : Rows.rows(r.store().table("productTypes"))) out.add(Rows.copy(t, "proTypeId", "typeName"));
        return out;
    }

    /** Products on sale, by category (cateId) or by the kind of shop (shopType 1 direct-run, 2 settled). */
    static Object productList(Req r) {
        Store s = r.store();
        Integer cateId = r.integer("cateId");
        Integer shopType = r.integer("shopType");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : Rows.sorted(Rows.rows(s.table("products")))) {
            if (!ProductApi.onSale(p)) continue;
            if (cateId != null && cateId != p.getIntValue("cateId")) continue;
            if (shopType != null) {
                JSONObject shop = s.find("shops", "shopId", p.get("shopId"));
                if (shop == null || shopType != shop.getIntValue("shopType")) continue;
            }
            all.add(card(s, p));
        }
        return Rows.page(all, r.integer("pageIndex"), shopType != null && !r.has("pageSize") ? Integer.valueOf(100) : r.integer("pageSize"));
    }

    /** The product under data.data, with its pictures, the user's collect flag and the first review threads. */
    static Object productDetail(Req r) {
        Store s = r.store();
        JSONObject p = product(s, r.integer("productId"));
        if (p == null) throw StubServer.Fail.invalid("商品不存在");
        JSONObject o = card(s, p);
        o.put("freightType", p.get("freightType"));
        o.put("freightMoney", p.get("freightMoney"));
        o.put("umbilical", p.get("umbilical"));
        Integer uid = r.userId();
        o.put("collectFlag", uid != null && collectionOf(s, uid, p.getIntValue("productId")) != null ? 1 : 0);
        JSONArray files = new JSONArray();
        files.add(path(p.getString("productMainimage")));
        o.put("tblProductFiles", files);
        JSONArray sub = new JSONArray();
        sub.add(path(p.getString("productMainimage").replace(".png", "_detail.png")));
        o.put("tblProductFilesSubimage", sub);
        List<JSONArray> threads = threads(s, p.getIntValue("productId"), null);
        JSONObject ev = new JSONObject(true);
        ev.put("evaluationsNum", threads.size());
        JSONArray few = new JSONArray();
        for (JSONArray t : threads.subList(0, Math.min(2, threads.size()))) few.add(thread(t));
        ev.put("oneEvaluationsList", few);
        o.put("productEvaluaRespones", ev);
        JSONObject data = new JSONObject();
        data.put("data", o);
        return data;
    }

    private static JSONObject path(String storagePath) {
        JSONObject f = new JSONObject();
        f.put("storagePath", storagePath);
        return f;
    }

    /** Spec groups of a product, each with its values. */
    static Object skuAndSpecs(Req r) {
        Store s = r.store();
        Integer productId = r.integer("productId");
        if (product(s, productId) == null) throw StubServer.Fail.invalid("商品不存在");
        JSONArray out = new JSONArray();
        for (JSONObject g : s.where("specs", "productId", productId)) {
            JSONObject o = Rows.copy(g, "productSpecsId", "productSpecsName");
            JSONArray values = new JSONArray();
            for (Object x : g.getJSONArray("values")) {
                JSONObject v = (JSONObject) x;
                JSONObject vo = Rows.copy(v, "specsValueId", "specsValueName");
                vo.put("specsId", g.get("productSpecsId"));
                vo.put("specsName", g.get("productSpecsName"));
                vo.put("stock", stockOfValue(s, v.getIntValue("specsValueId")));
                values.add(vo);
            }
            o.put("skuAndSpecsValueResponseList", values);
            out.add(o);
        }
        return out;
    }

    private static int stockOfValue(Store s, int specsValueId) {
        int stock = 0;
        for (JSONObject k : Rows.rows(s.table("skus"))) if (k.getJSONArray("specsValueIds").contains(specsValueId)) stock += k.getIntValue("stock");
        return stock;
    }

    /** The SKU whose spec values include all the chosen ones (a JSON array of specsValueIds). */
    static Object skuPrice(Req r) {
        if (r.list == null || r.list.isEmpty()) throw StubServer.Fail.invalid("请选择规格");
        Set<Integer> chosen = new HashSet<>();
        for (Object x : r.list) chosen.add(Integer.valueOf(String.valueOf(x)));
        for (JSONObject k : Rows.rows(r.store().table("skus"))) {
            Set<Integer> has = new HashSet<>();
            for (Object x : k.getJSONArray("specsValueIds")) has.add(((Number) x).intValue());
            if (has.containsAll(chosen)) return Rows.copy(k, "productPrice", "stock", "skuId");
        }
        throw StubServer.Fail.invalid("该规格不存在");
    }

    static JSONObject sku(Store s, Object skuId) {
        return skuId == null ? null : s.find("skus", "skuId", skuId);
    }

    /** The names of a SKU's spec values. */
    static JSONArray specsValueNames(Store s, JSONObject sku) {
        JSONArray names = new JSONArray();
        if (sku == null) return names;
        for (Object id : sku.getJSONArray("specsValueIds")) {
            for (JSONObject g : s.where("specs", "productId", sku.get("productId"))) {
                for (Object x : g.getJSONArray("values")) {
                    JSONObject v = (JSONObject) x;
                    if (String.valueOf(id).equals(v.getString("specsValueId"))) names.add(v.getString("specsValueName"));
                }
            }
        }
        return names;
    }

    // ---- reviews: a thread is a main review (parentId null) and its follow-ups and replies ----

    static List<JSONArray> threads(Store s, int productId, Integer grade) {
        List<JSONArray> out = new ArrayList<>();
        List<JSONObject> all = s.where("evaluations", "productId", productId);
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject main = all.get(i);
            if (main.get("parentId") != null) continue;
            if (grade != null && grade != main.getIntValue("grade")) continue;
            JSONArray t = new JSONArray();
            t.add(main);
            for (JSONObject e : all) if (main.getString("evaluationId").equals(e.getString("parentId"))) t.add(e);
            out.add(t);
        }
        return out;
    }

    static JSONObject thread(JSONArray entries) {
        JSONArray list = new JSONArray();
        for (Object x : entries) {
            JSONObject e = (JSONObject) x;
            JSONObject o = Rows.copy(e, "evaluationId", "evaluationType", "headImage", "anonymousFlag", "userName", "createTime",
                    "grade", "evaluationContent", "skuValuesName");
            o.put("productEvaluationImages", evaluationImages(e));
            list.add(o);
        }
        JSONObject t = new JSONObject();
        t.put("productEvaluations", list);
        return t;
    }

    /** A review entry's pictures as the app reads them: [{imageUrl}]. */
    static JSONArray evaluationImages(JSONObject e) {
        JSONArray images = new JSONArray();
        if (e.getJSONArray("images") != null) {
            for (Object url : e.getJSONArray("images")) {
                JSONObject im = new JSONObject();
                im.put("imageUrl", url);
                images.add(im);
            }
        }
        return images;
    }

    /** Review threads of a product, newest first, filtered by grade (3 good, 2 medium, 1 bad); under data.data. */
    static Object evaluationsOfProduct(Req r) {
        Integer productId = r.integer("productId");
        if (productId == null) throw StubServer.Fail.invalid("商品ID不能为空");
        List<JSONObject> all = new ArrayList<>();
        for (JSONArray t : threads(r.store(), productId, r.integer("grade"))) all.add(thread(t));
        JSONObject data = new JSONObject();
        data.put("data", Rows.page(all, r.integer("pageIndex"), r.integer("pageSize")));
        return data;
    }

    // ---- product collections ----

    static JSONObject collectionOf(Store s, int userId, int productId) {
        for (JSONObject c : s.where("productCollections", "userId", userId)) if (c.getIntValue("productId") == productId) return c;
        return null;
    }

    static Object collect(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        JSONObject p = product(s, r.integer("productId"));
        if (p == null) throw StubServer.Fail.invalid("商品不存在");
        if (collectionOf(s, uid, p.getIntValue("productId")) == null) {
            JSONObject c = new JSONObject(true);
            c.put("tblProductCollecId", s.nextId("productCollections", "tblProductCollecId"));
            c.put("userId", uid);
            c.put("productId", p.getIntValue("productId"));
            c.put("createTime", Store.now());
            s.table("productCollections").add(c);
        }
        return null;
    }

    /** unCollectFlag 2: by productId; 1: by the list of collection ids. */
    static Object unCollect(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        String flag = r.str("unCollectFlag");
        if ("2".equals(flag)) {
            Integer productId = r.integer("productId");
            JSONObject c = productId == null ? null : collectionOf(s, uid, productId);
            if (c != null) s.table("productCollections").remove(c);
        } else if ("1".equals(flag)) {
            JSONArray ids = r.params.getJSONArray("tblProductCollecIdList");
            if (ids == null || ids.isEmpty()) throw StubServer.Fail.invalid("请选择要取消收藏的商品");
            for (JSONObject c : s.where("productCollections", "userId", uid)) {
                if (ids.contains(c.getIntValue("tblProductCollecId"))) s.table("productCollections").remove(c);
            }
        } else {
            throw StubServer.Fail.invalid("unCollectFlag参数错误");
        }
        return null;
    }

    static Object collections(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> mine = s.where("productCollections", "userId", uid);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject p = product(s, mine.get(i).get("productId"));
            if (p == null) continue;
            JSONObject o = card(s, p);
            o.put("tblProductCollecId", mine.get(i).get("tblProductCollecId"));
            all.add(o);
        }
        return Rows.page(all, r.integer("pageIndex"), r.integer("pageSize"));
    }

    // ---- shops ----

    static JSONObject shop(Req r) {
        JSONObject shop = r.store().find("shops", "shopId", r.integer("shopId"));
        if (shop == null) throw StubServer.Fail.invalid("店铺不存在");
        return shop;
    }

    static boolean subscribed(Store s, Integer userId, int shopId) {
        if (userId == null) return false;
        for (JSONObject c : s.where("shopCollections", "userId", userId)) if (c.getIntValue("shopId") == shopId) return true;
        return false;
    }

    static List<JSONObject> productsOfShop(Store s, int shopId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Rows.sorted(s.where("products", "shopId", shopId))) if (ProductApi.onSale(p)) out.add(card(s, p));
        return out;
    }

    static Object shopHome(Req r) {
        Store s = r.store();
        JSONObject shop = shop(r);
        int shopId = shop.getIntValue("shopId");
        JSONObject o = Rows.copy(shop, "shopId", "shopName", "shopImage", "detail", "shopBackground", "shopScore", "productType");
        o.put("shopContent", "<p>" + shop.getString("detail") + "</p>");
        o.put("shopCollection", subscribed(s, r.userId(), shopId) ? 1 : 0);
        o.put("productSpuList", Rows.page(productsOfShop(s, shopId), r.integer("pageIndex"), r.integer("pageSize")).get("records"));
        JSONArray labels = new JSONArray();
        for (JSONObject l : s.where("shopLabels", "shopId", shopId)) labels.add(Rows.copy(l, "appShopLabelId", "labelName"));
        o.put("appShopLabelList", labels);
        return o;
    }

    static Object shopContact(Req r) {
        return Rows.copy(shop(r), "contactQrCode", "managerMobile", "shopWx");
    }

    static Object shopProducts(Req r) {
        return new JSONArray(new ArrayList<>(productsOfShop(r.store(), shop(r).getIntValue("shopId"))));
    }

    static Object shopSearch(Req r) {
        String name = r.str("productName");
        JSONArray out = new JSONArray();
        for (JSONObject p : productsOfShop(r.store(), shop(r).getIntValue("shopId"))) {
            if (name == null || p.getString("productName").contains(name)) out.add(p);
        }
        return out;
    }

    static Object labelProducts(Req r) {
        Store s = r.store();
        JSONObject label = s.find("shopLabels", "appShopLabelId", r.integer("appShopLabelId"));
        if (label == null) throw StubServer.Fail.invalid("标签不存在");
        JSONArray out = new JSONArray();
        for (Object id : label.getJSONArray("productIds")) {
            JSONObject p = product(s, id);
            if (p != null && ProductApi.onSale(p)) out.add(card(s, p));
        }
        return out;
    }

    static Object shopBanners(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject b : r.store().where("shopBanners", "shopId", r.integer("shopId"))) {
            out.add(Rows.copy(b, "shopId", "imageUrl", "shopBannerName", "urlType", "jumpUrl"));
        }
        return out;
    }

    static Object subscribedShops(Req r) {
        Store s = r.store();
        JSONArray out = new JSONArray();
        for (JSONObject c : s.where("shopCollections", "userId", r.user().getIntValue("userId"))) {
            JSONObject shop = s.find("shops", "shopId", c.get("shopId"));
            if (shop != null) out.add(Rows.copy(shop, "shopId", "shopName", "shopImage"));
        }
        return out;
    }

    static Object subscribe(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        int shopId = shop(r).getIntValue("shopId");
        if (!subscribed(s, uid, shopId)) {
            JSONObject c = new JSONObject(true);
            c.put("userId", uid);
            c.put("shopId", shopId);
            c.put("createTime", Store.now());
            s.table("shopCollections").add(c);
        }
        return null;
    }

    static Object unsubscribe(Req r) {
        Store s = r.store();
        int uid = r.user().getIntValue("userId");
        int shopId = shop(r).getIntValue("shopId");
        for (JSONObject c : s.where("shopCollections", "userId", uid)) {
            if (c.getIntValue("shopId") == shopId) s.table("shopCollections").remove(c);
        }
        return null;
    }

    // ---- share ----

    /** The text shared to WeChat: the product and a link carrying it and the sharing user's recommend code. */
    static Object shareText(Req r) {
        Store s = r.store();
        if (!"2".equals(r.str("type"))) throw StubServer.Fail.invalid("不支持的分享类型");
        JSONObject p = product(s, r.integer("id"));
        if (p == null) throw StubServer.Fail.invalid("商品不存在");
        String link = r.base + "/share?product=" + p.getIntValue("productId");
        Integer uid = r.userId();
        if (uid != null) link += "&recommendCode=" + recommendCode(s, uid);
        return "【再生云】" + p.getString("productName") + " ￥" + String.format("%.2f", p.getDoubleValue("productPrice"))
                + "\n" + p.getString("productSubtitle") + "\n点击查看：" + link;
    }

    /** The shared link opened in a browser (where the app is installed, its filter takes the link): the product it names. */
    static Object sharePage(Req r) {
        JSONObject p = product(r.store(), r.integer("product"));
        return FddApi.page("再生云", p == null ? "<p>商品不存在</p>" : "<p>" + p.getString("productName") + "</p><p>请在再生云App中查看</p>");
    }

    /** The user's recommend code, minted on the first share. */
    static String recommendCode(Store s, int userId) {
        JSONObject c = s.find("shareCodes", "userId", userId);
        if (c == null) {
            c = new JSONObject(true);
            c.put("userId", userId);
            c.put("recommendCode", String.format("ZSY%06d", 100000 + s.nextId("shareCodes", "userId") * 7919 % 900000 + userId));
            s.table("shareCodes").add(c);
        }
        return c.getString("recommendCode");
    }

    // ---- mall search (type 1): goods and shops whose names contain the title; the first page goes into the history ----

    static Object mallSearch(Req r) {
        Store s = r.store();
        String title = r.str("title") == null ? "" : r.str("title").trim();
        Integer uid = r.userId();
        List<JSONObject> spus = new ArrayList<>();
        for (JSONObject p : Rows.sorted(Rows.rows(s.table("products")))) {
            if (ProductApi.onSale(p) && (p.getString("productName").contains(title) || p.getString("productSubtitle").contains(title))) {
                JSONObject o = card(s, p);
                o.put("searchJumpType", 1);
                spus.add(o);
            }
        }
        JSONArray shops = new JSONArray();
        for (JSONObject shop : Rows.sorted(Rows.rows(s.table("shops")))) {
            if (!shop.getString("shopName").contains(title)) continue;
            JSONObject o = Rows.copy(shop, "shopId", "shopName", "shopImage", "detail", "shopType");
            o.put("shopScore", shop.getDouble("shopScore"));   // the store row casts it to a Double
            o.put("collectionFlag", subscribed(s, uid, shop.getIntValue("shopId")) ? 1 : 0);
            shops.add(o);
        }
        int pageIndex = Math.max(1, r.integer("pageIndex", 1));
        int pageSize = Math.max(1, r.integer("pageSize", 10));
        if (!title.isEmpty() && pageIndex == 1) SearchApi.record(r, title, 1);
        JSONObject page = Rows.page(spus, pageIndex, pageSize);
        JSONObject row = new JSONObject(true);
        row.put("appConsultList", new JSONArray());
        row.put("tblDataShopList", pageIndex == 1 ? shops : new JSONArray());
        row.put("tblProductSpuList", page.get("records"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        JSONObject data = new JSONObject(true);
        data.put("pageIndex", pageIndex);
        data.put("total", spus.size() + shops.size());
        data.put("pageSize", pageSize);
        data.put("pageCount", Math.max(1, page.getIntValue("pages")));
        data.put("beginPos", (pageIndex - 1) * pageSize);
        data.put("rows", rows);
        return data;
    }

    // ---- resource directories of the hot-product page (1 细胞公司, 2 网点查询, 3 合作医院) ----

    static Object resourceLabs(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject l : r.store().where("resourceLabs", "resourceType", r.integer("type"))) out.add(Rows.copy(l, "resourcesLabId", "labName"));
        return out;
    }

    /** Resources of a type, by label, name and region, nearest first, with their distance in metres. */
    static Object resources(Req r) {
        Integer type = r.integer("resourceType");
        if (type == null) throw StubServer.Fail.invalid("资源类型不能为空");
        Integer labId = r.integer("resourcesLabId");
        String name = r.str("customerName");
        Double lat = r.dbl("latitude");
        Double lon = r.dbl("longitude");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject x : r.store().where("resources", "resourceType", type)) {
            if (labId != null && labId != -1 && labId != x.getIntValue("resourcesLabId")) continue;
            if (name != null && !x.getString("customerName").contains(name)) continue;
            boolean inRegion = true;
            for (String k : new String[]{"province", "city", "county"}) if (r.str(k) != null && !r.str(k).equals(x.getString(k))) inRegion = false;
            if (!inRegion) continue;
            JSONObject o = Rows.copy(x, "customerName", "address", "companyPhoneNum", "skipType", "skipUrl");
            o.put("latitude", x.getString("latitude"));
            o.put("longitude", x.getString("longitude"));
            o.put("distance", Rows.distance(lat, lon, x.getDouble("latitude"), x.getDouble("longitude")));
            all.add(o);
        }
        all.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        return Rows.page(all, r.integer("pageIndex"), r.integer("pageSize"));
    }
}
