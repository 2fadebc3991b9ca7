/*
 * Shows the photos attached to one comment as thumbnails and opens a full-screen viewer on tap.
 * The constructor maps list to picList, a list of URLs in the same order, so a row's position in
 * list is also its index in picList. onBindViewHolder loads each thumbnail and sets a click
 * listener. The listener starts ImageViewer at that index, with every photo of the comment and the
 * paging indicator turned on.
 */
package com.talvinex.zaishengyunserver.adapter

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.MyCommentBean
import com.talvinex.zaishengyunserver.imageview.GlideImageLoader
import com.talvinex.zaishengyunserver.imageview.ImageViewer

/**
 * 评论图片列表
 */
class MyCommentChildPhotoGridAdapter(
    var context: Context,
    var list: List<MyCommentBean.DataBean.RecordsBean.ProductEvaluationsBean.ProductEvaluationImagesBean>
) : RecyclerView.Adapter<MyCommentChildPhotoGridAdapter.ViewHolder>() {

    var picList: List<String> = list.map {
        it.imageUrl
    }

    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var userImage: ImageView = itemView.findViewById(R.id.iv_user_evaluation_photo)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_user_evaluation_pic, parent, false)
        return ViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        GlideLoader.loadImage(context, holder.userImage, list[position].imageUrl)
        // context is cast to Activity when the viewer starts, so the adapter must be created with
        // an Activity context or a tap throws ClassCastException; tapping position 2 opens the
        // viewer on picList[2].
        holder.userImage.setOnClickListener {
            ImageViewer
                .load(picList)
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

}
