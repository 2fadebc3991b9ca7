/*
 * Shows the report images stored for one business process and lets the user add more and submit
 * them. onCreate reads the intent extras, binds the views, wires the clicks, starts a two-stage
 * fetch and builds the picker grid. The fetch callback puts the server images into selectImage. It
 * then either rebuilds the editable grid when processType is 2, or fills a read-only list. On
 * submit, only entries without an http prefix are uploaded as files. The returned ids are then
 * registered as report records under processId and businessProcessId.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.ShowImageAdapter
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.entity.MyReportBean
import com.talvinex.zaishengyunserver.entity.MyServiceReportBean
import com.talvinex.zaishengyunserver.entity.UploadImageBean
import com.talvinex.zaishengyunserver.entity.UploadReportBean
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

class MyServiceItemGetReportActivity: BaseActivity() {
    var businessProcessId = 0
    lateinit var rvReport: RecyclerView
    lateinit var iv_report: RecyclerView
    var processId: String? = null
    /**
     * Shared between fetchData, which appends the server images, and setupRecycler, which hands
     * this list to the grid adapter; so the grid only shows fetched images if it is built after
     * the fetch fills the list.
     */
    var selectImage = ArrayList<LocalMedia>()
    var status = -1
    lateinit var adapterShow: ShowImageAdapter
    lateinit var adapter: SignUploadUserImgAdpter
    lateinit var backContainer: RelativeLayout
    lateinit var submit: TextView
    var position = 0
    /**
     * Chooses the display mode once the reports arrive: 2 means the editable grid, any other value
     * (including the -1 default) the read-only list.
     */
    var processType = 0

    override fun getLayoutId(): Int =  R.layout.activity_my_service_get_report

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        handleIntent()
        setupViews()
        initListener()
        // The fetch is asynchronous, so setupRecycler below runs first with an empty selectImage,
        // and the fetch may call it again later.
        fetchData()
        setupRecycler()
    }


    fun setupViews() {
        backContainer = findViewById<RelativeLayout>(R.id.rl_back_container)
        rvReport = findViewById<RecyclerView>(R.id.rv_report)
        iv_report = findViewById<RecyclerView>(R.id.iv_report)
        submit = findViewById<TextView>(R.id.tx_submit)
    }

    fun initListener() {
        backContainer.setOnClickListener {
            finish()
        }

        // adapter must already exist when this is clicked; setupRecycler, called at the end of
        // onCreate, guarantees that.
        submit.setOnClickListener {
            // 只上传本地图片，跳过网络地址
            submit(ArrayList(adapter.data.filter { e ->
                val availablePath = e.availablePath
                // Any entry whose path begins with http is dropped, so only newly picked local
                // media is turned into file paths and uploaded.
                !availablePath.startsWith("https") && !availablePath.startsWith("http")
            }).map {
                FilePath.getRealPathFromUri(
                    this,
                    it.availablePath
                )
            })
        }
    }

    fun handleIntent() {
        // Missing extras fall back to -1; submit later needs processId to be a numeric string,
        // because it converts it with toInt.
        businessProcessId = intent.getIntExtra("businessProcessId", -1)
        processId = intent.getStringExtra("processId")
        status = intent.getIntExtra("status", -1)
        position = intent.getIntExtra("position", -1)
        processType = intent.getIntExtra("processType", -1)
        Log.e("TAG", "zzzzzzzzzzzz==${processType}" )
    }


    fun setupRecycler() {
        val manager = FullyGridLayoutManager(
            this,
            4,
            GridLayoutManager.VERTICAL,
            false
        )
        rvReport.layoutManager = manager
        // Turning off change animations stops a tile from cross-fading when its item is updated;
        // the cast holds for the default animator.
        rvReport.itemAnimator?.apply {
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // setupRecycler can run twice (onCreate and the processType 2 branch of fetchData), so
        // this guard keeps the 8dp spacing from being added a second time.
        if (rvReport.itemDecorationCount == 0) {
            rvReport.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    DensityUtil.dip2px(this, 8f), false
                )
            )
        }
        // A new adapter is created on each call, so the second call after the fetch replaces the
        // empty one with one backed by the now filled selectImage; selectMax 9 matches the picker
        // limit in takePhoto.
        adapter = SignUploadUserImgAdpter(this, selectImage)
        adapter.selectMax = 9
        rvReport.adapter = adapter
        adapter.setOnItemClickListener(object : SignUploadUserImgAdpter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Preview opens at the tapped index over the same list the grid shows.
                openPreview(position, adapter.data)
            }

            override fun openPicture() {
                takePhoto()
            }
        })
    }
    /**
     * Read-only path: a single-column staggered list that shows the fetched report beans directly,
     * without going through selectImage.
     */
    internal fun setupShowRecycler(data: List<MyReportBean.DataBean?>) {
        val manager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        iv_report.layoutManager = manager
        adapterShow = ShowImageAdapter(this, data)
        iv_report.adapter = adapterShow
    }

    /**
     * 选择图片
     */
    fun takePhoto() {
        Log.d("zsb","--------->adapter.getData().szie="+adapter.data.size)
        // The limit of 9 matches adapter.selectMax. The current items are passed in so the picker
        // opens with them already selected.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(9)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(adapter.data)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // The picker returns the full selection, including items passed in through
                // setSelectedData, so the grid contents are replaced rather than appended to.
                override fun onResult(result: java.util.ArrayList<LocalMedia?>) {
                    try {
                        runOnUiThread {
                            // Every row the grid shows (the add tile of an empty grid too) is
                            // reported as removed, then the picked ones as inserted.
                            adapter.notifyItemRangeRemoved(0, adapter.itemCount)
                            adapter.data.clear()
                            adapter.data.addAll(result)
                            adapter.notifyItemRangeInserted(0, result.size)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 预览图片
     * @param position
     */
    fun openPreview(position: Int, list: ArrayList<LocalMedia>) {
        // 自定义相册样式
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewFullScreenMode(true) // 是否全屏预览
            .startActivityPreview(position, true, list)
    }


    fun fetchData() {
        // First call maps businessProcessId to the report ids attached to it; the nested call then
        // resolves those ids to stored images.
        MyServicesApi.getReportById(businessProcessId, object : MyServicesApi.Callback {
            override fun onSuccessful(data: String) {
                val dataBeans: List<MyServiceReportBean.DataBean> =
                    GsonUtils.fromJson(data, MyServiceReportBean::class.java).data
                // Collects one reportId per returned bean, e.g. beans with ids 4 and 7 give the
                // list [4, 7] for the second request.
                val list = java.util.ArrayList<Int>()
                for (dataBean in dataBeans) {
                    list.add(dataBean.reportId)
                }
                // This request is made even when the first one returned no beans; in that case the
                // empty-data branch below shows the toast.
                MyServicesApi.getReportById(list, object : MyServicesApi.Callback {
                    override fun onSuccessful(data: String) {
                        val myReportBean = GsonUtils.fromJson(data, MyReportBean::class.java)
                        // A null or empty data list shows a toast and leaves both views as they
                        // are.
                        if (myReportBean.data == null || myReportBean.data.size == 0) {
                            ToastUtils.showLong("没有报告")
                        } else {
                            for (dataBean in myReportBean.data) {
                                // Each stored image becomes a LocalMedia whose path is the server
                                // storagePath; if that path starts with http, the submit filter
                                // later skips it.
                                val localMedia = LocalMedia()
                                localMedia.path = dataBean.storagePath
                                selectImage.add(localMedia)
                            }
                            if (processType == 2) {
                                rvReport.visibility = View.VISIBLE
                                iv_report.visibility = View.GONE
                                setupRecycler()
                            } else {
                                rvReport.visibility = View.GONE
                                iv_report.visibility = View.VISIBLE
                                setupShowRecycler(myReportBean.data)
                            }

                        }
                    }

                    override fun onFailure(errorMsg: String) {
                        ToastUtils.showShort("加载失败：$errorMsg")
                    }
                })
            }

            override fun onFailure(errorMsg: String) {
                ToastUtils.showShort("加载失败：$errorMsg")
            }

        })
    }

    /**
     * With an empty list the screen closes without setResult, so the caller gets no RESULT_OK;
     * otherwise it runs upload, then registration, then finish.
     */
    fun submit(list: List<String>) {
        if (list.size > 0) {
            showProgressDialog()
            // All files go in one batch request; the response lists one uploaded entry per stored
            // file.
            FilePath.uploadBatchImage(list.map { path ->
                File(path)
            }, object : FilePath.FileCallBack<Any> {
                override fun onSuccessful(data: String) {
                    val uploadImageBean = GsonUtils.fromJson(
                        data,
                        UploadImageBean::class.java
                    )
                    // This local list shadows the parameter; from here on it holds the report rows
                    // being built, not the file paths.
                    val list = ArrayList<UploadReportBean.DataBean>()
                    val uploadBean = UploadReportBean()
                    // Every row is filed under the medical id parsed from processId.
                    uploadBean.medicalId = processId!!.toInt()
                    // One row per uploaded image: e.g. two picked photos give two DataBean rows,
                    // each with its server id as reportId and its storagePath as reportName.
                    for (dto in uploadImageBean.data) {
                        val dataBean =
                            UploadReportBean.DataBean()
                        dataBean.businessProcessId = businessProcessId
                        dataBean.reportId = dto.id.toInt()
                        dataBean.reportName = dto.storagePath
                        list.add(dataBean)
                    }
                    uploadBean.processReportList = list
                    Log.d(
                        "zsb",
                        "------------>data.size:" + list.size + ";uploadBean.medicalId=" + uploadBean.medicalId + ";businessProcessId=" + businessProcessId
                    )
                    MyServicesApi.uploadReport(uploadBean, object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String) {
                            Log.d("zsb", "--------------------->data:$data")
                            // RESULT_OK is only set after both the upload and the registration
                            // succeed.
                            setResult(RESULT_OK)
                            finish()
                        }

                        override fun onFailure(errorMsg: String) {
                            // Either failure stage hides the progress dialog and stays on the
                            // screen, so the user can retry submit with the same selection.
                            dismissLoadingProgress()
                            ToastUtils.showShort("提交失败：$errorMsg")
                        }
                    })
                }

                override fun onFailure(errorMsg: String) {
                    dismissLoadingProgress()
                    ToastUtils.showShort("上传失败：$errorMsg")
                }
            })
        } else {
            finish()
        }

    }
}
