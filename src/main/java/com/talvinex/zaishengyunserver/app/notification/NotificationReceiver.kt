/*
 * Turns a tapped push notification into a screen change. onReceive takes the raw string from the
 * content extra, asks NotificationUtil for its title, jump type and target, and passes them to
 * handleInfo. handleInfo starts the activity chosen by the type. The same target string goes under
 * a different extra key for each destination: page URL, container id, productId or shopId.
 */
package com.talvinex.zaishengyunserver.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(mContext : Context?, intent: Intent?) {
        //根据推送消息,跳转到对应的页面
        intent?.let {
            // The cast throws if the intent has no content extra.
            val url = it.getStringExtra("content") as String
            val title: String = NotificationUtil.getTitle(url)
            val type = NotificationUtil.getJumpType(url)
            val jumpUrl: String = NotificationUtil.getJumpUrl(url)
            // The !! throws when the receiver is given a null context.
            handleInfo(mContext!!, title, type, jumpUrl)
        }

    }

    /**
     * 跳转到对应的页面
     */
    fun handleInfo(mContext : Context,title: String, type: Int, url: String) {
        Log.d("zsb","title="+title+";type="+type+";url="+url)
        // Types 1 to 5 each open one screen, and any other type starts nothing. Every intent adds
        // FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity, and Android
        // needs that flag to start an activity from such a context.
        when (type) {
            1 -> {
                //功能
                mContext.startActivity(
                    Intent(mContext, RubikscubeWebViewActivity::class.java)
                        .putExtra("Title",title)
                        .putExtra("url", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            2 -> {
                //首页二级页
                mContext.startActivity(
                    Intent(mContext, HomeSecondPageActivity::class.java)
                        .putExtra("appHomeContainerId", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            3 -> {
                //商品
                mContext.startActivity(
                    Intent(mContext, GoodDetailsActivity::class.java)
                        .putExtra("productId", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            4 -> {
                //店铺
                mContext.startActivity(
                    Intent(mContext, ShopStoreActivity::class.java)
                        .putExtra("shopId", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            5 -> {
                //网页
                mContext.startActivity(
                    Intent(mContext, AppWebViewActivity::class.java)
                        .putExtra("AppUrl", url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
