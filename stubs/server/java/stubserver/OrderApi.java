// Backend replacement for the app's server: checkout (order/app/order/addOneOrder, the coupons and points a
// checkout may use, the service client's information sheet). Not part of the app.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Orders live in the table "orders": one row per shop order, in the shape the order lists read (ENDPOINTS.md 3.4):
 * orderId, orderNo, parentNo (the checkout number that payment uses), orderStatus ("0" unpaid), shopId, shopName,
 * amounts as text, freight, orderPayType, consignee, receivingPhone, address, orederRemarks, createTime,
 * payDoneTime, invoiceStatus, and skuOrderResponse (the lines: orderProductNo, productId, skuId, productName,
 * specsValueName, productNumber, productPrice, productMainimage, orderType "1" goods / "2" service, inputFlag "0"
 * until the service sheet is in, orderProductStatus, signed). Besides these: userId, userCouponIds, usedPoints.
 *
 * Prices come from the table "skus" (skuId, productId, specsValueIds, productPrice), never from the client; the
 * specification names from "specs". Points: the table "userPoints" (userId, points); 100 points are 1 yuan, and a
 * checkout may offset at most a tenth of the goods. Coupons: the table "userCoupons" (userCouponId, userId,
 * couponName, couponAmount, shopId or null for any shop, used 0/1). Cart rows bought leave "cartRows"; the service
 * client's sheet goes to "cellsPersons".
 */
final class OrderApi {
    private OrderApi() {
    }

    static void register(StubServer.Routes rt) {
        rt.on("order/app/order/addOneOrder", OrderApi::addOneOrder);
        rt.on("points/app/userPoints/getCanUsePoints", OrderApi::canUsePoints);
        rt.on("coupon/app/tblUserCoupon/getUserCanUseCoupon", OrderApi::canUseCoupons);
        rt.on("cells/app/businessPersonInfo/addBusinessPersonInfo", OrderApi::addPersonInfo);
    }

