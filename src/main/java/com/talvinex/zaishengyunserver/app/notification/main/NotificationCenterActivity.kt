/*
 * Lists the user's notification records page by page and lets them be marked read or deleted. The
 * first response builds the adapter and layout manager around mList, and each load-more request
 * fetches the next page and appends it to that same list. Because the adapter holds mList itself,
 * every change (appending, marking read, removing) only mutates mList and calls
 * notifyDataSetChanged. Pull-to-refresh is turned off, so load-more is the only way to fetch again
 * after the first page.
 */
package com.talvinex.zaishengyunserver.app.notification.main

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.NotificationCenterAdapter
import com.talvinex.zaishengyunserver.api.NotificationApi
import com.talvinex.zaishengyunserver.entity.NotificaionCenterBean
import com.talvinex.zaishengyunserver.view.RecyclerLinearManager
import com.talvinex.zaishengyunserver.view.SliderRecycler
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class NotificationCenterActivity : BaseActivity(), OnLoadMoreListener, NotificationCenterAdapter.OnItemClickListener {

    lateinit var mBackContainer: RelativeLayout
    lateinit var mNotificationReadAll: TextView
    lateinit var mRvNotificationContent: SliderRecycler
    lateinit var mAdapter: NotificationCenterAdapter
    lateinit var mContentRefresh: SmartRefreshLayout

    /**
     * Pages are 1-based. onLoadMore raises the index before each request, and a failed load-more
     * request lowers it again.
     */
    var pageIndex = 1
    /**
     * Each page request asks for this many records.
     */
    var pageSize = 10
    /**
     * After the first page arrives, this is the same instance the adapter displays.
     */
    var mList: ArrayList<NotificaionCenterBean.DataDTO.RecordsDTO> = ArrayList()


    override fun getLayoutId(): Int = R.layout.activity_notification_center
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        setupViews()
        // Requests page 1 as the initial load, and its response creates the adapter.
        fetchNotificationPage(false)
        initListener()
    }

    fun setupViews() {
        mBackContainer = findViewById(R.id.rl_back_container)
        mNotificationReadAll = findViewById(R.id.tx_read_all_notification)
        mRvNotificationContent = findViewById(R.id.rv_notificaion_content)
        mContentRefresh = findViewById(R.id.srl_content)
    }

    fun initListener() {
        mBackContainer.setOnClickListener { finish() }
        // Every loaded record is marked read and redrawn locally before the read-all request is
        // sent. The request's result is not used.
        mNotificationReadAll.setOnClickListener {
            if (mList != null) {
                for (record in mList) {
                    record.setIsRead(1)
                }
            }
            // The adapter exists only after the first page has arrived, so a tap before that only
            // updates mList.
            if (::mAdapter.isInitialized) {
                mAdapter.notifyDataSetChanged()
            }
            NotificationApi.readAllUserMessageRecord(object : NotificationApi.NotificationCallBack {
                override fun onSuccessful(data: String?) {
                }

                override fun onFailure(errorMsg: String?) {
                }

            })
        }
        // Only load-more is enabled, and this activity is its listener (see onLoadMore).
        mContentRefresh.setEnableRefresh(false)
        mContentRefresh.setOnLoadMoreListener(this)
    }

    fun fetchNotificationPage(loadMore: Boolean) {
        Log.d("zsb", "------fetchNotificationPage pageIndex=$pageIndex")
        NotificationApi.getUserMessageRecordPage(pageIndex, pageSize, object : NotificationApi.NotificationCallBack {

            override fun onSuccessful(data: String?) {
                try {
                    val bean = GsonUtils.fromJson(data, NotificaionCenterBean::class.java)
                    bean.data?.let {
                        val records = it.records
                        if (records != null) {
                            if (!loadMore) {
                                // Gson builds List fields as ArrayList, so this cast holds. Any
                                // exception in this block is caught below and printed.
                                mList = records as ArrayList<NotificaionCenterBean.DataDTO.RecordsDTO>
                                mAdapter =
                                    NotificationCenterAdapter(
                                        this@NotificationCenterActivity,
                                        mList
                                    )
                                mAdapter.setOnItemClickListener(this@NotificationCenterActivity)
                                mRvNotificationContent.layoutManager = RecyclerLinearManager(
                                    this@NotificationCenterActivity,
                                    RecyclerView.VERTICAL,
                                    false
                                )
                                mRvNotificationContent.adapter = mAdapter
                            } else {
                                // Closes the load-more footer as successful, then appends the new
                                // page.
                                mContentRefresh.finishLoadMore()
                                mList.addAll(records)
                                mAdapter.notifyDataSetChanged()
                            }
                        } else {
                            Log.d("zsb", "---------recordSize == null")
                        }
                    }
                    ?: Log.d("zsb", "bean.data == null")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(errorMsg: String?) {
                if (loadMore) {
                    // Undoes the increment from onLoadMore so the same page is requested again.
                    // For example, if loading page 2 fails, the index goes back to 1 and the next
                    // pull asks for 2 again. The footer is closed as failed.
                    --pageIndex
                    mContentRefresh.finishLoadMore(false)
                }
            }

        })
    }



    override fun onLoadMore(refreshLayout: RefreshLayout) {
        ++pageIndex
        fetchNotificationPage(true)
    }

    override fun onItemClick(position: Int) {
        Log.d("zsb", "---------->onItemClick position=$position")
        // The record is captured before the request and removed later by object, not by position,
        // so the right entry is removed even if the list shifts in the meantime.
        val bean = mList[position]
        NotificationApi.deleteUserMessageRecord(bean.gtUserMessageRecordId, object : NotificationApi.NotificationCallBack {
            override fun onSuccessful(data: String?) {
                mList.remove(bean)
                mAdapter.notifyDataSetChanged()
            }

            override fun onFailure(errorMsg: String?) {

            }

        })
    }

    /**
     * Reports one record as read to the server. The local record and the view are not changed
     * here, and the response is only logged.
     */
    override fun onNotificationRead(position: Int) {
        val bean = mList[position]
        NotificationApi.readUserMessageRecord(bean.gtUserMessageRecordId, object : NotificationApi.NotificationCallBack {
            override fun onSuccessful(data: String?) {
                Log.d("zsb", ">>>onNotificationRead data=${data}")
            }

            override fun onFailure(errorMsg: String?) {
            }

        })
    }
}
