/*
 * Shows each product line of one finished order as a row in a RecyclerView, using a single item
 * layout. The adapter holds the product-line list plus the parent order record. The list drives
 * the row count and per-row content, and the parent record supplies the shop name for every row.
 * Each ViewHolder looks up its child views once when it is created. Binding then fills those views
 * with text, loads the product image with Glide and hides the delete-comment control.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.entity.OrderInfo

class CommentFinishAdapter : RecyclerView.Adapter<CommentFinishAdapter.ViewHolder> {

    /**
     * Product lines of the order, indexed by adapter position; its size is the row count. The
     * constructor stores the caller's list reference, so later changes to it show up only after
     * the adapter is notified.
     */
    lateinit var list: ArrayList<OrderInfo.RecordsBean.SkuOrderResponseBean>

    /**
     * Parent order record shared by all rows; only its shop name is read, so every row shows the
     * same shop name.
     */
    lateinit var parentBean: OrderInfo.RecordsBean

    lateinit var context: Context

    constructor(context: Context, list: ArrayList<OrderInfo.RecordsBean.SkuOrderResponseBean>, parentBean: OrderInfo.RecordsBean) {
        this.context = context
        this.list = list
        this.parentBean = parentBean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView, which adds
        // it to the parent itself.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_comment_finish_container,
            parent,
            false
        )
        return ViewHolder(itemView!!);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemViewType always returns 1, so this branch runs for every position.
        when (getItemViewType(position)) {
            1 -> {
                holder.shopName.setText(parentBean.shopName);
                holder.productNo.setText("订单编号:" + list[position].orderProductNo);
                // The transforms run in order: the image is centre-cropped to the view first, then
                // given corners with radius 10.
                Glide.with(context)
                    .load(
                        list[position].productMainimage
                    )
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(10)
                        )
                    )
                    .into(holder.productImg)
                holder.productName.setText(list[position].productName);
                holder.productSku.setText("规格 :" + list[position].specsValueName);
                holder.productPrice.setText("￥" + list[position].productPrice)
                holder.productNum.setText("数量" + list[position].productNumber)
                // The shared item layout includes a delete-comment control, which is hidden on
                // every bind of this list.
                holder.commentDel.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    /**
     * Every row uses the same layout, so there is only one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        lateinit var shopName: TextView
        lateinit var productNo: TextView
        lateinit var productImg: ImageView
        lateinit var productName: TextView
        lateinit var productSku: TextView
        lateinit var productPrice: TextView
        lateinit var productNum: TextView
        lateinit var commentDel: TextView

        /**
         * Views are looked up once here so that each bind can reuse them without searching the
         * view tree again.
         */
        constructor(itemView: View) : super(itemView) {
            shopName = itemView.findViewById(R.id.tv_my_comment_shop_name)
            productNo = itemView.findViewById(R.id.tv_product_no)
            productImg = itemView.findViewById(R.id.iv_goods)
            productName = itemView.findViewById(R.id.tv_good_name)
            productSku = itemView.findViewById(R.id.tv_good_text)
            productPrice = itemView.findViewById(R.id.tv_goods_price)
            productNum = itemView.findViewById(R.id.tv_goods_num)
            commentDel = itemView.findViewById(R.id.tx_del_comment)
        }
    }
}
