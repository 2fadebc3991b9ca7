/*
 * Fills each evaluation label item with its label text and styles it according to its selected
 * flag. BaseQuickAdapter inflates the layout id given to the constructor and calls convert once
 * per item. The context is kept only to resolve drawables and colours.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.util.Log
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.EvluationLabelBean

//所有评价所有标签适配器
class EvaluationAllLabelAdapter : BaseQuickAdapter<EvluationLabelBean, BaseViewHolder> {

    lateinit var context: Context

    lateinit var list: List<EvluationLabelBean>

    /**
     * The same list is handed to BaseQuickAdapter, which uses it for binding, and is also kept
     * here as a field.
     */
    constructor(c: Context, layoutResId: Int, list: List<EvluationLabelBean>) : super(layoutResId, list) {
        this.context = c
        this.list = list
    }

    /**
     * Both branches set the background and the text colour, so a recycled view never keeps the
     * style of its previous label.
     */
    override fun convert(helper: BaseViewHolder?, item: EvluationLabelBean?) {
        var tv = helper!!.getView<TextView>(R.id.tv_evluation_label_item)
        tv.text = item!!.label
        Log.d("zsb","item======"+item+";selected="+item.selected)
        //判断状态设置背景颜色
        if (item.selected) {
            tv.background = ContextCompat.getDrawable(context, R.drawable.label_evluation_select_shape)
            tv.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            tv.background = ContextCompat.getDrawable(context, R.drawable.hot_label_unselected_shape)
            tv.setTextColor(ContextCompat.getColor(context, R.color.color999999))
        }
    }
}
