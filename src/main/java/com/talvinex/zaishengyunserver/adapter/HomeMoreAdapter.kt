/*
 * A RecyclerView adapter that shows records in one of two layout families, picked once by the
 * constructor's type: 1 for article-style rows with an optional image and distance, and 2 for
 * video rows. onCreateViewHolder picks the layout, ViewHolder looks up only that family's views,
 * and onBindViewHolder fills them from the record at the bound position. In type 1 rows, tapping
 * the info area raises the read count, reports the read through HomeUserOperateApi and opens a
 * screen through sloveInfo. The "go there" button starts navigation or asks the host through
 * Callback. In type 2 rows, taps go to the OnItemChildClickListener.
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
 * The type value applies to every row, so one adapter never mixes layout families.
 */
class HomeMoreAdapter(context: Context, list: List<HomeMoreItem.DataBean.RecordsBean>, var type : Int) :
	RecyclerView.Adapter<HomeMoreAdapter.ViewHolder>() {
	
	lateinit var context: Context
	lateinit var list: List<HomeMoreItem.DataBean.RecordsBean>
	lateinit var listener: OnItemChildClickListener
	/**
	 * Stays null until setCallback is called. While null, a tap on "go there" without location
	 * permission only shows a toast.
	 */
	var callback_new: Callback? = null
	
	init {
		this.context = context
		this.list = list
	}
	
	/**
	 * For type 1, the layout is chosen from list[0] alone, so every row shares it. A distance of
	 * "350" gives item_zyjs, while null or "0" gives item_zyjs_new. RecyclerView calls this only
	 * when getItemCount is above zero, so list[0] exists.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMoreAdapter.ViewHolder {
		var view : View?=null
		when (type) {
			1 -> {
				view = if (list[0].distance == null) {
					LayoutInflater.from(context).inflate(R.layout.item_zyjs_new, parent, false)
				}else{
					val distance = list[0].distance
					if (distance.toInt() > 0) {
						LayoutInflater.from(context).inflate(R.layout.item_zyjs, parent, false)
					}else{
						LayoutInflater.from(context).inflate(R.layout.item_zyjs_new, parent, false)
					}
				}
			}
			2 -> {
				view = LayoutInflater.from(context).inflate(R.layout.item_more_video, parent, false)
			}
		}
		// The type must be 1 or 2; any other value leaves view null here.
		return ViewHolder(view!!,type)
	}
	
	override fun onBindViewHolder(holder: HomeMoreAdapter.ViewHolder, position: Int) {
		// Stores the position so the holder's click handlers know which record was tapped.
		holder.mPosition = position
		Log.d("zsb", "-------------->onBindViewHolder mPosition=" + position)
		when (type) {
			1 -> {
				holder.title?.let {
					it.text = list[position].consultTitle
				}
				holder.subTitle?.let {
					it.text = list[position].subtitle
				}
				holder.likeCount?.let {
					it.text = list[position].likesNum.toString()
				}
				holder.readCount?.let {
					it.text = list[position].hitsNum.toString()
				}
				// The image is shown only when consultImage is non-null and not empty; otherwise
				// it is GONE.
				list[position].consultImage?.let {
					it.let {
						if (!it.equals("")){
							holder.img.visibility = View.VISIBLE
							GlideLoader.loadImage(context, holder.img, list[position].consultImage)
						}else{
							holder.img.visibility = View.GONE
						}
					}
				} ?: run {
					holder.img.visibility = View.GONE
				}
				// Distance is read in metres. Values above 1000 are shown in km with one decimal:
				// "1534" becomes "1.5km", while "850" and exactly "1000" stay as "850m" and
				// "1000m". When distance is null, the views are INVISIBLE, so the row keeps its
				// height.
				list[position].distance?.let {
					holder.tvDistance.visibility = View.VISIBLE
					holder.tvGothere.visibility = View.VISIBLE
					holder.ivLocation.visibility = View.VISIBLE
					if (it.toDouble() > 1000) {
						val df = DecimalFormat("0.0")
						val kmStr = df.format(it.toDouble() / 1000).toString() + "km"
						holder.tvDistance.text = kmStr
					} else {
						holder.tvDistance.text = it + "m"
					}
				} ?: run {
					holder.tvDistance.visibility = View.INVISIBLE
					holder.tvGothere.visibility = View.INVISIBLE
					holder.ivLocation.visibility = View.INVISIBLE
				}
				
				// The listener is set again on every bind, so it always reads the record at the
				// latest bound position.
				holder.tvGothere.setOnClickListener {
					//动态权限
					if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
						PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
						PackageManager.PERMISSION_GRANTED
					) {
						// Both coarse and fine location are granted here, so the record's
						// coordinates, title and address are handed to NavigationActivity.
						val intent = Intent()
						intent.putExtra("latitude", list[position].latitude)
						intent.putExtra("longitude", list[position].longitude)
						intent.putExtra("customer", list[position].consultTitle)
						intent.putExtra("address", list[position].address)
						intent.setClass(context, NavigationActivity::class.java)
						context.startActivity(intent)
					}else{
						// Without permission, the host is asked to request it, and this tap does
						// not navigate.
						callback_new?.let {
							callback_new!!.requestPomessionFromAdapter()
						}?:run{
							Toast.makeText(context,"页面已销毁",Toast.LENGTH_SHORT).show()
						}
					}
				}
			}
			2 -> {
				// Video rows fill only the title and the thumbnail inside the PrepareView.
				holder.mTitle.text = list[position].consultTitle
				GlideLoader.loadImage(context, holder.mThumb, list[position].consultImage)
			}
		}
	}
	
	//申请权限的回调
	interface Callback {
		/**
		 * Called when a "go there" tap finds location permission missing.
		 */
		fun requestPomessionFromAdapter()
	}
	
	//暴露设置接口的方法
	fun setCallback(callback: Callback) {
		callback_new = callback
	}
	
	override fun getItemCount(): Int =
		list.size
	
	fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
		this.listener = listener
	}
	
	
	/**
	 * Only the views of its own type are looked up. The other lateinit fields stay unset, and
	 * reading them throws.
	 */
	inner class ViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
		lateinit var mPrepareView :PrepareView
		lateinit var mPlayerContainer :FrameLayout
		lateinit var mThumb :ImageView
		lateinit var mRedIndicator : ImageView
		lateinit var mTitle :TextView
		lateinit var title :TextView
		lateinit var subTitle :TextView
		lateinit var readCount :TextView
		lateinit var likeCount :TextView

		lateinit var img: ImageView
		lateinit var infoContainer: LinearLayout
		lateinit var tvGothere: TextView
		lateinit var tvDistance: TextView
		lateinit var ivLocation: ImageView
		
		/**
		 * Stays -1 until the holder is first bound.
		 */
		var mPosition = -1
		
		constructor(itemView: View, viewType: Int) : super(itemView) {
			when(viewType){
				1->{
					title = itemView.findViewById(R.id.zy_xm)
					subTitle = itemView.findViewById(R.id.zy_wa)
					readCount = itemView.findViewById(R.id.tv_reading_count)
					likeCount = itemView.findViewById(R.id.tv_like_count)
					img = itemView.findViewById<ImageView>(R.id.image_zy)
					infoContainer = itemView.findViewById<LinearLayout>(R.id.linear_zyjs)
					mRedIndicator = itemView.findViewById<ImageView>(R.id.iv_zyjs)!!
					tvGothere = itemView.findViewById<TextView>(R.id.tv_go_there)!!
					tvDistance = itemView.findViewById<TextView>(R.id.tv_distance)!!
					ivLocation = itemView.findViewById<ImageView>(R.id.iv_location)!!
					
					// The read count is raised in memory and the row is redrawn, so the new count
					// shows at once. The server call's result is ignored, and the tap then routes
					// through sloveInfo.
					infoContainer.setOnClickListener {
						list[mPosition].hitsNum+=1
						notifyItemChanged(mPosition)
						HomeUserOperateApi._addRead(object : HomeUserOperateApi.UserOperateCallback {
							override fun onSuccessful(data: String?) {}
							override fun onFailure(errorMsg: String?) {}
						}, list[mPosition].appConsultId)
						sloveInfo(list[mPosition])
					}
					mRedIndicator.visibility = View.GONE
				}
				2->{
					mPlayerContainer = itemView.findViewById(R.id.player_container)
					mPrepareView = itemView.findViewById(R.id.prepare_view)
					mThumb = mPrepareView.findViewById(R.id.thumb)
					mTitle = itemView.findViewById(R.id.tv_title)
					// Reading the lateinit listener here needs setOnItemChildClickListener to be
					// called before any type 2 holder is created.
					if (listener != null) {
						mPlayerContainer.setOnClickListener(this)
					}
				}
			}
			// Lets code that only holds itemView get this holder back.
			itemView.setTag(this)
		}
		
		/**
		 * Acts only for type 2 taps on player_container, passing the bound position to the
		 * listener.
		 */
		override fun onClick(v: View?) {
			if (type==2) {
				when (v!!.id) {
					R.id.player_container -> {
						listener?.onItemChildClick(mPosition)
					}
				}
			}

		}
	}
	/**
	 * Opens a screen chosen by jumpType: 1 and 5 open web views, 2 opens a container page, 3 opens
	 * a product and 4 opens a shop, each keyed by jumpUrl. Any other jumpType does nothing.
	 */
	fun sloveInfo(bean: HomeMoreItem.DataBean.RecordsBean) {
		when (bean.jumpType) {
			1 ->  //h5
				run {
					// A jumpUrl starting with "consult" is appended to Url.url_api. Any other
					// jumpUrl goes after Url.url_api_dlete_api plus "StaticHtmlView?", so "id=7"
					// becomes that base plus "StaticHtmlView?id=7".
					val url: String =
						if (!bean.jumpUrl.startsWith("consult")) {
							Url.url_api_dlete_api + "StaticHtmlView?" + bean.jumpUrl
						} else {
							Url.url_api + bean.jumpUrl
						}
					Log.e("TAG", "888777==$url")
					context.startActivity(
						Intent(
							context,
							RubikscubeWebViewActivity::class.java
						).putExtra("Title", bean.consultTitle).putExtra("url", url)
					)
				}
			2 ->  //原生混合
				run {
					context.startActivity(
						Intent(
							context,
							HomeSecondPageActivity::class.java
						).putExtra("appHomeContainerId", bean.jumpUrl)
					)
				}
			3 ->  //单项商品推广，跳转商品详情
				run {
					context.startActivity(
						Intent(
							context,
							GoodDetailsActivity::class.java
						).putExtra("productId", bean.jumpUrl)
					)
				}
			4 ->  //单个商家推广，跳转商家主页
				run {
					context.startActivity(
						Intent(
							context,
							ShopStoreActivity::class.java
						).putExtra("shopId", bean.jumpUrl)
					)
				}
			// Unlike case 1, both branches here use Url.url_api as the base, and the result goes
			// to AppWebViewActivity under "AppUrl".
			5 -> {
				var appUrl: String
				val jumpUrl = bean.jumpUrl
				appUrl = if (jumpUrl.startsWith("consult")) {
					Url.url_api + jumpUrl
				} else {
					Url.url_api + "StaticHtmlView?" + jumpUrl
				}
				context.startActivity(
					Intent(
						context,
						AppWebViewActivity::class.java
					).putExtra(
						"AppUrl", appUrl
					)
				)
			}
		}
		
	}
}
