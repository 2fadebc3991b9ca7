/*
 * Four static methods ask the payment service to create a payment for one order number, each
 * through its own endpoint and request shape, and hand the answer to a MyCallBack. Each request
 * runs through OkHttpUtils' async call. Its success and failure callbacks both post a Runnable to
 * the shared main-looper Handler, so MyCallBack methods run on the main thread. On success the
 * body becomes a Result in one of two ways: fastjson maps the whole body onto Result, or code,
 * message and data are copied one by one with data kept as a string. Parse errors are handled in
 * two ways: CreatePayOrder and AlipayPay only log and call nothing, while WeChatPay and lakarPay
 * pass the exception text to onFailure.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

public class PayApi {
    private final static String TAG = "PayApi";
    /**
     * One Handler on the main Looper, created at class load and shared by every method here;
     * posting to it moves callback work from the network callback thread onto the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 电脑支付
     *
     * @param orderNo
     * @param myCallBack
     */
    public static void CreatePayOrder(String orderNo, MyCallBack myCallBack) {
        // orderNo is added with addParam and sent as a GET; the whole body is later mapped onto
        // Result. myCallBack is called without a null check on both paths, so callers must pass a
        // non-null one.
        OkHttpUtils.builder().url(Url.url_api + "pay/pay/aliPcPay")
                .addParam("orderNo", orderNo)
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result;
                                    try {
                                        // fastjson fills Result by matching the body's JSON keys
                                        // to Result's properties; keys with no match are ignored.
                                        result = JSON.parseObject(data, Result.class);
                                    } catch (Exception e) {
                                        Log.d(TAG, "CreatePayOrder catch exception: " + e);
                                        // Returning here means neither onSuccessful nor onFailure
                                        // is called, so the caller gets no answer for a body that
                                        // cannot be parsed.
                                        return;
                                    }
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "CreatePayOrder catch exception: " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /**
     * 支付宝支付
     *
     * @param orderNo
     * @param myCallBack
     */
    public static void AlipayPay(String orderNo, MyCallBack myCallBack) {
        // orderNo is concatenated straight into the URL query string rather than added with
        // addParam, and the call is sent with post(true).
        OkHttpUtils.builder().url(Url.url_api + "pay/app/pay/aliAppPay" + "?orderNo=" + orderNo)
                .post(true).async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check sits inside the Runnable, so with a null
                                    // callback the response is read and then dropped.
                                    if (myCallBack != null) {
                                        Result result;
                                        System.out.println("支付宝支付="+data);
                                        result = new Result();
                                        try {
                                            JSONObject object = JSON.parseObject(data);
                                            result.setCode(object.getInteger("code"));
                                            result.setMessage(object.getString("message"));
                                            // data is read with getString, so a nested value
                                            // arrives as JSON text, e.g.
                                            // {"code":0,"message":"ok","data":{"form":"x"}} gives
                                            // data {"form":"x"} as a string.
                                            result.setData(object.getString("data"));
                                        } catch (Exception e) {
                                            Log.d(TAG, "AlipayPay catch exception :" + e);
                                            // As in CreatePayOrder, a parse error ends here with
                                            // only a log line and no callback.
                                            return;
                                        }
                                        myCallBack.onSuccessful(result);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "AlipayPay catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myCallBack != null) {
                                    myCallBack.onFailure(errorMsg);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param orderNo    订单号
     * @param myCallBack
     */
    public static void WeChatPay(String orderNo, MyCallBack myCallBack) {
        // orderNo goes through addParam on a GET. The body is printed once on the network thread
        // and again inside the Runnable.
        OkHttpUtils.builder().url(Url.url_api + "pay/app/pay/appWxPay")
                .addParam("orderNo", orderNo)
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("微信支付==="+data);
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (myCallBack != null) {
                                        Result result;
                                        System.out.println("微信支付宝="+data);
                                        result = new Result();
                                        try {
                                            JSONObject object = JSON.parseObject(data);
                                            result.setCode(object.getInteger("code"));
                                            result.setMessage(object.getString("message"));
                                            result.setData(object.getString("data"));
                                        } catch (Exception e) {
                                            Log.d(TAG, "WeChatPay catch exception :" + e);
                                            // Unlike AlipayPay, a parse error is reported to the
                                            // caller: the exception's text becomes the onFailure
                                            // message.
                                            myCallBack.onFailure(String.valueOf(e));
                                            return;
                                        }
                                        myCallBack.onSuccessful(result);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "WeChatPay catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myCallBack != null) {
                                    myCallBack.onFailure(errorMsg);
                                }
                            }
                        });
                    }
                });
    }
    /**
     * 拉卡拉支付生成
     * @param orderNo 支付单号
     * @param myCallBack 返回
     */
    public static void lakarPay(String orderNo, MyCallBack myCallBack) {
        Log.d("111111111111","点击拉卡拉================="+": ");
        // Like AlipayPay, orderNo is appended to the URL by hand, but this request is a GET.
        OkHttpUtils.builder().url(Url.url_api + "pay/app/pay/lklAppPay" + "?orderNo=" + orderNo)
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("TAG", "33333333333a=="+orderNo);
                                    if (myCallBack != null) {
                                        // A plain substring test on the raw body, not a JSON key
                                        // check. A body with no "data" text anywhere goes straight
                                        // to onFailure with a fixed load-error message. A body
                                        // that has "data" anywhere, even inside message, goes on
                                        // to parsing.
                                        if(data.contains("data")){
                                            Result result=new Result();
                                            try {
                                                JSONObject object = JSON.parseObject(data);
                                                result.setCode(object.getInteger("code"));
                                                result.setMessage(object.getString("message"));
                                                result.setData(object.getString("data"));
                                            } catch (Exception e) {
                                                Log.d(TAG, "lakarPay catch exception :" + e);
                                                // Parse errors go to onFailure with the exception
                                                // text, as in WeChatPay.
                                                myCallBack.onFailure(String.valueOf(e));
                                                return;
                                            }
                                            myCallBack.onSuccessful(result);
                                        }else{
                                            if(myCallBack!=null){
                                                myCallBack.onFailure("加载出错");
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "AlipayPay catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Network failures keep the text OkHttpUtils gives and pass it to
                        // onFailure on the main thread, skipped when no callback was given.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myCallBack != null) {
                                    myCallBack.onFailure(errorMsg);
                                }
                            }
                        });
                    }
                });
    }
}
