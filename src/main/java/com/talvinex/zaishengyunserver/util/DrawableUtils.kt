/*
 * Sizes a View off-screen and renders it onto a white bitmap. Call layoutView before
 * loadBitmapFromView, because the bitmap takes the view's current width and height.
 */
package com.talvinex.zaishengyunserver.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import com.talvinex.zaishengyunserver.tab.ScreenUtil

object DrawableUtils {

    fun layoutView(context:Context,v: View) {
        // The cast throws unless the context is an Activity.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        val w = dm.widthPixels
        val h = dm.heightPixels
        // 指定整个布局的大小 令其为一个绘图矩阵
        v.layout(0, 0, w, h)
        // Width is forced to the screen width, and height to ScreenUtil.dp2px(context, 267f)
        // pixels, whatever the screen height is.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(context, 267f), View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    /**
     * 传入绘制好的绘图单元
     * 获取绘图单元的bitmap
     */
    fun loadBitmapFromView(v: View): Bitmap? {
        val w: Int = v.width
        val h: Int = v.height
        // createBitmap throws for a zero width or height, which is what a view that has not been
        // laid out reports.
        val bmp: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.WHITE)
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }

}
