/*
 * Stand-in for the draggable image viewer (com.draggable.library, not served by the registry):
 * only the members this app calls.
 */
package com.draggable.library.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Opens one picture full screen over a black background; a tap closes it. The picture the tapped
 * view [iv] already shows stands in until the image has loaded. With [loadOriginal] false and a
 * [thumbUrl], the thumbnail is shown instead of [url].
 */
object ImageViewerHelper {

    fun showSimpleImage(context: Context, url: String, thumbUrl: String = "", iv: View? = null, loadOriginal: Boolean = true) {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context)
        image.setBackgroundColor(Color.BLACK)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val shown = if (!loadOriginal && thumbUrl.isNotEmpty()) thumbUrl else url
        val request = Glide.with(context).load(shown)
        val placeholder = (iv as? ImageView)?.drawable
        if (placeholder != null) {
            request.placeholder(placeholder).into(image)
        } else {
            request.into(image)
        }
        dialog.show()
    }
}
