/*
 * Lets the user attach existing reports either as gallery images or as imported PDF files and
 * submit them against a business process. onCreate reads businessProcessId, processId and status
 * from the launching intent, and status decides whether the image grid starts empty or is first
 * filled by two chained server requests. The type field switches between image mode, where gallery
 * picks fill the grid, and PDF mode, where files delivered by ACTION_VIEW intents are copied into
 * the cache, listed, and rendered page by page into an ImageView on tap. Submitting uploads the
 * local files in one batch, then registers the returned ids and closes with RESULT_OK.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.PdfUploadAdapter
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.api.FileUtil
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.base.IntentCallBackInterface
import com.talvinex.zaishengyunserver.entity.MyReportBean
import com.talvinex.zaishengyunserver.entity.MyServiceReportBean
import com.talvinex.zaishengyunserver.entity.UploadImageBean
import com.talvinex.zaishengyunserver.entity.UploadReportBean
import com.talvinex.zaishengyunserver.util.FileSizeUtil
import com.talvinex.zaishengyunserver.util.GlideEngine
import com.talvinex.zaishengyunserver.util.Util
import com.talvinex.zaishengyunserver.view.FileImportDialog
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.talvinex.zaishengyunserver.view.ImportType
import com.talvinex.zaishengyunserver.view.IsOutDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.DensityUtil

import java.io.File
import java.io.IOException

class UploadExistReportActivity : BaseActivity() {
    lateinit var backContainer: RelativeLayout
    lateinit var iv_pdf:ImageView

    lateinit var rvImg: RecyclerView
    lateinit var rvpdf: RecyclerView
    lateinit var adapter: SignUploadUserImgAdpter
    lateinit var adapterPdf: PdfUploadAdapter
    lateinit var tvpdf: TextView
    lateinit var tvpicture: TextView
    lateinit var submit: TextView
    lateinit var rlimport: RelativeLayout
    /**
     * Backing list for the image adapter built in setupRecycler; fetchData appends one entry per
     * stored report before that adapter exists.
     */
    var selectImage: ArrayList<LocalMedia> = ArrayList<LocalMedia>()
    /**
     * Read from the intent with -1 when absent; it keys fetchData's first request and is written
     * into every report entry that submit registers.
     */
    var businessProcessId = 0
    /**
     * Must hold decimal text by the time submit's upload succeeds, because it is converted with
     * toInt for medicalId; null or non-numeric text throws there.
     */
    var processId: String? = null
    /**
     * Selects the start-up path in setup; the default of -1 matches none of its cases.
     */
    var status = -1
    var isOutDialog: IsOutDialog? = null
    /**
     * Files found in the cache pdf directory after an import; it is rebuilt from a directory
     * listing on each import rather than appended to.
     */
    var selectPdf: ArrayList<File> = arrayListOf()
    /**
     * Upload mode: 0 sends PDF files and any other value sends images; it starts at 1 and changes
     * only when a switch dialog is confirmed.
     */
    var type: Int = 1
    /**
     * Pages of the most recently rendered PDF in page order, one bitmap per page; replaced on
     * every render.
     */
    var bitmapList: List<Bitmap>? = null

    //当前显示的PDF页
    var index: Int = 0

    lateinit var fileImportDialog: FileImportDialog
    /**
     * Opened for each render in pdfToBitmap on the worker thread and closed when that render
     * finishes.
     */
    var pdfRenderer: PdfRenderer? = null
    var parcelFileDescriptor: ParcelFileDescriptor? = null
    lateinit var llimporttype:LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent must run before setup, which branches on status, and setupViews before
        // initListener, whose listeners attach to the views it looks up.
        handleIntent()
        transparentGreenStatusBar(R.color.white, true)
        setupViews()
        initListener()
        setup()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_exist_report
    }

    /**
     * 接收上一个页面传递来的参数
     */
    fun handleIntent() {
        businessProcessId = intent.getIntExtra("businessProcessId", -1)
        processId = intent.getStringExtra("processId")
        status = intent.getIntExtra("status", -1)
    }

    fun setupViews() {
        backContainer = findViewById(R.id.rl_back_container)
        rvImg = findViewById(R.id.rv_img)
        rvpdf = findViewById(R.id.rv_pdf)
        submit = findViewById(R.id.tx_submit)
        rlimport = findViewById(R.id.rl_import)
        tvpdf = findViewById(R.id.tv_pdf)
        tvpicture = findViewById(R.id.tv_picture)
        // Created once here; both switch listeners dereference it with !!, so this must run before
        // any of them can fire.
        isOutDialog = IsOutDialog(this)
        iv_pdf = findViewById(R.id.iv_pdf)
        llimporttype = findViewById(R.id.ll_importtype)
        // The import-type row stays hidden on this screen.
        llimporttype.visibility = View.GONE
    }

    fun initListener() {
        backContainer.setOnClickListener {
            finish()
        }
        submit.setOnClickListener {
            // The grid's adapter exists once setup() or fetchData() has set it up.
            if (!::adapter.isInitialized) return@setOnClickListener
            // Items whose path begins with http are treated as already stored, so only new local
            // picks are uploaded; two server-loaded reports plus three new picks give three paths.
            var selectList = adapter.getData().filter {
                !it.availablePath.startsWith("https") &&
                        !it.availablePath.startsWith("http")
            }
            // Each entry is passed through FilePath.getRealPathFromUri because submit wraps every
            // string in a File.
            var listPath = selectList.map {
                FilePath.getRealPathFromUri(this, it.availablePath)
            }
            // In PDF mode (type 0) the listed PDF files are sent, else the picked images.
            submit(if (type == 0) (if (::adapterPdf.isInitialized) adapterPdf.getData() else selectPdf).map { it.path } else listPath)
        }
        rlimport.setOnClickListener {
            // type 0 imports a file through the dialog, and any other type picks images from the
            // gallery once the grid is set up.
            if (type == 0) {
                showFileImportDialog()
            } else if (::adapter.isInitialized) {
                takePhoto()
            }
        }
        tvpdf.setOnClickListener {
            // Acts only while type is 0. Confirming clears the imported PDFs, as the dialog says,
            // sets type to 1 and shows the image grid; cancel leaves everything unchanged.
            if (type == 0) {
                isOutDialog!!.setTitleAndContent("是否切换格式为图片?", "切换文件上传格式，已上传内容将被清除，需重新上传")
                isOutDialog!!.show()
                isOutDialog!!.setCallBack(object : IsOutDialog.CallBack {
                    override fun showcancle() {
                        isOutDialog!!.dismiss()
                    }

                    override fun showconfiem() {
                        // Deleting also removes the copies from the cache pdf directory, so the
                        // next import, which lists that directory, does not bring them back.
                        selectPdf.forEach { it.delete() }
                        selectPdf.clear()
                        if (::adapterPdf.isInitialized) {
                            adapterPdf.getData().clear()
                            adapterPdf.notifyDataSetChanged()
                        }
                        tvpdf.setBackgroundResource(R.drawable.shap_pdf_bg)
                        tvpicture.background = null
                        type = 1
                        rvImg.visibility = View.VISIBLE
                        isOutDialog!!.dismiss()
                    }
                })
            }
        }
        tvpicture.setOnClickListener {
            // Acts only while type is 1. Confirming clears the picked images, as the dialog says,
            // sets type to 0 and hides the image grid.
            if (type == 1) {
                isOutDialog!!.setTitleAndContent("是否切换格式为PDF?", "切换文件上传格式，已上传内容将被清除，需重新上传")
                isOutDialog!!.show()
                isOutDialog!!.setCallBack(object : IsOutDialog.CallBack {
                    override fun showcancle() {
                        isOutDialog!!.dismiss()
                    }

                    override fun showconfiem() {
                        if (::adapter.isInitialized) {
                            adapter.getData().clear()
                            adapter.notifyDataSetChanged()
                        }
                        tvpdf.background = null
                        tvpicture.setBackgroundResource(R.drawable.shap_pdf_bg)
                        type = 0
                        rvImg.visibility = View.GONE
                        isOutDialog!!.dismiss()

                    }
                })
            }
        }
    }

    protected override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.action != null) {
            val action = intent.action
            // Only ACTION_VIEW intents carrying one of the two spreadsheet MIME types or PDF are
            // handled; anything else is ignored, and this runs whatever the current type is.
            if (Intent.ACTION_VIEW == action && (TextUtils.equals(
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    intent.type
                ) || TextUtils.equals(
                    "application/vnd.ms-excel",
                    intent.type
                ) || TextUtils.equals("application/pdf", intent.type))
            ) {
                // The content is first copied into the cache pdf directory; when the copy yields
                // no path the import ends without a message.
                val filePath = Util.copyFileFromUri(
                    this.contentResolver,
                    intent.data,
                    externalCacheDir!!.getAbsolutePath() + "/pdf"
                ) ?: return
                var file = File(filePath)
                // A copy measuring above 150 by FileSizeUtil with size type 3 is deleted again and
                // rejected with a toast.
                if (FileSizeUtil.getFileOrFilesSize(filePath, 3) > 150) {
                    Util.deleteFileName("/storage/emulated/0/Android/data/com.talvinex.zaishengyunserver/cache/pdf", file)
                    Toast.makeText(this, "导入文件过大!", Toast.LENGTH_SHORT).show()
                    return
                }
                // A second copy of the same content goes to the cache excel directory through
                // copyExcel.
                copyExcel(intent.data!!)
                // The list becomes every file now in the cache pdf directory, so earlier imports
                // that were not cleared reappear beside the new one.
                selectPdf = FileUtil.getAllDataFileName("/storage/emulated/0/Android/data/com.talvinex.zaishengyunserver/cache/pdf")
                // A new adapter is built on the new list each time, replacing the previous one.
                setupRecyclerPdf()
            }
        }
    }

    /**
     * 提交纸质报告
     */
    fun submit(list: List<String>) {
        // An empty list, such as image mode holding only server-loaded items, shows a prompt
        // instead of uploading.
        if (list.size > 0) {
            showProgressDialog()
            // Two steps: the files go up in one batch, then the ids returned for them are
            // registered against the process; the progress dialog stays up across both and is
            // dismissed on either failure.
            FilePath.uploadBatchImage(list.map { File(it) }, object : FilePath.FileCallBack<Any> {
                override fun onSuccessful(data: String) {
                    val bean = GsonUtils.fromJson(data, UploadImageBean::class.java)
                    val list = ArrayList<UploadReportBean.DataBean>()
                    val uploadBean = UploadReportBean()
                    uploadBean.medicalId = processId!!.toInt()
                    // Each uploaded file yields one entry with its server id and storage path;
                    // dto.id is converted with toInt, so it must be numeric.
                    for (dto in bean.data) {
                        val dataBean = UploadReportBean.DataBean()
                        dataBean.businessProcessId = businessProcessId
                        dataBean.reportId = dto.id!!.toInt()
                        dataBean.reportName = dto.storagePath
                        list.add(dataBean)
                    }
                    uploadBean.processReportList = list
                    Log.d(
                        "zsb",
                        "------------>data.size:${list.size};uploadBean.medicalId=${uploadBean.medicalId};businessProcessId=$businessProcessId"
                    )

                    MyServicesApi.uploadReport(uploadBean, object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String) {
                            Log.d("zsb", "--------------------->data:$data")
                            // The caller learns the reports were saved before this screen
                            // closes.
                            setResult(RESULT_OK)
                            finish()
                        }

                        override fun onFailure(errorMsg: String) {
                            dismissLoadingProgress()
                            Toast.makeText(this@UploadExistReportActivity, "提交失败：$errorMsg", Toast.LENGTH_SHORT).show()
                        }

                    })

                }

                override fun onFailure(errorMsg: String) {
                    dismissLoadingProgress()
                    Toast.makeText(this@UploadExistReportActivity, "上传失败：$errorMsg", Toast.LENGTH_SHORT).show()
                }

            })
        } else {
            Toast.makeText(this, "请添加体检报告!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 数据初始化
     */
    fun setup() {
        // Statuses 1 and 3 start with an empty grid; 5 and 6 first load the stored reports. Only
        // these values create the adapter that submit and the picker use; until then they do
        // nothing.
        when (status) {
            1, 3 -> {
                setupRecycler()
            }
            5, 6 -> {
                fetchData()
            }
        }
    }

    private fun setupRecyclerPdf() {
        // A single column, so each imported file takes a full row.
        var gridLayoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        // The adapter gets selectPdf itself, which the item click reads by position to find the
        // file to render.
        adapterPdf = PdfUploadAdapter(this, selectPdf)
        rvpdf.setAdapter(adapterPdf)
        rvpdf.setLayoutManager(gridLayoutManager)
        rvpdf.setVisibility(View.VISIBLE)
        adapterPdf.setOnItemClickListener(object : PdfUploadAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                showProgressDialog("正在解析文件，请稍后!")
                // Parsing and drawing run off the UI thread. The progress dialog shown here is
                // dismissed inside pdfToBitmap's UI blocks, also when the file cannot be read.
                Thread {
                    Log.e("TAG", "55555555==" + selectPdf.get(position).getPath())
                    pdfToBitmap(this@UploadExistReportActivity, selectPdf.get(position).getPath())
                }.start()
            }

            override fun openPicture() {
            }
        })
    }

    /**
     * 设置recyclerview
     */
    fun setupRecycler() {
        // Three columns with 8 dp spacing; change animations are switched off so rebinding a cell
        // does not flash.
        val gridLayoutManager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rvImg.setLayoutManager(gridLayoutManager)
        val itemAnimator = rvImg.getItemAnimator()
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false) //关闭动画
        }
        rvImg.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(this, 8f),
                false
            )
        )
        // Built on selectImage, which already holds any reports fetchData loaded; the limit of 100
        // matches takePhoto's maximum selection.
        adapter = SignUploadUserImgAdpter(this, selectImage)
        adapter.setSelectMax(100)
        // The import area loses 150 px of height whenever the grid becomes visible and gets it
        // back when the grid is hidden after a deletion; takePhoto applies the same reduction when
        // the grid was hidden, so these adjustments must stay paired.
        if (selectImage.size > 0) {
            rvImg.setVisibility(View.VISIBLE)
            rlimport.getLayoutParams().height = rlimport.getLayoutParams().height - 150
        }
        rvImg.setAdapter(adapter)
        adapter.setOnItemClickListener(object : SignUploadUserImgAdpter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // A tap opens a full-screen preview starting at that cell, over the adapter's
                // whole list.
                openPreview(position, adapter.getData())
            }

            override fun openPicture() {

            }
        })
        adapter.setCallBack(object : SignUploadUserImgAdpter.CallBack {
            override fun deletePicture(pictrueNum: Int) {
                // Called with 0, the grid is hidden and the import area regains the 150 px removed
                // when the grid was shown.
                if (pictrueNum == 0) {
                    rvImg.setVisibility(View.GONE)
                    rlimport.getLayoutParams().height = rlimport.getLayoutParams().height + 150
                }
            }
        })
    }

    /**
     * 请求后台获取体检报告信息
     */
    fun fetchData() {
        //获取报告id集合，根据id集合请求pdf列表
        MyServicesApi.getReportById(
            businessProcessId,
            object : MyServicesApi.Callback {
                override fun onSuccessful(data: String) {
                    val list = java.util.ArrayList<Int>()
                    val bean = GsonUtils.fromJson(
                        data,
                        MyServiceReportBean::class.java
                    )
                    Log.e("TAG", "88888data=$data")
                    // Report ids are collected in response order and passed as one list to the
                    // second request, which returns the stored files.
                    for (bean in bean.data) list.add(bean.reportId)
                    //根据id集合，获取pdf文件
                    MyServicesApi.getReportById(
                        list, object : MyServicesApi.Callback {
                            override fun onSuccessful(data: String) {
                                Log.d("zsb", "--------getReportById------->data=$data")
                                val bean =
                                    GsonUtils.fromJson(data, MyReportBean::class.java)
                                // Each stored file becomes a LocalMedia holding its storage path;
                                // the grid is built afterwards even when data is null, and then
                                // starts empty.
                                if (bean.data != null)
                                    for (dto in bean.data) {
                                        val media = LocalMedia()
                                        media.path = dto.storagePath
                                        selectImage.add(media)
                                    }
                                setupRecycler()
                            }

                            // On a failure at either step the adapter is never created, so submit
                            // and import do nothing on this screen.
                            override fun onFailure(errorMsg: String) {
                                Toast.makeText(this@UploadExistReportActivity, "加载失败：$errorMsg", Toast.LENGTH_SHORT).show()
                            }

                        }
                    )
                }

                override fun onFailure(errorMsg: String) {
                    Toast.makeText(this@UploadExistReportActivity, "加载失败：$errorMsg", Toast.LENGTH_SHORT).show()
                }

            })

    }

    /**
     * 预览图片方法
     *
     * @param position
     */
    fun openPreview(position: Int, list: ArrayList<LocalMedia>) {
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine() as ImageEngine)
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewFullScreenMode(true)
            .startActivityPreview(position, false, list)
    }

    /**
     * 从相册选择图片
     */
    fun takePhoto() {
        Log.d("zsb", "--------->adapter.getData().szie=${adapter.getData().size}")
        // The current list is passed as the preselection, so the picker returns the full new
        // selection, not only additions, and the result replaces the list wholesale.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(100)
            .setImageEngine(GlideEngine.createGlideEngine() as ImageEngine)
            .setSelectedData(adapter.getData())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    try {
                        // The grid and layout changes are posted to the main thread.
                        runOnUiThread {
                            if (rvImg.getVisibility() == View.GONE) {
                                rlimport.getLayoutParams().height =
                                    rlimport.getLayoutParams().height - 150
                            }
                            rvImg.setVisibility(View.VISIBLE)
                            var selectResultCount: Int = adapter.getData().size
                            // When the result reaches the adapter's maximum, one more position is
                            // removed than the old list held: 4 old items and 6 returned remove 4
                            // and insert 6, while 99 held and 100 returned remove 100 and insert
                            // 100.
                            var isAddSelf = result.size == adapter.getSelectMax()
                            var totalCount = when (isAddSelf) {
                                true -> {
                                    selectResultCount + 1
                                }
                                false -> {
                                    selectResultCount
                                }
                            }
                            // Removal is announced before the list is cleared and insertion after
                            // it is refilled, so each notification matches the list at that
                            // moment.
                            adapter.notifyItemRangeRemoved(0, totalCount)
                            adapter.getData().clear()
                            adapter.getData().addAll(result)
                            adapter.notifyItemRangeInserted(0, result.size)
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 文件导入选取框
     */
    private fun showFileImportDialog() {
        // A new dialog is built on every tap and replaces the previous one in the field.
        fileImportDialog = FileImportDialog(this)
        fileImportDialog.setCallback { position ->
            if (position == ImportType.WECHAT) {
                // The WECHAT and QQ choices only open another app's launcher activity by component
                // name, and only when that intent resolves; this branch imports nothing itself.
                val intent = Intent()
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.setAction(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of on this
                // screen's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setComponent(cmp)
                if (Util.isIntentAvailable(this@UploadExistReportActivity, intent)) {
                    startActivity(intent)
                }
            } else if (position == ImportType.QQ) {
                val intent = Intent()
                val cmp = ComponentName(
                    "com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.SplashActivity"
                )
                intent.setAction(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setComponent(cmp)
                if (Util.isIntentAvailable(this@UploadExistReportActivity, intent)) {
                    startActivity(intent)
                }
            } else if (position == ImportType.FILE) {
                // The system content picker is limited to the application/vnd.ms-excel MIME type,
                // and the picked content goes to copyExcel.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setType("application/vnd.ms-excel")
                // The result comes back through the IntentCallBackInterface given here; a null
                // result intent is ignored and cancelling does nothing.
                startActivityForResult(intent, object : IntentCallBackInterface {
                    override fun onResultOK(data: Intent?) {
                        if (data != null) {
                            Log.e("TAG", "888888888==" + data.getData())
                            copyExcel(data.data!!)
                        }
                    }

                    override fun onResultCanceled(data: Intent?) {

                    }
                })

            }
        }
        fileImportDialog.show()
    }

    private fun pdfToBitmap(context: Context, pdfFile: String): List<Bitmap>? {

        var file = File(pdfFile)
        // Runs on the worker thread started by the item click; bitmapList is replaced before the
        // file is opened, so a failed open leaves it empty.
        this.bitmapList = java.util.ArrayList<Bitmap>()
        try {
            // A read-only descriptor is opened for PdfRenderer; an IOException from the open or
            // from the renderer goes to the catch below.
            parcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            if (  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                pdfRenderer = PdfRenderer(parcelFileDescriptor!!)
            }
        } catch (e: IOException) {
            // A missing, unreadable or corrupt file: nothing can be drawn.
            e.printStackTrace()
            runOnUiThread {
                dismissLoadingProgress()
                Toast.makeText(context, "文件解析失败!", Toast.LENGTH_SHORT).show()
            }
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // Pages are opened and closed one at a time because PdfRenderer allows only one open
            // page.
            for (i in 0 until pdfRenderer!!.pageCount) {
                val page: PdfRenderer.Page = pdfRenderer!!.openPage(i)
                // Each side is densityDpi times the page size in points divided by 432, with
                // integer division; a 612 × 792 page at 480 dpi gives 680 × 880 px.
                val bitmap: Bitmap = Bitmap.createBitmap(
                    (getResources().getDisplayMetrics().densityDpi * page.getWidth()) / 432,
                    (getResources().getDisplayMetrics().densityDpi * page.getHeight()) / 432,
                    Bitmap.Config.ARGB_8888
                )
                // With no clip and no transform the whole page is scaled to fill the bitmap; print
                // mode is the renderer's higher-quality mode.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                (this.bitmapList as ArrayList<Bitmap>).add(bitmap)
                page.close()
            }
        } else {
            TODO("VERSION.SDK_INT < LOLLIPOP")
        }
        // The posted block reads bitmapList only after this thread has finished filling it.
        runOnUiThread {
            //新文件页数少于上次显示的页码时从第一页开始
            if (index >= this.bitmapList!!.size) {
                index = 0
            }
            iv_pdf.visibility = View.VISIBLE
            iv_pdf.setImageBitmap(this.bitmapList!!.get(index))
            dismissLoadingProgress()
            // Each tap shows the next page and wraps after the last, so with 3 pages index runs 0,
            // 1, 2, 0.
            iv_pdf.setOnClickListener(View.OnClickListener {
                if (index < this.bitmapList!!.size - 1) {
                    index++
                } else {
                    index = 0
                }
                iv_pdf.setImageBitmap(this.bitmapList!!.get(index))
            })
            iv_pdf.setOnLongClickListener(View.OnLongClickListener {
                // A long press hides the page view and returns false, so the long click is not
                // reported as consumed.
                iv_pdf.visibility = View.GONE
                return@OnLongClickListener false
            })
        }
        // The renderer closes right after the UI work is posted; the bitmaps are already drawn and
        // stay valid.
        pdfRenderer!!.close()
        return this.bitmapList
    }

    fun copyExcel(uri: Uri) {
        // Copies the content into the cache excel directory and stops when no path comes back; the
        // copy is not added to selectPdf or to the shown list.
        val filePath = Util.copyFileFromUri(
            this.contentResolver,
            uri,
            externalCacheDir!!.absolutePath + "/excel"
        ) ?: return
        File(filePath)
        Log.e("TAG", "99999==" + filePath)
        if (filePath.endsWith(".pdf")) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
