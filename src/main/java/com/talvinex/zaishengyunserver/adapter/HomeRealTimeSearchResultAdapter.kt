/*
 * Shows search results in a RecyclerView, picking one of four item layouts for each entry from its
 * searchJumpType and sending taps to other screens. getItemViewType maps the jump type to a view
 * type, and onCreateViewHolder inflates the matching layout. The ViewHolder init then finds only
 * that layout's views and wires its click handlers. Binding fills those views from the shared
 * list, and the handlers find their entry through mPosition, which is reset on every bind.
 * Article, professor and headline taps go through sloveInfo, which picks an activity from
 * jumpType, while video taps go to the listener given to setOnItemChildClickListener.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dueeeke.videocontroller.component.PrepareView
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.HomeUserOperateApi
import com.talvinex.zaishengyunserver.api.Url
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity
import com.talvinex.zaishengyunserver.entity.HomeRealTimeSearchResultBean
import com.talvinex.zaishengyunserver.listener.OnItemChildClickListener

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 搜索结果adapter
 *
 */
class HomeRealTimeSearchResultAdapter(
    context: Context,
    list: List<HomeRealTimeSearchResultBean.DataBean.RowsBean.AppConsultListBean>
) :
    RecyclerView.Adapter<HomeRealTimeSearchResultAdapter.ViewHolder>() {
    /**
     * Used for inflating layouts, for Glide loads and for starting activities in sloveInfo.
     */
    var context: Context
    /**
     * Read by index from both binding and the click handlers. The like and read handlers change
     * its entries in place, so the raised counts hold across rebinds for as long as this list is
     * kept.
     */
    var list: List<HomeRealTimeSearchResultBean.DataBean.RowsBean.AppConsultListBean>

    init {
        this.context = context
        this.list = list
    }

    /**
     * viewType is always 1 to 4 here, because getItemViewType returns no other value. Each layout
     * is inflated with attachToRoot false, which RecyclerView requires.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        var itemView: View? = null
        when (viewType) {
            1 -> itemView = LayoutInflater.from(context)
                .inflate(R.layout.time_zyjs, parent, false) //zy+js
            2 -> itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_more_video, parent, false) //视频
            3 -> itemView = LayoutInflater.from(context)
                .inflate(
                    R.layout.item_home_search_professor,
                    parent,
                    false
                ) //名师
            4 -> itemView = LayoutInflater.from(context)
                .inflate(R.layout.time_gxsp, parent, false) //头条
        }

        // viewType is passed on so the holder's init looks up only the views that exist in this
        // layout.
        return ViewHolder(itemView!!, viewType)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // Click handlers are created once in the holder's init, so they reach the current entry
        // through this field. A recycled holder gets its new position here.
        holder.mPosition = position

        // The same view type as at creation, so each branch touches only fields that this holder's
        // init assigned.
        when (getItemViewType(position)) {
            1 -> {
                // 完整布局

                holder.title?.text = list[position].consultTitle
                holder.subTitle?.text = list[position].subtitle
                //点赞
                if (null == list[position].likesNum) {
                    // A null likesNum shows as 0, which matches the like handler counting null as
                    // 0.
                    holder.likeCount?.text = "0"
                } else {
                    holder.likeCount?.text = list[position].likesNum.toString()
                }
                //阅读
                holder.readCount?.text = list[position].hitsNum.toString()

                //如果没有图片就隐藏掉
                if (null == list[position].consultImage) {
                    // The image is hidden for a null or empty consultImage and shown again
                    // otherwise, since a recycled holder may still carry GONE from an earlier
                    // entry.
                    holder.img.visibility = View.GONE
                } else {
                    if (list[position].consultImage != "") {
                        holder.img.visibility = View.VISIBLE
                        GlideLoader.loadImage(
                            context,
                            holder.img,
                            list[position].consultImage
                        )
                    } else {
                        holder.img.visibility = View.GONE
                    }
                }


            }
            2 -> {
                //视频
                holder.mTitle.text = list[position].consultTitle
                // consultImage serves as the video thumbnail inside the PrepareView.
                GlideLoader.loadImage(
                    context,
                    holder.mThumb,
                    list[position].consultImage
                )
            }
            3 -> {
                //名师
                val requestManager = Glide.with(context)
                // The professor portrait is loaded through Glide directly into the circular image
                // view.
                requestManager.load(list[position].consultImage)
                    .into(holder.proImage!! as ImageView)
                holder.proTile?.text = list[position].consultTitle
                holder.proSubTitle?.text = list[position].subtitle
            }
            4 -> {
                //公司特点 头条
                holder.tileTile?.text = list[position].consultTitle
                holder.tileSubTitle?.text = list[position].subtitle
                GlideLoader.loadImage(
                    context,
                    holder.tileImage!!,
                    list[position].consultImage
                )

            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    //    定义2,3,4分别是显示播放页  名师  头条
    override fun getItemViewType(position: Int): Int {
        when (list[position].searchJumpType) {
            2 -> {
                return 2
            }
            3 -> {
                return 3
            }
            4 -> {
                return 4
            }
            else -> {
                return 1
            }
        }
    }

    /**
     * The holder is inner so it can reach list, listener, notifyItemChanged and sloveInfo. Each
     * lateinit field is set only in the branch for its view type, and reading a field from another
     * type throws UninitializedPropertyAccessException.
     */
    inner class ViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        //播放器
        lateinit var mPlayerContainer: FrameLayout
        lateinit var mThumb: ImageView
        lateinit var mPrepareView: PrepareView
        lateinit var mTitle: TextView  //列表标题
        lateinit var title: TextView  // 直营点bean的大标题
        lateinit var subTitle: TextView // 直营点bean的副标题
        lateinit var readCount: TextView
        lateinit var likeCount: TextView
        lateinit var img: ImageView
        lateinit var infoContainer: LinearLayout
        //名师
        lateinit var proImage: CircleImageView
        lateinit var proTile: TextView
        lateinit var proSubTitle: TextView
        lateinit var proContainer: LinearLayout
        //头条公司特点
        lateinit var tileImage: ImageView
        lateinit var tileTile: TextView
        lateinit var tileSubTitle: TextView

        /**
         * Stays -1 until onBindViewHolder first runs for this holder.
         */
        var mPosition = -1

        init {
            when (viewType) {
                1 -> {

                    //直营点简介
                    title = itemView.findViewById(R.id.zy_xm)
                    subTitle = itemView.findViewById(R.id.zy_wa)
                    readCount = itemView.findViewById(R.id.tv_reading_count)
                    likeCount = itemView.findViewById(R.id.tv_like_count)
                    img = itemView.findViewById(R.id.image_zy)
                    infoContainer = itemView.findViewById(R.id.linear_zyjs)
                    //点击点赞 增加一个点赞数 并记录下来
                    likeCount.setOnClickListener {
                        // Example: a null likesNum becomes 1, and 4 becomes 5. The count changes
                        // and the row is redrawn before the request is sent. Both callbacks are
                        // empty, so a failed request leaves the raised count on screen.
                        list[mPosition].likesNum = (list[mPosition].likesNum ?: 0) + 1
                        notifyItemChanged(mPosition)//刷新这个控件
                        HomeUserOperateApi._addLikes(object :
                            HomeUserOperateApi.UserOperateCallback {
                            override fun onSuccessful(data: String) {

                            }

                            override fun onFailure(errorMsg: String) {

                            }
                        }, list[mPosition].appConsultId)
                    }

                    //跳转界面
                    infoContainer.setOnClickListener {
                        //点击用户详情 增加阅读数 并记录  跳转到响应页
                        list[mPosition].hitsNum = list[mPosition].hitsNum + 1
                        // The read count is raised and redrawn the same way as likes, then the
                        // read is reported and the entry opened.
                        notifyItemChanged(mPosition)
                        HomeUserOperateApi._addRead(object :
                            HomeUserOperateApi.UserOperateCallback {
                            override fun onSuccessful(data: String) {

                            }

                            override fun onFailure(errorMsg: String) {
                            }
                        }, list[mPosition].appConsultId)


                        // Navigation comes after the read is recorded, so the count is already
                        // raised when the user returns.
                        sloveInfo(list[mPosition])
                    }
                }


                2 -> {

                    mPlayerContainer = itemView.findViewById(R.id.player_container)
                    mPrepareView = itemView.findViewById(R.id.prepare_view)
                    // The thumbnail is looked up inside the PrepareView, not directly in the item
                    // view.
                    mThumb = mPrepareView.findViewById(R.id.thumb)
                    mTitle = itemView.findViewById(R.id.tv_title)
                    //设置监听
                    if (listener != null) { //监听视频播放
                        // The click handler is attached only when the holder is created, so the
                        // listener must be set before the first video row is built.
                        mPlayerContainer.setOnClickListener(this)
                    }
                }
                3 -> {
                    //名人
                    proImage = itemView.findViewById(R.id.iv_search_head_img)
                    proTile = itemView.findViewById(R.id.iv_item_title)
                    proSubTitle = itemView.findViewById(R.id.iv_item_subtitle)
                    proContainer = itemView.findViewById(R.id.linear_zj)
                    //监听点击事件

                    proContainer.setOnClickListener {
                        // Professor rows open their target through the same jumpType routing as
                        // articles, without changing any counts.
                        sloveInfo(list[mPosition])
                    }
                }
                4 -> {
                    //公司特点
                    tileImage = itemView.findViewById(R.id.app_xmjs_image)
                    tileTile = itemView.findViewById(R.id.zmu)
                    tileSubTitle = itemView.findViewById(R.id.btn_ckxq)

                    //图片点击事件
                    tileImage.setOnClickListener {
                        // For headline rows only the image responds to taps.
                        sloveInfo(list[mPosition])
                    }
                }
            }
            // Keeps the holder on the view so code holding only the item view can retrieve it.
            itemView.tag = this //将 ViewHolder 绑定在 View 中，方便之后取出


        }

        /**
         * Only the video container is registered with this listener, and it forwards the bound
         * position to the listener.
         */
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.player_container -> {
                    if (null != listener) {
                        listener.onItemChildClick(mPosition)
                    }
                }
            }
        }

    }

    //根据jumpType跳转到相应页面
    fun sloveInfo(bean: HomeRealTimeSearchResultBean.DataBean.RowsBean.AppConsultListBean) {

        val TAG = "TAg"
        Log.e(TAG, "122345667==" + bean.jumpType)
        //跳转类型 :1-跳转营养方案 2-跳转首页 3-跳转商品详情页 4-跳转店铺页 5-站内跳转
        when (bean.jumpType) {
            // For types 2, 3 and 4, jumpUrl carries an id that is passed as the extra, not as a
            // web address.
            2 -> {
                context.startActivity(
                    Intent(context, HomeSecondPageActivity::class.java)
                        .putExtra("appHomeContainerId", bean.jumpUrl)
                )
            }
            3 -> {
                //跳转详情页
                context.startActivity(
                    Intent(context, GoodDetailsActivity::class.java)
                        .putExtra("productId", bean.jumpUrl)
                )
            }
            5 -> {
                //跳转任意界面
                var url: String
                // A jumpUrl starting with "consult" is appended straight to url_api. Anything else
                // goes after "StaticHtmlView?". Example: "id=5" becomes url_api +
                // "StaticHtmlView?id=5".
                if (!bean.jumpUrl.startsWith("consult")) {
                    url = Url.url_api + "StaticHtmlView?" + bean.jumpUrl
                } else {
                    url = Url.url_api + bean.jumpUrl
                }
                context.startActivity(
                    Intent(context, AppWebViewActivity::class.java)
                        .putExtra("AppUrl", url)
                )
            }
            1 -> {
                //跳转营养方案
                var url: String
                // Unlike type 5, a jumpUrl that does not start with "consult" is built on
                // url_api_dlete_api, while a "consult" path still uses url_api.
                if (!bean.jumpUrl.startsWith("consult")) {
                    url = Url.url_api_dlete_api + "StaticHtmlView?" + bean.jumpUrl
                } else {
                    url = Url.url_api + bean.jumpUrl
                }
                Log.e(TAG, "122345667==" + url)
                // The result title is passed along with the url, so the web page opens under the
                // entry's own heading.
                context.startActivity(
                    Intent(context, RubikscubeWebViewActivity::class.java)
                        .putExtra("Title", bean.consultTitle)
                        .putExtra("url", url)
                )
            }
            // Any jumpType other than 1 to 5, including null, starts no activity.
            4 -> {
                //跳转店铺
                context.startActivity(
                    Intent(context, ShopStoreActivity::class.java)
                        .putExtra("shopId", bean.jumpUrl)
                )
            }
        }
    }

    // 监听器
    lateinit var listener: OnItemChildClickListener

    /**
     * Must be called before video rows are created, because their holders check the listener only
     * once, during init.
     */
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.listener = listener
    }


}
