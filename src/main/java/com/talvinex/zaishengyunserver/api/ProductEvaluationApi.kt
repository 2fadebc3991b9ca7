/*
 * Requests one page of a product's evaluations, optionally narrowed by grade, and delivers the raw
 * response string to an EvaluationCallBack through a main-looper handler. Responses are neither
 * parsed, logged nor cached.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils
import okhttp3.Call

/**
 * 评价相关接口类，单例模式访问
 */
object ProductEvaluationApi {

    var handler = Handler(Looper.getMainLooper())

    fun getProductEvaluationListByProductId(
        pageSize: Int,
        pageIndex: Int,
        productId: Int,
        grade: Int?,
        callback: EvaluationCallBack
    ) {
        // pageSize comes before pageIndex in this signature. The nullable grade is handed to
        // addParam unchanged, even when null.
        OkHttpUtils
            .builder()
            .url(Url.url_api + "product/app/productEvaluation/getPageListByProductId")
            .addParam("pageSize", pageSize)
            .addParam("pageIndex", pageIndex)
            .addParam("productId", productId)
            .addParam("grade", grade)
            .post(true)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    handler.post {
                        callback.onSuccessful(data)
                    }
                }

                override fun onFailure(call: Call?, errorMsg: String?) {
                    handler.post {
                        callback.onFailure(errorMsg)
                    }
                }
            })
    }

    /**
     * 评价相关接口回调
     */
    interface EvaluationCallBack {
        /**
         * Both callbacks run via handler on the main thread and receive nullable raw strings.
         */
        fun onFailure(errorMsg: String?)
        fun onSuccessful(data: String?)
    }
}
