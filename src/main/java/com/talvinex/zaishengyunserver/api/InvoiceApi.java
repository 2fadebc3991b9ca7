/*
 * Fetches an invoice record by order number and submits a new invoice record. Each method returns
 * the raw response body to the nested Callback without parsing it. Responses and errors are
 * reposted through a main-looper handler, so both callback methods run on the main thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class InvoiceApi {

    /**
     * Main-looper handler shared by both methods, so callbacks are delivered on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 得到发票的数据
     */
    public static void Invoice(String orderNo,final InvoiceApi.Callback callback){
        // orderNo is added with addParam on a GET request. The caller receives the body text as
        // returned and parses it itself.
        OkHttpUtils.builder().url(Url.url_api + "order/app/invoiceRecord/getUserInvoiceRecordByOrderNo")
                .addParam("orderNo",orderNo)
                .get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                System.out.println("获取发票数据"+data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccessful(data);

                }


                });
            }

            @Override
            public void onFailure(Call call, final String errorMsg) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(errorMsg);

                    }
                });
                // This log runs right after the Runnable is queued. It does not wait for
                // callback.onFailure to run on the main thread.
                Log.d("apilog", "--------->onFailure errorMsg="+errorMsg);
            }
        });
    }

    /**
     * 新增发票
     */
    public static void AddInvoice(String jsonBody,final InvoiceApi.Callback callback){
        // jsonBody is sent through postData exactly as the caller built it. Nothing here checks or
        // reshapes its fields.
        OkHttpUtils.builder().url(Url.url_api + "order/app/invoiceRecord/addInvoiceRecord")
                .postData(jsonBody)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("提交申请"+data);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccessful(data);

                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);

                            }
                        });
                        Log.d("apilog", "--------->onFailure errorMsg="+errorMsg);
                    }
                });
    }

    /**
     * Receives the unparsed response body on success, or the error text from OkHttpUtils on
     * failure.
     */
    public interface Callback{
        void onSuccessful(String data);
        void onFailure(String s);
    }


}
