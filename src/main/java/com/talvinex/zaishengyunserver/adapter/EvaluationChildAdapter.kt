/*
 * Shows a flat list of product evaluation entries, drawing each row as a main buyer review, a
 * follow-up review or a merchant reply according to its evaluationType. getItemViewType turns that
 * type into a view type, onCreateViewHolder inflates the matching layout, and ViewHolder looks up
 * only that layout's views. onBindViewHolder then fills exactly those views. Main reviews and
 * follow-ups each get a nested three-column photo grid, built again on every bind.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager
import com.talvinex.zaishengyunserver.view.ShrinkText
import com.talvinex.zaishengyunserver.vo.GooDetailsVo

/**
 * Every callback reads list directly by position, so a change to the list shows only after the
 * adapter is notified.
 */
class EvaluationChildAdapter(var context: Context, var list: List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean.ProductEvaluationsBean>) :
        RecyclerView.Adapter<EvaluationChildAdapter.ViewHolder>() {
    /**
     * The viewType passed to ViewHolder must match the layout inflated here, because the holder's
     * init picks its view ids from the same number.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View? = null
        when (viewType) {
            1 -> view = LayoutInflater.from(context).inflate(R.layout.item_main_evaluation_container, parent, false)
            2 -> view = LayoutInflater.from(context).inflate(R.layout.item_follow_up_evaluation, parent, false)
            3 -> view = LayoutInflater.from(context).inflate(R.layout.item_merchant_reply_container, parent, false)
        }
        return ViewHolder(view!!, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                var headImage = list[position].headImage
                // Remote avatar URLs are shown with the first built-in avatar
                if (headImage != null && (headImage.startsWith("https") || headImage.startsWith("http"))) {
                    headImage = "1"
                }
                var headImg: Int
                // toIntOrNull gives null for a missing or non-numeric value, which falls to the
                // else branch. For example "3" shows avatar_three, while "7", "abc" or null show
                // avatar_one.
                when (headImage?.toIntOrNull()) {
                    1 -> headImg = R.drawable.avatar_one
                    2 -> headImg = R.drawable.avatar_two
                    3 -> headImg = R.drawable.avatar_three
                    4 -> headImg = R.drawable.avatar_four
                    else -> headImg = R.drawable.avatar_one
                }
                // The avatar is a bundled drawable, cropped to a circle by Glide.
                Glide.with(context).load(context.resources.getDrawable(headImg)).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.headImg)
                // An anonymousFlag of 1 hides the user name behind a fixed anonymous-buyer label.
                if (list[position].anonymousFlag == 1) {
                    holder.userName.text = "匿名买家"
                } else {
                    holder.userName.text = list[position].userName
                }
                holder.userEvaluationTime.text = list[position].createTime
                val grade = list[position].grade
                // Grades 1, 2 and 3 map to the negative, neutral and positive labels. Any other
                // grade writes nothing to userGrade.
                if (grade == 1) {
                    holder.userGrade.text = "差评"
                } else if (grade == 2) {
                    holder.userGrade.text = "中评"
                } else if (grade == 3) {
                    holder.userGrade.text = "好评"
                }
                holder.userEvaluationContent.text = list[position].evaluationContent
                holder.userSkuNum.text = "规格：" + list[position].skuValuesName

                val urls = list[position].productEvaluationImages
                // The photo URLs go straight to a new grid adapter, so each main review shows its
                // own images.
                val adapter = EvaluationChildPhotoGridAdapter(context, urls)
                // FullyGridLayoutManager with span 3 lays the photos out three per row,
                // vertically, inside the row.
                holder.userEvaluationPubImage.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                holder.userEvaluationPubImage.adapter = adapter
            }
            2 -> {
                // A follow-up row shows its text after a fixed prefix that marks it as an added
                // review, and then its own photo grid.
                holder.userfollowUp.text = "追加评价：" + list[position].evaluationContent
                val productEvaluationImages = list[position].productEvaluationImages
                val adapter1 = EvaluationChildPhotoGridAdapter(context, productEvaluationImages)
                holder.userRvfollowUp.layoutManager = FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                holder.userRvfollowUp.adapter = adapter1
            }
            // Merchant replies have no images; they only set the text of the ShrinkText view.
            3 -> holder.merchantReply.text = list[position].evaluationContent
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Evaluation types 1, 2 and 3 pass through unchanged as view types, and every other value
     * becomes 254.
     */
    override fun getItemViewType(position: Int): Int {
        val evaluationType = list[position].evaluationType
        return when (evaluationType) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 254
        }
    }

    /**
     * The fields are lateinit, and init assigns only the ones belonging to this holder's viewType.
     * Reading a field of another type throws UninitializedPropertyAccessException, so
     * onBindViewHolder must touch only the fields for the type it is binding.
     */
    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        lateinit var headImg: ShapeableImageView
        lateinit var userName: TextView
        lateinit var userEvaluationTime: TextView
        lateinit var userGrade: TextView
        lateinit var userSkuNum: TextView
        lateinit var userEvaluationContent: ShrinkText
        lateinit var userfollowUp: TextView
        lateinit var merchantReply: ShrinkText
        lateinit var userEvaluationPubImage: RecyclerView
        lateinit var userRvfollowUp: RecyclerView

        init {
            when (viewType) {
                1 -> {
                    headImg = itemView.findViewById(R.id.iv_evaluation_avatar)
                    userName = itemView.findViewById(R.id.user_name)
                    userEvaluationTime = itemView.findViewById(R.id.tx_evaluation_time)
                    userGrade = itemView.findViewById(R.id.tx_user_grade)
                    userSkuNum = itemView.findViewById(R.id.tx_user_sku)
                    userEvaluationContent = itemView.findViewById(R.id.tx_evaluation_shrink_content)
                    userEvaluationPubImage = itemView.findViewById(R.id.rv_evaluation_content)
                }
                2 -> {
                    userfollowUp = itemView.findViewById(R.id.tx_follow_up)
                    userRvfollowUp = itemView.findViewById(R.id.rv_follow_up)
                }
                3 -> merchantReply = itemView.findViewById(R.id.st_merchant_reply)
            }
        }
    }
}
