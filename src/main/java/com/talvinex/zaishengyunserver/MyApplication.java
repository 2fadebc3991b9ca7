package com.talvinex.zaishengyunserver;

import android.app.Application;
import android.content.Context;

import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * 微信开放平台的AppID
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 1 正式版; 2 测试版: the login page then shows the server label and opens TestServer on a long
     * press, and the pay page offers Lakala.
     */
    public static int releaseType = 2;

    /**
     * 微信分享用的api, registered in onCreate.
     */
    public static IWXAPI api;

    private static MyApplication instance;
    private static Context context;

    /**
     * City name shown in the home location bar; null keeps the layout's own text.
     */
    private static String tvcity;

    /**
     * The goods being checked out, handed from the cart or the goods page to the order pages.
     */
    private List<ShoppingCartVO> shopList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        regToWx();
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getTvcity() {
        return tvcity;
    }

    public List<ShoppingCartVO> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShoppingCartVO> shopList) {
        this.shopList = shopList;
    }
}
