/*
 * Collects a phone number, an SMS code and an ID card number, then hands them to the certificate
 * list screen. Tapping the get-code view checks the phone, locks the view behind a 60-second
 * countdown and asks the certificate API to send a code. Submit checks phone and code and passes
 * all three values on as Intent extras. A separate import path sends phone, code and a stored ID
 * card number straight to the API.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.MyCertificateApi
import com.talvinex.zaishengyunserver.api.MyCertificateApi.CertificateCallBack
import com.talvinex.zaishengyunserver.util.CountDownTimerUtil
import com.talvinex.zaishengyunserver.util.PhoneUtils

class MyCertificateActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_my_certificate
    lateinit var tvGetCode: TextView
    lateinit var etPhoneNumber: EditText
    lateinit var etSmSCode: EditText
    lateinit var idCardNumber: EditText
    lateinit var submit: TextView
    lateinit var back: RelativeLayout

    /**
     * Assigned afresh on each accepted get-code tap; timers never overlap because the view stays
     * disabled until onFinish enables it again.
     */
    lateinit var mTimer: CountDownTimerUtil


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        // setupViews must run before initListener, because the listeners read lateinit views and
        // touching an unassigned one throws UninitializedPropertyAccessException.
        setupViews()
        initListener()

    }

    fun setupViews() {
        tvGetCode = findViewById(R.id.tx_get_code)
        etPhoneNumber = findViewById(R.id.ed_certificate_phone_num)
        // Prefills the phone field only when a number is saved under "personPhone"; otherwise the
        // field keeps its layout default.
        if (SharedPreferencesUtils.getString(this, "personPhone", null) != null) {
            val phone = SharedPreferencesUtils.getString(this, "personPhone", null)
            etPhoneNumber.setText(phone)
        }
        etSmSCode = findViewById(R.id.ed_certificate_sms_code)
        submit = findViewById(R.id.tx_comment_submit)
        idCardNumber = findViewById(R.id.ed_certificate_idcard_num)
        back = findViewById(R.id.rl_back_container)

    }

    fun initListener() {
        back.setOnClickListener {
            finish()
        }

        tvGetCode.setOnClickListener {
            etPhoneNumber.text.toString()?.let {
                // The phone format is checked locally before any network call, so an invalid
                // number only shows a toast and leaves the view enabled.
                if (PhoneUtils.isMobileNO(it)) {
                    Log.d("zsb","-------------?PhoneUtils.isMobileNO(it) is phone number it =$it")
                    // 禁止用户在倒计时内再次获取验证码
                    tvGetCode.isEnabled = false
                    // 启动计时器
                    mTimer = object : CountDownTimerUtil(60000, 1000) {
                        override fun onTick(l: Long) {
                            //剩余时间的回调
                            tvGetCode.text = ((60 - l / 1000).toString() + "s")
                        }

                        override fun onFinish(l: Long) {
                            //倒计时结束的回调
                            tvGetCode.text = "重新发送"
                            tvGetCode.isEnabled = true
                        }
                    }.start()
                    // The code request goes out right after the countdown starts; neither callback
                    // touches the UI, so a failed request leaves the countdown running.
                    MyCertificateApi.getCertificateCode(it,object : CertificateCallBack{
                        override fun onSuccessful(data: String?) {
                            Log.d("zsb","-------------getCertificateCode onSuccessful code=${data}")
                        }

                        override fun onFailure(errorMsg: String?) {
                        }

                    })
                } else {
                    ToastUtils.showToast("请输入正确手机号码")
                }
            } ?: ToastUtils.showToast("请输入正确手机号码")
        }
        submit.setOnClickListener {
            val phoneNumber = etPhoneNumber.text.toString()
            val code = etSmSCode.text.toString()
            val idCard_num = idCardNumber.text.toString()
            // Only the phone format and a non-empty code are checked; the ID card text is
            // forwarded as typed, even when empty.
            if (PhoneUtils.isMobileNO(phoneNumber)) {
                if (code == null || code == "") {
                    ToastUtils.showToast("请输入正确验证码")
                } else {
                    // Values travel as extras keyed "phone", "code" and "idcard"; finish() then
                    // removes this screen, so back navigation from the list skips it.
                    startActivity(Intent(this, MyCertificateListActivity::class.java).apply {
                        putExtra("phone", phoneNumber)
                        putExtra("code", code)
                        putExtra("idcard", idCard_num)
                    })
                    finish()
                }
            } else {
                ToastUtils.showToast("请输入正确手机号码")
            }
        }
    }

    /**
     * Same checks as submit, but the ID card comes from preferences under "personIdCard",
     * defaulting to "" when none is saved, and the values go to the API rather than to another
     * screen.
     */
    fun importCertificate() {
        val phoneNumber = etPhoneNumber.text.toString()
        val code = etSmSCode.text.toString()
        val idCard_num = SharedPreferencesUtils.getString(this, "personIdCard", "")
        if (PhoneUtils.isMobileNO(phoneNumber)) {
            if (code == null || code == "") {
                ToastUtils.showToast("请输入正确验证码")
            } else {
                MyCertificateApi.importCertificate(phoneNumber, code, idCard_num,
                    object : CertificateCallBack{
                        override fun onSuccessful(data: String?) {
                        }
                        override fun onFailure(errorMsg: String?) {
                            TODO("Not yet implemented")
                        }
                    }
                )
            }
        } else {
            ToastUtils.showToast("请输入正确手机号码")
        }

    }

}
