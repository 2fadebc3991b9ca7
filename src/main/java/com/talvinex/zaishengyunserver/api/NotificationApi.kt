/*
 * Wraps the server's notification-record endpoints and the upload of the device cid as
 * asynchronous HTTP calls built with OkHttpUtils, each aimed at Url.url_api plus a fixed path.
 * Every method sends its request, then posts the outcome through the shared handler. As long as
 * that handler keeps its main-looper value, NotificationCallBack methods run on the main thread,
 * so callers may update UI directly. Successful bodies are logged under the "zsb" tag and handed
 * over as raw, unparsed strings, while failures carry only the error message. Nothing is cached or
 * ordered between calls, so concurrent requests may complete in any order.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils
import okhttp3.Call

/**
 * Notification网络请求接口类，单例模式访问
 */
object NotificationApi {

    /**
     * This is shared by all six methods and is read when each response arrives, not when the
     * request starts. Reassigning this public var therefore also redirects the callbacks of
     * requests already in flight.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * 获取未读info数量
     */
    fun getUserMessageRecordNotReadCount(callBack: NotificationCallBack) {
        // This is a GET with no parameters, and the count comes back as the raw body string for
        // callers to parse. A null body reaches onSuccessful as null.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "ssm/app/gtUserMessageRecord/getUserMessageRecordNotReadCount")
            .get()
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "getUserMessageRecordNotReadCount count = $data")
                        callBack.onSuccessful(data)
                    }
                }

                // Failures are forwarded without logging, and the Call is dropped, so the callback
                // cannot inspect or cancel the request.
                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 获取info列表
     */
    fun getUserMessageRecordPage(pageIndex: Int, pageSize: Int, callBack: NotificationCallBack) {
        // Here the signature takes pageIndex before pageSize, the reverse of ProductEvaluationApi,
        // while both are sent under the names pageSize and pageIndex. Swapping positional
        // arguments at a call site silently requests the wrong page.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "ssm/app/gtUserMessageRecord/appUserMessageRecordPage")
            .addParam("pageSize", pageSize)
            .addParam("pageIndex", pageIndex)
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "appUserMessageRecordPage content = $data")
                        callBack.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 根据id删除info
     */
    fun deleteUserMessageRecord(id: Int, callBack: NotificationCallBack) {
        // The id is sent under the key gtUserMessageRecordId, the same key that
        // readUserMessageRecord uses for a single record.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "ssm/app/gtUserMessageRecord/deleteUserMessageRecord")
            .addParam("gtUserMessageRecordId", id)
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "deleteUserMessageRecord content = $data")
                        callBack.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 根据id已读info
     */
    fun readUserMessageRecord(id: Int, callBack: NotificationCallBack) {
        OkHttpUtils
            .builder()
            .url(Url.url_api + "ssm/app/gtUserMessageRecord/readUserMessageRecord")
            .addParam("gtUserMessageRecordId", id)
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "readUserMessageRecord content = $data")
                        callBack.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 已读所有info
     */
    fun readAllUserMessageRecord(callBack: NotificationCallBack) {
        // No parameter is added, so the request carries only the path.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "ssm/app/gtUserMessageRecord/readAllUserMessageRecord")
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "readAllUserMessageRecord content = $data")
                        callBack.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 发送用户的cid至服务端
     */
    fun saveGTUserRecord(id: String, callBack: NotificationCallBack) {
        // Unlike the other calls, this path sits under consult/ rather than ssm/. The String id is
        // sent as cid.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "consult/app/gtUserRecord/saveGtUserRecord")
            .addParam("cid", id)
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        Log.d("zsb", "saveGTUserRecord content = $data")
                        callBack.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callBack.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * NotificationCallBack网络请求回调接口
     */
    interface NotificationCallBack {
        /**
         * Both methods receive nullable strings passed through unchanged. Nothing in this object
         * inspects the body, so onSuccessful only means the success branch was taken, and callers
         * must check data for any error the server reports.
         */
        fun onFailure(errorMsg: String?)
        fun onSuccessful(data: String?)
    }
}
