/*
 * Sends the app's certificate requests to the server and hands each result back to the caller.
 * Every function builds an OkHttpUtils request on Url.url_api plus a fixed endpoint path, adds its
 * arguments and sends it asynchronously. Both the success and the failure callback are re-posted
 * through the single shared main-looper handler. Because of that, CertificateCallBack methods run
 * on the UI thread, after the calling function has already returned. No function keeps state
 * between calls apart from that handler.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils

import okhttp3.Call

/**
 * A Kotlin object, so one handler instance is shared by every request made through these
 * functions.
 */
object MyCertificateApi {
    // Results are delivered to callers on the main thread
    var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 发送获取证书的验证码
     * @param callback
     */
    fun getCertificateCode(mobile: String, callback: CertificateCallBack) {
        // The mobile number is sent as the request parameter "mobile", and only the server's
        // response is passed on; nothing here checks or changes it.
        OkHttpUtils.builder()
                .url(Url.url_api + "ssm/ssm/sendGetCertificateCode")
                .addParam("mobile", mobile)
                .post(true)
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call, data: String) {
                        // Posting to the handler moves delivery off OkHttp's callback thread, so
                        // the caller can touch views inside onSuccessful.
                        handler.post { callback.onSuccessful(data) }
                    }

                    override fun onFailure(call: Call, errorMsg: String) {
                        handler.post { callback.onFailure(errorMsg) }
                    }
                })
    }

    /**
     * 查看我的证书box列表
     * @param callback
     */
    fun viewMyCertificateList(mobile: String, code: String, callback: CertificateCallBack) {
        OkHttpUtils.builder()
                .url(Url.url_api + "cells/app/processCertificate/getCertificateList")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .post(true)
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call, data: String) {
                        // The callback is only queued here, while the log line runs straight away
                        // on the thread that delivered the response.
                        handler.post { callback.onSuccessful(data) }
                        Log.d("zsb", "--------------->viewMyCertificateList data=" + data)
                    }

                    override fun onFailure(call: Call, errorMsg: String) {
                        handler.post { callback.onFailure(errorMsg) }
                    }
                })
    }

    /**
     * 查看我的证书box列表  new
     * @param callback
     */
    fun viewMyCertificateList_new(mobile: String, code: String, callback: CertificateCallBack) {
        // Takes the same arguments as viewMyCertificateList but sends them to the
        // viewCertificateList endpoint instead of getCertificateList.
        OkHttpUtils.builder()
                .url(Url.url_api + "cells/app/processCertificate/viewCertificateList")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .post(true)
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call, data: String) {
                        // These three error-level logs write the mobile number, the full request
                        // URL and the raw response body before the result is queued.
                        Log.e("TAG", "333==" + mobile)
                        Log.e("TAG", "333==" + Url.url_api + "cells/app/processCertificate/viewCertificateList")

                        Log.e("TAG", "333==" + data)
                        handler.post { callback.onSuccessful(data) }
                    }

                    override fun onFailure(call: Call, errorMsg: String) {
                        handler.post { callback.onFailure(errorMsg) }
                    }
                })
    }

    /**
     * 查看证书详情
     * @param certificateCode
     * @param callback
     */
    fun viewCertificateDetail(certificateCode: String, callback: CertificateCallBack) {
        Log.d("zsb", "------------->viewCertificateDetail certificateCode:" + certificateCode)
        // The certificateCode is appended as-is as the last path segment, so "ABC" requests
        // .../viewCertificate/ABC with a GET and no body parameters.
        OkHttpUtils.builder()
                .url(Url.url_api + "cells/app/processCertificate/viewCertificate/" + certificateCode)
                .get()
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call, data: String) {
                        handler.post { callback.onSuccessful(data) }
                        Log.d("zsb", "----viewCertificateDetail------->data:" + data)
                    }

                    override fun onFailure(call: Call, errorMsg: String) {
                        handler.post { callback.onFailure(errorMsg) }
                    }
                })
    }

    /**
     * 导入证书
     * @param callback
     */
    fun importCertificate(mobile: String, code: String, idcard: String, callback: CertificateCallBack) {
        // The Kotlin argument idcard goes out under the parameter key "idCard", next to mobile and
        // code.
        OkHttpUtils.builder()
                .url(Url.url_api + "cells/app/importCertificate/getImportCertificate")
                .addParam("mobile", mobile)
                .addParam("code", code)
                .addParam("idCard", idcard)
                .post(true)
                .async(object : OkHttpUtils.ICallBack {
                    override fun onSuccessful(call: Call, data: String) {
                        handler.post { callback.onSuccessful(data) }
                    }

                    override fun onFailure(call: Call, errorMsg: String) {
                        handler.post { callback.onFailure(errorMsg) }
                    }
                })
    }

    /**
     * Both parameters are nullable, but the functions above only ever pass the non-null Strings
     * they receive from OkHttpUtils.
     */
    interface CertificateCallBack {
        fun onSuccessful(data: String?)

        fun onFailure(errorMsg: String?)
    }
}
