/*
 * Shows a paged list of made-service records under a horizontal row of filter labels, with
 * pull-to-refresh and load-more. onCreate reads the launch extras and requests the label list,
 * then binds views and listeners. The label response builds the label row and fetches page 1; a
 * failed label request still fetches page 1 with no label. _getMore is the single fetch path:
 * refresh=false replaces contentList and refresh=true appends to it. Label clicks, onRefresh and
 * onLoadMore reset or advance the shared PageIndex, PageSize, canLoad and selected-label state
 * before calling it.
 */
package com.talvinex.zaishengyunserver.app.shopMy

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.VodControlView
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.MadeServiceAdapter
import com.talvinex.zaishengyunserver.adapter.MadeServiceLableAdapter
import com.talvinex.zaishengyunserver.api.GoodsApi
import com.talvinex.zaishengyunserver.bean.CompanyLableListBean
import com.talvinex.zaishengyunserver.bean.MadeServiceBean
import com.talvinex.zaishengyunserver.bean.MadeServiceLableBean
import com.talvinex.zaishengyunserver.listener.OnItemChildClickListener
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Listens to the refresh layout for refresh and load-more, and receives MadeServiceAdapter
 * callbacks.
 */
class ResourcesMadeServiceActivityX : BaseActivity(), OnLoadMoreListener,
    OnItemChildClickListener, OnRefreshListener, MadeServiceAdapter.Callback {

    lateinit var bakContainer: RelativeLayout
    lateinit var mRvContent: RecyclerView
    lateinit var lableRrecycleview: RecyclerView
    lateinit var refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout
    lateinit var mTitle: TextView
    lateinit var mAdapter: MadeServiceAdapter
    lateinit var mLinearLayoutManager: LinearLayoutManager
    lateinit var controller: StandardVideoController
    lateinit var lableAdapter: MadeServiceLableAdapter

    /**
     * Counts successful page responses; while it is 0, the next replacing page also builds the
     * content adapter.
     */
    var refreshtimes = 0
    var appContainerTabTitle: String? = null
    var contentList: ArrayList<MadeServiceBean.DataDTO.RecordsDTO> = ArrayList()
    var appContainerTabId =-1
    var appLabelId=-1
    var tabType=-1
    /**
     * 1-based page number sent to the server; load-more advances it and refresh or a label click
     * resets it to 1.
     */
    var PageIndex =  1
    var PageSize =   10
    var mCurPos = -1 // 当前播放的位置
    var latitude: String? = null
    var longitude: String? = null
    //加载更多 加载控制
    var canLoad = true
    /**
     * Label chips; index 0 is always the all-items entry, and exactly one entry is marked selected
     * after a click.
     */
    var lableList:ArrayList<MadeServiceLableBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)
        handleIntent()
        // The request is asynchronous, and its callback uses lableRrecycleview, which setupViews
        // assigns on the next line.
        _geLableList()
        setupViews()
        initListener()
        initVideoView()

    }

    private fun _geLableList(){
        GoodsApi.getLableList(0, object : GoodsApi.HotShopCallback {
            override fun onSuccessful(data: String?) {
                val bean: CompanyLableListBean = GsonUtils.fromJson(data, CompanyLableListBean::class.java)
                val datalist : List<CompanyLableListBean.DataDTO>? = bean.data

                // The all-items entry starts selected, so _selectedLable returns an empty label
                // until another chip is chosen.
                lableList.add(MadeServiceLableBean("全部",true))
                if (datalist != null) {
                    for (i in 0 until datalist.size) {
                        lableList.add(MadeServiceLableBean(datalist[i].typeName,false))
                    }
                }
                lableAdapter = MadeServiceLableAdapter(this@ResourcesMadeServiceActivityX,R.layout.made_service_lable_layout,lableList)
                lableRrecycleview.layoutManager = LinearLayoutManager(this@ResourcesMadeServiceActivityX,LinearLayoutManager.HORIZONTAL,false)
                val spacing: Int = DensityUtil.dip2px(this@ResourcesMadeServiceActivityX, 8f)
                lableRrecycleview.addItemDecoration(
                    GridSpacingItemDecoration(2 * 10, spacing, false)
                )
                // A click moves the selection to the tapped chip and reloads from page 1 with that
                // chip's name; position 0 sends an empty label.
                lableAdapter.setOnItemClickListener { adapter, view, position ->
                    for (element in lableList) {
                        element.isSelected = false
                    }
                    lableList[position].isSelected = true
                    // Posting to the UI thread keeps notifyDataSetChanged on the main thread,
                    // whatever thread the callback runs on.
                    this@ResourcesMadeServiceActivityX.runOnUiThread(Runnable {
                       adapter.notifyDataSetChanged()
                    })
                    PageIndex =  1
                    PageSize =   10
                    if (position == 0){
                        _getMore(false,"")
                    }else{
                        _getMore(false,lableList[position].name)
                    }
                }
                lableRrecycleview.adapter = lableAdapter
                // Loads the first page only after the label row exists, so the label list is built
                // before content arrives.
                _getMore(false,"")
            }

            override fun onFailure(errorMsg: String?) {
                // Without labels no chip adapter is created, but content still loads with no label
                // filter.
                _getMore(false,"")
            }
        })
    }
    fun setupViews() {
        bakContainer = findViewById(R.id.rl_back_container)
        mRvContent = findViewById(R.id.real_zyxqi)
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setDisableContentWhenLoading(false)
        refreshLayout.setDisableContentWhenRefresh(false)
        mTitle = findViewById(R.id.tv_more_title)
        // When the "title" extra is absent, the title falls back on tabType: 1 gives the label
        // heading and any other value gives the video heading.
        if (appContainerTabTitle == null) {
            mTitle.text = if (tabType == 1) "标签" else "视频"
        } else {
            mTitle.text = appContainerTabTitle
        }
        lableRrecycleview = findViewById(R.id.lable_recycleview)
    }

    fun initListener() {
        bakContainer.setOnClickListener {
            finish()
        }
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
    }


    fun handleIntent() {
        // Missing int extras fall back to -1, and missing string extras give null.
        appContainerTabId = intent.getIntExtra("appContainerTabId", -1)
        appLabelId = intent.getIntExtra("labelId",-1)
        tabType = intent.getIntExtra("type",-1)
        appContainerTabTitle = intent.getStringExtra("title")
        latitude =  intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
    }

    /**
     * refresh=true means load-more (append the next page); false means replace the list with the
     * page at PageIndex.
     */
    fun _getMore(refresh: Boolean,lable:String) {
        GoodsApi.getMadeServiceData(PageIndex, PageSize, "", lable,longitude, latitude,object :
            GoodsApi.HotShopCallback {
            override fun onSuccessful(data: String?) {
                Log.e("TAG","aaaaaaaaaaa=="+PageIndex)
                Log.e("TAG","bbbbbbbbbbbbb=="+PageSize)
                Log.e("TAG","ccccccccccccc=="+lable)

                val bean: MadeServiceBean = GsonUtils.fromJson(data, MadeServiceBean::class.java)
                if (!refresh) {
                    // Clearing and refilling the same ArrayList keeps the adapter's list reference
                    // valid, so notifyDataSetChanged is enough after the first render.
                    contentList!!.clear()
                    contentList!!.addAll(bean.data.records)
                    if (refreshtimes == 0) {
                        _renderContentRecycler(contentList!!)
                    }
                    //刷新完成或关闭刷新
                    refreshLayout.finishRefresh(1500)
                    // Load more is reopened when a replacing page arrives or fails. onRefresh
                    // closes it, so paging is ignored until page 1 is back.
                    canLoad = true
                } else {
                    contentList!!.addAll(bean.data.records)
                    refreshLayout.finishLoadMore(1500)
                }
                this@ResourcesMadeServiceActivityX.runOnUiThread(Runnable {
                    mAdapter.notifyDataSetChanged()
                })
                refreshtimes++
            }

            override fun onFailure(errorMsg: String?) {
                if (!refresh) {
                    refreshLayout.finishRefresh(false)
                    canLoad = true
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again; a failed page 3 leaves PageIndex at 2.
                    PageIndex -= 1
                    refreshLayout.finishLoadMore(false)
                }
            }
        })

    }

    /**
     * Returns the selected chip's name for any index above 0. The all-items chip at index 0, or no
     * selection at all (-1), gives an empty string, which means no label filter.
     */
    private fun _selectedLable(): String {
        val index = lableList.indexOfFirst { it.isSelected }
        return if (index > 0) lableList[index].name else ""
    }
    /**
     * Called once, on the first replacing page; it builds the adapter and layout manager around
     * the list that _getMore keeps refilling.
     */
    fun _renderContentRecycler(list: ArrayList<MadeServiceBean.DataDTO.RecordsDTO>) {
        contentList = list
        mAdapter = MadeServiceAdapter(this, R.layout.service_layout, contentList,1)
        mAdapter!!.setCallback(this)
        mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val spacing: Int = DensityUtil.dip2px(this, 10f)
        mRvContent.addItemDecoration(
            GridSpacingItemDecoration(1, spacing, false)
        )
        mRvContent.layoutManager = mLinearLayoutManager
        mRvContent.adapter = mAdapter
    }

    /**
     * Skipped while a refresh is pending, so a load-more cannot ask for page 2 of a list that is
     * about to be replaced.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoad) {
            PageIndex += 1
            PageSize =  10
            _getMore(true,_selectedLable())
        }
    }

    /**
     * Blocks load-more until page 1 returns, then refetches page 1 with the current chip's label.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        canLoad = false
        PageIndex =  1
        PageSize =  10
        _getMore(false,_selectedLable())
    }



    override fun onItemChildClick(position: Int) {

    }

    /**
     * Builds a video controller with completion, error and VOD control components, with position
     * changes enabled.
     */
    fun initVideoView() {
        val completeView = CompleteView(this)
        val errorView = ErrorView(this)
        controller = StandardVideoController(this)
        controller!!.addControlComponent(completeView!!, errorView!!, VodControlView(this))
        controller!!.setCanChangePosition(true)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Called by the adapter through MadeServiceAdapter.Callback; it sends a broadcast with the
     * action "service".
     */
    override fun requestPomessionFromAdapter() {
        sendBroadcast(Intent("service"))
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_resources_made_service
    }
}
