/*
 * Lists service comment records, and each row holds a nested vertical RecyclerView of that
 * record's product evaluations. Each bind builds a fresh child adapter from the record's
 * productEvaluations plus the record itself. It then gives the inner list a new
 * LinearLayoutManager, swaps its decoration and attaches the adapter last. Nothing is reused
 * between binds, so a recycled row shows only the newly bound record.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.MyCommentBean

/**
 * 服务评论
 */
class MyCommentParentAdapter(
    var context: Context,
    var list: List<MyCommentBean.DataBean.RecordsBean>
) : RecyclerView.Adapter<MyCommentParentAdapter.ViewHolder>() {

    /**
     * Reassigned on every bind, so it holds the child adapter of the last bound row, not of any
     * particular row.
     */
    lateinit var childAdapter: MyCommentChildAdapter
    var top = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mRvEvaluationParentContainer: RecyclerView = itemView.findViewById(R.id.rv_evaluation_parent_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_evaluation_parent_container, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("zsb", "----------->onBindViewHolder position=$position")
        // The cast requires productEvaluations to be an ArrayList at runtime; a null value or
        // another List type throws here.
        childAdapter = MyCommentChildAdapter(
            context,
            list[position].productEvaluations as ArrayList<MyCommentBean.DataBean.RecordsBean.ProductEvaluationsBean>,
            list[position]
        )
        holder.mRvEvaluationParentContainer.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The decoration is replaced on each bind with the bound position, so each holder keeps
        // one decoration even when it is rebound many times.
        while (holder.mRvEvaluationParentContainer.itemDecorationCount > 0) {
            holder.mRvEvaluationParentContainer.removeItemDecorationAt(0)
        }
        // The flag is true only for the first row, so the decoration can treat position 0
        // differently from the rest.
        holder.mRvEvaluationParentContainer.addItemDecoration(EvaluationDecoration(context, position == 0))
        holder.mRvEvaluationParentContainer.adapter = childAdapter
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
