/*
 * Shows service report images one per row, each stretched to the full screen width with its height
 * scaled to keep the aspect ratio. onBindViewHolder loads storagePath as a Bitmap through Glide
 * into a callback target. When the bitmap arrives, the callback resizes the ImageView's layout
 * params and sets the bitmap itself. The image size is known only after decoding, so sizing
 * happens in the callback rather than at bind.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.MyReportBean

/**
 * 服务报告
 */
class MyServiceReportAdapter(
    var context: Context,
    var list: List<MyReportBean.DataBean>
) : RecyclerView.Adapter<MyServiceReportAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.iv_report_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_my_services_report, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(list[position].storagePath)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Rows are recycled while loads run; if this holder now shows another
                        // position, a late result is dropped so it cannot overwrite the new row's
                        // image.
                        if (holder.adapterPosition != position) return
                        val width = bitmap.width
                        val height = bitmap.height
                        // scale the image to the screen width, keeping its aspect ratio
                        val newWidth = ScreenUtils.getScreenWidth()
                        // Multiplying before dividing keeps integer precision: a 540x810 bitmap on
                        // a 1080-pixel-wide screen gives 1080 * 810 / 540 = 1620.
                        val newHeight = newWidth * height / width
                        val params = holder.image.layoutParams
                        params.height = newHeight
                        params.width = ScreenUtils.getScreenWidth()
                        holder.image.setImageBitmap(bitmap)
                        // Setting params back on the view makes it lay out again with the new
                        // size.
                        holder.image.layoutParams = params
                    }
                })
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, so a failed request setup leaves this row
            // without a new image instead of crashing the list.
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }


}
