/*
 * Lists real-time search suggestions, showing each row's typeTitle and forwarding row taps by
 * position to a listener. The listener is lateinit, so setOnItemClickListener must be called
 * before any row is tapped, or the tap throws UninitializedPropertyAccessException.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.SearchRealTimeBean

class SearchRealTimeAdapter constructor(context:Context,list:List<SearchRealTimeBean.DataBean.RowsBean>) : RecyclerView.Adapter<SearchRealTimeAdapter.ViewHolder>() {
    lateinit var list:List<SearchRealTimeBean.DataBean.RowsBean>
    lateinit  var context: Context
    /**
     * Has no default value. It is assigned only through setOnItemClickListener.
     */
    lateinit  var listener:onItemClickListener
    init {
        this.context = context
        this.list =list
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_real_time,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = list[position].typeTitle
        // The position is captured at bind time, and the listener uses it to index into the
        // caller's copy of the same list.
        holder.itemContainer.setOnClickListener {
            listener.onItemClick(position)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }
    fun setOnItemClickListener(l:onItemClickListener){
        listener =l
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var title: TextView
        lateinit var itemContainer :LinearLayout
        init {
            title = itemView.findViewById(R.id.tv_search_content)
            itemContainer = itemView.findViewById(R.id.ll_search_item_container)
        }
    }
    interface onItemClickListener{
        fun onItemClick(position: Int)
    }
}
