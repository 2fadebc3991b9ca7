/*
 * Shows the images of one product evaluation as grid cells. Each cell loads its own URL, and
 * tapping any cell opens a full-screen image viewer paged over every URL in the list, starting at
 * the tapped one. The init block builds picList from list in the same order, so an adapter
 * position is also the viewer's page index. Nothing rebuilds picList if list is later reassigned.
 */
package com.talvinex.zaishengyunserver.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.imageview.GlideImageLoader
import com.talvinex.zaishengyunserver.imageview.ImageViewer
import com.talvinex.zaishengyunserver.vo.GooDetailsVo

/**
 * 描述： 图片gridview适配器
 */
class EvaluationChildPhotoGridAdapter(
    context: Context,
    list: List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean.ProductEvaluationImagesBean>
) : RecyclerView.Adapter<EvaluationChildPhotoGridAdapter.ViewHolder>() {

    lateinit var context: Context
    lateinit var list: List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean.ProductEvaluationImagesBean>
    lateinit var picList: List<String>

    init {
        this.context = context
        this.list = list
        // For images with URLs a, b and c this gives [a, b, c]. An empty list gives an empty grid
        // and an empty picList.
        picList = list.map { it.imageUrl }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_user_evaluation_pic, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        GlideLoader.loadImage(context, holder.userImage, list[position].imageUrl)
        holder.userImage.setOnClickListener {
            // Tapping the cell at position 2 opens the viewer on the third URL, with a page
            // indicator. The context must be an Activity, since it is cast for start.
            ImageViewer.load(picList)
                .selection(position)
                .indicator(true)
                .imageLoader(GlideImageLoader())
                .theme(R.style.ImageViewerTheme)
                .orientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                .start(context as Activity)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    //ViewHolder内部类  写一次，到处复用， 方便使用，只需要传建立的itemView view  和viewType类型过来
    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        lateinit var userImage: ImageView

        init {
            // The view is looked up once per holder, so a bind only loads the image and sets the
            // listener.
            userImage = itemView.findViewById(R.id.iv_user_evaluation_photo) as ImageView

        }
    }

}
