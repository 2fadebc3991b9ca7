/*
 * Wraps the label lookup, resource list and keyword-search endpoints. Each public method builds a
 * request through OkHttpUtils and runs it asynchronously. On completion it posts a Runnable to the
 * shared main-looper Handler, which passes either the raw response body or the error text to the
 * HotCallback; nothing is parsed here. fetchContent has two shorter overloads that delegate to the
 * full form with nulls for the omitted filters. The label query and AppContent use GET, while the
 * resource list, shop search and HomePage search use post(true).
 */
package com.talvinex.zaishengyunserver.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils;

import okhttp3.Call;

public class HotApi {
    private static final String TAG = "HotApi";
    /**
     * Created in the static initializer with the main looper, so every Runnable posted from a
     * network callback runs on the UI thread.
     */
    private static Handler handler;


    static {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Both methods take Strings: the unparsed body on success and the error text on failure. Each
     * is called on the main thread via handler.
     */
    public interface HotCallback<T> {
        public void onSuccessful(String data);

        public void onFailure(String errorMsg);
    }

    /**
     * 查询热门标签
     * @param callback
     */
    public static void fetchHotLabel(final HotCallback callback,int type) {
        // The label type is appended to the path with no query parameters. For example, type 2
        // requests getLabByType/2.
        String url = Url.url_api+"user/app/resourcesLab/getLabByType/"+type;
        OkHttpUtils.builder()
                .url(url)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, final String data) {
                        try {
                            // Posting moves delivery to the UI thread. The body is passed through
                            // untouched, so JSON errors surface in the caller's code.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccessful(data);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call call, final String errorMsg) {
                        // Failures are posted too, so onFailure never runs on the network
                        // callback's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(errorMsg);
                            }
                        });
                    }
                });
    }






    public static void fetchContent(final HotCallback callback,Integer pageSize, Integer pageIndex, Integer resourceType,String longitude, String latitude,Integer  resourcesLabId){
        // Label-filtered form: passes customerName and the province, city and county filters as
        // null.
        fetchContent(callback,pageSize,pageIndex,resourceType,longitude,latitude,resourcesLabId,null,null,null,null);
    }


    public static void fetchContent(final HotCallback callback,Integer pageSize, Integer pageIndex, Integer resourceType,String longitude, String latitude){
        // Unfiltered form: passes null for the label id as well as for the name and region
        // filters.
        fetchContent(callback,pageSize,pageIndex,resourceType,longitude,latitude,null,null,null,null,null);
    }

    /**
     * 搜索查询
     * @param callback
     * @param pageIndex 页码索引
     * @param pageSize  数据总条数 与显示条数
     * @param resourceType  查询数据类型
     * @param latitude  当前用户所在纬度
     * @param longitude 当前用户所在经度
     * @param customerName //搜索框搜索参数
     */
    public static void fetchContent(final HotCallback callback,Integer pageSize, Integer pageIndex, Integer resourceType,String longitude, String latitude,Integer  resourcesLabId,String customerName,String province,String city,String county) {

        // Logs only the paging, type and coordinate values. The label, name and region arguments
        // are sent but not logged.
        Log.d("zsb","pageSize="+pageSize+";pageIndex="+pageIndex+";resourceType="
                +resourceType+";longitude="+longitude+";latitude="+latitude);
        // All eleven values are added even when null. How null parameters and post(true) are
        // encoded is left to OkHttpUtils.
        String url = Url.url_api+"user/app/resourcesLab/getResourcesPageList";
        /* 分页查询 */
        OkHttpUtils.builder()
                .url(url)
                .addParam("pageSize",pageSize)
                .addParam("pageIndex",pageIndex)
                .addParam("resourceType",resourceType)
                .addParam("latitude",latitude)
                .addParam("longitude",longitude)
                .addParam("resourcesLabId",resourcesLabId)
                .addParam("customerName",customerName)
                .addParam("province",province)
                .addParam("city",city)
                .addParam("county",county)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                 @Override
                 public void onSuccessful(Call call, final String data) {
                 try {
                 handler.post(new Runnable() {
                 @Override
                 public void run() {
                 	callback.onSuccessful(data);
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
                 	callback.onFailure(errorMsg);
                 }
                 });
                 }
                 });
    }
    //APP 首页搜索查询
    public static void AppContent(final HotCallback callback,Integer pageSize, Integer pageIndex, String title) {

        Log.d("App首页查询","pageSize="+pageSize+";pageIndex="+pageIndex+";title="+title);
        // Paged title search over consult articles, sent as GET query parameters.
        String url = Url.url_api+"consult/app/tblDataConsult/getConsultList";
        /* 分页查询 */
        OkHttpUtils.builder()
                .url(url)
                .addParam("pageSize",pageSize)
                .addParam("pageIndex",pageIndex)
                .addParam("title",title)
                .get()
                .async(new OkHttpUtils.ICallBack() {
                           @Override
                           public void onSuccessful(Call call, final String data) {
                           	// Prints the full response body to standard output before handing it
                           	// to the main thread.
                           	System.out.println("App首页查询333"+data);
                               try {
                                   handler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           callback.onSuccessful(data);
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
                                       callback.onFailure(errorMsg);
                                   }
                               });
                           }
                       });
    }
    //店铺首页搜索查询
    public static void ShopContent(final HotCallback callback,int  shopId, String  productName) {

        Log.d("店铺首页搜索查询","shopId="+shopId+";productName="+productName);
        // Searches one shop's products by name. shopId is a primitive int, so a value is always
        // sent, unlike the nullable Integer paging values in the other methods.
        String url = Url.url_api+"user/app/tblDataShop/getShopProductByProductName";
        OkHttpUtils.builder()
                .url(url)
                .addParam("shopId",shopId)
                .addParam("productName",productName)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                           @Override
                           public void onSuccessful(Call call, final String data) {
                           	System.out.println("店铺首页查询333"+data);
                               try {
                                   handler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           callback.onSuccessful(data);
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
                                       callback.onFailure(errorMsg);
                                   }
                               });
                           }
                       });
    }


    //商城首页搜索查询
    public static void HomePage(final HotCallback callback,Integer pageSize, Integer pageIndex, String title) {

        // No separator precedes title in this message. With pageIndex 1 and title abc, the log
        // reads pageIndex=1title=abc.
        Log.d("商城首页搜索查询","pageSize="+pageSize+";pageIndex="+pageIndex+"title="+title);
        // Paged title search, sent with post(true) like the resource list.
        String url = Url.url_api+"data/app/homePageSearch/homePageSearchByPageToEs";
        /* 分页查询 */
        OkHttpUtils.builder()
                .url(url)
                .addParam("pageSize",pageSize)
                .addParam("pageIndex",pageIndex)
                .addParam("title",title)
                .post(true)
                .async(new OkHttpUtils.ICallBack() {
                           @Override
                           public void onSuccessful(Call call, final String data) {
                           	// The printed prefix matches ShopContent's wording, so console output
                           	// alone does not show which of the two searches produced it.
                           	System.out.println("店铺首页查询333"+data);
                               try {
                                   handler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           callback.onSuccessful(data);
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
                                       callback.onFailure(errorMsg);
                                   }
                               });
                           }
                       });
    }



}
