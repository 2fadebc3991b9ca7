/*
 * Wraps the product-collection endpoints: listing a user's collected products by page, collecting
 * one product, and cancelling either by product id or by a list of collection-record ids. Each
 * method builds a POST with the OkHttpUtils builder, prefixes the path with Url.url_api, and hands
 * an OkHttpUtils.ICallBack to async. A successful body is posted through the shared main-looper
 * handler before it reaches the caller's callback. A failure message is forwarded straight from
 * the ICallBack without that hop. The methods share no state other than that handler.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;

import java.util.List;

import okhttp3.Call;

public class CollectionApi {
    /**
     * Bound to the main looper when the class loads, so every Runnable posted here runs on the UI
     * thread; all four request methods share this one instance.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Page size and index are read from goodsPageDto and sent as form parameters. The callback
     * type here is CouponApi.GoodCallback rather than this class's own GoodCallback, although both
     * declare the same two methods.
     */
    public static void Collection(GoodsPageDto goodsPageDto,final CouponApi.GoodCallback myCallBack){
        OkHttpUtils.builder().url(Url.url_api+"product/app/tblProductCollec/appUserCollectProductListPage")
                .addParam("pageSize", goodsPageDto.getPageSize())//每页显示的条目数
                .addParam("pageIndex", goodsPageDto.getPageIndex())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        // Prints the raw response body to standard output, on the thread
                        // OkHttpUtils used for this callback, before it is posted on.
                        System.out.println("商品收藏---------data============"+data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Catching here stops an exception thrown by the caller's
                                    // onSuccessful from leaving the Runnable, where it would be
                                    // uncaught on the main thread; it is logged and its stack
                                    // trace printed instead.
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
                        // The error message is passed on directly, so onFailure runs on whichever
                        // thread OkHttpUtils calls it from, not necessarily the main thread.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    //取消商品收藏
    public static void Cancel(String unCollectFlag, GoodCallback myCallBack, String productId){
        // Cancels a single product identified by productId, together with unCollectFlag; CancelAll
        // posts to this same path but identifies collection records by id instead.
        OkHttpUtils.builder().url(Url.url_api+"product/app/tblProductCollec/appUserUnCollectProduct")
                .addParam("unCollectFlag", unCollectFlag)
                .addParam("productId", productId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("取消收藏====================="+data);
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
     * The Integer list is given to addParam as a List object, so how the ids appear on the wire
     * depends on how OkHttpUtils encodes a list value.
     */
    public static void CancelAll(String unCollectFlag, GoodCallback myCallBack, List<Integer> tblProductCollecIdList){
        CollectProduct collectProduct = new CollectProduct();
        collectProduct.setUnCollectFlag(unCollectFlag);
        collectProduct.setTblProductCollecIdList(tblProductCollecIdList);
        GsonUtils.toJson(collectProduct);

        OkHttpUtils.builder().url(Url.url_api+"product/app/tblProductCollec/appUserUnCollectProduct")
                .addParam("unCollectFlag", unCollectFlag)
                .addParam("tblProductCollecIdList", tblProductCollecIdList)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("取消收藏====================="+data);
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
     * 收藏商品
     * @param productId
     * @param myCallBack
     */
    public static void ShopCollection(String productId, final GoodCallback myCallBack) {
        // Adds one product to the collection; productId is the only parameter, and the response
        // body reaches the callback as an unparsed string.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblProductCollec/saveAppUserCollectProduct")
                .addParam("productId", productId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        System.out.println("收藏商品=====================" + data);
                        try {
                            //子线程中操作
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //回调主线程操作
                                        myCallBack.onSuccessful(data);
                                    } catch (Exception e) {
                                        Log.d("===========", "Exception: " + e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

/**
 * Plain holder pairing an unCollect flag with a list of collection-record ids; CancelAll fills
 * both fields from its own arguments.
 */
public static class CollectProduct{
    private String unCollectFlag;
    private List<Integer> tblProductCollecIdList;

    public String getUnCollectFlag() {
        return unCollectFlag;
    }

    public void setUnCollectFlag(String unCollectFlag) {
        this.unCollectFlag = unCollectFlag;
    }

    public List<Integer> getTblProductCollecIdList() {
        return tblProductCollecIdList;
    }

    public void setTblProductCollecIdList(List<Integer> tblProductCollecIdList) {
        this.tblProductCollecIdList = tblProductCollecIdList;
    }
}



    //interface 回调接口

    public interface GoodCallback<T>{
        /**
         * Receives the raw response body as text; nothing in this class parses it first.
         */
        void onSuccessful(String data);
        /**
         * Receives the message OkHttpUtils produced for a failed request.
         */
        void onFailure(String errorMsg);
    }
}
