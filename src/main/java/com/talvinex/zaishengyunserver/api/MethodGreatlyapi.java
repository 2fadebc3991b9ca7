/*
 * Static wrappers that call endpoints under fdd/app and a batch file-upload path, each built with
 * OkHttpUtils against Url.url_api. As in LoginApi, every response is re-posted through a
 * main-looper Handler, so callbacks run on the UI thread. RealName, Signed and HaveOnesRealName
 * pass the raw body to a SingAgreementCallback, while UploadBatch parses it into a Result for a
 * MyCallBack. The methods differ mainly in how exceptions thrown by the caller's onSuccessful are
 * handled: printed and swallowed, left to propagate, or kept apart from parse errors.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

/**
 * 用户实名相关的业务接口
 */
public class MethodGreatlyapi {


    /**
     * Main-looper handler; each Runnable posted to it runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "MethodGreatlyapi";

    /**
     * 实名认证
     * @param myCallBack
     */
    public static void RealName(final SingAgreementCallback myCallBack) {
        // GET with no parameters; an exception thrown by onSuccessful is printed and swallowed, so
        // onFailure is not called for it.
        OkHttpUtils.builder()
                .url(Url.url_api + "fdd/app/fddUserIdentity/getPersonVerify")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d("zsb", "--->RealName data=" + data);

                                        myCallBack.onSuccessful(data);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached only if handler.post itself throws; the Runnable's own
                            // errors are handled inside run().
                            Log.d(TAG, "RealName catch exception e:" + e);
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
     * 签约
     * @param skuId
     * @param productNo
     * @param myCallBack
     */
    public static void Signed(int skuId, String productNo, final SingAgreementCallback myCallBack) {
        // skuId goes in as an int through addParam. The Runnable has no try, so an exception from
        // onSuccessful propagates on the main thread, and the outer catch, which covers only
        // handler.post, does not see it.
        OkHttpUtils.builder().url(Url.url_api + "fdd/app/fddExtSign/userExtSign")
                .addParam("skuId", skuId)
                .addParam("productNo", productNo)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    myCallBack.onSuccessful(data);

                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "Signed catch exception e :" + e);
                        }
                    }


                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Transport failures reach the caller unchanged, on the main thread.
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
     * 是否有个人实名认证
     * @param myCallBack
     */
    public static void HaveOnesRealName(final SingAgreementCallback myCallBack) {
        // Same shape as RealName, against the verification-status endpoint; the log lines reuse
        // the RealName label, so entries from both methods look alike.
        OkHttpUtils.builder().url(Url.url_api + "fdd/app/fddUserIdentity/isVerifyIdentity")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        Log.d("zsb", "--->RealName data=" + data);
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        myCallBack.onSuccessful(data);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "RealName catch exception e:" + e);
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
     * 批量上传文件
     * @param myCallBack
     */
    public static void UploadBatch(final MyCallBack myCallBack) {
        // POST with no parameters. The body is parsed into a Result on the main thread, and
        // a parse failure there is passed to onFailure.
        OkHttpUtils.builder()
                .url(Url.url_api + "file/file/upload/batch")
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                Result result;
                                try {
                                    // The parse is kept apart from the callback so only parse
                                    // errors become onFailure; an exception thrown by onSuccessful
                                    // below is neither caught nor reported as a failure.
                                    result = JSON.parseObject(data, Result.class);
                                } catch (Exception e) {
                                    Log.d(TAG, "UploadBatch parse exception e:" + e);
                                    myCallBack.onFailure(String.valueOf(e));
                                    return;
                                }
                                    myCallBack.onSuccessful(result);

                            }
                        });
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
     * Raw-string callback, also taken by MyAgreementApi.MyAgree in place of that class's own
     * interface of the same name.
     */
    public interface SingAgreementCallback {
        void onSuccessful(String data);


        void onFailure(String errorMsg);
    }

}
