/*
 * Shows one image whose URL arrives in the launching intent's "data" extra. onCreate binds iv_show
 * and reads the URL, then initSampleInfo pairs them, loads the picture with Glide and makes a tap
 * open it in ImageViewerHelper's viewer, starting from that same view.
 */
package com.talvinex.zaishengyunserver.app.shopMy

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.draggable.library.extension.ImageViewerHelper
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R

/**
 * 单张简单示例，带拖拽大小缩放效果
 */
class SimpleImageSampleActivity : BaseActivity()
{
    private val TAG = javaClass.simpleName
    /**
     * Holds only the single entry added in initSampleInfo; the loop there treats each entry alike.
     */
    private val sampleViews: ArrayList<SampleInfo> = ArrayList()
    var urlPic: String? = null
    var iv_show: ImageView? = null

    override fun getLayoutId(): Int
    {
        return R.layout.activity_image_move_scal
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        iv_show= findViewById(R.id.iv_show)
         // Must run before initSampleInfo, whose !! throws if the extra or the view is missing.
         urlPic = intent.getStringExtra("data")
        initSampleInfo();
    }




    private fun initSampleInfo()
    {
        sampleViews.add(
            SampleInfo(
                urlPic!!,
                iv_show!!
            ))
        for (info in sampleViews) {
            info.view.setOnClickListener {
                ImageViewerHelper.showSimpleImage(this, info.url, iv = info.view, loadOriginal = false)
            }
            loadImage(info.url, info.view)
        }
    }

    private fun loadImage(url: String, iv: ImageView)
    {
        Glide.with(this)
            .load(url)
            .into(iv)
    }

    class SampleInfo
    (
        val url: String,
        val view: ImageView
    )
}
