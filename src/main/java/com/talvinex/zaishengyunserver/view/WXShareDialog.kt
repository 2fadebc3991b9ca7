/*
 * Shows a full-width share popup pinned to the bottom of the screen. Each of its two text entries
 * calls its own method on the caller's listener and then closes the popup. Tapping the back
 * container only closes it, with no callback. The popup is sized and positioned before it is
 * shown.
 */
package com.talvinex.zaishengyunserver.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.talvinex.zaishengyunserver.R

object WXShareDialog {
    /**
     * Only one of these is called for each tap on its entry. Nothing is called when the user
     * leaves through the back container.
     */
    interface onItemClickListener {
        fun onSceneClick()
        fun onTimeLineClick()
    }

    /**
     * 分享弹窗
     */
    fun showDialog(context: Context, listener: onItemClickListener) {
        val popupDialog = PopupDialog(context, R.layout.dialog_wx_share_container,true)
        //设置popupDialog的样式
        popupDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupDialog.window?.setGravity(Gravity.BOTTOM);
        //获取popup的控件
        val backContainer = popupDialog.findViewById<RelativeLayout>(R.id.rl_share_back_container)
        val sceneSession = popupDialog.findViewById<TextView>(R.id.tx_scene_session)
        val sceneTimeLine = popupDialog.findViewById<TextView>(R.id.tx_scene_time_line)
        // The listener runs before dismiss(), so the popup is still showing while the callback
        // runs.
        sceneSession.setOnClickListener {
            listener.onSceneClick()
            popupDialog.dismiss()
        }

        sceneTimeLine.setOnClickListener {
            listener.onTimeLineClick()
            popupDialog.dismiss()
        }
        backContainer.setOnClickListener {
            popupDialog.dismiss()
        }
        popupDialog.show()
    }
}
