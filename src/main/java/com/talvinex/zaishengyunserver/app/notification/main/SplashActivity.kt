/*
 * Runs the launch screen: on the first start it shows a non-cancelable privacy dialog, and
 * afterwards it routes straight on. Routing reads an optional deep link from the launching intent.
 * A link carrying a product opens GoodDetailsActivity with that product and its recommend code;
 * otherwise a two-second RxJava timer opens ShopHomeActivity in a fresh task. The stored "isFirst"
 * flag decides which path runs and is cleared only once the user agrees. The pending timer and the
 * dialog are released in onDestroy, so neither outlives the screen.
 */
package com.talvinex.zaishengyunserver.app.notification.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.Url
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.util.StatusBar
import com.talvinex.zaishengyunserver.view.PopupDialog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Pending two-second timer, kept so onDestroy can cancel it if the screen closes before it
     * fires.
     */
    var subscribe: Disposable? = null
    var privacyDialog: PopupDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBar = StatusBar(this)
        statusBar.setColor(R.color.transparent)
        statusBar.setTextColor(true)

        // A missing "isFirst" entry reads as true, so a fresh install sees the dialog first.
        if (SharedPreferencesUtils.getBoolean(this@SplashActivity, "isFirst", true)) {
            theuserDlog()
        } else {
            val schmeData = getSchmeData()
            Log.d("zsb", "------------onCreate :schemeData=$schmeData")
            // If the link has no product parameter, the inner let yields null and the elvis branch
            // runs. For example, a query with only recommendCode=AB falls back to the timer, and
            // the code is dropped.
            schmeData?.let {
                it.first?.let { productId ->
                    startActivity(Intent(this@SplashActivity, GoodDetailsActivity::class.java).putExtra("productId", productId).putExtra("code", it.second))
                    finish()
                }
            } ?: kotlin.run {
                Log.d("zsb", "------------>jumpActivity")
                subscribe = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe {
                    jumpActivity()
                    // When the 2000 ms timer fires, subscribe has already been assigned, so the !!
                    // holds; disposing ends the one-shot subscription.
                    subscribe!!.dispose()
                }
            }
        }
    }

    /*** 2s后跳转到首页 */
    fun countDown() {
        // The flag is saved before the timer starts, so the dialog stays away on later launches
        // even if the user leaves within two seconds.
        SharedPreferencesUtils.saveBoolean(this@SplashActivity, "isFirst", false)
        subscribe = Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe {
            jumpActivity()
            subscribe!!.dispose()
        }
    }

    fun jumpActivity() {
        val intent = Intent(this@SplashActivity, ShopHomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the splash and anything under it, so Back from
        // the home screen does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /*** 隐私弹窗 */
    fun theuserDlog() {
        privacyDialog = PopupDialog(this, R.layout.theuser_agreement, true)
        privacyDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        privacyDialog!!.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
        // Not cancelable, so Back or an outside tap cannot dismiss it; the user must agree or
        // decline.
        privacyDialog!!.setCancelable(false)
        val but_bty: Button? = privacyDialog!!.findViewById<Button?>(R.id.but_bty)
        val but_ty: Button? = privacyDialog!!.findViewById<Button?>(R.id.but_ty)
        val text_agreement: TextView? = privacyDialog!!.findViewById<TextView?>(R.id.text_agreement)
        val text_id_yhxy: TextView? = privacyDialog!!.findViewById<TextView?>(R.id.text_id_yhxy)
        // Declining closes the app without saving the flag, so the dialog appears again on the
        // next launch.
        but_bty?.setOnClickListener {
            finish()
            System.exit(0)
            //           关闭自己的应用后直接调用杀掉进程
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        but_ty?.setOnClickListener {
            // Same routing as onCreate. The deep-link branch saves the flag itself because
            // countDown, which otherwise saves it, is skipped there.
            getSchmeData()?.let {
                it.first?.let { productId ->
                    SharedPreferencesUtils.saveBoolean(this@SplashActivity, "isFirst", false)
                    startActivity(Intent(this@SplashActivity, GoodDetailsActivity::class.java).putExtra("productId", productId).putExtra("code", it.second))
                    finish()
                }
            } ?: kotlin.run {
                countDown()
            }
        }

        text_agreement?.setOnClickListener {
            val intent = Intent(this@SplashActivity, ProjectWebViewActivity::class.java)
            // id=2 opens the privacy policy and id=1 below opens the user agreement, each in
            // ProjectWebViewActivity with its own title.
            intent.putExtra("url", Url.url_api_dlete_api + "AppAgreement?id=2")
            Log.e("TAG", "11111==" + Url.url_api_dlete_api + "AppAgreement?id=2")
            intent.putExtra("Title", "隐私政策")
            startActivity(intent)
        }
        text_id_yhxy?.setOnClickListener {
            val intent = Intent(this@SplashActivity, ProjectWebViewActivity::class.java)
            intent.putExtra("url", Url.url_api_dlete_api + "AppAgreement?id=1")
            Log.e("TAG", "2222222222==" + Url.url_api_dlete_api + "AppAgreement?id=1")
            intent.putExtra("Title", "用户协议")
            startActivity(intent)
        }
        privacyDialog!!.show()
    }

    /*** 获取deeplink数据 */
    fun getSchmeData(): Pair<String?, String?>? {
        // Returns (product, recommendCode) from the launching URI's query, with either part null
        // when absent. For example, product=88&recommendCode=AB gives ("88", "AB"). Returns null
        // when the intent carries no URI.
        intent.data?.let { uri ->
            val recommendCode = uri.getQueryParameter("recommendCode")
            val product = uri.getQueryParameter("product")
            return Pair(product, recommendCode)
        }
        return null
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog's window from leaking, and disposing
        // stops a pending jump.
        privacyDialog?.dismiss()
        subscribe?.dispose()
        super.onDestroy()
    }
}
