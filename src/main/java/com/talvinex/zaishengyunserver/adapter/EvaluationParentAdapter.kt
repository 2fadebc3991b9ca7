/*
 * Lists the evaluation groups of a product detail, each row holding a nested vertical list of that
 * group's productEvaluations through an EvaluationChildAdapter. Each bind resets the row's inner
 * RecyclerView: it gets a new layout manager, its divider decoration is replaced, and a new child
 * adapter is attached last. The childAdapter field is overwritten on each bind, so it refers only
 * to the most recently bound row's adapter.
 */
package com.talvinex.zaishengyunserver.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.vo.GooDetailsVo

/**
 * 描述：评论列表的父类
 */
class EvaluationParentAdapter(
    context: Context,
    list: List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean>
) : RecyclerView.Adapter<EvaluationParentAdapter.ViewHolder>() {

    lateinit var context: Context
    lateinit var list: List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean>
    var top = 0

    init {
        this.context = context
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_evaluation_parent_container, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        Log.d("zsb", "----------->onBindViewHolder position=$position")
        childAdapter = EvaluationChildAdapter(context, list[position].productEvaluations)
        holder.mRvEvaluationParentContainer.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Clearing every decoration before adding one keeps exactly one divider on the inner list,
        // however often a recycled holder is rebound.
        while (holder.mRvEvaluationParentContainer.itemDecorationCount > 0) {
            holder.mRvEvaluationParentContainer.removeItemDecorationAt(0)
        }
        // Only the row at position 0 passes true.
        holder.mRvEvaluationParentContainer.addItemDecoration(
            EvaluationDecoration(
                context,
                position == 0
            )
        )

        // Attached after the layout manager and decoration are set, replacing whatever adapter the
        // recycled holder showed before.
        holder.mRvEvaluationParentContainer.adapter = childAdapter
    }

    /**
     * Lateinit, so reading it before any row is bound throws.
     */
    lateinit var childAdapter: EvaluationChildAdapter

    override fun getItemCount(): Int {
        return list.size
    }

    //ViewHolder内部类  写一次，到处复用， 方便使用，只需要传建立的itemView view  和viewType类型过来
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var mRvEvaluationParentContainer: RecyclerView

        init {
            mRvEvaluationParentContainer =
                itemView.findViewById(R.id.rv_evaluation_parent_container)
        }

    }

}
