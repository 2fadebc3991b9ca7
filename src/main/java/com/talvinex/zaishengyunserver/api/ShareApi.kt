/*
 * Requests encrypted share data for an item: appShareElement sends the type and id to the server
 * asynchronously and hands the raw reply or error message to a shareCallback, posting both
 * outcomes through MyCertificateApi's handler.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils
import okhttp3.Call

object ShareApi {
    val handler: Handler = Handler(Looper.getMainLooper())

    interface shareCallback {
        fun onSuccessful(data: String?)
        fun onFailure(errorMsg: String?)
    }

    /**
     * 加密分享数据
     */
    fun appShareElement(type: String, id: String, callback: shareCallback) {
        // Both values are sent as given; the callback receives the server's response string
        // unparsed, so decoding it is left to the caller.
        OkHttpUtils.builder().url(Url.url_api + "user/app/tblAppShareElements/encryptZsyElements")
                .addParam("type", type)
                .addParam("id", id)
                .post(true)
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call?, data: String?) {
                        MyCertificateApi.handler.post { callback.onSuccessful(data) }
                    }

                    override fun onFailure(call: Call?, errorMsg: String?) {
                        MyCertificateApi.handler.post { callback.onFailure(errorMsg) }
                    }

                })
    }

}
