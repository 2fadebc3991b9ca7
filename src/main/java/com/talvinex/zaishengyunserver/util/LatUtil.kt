/*
 * Holds one shared speech recognizer and its dictation results. _init creates the recognizer,
 * setParam configures it, getContent merges each partial result into the running text, and
 * onDestory releases it. Before _init, setParam and onDestory do nothing, while
 * getRecognizerInstance throws.
 */
package com.talvinex.zaishengyunserver.util

import android.content.Context
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechRecognizer
import org.json.JSONObject

/**
 * 讯飞语音服务
 */
object LatUtil {

    var mIat: SpeechRecognizer? = null

    var language = "zh_cn"

    var mEngineType = SpeechConstant.TYPE_CLOUD
    var resultType = "json"

    //语音输入结果
    var latContent = StringBuffer()
    /** 用HashMap存储听写结果  */
    var mIatResults: HashMap<String, String> = LinkedHashMap<String, String>()

    fun _init(context: Context) {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, InitListener {
        })
    }

    /**
     * 参数设置
     */
    fun setParam(context: Context) {
        // 清空参数
        mIat?.setParameter(SpeechConstant.PARAMS, null)
        // 设置听写引擎
        mIat?.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType)
        // 设置返回结果格式
        mIat?.setParameter(SpeechConstant.RESULT_TYPE, resultType)
        // 设置语言
        mIat?.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
        mIat?.setParameter(SpeechConstant.ACCENT, "mandarin")

        // These are silence limits in milliseconds, before speech starts and after it ends.
        mIat?.setParameter(SpeechConstant.VAD_BOS, "4000")
        mIat?.setParameter(SpeechConstant.VAD_EOS, "1000")
        mIat?.setParameter(SpeechConstant.ASR_PTT, "0")
    }

    /**
     * 获取输入内容
     */
    fun getContent(results:RecognizerResult):String{
        val text: String = JsonParser.parseIatResult(results.resultString)
        var sn: String? = null
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(results.resultString)
            sn = resultJson.optString("sn")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Results are keyed by their sn field, so a repeated sn replaces the earlier text instead
        // of appending to it.
        mIatResults?.put(sn!!, text)
        val resultBuffer = StringBuffer()
        // The LinkedHashMap keeps insertion order, so the text is rebuilt in the order the sn
        // values first arrived. Nothing in this object removes entries, so text from earlier
        // results stays in every later return.
        for (key in mIatResults?.keys!!) {
            resultBuffer.append(mIatResults?.get(key))
        }
        return resultBuffer.toString()
    }

    fun onDestory(){
        if (null != mIat){
            // 退出时释放连接
            mIat!!.destroy()
        }
    }


    /**
     * 获取语音识别器实例
     */
    fun getRecognizerInstance() : SpeechRecognizer = mIat!!
}
