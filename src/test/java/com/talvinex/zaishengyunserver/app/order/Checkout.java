package com.talvinex.zaishengyunserver.app.order;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.AppRun;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/** What the checkout tests share: a signed-in user with an address, and the basket "buy now" leaves. */
final class Checkout {
    private Checkout() {
    }

    /** Clears what Order2Activity keeps in its static fields from an earlier test's order screen: note and coupon. */
    static void clearOrderScreen() {
        Order2Activity.note = "";
        Order2Activity.couponAmount = 0;
        Order2Activity.userCouponId = null;
    }

    /** Signs this mobile in and gives the user a default address (isDefault 1, as the list reads it). */
    static int userWithAddress(String mobile) {
        AppRun.login(mobile);
        Store s = AppRun.server().store();
        synchronized (s) {
            int uid = s.userByMobile(mobile).getIntValue("userId");
            if (s.where("addresses", "userId", uid).isEmpty()) {
                JSONObject a = new JSONObject(true);
                a.put("id", s.nextId("addresses", "id"));
                a.put("userId", uid);
                a.put("shipName", "王芳");
                a.put("shipMobile", mobile);
                a.put("shipProvince", "广东省");
                a.put("shipCity", "深圳市");
                a.put("shipCounty", "福田区");
                a.put("shipAddress", "深南大道6008号");
                a.put("isDefault", 1);
                s.table("addresses").add(a);
            }
            return uid;
        }
    }

    /**
     * What GoodDetailsActivity's buy now leaves behind for one piece of a product: the product's preferences, the
     * one-line basket in MyApplication, and the intent to Order2Activity with total, price and code.
     */
    static Intent buyNow(int productId, int skuId) {
        Store s = AppRun.server().store();
        JSONObject p, sku, shop;
        synchronized (s) {
            p = s.find("products", "productId", productId);
            sku = s.find("skus", "skuId", skuId);
            shop = s.find("shops", "shopId", p.get("shopId"));
        }
        SharedPreferencesUtils.saveString(AppRun.context(), "sellType", p.getString("sellType"));
        SharedPreferencesUtils.saveString(AppRun.context(), "umbilical", p.getString("umbilical"));
        SharedPreferencesUtils.saveString(AppRun.context(), "freightMoney", p.getString("freightMoney"));
        SharedPreferencesUtils.saveString(AppRun.context(), "freightType", p.getString("freightType"));

        ShoppingCartVO cartVO = new ShoppingCartVO();
        cartVO.setShopId(p.getInteger("shopId"));
        cartVO.setShopName(shop.getString("shopName"));
        cartVO.setChecked(true);
        ShopCartResponesBean good = new ShopCartResponesBean();
        good.setCarId(productId);
        good.setProductId(productId);
        good.setProductNumber(1);
        good.setIsChoice(0);
        good.setSkuId(skuId);
        good.setProductPrice(sku.getDouble("productPrice"));
        good.setShopName(p.getString("productName"));
        good.setShopId(p.getInteger("shopId"));
        good.setProductName(p.getString("productName"));
        good.setProductSubtitle(p.getString("productSubtitle"));
        List<ShoppingCartVO> list = new ArrayList<>();
        List<ShopCartResponesBean> goods = new ArrayList<>();
        goods.add(good);
        cartVO.setShopCartRespones(goods);
        list.add(cartVO);
        MyApplication.getInstance().setShopList(list);

        Intent intent = new Intent(AppRun.context(), Order2Activity.class);
        intent.putExtra("total", String.valueOf(sku.getDouble("productPrice")));
        intent.putExtra("price", sku.getDouble("productPrice"));
        intent.putExtra("code", (String) null);
        return intent;
    }

    /**
     * A settle of a two-shop cart as ShoppingActivity leaves it: the user's cart rows and the basket of one piece of
     * product 3 (shop 1, free shipping) and one of product 4 (shop 3, 10.00 freight), and the intent to Order2Activity.
     */
    static Intent twoShopCart(int uid) {
        Store s = AppRun.server().store();
        List<ShoppingCartVO> basket = new ArrayList<>();
        synchronized (s) {
            for (int[] line : new int[][]{{3, 3, 1}, {4, 4, 3}}) {   // productId, skuId, shopId
                JSONObject row = new JSONObject(true);
                row.put("carId", s.nextId("cartRows", "carId"));
                row.put("userId", uid);
                row.put("productId", line[0]);
                row.put("skuId", line[1]);
                row.put("productNumber", 1);
                row.put("isChoice", 1);
                s.table("cartRows").add(row);
                JSONObject p = s.find("products", "productId", line[0]);
                ShopCartResponesBean good = new ShopCartResponesBean();
                good.setCarId(row.getInteger("carId"));
                good.setProductId(line[0]);
                good.setSkuId(line[1]);
                good.setProductNumber(1);
                good.setProductPrice(s.find("skus", "skuId", line[1]).getDouble("productPrice"));
                good.setShopId(line[2]);
                good.setShopName(s.find("shops", "shopId", line[2]).getString("shopName"));
                good.setProductName(p.getString("productName"));
                good.setFreightMoney(p.getString("freightMoney"));
                ShoppingCartVO shop = new ShoppingCartVO();
                shop.setShopId(line[2]);
                shop.setShopName(good.getShopName());
                shop.setShopCartRespones(new ArrayList<>(Collections.singletonList(good)));
                basket.add(shop);
            }
        }
        SharedPreferencesUtils.saveString(AppRun.context(), "sellType", "1");
        MyApplication.getInstance().setShopList(basket);
        return new Intent(AppRun.context(), Order2Activity.class).putExtra("total", "￥1448.0").putExtra("type", 1);
    }

    /** A coupon of this shop for the user; returns its userCouponId. */
    static int coupon(int uid, String name, double amount, int shopId) {
        Store s = AppRun.server().store();
        synchronized (s) {
            JSONObject row = new JSONObject(true);
            row.put("userCouponId", s.nextId("userCoupons", "userCouponId"));
            row.put("userId", uid);
            row.put("couponName", name);
            row.put("couponAmount", amount);
            row.put("shopId", shopId);
            row.put("used", 0);
            s.table("userCoupons").add(row);
            return row.getIntValue("userCouponId");
        }
    }

    /** Gives the user this many points. */
    static void points(int uid, int points) {
        Store s = AppRun.server().store();
        synchronized (s) {
            JSONObject account = new JSONObject(true);
            account.put("userId", uid);
            account.put("points", points);
            s.table("userPoints").add(account);
        }
    }

    /** The orders of this user, newest last. */
    static List<JSONObject> orders(int userId) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.where("orders", "userId", userId);
        }
    }

    static JSONObject user(int userId) {
        Store s = AppRun.server().store();
        synchronized (s) {
            return s.find("users", "userId", userId);
        }
    }
}
