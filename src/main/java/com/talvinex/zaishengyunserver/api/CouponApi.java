/*
 * Wraps the coupon and points endpoints: the coupon centre list, claiming a coupon, the user's own
 * coupons, coupons for given products, the user's points and the points usable for a set of SKUs.
 * Most calls are form POSTs built with addParam. MyIntegral uses a GET, payIntegral sends a list
 * through addList and postList, and getUserCanUseCoupon posts a caller-built string through
 * postData. Every success is posted through the main-looper handler to the caller's GoodCallback,
 * while every failure is forwarded directly. The nested GoodCallback is also the type that
 * CollectionApi.Collection takes.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.vo.CouponRequest;

import java.util.List;

import okhttp3.Call;

public class CouponApi {
    /**
     * Main-looper handler shared by every method here; posting to it moves success callbacks onto
     * the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Page size is fixed at 10 and only pageIndex comes from the caller, so paging through the
     * centre means calling again with the next pageIndex.
     */
    public static void Coupon(GoodsPageDto goodsPageDto ,int pageIndex,final GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"coupon/app/tblUserCouponCentre/getCouponCentreByUser")
                .addParam("pageSize", 10)//每页显示的条目数
                .addParam("pageIndex",pageIndex )
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        // Prints the raw body to standard output before it is dispatched.
                        System.out.println("优惠券---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception thrown by the caller's onSuccessful is logged
                                    // here instead of escaping the posted Runnable on the main
                                    // thread.
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // Forwarded without the handler, so this runs on the thread OkHttpUtils
                        // reports failures on.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Claims the coupon-centre entry identified by userCouponCentreId, sent as the only form
     * parameter.
     */
    public static void GetaCoupon(Integer userCouponCentreId, final GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"coupon/app/tblUserCoupon/getUserCouponByRecord")
                .addParam("userCouponCentreId", userCouponCentreId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("领取优惠券---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Requests one page of at most 100 of the user's own coupons, always page 1, with isCanUse
     * sent as given.
     */
    public static void MyCoupon(GoodsPageDto goodsPageDto, Integer isCanUse, final GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"coupon/app/tblUserCoupon/userCouponAppPage")
                .addParam("pageSize", 100)//每页显示的条目数
                .addParam("pageIndex", 1)
                .addParam("isCanUse",isCanUse)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("用户自己的优惠券列表---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Each argument goes to addParam as given. couponRequestList arrives already serialized as a
     * string, and couponSkuRequests is a list of CouponRequest.CouponSkuRequests, so their wire form
     * depends entirely on how OkHttpUtils.addParam encodes them.
     */
    public static void AvailCoupon(String couponRequestList, Integer shopId, int productId, int skuId, List<CouponRequest.CouponSkuRequests> couponSkuRequests, final GoodCallback myCallBack){
        // The shop, product and SKU values are sent as form fields in the same POST as the two
        // request-list parameters.
        OkHttpUtils.builder().url(Url.url_api+"coupon/app/tblUserCoupon/userCouponAppPage")
                .addParam("couponRequestList", couponRequestList)
                .addParam("shopId", shopId)
                .addParam("productIds",productId )
                .addParam("skuIds",skuId )
                .addParam("couponSkuRequests",couponSkuRequests )
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("可用优惠券列表---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Reads the user's points with a GET that carries no query or form parameters of its own.
     */
    public static void MyIntegral(final GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"points/app/userPoints/getUserPoints")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("用户获取的积分---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }


    /**
     * The SKU ids are handed to addList and sent with postList(true) instead of as named form
     * fields through addParam, so their encoding is decided by OkHttpUtils.
     */
    public static void payIntegral(List<Long> skuIdList,final GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"points/app/userPoints/getCanUsePoints")
                .addList(skuIdList)
                .postList(true)
                .async(new OkHttpUtils.ICallBack() {
                    // Unlike the other methods here, this success path prints nothing before
                    // posting the body on.
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 用户获取可用优惠券
     * @param postData
     * @param myCallBack
     */
    public static void getUserCanUseCoupon(String postData,final GoodCallback myCallBack){
        // The request body comes entirely from postData, so the caller must serialize the request
        // before calling; no form parameters are added here.
        OkHttpUtils.builder().url(Url.url_api+"coupon/app/tblUserCoupon/getUserCanUseCoupon")
                .post(true)
                .postData(postData)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("用户获取的积分---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Exceptions from the caller's handler are logged rather than
                                    // thrown out of the Runnable on the main thread.
                                    try{
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    }catch (Exception e){
                                        Log.d("===========", "Exception: "+e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // Forwarded directly, without the main-thread hop that successes take.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }




    //interface 回调接口

    public interface GoodCallback<T>{
        /**
         * Receives the raw response body as text; none of the methods here parse it.
         */
        void onSuccessful(String data);
        /**
         * Receives the message OkHttpUtils produced for a failed request.
         */
        void onFailure(String errorMsg);
    }
}
