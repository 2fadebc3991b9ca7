/*
 * Shows notification records in a RecyclerView, each row with a title, body, timestamp, thumbnail
 * and unread marker. onBindViewHolder fills each row and wires two taps. The delete label reports
 * the row position to the listener. Tapping the row hides the unread marker, opens the screen
 * chosen by the record's jumpType through handleInfo, then reports the position as read. One
 * optional listener serves every row. The list is kept as passed in and is never changed here, so
 * the caller updates it and refreshes the adapter.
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
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.Url
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity
import com.talvinex.zaishengyunserver.entity.NotificaionCenterBean

class NotificationCenterAdapter constructor(context:Context,list:List<NotificaionCenterBean.DataDTO.RecordsDTO>) : RecyclerView.Adapter<NotificationCenterAdapter.ViewHolder>() {
    lateinit var list:List<NotificaionCenterBean.DataDTO.RecordsDTO>
    lateinit  var context: Context
    init {
        this.list = list
        this.context = context
    }
    /**
     * Nullable and reached only through ?. calls. With no listener set, delete taps do nothing and
     * row taps still navigate without reporting.
     */
    private var listener: OnItemClickListener? = null//创建的接口类实例
    fun getListener(): OnItemClickListener?{
        return listener
    }
    /**
     * Writes the same field as setOnItemClickListener, but this setter also accepts null to detach
     * the listener.
     */
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notificaion_content,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.title.text = list[position].title
            holder.subTitle.text = list[position].body
            // Replaces every "T" in the string with a space, so a date and time joined by a T
            // separator read as two words.
            holder.time.text = list[position].createTime.replace("T"," ")
            // A null or empty image falls back to the default drawable, and only a non-empty
            // string is loaded through GlideLoader. Each branch sets the image, so a recycled
            // holder never keeps the previous row's picture.
            if(list[position].image==null){
                Glide.with(context).load(R.drawable.item_notification_pic_default).into(holder.img)
            }else if(list[position].image!=""){
                    GlideLoader.loadImage(context,holder.img,list[position].image)
                }else{
                Glide.with(context).load(R.drawable.item_notification_pic_default).into(holder.img)
            }
        // Passes the position captured at bind time, not the holder's current adapter position.
        holder.delete.setOnClickListener{
            listener?.onItemClick(position)
        }
        // Set on every bind because holders are recycled. isRead 0 shows the marker and any other
        // value hides it.
        holder.indicator.visibility=if (list[position].isRead==0) View.VISIBLE else View.GONE
        // The marker is hidden first so it disappears at once. Navigation starts next, and the
        // listener is told afterwards.
        holder.container.setOnClickListener {
            holder.indicator.visibility = View.GONE
            handleInfo(list[position])
            listener?.onNotificationRead(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var title: TextView
        lateinit var subTitle: TextView
        lateinit var img: ImageView
        lateinit var time: TextView
        lateinit var delete: TextView
        lateinit var indicator:ImageView
        lateinit var container:LinearLayout
        init {
            title = itemView.findViewById(R.id.zy_xm)
            subTitle = itemView.findViewById(R.id.zy_wa)
            img = itemView.findViewById(R.id.image_zy)
            time = itemView.findViewById(R.id.tv_message_time)
            delete = itemView.findViewById(R.id.tv_item_delete)
            indicator = itemView.findViewById(R.id.iv_message_read_indicator)
            container = itemView.findViewById(R.id.linear_zyjs)
        }
    }
    interface OnItemClickListener{
        fun onItemClick(position: Int)
        fun onNotificationRead(position: Int)
    }
    fun setOnItemClickListener(l: OnItemClickListener){
        listener = l
    }

    /**
     * Maps jumpType to a destination and passes jumpId under the extra key that screen reads.
     * Types 5 and 7 both open AppWebViewActivity with the raw jumpId. A null type, or a value with
     * no branch such as 6, does nothing.
     */
    fun handleInfo(bean: NotificaionCenterBean.DataDTO.RecordsDTO) {
        val type = bean.jumpType
        Log.d("zsb","--------->type="+type+";bean.jumpId="+bean.jumpId)
        if (type != null) {
            when(type){
                1->{//跳转H5
                    // The URL is plain concatenation: jumpId is appended directly after
                    // Url.url_api.
                    context.startActivity(Intent(context,RubikscubeWebViewActivity::class.java).putExtra("Title",bean.title).putExtra("url", Url.url_api+bean.jumpId))
                }
                2->{//跳转首页
                    context.startActivity(Intent(context,HomeSecondPageActivity::class.java).putExtra("appHomeContainerId",bean.jumpId))
                }
                3->{//跳转商品详情
                    context.startActivity(Intent(context,GoodDetailsActivity::class.java).putExtra("productId",bean.jumpId))
                }
                4->{//跳转店铺详情
                    context.startActivity(Intent(context,ShopStoreActivity::class.java).putExtra("shopId",bean.jumpId))
                }
                5->{//跳转webview
                    context.startActivity(Intent(context, AppWebViewActivity::class.java).putExtra("AppUrl",bean.jumpId))
                }
                7->{//跳转webview
                    context.startActivity(Intent(context, AppWebViewActivity::class.java).putExtra("AppUrl",bean.jumpId))
                }
            }
        }
    }
}
