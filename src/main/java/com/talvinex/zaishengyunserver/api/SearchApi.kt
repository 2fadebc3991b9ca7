/*
 * Wraps the app's search endpoints. Each request method builds an OkHttpUtils call against
 * Url.url_api plus a fixed path and sends it asynchronously. It relays the raw response string or
 * error message to a SearchXCallBack by posting onto NotificationApi's handler, rather than
 * invoking the callback directly from the network callback. Callers get unparsed strings. A
 * separate local helper flattens already-parsed shopping search rows into a list of CompositeItem
 * entries for display.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils
import com.talvinex.zaishengyunserver.entity.CompositeItem
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean
import okhttp3.Call

object SearchApi {
    var handler = Handler(Looper.getMainLooper())
    /**
     * Receives the outcome of every request in this object; data is the response body as handed
     * over by OkHttpUtils, and both parameters are nullable, so implementations must handle null.
     */
    interface SearchXCallBack{
        fun onSuccessful(data:String?)
        fun onFailure(errorMsg :String?)
    }
    /**
     * 获取当前用户的APP首页搜索记录
     */
    fun getHomePageSearchRecord(type:Int,callback:SearchXCallBack){
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/tblHomeSearchRecord/appHomePageSearchRecord")
            .addParam("type", type)
            .get()
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    // The log and the callback both run inside the posted block, so they happen
                    // after the network callback returns and in order with other work posted to
                    // the same handler.
                    NotificationApi.handler.post {
                        Log.d("zsb", "-------------->$data")
                        callback.onSuccessful(data)
                    }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post { callback.onFailure(errorMsg) }

                }

            })
    }
    /**
     * 获取当前热搜记录
     */
    fun getHotHomePageSearchRecord(type:Int,callback:SearchXCallBack){
        // Same request shape as the user's record query above, differing only in the endpoint
        // path; type is forwarded unchanged.
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/tblHomeSearchRecord/appHotHomePageSearchRecord")
            .addParam("type", type)
            .get()
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    NotificationApi.handler.post { callback.onSuccessful(data) }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post { callback.onFailure(errorMsg) }

                }

            })
    }
    /**
     * 获取实时搜索
     */
    fun getHomePageSearchRealTime(title : String,type:Int,callback:SearchXCallBack){
        // Unlike the record queries, the real-time and paged searches go through post(true) with
        // their parameters, here title and type.
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/homePageSearch/homePageSearchRealTimeToEs")
            .addParam("title", title)
            .addParam("type", type)
            .post(true)
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    NotificationApi.handler.post { callback.onSuccessful(data) }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post { callback.onFailure(errorMsg) }

                }

            })
    }

    /**
     * 删除用户的所有搜索记录
     */
    fun delHomeSearchRecord(callback:SearchXCallBack){
        // Carries no parameters; the success callback gets the server's raw reply, which this code
        // does not inspect to tell whether anything was deleted.
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/tblHomeSearchRecord/delTblHomeSearchRecord")
            .get()
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    NotificationApi.handler.post { callback.onSuccessful(data) }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post { callback.onFailure(errorMsg) }
                }

            })
    }
    /**
     * 按标题分页搜索资讯
     */
    fun homePageSearchByTitle(pageIndex:Int,pageSize:Int,title:String,callback:SearchXCallBack){
        // pageIndex and pageSize are forwarded as given with no range check here, so paging limits
        // are decided by the server.
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/homePageSearch/homePageSearchConsultByPageToEs")
            .addParam("pageIndex", pageIndex)
            .addParam("pageSize", pageSize)
            .addParam("title", title)
            .post(true)
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    NotificationApi.handler.post { callback.onSuccessful(data) }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post { callback.onFailure(errorMsg) }

                }

            })
    }
    /**
     * 搜索商铺和商品SPU
     */
    fun shoppingMallSearchByTitle(pageIndex:Int,pageSize:Int,title:String,callback:SearchXCallBack){
        OkHttpUtils.builder()
            .url(Url.url_api + "data/app/homePageSearch/homePageSearchByPageToEs")
            .addParam("pageIndex", pageIndex)
            .addParam("pageSize", pageSize)
            .addParam("title", title)
            .post(true)
            .async(object :OkHttpUtils.ICallBack{
                override fun onSuccessful(call: Call?, data: String?) {
                    NotificationApi.handler.post { callback.onSuccessful(data) }

                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    NotificationApi.handler.post {  callback.onFailure(errorMsg) }

                }

            })
    }

    //解析数据
    fun _parseShoppingSearchResult(list: List<ShoppingSearchResultBean.DataBean.RowsBean>): ArrayList<CompositeItem>{
        // Builds one flat list from the rows: each row adds at most two entries, a shop entry with
        // itemType 2 before a product SPU entry with itemType 1, and a row whose two lists are
        // both empty adds nothing. For example, rows [2 shops, 3 SPUs] and [0 shops, 1 SPU] give
        // [type 2, type 1, type 1]; an empty input list yields an empty result.
        val items:ArrayList<CompositeItem> = ArrayList()
        for (item in list){
            if (item.tblDataShopList.size > 0){
                val shopItem = CompositeItem()
                Log.d("zsb", "------------------->abcc")
                shopItem.itemType = 2
                shopItem.mShoppingStoreList = item.tblDataShopList
                items.add(shopItem)
            }

            if (item.tblProductSpuList.size > 0){
                val spuItem = CompositeItem()
                spuItem.itemType = 1
                spuItem.mShoppingSkuList = item.tblProductSpuList
                items.add(spuItem)
            }
        }
        return items
    }

}
