/*
 * Adapter that shows a list of records in one of two layouts, fixed for the whole list by the
 * `type` given at construction: 1 is an article card with like and read counters, distance and a
 * navigation link, and 2 is a video item with a thumbnail and title. onBindViewHolder stores the
 * row index in the holder. The click listeners, wired once in the holder's constructor, read that
 * index when clicked, so they follow the holder as it is recycled. Clicks change the shared `list`
 * in place and rebind the row. They also send like or read requests, launch a navigation or detail
 * screen, or hand off to the host through `Callback` or `OnItemChildClickListener`.
 */
package com.talvinex.zaishengyunserver.adapter

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dueeeke.videocontroller.component.PrepareView
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.HomeUserOperateApi
import com.talvinex.zaishengyunserver.api.Url
import com.talvinex.zaishengyunserver.app.baidumaps.NavigationActivity
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity
import com.talvinex.zaishengyunserver.entity.HomeMoreItem
import com.talvinex.zaishengyunserver.listener.OnItemChildClickListener

import java.text.DecimalFormat

/**
 * `type` decides the layout of every row; the `viewType` RecyclerView passes in is never
 * consulted.
 */
class HomeMoreAdapter_new(context: Context, list: List<HomeMoreItem.DataBean.RecordsBean>,
                          var type: Int) : RecyclerView.Adapter<HomeMoreAdapter_new.ViewHolder>() {
    lateinit var context: Context
    lateinit var list: List<HomeMoreItem.DataBean.RecordsBean>
    /**
     * Only read if it was set before holders are built; see setOnItemChildClickListener.
     */
    lateinit var listener: OnItemChildClickListener
    /**
     * Host hook used when location permission is missing; null until setCallback is called.
     */
    var callback_new: Callback? = null

    init {
        this.context = context
        this.list = list
    }

    /**
     * The same layout is inflated for every row, chosen by the adapter-wide `type` (1 or 2).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view:View? = null
        when(type){
            1->{view = LayoutInflater.from(context).inflate(R.layout.item_zyjs_new,parent,false)}
            2->{view = LayoutInflater.from(context).inflate(R.layout.item_more_video, parent, false)}
        }
        // The holder gets `type` so it looks up only the views that exist in that layout.
        return ViewHolder(view!!,type = type)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Click listeners created in the holder constructor read this index at click time, so it
        // must be refreshed on every bind.
        holder.mPosition = position
        Log.d("zsb","-------------->onBindViewHolder mPosition=$position")
        when(type){
            1->{
                holder.title?.setText(list[position].consultTitle)
                holder.subTitle?.setText(list[position].subtitle)
                holder.likeCount?.setText(list[position].likesNum.toString())
                holder.readCount?.setText(list[position].hitsNum.toString())
                // A null or empty image URL hides the image with GONE, so the text takes the freed
                // space.
                list[position].consultImage?.let {
                    if(it.isNotEmpty()){
                        holder.img.visibility = View.VISIBLE
                        GlideLoader.loadImage(context, holder.img, list[position].consultImage)
                    } else {
                        holder.img.visibility = View.GONE
                    }
                } ?: run { holder.img.visibility = View.GONE }

                // `distance` is a string in metres; it is parsed to a Double only when present.
                if(list[position].distance != null){
                    val distance = list[position].distance.toDouble()
                    holder.tvDistance.visibility = View.VISIBLE
                    holder.tvGothere.visibility = View.VISIBLE
                    holder.ivLocation.visibility = View.VISIBLE
                    // Values over 1000 are shown in km with one decimal, e.g. "1530" → 1.53 →
                    // "1.5km"; "850" or exactly "1000" keep the raw string plus "m".
                    if(distance > 1000){
                        holder.tvDistance.text = DecimalFormat("0.0").format(distance / 1000) + "km"
                    }else{
                        holder.tvDistance.text = list[position].distance + "m"
                    }
                }else{
                    // INVISIBLE rather than GONE keeps the row height the same whether or not a
                    // distance exists.
                    holder.tvDistance.visibility = View.INVISIBLE
                    holder.tvGothere.visibility = View.INVISIBLE
                    holder.ivLocation.visibility = View.INVISIBLE
                }
                // Reassigned on each bind, so `position` here is the index captured when this row
                // was last bound.
                holder.tvGothere.setOnClickListener{
                    val intent = Intent()
                    // Navigation opens only when both coarse and fine location are granted; if
                    // either is missing, the request is passed to the host.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        intent.putExtra("latitude", list[position].latitude)
                        intent.putExtra("longitude", list[position].longitude)
                        intent.putExtra("customer", list[position].consultTitle)
                        intent.putExtra("address", list[position].address)
                        intent.setClass(context, NavigationActivity::class.java)
                        context.startActivity(intent)
                    }else{
                        //申请权限
                        if(callback_new != null){
                            callback_new!!.requestPomessionFromAdapter()
                        }else{
                            Toast.makeText(context,"页面已销毁",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Video rows only fill title and thumbnail; playback is left to whoever handles the
            // item-child click.
            2->{
                holder.mTitle.text = list[position].consultTitle
                GlideLoader.loadImage(context, holder.mThumb, list[position].consultImage)
            }
        }
    }

    fun setCallback(callback: Callback){
        callback_new = callback
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Must be called before the RecyclerView creates holders, because each type-2 holder attaches
     * its click handler only if the listener is already set at construction.
     */
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.listener = listener
    }
    /**
     * Inner class so it can read and change the adapter's `list`, `listener` and `type` and call
     * notifyItemChanged.
     */
    inner class ViewHolder:RecyclerView.ViewHolder, View.OnClickListener {
        lateinit var title : TextView
        lateinit var subTitle : TextView
        lateinit var likeCount : TextView       //点赞
        lateinit var readCount:TextView
        lateinit var img: ImageView
        lateinit var infoContainer:LinearLayout
        lateinit var mRedIndicator:ImageView
        lateinit var tvGothere:TextView
        lateinit var tvDistance:TextView
        lateinit var ivLocation:ImageView

        lateinit var mPlayerContainer//videoContainer
                : FrameLayout
        lateinit var mPrepareView//videoView (前、后)
                : PrepareView
        lateinit var mThumb//videoView thumb（前、后）
                : ImageView
        lateinit var mTitle // videoTitle（前、后）
                : TextView
        /**
         * -1 until the first bind; click handlers index `list` with it.
         */
        var mPosition = -1

        /**
         * Only the views of the chosen layout are assigned; the lateinit fields of the other
         * layout stay unset and must not be touched.
         */
        constructor(itemView: View,type: Int):super(itemView){
            when(type){
                1->{
                    title = itemView.findViewById<TextView>(R.id.zy_xm)
                    subTitle = itemView.findViewById<TextView>(R.id.zy_wa)
                    readCount = itemView.findViewById<TextView>(R.id.tv_reading_count)
                    likeCount = itemView.findViewById<TextView>(R.id.tv_like_count)
                    img = itemView.findViewById<ImageView>(R.id.image_zy)
                    infoContainer = itemView.findViewById<LinearLayout>(R.id.linear_zyjs)
                    mRedIndicator = itemView.findViewById<ImageView>(R.id.iv_zyjs)
                    tvGothere = itemView.findViewById<TextView>(R.id.tv_go_there)
                    tvDistance = itemView.findViewById<TextView>(R.id.tv_distance)
                    ivLocation = itemView.findViewById<ImageView>(R.id.iv_location)
                    // The count goes up locally first and the row is rebound, then the server
                    // request is sent, so the new number shows without waiting for a reply.
                    likeCount.setOnClickListener {
                        list[mPosition].likesNum = list[mPosition].likesNum + 1
                        notifyItemChanged(mPosition);


                        // Both result handlers are empty, so a failed request leaves the raised
                        // local count in place.
                        HomeUserOperateApi._addLikes(object : HomeUserOperateApi.UserOperateCallback{
                            override fun onSuccessful(data: String?) {

                            }

                            override fun onFailure(errorMsg: String?) {
                            }

                        },list[mPosition].appConsultId)
                    }
                    // Tapping the card bumps the read count, records the read on the server, and
                    // then opens the target screen.
                    infoContainer.setOnClickListener(View.OnClickListener {
                        list[mPosition].hitsNum = list[mPosition].hitsNum + 1
                        notifyItemChanged(mPosition)


                        //增加用户阅读记录
                        HomeUserOperateApi._addRead(object : HomeUserOperateApi.UserOperateCallback{
                            override fun onSuccessful(data: String?) {

                            }

                            override fun onFailure(errorMsg: String?) {
                            }

                        },list[mPosition].appConsultId)


                        // Navigation happens right after the request is sent, without waiting for
                        // its result.
                        sloveInfo(list[mPosition])
                    })
                    // The indicator image is hidden for every article row.
                    mRedIndicator.visibility = View.GONE
                }
                2->{
                    mPlayerContainer = itemView.findViewById<FrameLayout>(R.id.player_container)
                    mPrepareView = itemView.findViewById<PrepareView>(R.id.prepare_view)
                    mThumb = mPrepareView.findViewById<ImageView>(R.id.thumb)
                    mTitle = itemView.findViewById<TextView>(R.id.tv_title)
                    // Checked once here, so a listener set later never reaches holders that
                    // already exist.
                    if(this@HomeMoreAdapter_new::listener.isInitialized){
                        mPlayerContainer.setOnClickListener(this)
                    }
                }
            }
            // Stores the holder on its view so code holding only the view can get back to it.
            itemView.setTag(this)
        }
        /**
         * `type` here is the adapter's property, since the constructor parameter is not kept; only
         * the player container in type-2 rows forwards a click.
         */
        override fun onClick(v:View?){
            if(type == 2){
                when(v!!.id){
                    R.id.player_container->{
                        if(listener != null){
                            listener!!.onItemChildClick(mPosition)
                        }
                    }
                }
            }
        }
    }
    /**
     * Picks the screen from `jumpType`: 1 and 5 open web views, 2 opens a second home page, 3 a
     * product page and 4 a store, each given `jumpUrl` as its key; any other value does nothing.
     */
    fun sloveInfo(bean:HomeMoreItem.DataBean.RecordsBean){
        when(bean.jumpType){
            1->{        //新开h5页面
                // A `jumpUrl` starting with "consult" is treated as a path under `Url.url_api`;
                // anything else is appended as a query to the StaticHtmlView page on
                // `Url.url_api_dlete_api`.
                val url: String = if(!bean.jumpUrl.startsWith("consult")){
                    Url.url_api_dlete_api + "StaticHtmlView?" + bean.jumpUrl
                }else{
                    Url.url_api + bean.jumpUrl
                }
                Log.e("TAG", "888777==$url")

                context.startActivity(
                    Intent(
                        context,
                        RubikscubeWebViewActivity::class.java
                    ).putExtra("Title", bean.consultTitle)
                        .putExtra("url", url)
                )
            }
            // Here `jumpUrl` is passed as a container id, not as a URL.
            2->{
                context.startActivity(
                    Intent(
                        context,
                        HomeSecondPageActivity::class.java
                    ).putExtra("appHomeContainerId", bean.jumpUrl)
                )
            }
            3->{        //跳转商品详情页
                context.startActivity(
                    Intent(
                        context,
                        GoodDetailsActivity::class.java
                    ).putExtra("productId", bean.jumpUrl)
                )
            }
            4->{        //跳转商店
                context.startActivity(
                    Intent(
                        context,
                        ShopStoreActivity::class.java
                    ).putExtra("shopId", bean.jumpUrl)
                )
            }
            // Same prefix rule as case 1, but both branches build on `Url.url_api` and the page
            // opens in AppWebViewActivity without a title.
            5->{
                val url: String = if(!bean.jumpUrl.startsWith("consult")){
                    Url.url_api + "StaticHtmlView?" + bean.jumpUrl
                }else{
                    Url.url_api + bean.jumpUrl
                }
                context.startActivity(
                    Intent(
                        context,
                        AppWebViewActivity::class.java
                    ).putExtra("AppUrl", url)
                )
            }
        }
    }

    /**
     * Implemented by the host screen so that the adapter, which has no activity to request from,
     * can ask for location permission.
     */
    interface Callback{
        fun requestPomessionFromAdapter()
    }
}
