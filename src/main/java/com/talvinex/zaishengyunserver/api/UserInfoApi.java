/*
 * Wraps the user-account requests: reading and updating the profile, getting, adding, updating,
 * deleting and listing addresses, and the two password changes. Each method builds a request with
 * OkHttpUtils on a path under Url.url_api. It then posts handling of the reply through one shared
 * main-looper Handler, so MyCallBack always runs on the main thread. Success paths parse the JSON
 * body into a Result with fastjson, and a parse error becomes onFailure with the exception text. A
 * transport failure passes the OkHttpUtils error string to onFailure unchanged. None of the
 * methods checks the code in the reply, so any body that parses reaches onSuccessful whatever code
 * it carries.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.UpdateAddressDTO;
import com.talvinex.zaishengyunserver.entity.UpdateUserInfoDTO;
import com.talvinex.zaishengyunserver.entity.UserAddressDTO;
import com.talvinex.zaishengyunserver.vo.AddressListVO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.List;

import okhttp3.Call;

public class UserInfoApi {
    private static final String TAG = "UserInfoApi";
    /**
     * Shared by every method; posting to the main looper means MyCallBack is always invoked on the
     * main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 用户信息获取
     *
     * @param myCallBack
     */
    public static void UserInfo(final MyCallBack myCallBack) {
        // No parameters are added. The body is read as a JSON object with code, message and data
        // fields.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/user/userSelectById")
                .get().async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                Log.d("zsb", "----UserInfo------->" + "data=" + data);
                // Guards only the post call; exceptions inside run are handled by the inner try on
                // the main thread.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The Result is built field by field rather than bound from the
                                // whole body: code as an Integer, message as a String and data as
                                // a JSONObject. Parsing and the caller's onSuccessful share one
                                // catch, so an onSuccessful that throws is followed by onFailure.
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
                } catch (Exception e) {
                    Log.d(TAG, "[UserInfo]: catch exception :" + e);
                }
            }

            @Override
            public void onFailure(Call call, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The error string comes from OkHttpUtils as it is, and exceptions thrown
                        // by the caller's onFailure are not caught.
                        myCallBack.onFailure(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 修改用户信息
     * user/app/user/updateUser
     *
     * @param dto
     * @param myCallBack
     */
    public static void UpdateUserInfo(UpdateUserInfoDTO dto, final MyCallBack myCallBack) {
        // Sends each DTO field as a parameter named after it: userName, userEmail, userSex,
        // userAge and headImage.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/user/updateUser")
                .addParam("userName", dto.getUserName())
                .addParam("userEmail", dto.getUserEmail())
                .addParam("userSex", dto.getUserSex())
                .addParam("userAge", dto.getUserAge())
                .addParam("headImage", dto.getHeadImage())
                .post(true).async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the code is copied; message and data are not set. A body that
                            // is not JSON is passed to onFailure.
                            Result result = new Result();
                            try {
                                JSONObject object = JSON.parseObject(data);
                                Integer code = object.getInteger("code");
                                result.setCode(code);
                            } catch (Exception e) {
                                Log.d(TAG, "[UpdateUserInfo]: catch exception :" + e);
                                myCallBack.onFailure(e.toString());
                                return;
                            }
                            // Called outside the try, so an exception from the caller's
                            // onSuccessful is not turned into onFailure.
                            myCallBack.onSuccessful(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[UpdateUserInfo]: catch exception :" + e);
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
     * 获取用户地址
     * /tblUserAddress/getUserAddress
     *
     * @param id
     * @param myCallBack
     */
    public static void GetUserAddress(String id, final MyCallBack myCallBack) {
        OkHttpUtils.builder().url(
                Url.url_api + "tblUserAddress/getUserAddress" + id).get()
                .async(new OkHttpUtils.ICallBack() {

                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Posted without the outer try that the other methods use; parsing still
                        // happens on the main thread inside run.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsed straight into Result. A malformed body is passed to
                                // onFailure.
                                Result result;
                                try {
                                    result = JSON.parseObject(data, Result.class);
                                } catch (Exception e) {
                                    Log.d(TAG, "[GetUserAddress]: catch exception :" + e);
                                    myCallBack.onFailure(e.toString());
                                    return;
                                }
                                // Reached only after a successful parse; an exception from
                                // onSuccessful here is not reported as onFailure.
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
     * 新增用户地址
     * /tblUserAddress/addUserAddress
     *
     * @param dto
     * @param myCallBack
     */
    public static void AddUserAddress(UserAddressDTO dto, final MyCallBack myCallBack) {
        // Each ship field of the DTO, and isDefault, is sent as a parameter of the same name.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/tblUserAddress/addUserAddress")
                .addParam("shipName", dto.getShipName())
                .addParam("shipMobile", dto.getShipMobile())
                .addParam("shipAddress", dto.getShipAddress())
                .addParam("shipProvince", dto.getShipProvince())
                .addParam("shipCity", dto.getShipCity())
                .addParam("shipCounty", dto.getShipCounty())
                .addParam("isDefault", dto.getIsDefault())
                .post(true).async(new OkHttpUtils.ICallBack() {

            @Override
            public void onSuccessful(Call call, final String data) {
                Log.d("新收货人", "77777777777" + data);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Result result;
                            try {
                                // Binds the whole body onto Result by field name, unlike UserInfo,
                                // which copies code, message and data by hand.
                                result = JSON.parseObject(data, Result.class);
                            } catch (Exception e) {
                                Log.d(TAG, "[AddUserAddress]: catch exception :" + e);
                                myCallBack.onFailure(e.toString());
                                return;
                            }
                            myCallBack.onSuccessful(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[AddUserAddress]: catch exception :" + e);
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
     * 修改地址
     * /tblUserAddress/updateUserAddress
     *
     * @param dto
     * @param myCallBack
     */
    public static void UpdateAddress(UpdateAddressDTO dto, final MyCallBack myCallBack) {
        // Sends the same parameters as AddUserAddress plus id, which selects the address to
        // change.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/tblUserAddress/updateUserAddress")
                .addParam("id", dto.getId())
                .addParam("shipName", dto.getShipName())
                .addParam("shipMobile", dto.getShipMobile())
                .addParam("shipAddress", dto.getShipAddress())
                .addParam("shipProvince", dto.getShipProvince())
                .addParam("shipCity", dto.getShipCity())
                .addParam("shipCounty", dto.getShipCounty())
                .addParam("isDefault", dto.getIsDefault())
                .post(true).async(new OkHttpUtils.ICallBack() {

            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and the caller's onSuccessful share this try, so an
                            // exception thrown by onSuccessful also ends in onFailure.
                            try {
                                // A parse error here is printed and passed to onFailure.
                                myCallBack.onSuccessful(JSON.parseObject(data, Result.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                                myCallBack.onFailure(e.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[UpdateAddress]: catch exception :" + e);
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
     * 删除地址
     * /tblUserAddress/deleteUserAddress
     *
     * @param myCallBack
     */
    public static void DeleteAddress(String id, final MyCallBack myCallBack) {
        // The id is carried in the path after a slash rather than as a parameter, and the POST
        // adds no parameters of its own.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/tblUserAddress/deleteUserAddress/" + id)
                .post(true).async(new OkHttpUtils.ICallBack() {

            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Result result;
                            try {
                                result = JSON.parseObject(data, Result.class);
                            } catch (Exception e) {
                                Log.d(TAG, "[DeleteAddress]: catch exception :" + e);
                                myCallBack.onFailure(e.toString());
                                return;
                            }
                            // Reached only when parsing succeeds, so the caller never receives a
                            // partly built Result.
                            myCallBack.onSuccessful(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[DeleteAddress]: catch exception :" + e);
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
     * 用户地址列表
     * /tblUserAddress/selectUserAddressList
     *
     * @param myCallBack
     */
    public static void GetUserAddressList(final MyCallBack myCallBack) {
        // No parameters are added; the data field of the reply is read as a list of address
        // entries.
        OkHttpUtils.builder().url(
                Url.url_api + "user/app/tblUserAddress/selectUserAddressList")
                .get().async(new OkHttpUtils.ICallBack() {

            @Override
            public void onSuccessful(Call call, final String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The TypeReference carries the full generic type, so fastjson targets
                            // Result<List<AddressListVO>> and builds data as a List of
                            // AddressListVO rather than leaving it as generic JSON.
                            Result<List<AddressListVO>> result = JSON.parseObject(data, new TypeReference<Result<List<AddressListVO>>>(Result.class) {
                            });
                            // Inside the try, so an exception from the caller's onSuccessful is
                            // also reported through onFailure.
                            myCallBack.onSuccessful(result);

                        } catch (Exception e) {
                            // Parse errors are logged and passed to onFailure.
                            Log.d(TAG, "[GetUserAddressList]: catch exception :" + e);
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
     * 修改用户登录密码
     *
     * @param myCallBack
     */
    public static void UserUpdatePwd(String mobile, String password, String code, final MyCallBack myCallBack) {
        // Sends the phone number, new password and code as userMobile, loginPasswd and code.
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/updateAccountPassword")
                .addParam("userMobile", mobile)
                .addParam("loginPasswd", password)
                .addParam("code", code)
                .post(true).async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A body that is not JSON is passed to onFailure.
                            Result result;
                            try {
                                result = JSON.parseObject(data, Result.class);
                            } catch (Exception e) {
                                Log.d(TAG, "[UserUpdatePwd]: catch exception :" + e);
                                myCallBack.onFailure(e.toString());
                                return;
                            }
                            // The Result goes out without its code being inspected, so the caller
                            // must read the code to tell whether the change was applied.
                            myCallBack.onSuccessful(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[UserUpdatePwd]: catch exception :" + e);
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
     * 重置用户密码
     *
     * @param myCallBack
     */
    public static void forgetPwd(String mobile, String password, String code, final MyCallBack myCallBack) {
        // Sends the same three parameters as UserUpdatePwd to the forgetPassword path, and handles
        // the reply the same way.
        OkHttpUtils.builder().url(Url.url_api + "user/app/user/forgetPassword")
                .addParam("userMobile", mobile)
                .addParam("loginPasswd", password)
                .addParam("code", code)
                .post(true).async(new OkHttpUtils.ICallBack() {
            @Override
            public void onSuccessful(Call call, final String data) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Result result;
                            try {
                                result = JSON.parseObject(data, Result.class);
                            } catch (Exception e) {
                                Log.d(TAG, "[forgetPwd]: catch exception :" + e);
                                myCallBack.onFailure(e.toString());
                                return;
                            }
                            // Reached only after the body parses; a parse error has already
                            // returned through onFailure.
                            myCallBack.onSuccessful(result);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "[UserUpdatePwd]: catch exception :" + e);
                }

            }

            @Override
            public void onFailure(Call call, final String errorMsg) {
                // Like every failure path here, the OkHttpUtils error string is delivered
                // unchanged on the main thread.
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
