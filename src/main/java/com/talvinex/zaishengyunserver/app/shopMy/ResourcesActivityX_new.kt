/*
 * Shows a paged, vertical list of content records fetched from InformationApi by location, tab id
 * and optional label id, and plays a tapped row's video when the type extra is 2. onCreate reads
 * the intent extras, binds views and listeners, builds one shared VideoView with its controller,
 * resolves coordinates from SPUtils and requests the first page. Each load-more raises PageIndex
 * and calls _getMore(true), which appends to contentList; after the adapter exists it is only
 * notified. The single player view is moved into whichever row is playing, and mCurPos tracks that
 * row until release.
 */
package com.talvinex.zaishengyunserver.app.shopMy

import android.content.Intent
import android.os.Bundle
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
import com.talvinex.zaishengyunserver.adapter.HomeMoreAdapter_new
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

class ResourcesActivityX_new : BaseActivity(), OnLoadMoreListener, OnItemChildClickListener,
    HomeMoreAdapter_new.Callback {


    lateinit var bakContainer: RelativeLayout
    lateinit var mRvContent: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Each stays -1 when its intent extra is missing; an appLabelId of -1 is sent to the API as
     * null.
     */
    var appContainerTabId = -1
    var appLabelId = -1
    var tabType = -1


    /**
     * PageIndex starts at 1 and changes only in onLoadMore and onFailure; PageSize is sent
     * unchanged with every request.
     */
    var PageIndex = 1
    var PageSize = 10

    lateinit var mAdapter: HomeMoreAdapter_new
    /**
     * startPlay reads jumpUrl and consultTitle from this list by adapter position.
     */
    var contentList = ArrayList<HomeMoreItem.DataBean.RecordsBean>()
    var longitude: String? = null
    var latitude: String? = null
    var appContainerTabTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)//设置状态栏
        handleIntent() //处理前一个页面传递过来的数据
        setupViews() //初始化布局控件
        initListener() //初始化点击、滑动监听
        // initVideoView runs before the first request, so the player and controller exist by the
        // time any row can be tapped.
        initVideoView()

        // 没有保存的定位时使用默认坐标
        if (SPUtils.getString("latitude", "", this) == "") {
            latitude = "22.562743"
        } else {
            latitude = SPUtils.getString("latitude", "", this)
        }
        if (SPUtils.getString("longitude", "", this) == "") {
            longitude = "113.979363"
        } else {
            longitude = SPUtils.getString("longitude", "", this)
        }
        // The coordinates are set before this call because the request reads latitude and
        // longitude directly.
        _getMore(false)
    }

    lateinit var mTitle: TextView

    fun setupViews() {
        bakContainer = findViewById(R.id.rl_back_container)
        mRvContent = findViewById(R.id.real_zyxqi)
        refreshLayout = findViewById(R.id.refreshLayout)
        mTitle = findViewById(R.id.tv_more_title)
        // This reads appContainerTabTitle and tabType, so handleIntent has to run first. A title
        // extra wins; otherwise tabType 1 shows "标签" and any other value, including -1, shows
        // "视频".
        if (appContainerTabTitle != null) {
            mTitle.text = appContainerTabTitle
        } else {
            val title: String = if (tabType == 1) {
                "标签"
            } else {
                "视频"
            }
            mTitle.text = title
        }

    }

    fun initListener() {
        bakContainer.setOnClickListener { finish() }
        // The activity is its own load-more listener, so paging goes through onLoadMore.
        refreshLayout.setOnLoadMoreListener(this)
    }

    //处理传递数据
    fun handleIntent() {
        appContainerTabId = intent.getIntExtra("appContainerTabId", -1)
        appLabelId = intent.getIntExtra("labelId", -1)
        tabType = intent.getIntExtra("type", -1)
        appContainerTabTitle = intent.getStringExtra("title")
    }


    /**
     * With refresh false this is the first page and builds the adapter; with true it appends the
     * next page to the same list (building the adapter if the first page failed) and closes the
     * load-more footer.
     */
    fun _getMore(refresh: Boolean) {
        InformationApi.getMore(
            latitude, longitude, PageSize, PageIndex, appContainerTabId,
            if (appLabelId == -1) null else appLabelId, "",
            object : InformationApi.Callback {
                override fun onSuccessful(data: String) {
                    val homeMoreItem = GsonUtils.fromJson(data, HomeMoreItem::class.java)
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

                override fun onFailure(errorMsg: String) {
                    // The page steps back, so after a failed first load a load-more asks for page 1.
                    --PageIndex
                    // Only a load-more has an open footer, which is closed as failed; a failed
                    // first page has nothing to close.
                    if (refresh) refreshLayout.finishLoadMore(false)
                }
            })
    }

    /**
     * Both callers pass contentList itself. Each call makes a new adapter, layout manager and
     * decoration.
     */
    fun _renderContentRecycler(list: ArrayList<HomeMoreItem.DataBean.RecordsBean>) {
        contentList = list
        mAdapter = HomeMoreAdapter_new(this, contentList, tabType)
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.setCallback(this)
        // Kept in a field because startPlay finds row views through it.
        mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvContent.layoutManager = mLinearLayoutManager
        // Adds 10dp of spacing per item. Each call adds another decoration, so this runs only
        // while no adapter exists.
        mRvContent.addItemDecoration(
            RecyclerDecoratiionSy(
                0,
                ScreenUtil.dp2px(this, 10f), 0, 0
            )
        )
        mRvContent.adapter = mAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request, so a load-more asks for the page after the
        // last one loaded.
        PageIndex++
        _getMore(true)
    }


    var mCurPos = -1
    /**
     * Taps start playback only when tabType is 2; other types ignore them.
     */
    override fun onItemChildClick(position: Int) {
        if (tabType == 2) {
            startPlay(position)
        }
    }

    lateinit var mVideoView: VideoView<*>
    lateinit var controller: StandardVideoController
    lateinit var mTitleView: TitleView
    lateinit var mLinearLayoutManager: LinearLayoutManager

    fun initVideoView() {
        // One player serves the whole list; startPlay moves it between rows instead of creating
        // new ones.
        mVideoView = VideoView<AbstractPlayer>(this)

        val completeView = CompleteView(this)


        val errorView = ErrorView(this)


        controller = StandardVideoController(this)
        mTitleView = TitleView(this)
        controller.addControlComponent(completeView, errorView, mTitleView, VodControlView(this))
        controller.setCanChangePosition(true)

        mVideoView.setVideoController(controller)


    }

    fun startPlay(position: Int) {
        // Tapping the row already playing does nothing; tapping another row releases the current
        // playback first.
        if (mCurPos == position) return
        if (mCurPos != -1) {
            releaseVideo()
        }

        mVideoView.setUrl(
            contentList[position].jumpUrl
        )

        mTitleView.setTitle(contentList[position].consultTitle)
        // If the row is not laid out, this returns after setting the URL and title without
        // starting playback, and mCurPos is -1 either way.
        val itemView = mLinearLayoutManager.findViewByPosition(position) ?: return
        // The row's tag is expected to hold its HomeMoreAdapter_new.ViewHolder.
        val viewHolder = itemView.tag as HomeMoreAdapter_new.ViewHolder
        // Attaches the row's own prepare view to the shared controller.
        controller.addControlComponent(viewHolder.mPrepareView, true)
        // 把播放器移到当前条目的容器中
        VideoUtils.getInstance().removeViewFormParent(mVideoView)
        viewHolder.mPlayerContainer.addView(mVideoView, 0)
        mVideoView.start()
        // Set only after start, so mCurPos names the row that holds the player.
        mCurPos = position
    }

    fun releaseVideo() {
        mVideoView.release()

        // Resetting to -1 lets the next tap, even on the same row, start playback again.
        mCurPos = -1
    }

    override fun onStop() {
        super.onStop()
        // Playback is released whenever the activity stops, so returning to the screen needs a new
        // tap to play.
        releaseVideo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_resources
    }

    override fun requestPomessionFromAdapter() {
        // Answers the adapter's permission request by broadcasting an Intent with the action
        // "service".
        sendBroadcast(Intent("service"))
    }
}
