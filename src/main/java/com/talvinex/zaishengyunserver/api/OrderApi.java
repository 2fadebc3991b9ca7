/*
 * Wraps the order endpoints as static asynchronous calls through OkHttpUtils, each finishing on
 * the main thread through the shared main-looper handler. Unlike MyServicesApi, most methods parse
 * the reply before handing it over. queryMyOrder builds a Result<OrderInfo>, CancelOrder and
 * ConfirmGoods let fastjson build a Result, and DeleteOrder, applyRefund and CancelAfter copy
 * code, message and data into a fresh Result. NewOrder reads the reply with org.json and, on code
 * 200, goes straight into a PayApi payment call with the new order number, passing the same
 * MyCallBack along. In every method except NewOrder, a parse error becomes myCallBack.onFailure
 * carrying the exception text.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.NewOrderDTO;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.util.LogUtil;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {
    private static final String TAG = "OrderApi";
    /**
     * Main-looper handler shared by all methods, so every MyCallBack call and the Toast in
     * NewOrder run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /*
    新增订单，成功后按支付方式发起支付
     */
    public static void NewOrder(NewOrderDTO newOrderDTO, int payType,int orderLevel, final MyCallBack myCallBack) {
        System.out.println("新增一个订单="+newOrderDTO);
        // Gson serializes the DTO into the request body, so the DTO's field names become the JSON
        // keys.
        String requestJson = GsonUtils.toJson(newOrderDTO);
        String urlAddOrder = Url.url_api + "order/app/order/addOneOrder";
        OkHttpUtils.builder()
                .url(urlAddOrder)
                .postData(requestJson)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        Log.e("TAG","11=="+data);
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsing happens inside the runnable because the Toast below
                                    // needs a thread with a Looper. It also means the PayApi call
                                    // starts from the main thread.
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // getInt throws JSONException when code is missing or not
                                        // numeric, which sends control to the catch below.
                                        if (jsonObject.getInt("code")==200){
                                            JSONObject orderInfo = jsonObject.getJSONObject("data");
                                            String orderNo = orderInfo.getString("orderNo");
                                            // payType selects the payment call: 10 calls
                                            // WeChatPay, 20 calls AlipayPay and 40 calls lakarPay.
                                            // Any other value starts no payment and invokes no
                                            // callback. For example, code 200 with data.orderNo
                                            // "A1" and payType 20 leads to PayApi.AlipayPay("A1",
                                            // myCallBack).
                                            if (payType==10)
                                                PayApi.WeChatPay(orderNo, myCallBack);
                                            else if(payType==20)
                                                PayApi.AlipayPay(orderNo, myCallBack);
                                            else if(payType==40) {
                                                PayApi.lakarPay(orderNo, myCallBack);
                                            }

                                        }else {
                                            // A reply whose code is not 200 is reported twice:
                                            // through myCallBack.onFailure when a callback was
                                            // given, and always as a short Toast of the server's
                                            // message.
                                            String msg = jsonObject.getString("message");
                                            if(myCallBack!=null){
                                                myCallBack.onFailure(msg);
                                            }
                                            Toast.makeText(MyApplication.getAppContext(),msg,Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        // A JSONException, such as a missing data object, orderNo
                                        // or message, is only printed; no payment call and no
                                        // myCallBack call follow.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "NewOrder catch exception :"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Transport failures reach myCallBack.onFailure on the main thread
                                // with OkHttpUtils' error text.
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });

    }


    /*
    查询我的订单
     */
    public static void queryMyOrder(String statusType, int pageIndex, int pageSize, final MyCallBack myCallBack) {
        // statusType, pageIndex and pageSize are sent unchanged as parameters with post(true).
        String urlQueryMyOrder = Url.url_api + "order/app/order/selectUserOrderList/";
        OkHttpUtils.builder()
                .url(urlQueryMyOrder)
                .addParam("statusType",statusType)
                .addParam("pageIndex",pageIndex)
                .addParam("pageSize",pageSize)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            // The full raw body is logged before it is posted for parsing.
                            LogUtil.LogAll(data);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsed on the main thread. A body that cannot be parsed
                                    // is reported through myCallBack.onFailure.
                                    Result<OrderInfo> objectResult;
                                    try {
                                        // The anonymous TypeReference subclass carries the full
                                        // generic type Result<OrderInfo>, so fastjson is asked for
                                        // that type rather than a bare Result.
                                        objectResult = JSON.parseObject(data, new TypeReference<Result<OrderInfo>>(Result.class){});
                                    } catch (Exception e) {
                                        Log.d(TAG, "queryMyOrder parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(objectResult);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "queryMyOrder catch exception:"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    /*
     取消订单
      */
    public static void CancelOrder( int orderId, final MyCallBack myCallBack) {
        // orderId is sent as a parameter, and the reply is parsed by fastjson into a raw Result,
        // with no element type given for its data.
        String urlOneOrder = Url.url_api + "order/app/order/cancelOrder";
        OkHttpUtils.builder()
                .url(urlOneOrder)
                .addParam("orderId",orderId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Declared before the try so it is definitely assigned when
                                    // onSuccessful reads it. The return in the catch ensures the
                                    // success call is skipped after a parse error.
                                    Result result;
                                    try {
                                        result = JSON.parseObject(data, Result.class);
                                    } catch (Exception e) {
                                        Log.d(TAG, "CancelOrder parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "CancelOrder catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    删除订单
     */
    public static void DeleteOrder( int orderId, final MyCallBack myCallBack) {
        // Same request shape as CancelOrder, but against deleteOrder.
        String urlOneOrder = Url.url_api + "order/app/order/deleteOrder";
        OkHttpUtils.builder()
                .url(urlOneOrder)
                .addParam("orderId",orderId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The Result is filled field by field: code through
                                    // getInteger, message as a string and data as a fastjson
                                    // JSONObject. For example,
                                    // {"code":200,"message":"ok","data":{"id":1}} gives code 200
                                    // and data {"id":1}. A reply without data leaves data null.
                                    Result objectResult = new Result();
                                    try {
                                        com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(data);
                                        objectResult.setCode(jSONObject.getInteger("code"));
                                        objectResult.setMessage(jSONObject.getString("message"));
                                        objectResult.setData(jSONObject.getJSONObject("data"));
                                    } catch (Exception e) {
                                        Log.d(TAG, "DeleteOrder parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(objectResult);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "DeleteOrder catch exception e:"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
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
     * Sends the refund request as parameters, passing the fastjson JSONArray of files as a single
     * parameter value; how it is encoded is up to OkHttpUtils. The order item number travels under
     * productOrderNo here, while CancelAfter uses orderProductNo. MyServicesApi.applyRefund
     * targets the same endpoint with a JSON body.
     */
    public static void applyRefund(String orderProductNo,int type,String reason,
                                   JSONArray refundApplyFiles, final MyCallBack myCallBack) {
        String urlapply = Url.url_api + "order/app/order/applyRefund";
        OkHttpUtils.builder()
                .url(urlapply)
                .addParam("productOrderNo",orderProductNo)
                .addParam("type",type)
                .addParam("reason",reason)
                .addParam("refundApplyFiles",refundApplyFiles)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same field-by-field copy as in DeleteOrder; any exception
                                    // while parsing or reading the fields becomes onFailure and
                                    // skips onSuccessful.
                                    Result objectResult = new Result();
                                    try {
                                        com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(data);
                                        objectResult.setCode(jSONObject.getInteger("code"));
                                        objectResult.setMessage(jSONObject.getString("message"));
                                        objectResult.setData(jSONObject.getJSONObject("data"));
                                    } catch (Exception e) {
                                        Log.d(TAG, "applyRefund parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(objectResult);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "applyRefund catch exception e:"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    退款--取消售后申请
     */
    public static void CancelAfter(String orderNoAf, final MyCallBack myCallBack) {
        // Calls the same revokeApply endpoint as MyServicesApi.cancelRefund, but hands back a
        // parsed Result instead of the raw string.
        String cancelapply = Url.url_api + "order/app/tblOrderProduct/revokeApply";
        OkHttpUtils.builder()
                .url(cancelapply)
                .addParam("orderProductNo",orderNoAf)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result objectResult = new Result();
                                    try {
                                        com.alibaba.fastjson.JSONObject jSONObject = JSON.parseObject(data);
                                        objectResult.setCode(jSONObject.getInteger("code"));
                                        objectResult.setMessage(jSONObject.getString("message"));
                                        objectResult.setData(jSONObject.getJSONObject("data"));
                                    } catch (Exception e) {
                                        Log.d(TAG, "CancelAfter parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(objectResult);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "CancelAfter catch exception e:"+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    确认收货
     */
    public static void ConfirmGoods(int orderId, final MyCallBack myCallBack) {
        // Same shape as CancelOrder: orderId is sent as a parameter and fastjson parses the reply
        // into a Result.
        String confirmGoods = Url.url_api + "order/app/order/confirmReceiving";
        OkHttpUtils.builder()
                .url(confirmGoods)
                .addParam("orderId",orderId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful( Call call,  final String data) {
                        try{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result;
                                    try {
                                        result = JSON.parseObject(data, Result.class);
                                    } catch (Exception e) {
                                        Log.d(TAG, "ConfirmGoods parse exception:"+e);
                                        myCallBack.onFailure(String.valueOf(e));
                                        return;
                                    }
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "ConfirmGoods catch exception e:"+e);
                        }
                    }

                    @Override
                    public void onFailure(Call call,final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

}
