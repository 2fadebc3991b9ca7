/*
 * Collects a follow-up comment for an existing evaluation: free text plus up to three images
 * picked from the gallery. The evaluation id arrives in the launching intent and is read before
 * the views are built. Gallery results replace the adapter's list. On submit, that list is turned
 * into file paths. If there are any, they are batch-uploaded first and the returned storage paths
 * go into the request; otherwise the request is sent at once with no images. Success returns
 * RESULT_OK to the caller and closes the screen; failure shows a toast and keeps the input.
 */
package com.talvinex.zaishengyunserver.app.order

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter
import com.talvinex.zaishengyunserver.api.CommentApi
import com.talvinex.zaishengyunserver.api.FilePath
import com.talvinex.zaishengyunserver.entity.FollowUpCommentBean
import com.talvinex.zaishengyunserver.entity.UploadImageBean
import com.talvinex.zaishengyunserver.util.GlideEngine
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil

import java.io.File

class CommentAppendActivity : BaseActivity(){
    lateinit var backContainer:RelativeLayout
    lateinit var appendEdit:EditText
    lateinit var submit:TextView
    lateinit var rvImg:RecyclerView
    lateinit var mAdapter: SignUploadUserImgAdpter
    /**
     * Empty starting list handed to the adapter; later picks are written into mAdapter.data, not
     * into this field.
     */
    var selectImage: List<LocalMedia> = ArrayList()
    /**
     * Stays -1 when the intent carries no "evaluationId" extra, and that value is sent as-is.
     */
    var evaluationId:Int = -1
    /**
     * One bean is reused for every submit attempt; each path overwrites all three fields before
     * sending.
     */
    var followUpCommentBean:FollowUpCommentBean = FollowUpCommentBean()

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_append
    }

    /**
     * setupViews must run before initListener, because the listeners touch the lateinit views and
     * would throw if they were still unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
        transparentGreenStatusBar(R.color.white, true)
        setupViews()
        initListener()
    }

    fun setupViews(){
        backContainer = findViewById(R.id.rl_back_container)
        appendEdit = findViewById(R.id.et_append_comment_sku)
        submit = findViewById(R.id.tx_comment_submit)
        rvImg = findViewById(R.id.rv_comment_img)
        setupRecycler()
    }

    fun setupRecycler(){
        val context = this
        rvImg.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        (rvImg.itemAnimator!! as SimpleItemAnimator).supportsChangeAnimations = false
        // Three columns with 8dp gaps between cells; false means no spacing on the outer edges.
        rvImg.addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dip2px(context, 8f), false))
        mAdapter = SignUploadUserImgAdpter(context, selectImage)
        mAdapter.setDefaultImageResource(R.drawable.comment_add_pic_default)
        // Kept equal to the picker's setMaxSelectNum(3) so the grid and the gallery agree on the
        // limit.
        mAdapter.selectMax = 3
        rvImg.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : SignUploadUserImgAdpter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {

            }

            override fun openPicture() {
                takePhoto()
            }

        })
    }

    fun initListener(){
        backContainer.setOnClickListener {
            this@CommentAppendActivity.finish()
        }

        // Each selected item's availablePath is resolved to a file path. An empty selection gives
        // an empty list, which makes submitComment skip the upload.
        submit.setOnClickListener {
            val list = mAdapter.data
            submitComment(list.map {
                FilePath.getRealPathFromUri(this@CommentAppendActivity, it.availablePath)
            })
        }

        val drawable = resources.getDrawable(R.drawable.icon_edit_drawable_prefix)
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set here or
        // the icon would not appear.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // Show the prefix icon only while the input is empty
        appendEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of inserted characters. Typing hides the icon, while a pure
                // deletion (count 0) leaves it hidden until afterTextChanged sees an empty field.
                if (count != 0) {
                    appendEdit.setCompoundDrawables(null, null, null, null)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    appendEdit.setCompoundDrawables(drawable, null, null, null)
                }
            }
        })
    }

    fun takePhoto(){
        // setSelectedData opens the gallery with the current images already checked. The result is
        // therefore the full new selection, not an addition to it.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(3)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectedData(mAdapter.data)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    // 结果回调
                    try {
                        // The list change and notify run on the main thread, as RecyclerView
                        // updates require.
                        this@CommentAppendActivity.runOnUiThread {
                            val size = result.size
                            val maxSize = mAdapter.selectMax
                            val adapterSize = mAdapter.data.size
                            // Replace rather than append: with 2 images shown and 1 more checked,
                            // result holds 3 and the grid shows exactly those 3.
                            mAdapter.data.clear()
                            mAdapter.data.addAll(result)
                            mAdapter.notifyDataSetChanged()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    fun handleIntent(){
        evaluationId = intent.getIntExtra("evaluationId", -1)
    }

    fun submitComment(list:List<String>){
        // Images present: upload them first, then send the follow-up comment with the returned
        // storage paths.
        if (list.size > 0){
            Log.d("zsb", "-------------->submitComment list=${list.size}")
            showProgressDialog()
            // Turns the path strings into File objects for the batch upload.
            val convertStringList = { pList:List<String> -> pList.map { File(it) } }
            // Keeps only storagePath from each uploaded entry, in the order the response lists
            // them.
            val uploadList = { rList:List<UploadImageBean.DataDTO> -> rList.map { it.storagePath } }
            FilePath.uploadBatchImage(convertStringList(list), object : FilePath.FileCallBack<Any>{
                override fun onSuccessful(data: String) {
                    val bean = GsonUtils.fromJson(data, UploadImageBean::class.java)
                    followUpCommentBean.imageUrls = uploadList(bean.data)
                    followUpCommentBean.evaluationId = evaluationId
                    // The text is read when the upload succeeds, not when submit was tapped, so
                    // edits made during the upload are included.
                    followUpCommentBean.evaluationContent = appendEdit.text.toString()
                    Log.d("zsb", "------------------------->followUpCommentBean.evaluationContent=${followUpCommentBean.evaluationContent}"+
                            "followUpCommentBean.evaluationId=${followUpCommentBean.evaluationId}")
                    CommentApi.followupComment(followUpCommentBean,object : CommentApi.CommentCallBack{
                        override fun onSuccessful(data: String?) {
                            this@CommentAppendActivity.dismissLoadingProgress()
                            // RESULT_OK tells the launching screen that the follow-up was stored.
                            this@CommentAppendActivity.setResult(RESULT_OK)
                            this@CommentAppendActivity.finish()
                        }

                        override fun onFailure(errorMsg: String?) {
                            this@CommentAppendActivity.dismissLoadingProgress()
                            // A null error message closes the dialog without showing a toast.
                            errorMsg?.let { ToastUtils.showShort(it) }
                        }
                    })
                }

                override fun onFailure(errorMsg: String) {
                    this@CommentAppendActivity.dismissLoadingProgress()
                    ToastUtils.showShort(errorMsg)
                }
            })
        }else{
            // No images: send right away with an empty imageUrls list, skipping the upload step.
            showProgressDialog()
            Log.d("zsb", "-------------->size is zero so upload immediately")
            followUpCommentBean.imageUrls = ArrayList()
            followUpCommentBean.evaluationId = evaluationId
            followUpCommentBean.evaluationContent = appendEdit.text.toString()
            CommentApi.followupComment(followUpCommentBean,object : CommentApi.CommentCallBack{
                override fun onSuccessful(data: String?) {
                    this@CommentAppendActivity.dismissLoadingProgress()
                    this@CommentAppendActivity.setResult(RESULT_OK)
                    this@CommentAppendActivity.finish()
                }

                override fun onFailure(errorMsg: String?) {
                    this@CommentAppendActivity.dismissLoadingProgress()
                    errorMsg?.let { ToastUtils.showShort(it) }
                }
            })
        }
    }

    /**
     * Builds the same path list as the submit click handler, and returns an empty list when the
     * adapter has no data.
     */
    fun parsePhotoData(adaper: SignUploadUserImgAdpter): ArrayList<String>{
        val list = ArrayList<String>()
        if (adaper.data != null){
            adaper.data.forEach {
                list.add(FilePath.getRealPathFromUri(this, it.availablePath))
            }
        }
        return list
    }
}
