/*
 * Sends comment requests to the server and hands each result back through a CommentCallBack on the
 * Android main thread. The four request methods cover submitting a comment, paging through the
 * user's comments, deleting one and appending a follow-up. Each one joins Url.url_api with an
 * endpoint path, adds either a Gson JSON body or named parameters, and runs the call
 * asynchronously through OkHttpUtils. The only shared state is a Handler bound to the main looper,
 * and every success or failure is posted through it.
 */
package com.talvinex.zaishengyunserver.api

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.OkHttp.OkHttpUtils
import com.talvinex.zaishengyunserver.entity.CommentSubmitBean
import com.talvinex.zaishengyunserver.entity.FollowUpCommentBean
import okhttp3.Call

object CommentApi {

    /**
     * Created once when the object first loads and shared by every request, so all callbacks are
     * queued on the same main-thread message queue.
     */
    var handler: Handler

    init {
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * 提交评论
     * @param bean CommentSubmitBean 评论实体
     * @param callback CommentCallBack 结果回调
     */
    fun addEvaluation(bean: CommentSubmitBean, callback: CommentCallBack) {
        // The bean is turned into JSON by Gson and sent as the request body through postData, not
        // as named parameters.
        val json = GsonUtils.toJson(bean)
        OkHttpUtils.builder().url(Url.url_api + "product/app/productOrderEvaluation/addEvaluation")
            .postData(json)
            .async(object : OkHttpUtils.ICallBack {
                override fun onSuccessful(call: Call?, data: String?) {
                    // Posting moves delivery onto the main thread whatever thread OkHttpUtils
                    // calls back on, so callers can update UI directly; data is the raw, unparsed
                    // response and may be null.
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
     * 我的 商品列表评论 (总评论)
     * @param callback CommentCallBack
     */
    fun myProductEvluation(pageSize:Int, pageIndex:String, callback: CommentCallBack) {
        // pageSize is an Int but pageIndex is a String; both are sent as named parameters with
        // post(true).
        OkHttpUtils.builder().url(Url.url_api + "product/app/productEvaluation/getPageListByUserId")
            .addParam("pageSize", pageSize)
            .addParam("pageIndex", pageIndex)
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
     * 删除评论
     * @param evaluationId Int
     * @param callback CommentCallBack
     */
    fun delProductComment(evaluationId:Int, callback: CommentCallBack) {
        // Only evaluationId is sent; the raw response is forwarded without checking whether the
        // delete succeeded.
        OkHttpUtils.builder().url(Url.url_api + "product/app/productEvaluation/deleteOneById")
            .addParam("evaluationId", evaluationId)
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
     * 追加评论
     * @param bean FollowUpCommentBean
     * @param callback CommentCallBack
     */
    fun followupComment(bean:FollowUpCommentBean, callback: CommentCallBack) {
        // Follows the same path as addEvaluation: a Gson JSON body and main-thread delivery.
        val json = GsonUtils.toJson(bean)
        OkHttpUtils.builder().url(Url.url_api + "product/app/productEvaluation/addAppendEvaluation")
            .postData(json)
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
     * Callers implement this; the Handler forwards each OkHttpUtils outcome unchanged to the
     * matching method, with nullable strings.
     */
    interface CommentCallBack {
        fun onSuccessful(data: String?)
        fun onFailure(errorMsg: String?)
    }
}
