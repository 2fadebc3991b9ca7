/*
 * Shows a person's certificates as a vertical list of rendered images. onCreate reads the phone,
 * code and idcard extras, binds the views and back button, then requests the list through
 * MyCertificateApi with phone and code. A successful response is parsed from JSON. A non-200 code
 * shows a toast and closes the screen; otherwise each entry's fields are drawn onto a copy of a
 * background image. The entries and their images go to the adapter as two parallel lists. A failed
 * request, or any exception while parsing or drawing, shows a toast and closes the screen.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.MyCertificateListAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration
import com.talvinex.zaishengyunserver.api.MyCertificateApi
import com.talvinex.zaishengyunserver.bean.CertificationListBean
import com.talvinex.zaishengyunserver.tab.ScreenUtil
import com.talvinex.zaishengyunserver.util.ImageUtil

class MyCertificateListActivity : BaseActivity() {

    lateinit var rvCertificate: RecyclerView
    lateinit var phone: String
    lateinit var smsCode: String
    lateinit var idcard: String
    /**
     * Holds the parsed entries; imagelist holds one bitmap per entry at the same index, and the
     * adapter receives both.
     */
    lateinit var list: ArrayList<CertificationListBean.DataDTO>
    lateinit var imagelist: ArrayList<Bitmap>
    lateinit var back: RelativeLayout

    /**
     * The order matters: the lateinit fields set by handleIntent and setupViews must exist before
     * the listener is attached and before the request reads phone and smsCode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        handleIntent()
        setupViews()
        initListener()
        _fetchData_new()
    }

    override fun getLayoutId() = R.layout.activity_my_certificate_list

    fun setupViews() {
        rvCertificate = findViewById(R.id.rv_certificate)
        back = findViewById(R.id.rl_back_container)
    }

    fun initListener(){
        back.setOnClickListener {
            finish()
        }
    }

    /**
     * Each of the three extras must be present, since a missing one makes the non-null assertion
     * throw and onCreate fail.
     */
    fun handleIntent() {
        phone = intent.getStringExtra("phone")!!
        smsCode = intent.getStringExtra("code")!!
        idcard = intent.getStringExtra("idcard")!!
    }

    //获取数据
    fun _fetchData_new() {
        showProgressDialog("请稍候!")
        // Both callbacks dismiss the progress dialog shown above, so it stays visible until the
        // request ends either way.
        MyCertificateApi.viewMyCertificateList_new(phone, smsCode, object : MyCertificateApi.CertificateCallBack {
            override fun onSuccessful(data: String?) {
                try {
                    val bean = GsonUtils.fromJson(data, CertificationListBean::class.java)
                    dismissLoadingProgress()
                    // Any code other than 200, such as a rejected code, ends the screen before
                    // list or imagelist is assigned.
                    if (bean.code != 200) {
                        Toast.makeText(this@MyCertificateListActivity, "验证码错误或程序异常,请退出重试!", Toast.LENGTH_SHORT).show()
                        finish()
                        return
                    }
                    // A null data field makes the ArrayList constructor throw, which the catch
                    // below routes to onFailure.
                    list = ArrayList(bean.data)
                    imagelist = arrayListOf()
                    // Must run before the adapter is built so imagelist is already filled; an
                    // empty list gives an empty imagelist and an empty RecyclerView.
                    getImageList()
                    val myAdapter = MyCertificateListAdapter(this@MyCertificateListActivity, list, imagelist)
                    rvCertificate.layoutManager = LinearLayoutManager(this@MyCertificateListActivity, LinearLayoutManager.VERTICAL, false)
                    rvCertificate.addItemDecoration(
                        RecyclerDecoration(
                            0,
                            ScreenUtil.dp2px(this@MyCertificateListActivity, 10f),
                            0,
                            0
                        )
                    )
                    rvCertificate.adapter = myAdapter
                } catch (e: Exception) {
                    Log.e("TAG", "certificate list failed", e)
                    // Reuses the failure path so a parse or drawing error ends the same way as a
                    // failed request.
                    onFailure(null)
                }
            }

            override fun onFailure(errorMsg: String?) {
                dismissLoadingProgress()
                Toast.makeText(this@MyCertificateListActivity, "数据获取失败,请退出重试!", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }


    private fun getImageList() {
        // The typeface is loaded once from assets and shared by every text drawn in the loop.
        val typeface = Typeface.createFromAsset(assets, "font/zsy_01.woff")

        for (i in 0 until list.size) {
            // A fresh background is decoded on each pass, so every entry gets its own image
            // instead of drawing over the previous one.
            var bitmap: Bitmap = BitmapFactory.decodeResource(this@MyCertificateListActivity.resources, R.mipmap.zsy_id_bg)
            // Each call gets the bitmap returned by the call before it, so the eight fields build
            // up on one image.
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).certCode, 30, Color.BLACK, 450, 950, typeface)
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).name, 30, Color.BLACK, 460, 850, typeface)
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).idCard, 30, Color.BLACK, 495, 740, typeface)
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).sampleNo, 30, Color.BLACK, 400, 640, typeface)
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).cellType, 30, Color.BLACK, 430, 535, typeface)
            // Keeps the first two ":"-separated parts, dropping seconds: "2020-01-01 10:30:00"
            // becomes "2020-01-01 10:30". A date with no ":" throws on dateParts[1].
            var dateParts = list.get(i).storageDate.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, "${dateParts[0]}:${dateParts[1]}", 30, Color.BLACK, 420, 430, typeface)
            // The value is shown with 年 appended after it.
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, "${list.get(i).storageLife}年", 30, Color.BLACK, 410, 325, typeface)
            bitmap = ImageUtil.drawTextToLeftBottom(this@MyCertificateListActivity, bitmap, list.get(i).entrustCompany, 30, Color.BLACK, 370, 225, typeface)
            // Adding in loop order keeps imagelist index i matched to list index i.
            imagelist.add(bitmap)
            Log.e("TAG", "44444dd==${imagelist.size}")
        }
    }
}
