/*
 * Shopping-cart calls to list, add, delete by ids, change a quantity and batch-update entries.
 * Each one sends a request through OkHttpUtils and posts both outcomes to a shared main-looper
 * Handler. Success bodies become a Result in two ways. DeleteShoppingCart, ShoppingNumber and
 * ModifyShoppingCart map the whole body with fastjson. ShoppingList and AddShoppingCart copy code,
 * message and data, reading data as an array and an object respectively. Every method prints the
 * stack trace of a parse error and reports its text to onFailure. No method checks myCallBack for
 * null, so callers must pass one.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.AddShoppingCartDto;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.List;

import okhttp3.Call;

/**
 * 购物车
 */

public class ShoppingCart {
    private static final String TAG = "ShoppingCart";
    /**
     * Main-looper Handler shared by all methods, so every MyCallBack call happens on the main
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 购物车列表
     *
     * @param myCallBack
     */
    public static void ShoppingList(MyCallBack myCallBack) {
        // A GET with no parameters; no argument here chooses which cart is listed.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblShopCart/selectShopCartList")
                .get().async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result;
                                    // This try block runs inside the Runnable. A malformed body or
                                    // an unreadable data field prints a stack trace, and
                                    // MyCallBack.onFailure is called.
                                    try {
                                        result = new Result();
                                        JSONObject object = JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        // data is read as a JSON array, e.g.
                                        // {"code":0,"message":"ok","data":[{...},{...}]} gives a
                                        // two-element array in Result.
                                        result.setData(object.getJSONArray("data"));
                                        // The call sits inside the try, so an exception thrown by
                                        // the caller's own onSuccessful is also caught, printed
                                        // and then reported through onFailure.
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "ShoppingList catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure path posts MyCallBack through the handler as well, so it
                        // runs on the main thread.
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
     * 增加一个商品进入购物车
     *
     * @param addShoppingCartDto
     * @param myCallBack
     */
    public static void AddShoppingCart(AddShoppingCartDto addShoppingCartDto, MyCallBack myCallBack) {
        // The four DTO fields are read before the request is built, so addShoppingCartDto must be
        // non-null. They are sent as parameters of a post(true) request.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblShopCart/addShopCart")
                .addParam("userId", addShoppingCartDto.getUserId())
                .addParam("productId", addShoppingCartDto.getProductId())
                .addParam("productNumber", addShoppingCartDto.getProductNumber())
                .addParam("skuId", addShoppingCartDto.getSkuId())
                .post(true).async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Result result;
                                    result = new Result();
                                    try {
                                        JSONObject object = JSON.parseObject(data);
                                        result.setCode(object.getInteger("code"));
                                        result.setMessage(object.getString("message"));
                                        // data is read as a single JSON object here, not an array
                                        // as in ShoppingList.
                                        result.setData(object.getJSONObject("data"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
                                        return;
                                    }
                                    // Called after the try, so an exception from the caller's
                                    // onSuccessful is not caught in this Runnable.
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "AddShoppingCart catch exception: " + e);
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
     * 删除购物车
     *
     * @param id         id
     * @param myCallBack
     */
    public static void DeleteShoppingCart(List<Long> id, MyCallBack myCallBack) {
        // The id list goes through addList and postList(true) instead of named parameters, so all
        // ids are sent in one request.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblShopCart/deleteShopCart")
                .addList(id)
                .postList(true).async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A body that fastjson cannot map onto Result prints a stack
                                    // trace, and MyCallBack.onFailure is called.
                                    try {
                                        // As in ShoppingList, the callback runs inside the try, so
                                        // an exception it throws also ends in onFailure.
                                        myCallBack.onSuccessful(JSON.parseObject(data, Result.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "DeleteShoppingCart catch exception e" + e);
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
     * 购物车数量修改
     *
     * @param carId
     * @param productNumber
     * @param myCallBack
     */
    public static void ShoppingNumber(int carId, int productNumber, MyCallBack myCallBack) {
        // carId and productNumber are ints here, while ModifyShoppingCart takes carId as a String.
        // The two endpoints are called with different argument types.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblShopCart/updateShopCart")
                .addParam("carId", carId)
                .addParam("productNumber", productNumber)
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
                                        e.printStackTrace();
                                        myCallBack.onFailure(e.toString());
                                        return;
                                    }
                                    myCallBack.onSuccessful(result);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "ShoppingNumber catch exception:" + e);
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
     * 修改购物车
     *
     * @param carId        购物车id
     * @param userId       用户id
     * @param deleted
     * @param myCallBack
     */
    public static void ModifyShoppingCart(String carId, String userId, int deleted, MyCallBack myCallBack) {
        // Sends carId, userId and deleted as given to the batch-update endpoint with post(true).
        // No value is checked or changed before sending.
        OkHttpUtils.builder().url(Url.url_api + "product/app/tblShopCart/updateShopCartBatch")
                .addParam("carId", carId)
                .addParam("userId", userId)
                .addParam("deleted", deleted)
                .post(true).async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Mapping onto Result happens inside the posted Runnable on the main
                        // thread; a parse error is passed to onFailure.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Result result;
                                try {
                                    result = JSON.parseObject(data, Result.class);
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
}
