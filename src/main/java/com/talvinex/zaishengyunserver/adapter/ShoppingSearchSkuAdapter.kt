/*
 * Shows product search results as rows with a rounded image, name, subtitle, price and a tips
 * icon, and opens GoodDetailsActivity for the tapped product. The constructor arguments are copied
 * into lateinit fields in init, so they are set before RecyclerView calls getItemCount or
 * onBindViewHolder. Each ViewHolder looks up its views once when it is created, and
 * onBindViewHolder fills them from list[position].
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean

class ShoppingSearchSkuAdapter(
    c: Context,
    list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblProductSpuListBean>
) :
    RecyclerView.Adapter<ShoppingSearchSkuAdapter.ViewHolder>() {
    lateinit var context: Context
    lateinit var list: List<ShoppingSearchResultBean.DataBean.RowsBean.TblProductSpuListBean>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_active_photo_raw_arrange, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder.mActivePhoto!=null){
            // The image loads only when the inflated layout has an iv_content view;
            // GlideRoundTransform is given the context and 5.
            Glide.with(context).load(list[position].productMainimage).apply(RequestOptions().transform(GlideRoundTransform(context,5))).into(holder.mActivePhoto!!)
        }
        holder.mTitle!!.setText(list[position].productName)
        holder.mSubTitle!!.setText(list[position].productSubtitle)
        // The price is shown as the yuan sign followed by productPrice, so a price of 12.5 shows
        // "￥12.5".
        holder.mPrice!!.setText("￥"+list[position].productPrice)
        // The icon shows only when sellType is 2. The else branch is needed because recycled
        // holders keep the visibility set for an earlier row.
        if(list[position].sellType==2){
            holder.mTips!!.visibility=View.VISIBLE
        }else{
            holder.mTips!!.visibility=View.GONE
        }
        // The listener captures the position from bind time and passes productId to the detail
        // screen as a String extra.
        holder.mllContainer!!.setOnClickListener {
            Log.d("zsb","----->ist.get(position).getProductId()="+list[position].productId)
            val intent2 = Intent(context, GoodDetailsActivity::class.java)
            intent2.putExtra("productId", list[position].productId.toString())
            context.startActivity(intent2)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    init {
        context = c
        this.list=list
    }

    /**
     * All fields are nullable, but onBindViewHolder uses !! on every field except mActivePhoto, so
     * a layout without one of those ids throws when a row is bound.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mActivePhoto: ImageView? = itemView.findViewById(R.id.iv_content)
        var mTitle: TextView? = itemView.findViewById(R.id.tv_active_title)
        var mSubTitle: TextView? = itemView.findViewById(R.id.tv_active_sub_content)
        var mPrice: TextView? = itemView.findViewById(R.id.tv_active_price)
        var mTips: ImageView? = itemView.findViewById(R.id.iv_service_tips)
        var mllContainer: LinearLayout? = itemView.findViewById(R.id.ll_active_container)

    }
}
