/*
 * Shows a paged list of records for one container tab and optional label, and plays a record's
 * video inline inside its row. onCreate reads the tab, label, type and title from the launching
 * Intent, builds the views and one shared VideoView, takes latitude and longitude from SPUtils
 * with fixed fallbacks, then requests the first page. Each successful response is appended to
 * contentList, which the adapter shares. Load-more advances pageIndex before each request, and the
 * failure path steps it back. Taps reach startPlay only when type is 2, and the single player is
 * moved between row containers, tracked by mCurPos and released in onStop.
 */
package com.talvinex.zaishengyunserver.app.shopMy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.TitleView
import com.dueeeke.videocontroller.component.VodControlView
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.HomeMoreAdapter
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoratiionSy
import com.talvinex.zaishengyunserver.api.InformationApi
import com.talvinex.zaishengyunserver.api.SPUtils
import com.talvinex.zaishengyunserver.entity.HomeMoreItem
import com.talvinex.zaishengyunserver.listener.OnItemChildClickListener
import com.talvinex.zaishengyunserver.tab.ScreenUtil
import com.talvinex.zaishengyunserver.util.VideoUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class ResourcesActivityX : BaseActivity(), OnLoadMoreListener, OnItemChildClickListener,
    HomeMoreAdapter.Callback {
    /**
     * Handed to HomeMoreAdapter by reference, so appending to it and calling notifyDataSetChanged
     * is how later pages appear.
     */
    var contentList = ArrayList<HomeMoreItem.DataBean.RecordsBean>()
    /**
     * One player instance is reused for every row; startPlay detaches it from its current parent
     * before adding it to a row.
     */
    lateinit var mVideoView: VideoView<*>
    lateinit var controller: StandardVideoController
    /**
     * Adapter position of the row currently holding the player, or -1 when nothing is playing;
     * releaseVideo resets it.
     */
    var mCurPos = -1
    var appContainerTabId = -1
    var appLabelId = -1
    /**
     * From the Intent extra "type": 1 picks the label-style default title, 2 enables inline
     * playback on taps; it is also passed to the adapter.
     */
    var tabType = -1
    var appContainerTabTitle: String? = null
    lateinit var mVideoTitle: TitleView

    var latitude: String? = null
    var longitude: String? = null
    /**
     * 1-based page number of the next request; with pageSize 10, page 2 asks for the second batch
     * of 10 records.
     */
    var pageIndex = 1
    var pageSize = 10

    // View
    lateinit var mRvContent: RecyclerView
    lateinit var mLinearLayoutManager: LinearLayoutManager
    lateinit var mAdapter: HomeMoreAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var bakContainer: RelativeLayout
    lateinit var mTitle: TextView

    override fun getLayoutId(): Int = R.layout.activity_resources
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        // handleIntent must run before setupViews, because the title fallback reads tabType and
        // appContainerTabTitle.
        handleIntent()
        setupViews()
        initListener()
        initVideoView()
        // An empty stored string means no saved location, so fixed default coordinates are sent
        // instead.
        if (SPUtils.getString("latitude", "", this) == "") {
            latitude = "22.562743"
        } else {
            latitude = SPUtils.getString("latitude", "", this);
        }
        if (SPUtils.getString("longitude", "", this) == "") {
            longitude = "113.979363"
        } else {
            longitude = SPUtils.getString("longitude", "", this);
        }
        _getMore(false)
    }

    fun setupViews() {
        bakContainer = findViewById(R.id.rl_back_container)
        mRvContent = findViewById(R.id.real_zyxqi)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        mTitle = findViewById(R.id.tv_more_title)
        // A missing "title" extra falls back to a label chosen by type: 1 gives the label text,
        // any other value the video text.
        if (appContainerTabTitle == null) {
            mTitle.text = if (tabType == 1) "标签" else "视频"
        } else {
            mTitle.text = appContainerTabTitle
        }
    }

    fun initListener() {
        bakContainer?.setOnClickListener { this.finish() }
        refreshLayout.setOnLoadMoreListener(this);
    }

    fun handleIntent() {
        appContainerTabId = intent.getIntExtra("appContainerTabId", -1);
        // -1 means no label; _getMore then sends null for the label id.
        appLabelId = intent.getIntExtra("labelId", -1);
        tabType = intent.getIntExtra("type", -1);
        appContainerTabTitle = intent.getStringExtra("title");
    }

    /*获取更多*/
    fun _getMore(refresh: Boolean) {
        InformationApi.getMore(
            latitude,//纬度
            longitude,//经度
            pageSize,//页面长度
            pageIndex,//页码
            appContainerTabId,//容器id
            if (appLabelId == -1) null else appLabelId,//标签id
            "",//搜索可使用
            object : InformationApi.Callback {
                override fun onSuccessful(result: String?) {
                    // The whole response is parsed into HomeMoreItem, but only data.records is
                    // used.
                    var homeMoreItem = GsonUtils.fromJson(result, HomeMoreItem::class.java)
                    // false is the first load, which builds the adapter; true is the load-more
                    // path, which appends and notifies the adapter (building it if the first load
                    // failed).
                    if (!refresh) {
                        contentList.addAll(homeMoreItem.data.records)
                        _renderContentRecycler(contentList)
                    } else {
                        refreshLayout.finishLoadMore()
                        contentList.addAll(homeMoreItem.data.records)
                        if (::mAdapter.isInitialized) {
                            mAdapter.notifyDataSetChanged()
                        } else {
                            _renderContentRecycler(contentList)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                    // The page steps back, so after a failed first load a load-more asks for page 1.
                    pageIndex -= 1
                    // Only the load-more path has a pending footer to close, and here it is closed
                    // as failed.
                    if (refresh) refreshLayout.finishLoadMore(false)
                }
            })
    }

    /*渲染body*/
    fun _renderContentRecycler(
        list: ArrayList<HomeMoreItem.DataBean.RecordsBean>,
    ) {
        // The same list object becomes the adapter's data, so later addAll calls on contentList
        // reach the adapter.
        contentList = list
        mAdapter = HomeMoreAdapter(this, contentList, tabType)
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.setCallback(this)
        mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvContent.setLayoutManager(mLinearLayoutManager)
        // 10dp is converted to pixels and passed as the decoration's second argument.
        mRvContent.addItemDecoration(
            RecyclerDecoratiionSy(
                0,
                ScreenUtil.dp2px(this, 10f),
                0,
                0
            )
        )

        mRvContent.adapter = mAdapter;
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request; onFailure undoes the step, so the next load-more
        // asks for the same page again.
        this.pageIndex += 1;
        _getMore(true)
    }

    override fun onItemChildClick(position: Int) {
        // Only type 2 lists play video; taps on other types are ignored here.
        if (tabType == 2) {
            startPlay(position)
        }
    }

    fun initVideoView() {
        mVideoView = VideoView<AbstractPlayer>(this)
        //创建完成界面
        //创建错误界面
        //控制器
        val completeView = CompleteView(this)
        val errorView = ErrorView(this)
        controller = StandardVideoController(this)
        mVideoTitle = TitleView(this)
        controller.addControlComponent(
            completeView, errorView, mVideoTitle,
            VodControlView(this)
        )
        controller.setCanChangePosition(true)
        //将控制器添加到mVideoView中
        mVideoView.setVideoController(controller)
    }

    fun startPlay(position: Int) {
        // Tapping the row that is already playing does nothing; any other row first releases the
        // current video.
        if (mCurPos == position) {
            return
        }
        if (mCurPos != -1) {
            releaseVideo()
        }
        mVideoView.setUrl(contentList[position].jumpUrl)

        // 设置视频标题
        mVideoTitle.setTitle(contentList[position].consultTitle)

        // 获取当前点击的item
        val itemView = mLinearLayoutManager.findViewByPosition(position)
        if (itemView != null) {
            // The item view's tag must hold the adapter's ViewHolder. Its mPrepareView becomes a
            // controller component, and its mPlayerContainer receives the player at index 0.
            val viewHolder = itemView.tag as HomeMoreAdapter.ViewHolder
            controller.addControlComponent(viewHolder.mPrepareView, true)
            // A View can have only one parent, so the shared player is removed from the previous
            // row before it is added to this one.
            VideoUtils.getInstance().removeViewFormParent(mVideoView)
            viewHolder.mPlayerContainer.addView(mVideoView, 0)
            mVideoView.start()
            mCurPos = position
        }
    }


    fun releaseVideo() {
        if (mVideoView != null) {
            mVideoView.release()
        }
        // Resetting to -1 lets the next tap on the same row start playback again.
        mCurPos = -1
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops playback and frees the player.
        releaseVideo()
    }

    override fun requestPomessionFromAdapter() {
        // The adapter's permission callback is answered only by broadcasting an Intent with the
        // action "service".
        sendBroadcast(Intent("service"))
    }


}
