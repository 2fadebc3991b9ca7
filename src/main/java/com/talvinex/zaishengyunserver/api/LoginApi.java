/*
 * Static wrappers that send account requests through the OkHttpUtils builder to paths under
 * Url.url_api: login by name and password, by mobile and code, or by a sign value, plus
 * registration, SMS code requests, password reset, logout and cancellation. The callback-based
 * methods give OkHttpUtils an ICallBack and re-post its results through one shared main-looper
 * Handler, so callers' callbacks run on the UI thread; the one exception is the failure path of
 * TheCancell. Some methods parse the body into a Result, either field by field from code, message
 * and data or by fastjson bean mapping, and route parse errors to onFailure. Others hand the raw
 * string on unparsed. SendCode and LoginCode(String) take no callback and return a Result parsed
 * from the string that the no-argument async() returns.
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

/**
 * 用户跟登陆相关的业务接口
 */
public class LoginApi {

    /**
     * Bound to the main looper, so each Runnable posted to it runs on the UI thread whatever
     * thread OkHttpUtils calls back on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tag for the catch-block logs below; other log lines here use literal tags such as "zsb" or
     * "TAG" instead.
     */
    private static final String TAG = "LoginApi";

    /**
     * 普通登陆
     *
     * @param loginName
     * @param loginPasswd
     * @param callBack
     */
    public static void login(String loginName, String loginPasswd, MyCallBack callBack) {
        // Callbacks arrive on the main thread. If the body is not JSON, or parsing fails, the
        // catch below prints the error and passes it to callBack.onFailure.
        OkHttpUtils.builder()
                .url(Url.url_api + "user/app/user/login")
                .addParam("loginName", loginName)
                .addParam("loginPasswd", loginPasswd)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        Log.d("zsb", "--------login--------->onSuccessful data=" + data);
                        // Parsing happens inside the posted Runnable, so the try/catch there also
                        // catches an exception thrown by callBack.onSuccessful itself; a caller
                        // whose success handler throws then also receives onFailure.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result=new Result();
                                    JSONObject object= JSON.parseObject(data);
                                    // The Result is filled key by key. For
                                    // {"code":200,"message":"ok","data":{...}} it gets 200, "ok"
                                    // and the data object, and a missing "message" or "data" key
                                    // leaves that field null.
                                    result.setCode(object.getInteger("code"));
                                    result.setMessage(object.getString("message"));
                                    result.setData(object.getJSONObject("data"));
                                    callBack.onSuccessful(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callBack.onFailure(e.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Transport errors are forwarded unchanged, also on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    /**
     * 普通注册
     *
     * @param userMobile
     * @param code
     * @param callBack
     */
    public static void UserRegister(String userMobile, String code, final LoginCallBack callBack) {
        // Posts mobile and code and hands the raw response string to LoginCallBack unparsed, so
        // the caller parses and checks the code itself; no try surrounds the callback.
        OkHttpUtils.builder()
                .url(Url.url_api + "user/app/user/register")
                .addParam("userMobile", userMobile)
                .addParam("code", code)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccessful(data);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    /**
     * 发送短信验证码
     *
     * @param mobile
     * @return
     */
    public static Result SendCode(String mobile) {
        // Unlike the callback methods, this one uses the no-argument async(), takes the string it
        // returns and parses it on the calling thread.
        String json = OkHttpUtils.builder()
                .url(Url.url_api + "ssm/ssm/sendRegisterCode")
                .addParam("mobile", mobile)
                .post(true)
                .async();
        // fastjson fills Result from matching keys; nothing catches a parse error, so a malformed
        // body throws to whoever called SendCode.
        return JSON.parseObject(json, Result.class);
    }

    /**
     * 验证码登陆
     *
     * @param userMobile
     * @param code
     * @param callBack
     */
    public static void LoginCode(String userMobile, String code, LoginCallBack callBack) {
        // This overload logs in with mobile and code and passes the raw body on, while the
        // one-argument LoginCode below requests the code instead.
        Log.d("zsb", "------->LoginCode=:phone=" + userMobile);
        OkHttpUtils.builder()
                .url(Url.url_api + "user/app/user/loginByCode")
                .addParam("userMobile", userMobile)
                .addParam("code", code)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // This try covers only handler.post; the Runnable runs later on the main
                        // thread, so an exception from callBack.onSuccessful there is not caught
                        // by it.
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("zsb", "--------LoginCode-----data=" + data);

                                    callBack.onSuccessful(data);

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFailure(errorMsg);
                            }
                        });
                    }
                });

    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @return
     */
    public static Result LoginCode(String mobile) {
        // Same pattern as SendCode, but against the login-code endpoint; the two LoginCode
        // overloads differ only by argument count.
        String json = OkHttpUtils.builder()
                .url(Url.url_api + "ssm/ssm/sendLoginCode")
                .addParam("mobile", mobile)
                .post(true)
                .async();
        // Logged under the literal tag "TAG", not the TAG field, which matters when filtering
        // logcat.
        Log.e("TAG", "验证码==" + json);
        return JSON.parseObject(json, Result.class);
    }


    /**
     * Sends mobile, login name, password and code, and bean-maps the reply to a Result on the main
     * thread; the signature orders password before code and login name, unlike the request.
     */
    public static void forgetPwd(String userMobile, String loginPasswd, String code, String loginName, final MyCallBack myCallBack) {
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/forgetPassword")
                .addParam("userMobile", userMobile)
                .addParam("loginName", loginName)
                .addParam("loginPasswd", loginPasswd)
                .addParam("code", code)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // As in LoginCode, this outer catch sees only a failure of post itself;
                        // errors inside run() go to the inner try.
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A parse error here is caught below and passed to
                                    // onFailure.
                                    try {
                                        myCallBack.onSuccessful(JSON.parseObject(data, Result.class));  //data转换
                                    } catch (Exception e) {
                                        Log.d(TAG, "forgetPwd catch exception:" + e);
                                        myCallBack.onFailure(e.toString());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "forgetPwd catch exception:" + e);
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
     * Requests a code for the mobile number from the password-code endpoint and reports a parsed
     * Result on the main thread.
     */
    public static void forgetCode(String mobile, final MyCallBack myCallBack) {
        OkHttpUtils.builder().url(Url.url_api + "ssm/ssm/sendPasswordCode")
                .addParam("mobile", mobile)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Result result = new Result();

                                        // A body that is not JSON, or that has no "code", throws
                                        // here, since unboxing a null Integer into int fails. It
                                        // is caught below and passed to myCallBack.onFailure.
                                        JSONObject object = JSON.parseObject(data);
                                        int code = object.getInteger("code");
                                        result.setCode(code);
                                        // What reaches the callback is a second, bean-mapped
                                        // Result of the whole body, not the object filled just
                                        // above.
                                        myCallBack.onSuccessful(JSON.parseObject(data, Result.class));   //data转换

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Unboxing and parse errors from above, and anything
                                        // thrown by onSuccessful, arrive at the caller as
                                        // e.toString().
                                        myCallBack.onFailure(e.toString());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "forgetCode catch exception : " + e);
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
     * 注销
     *
     * @param myCallBack
     */
    public static void ExitLogin(final MyCallBack myCallBack) {
        // Sends a POST with no parameters and bean-maps the reply to a Result; parse errors and
        // exceptions from onSuccessful become onFailure, as in forgetPwd.
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/logout").post(true).async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                myCallBack.onSuccessful(JSON.parseObject(data, Result.class)); //data转换
                            } catch (Exception e) {
                                Log.d(TAG, "ExitLogin catch exception:" + e);
                                myCallBack.onFailure(e.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "ExitLogin catch exception:" + e);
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
     * 一键登录
     *
     * @param value
     * @param myCallBack
     */
    public static void OneLogin(String value, final MyCallBack myCallBack) {
        // Sends value as the single "sign" parameter and builds the Result key by key just as
        // login does.
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/appUserLoginByCertificate")
                .addParam("sign", value)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {

                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // As in login, a malformed body or a missing "code" is
                                    // caught inside run() and passed to onFailure.
                                    try {
                                        Result result=new Result();
                                        JSONObject object= JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        result.setData(object.getJSONObject("data"));
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception e) {
                                        Log.d(TAG, "OneLogin catch exception : " + e);
                                        myCallBack.onFailure(e.toString());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Covers only handler.post; errors raised inside run() are handled by
                            // the inner catch.
                            Log.d(TAG, "OneLogin catch exception : " + e);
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
     * 注销
     *
     * @param callback
     */
    public static void TheCancell(final CouponApi.GoodCallback callback) {
        // Uses GET rather than POST and reports through CouponApi.GoodCallback with the raw body
        // string.
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/cancellation").get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                System.out.println("注销---------data============" + data);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Exceptions from callback.onSuccessful are only logged here; unlike
                            // the MyCallBack methods, they never become onFailure.
                            try {
                                callback.onSuccessful(data);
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
                // Not posted through handler, so onFailure runs on whatever thread OkHttpUtils
                // calls this from, while onSuccessful runs on the main thread.
                callback.onFailure(errorMsg);
            }
        });
    }


    /**
     * Receives the raw response body for UserRegister and the two-argument LoginCode; parsing is
     * left to the implementer.
     */
    public interface LoginCallBack {
        void onSuccessful(String data);

        void onFailure(String errorMsg);
    }

    /**
     * Same shape as LoginCallBack: both methods take Strings.
     */
    public interface GoodCallback<T> {
        void onSuccessful(String data);

        void onFailure(String errorMsg);
    }


}
