/*
 * Lists evaluation records, each row holding a nested vertical list of that record's
 * productEvaluations shown through an EvaluationChildAdapter. Every bind gives the row's inner
 * RecyclerView a new child adapter and layout manager. It also swaps the divider for one built
 * with a flag that marks the first row, so all per-row state is reset when a holder is recycled.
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
import com.talvinex.zaishengyunserver.entity.EvalutaionContentBean

/**
 * 描述：所有评价内容的父类
 */
class EvaluationMoreAdapter(
    context: Context,
    list: List<EvalutaionContentBean.DataBeanX.DataBean.RecordsBean>
) : RecyclerView.Adapter<EvaluationMoreAdapter.ViewHolder>() {

    lateinit var context: Context
    lateinit var list: List<EvalutaionContentBean.DataBeanX.DataBean.RecordsBean>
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
        // Built fresh on every bind, so a recycled holder cannot keep showing the evaluations of
        // the record it held before.
        childAdapter = EvaluationChildAdapter(context, list[position].productEvaluations)
        holder.mRvEvaluationParentContainer.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        holder.mRvEvaluationParentContainer.adapter = childAdapter
        //添加分割线
        // The divider is replaced on each bind, so rebinding a recycled holder does not add
        // another one.
        while (holder.mRvEvaluationParentContainer.itemDecorationCount > 0) {
            holder.mRvEvaluationParentContainer.removeItemDecorationAt(0)
        }
        // The flag is true only at position 0. Every other row gets the same decoration built with
        // false.
        holder.mRvEvaluationParentContainer.addItemDecoration(EvaluationDecoration(context, position == 0))
    }

    /**
     * Overwritten on every bind, so it refers to the adapter of the last row bound, not to any
     * fixed row. Reading it before the first bind throws, because it is lateinit.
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
