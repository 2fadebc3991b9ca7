/*
 * Draws a short horizontal scroll indicator centred at the bottom of a RecyclerView, on top of its
 * items. It is a grey track of fixed width plus, when the content is wider than the visible area,
 * a blue thumb half that width whose position follows the scroll offset. The RecyclerView's three
 * horizontal scroll metrics set the thumb position again on every redraw.
 */
package com.talvinex.zaishengyunserver.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

/**
 * 描述：自定义横向滚动条样式
 */
class HorizontalScrollBarDecoration : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val width = parent.width
        val height = parent.height
//        滚动条相关参数
        val scrollBarHeight = SizeUtils.dp2px(4f)//滚动条高度
        val scrollBarWidth = SizeUtils.dp2px(30f)//滚动条绘制的最长显示距离值
        val scrollBarItemWidth = SizeUtils.dp2px(15f)//滚动条绘制的item的宽度值
        val paddingRight = SizeUtils.dp2px(0f)

        //画布起始坐标
        val startX = (width / 2 - scrollBarWidth / 2) .toFloat()
        // With paddingRight at zero, the line sits scrollBarHeight above the bottom edge, and the
        // stroke of the same width is centred on it.
        val startY = (height - paddingRight - scrollBarHeight).toFloat()

        val paint = Paint()
        paint.isAntiAlias = true//设置抗锯齿，否则边缘不平滑
        paint.color = Color.parseColor("#EAEAEA")
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = scrollBarHeight.toFloat()
//绘制底部矩形背景
        c.drawLine(
            startX,
            startY,
            startX + scrollBarWidth,
            startY,
            paint
        )

        //获取RecyclerView的一屏可显示区域布局的宽度
        val contentScrollExtent = parent.computeHorizontalScrollExtent()
        val contentScrollRange = parent.computeHorizontalScrollRange()//获取RecyclerView的总内容布局的宽度
        val offset = parent.computeHorizontalScrollOffset()
        // Worked example: with range 1000, extent 400 and offset 300 px, blockWidth is 600 and the
        // ratio is 0.5. At density 2 the thumb then moves (60 - 30) * 0.5 = 15 px from the track
        // start, and at offset 600 it reaches the track's right end.
        val blockWidth = (contentScrollRange - contentScrollExtent).toFloat()//RecyclerView的总内容布局，比一屏可显示的范围大出的距离
        if (blockWidth > 0) {
            //根据RecyclerView滚动的偏移值，算出滚动条显示的起始位置
            val xMove =
                ((scrollBarWidth - scrollBarItemWidth) * (offset / blockWidth))
            paint.color = Color.parseColor("#175CA1")
            //然后绘制滚动条矩形
            c.drawLine(
                startX + xMove, startY,
                startX + scrollBarItemWidth + xMove, startY, paint
            )
        } else {//全显示不滚动不绘制滚动条
            // Content that fits the view gives a blockWidth of zero or less, and then only the
            // grey track is shown.
            paint.color = Color.parseColor("#EAEAEA")
            c.drawLine(
                startX,
                startY,
                startX + scrollBarWidth,
                startY,
                paint
            )
        }
    }
}
