/*
 * Shows the detail of one certificate. It reads the certificate code passed in the launching
 * Intent, requests the detail through MyCertificateApi, parses the JSON reply into
 * CertificateDetailBean, and fills two groups of text views plus the certificate image. onCreate
 * sets the call order: views are bound before listeners attach, and the code is read before the
 * request uses it. The parsed bean is the state shared between the network callback and the image
 * tap handler, which opens a full-screen viewer. The back control and the search button both close
 * this screen.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.GlideLoader
import com.talvinex.zaishengyunserver.api.MyCertificateApi
import com.talvinex.zaishengyunserver.entity.CertificateDetailBean
import com.talvinex.zaishengyunserver.imageview.GlideImageLoader
import com.talvinex.zaishengyunserver.imageview.ImageViewer
import com.talvinex.zaishengyunserver.util.DateKit

class CertificateInfoActivity : BaseActivity() {

    lateinit var certificateCode: String
    /**
     * Assigned only when a detail reply parses; until then the image tap handler checks
     * isInitialized and does nothing.
     */
    lateinit var bean: CertificateDetailBean
    lateinit var certificateBitmap: Bitmap

    /* 证书号 */
    lateinit var txCertificateNo: TextView
    /* 样本编号 */
    lateinit var txSamplingNo: TextView
    /* 样本类型 */
    lateinit var txSamplingType: TextView
    /* 入库时间 */
    lateinit var txStorgeDate: TextView
    /* 保存期限 */
    lateinit var txStorgeLife: TextView
    /* 公证单位 */
    lateinit var txCertificateAgency: TextView
    /* 用户信息 */
    lateinit var txUserName:TextView
    /**
     * This second group shows the same bean fields as the first group, such as cert code, sample
     * number and storage life, plus name, cell count and address.
     */
    lateinit var txCellType:TextView
    lateinit var txCellNum:TextView
    lateinit var txCertNo:TextView
    lateinit var txSampleNo:TextView
    lateinit var txSLift:TextView
    lateinit var txSDate:TextView
    lateinit var txSAddress:TextView

    /* 证件展示区域 */
    lateinit var certificateContainer: RelativeLayout
    lateinit var certificateImage: ImageView
    lateinit var certificateView: View


    lateinit var fanhui:RelativeLayout
    lateinit var btn_serch_idfcat:Button


    override fun getLayoutId(): Int {
        return R.layout.activity_certificate_info
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentGreenStatusBar(R.color.white, true)
        // Views must be bound before initListener, because reading an unassigned lateinit view
        // throws UninitializedPropertyAccessException.
        setupViews()
        // Must run before fetchData, which sends certificateCode in the request.
        handleIntent()
        initListener()
        fetchData()
    }

    /**
     * 初始化点击监听
     */
    fun initListener() {
        // bean is only assigned once fetchData's response parses, so this handler ignores taps
        // until the detail has loaded.
        certificateImage.setOnClickListener {
            if (!::bean.isInitialized) return@setOnClickListener
            // Opens the full-screen viewer on the certificate URL, with an indicator and
            // sensor-driven rotation.
            ImageViewer.load(bean.data.certificateUrl)
                    .indicator(true)
                    .imageLoader(GlideImageLoader())
                    .theme(R.style.ImageViewerTheme)
                    .orientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                    .start(this)
        }


        fanhui.setOnClickListener {
            finish()
        }

        btn_serch_idfcat.setOnClickListener {
            // finish removes this screen from the back stack, so Back from the certificate list
            // does not return here.
            startActivity(Intent(this,MyCertificateActivity::class.java))
            finish()
        }

    }

    fun handleIntent() {
        // The !! throws at launch if the Intent carries no "CertificateCode" extra, so every
        // caller must supply it.
        certificateCode = intent.getStringExtra("CertificateCode")!!
    }

    fun setupViews() {

        txCertificateNo = findViewById(R.id.img_certificate_no)
        txSamplingNo = findViewById(R.id.tv_certificate_sample_no)
        txSamplingType = findViewById(R.id.tv_certificate_sample_type)
        txStorgeDate = findViewById(R.id.tv_certificate_save_date)
        txStorgeLife = findViewById(R.id.tv_certificate_save_life)
        txCertificateAgency = findViewById(R.id.tv_certificate_agency_name)

        txUserName=findViewById(R.id.tx_certificate_info_username)
        txCellType=findViewById(R.id.tx_certificate_info_cell_type)
        txCellNum=findViewById(R.id.tx_certificate_info_cell_num)
        txCertNo=findViewById(R.id.tx_certificate_info_cer_no)
        txSampleNo=findViewById(R.id.tx_certificate_info_sampling_no)
        txSLift=findViewById(R.id.tx_certificate_info_save_age)
        txSDate=findViewById(R.id.tx_certificate_info_save_date)
        txSAddress=findViewById(R.id.tx_certificate_info_save_address)

        certificateContainer = findViewById(R.id.rl_certificate_info_container)
        certificateImage = findViewById(R.id.iv_certificate_image)
        certificateView = findViewById(R.id.rl_certificate_info_container)
        fanhui=findViewById(R.id.fanhui)
        btn_serch_idfcat=findViewById(R.id.btn_serch_idfcat)
    }

    /**
     * 获取证书详情信息
     */
    fun fetchData() {
        MyCertificateApi.viewCertificateDetail(certificateCode, object : MyCertificateApi.CertificateCallBack {
            override fun onSuccessful(data: String?) {
                try {
                    // If parsing throws, the catch below logs it, bean stays unassigned and image
                    // taps stay ignored.
                    bean = GsonUtils.fromJson<CertificateDetailBean>(data, CertificateDetailBean::class.java)

                    Log.d("zsb", "------------------->>_fetchData data=" + data)

                    /**
                     * UI数据填充
                     */
                    txCertificateNo.text = bean.data.certCode
                    txSamplingNo.text = bean.data.sampleNo
                    txSamplingType.text = bean.data.cellType
                    // Appends the year unit to the number, so a storageLife of 5 shows as "5年".
                    txStorgeLife.text = "${bean.data.storageLife}年"

                    // Converted once and shown in both groups.
                    val dateStr = DateKit.convert(bean.data.storageDate, "yyyy年MM月dd日")
                    txStorgeDate.text = dateStr
                    txUserName.text=bean.data.name
                    txCellType.text=bean.data.cellType
                    // Appends a count unit, so a cellsNum of 3 shows as "3个".
                    txCellNum.text= "${bean.data.cellsNum}个"
                    txCertNo.text=bean.data.certCode
                    txSampleNo.text=bean.data.sampleNo
                    txSLift.text= "${bean.data.storageLife}年"
                    txSDate.text=dateStr
                    txSAddress.text=bean.data.storageAddress

                    val agencyName = bean.data.entrustCompany
                    // On null the view keeps whatever text the layout gave it.
                    if (agencyName != null) {
                        txCertificateAgency.text = agencyName
                    }

                    Log.d("linp", "bean.data.certificateUrl=${bean.data.certificateUrl}")
                    // Without a URL the image is hidden, so the tap-to-view handler can no longer
                    // be reached.
                    if (bean.data.certificateUrl != null) {
                        GlideLoader.loadImage(this@CertificateInfoActivity, certificateImage, bean.data.certificateUrl)
                    } else{
                        certificateImage.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Any exception while parsing or filling views ends up here. Views set before
                    // the failing line keep their new values, and the rest keep their old ones.
                    Log.e("zsb", "fetchData failed to show certificate detail", e)
                }


            }

            override fun onFailure(errorMsg: String?) {
            }
        })
    }
}