    static BigDecimal money(Object v) {
        return v == null || String.valueOf(v).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP);
    }

    static String text(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JSONObject sku(Store s, Object skuId) {
        JSONObject sku = s.find("skus", "skuId", skuId);
        if (sku == null) throw StubServer.Fail.invalid("商品规格不存在");
        return sku;
    }

    /** Points usable on goods worth this much: at most a tenth of it (100 points = 1 yuan), at most the balance. */
    static int usablePoints(Store s, int userId, BigDecimal goods) {
        int byGoods = goods.multiply(BigDecimal.TEN).intValue();
        return Math.max(0, Math.min(CouponApi.account(s, userId).getIntValue("points"), byGoods));
    }

    /** The names of the SKU's specification values, e.g. "100粒/瓶". */
    static String specsValueName(Store s, JSONObject sku) {
        JSONArray names = MallApi.specsValueNames(s, sku);
        return names.isEmpty() ? null : String.join(" ", names.toJavaList(String.class));
    }

    /** The goods price of these SKUs (each counted once, one piece). */
    static Object canUsePoints(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        Set<String> ids = new LinkedHashSet<>();
        if (r.list != null) for (Object o : r.list) ids.add(String.valueOf(o));
        BigDecimal goods = BigDecimal.ZERO;
        for (String id : ids) goods = goods.add(money(sku(s, id).get("productPrice")));
        int points = usablePoints(s, uid, goods);
        JSONObject d = new JSONObject(true);
        d.put("points", points);
        d.put("counteractMoney", new BigDecimal(points).divide(new BigDecimal(100), 2, RoundingMode.DOWN));
        return d;
    }

    /** The user's unused coupons valid in one of the requested shops (or in any shop). */
    static Object canUseCoupons(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        Set<String> shops = new LinkedHashSet<>();
        JSONArray reqs = r.params.getJSONArray("couponRequestList");
        if (reqs != null) for (Object o : reqs) shops.add(((JSONObject) o).getString("shopId"));
        JSONArray out = new JSONArray();
        for (JSONObject c : s.where("userCoupons", "userId", uid)) {
            if (c.getIntValue("used") != 0) continue;
            String shopId = c.getString("shopId");
            if (shopId != null && !shops.contains(shopId)) continue;
            JSONObject o = Rows.copy(c, "userCouponId", "couponName", "couponAmount");
            JSONObject shop = shopId == null ? null : s.find("shops", "shopId", shopId);
            o.put("shopName", shop == null ? "全平台通用" : shop.getString("shopName"));
            out.add(o);
        }
        return out;
    }

    /**
     * Creates the shop orders of one checkout under a new parentNo: the lines of every request entry are grouped by
     * the shop of their product; prices, freight (per line of a product with freightType 1), the coupon and the
     * points are worked out here. Cart rows bought are removed (only a row of this user with the same skuId).
     */
    static Object addOneOrder(Req r) {
        JSONObject user = r.user();
        int uid = user.getIntValue("userId");
        Store s = r.store();
        JSONArray entries = r.params.getJSONArray("addOrderRequestList");
        if (entries == null || entries.isEmpty()) throw StubServer.Fail.invalid("订单商品不能为空");

        Map<String, JSONObject> byShop = new LinkedHashMap<>();
        Map<String, BigDecimal> goodsByShop = new LinkedHashMap<>();
        Map<String, BigDecimal> freightByShop = new LinkedHashMap<>();
        List<Object[]> boughtCartRows = new ArrayList<>();
        String parentNo = "P" + number(s);
        JSONObject first = entries.getJSONObject(0);
        String address = first.getString("address");
        if (address == null || address.isEmpty()) throw StubServer.Fail.invalid("请选择收货地址");
        JSONArray list = new JSONArray();
        for (Object e : entries) {
            JSONObject entry = (JSONObject) e;
            JSONArray skus = entry.getJSONArray("orderSkus");
            if (skus == null) continue;
            for (Object o : skus) {
                JSONObject line = (JSONObject) o;
                JSONObject sku = sku(s, line.getString("skuId"));
                JSONObject product = s.find("products", "productId", sku.get("productId"));
                if (product == null || !ProductApi.onSale(product)) throw StubServer.Fail.invalid("该商品已下架");
                int n = Math.max(1, new BigDecimal(line.getString("productNumber") == null ? "1" : line.getString("productNumber")).intValue());
                String shopId = product.getString("shopId");
                JSONObject order = byShop.get(shopId);
                if (order == null) {
                    order = newOrder(s, uid, parentNo, shopId, entry, byShop.size());
                    byShop.put(shopId, order);
                    goodsByShop.put(shopId, BigDecimal.ZERO);
                    freightByShop.put(shopId, BigDecimal.ZERO);
                }
                BigDecimal price = money(sku.get("productPrice"));
                goodsByShop.put(shopId, goodsByShop.get(shopId).add(price.multiply(new BigDecimal(n))));
                if (product.getIntValue("freightType") == 1) {
                    freightByShop.put(shopId, freightByShop.get(shopId).add(money(product.get("freightMoney"))));
                }
                boolean service = product.getIntValue("sellType") == 2;
                JSONObject l = new JSONObject(true);
                JSONArray lines = order.getJSONArray("skuOrderResponse");
                l.put("orderProductNo", order.getString("orderNo") + "-" + (lines.size() + 1));
                l.put("productId", product.getString("productId"));
                l.put("skuId", sku.getString("skuId"));
                l.put("productName", product.getString("productName"));
                l.put("specsValueName", specsValueName(s, sku));
                l.put("productNumber", String.valueOf(n));
                l.put("productPrice", text(price));
                l.put("productMainimage", product.getString("productMainimage"));
                l.put("orderType", service ? "2" : "1");
                l.put("inputFlag", service ? "0" : "1");
                l.put("orderProductStatus", "0");
                l.put("signed", false);
                lines.add(l);
                JSONObject item = new JSONObject(true);
                item.put("skuId", sku.getIntValue("skuId"));
                item.put("productNo", l.getString("orderProductNo"));
                list.add(item);
                boughtCartRows.add(new Object[]{line.getString("carId"), sku.getString("skuId")});
            }
        }
        if (byShop.isEmpty()) throw StubServer.Fail.invalid("订单商品不能为空");

        // the coupon: the user's own unused one, taken off the order of its shop (or the first order)
        Map<String, BigDecimal> discountByShop = new LinkedHashMap<>();
        for (String shopId : byShop.keySet()) discountByShop.put(shopId, BigDecimal.ZERO);
        String firstShop = byShop.keySet().iterator().next();
        JSONArray couponIds = r.params.getJSONArray("userCouponIds");
        List<JSONObject> coupons = new ArrayList<>();
        if (couponIds != null) for (Object id : couponIds) {
            JSONObject c = s.find("userCoupons", "userCouponId", id);
            if (c == null || c.getIntValue("userId") != uid || c.getIntValue("used") != 0) throw StubServer.Fail.invalid("优惠券不可用");
            String shopId = c.getString("shopId") == null ? firstShop : c.getString("shopId");
            if (!byShop.containsKey(shopId)) throw StubServer.Fail.invalid("优惠券不可用");
            discountByShop.put(shopId, discountByShop.get(shopId).add(money(c.get("couponAmount"))));
            coupons.add(c);
        }
        // the points: on the first order
        int points = 0;
        if ("1".equals(r.str("isUsePoints"))) {
            BigDecimal goods = BigDecimal.ZERO;
            for (BigDecimal g : goodsByShop.values()) goods = goods.add(g);
            points = usablePoints(s, uid, goods);
            discountByShop.put(firstShop, discountByShop.get(firstShop)
                    .add(new BigDecimal(points).divide(new BigDecimal(100), 2, RoundingMode.DOWN)));
        }

        for (Map.Entry<String, JSONObject> e : byShop.entrySet()) {
            String shopId = e.getKey();
            JSONObject order = e.getValue();
            BigDecimal amount = goodsByShop.get(shopId).add(freightByShop.get(shopId));
            BigDecimal discount = discountByShop.get(shopId).min(amount);
            order.put("orderAmount", text(amount));
            order.put("freight", text(freightByShop.get(shopId)));
            order.put("orderDiscountAmount", text(discount));
            order.put("orderPayAmount", text(amount.subtract(discount)));
            order.put("usedPoints", shopId.equals(firstShop) ? points : 0);
            JSONArray ids = new JSONArray();
            for (JSONObject c : coupons) {
                String cs = c.getString("shopId") == null ? firstShop : c.getString("shopId");
                if (cs.equals(shopId)) ids.add(c.get("userCouponId"));
            }
            order.put("userCouponIds", ids);
            s.table("orders").add(order);
        }
        for (JSONObject c : coupons) {
            c.put("used", 1);
            c.put("orderNo", parentNo);
        }
        JSONObject account = CouponApi.account(s, uid);
        account.put("points", account.getIntValue("points") - points);
        for (Object[] bought : boughtCartRows) {
            JSONObject row = bought[0] == null ? null : s.find("cartRows", "carId", bought[0]);
            if (row != null && row.getIntValue("userId") == uid && String.valueOf(bought[1]).equals(row.getString("skuId"))) {
                s.table("cartRows").remove(row);
            }
        }

        JSONObject d = new JSONObject(true);
        d.put("orderNo", parentNo);
        d.put("list", list);
        return d;
    }

    private static JSONObject newOrder(Store s, int uid, String parentNo, String shopId, JSONObject entry, int index) {
        JSONObject shop = s.find("shops", "shopId", shopId);
        JSONObject o = new JSONObject(true);
        int id = s.nextId("orders", "orderId") + index;
        o.put("orderId", id);
        o.put("orderNo", "D" + parentNo.substring(1) + (index + 1));
        o.put("parentNo", parentNo);
        o.put("userId", uid);
        o.put("orderStatus", "0");
        o.put("shopId", shopId);
        o.put("shopName", shop == null ? null : shop.getString("shopName"));
        o.put("invoiceStatus", 0);
        o.put("orderPayType", entry.getString("orderPayType") == null ? "20" : entry.getString("orderPayType"));
        o.put("consignee", entry.getString("consignee"));
        o.put("receivingPhone", entry.getString("receivingPhone"));
        o.put("address", entry.getString("address"));
        o.put("orederRemarks", entry.getString("orederRemarks"));
        o.put("createTime", Store.now());
        o.put("payDoneTime", null);
        o.put("skuOrderResponse", new JSONArray());
        return o;
    }

    /** A checkout number: the time and a running count, e.g. 20230601103000 + 0007. */
    private static String number(Store s) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format("%04d", s.nextId("orders", "orderId"));
    }

    /** The order line of this number that belongs to the user, or null. */
    static JSONObject line(Store s, int uid, String orderProductNo) {
        for (JSONObject o : s.where("orders", "userId", uid)) {
            for (Object l : o.getJSONArray("skuOrderResponse")) {
                if (orderProductNo != null && orderProductNo.equals(((JSONObject) l).getString("orderProductNo"))) return (JSONObject) l;
            }
        }
        return null;
    }

    /** The service client's sheet for one order line; the line's inputFlag becomes "1". */
    static Object addPersonInfo(Req r) {
        int uid = r.user().getIntValue("userId");
        Store s = r.store();
        JSONObject l = line(s, uid, r.str("productOrderNo"));
        if (l == null) throw StubServer.Fail.invalid("订单不存在");
        JSONObject sheet = new JSONObject(true);
        sheet.put("personalInformationId", s.nextId("cellsPersons", "personalInformationId"));
        sheet.put("userId", uid);
        for (String k : new String[]{"productOrderNo", "name", "sex", "age", "nation", "bloodType", "phone", "idCard",
                "urgentContact", "urgentContactTel", "commonAddress", "longitude", "latitude", "email", "socialSecurityAdress",
                "maternityHospital", "hospitalAddress", "maternityTime"}) {
            sheet.put(k, r.params.get(k));
        }
        s.table("cellsPersons").add(sheet);
        l.put("inputFlag", "1");
        return null;
    }

    /** Payment done for a checkout: unpaid orders become "10" (goods) or "70" (service lines), with payDoneTime. */
    static void markPaid(Store s, String parentNo) {
        for (JSONObject o : s.where("orders", "parentNo", parentNo)) {
            if (!"0".equals(o.getString("orderStatus"))) continue;
            boolean goods = false;
            for (Object x : o.getJSONArray("skuOrderResponse")) {
                JSONObject l = (JSONObject) x;
                boolean service = "2".equals(l.getString("orderType"));
                l.put("orderProductStatus", service ? "70" : "10");
                goods |= !service;
            }
            o.put("orderStatus", goods ? "10" : "70");
            o.put("payDoneTime", Store.now());
        }
    }
}
