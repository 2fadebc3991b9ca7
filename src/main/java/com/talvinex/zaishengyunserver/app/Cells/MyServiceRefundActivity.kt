/*
 * Lets the user ask for a refund on a purchased service: it shows the product passed in by the
 * Intent, takes one of five preset reasons and up to three optional evidence images, then submits
 * the request. onCreate reads the extras first, then binds views, then sets up the image grid and
 * the listeners. The picker's result replaces the adapter's list, and on submit those images are
 * turned into file paths for upload. With images, the files are uploaded in a batch first and
 * their returned storage paths go into the refund request; with none, the request is sent straight
 * away. On success the screen returns RESULT_OK and closes.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.GlideLoader
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.app.shopCart.RoomDialog
import com.talvinex.zaishengyunserver.entity.MyServiceRefundBean
import com.talvinex.zaishengyunserver.entity.UploadImageBean
import com.talvinex.zaishengyunserver.util.GlideEngine
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DensityUtil

import java.io.File

/**
 * Also acts as the click listener for the five reason rows in the refund reason popup; see
 * onClick.
 */
class MyServiceRefundActivity : BaseActivity(), View.OnClickListener {

    lateinit var backContainer: RelativeLayout
    lateinit var rvImg: RecyclerView
    lateinit var adapter: SignUploadUserImgAdpter
    /**
     * Passed to the adapter as its starting list; takePhoto later replaces the contents of
     * adapter.data with each picker result.
     */
    var selectImage: java.util.ArrayList<LocalMedia> = ArrayList()
    lateinit var txReson: TextView
    lateinit var rlRefundReason: RelativeLayout
    /**
     * Set each time refundReasonDialog runs, so onClick can dismiss the popup that is currently
     * open.
     */
    lateinit var refundDialog: RoomDialog
    lateinit var url: String
    lateinit var shopName: String
    lateinit var productName: String
    lateinit var sku: String
    lateinit var price: String
    lateinit var productImage: ImageView
    lateinit var txShopName: TextView
    lateinit var txProductName: TextView
    lateinit var txSku: TextView
    lateinit var txPrice: TextView
    /**
     * Sent with every refund request to say which order line is being refunded.
     */
    lateinit var productOrderNo: String
    lateinit var submit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white,true)
        // Must run before setupViews, which writes these lateinit strings into the text views and
        // would throw if they were still unset.
        handleIntent()
        setupViews()
        setupRecycler()
        initListener()
    }

    fun handleIntent() {
        // Each extra is force-unwrapped, so opening this screen without any one of these six keys
        // throws a NullPointerException.
        url = intent.getStringExtra("url")!!
        shopName = intent.getStringExtra("shopName")!!
        productName = intent.getStringExtra("goodsName")!!
        sku = intent.getStringExtra("sku")!!
        price = intent.getStringExtra("price")!!
        productOrderNo = intent.getStringExtra("productOrderNo")!!
    }

    fun initListener() {
        backContainer.setOnClickListener { finish() }
        rlRefundReason.setOnClickListener {
            refundReasonDialog()
        }
        // Turns each selected item's availablePath into a file system path through FilePath, which
        // is what the upload step needs.
        fun parseImgList(pList: java.util.ArrayList<LocalMedia>) =
            pList.map { FilePath.getRealPathFromUri(this, it.availablePath) }
        submit.setOnClickListener{
           // Blocks submitting until a reason has been chosen in the popup; the toast asks the
           // user to pick a refund reason.
           if (txReson.text.toString()==null || txReson.length()==0 || txReson.text.toString()==""){
               ToastUtils.showShort("请选择退款原因"  )
           }else{
               submit(parseImgList(adapter.data))
           }

        }
    }

    /**
     * The list holds local file paths; whether it is empty decides between uploading images first
     * and sending the request at once.
     */
    fun submit(list: List<String>) {
        if (list.isNotEmpty()){
            // Dismissed only in the failure callbacks; on success the activity finishes with it
            // still showing.
            showProgressDialog()
            fun parseImageFile(pList: List<String>) = pList.map { File(it) }
            // Each uploaded image becomes one refund file entry whose refundImage is the
            // storagePath the server returned.
            fun handleImageFile(pList: List<UploadImageBean.DataDTO>) = pList.map {
                MyServiceRefundBean.DataBean().apply { refundImage = it.storagePath }
            }
            FilePath.uploadBatchImage(parseImageFile(list),object :FilePath.FileCallBack<Any>{
                override fun onSuccessful(data: String) {
                    val uploadImageBean = GsonUtils.fromJson(data, UploadImageBean::class.java)
                    val bean = MyServiceRefundBean()
                    bean.productOrderNo=productOrderNo
                    // The same type value of 1 is sent on both paths.
                    bean.type=1
                    bean.reason=txReson.text.toString()
                    bean.refundApplyFiles=handleImageFile(uploadImageBean.data)
                    MyServicesApi.applyRefund(bean, object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String?) {
                            setResult(RESULT_OK)
                            finish()
                        }

                        override fun onFailure(errorMsg: String?) {
                            dismissLoadingProgress()
                            ToastUtils.showShort("申请失败：$errorMsg")
                        }
                    })
                }

                override fun onFailure(errorMsg: String) {
                    dismissLoadingProgress()
                    ToastUtils.showShort("上传失败：$errorMsg")
                }

            })
        }else{
            val bean = MyServiceRefundBean()
            bean.productOrderNo=productOrderNo
            bean.type=1
            bean.reason=txReson.text.toString()
            // With no images, the request still carries one freshly built DataBean in
            // refundApplyFiles, with no refundImage set by this code.
            bean.refundApplyFiles= listOf(MyServiceRefundBean.DataBean())
            MyServicesApi.applyRefund(bean, object : MyServicesApi.Callback {
                override fun onSuccessful(data: String?) {
                    setResult(RESULT_OK)
                    finish()
                }
                override fun onFailure(errorMsg: String?) {
                    ToastUtils.showShort("申请失败：$errorMsg")
                }
            })
        }
    }

    fun setupViews() {
        backContainer = findViewById(R.id.rl_back_container)
        rvImg = findViewById(R.id.rv_img)
        submit = findViewById(R.id.tx_submit)
        rlRefundReason = findViewById(R.id.tv_cancel_reason)
        txReson = findViewById(R.id.tv_cancel_reason_info)
        productImage=findViewById(R.id.iv_product_img)
        txShopName = findViewById(R.id.tx_my_service_shop_name)
        txProductName= findViewById(R.id.tx_my_service_goods_name)
        txSku= findViewById(R.id.tx_my_service_goods_sku)
        txPrice= findViewById(R.id.tv_money)
        txShopName.text=shopName
        txProductName.text=productName
        txSku.text=sku
        // For example, a price of "99.00" is shown as "￥99.00(已扣除服务费用）", the suffix saying the
        // service fee has already been deducted.
        txPrice.text="￥"+price+"(已扣除服务费用）"
        GlideLoader.laodImageRound(this, productImage, url)
    }

    fun refundReasonDialog() {
        val mMenuView: View =
            LayoutInflater.from(this).inflate(R.layout.item_my_service_refund, null)

        // A new popup is inflated and built on every tap of the reason row, so the field always
        // refers to the latest one.
        refundDialog = RoomDialog(this, mMenuView)
        val alertDialogMenu = refundDialog.getmMenuView()
        // Anchored to the reason row and shown at the bottom of the screen.
        refundDialog.showAtLocation(rlRefundReason, Gravity.BOTTOM, 0, 0)
        val tk1 = alertDialogMenu.findViewById<View>(R.id.rela_laytkyy1) as RelativeLayout
        val tk2 = alertDialogMenu.findViewById<View>(R.id.rela_laytkyy2) as RelativeLayout
        val tk3 = alertDialogMenu.findViewById<View>(R.id.rela_laytkyy3) as RelativeLayout
        val tk4 = alertDialogMenu.findViewById<View>(R.id.rela_laytkyy4) as RelativeLayout
        val tk5 = alertDialogMenu.findViewById<View>(R.id.rela_laytkyy5) as RelativeLayout
        // All five rows report to onClick, which writes the matching reason text and closes the
        // popup.
        tk1.setOnClickListener(this)
        tk2.setOnClickListener(this)
        tk3.setOnClickListener(this)
        tk4.setOnClickListener(this)
        tk5.setOnClickListener(this)
    }

    fun setupRecycler() {
        val context: Context = this
        // A three-column vertical grid for the evidence images.
        val manager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        rvImg.layoutManager = manager
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        (rvImg.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        val spacingInPixels = DensityUtil.dip2px(context, 8F)
        // Three columns with 8dp gaps; the false argument leaves out spacing on the outer edges.
        rvImg.addItemDecoration(GridSpacingItemDecoration(3, spacingInPixels, false))
        adapter = SignUploadUserImgAdpter(context, selectImage)
        // Matches setMaxSelectNum(3) in takePhoto, so the grid and the picker agree on the image
        // limit.
        adapter.setSelectMax(3)
        rvImg.adapter = adapter
        adapter.setOnItemClickListener(object : SignUploadUserImgAdpter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                //编辑模式
                openPreview(position, adapter.data)

            }

            override fun openPicture() {
                //添加凭证
                takePhoto()

            }
        })
    }


    /**
     * Opens a full screen preview of the given list, starting at the tapped position.
     */
    fun openPreview(position: Int, list: java.util.ArrayList<LocalMedia>) {
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewFullScreenMode(true)
            .startActivityPreview(position, true, list)

    }

    fun takePhoto() {
        Log.d("zsb","--------->adapter.getData().szie="+adapter.data.size)
        PictureSelector.create(this@MyServiceRefundActivity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(3)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(adapter.data)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    try {
                        runOnUiThread {
                            // When the picker returns the maximum, one more item than the current
                            // data size is removed. For example, with 2 images shown and 3
                            // returned, items 0 to 2 are removed; with 1 shown and 2 returned,
                            // only item 0 is removed.
                            val isMaxSize = result.size == adapter.selectMax
                            val currentAllSize = adapter.data.size
                            val itemCount = if (isMaxSize) currentAllSize + 1 else currentAllSize
                            adapter.notifyItemRangeRemoved(0, itemCount)
                            // Clears and refills the list in place, so any code that holds
                            // adapter.data sees the new images.
                            adapter.data.clear()
                            adapter.data.addAll(result)
                            adapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancel() {

                }

            })
    }

    override fun onClick(view: View?) {
        // Each row sets the reason text that submit later checks and sends. The reasons are:
        // failed physical exam, failed sampling, failed preparation, failed testing, and other.
        when (view?.id) {
            R.id.rela_laytkyy1 -> {
                txReson.setText("体检不合格")
                refundDialog.dismiss()
            }

            R.id.rela_laytkyy2 -> {
                txReson.setText("采样不合格")
                refundDialog.dismiss()
            }


            R.id.rela_laytkyy3 -> {
                txReson.setText("制备不合格")
                refundDialog.dismiss()
            }

            R.id.rela_laytkyy4 -> {
                txReson.setText("检测不合格")
                refundDialog.dismiss()
            }

            R.id.rela_laytkyy5 -> {
                txReson.setText("其他原因")
                refundDialog.dismiss()
            }

        }

    }

    fun applyRefund() {}

    /**
     * Returns the layout that BaseActivity inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_service_refund
    }
}
