/*
 * Wraps the app's product, shop, banner, label and logistics HTTP endpoints as static methods.
 * Each one builds a request with OkHttpUtils.builder(), appends a service path to url_api and
 * starts it asynchronously. Every success handler posts a Runnable to the shared main-looper
 * handler, so caller code runs on the main thread; most failure handlers are posted the same way,
 * but a few forward the error directly. Results reach callers in three shapes: a Result assembled
 * from code, message and data; a Result mapped whole from the body; or the raw body text passed to
 * GoodCallback or HotShopCallback. Apart from the constant TAG, the handler is the only static
 * state.
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;
import com.talvinex.zaishengyunserver.entity.AddEvaluationDTO;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.List;

import okhttp3.Call;

import static com.talvinex.zaishengyunserver.api.Url.url_api;

/**
 * Only static request methods and two nested callback interfaces live here. Every public method
 * returns as soon as its request is queued, and results arrive later only through the callback
 * passed in, so callers must not expect data on return.
 */
public class GoodsApi {
    /**
     * Log tag used by the outer catch blocks that wrap handler.post in several methods.
     */
    private static final String TAG = "GoodsApi";

    /**
     * A Handler bound to the main looper runs each posted Runnable on the Android main thread, in
     * the order posted. Routing responses through it lets callbacks update views even when
     * OkHttpUtils delivers the response on another thread. It is created once when the class is
     * loaded and shared by every request method below.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 商品分页列表
     */
    public static void GoodsPage(GoodsPageDto goodsPageDto, MyCallBack myCallBack) {
        // Sends pageSize and pageIndex from the DTO as parameters to the productList endpoint.
        // post(true) is passed to OkHttpUtils unchanged. DirectlyInto and
        // getProductTypeByProductId call this same endpoint with different parameter sets, so a
        // change to this path affects three callers.
        OkHttpUtils.builder().url(url_api + "product/app/tblProduct/productList")
                .addParam("pageSize", goodsPageDto.getPageSize())
                .addParam("pageIndex", goodsPageDto.getPageIndex())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The body arrives as the final parameter data, which lets the
                            // Runnable read it after onSuccessful has returned. All parsing
                            // happens inside run(), on the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only code, message and data are copied into a fresh
                                        // Result; any other top-level field in the body is
                                        // ignored. For example, a body of
                                        // {"code":200,"message":"ok","data":{"records":[]}} gives
                                        // a Result with code 200, message ok and data set to the
                                        // inner object.
                                        Result result = new Result();
                                        JSONObject job = JSON.parseObject(data);
                                        result.setCode(job.getInteger("code"));
                                        result.setMessage(job.getString("message"));
                                        // data is read as an object here, unlike the banner
                                        // methods further down. If the body holds an array under
                                        // data, getJSONObject throws and the catch reports it to
                                        // the caller.
                                        result.setData(job.getJSONObject("data"));
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception e) {
                                        // A malformed body is logged here and reported to the
                                        // caller through onFailure.
                                        myCallBack.onFailure("数据解析出错");
                                        Log.d("===========", "Exception: " + e);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // This catch only covers the handler.post call itself. Anything thrown
                            // later inside run() is handled by the inner try, not here.
                            Log.d(TAG, "[GoodsApi] GoodsPage catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // The failure is forwarded without going through handler. The caller's
                        // onFailure therefore runs on whichever thread OkHttpUtils uses for
                        // failures, not necessarily the main thread.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * 商品数据详情
     */
    public static void GoodsDetails(String productId, GoodCallback myCallBack) {

        // Logs the requested id before the call, under the zsb tag that several methods here
        // share.
        Log.d("zsb", "--------->GoodsDetails productId=" + productId);
        // The id is concatenated into the path. With productId "42", the request is a GET to
        // url_api + "product/app/tblProduct/getProductDetail/42". A null productId becomes the
        // text "null" in the path.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProduct/getProductDetail/" + productId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("商品数据详情-------------------" + data);
                        // Success is posted to the main thread before any parsing, so both the
                        // parse and the callback run there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d("zsb", "-------->data=" + data);
                                    // The caller receives the original text, not this Result.
                                    // Parsing still runs first, so a body that fails to parse
                                    // skips onSuccessful and is reported through onFailure.
                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    result.setData(json.getJSONObject("data"));

                                    myCallBack.onSuccessful(data);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Unlike GoodsPage, the failure is also posted. As a result, both outcomes
                        // reach this GoodCallback on the main thread, in the order they were
                        // posted.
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
     * Fetches price data for one product, with productId appended to the path in the same way as
     * GoodsDetails. The caller gets a Result through MyCallBack rather than raw text.
     */
    public static void SelectGoodPrice(String productId, MyCallBack myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductSku/getProductPrice/" + productId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Both the whole-body mapping and the callback run inside the posted
                        // Runnable on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The whole body is mapped onto Result by field name. A malformed
                                // body is reported through onFailure.
                                try {
                                    Result result = JSON.parseObject(data, Result.class);
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The network failure message from OkHttpUtils is passed on unchanged,
                        // after being posted to the main thread.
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
     * //商品规格查询
     */
    public static void GoodSpecifications(Integer productId, GoodCallback callback) {
        // Looks up specifications for one product. Here productId is sent as a request parameter
        // instead of being placed in the path. The raw body is returned through GoodCallback, and
        // this class does no parsing of it.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductSku/skuAndSpecsList")
                .addParam("productId", productId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // run() has no try of its own. If the caller's onSuccessful throws,
                            // the exception propagates on the main thread and is not turned into
                            // onFailure. The catch around the post only covers scheduling.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("zsb", "---&&--11----->data=" + data);
                                    callback.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "GoodSpecifications catch exception: " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failures are posted to the main thread as well, so this callback's two
                        // methods always run on the same thread.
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
     * //查询商品SKU价格
     */
    public static void GoodPrice(List<Long> idlist, GoodCallback callback) {
        // The SKU ids are sent with addList and postList instead of addParam and post. How the
        // list is encoded is left to OkHttpUtils, and this method passes the list on as given,
        // empty or not.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductSku/getSkuPrice")
                .addList(idlist)
                .postList(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The raw price body is logged and handed over without parsing. The
                            // caller is responsible for reading code and data from it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("zsb", "---------------->GoodPrice data=" + data);
                                    callback.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "GoodPrice catch exception :" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure is posted like success, keeping both callbacks on the main
                        // thread.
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
     * 获取热卖的一个商品
     */
    public static void GetHotGood(MyCallBack myCallBack) {
        // A GET with no parameters. The body is mapped whole onto Result, in the same way as
        // SelectGoodPrice and AddEvaluation.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProduct/getOneHotSaleProduct")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The outer try guards only the post. The inner try inside run() is
                            // what converts a malformed body into onFailure.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Mapped straight onto Result by field name. A malformed body
                                    // is reported through onFailure.
                                    try {
                                        Result result = JSON.parseObject(data, Result.class);
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception e) {
                                        myCallBack.onFailure("数据解析出错");
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "GetHotGood catch exception: " + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure is posted to the main thread before the message is
                        // forwarded.
                        handler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             myCallBack.onFailure(errorMsg);
                                         }
                                     }
                        );
                    }
                });
    }

    /**
     * 商品-新增评论
     */
    public static void AddEvaluation(AddEvaluationDTO addEvaluationDTO, MyCallBack myCallBack) {
        // Sends eight parameters read from the DTO: evaluateContent, productId, trackEvaluate,
        // orderNo, describeGrade, logisticsGrade, serviceGrade and evaluateGrade. None of them is
        // checked here, so whatever the DTO holds, including null, is passed to addParam as is.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblEvaluateRecord/evaluateRecordAdd")
                .addParam("evaluateContent", addEvaluationDTO.getEvaluateContent())
                .addParam("productId", addEvaluationDTO.getProductId())
                .addParam("trackEvaluate", addEvaluationDTO.getTrackEvaluate())
                .addParam("orderNo", addEvaluationDTO.getOrderNo())
                .addParam("describeGrade", addEvaluationDTO.getDescribeGrade())
                .addParam("logisticsGrade", addEvaluationDTO.getLogisticsGrade())
                .addParam("serviceGrade", addEvaluationDTO.getServiceGrade())
                .addParam("evaluateGrade", addEvaluationDTO.getEvaluateGrade())
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The reply to the add request is parsed and delivered on the main thread.
                        // No outer try wraps this post.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same whole-body mapping onto Result, and a parse error is
                                // turned into onFailure.
                                try {
                                    Result result = JSON.parseObject(data, Result.class);
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // A network failure reaches the caller on the main thread, carrying the
                        // message OkHttpUtils produced.
                        handler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             myCallBack.onFailure(errorMsg);
                                         }
                                     }
                        );
                    }
                });
    }




    //推荐商品列表
    public static void productRecommend(MyCallBack myCallBack) {
        // Fetches the recommended-product list with a GET and no parameters. This is the only
        // method in this class that checks its callback for null before delivering a success.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductRecommend/productRecommendAppList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The outer try covers only the call to handler.post. Decoding and
                            // delivery happen later inside run().
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (myCallBack != null) {
                                            // Parsed with Gson through GsonUtils rather than
                                            // fastjson, so Gson fills Result by field name. Parse
                                            // errors are caught just below and reported through
                                            // onFailure.
                                            Result result = GsonUtils.fromJson(data, Result.class);
                                            myCallBack.onSuccessful(result);
                                        }
                                    } catch (Exception e) {
                                        myCallBack.onFailure("数据解析出错");
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } catch (Exception e) {
                            // Logged under TAG. The caller is not told when the post itself fails.
                            Log.d(TAG, "productRecommend catch exception:" + e);
                        }
                    }


                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure delivery is posted without the null check made on the success
                        // path.
                        handler.post(new Runnable() {
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //店铺内商品列表
    public static void StoreShop(int pageSize, int pageIndex, int shopId, MyCallBack myCallBack) {
        // Paged product list for one shop on the user service. pageSize, pageIndex and shopId are
        // sent as parameters, and the reply is unpacked with data as an object, the same way as
        // GoodsPage.
        OkHttpUtils.builder()
                .url(url_api + "user/app/tblDataShop/selectShopByIdFindProduct")
                .addParam("pageSize", pageSize)
                .addParam("pageIndex", pageIndex)
                .addParam("shopId", shopId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("店铺商品==============" + data);
                        // Parsing and delivery are posted to the main thread. A malformed body or
                        // a data value that is not an object ends in onFailure with the fixed
                        // parse-error text.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    result.setData(json.getJSONObject("data"));
                                    myCallBack.onSuccessful(result);

                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Logs the failure message under zsb and then forwards it on the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("zsb", "###########errorMsg=" + errorMsg);
                                myCallBack.onFailure(errorMsg);
                            }
                        });

                    }
                });
    }

    //推荐店铺
    public static void RecommendedStore(MyCallBack myCallBack) {
        // Recommended-shop list, fetched with a GET and no parameters. The caller receives a
        // Result whose data holds a JSONArray.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductRecommend/shopRecommendAppList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("推荐店铺666" + data);
                        // Only code, message and data are copied from the body into the Result.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    // For this endpoint data is read as an array, not as the
                                    // object the paged lists use. getJSONObject on an array value
                                    // would throw.
                                    result.setData(json.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure message is posted to the main thread and passed on
                        // unchanged.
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
     * Mall home banners, with data read as an array. A parse error reaches the caller as onFailure
     * with a fixed message, posted on the main thread.
     */
    public static void ShopBanner(MyCallBack myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getMallHomeBannerList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Parsing runs on the main thread, as it does in every method here.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    result.setData(json.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure is posted like success.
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
     * shopId is added with addParam on a GET request, and OkHttpUtils decides where it goes. The
     * reply is unpacked with data as an array, like the mall banners.
     */
    public static void StoreBanner(Integer shopId, MyCallBack myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "consult/app/AppShopBanner/getAppShopBannerList")
                .addParam("shopId", shopId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("idApi店铺banner接口===="+data);
                        // The body is printed above before the Runnable is posted. The Result
                        // below is then filled from the parsed JSON.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    System.out.println("店铺banner"+"data======="+result);
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    // data must be a JSON array for this endpoint. An object or
                                    // other value under data throws and leads to onFailure.
                                    result.setData(json.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The network failure is delivered on the main thread.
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
     * shopId is sent with a GET, and the raw body is handed to GoodCallback. No field of the reply
     * is read in this class.
     */
    public static void StoreQrCode(Integer shopId, GoodCallback myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "user/app/tblDataShop/getShopPhoneAndShopCodeByShopId")
                .addParam("shopId", shopId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("idApi店铺二维码接口===="+data);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Nothing in this try parses. The catch therefore only sees
                                    // exceptions thrown by the caller's own onSuccessful, and
                                    // those are reported again through onFailure with the fixed
                                    // parse-error text.
                                    myCallBack.onSuccessful(data);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure is posted to the main thread and passed on as OkHttpUtils
                        // reported it.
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
     * Same shape as StoreQrCode but a different user-service path. shopId is sent as a parameter
     * on a GET, and the raw body goes to GoodCallback.
     */
    public static void ShopGoods(Integer shopId, GoodCallback myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "user/app/tblDataShop/getShopProductByShopId")
                .addParam("shopId", shopId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        System.out.println("idApi店铺更多商品接口===="+data);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // As in StoreQrCode, this catch only turns an exception thrown
                                    // by the caller's onSuccessful into a later onFailure call on
                                    // the same thread.
                                    myCallBack.onSuccessful(data);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure is posted like success, so both callbacks run on the main
                        // thread.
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
     * App home banners, fetched with a GET and no parameters. data is read as an array. code, data
     * and message are set in a different order than elsewhere, which does not change the Result.
     */
    public static void AppBanner(MyCallBack myCallBack) {
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getAppHomeBannerList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The outer try covers only scheduling the Runnable. Parsing happens later
                        // inside run().
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Result result = new Result();
                                        JSONObject jsons = JSON.parseObject(data);
                                        result.setCode(jsons.getInteger("code"));
                                        result.setData(jsons.getJSONArray("data"));
                                        result.setMessage(jsons.getString("message"));
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "AppBanner catch exception e" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure message is posted to the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    public static void InformationBanner(MyCallBack myCallBack) {
        Log.e("TAG", "自动加载333333333333");

        // Information-page banners, fetched with a GET and no parameters. data is read as an
        // array, as in the other banner lists.
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getInformationBannerList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The body is parsed on the main thread into code, message and an
                        // array-valued data field.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject jsons = JSON.parseObject(data);
                                    result.setCode(jsons.getInteger("code"));
                                    result.setMessage(jsons.getString("message"));
                                    result.setData(jsons.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Network failures are posted and forwarded unchanged.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //按店铺类型查询商品列表
    public static void DirectlyInto(Integer shopType, MyCallBack myCallBack) {
        // Reuses the productList endpoint from GoodsPage but sends only shopType and no paging
        // fields. The reply is unpacked the same way, with data as an object.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProduct/productList")
                .addParam("shopType", shopType)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Parsing and delivery run on the main thread. An array-valued or
                        // unparsable body ends in onFailure.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);

                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    result.setData(json.getJSONObject("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    myCallBack.onFailure("数据解析出错");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure message is posted to the main thread before it is forwarded.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }
    //获取app商品分类
    public static void GoodsproductTypeAppList(MyCallBack myCallBack){
        // Product category list, fetched with a GET and no parameters. data is read as an array.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProductType/productTypeAppList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The array is placed into Result as a JSONArray, and callers read it from
                        // there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Result result = new Result();
                                    JSONObject json = JSON.parseObject(data);
                                    result.setCode(json.getInteger("code"));
                                    result.setMessage(json.getString("message"));
                                    result.setData(json.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure is posted to the main thread and passed on as received.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //商品分类搜索商品列表
    public static void  getProductTypeByProductId( GoodsPageDto goodsPageDto ,String cateId, MyCallBack myCallBack)
    {
        // Calls the same productList endpoint with the DTO's paging fields plus cateId, which is
        // sent as the String given. The body is mapped whole onto Result with fastjson rather than
        // assembled field by field.
        OkHttpUtils.builder()
                .url(url_api + "product/app/tblProduct/productList")
                .addParam("pageSize", goodsPageDto.getPageSize())
                .addParam("pageIndex", goodsPageDto.getPageIndex())
                .addParam("cateId", cateId)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The mapping runs on the main thread inside the posted Runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result=JSON.parseObject(data,Result.class);
                                    myCallBack.onSuccessful(result);
                                } catch (Exception e) {
                                    Log.d("===========", "Exception: " + e);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure is forwarded directly, not posted, so it runs on the thread
                        // OkHttpUtils uses for failures.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }
    //热销商品
    public static void GoodsTo(GoodCallback myCallBack){
        // Popular-product list from the consult service, fetched with a GET and no parameters. The
        // caller receives the raw text through GoodCallback.
        OkHttpUtils.builder()
                .url(url_api + "consult/app/productPopular/getProductPopular")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The post is wrapped in a try that only guards scheduling. The inner
                            // try is what reports parse errors.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Result result = new Result();
                                        // As in GoodsDetails, the raw text is what the caller
                                        // receives. If parsing fails here, onSuccessful is skipped
                                        // and onFailure is called instead.
                                        JSONObject json = JSON.parseObject(data);

                                        result.setCode(json.getInteger("code"));
                                        result.setMessage(json.getString("message"));
                                        result.setData(json.getJSONObject("data"));
                                        myCallBack.onSuccessful(data);
                                    } catch (Exception e) {
                                        myCallBack.onFailure("数据解析出错");
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Logged under TAG only, and the callback is not invoked from here.
                            Log.d(TAG, "GoodsTo catch exception e" + e);
                        }
                    }


                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The network failure is posted to the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //物流详情
    public static void GetLogisticsInfo(String expressNo, MyCallBack myCallBack){
        // expressNo is concatenated into the path. With expressNo "AB123", the request is a GET to
        // url_api + "order/app/tblDataExpress/getExpressMap/AB123".
        OkHttpUtils.builder()
                .url(url_api + "order/app/tblDataExpress/getExpressMap/"+expressNo)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The catch around handler.post finished long before run()
                                    // executes, so run() has its own try and a parse error is
                                    // reported through onFailure.
                                    try {
                                        Result result = new Result();
                                        JSONObject json = JSON.parseObject(data);

                                        result.setCode(json.getInteger("code"));
                                        result.setMessage(json.getString("message"));
                                        // data is read as an object for this endpoint, so an array
                                        // under data takes the onFailure path.
                                        result.setData(json.getJSONObject("data"));
                                        myCallBack.onSuccessful(result);
                                    } catch (Exception e) {
                                        myCallBack.onFailure("数据解析出错");
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "GetLogisticsInfo catch exception e" + e);
                        }
                    }


                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failure is posted like success, so the caller always gets its callback
                        // on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //商品总的banner
    public static void AllBanner(MyCallBack myCallBack){
        // Product banners, fetched with a GET and no parameters. Parsing matches the other
        // array-valued banner methods, and parse errors become onFailure with the fixed text.
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getAllProductBanner")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // The Result is built with code, message and the data array, then
                        // delivered on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject jsons = JSON.parseObject(data);
                                    result.setCode(jsons.getInteger("code"));
                                    result.setMessage(jsons.getString("message"));
                                    result.setData(jsons.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception ex) {
                                    myCallBack.onFailure("数据解析出错");
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure message is posted and forwarded unchanged.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }

    //进入banner类型
    public static void EnterBanner(MyCallBack myCallBack){
        // Same array-valued banner parsing as AllBanner, against the getEnterProductBanner path.
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getEnterProductBanner")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // A malformed body or non-array data throws inside run() and is reported
                        // through onFailure.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject jsons = JSON.parseObject(data);
                                    result.setCode(jsons.getInteger("code"));
                                    result.setMessage(jsons.getString("message"));
                                    result.setData(jsons.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception ex) {
                                    myCallBack.onFailure("数据解析出错");
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Network failures reach the caller on the main thread.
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
     * Same array-valued banner parsing as AllBanner and EnterBanner, against the
     * getDirectProductBanner path.
     */
    public static void DirectBanner(MyCallBack myCallBack){
        OkHttpUtils.builder()
                .url(url_api + "consult/app/tblBannerSys/getDirectProductBanner")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Parsing and delivery run together in one posted Runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject jsons = JSON.parseObject(data);
                                    result.setCode(jsons.getInteger("code"));
                                    result.setMessage(jsons.getString("message"));
                                    result.setData(jsons.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception ex) {
                                    myCallBack.onFailure("数据解析出错");
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure message from OkHttpUtils is posted and passed on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallBack.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }


    //商品 热卖标签 数据
    public static void _fetchHotContent( int appShopLabelId ,HotShopCallback callback) {
        // appShopLabelId is sent as a parameter on a GET. The raw body goes to HotShopCallback on
        // the main thread, with no try around the call.
        OkHttpUtils.builder()
                .url(url_api + "user/app/ShopLabelProduct/getShopLabelProductByAppShopLabelId")
                .addParam("appShopLabelId",appShopLabelId)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // No parsing happens here. The caller receives exactly the text
                        // OkHttpUtils returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccessful(data);
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // The failure is forwarded directly without posting, so it may arrive on a
                        // thread other than the main one.
                        callback.onFailure(errorMsg);
                    }
                });
    }

    //标签列表
    public static void getLableList( int number ,HotShopCallback callback) {
        // A GET to the business-scope type list. The raw body is handed to HotShopCallback
        // unparsed.
        OkHttpUtils.builder()
                .url(url_api + "user/app/tblBusinessScopeType/getTblBusinessScopeTypeList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Success is delivered on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccessful(data);
                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // Like _fetchHotContent, the failure is forwarded directly instead of
                        // being posted.
                        callback.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Sends searchKey, label, the coordinates and the paging ints as parameters. longitude and
     * latitude are Strings, so they reach OkHttpUtils exactly as the caller formatted them.
     */
    public static void getMadeServiceData( int pageIndex , int pageSize , String searchKey , String label , String longitude ,
    String latitude ,HotShopCallback myCallBack) {
        OkHttpUtils.builder().url(url_api + "user/app/tblDataCustomer/getAppCustomerList")
                .addParam("searchKey",searchKey)
                .addParam("label",label)
                .addParam("longitude",longitude)
                .addParam("latitude",latitude)
                .addParam("pageIndex",pageIndex)
                .addParam("pageSize",pageSize)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // The raw body is logged and handed to HotShopCallback on the main
                            // thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // This inner catch only sees exceptions thrown by the caller's
                                    // onSuccessful. It prints them and does not call onFailure.
                                    try {
                                        Log.e("TAG", "aa=="+data );
                                        myCallBack.onSuccessful(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, "[GoodsApi] GoodsPage catch exception :" + e);
                            // If scheduling the post throws, the exception text is reported
                            // through onFailure on the current thread instead.
                            myCallBack.onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // Network failures are forwarded directly, not posted.
                        myCallBack.onFailure(errorMsg);
                    }
                });
    }

    /**
     * //获取二级菜单
     */
    public static void getMailMenuList(MyCallBack myCallBack){
        // Second-level menu list, fetched with a GET and no parameters. data is read as an array
        // and parse errors become onFailure, both on the main thread.
        OkHttpUtils.builder()
                .url(url_api + "consult/app/appMenu/getMailMenuList")
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        // Success is posted, so parsing and the callback run on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Result result = new Result();
                                    JSONObject jsons = JSON.parseObject(data);
                                    result.setCode(jsons.getInteger("code"));
                                    result.setMessage(jsons.getString("message"));
                                    result.setData(jsons.getJSONArray("data"));
                                    myCallBack.onSuccessful(result);
                                } catch (Exception ex) {
                                    myCallBack.onFailure("数据解析出错");
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // The failure here is forwarded directly, unlike the posted success above,
                        // so the two callbacks may run on different threads.
                        myCallBack.onFailure(errorMsg);
                    }

                });
    }



    /**
     * Callback for the methods that return the raw response body. onFailure receives either the
     * message from OkHttpUtils or the fixed parse-error text that GoodsDetails, StoreQrCode,
     * ShopGoods and GoodsTo send.
     */
    public interface GoodCallback {
        void onSuccessful(String data);

        void onFailure(String errorMsg);
    }

    /**
     * Same shape as GoodCallback, used by the label, hot-content and customer-list methods.
     * onFailure receives the OkHttpUtils message, and from getMadeServiceData it can also receive
     * an exception's toString text.
     */
    public interface HotShopCallback {
        void onSuccessful(String data);

        void onFailure(String errorMsg);
    }

}
