/*
 * Fetches one page of expert entries from the server and hands the parsed result back on the
 * Android main thread. InformationList sends a GET request with the DTO's page size and index
 * through OkHttpUtils. Both completion paths post a Runnable to the shared main-looper Handler
 * before calling MyCallBack, so the caller's code runs on the UI thread.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

public class HomePageApi {

   private static final String TAG = "HomePageApi";
    /**
     * Bound to the main looper when the class loads, so every posted Runnable runs on the UI
     * thread whichever thread OkHttpUtils reports from.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    //分页查询
    public static void InformationList(InformationDTO dto, final MyCallBack myCallBack) {
        String Url_api = Url.url_api + "consult/app/tblDataExpert/expertPage";
        OkHttpUtils.builder()
                .url(Url_api)
                .addParam("pageSize", dto.getPageSize())
                .addParam("pageIndex", dto.getPageIndex())
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    //成功
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            //发送回主线程
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result = new Result();
                                    try {
                                        JSONObject object = JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        result.setData(object.getJSONObject("data"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any exception while parsing the body or reading code,
                                        // message or data ends here. The return stops onSuccessful
                                        // from also firing, so the caller gets only one of the
                                        // two. String.valueOf turns a null exception message into
                                        // the text "null".
                                        myCallBack.onFailure(String.valueOf(e.getMessage()));
                                        return;
                                    }
                                    // This call sits outside the inner try, so an exception thrown
                                    // by the caller's own handler is not reported as a failure.
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //失败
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


}
