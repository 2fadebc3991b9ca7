/*
 * Shows one order's evaluation entries as a RecyclerView list whose rows take one of three
 * layouts, chosen from each entry's evaluationType. getItemViewType turns the type into a view
 * type, onCreateViewHolder inflates the matching layout, and the ViewHolder looks up only the
 * views of that layout, so each bind branch must touch only the fields set for the same type. The
 * entry list is shared and changed in place: a successful delete removes an element and refreshes
 * every row. Shop name and product image come from the parent record, while all other text and the
 * photo grids come from each entry.
 */
package com.talvinex.zaishengyunserver.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.CommentApi
import com.talvinex.zaishengyunserver.app.order.CommentAppendActivity
import com.talvinex.zaishengyunserver.entity.MyCommentBean
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.talvinex.zaishengyunserver.view.ShrinkText

class MyCommentChildAdapter(
    context: Context,
    list: ArrayList<MyCommentBean.DataBean.RecordsBean.ProductEvaluationsBean>,
    parentBean: MyCommentBean.DataBean.RecordsBean
)  : RecyclerView.Adapter<MyCommentChildAdapter.ViewHolder>() {
    /**
     * 1: 表示会员提交的商品评论
     * 2: 表示会员追加评论
     * 3: 表示商家回复
     */
    lateinit var context: Context
    lateinit var list: ArrayList<MyCommentBean.DataBean.RecordsBean.ProductEvaluationsBean>
    lateinit var parentBean:MyCommentBean.DataBean.RecordsBean

    /**
     * Copies the constructor parameters into the lateinit fields, which every bind and the delete
     * callback read; without this any access would throw UninitializedPropertyAccessException.
     */
    init {
        this.context = context
        this.list = list
        this.parentBean = parentBean
    }

    /**
     * Only view types 1, 2 and 3 assign viewHolder, and the same viewType goes to the ViewHolder
     * so it looks up the views of the layout just inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var viewHolder: ViewHolder? = null
        when(viewType){
            1->{
                viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_comment_main_container, parent, false), viewType)
            }
            2->{
                viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_up_evaluation, parent, false), viewType)
            }
            3->{
                viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_reply_container, parent, false), viewType)
            }
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)){
            1->{ //商品评价
                holder.userEvaluationContent.text = list[position].evaluationContent
                // Every hyphen becomes a dot, so a year-month-day value is shown with dots between
                // its parts.
                holder.updateTime.text = list[position].updateTime.replace("-",".")
                list[position].productEvaluationImages
                //会员发表的评论的图片，二级列表
                val photoAdapter =
                    MyCommentChildPhotoGridAdapter(context, list[position].productEvaluationImages)
                // A new span-3 vertical grid manager and photo adapter are built on each bind, so
                // a recycled row never keeps the previous entry's photos; for example, five images
                // fill rows of three and two.
                holder.userEvaluationPubImage.layoutManager =
                    FullyGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                holder.userEvaluationPubImage.adapter = photoAdapter
                //商品名称，数量，单价
                holder.shopName.text = parentBean.shopName
                holder.productNo.text = "订单编号:${list[position].productOrderNo}"
                // The image is taken from parentBean rather than the entry, so every main-comment
                // row shows the same product picture, center-cropped and then given 10-pixel
                // rounded corners.
                Glide.with(context).load(parentBean.productImage)
                    .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
                    .into(holder.productImg)
                holder.productName.text = list[position].productName
                holder.productSku.text = "规格 :${list[position].skuValuesName}"
                holder.productPrice.text = "￥${list[position].productPrice}"
                holder.productNum.text = "数量${list[position].productNum}"
                holder.commentDel.setOnClickListener {
                    // Reads the holder's position at tap time instead of the bound position, since
                    // rows shift after a removal; NO_POSITION means the row is no longer in the
                    // adapter and the tap is ignored.
                    val pos = holder.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The entry is captured before the network call, so the callback removes that
                    // object even if positions change while the request runs.
                    val bean = list[pos]
                    // The list changes only in onSuccessful; on failure the row stays as it was
                    // and a toast is shown.
                    CommentApi.delProductComment(bean.evaluationId, object : CommentApi.CommentCallBack{
                        override fun onSuccessful(data: String?) {
                            // Removes the element that was tapped, then rebinds every row so
                            // positions and view types are recomputed.
                            list.remove(bean)
                            notifyDataSetChanged()
                            Log.d("zsb","--->delete comment result: $data")
                        }

                        override fun onFailure(errorMsg: String?) {
                            Toast.makeText(context, "删除评论失败", Toast.LENGTH_SHORT).show()
                        }

                    })
                }
                // Both branches set visibility because a recycled holder may still carry the state
                // of an earlier entry; only staus 1 shows the follow-up button.
                if (list[position].staus==1){
                    holder.commentFollowUp.visibility = View.VISIBLE
                    // The click needs context to be an Activity, or the cast throws; the result
                    // arrives at that Activity under request code 1000 with evaluationId as the
                    // extra.
                    holder.commentFollowUp.setOnClickListener {
                        (context as Activity).startActivityForResult(Intent(context,CommentAppendActivity::class.java)
                            .putExtra("evaluationId",list[position].evaluationId),1000)
                    }
                }else{
                    holder.commentFollowUp.visibility = View.GONE
                }
            }
            2->{ //会员追加评论
                // The follow-up text is prefixed with a label, and its photos use the same
                // three-column grid as the main comment.
                holder.userfollowUp.text = "追加评价：${list[position].evaluationContent}"
                //会员追加评论的图片，二级列表
                val photoAdapter =
                    MyCommentChildPhotoGridAdapter(context, list[position].productEvaluationImages)
                holder.userRvfollowUp.layoutManager =
                    FullyGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                holder.userRvfollowUp.adapter = photoAdapter
            }
            3->{ //商家回复
                // Merchant replies show only text: no photos, buttons or product data.
                holder.merchantReply.text  = list[position].evaluationContent
            }
        }
    }

    /**
     * The count follows the shared list, so it drops by one after each successful delete.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Types 1, 2 and 3 map to themselves and any other value yields 254, which has no layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(list[position].evaluationType){
            1->1
            2->2
            3->3
            else ->254
        }
    }

    /**
     * One holder class serves all three layouts, so only the fields for its viewType are ever
     * assigned; reading any other field throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        //user fields
        lateinit var userfollowUp : TextView //追加内容
        lateinit var userRvfollowUp : androidx.recyclerview.widget.RecyclerView //追加内容的图片

        //user published
        lateinit var userEvaluationContent: ShrinkText
        lateinit var userEvaluationPubImage: androidx.recyclerview.widget.RecyclerView
        lateinit var updateTime: TextView
        //商品相关
        lateinit var shopName: TextView
        lateinit var productNo:TextView
        lateinit var productImg:ImageView
        lateinit var productName:TextView
        lateinit var productSku:TextView
        lateinit var productPrice:TextView
        lateinit var productNum:TextView
        //按钮
        lateinit var commentDel: TextView
        lateinit var commentFollowUp: TextView
        //merchant reply
        lateinit var merchantReply : ShrinkText

        /**
         * The view type passed in decides which view ids are looked up, and each id must exist in
         * the layout inflated for that type.
         */
        constructor(itemView: View,viewType:Int) : super(itemView) {
            when(viewType){
                1->{
                    userEvaluationContent = itemView.findViewById(R.id.tx_evaluation_shrink_content)
                    updateTime = itemView.findViewById(R.id.tvUpdateTime)
                    userEvaluationPubImage = itemView.findViewById(R.id.rv_evaluation_content)
                    //商品
                    shopName = itemView.findViewById(R.id.tv_my_comment_shop_name)
                    productNo = itemView.findViewById(R.id.tv_product_no)
                    productImg = itemView.findViewById(R.id.iv_goods)
                    productName = itemView.findViewById(R.id.tv_good_name)
                    productSku = itemView.findViewById(R.id.tv_good_text)
                    productPrice = itemView.findViewById(R.id.tv_goods_price)
                    productNum = itemView.findViewById(R.id.tv_goods_num)
                    //按钮
                    commentDel = itemView.findViewById(R.id.tx_del_comment)
                    commentFollowUp = itemView.findViewById(R.id.tx_follow_up_comment)
                }
                2->{
                    //user follow up
                    userfollowUp = itemView.findViewById(R.id.tx_follow_up)
                    userRvfollowUp = itemView.findViewById(R.id.rv_follow_up)
                }
                3->{ //merchant reply
                    merchantReply = itemView.findViewById(R.id.st_merchant_reply)
                }
            }
        }
    }
}
