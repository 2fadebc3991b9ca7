/*
 * Wraps the stored-service endpoints as static calls. Each method builds a URL from Url.url_api
 * plus a fixed path, attaches its arguments as request parameters, a path segment or a Gson JSON
 * body, and sends the request asynchronously through OkHttpUtils. Every OkHttpUtils.ICallBack
 * outcome is re-posted through the shared main-looper handler, so the caller's callback runs on
 * the UI thread and may touch views directly. The only state shared between calls is that handler,
 * so methods may be called in any order and while other requests are in flight. The raw response
 * string is passed on unparsed.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.MyServiceRefundBean;
import com.talvinex.zaishengyunserver.entity.SignUserInfoBean;
import com.talvinex.zaishengyunserver.entity.UploadReportBean;

import java.util.List;

import okhttp3.Call;

public class MyServicesApi {

    /**
     * Log tag used only by the catch blocks around handler.post.
     */
    private static final String TAG = "MyServicesApi";
    /**
     * Bound to the main looper when the class loads, so every runnable posted to it runs on the UI
     * thread. One instance serves all methods and all requests in flight at once.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /*
    获取存管服务列表
     */
    public static void getMyServicesList(int page,int size,Callback callback) {
        // page and size are sent unchanged as pageIndex and pageSize with post(true). No bounds
        // check is made, so a zero or negative value reaches the server as given.
        String url = Url.url_api + "cells/app/businessRecord/selectUserBusinessPageList";
        OkHttpUtils.builder()
                .url(url)
                .addParam("pageIndex",page)
                .addParam("pageSize",size)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        // The try guards only the handler.post call itself. callback.onSuccessful
                        // runs later on the main thread, outside this block, so an exception
                        // thrown by the callback is neither caught nor logged here; the same holds
                        // for every method below that wraps the post this way.
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "AddShoppingCart catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // Failures are posted to the main thread as well, so both outcomes arrive
                        // on the same thread and a caller can update the UI from either.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    获取存管服务详情
     */
    public static void getServiceDetail(int id,Callback callback) {
        // The id is concatenated as the last path segment, so id 42 gives
        // .../getBusinessDetailsById/42. The request is a GET with no body.
        String url = Url.url_api + "cells/app/businessRecord/getBusinessDetailsById/" + id;
        OkHttpUtils.builder()
                .url(url)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getServiceDetail catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    获取报告
     */
    public static void getReportById(int id,Callback callback) {
        // Fetches one report by the id in the path, for example .../getOneReportBybpId/7. It
        // shares its name with the List overload below, which calls a different endpoint. Java
        // chooses between the two by the type of the first argument.
        String url = Url.url_api + "cells/app/processReport/getOneReportBybpId/" + id;
        OkHttpUtils.builder()
                .url(url)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getServiceDetail catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    获取存管人信息
     */
    public static void getPersonInfoByNo(String orderNo,Callback callback) {
        // orderNo is appended unchanged as the last path segment, so callers must pass a value
        // that is already valid inside a URL path.
        String url = Url.url_api + "cells/app/businessPersonInfo/getPersonInfoByNo/" + orderNo;
        OkHttpUtils.builder()
                .url(url)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getServiceDetail catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    根据文件Id列表获取文件
     */
    public static void getReportById(List<Integer> ids, Callback callback) {
        // Gson turns the ids into a JSON array such as [3,5,8], which is sent as the request body
        // through postData. An empty list becomes [] and is still sent.
        String requestJson = GsonUtils.toJson(ids);
        String url = Url.url_api + "file/app/file/getListByIds/";
        OkHttpUtils.builder()
                .url(url)
                .postData(requestJson)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getServiceDetail catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    存管用户自行上传报告
     */
    public static void uploadReport(UploadReportBean uploadReportBean, Callback callback) {
        // The whole UploadReportBean is serialized by Gson and posted as the body, so the
        // request's keys are exactly the bean fields that Gson emits.
        String requestJson = GsonUtils.toJson(uploadReportBean);
        String url = Url.url_api + "cells/app/processMedical/customersUploadReport";
        OkHttpUtils.builder()
                .url(url)
                .postData(requestJson)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getServiceDetail catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    存管用户预约接种
     */
    public static void makeAppointment(int processMedicalId, String subscribeTime, Callback callback) {
        // The id and the time string go out as parameters with post(true). subscribeTime is passed
        // through as is, so its format must already match what the endpoint accepts.
        String url = Url.url_api + "cells/app/processMedical/customerAppointmentTime";
        OkHttpUtils.builder()
                .url(url)
                .addParam("medicalId",processMedicalId)
                .addParam("subscribeTime",subscribeTime)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getPersonInfoByNo catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    //预约采样
    public static void makeSamplingAppointment(int processSampleId, String subscribeTime, Callback callback) {
        // Follows the same flow as makeAppointment, but calls the processSample endpoint and sends
        // the id under sampleId instead of medicalId.
        String url = Url.url_api + "cells/app/processSample/customerAppointmentTime";
        OkHttpUtils.builder()
                .url(url)
                .addParam("sampleId",processSampleId)
                .addParam("subscribeTime",subscribeTime)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getPersonInfoByNo catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //取消预约接种
    public static  void cancelMedicalAppointment(int processMedicalId, Callback callback) {
        // Cancels by medicalId alone; no time is sent.
        String url = Url.url_api + "cells/app/processMedical/cancelAppointment";
        OkHttpUtils.builder()
                .url(url)
                .addParam("medicalId",processMedicalId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getPersonInfoByNo catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    //取消预约采样
    public static  void cancelSamplingAppointment(int processSampleId, Callback callback) {
        // Counterpart of cancelMedicalAppointment for the processSample endpoint, keyed by
        // sampleId.
        String url = Url.url_api + "cells/app/processSample/cancelAppointment";
        OkHttpUtils.builder()
                .url(url)
                .addParam("sampleId",processSampleId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        }catch (Exception e){
                            Log.d(TAG, "getPersonInfoByNo catch exception: "+e);
                        }
                    }
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    /*
    修改签约存管人
     */
    public static void updateSignUserInfo(SignUserInfoBean signUserInfoBean, AddUserInfoSignApi.Callback callback) {
        // Unlike the other methods here, this one reports to AddUserInfoSignApi.Callback rather
        // than this class's Callback, so callers must supply that type. The SignUserInfoBean is
        // serialized by Gson into the JSON body.
        String requestJson = GsonUtils.toJson(signUserInfoBean);
        String url = Url.url_api + "cells/app/businessPersonInfo/updateBusinessPersonInfo";
        OkHttpUtils.builder()
                .url(url)
                .postData(requestJson)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The post is made directly, with no surrounding try.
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
                        // errorMsg is also written to the log under the tag "zsb". No other
                        // failure path in this class logs.
                        Log.d("zsb","--------->onFailure errorMsg="+errorMsg);
                    }
                });
    }

    /*
    查看物流信息
     */
    public static void getExpress(String expNo, Callback callback) {
        // expNo goes into the path unchanged, as orderNo does above. The express data arrives as a
        // raw string, and any parsing of it is left to the caller.
        String url = Url.url_api + "order/app/tblDataExpress/getExpressMap/" + expNo;
        OkHttpUtils.builder()
                .url(url)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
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
                    }
                });
    }


    /*
    存管申请退款
     */
    public static void applyRefund(MyServiceRefundBean myServiceRefundBean, Callback callback) {
        // Posts the refund bean as a JSON body to the same applyRefund endpoint that
        // OrderApi.applyRefund calls with separate parameters. This version hands back the raw
        // response string instead of a parsed Result.
        String requestJson = GsonUtils.toJson(myServiceRefundBean);
        String url = Url.url_api + "order/app/order/applyRefund";
        OkHttpUtils.builder()
                .url(url)
                .postData(requestJson)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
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
                    }
                });
    }

    //撤销售后申请
    public static void cancelRefund(String  productOrderNo,Callback callback) {
        // Calls the same revokeApply endpoint as OrderApi.CancelAfter. The argument is sent under
        // the parameter name orderProductNo.
        String url = Url.url_api + "order/app/tblOrderProduct/revokeApply";
        OkHttpUtils.builder()
                .url(url)
                .addParam("orderProductNo",productOrderNo)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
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
                    }
                });
    }

    /**
     * Result sink for every method here except updateSignUserInfo. Both methods are invoked on the
     * main thread. data is the unparsed response body and errorMsg is the text OkHttpUtils
     * reports.
     */
    public interface Callback {
        void onSuccessful(String data);
        void onFailure(String errorMsg);
    }
}
