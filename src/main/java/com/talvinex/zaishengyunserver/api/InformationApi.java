/*
 * Wraps the consult, expert, lecture, project and order endpoints as static methods. Each method
 * builds one request with OkHttpUtils, sends it asynchronously and hands the outcome back through
 * a callback. Every network callback is reposted through the shared main-looper handler, so
 * callers' onSuccessful and onFailure run on the main thread. NewOrder1 and getMore pass the raw
 * body string to the nested Callback. The other methods parse the body with fastjson into a Result
 * of code, message and data, and pass that to MyCallBack. Error messages from OkHttpUtils are
 * handed to onFailure as they arrive.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.InformationDTO;
import com.talvinex.zaishengyunserver.entity.NewOrderDTO;
import com.talvinex.zaishengyunserver.vo.Result;

import okhttp3.Call;

/**
 * Has no instance state: every member is static, and the handler is the only state shared between
 * the methods.
 */
public class InformationApi {
    /**
     * Bound to the main looper. Posting a Runnable here queues it on the main thread, which is why
     * every success and failure path below goes through handler.post instead of calling the
     * callback directly.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 用户订单
     */
    public static void NewOrder1( NewOrderDTO dto, int page, final InformationApi.Callback callback) {
            System.out.println("新增一个订单="+dto);

        // The DTO is turned into JSON text with GsonUtils, and that string becomes the request
        // body through postData. The field names in the body therefore follow NewOrderDTO's fields
        // as Gson serializes them.
        String json = GsonUtils.toJson(dto);
        OkHttpUtils.builder().url(Url.url_api + "order/app/order/addOneOrder")
                .postData(json)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("新增一个订单-----------------个人信息======" + data);

                        // The body is not parsed here, so the caller receives exactly the string
                        // the server returned and decides how to read it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d("zsb","-----NewOrder1-------->data="+data);
                                    callback.onSuccessful(data);
                                } catch (Exception e) {

                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {

                        // Failure is reposted to the main thread as well, so a caller can touch UI
                        // state in onFailure the same way as in onSuccessful.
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
     * 魔方
     */
        public static void Rubikscube(final MyCallBack myCallBack) {
            // A GET with no parameters. The menu list is expected as an array under "data", so
            // getJSONArray is used here. The consult, expert, lecture and project methods read
            // "data" with getJSONObject instead.
            OkHttpUtils.builder()
                    .url(Url.url_api+"consult/app/appMenu/getAppMenuList")
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                            try {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // If the body is not a JSON object or "data" cannot be
                                        // read as an array, the exception is caught and passed
                                        // to onFailure.
                                        try {
                                            Result result = new Result();
                                            JSONObject object = JSON.parseObject(data);
                                            result.setCode(object.getInteger("code"));
                                            result.setMessage(object.getString("message"));
                                            result.setData(object.getJSONArray("data"));
                                            // This call sits inside the try, so an exception
                                            // thrown by the caller's own onSuccessful is also
                                            // caught and reported through onFailure. For one
                                            // response, both callbacks can then run.
                                            myCallBack.onSuccessful(result);

                                        } catch (Exception e) {
                                            myCallBack.onFailure(e.toString());
                                        }
                                    }
                                });

                            } catch (Exception e) {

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

        public static void AppRubikscube(String appMenuId, final MyCallBack myCallBack) {
            System.out.println("appMenuId="+appMenuId);
            // appMenuId is joined directly onto the URL as its last path segment. For example,
            // "12" gives Url.url_api + "consult/app/appMenuList/getListByAppMenuId/12".
            OkHttpUtils.builder()
                    .url(Url.url_api+"consult/app/appMenuList/getListByAppMenuId/"+appMenuId)
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                    System.out.println("魔方二级"+data);
                            // This try surrounds only handler.post. Parsing runs later in run(),
                            // where a malformed body is caught and passed to onFailure.
                            try {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The Result is built before the try, and onSuccessful is
                                        // reached only after the early return on a parse error. An
                                        // exception from the caller's own onSuccessful is
                                        // therefore not turned into onFailure, unlike in
                                        // Rubikscube.
                                        Result result = new Result();
                                        try {
                                            JSONObject object = JSON.parseObject(data);
                                            result.setCode(object.getInteger("code"));
                                            result.setMessage(object.getString("message"));
                                            result.setData(object.getJSONArray("data"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            myCallBack.onFailure(e.toString());
                                            return;
                                        }
                                        myCallBack.onSuccessful(result);

                                    }
                                });

                            } catch (Exception e) {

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
         * 资讯
         */
        public static void InformationList(int pageSize, int pageIndex, final MyCallBack myCallBack) {
            // pageSize and pageIndex are added with addParam as given. No range check happens
            // here, so a zero or negative page value reaches the server unchanged.
            OkHttpUtils.builder()
                    .url(Url.url_api+"consult/app/tblDataConsult/getConsultList")
                    .addParam("pageSize",pageSize)
                    .addParam("pageIndex",pageIndex)
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                    System.out.println("资讯999666999666"+data);
                            // A body that is not a JSON object, or whose "data" is not an object,
                            // is caught in run() and passed to onFailure.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result = new Result();
                                    try {
                                        JSONObject object = JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        // "data" is read as a JSON object, not an array. A
                                        // response whose "data" is an array fails here and goes to
                                        // onFailure instead of onSuccessful.
                                        result.setData(object.getJSONObject("data"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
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
         * 资源的列表的更多
         */
        public static void getMore(String latitude, String longitude, int pageSize,
                                   int pageIndex, int appContainerTabId,
                                   Integer appLabelId, String consultTitle, final InformationApi.Callback myCallBack) {

            Log.d("zsb","--->getMore appContainerTabId:"+appContainerTabId+";appLabelId="+appLabelId);

            // Sends seven parameters with post(true). Note that the coordinate keys are
            // "latitude_" and "longitude_", with the trailing underscore, so the server must use
            // those exact names. appLabelId is a boxed Integer and may be passed as null by the
            // caller.
            OkHttpUtils.builder()
                    .url(Url.url_api+"consult/app/consult/getAppConsultAppPage")
                    .addParam("pageSize",pageSize)
                    .addParam("pageIndex",pageIndex)
                    .addParam("appContainerTabId",appContainerTabId)
                    .addParam("appLabelId",appLabelId)
                    .addParam("consultTitle",consultTitle)
                    .addParam("latitude_",latitude)
                    .addParam("longitude_",longitude)
                    .post(true)
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                            Log.e("TAG", "5555555==" + latitude);
                            Log.e("TAG", "5555555==" + longitude);
                            // As in NewOrder1, the body goes to the raw-string Callback without
                            // parsing, even though the parameter is named myCallBack.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    myCallBack.onSuccessful(data);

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
         * 根据编号查资讯
         **/
        public static void SelectByIdInformation(int consultId, final MyCallBack myCallBack) {
            System.out.println("consultId=" + consultId);
            // The id is written straight into the URL's query string instead of being added with
            // addParam. For example, consultId 7 gives Url.url_api +
            // "consult/app/tblDataConsult/getConsultById?consultId=7".
            OkHttpUtils.builder()
                    .url(Url.url_api+"consult/app/tblDataConsult/getConsultById?consultId=" + consultId)
                    .get()
                    .async(new OkHttpUtils.ICallBack() {
                        @Override
                        public void onSuccessful(Call call, final String data) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The Result is built from "code", "message" and "data".
                                    Result result = new Result();
                                    // A parse failure returns before onSuccessful, so the caller
                                    // gets exactly one of the two callbacks for a parsable or
                                    // unparsable body.
                                    try {
                                        JSONObject object = JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        result.setData(object.getJSONObject("data"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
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


    /** 专家库 */
    public static void ExpertDatabase(InformationDTO dto, final MyCallBack myCallBack) {
        // The paging values are read from the DTO while the request is being built, so a null dto
        // throws a NullPointerException on the calling thread before any request is sent.
        OkHttpUtils.builder()
                .url(Url.url_api + "consult/app/tblDataExpert/expertPage")
                .addParam("pageSize" ,dto.getPageSize())
                .addParam("pageIndex" ,dto.getPageIndex())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                 // Parsing follows the same steps as InformationList: an object
                                 // under "data", with an early return to onFailure on any
                                 // exception.
                                 Result result = new Result();
                                try {
                                    JSONObject object = JSON.parseObject(data);
                                    result.setCode(object.getInteger("code"));
                                    result.setMessage(object.getString("message"));
                                    result.setData(object.getJSONObject("data"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    myCallBack.onFailure(e.toString());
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



    /**课程 */
    public static void Iecture(InformationDTO dto, final MyCallBack myCallBack) {
        // Identical in request shape and parsing to ExpertDatabase. Only the endpoint differs, so
        // a change to the paging or parse steps usually needs to be made in both places, and in
        // Project too.
        OkHttpUtils.builder()
                .url(Url.url_api + "consult/app/tblLecture/lecturePage")
                .addParam("pageSize" ,dto.getPageSize())
                .addParam("pageIndex" ,dto.getPageIndex())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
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
                                    myCallBack.onFailure(e.toString());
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


    /** 专家详情 */
    public static void ExpertDetails(String expertId, final MyCallBack myCallBack) {
        // expertId is the only parameter and is sent with post(true). It is passed as a String, so
        // no numeric check happens before the request.
        OkHttpUtils.builder()
                .url(Url.url_api + "consult/app/tblDataExpert/expertDetail")
                .addParam("expertId" ,expertId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parse or callback errors are printed and passed to onFailure,
                                // so a malformed body still notifies the caller.
                                try {
                                    Result result = new Result();
                                    JSONObject object = JSON.parseObject(data);
                                    result.setCode(object.getInteger("code"));
                                    result.setMessage(object.getString("message"));
                                    result.setData(object.getJSONObject("data"));
                                    myCallBack.onSuccessful(result);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    myCallBack.onFailure(e.toString());
                                }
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
     * 企业项目
     */
    public static void Project(InformationDTO dto, final MyCallBack myCallBack) {
        // Same paging and parse shape as ExpertDatabase, aimed at the project endpoint. Parse
        // errors are passed to onFailure.
        OkHttpUtils.builder()
                .url(Url.url_api + "consult/app/tblProject/projectPage")
                .addParam("pageSize" ,dto.getPageSize())
                .addParam("pageIndex" ,dto.getPageIndex())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Like ExpertDatabase, onSuccessful is called outside the try, so
                                // an exception from the caller's handler is not reported through
                                // onFailure.
                                Result result = new Result();
                                try {
                                    JSONObject object = JSON.parseObject(data);
                                    result.setCode(object.getInteger("code"));
                                    result.setMessage(object.getString("message"));
                                    result.setData(object.getJSONObject("data"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    myCallBack.onFailure(e.toString());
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
     * Used only by NewOrder1 and getMore. onSuccessful receives the unparsed response body, and
     * onFailure receives the error text from OkHttpUtils.
     */
    public interface Callback{
        void onSuccessful(String data);
        void onFailure(String s);
    }

}
