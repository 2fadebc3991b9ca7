/*
 * Shows the information tab: a banner of records above a paged list, both fetched from the server.
 * onViewCreated binds the views, registers listeners and loads page 1. Pull-to-refresh resets
 * pageIndex to 1 and reloads, while load-more advances pageIndex and appends the new records. Each
 * list response rebuilds the RecyclerView adapter from the accumulated mFetchList, and each banner
 * response rebinds the banner. Scrolling the NestedScrollView broadcasts an action-bar alpha
 * derived from the scroll offset and the status-bar height.
 */
package com.talvinex.zaishengyunserver.tab

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.InformationAdapter
import com.talvinex.zaishengyunserver.api.GoodsApi
import com.talvinex.zaishengyunserver.api.InformationApi
import com.talvinex.zaishengyunserver.api.MyCallBack
import com.talvinex.zaishengyunserver.api.Url
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity
import com.talvinex.zaishengyunserver.vo.InformationVO
import com.talvinex.zaishengyunserver.vo.RecordsDTO
import com.talvinex.zaishengyunserver.vo.Result
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener

/**
 * 资讯页
 */
class FragmentInfoX : Fragment(), OnRefreshListener, OnLoadMoreListener
{
    lateinit var mRefreshLayout: SmartRefreshLayout

    // Holds every record fetched since the last page-1 load: a page-1 reply replaces it, any other
    // reply is appended to it.
    lateinit var mFetchList: List<InformationVO>   //资讯列表

    lateinit var mInformationAdapter: InformationAdapter

    lateinit var mBannerList: List<RecordsDTO>

    lateinit var mBanner: Banner<RecordsDTO, BannerImageAdapter<RecordsDTO>>

    lateinit var rvContent: RecyclerView

    var pageSize: Int = 10

    // 1-based page sent to InformationList; onLoadMore advances it before the request, and a
    // failed non-first request moves it back.
    var pageIndex: Int = 1

    lateinit var sc_actionbar_change: NestedScrollView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_zx, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        initListener()
        // refresh is false because no refresh or load-more animation is running yet, so the banner
        // callback has nothing to finish.
        _fetchData(false, 1)
    }

    fun setupView(view: View)
    {
        mBanner = view.findViewById(R.id.zxBanner)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        // Passing false keeps the list usable while a refresh or load-more is in progress.
        mRefreshLayout.setDisableContentWhenLoading(false) //下拉刷新/加载更多时禁用内容视图
        mRefreshLayout.setDisableContentWhenRefresh(false)
        rvContent = view.findViewById(R.id.rv_Information)
        // Initialized here because the append branch in _fetchData reads mFetchList before
        // replacing it.
        mBannerList = ArrayList()
        mFetchList = ArrayList()
        sc_actionbar_change = view.findViewById(R.id.sc_actionbar_change)

    }

    fun initListener()
    {
        // The fragment handles both gestures itself, through onRefresh and onLoadMore below.
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setOnLoadMoreListener(this)

        //监听页面滑动 改变actionbar alpha值
        sc_actionbar_change.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            changeAphla(oldScrollY, scrollY)
        })

    }

    //根据滑动距离 改变actionbar 透明度
    private fun changeAphla(oldScrollY: Int, scrollY: Int)
    {
        // Looks up the platform status_bar_height dimension; the result falls back to -1 when that
        // resource is not found.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else -1
        // Example: with a 72 px status bar, scrollY 36 gives 36 / 72 * 255 = 127.5, and scrollY
        // 144 gives 510, because the value is not capped at 255; it is sent as a Double.
        intentShowactionbar.putExtra("actionbar", (scrollY / statusBarHeight.toDouble() * 255.0))
        requireContext().sendBroadcast(intentShowactionbar)
    }

    /**
     * 获取资讯
     * @param refresh Boolean
     * @param page Int
     */
    fun _fetchData(refresh: Boolean, page: Int)
    {
        // The banner and list requests run independently, and either may finish first. On a
        // response the banner finishes refresh and load-more only when refresh is true; on failure
        // it always finishes both.
        GoodsApi.InformationBanner(object : MyCallBack<Result<*>>
        {
            override fun onSuccessful(data: Result<*>?)
            {
                val resultObject = data
                if (refresh) mRefreshLayout.finishRefresh() //完成刷新操作
                if (refresh) mRefreshLayout.finishLoadMore()
                if (resultObject != null && resultObject.code == 200 && resultObject.data != null)
                {
                    // Round-trips the untyped data through a JSON string to get a typed RecordsDTO
                    // list.
                    val resultArray: List<RecordsDTO> = JSON.parseArray(JSON.toJSONString(resultObject.data), RecordsDTO::class.java)
                    mBannerList = resultArray
                    setupBanner()

                }
            }

            override fun onFailure(errorMsg: String)
            {
                mRefreshLayout.finishRefresh() //完成刷新操作
                mRefreshLayout.finishLoadMore()
                Toast.makeText(context, "请检查网络是否链接!", Toast.LENGTH_SHORT).show()
            }

        })
        // Sends the pageIndex field, not the page argument; page only decides whether the reply
        // replaces or extends mFetchList.
        InformationApi.InformationList(pageSize, pageIndex, object : MyCallBack<Result<*>>
        {
            override fun onSuccessful(data: Result<*>?)
            {
                val result = data!!
                if (result.code == 200)
                {
                    // data is stringified and parsed as an object whose "records" field holds the
                    // items for this page.
                    val pageData = JSON.parseObject(result.data.toString())
                    // Example: after a refresh and then one load-more, the list holds the page-1
                    // records followed by the page-2 records.
                    mFetchList = if (page == 1)
                    {
                        JSON.parseArray(pageData.getString("records"), InformationVO::class.java)
                    } else
                    {
                        mFetchList + JSON.parseArray(pageData.getString("records"), InformationVO::class.java)
                    }

                    // Rebuilds the whole adapter each time, so the view always shows the entire
                    // accumulated list.
                    setupRecycler()
                }
            }

            override fun onFailure(errorMsg: String)
            {
                // Undoes the increment made in onLoadMore, so the next load-more requests the same
                // page again; page 1 needs no rollback.
                if (page != 1) pageIndex = pageIndex - 1
            }

        })
    }

    fun setupRecycler()
    {
        // One span in the vertical direction lays the items out as a single column.
        val mLayoutManager = GridLayoutManager(this.activity, 1, GridLayoutManager.VERTICAL, false)
        mInformationAdapter = InformationAdapter(activity, mFetchList)
        rvContent.adapter = mInformationAdapter
        rvContent.layoutManager = mLayoutManager
    }

    fun setupBanner()
    {
        if (mBanner != null)
        {
            //      adapter 配置
            mBanner.setAdapter(object : BannerImageAdapter<RecordsDTO>(mBannerList)
            {
                override fun onBindView(holder: BannerImageHolder?, data: RecordsDTO?, position: Int, size: Int)
                {
                    // activity!! throws if a slide is bound while the fragment has no activity.
                    Glide.with(activity!!)
                        .load(data!!.imageUrl)
                        .into(holder!!.imageView)
                }
            })

//      点击事件
            mBanner.setOnBannerListener(object : OnBannerListener<RecordsDTO>
            {
                override fun OnBannerClick(data: RecordsDTO?, position: Int)
                {
                    data?.let {
                        // urlType selects the destination; any value outside 1 to 5 makes the
                        // click do nothing.
                        when (it.urlType.toInt())
                        {
                            1 ->
                            {
                                var url:String=""
                                Log.e("TAG","00011=="+data.jumpUrl)
                                // Example: jumpUrl "id=9" becomes url_api_dlete_api +
                                // "StaticHtmlView?id=9", while a jumpUrl containing "consult"
                                // anywhere is appended straight to url_api.
                                if (!data.jumpUrl.contains("consult"))
                                {
                                    url = Url.url_api_dlete_api + "StaticHtmlView?" + data.jumpUrl
                                }else{
                                    url = Url.url_api + data.jumpUrl
                                }
                                Log.e("TAG","00000=="+url)
                                startActivity(
                                    Intent(activity, RubikscubeWebViewActivity::class.java)
                                        .putExtra("Title", it.bannerName)
                                        .putExtra("url", url)
                                )
                            }
                            // Types 2 to 4 pass jumpUrl unchanged as the container, product or
                            // shop id.
                            2 -> startActivity(
                                Intent(activity, HomeSecondPageActivity::class.java)
                                    .putExtra(
                                        "appHomeContainerId",
                                        it.jumpUrl
                                    )
                            )
                            3 -> startActivity(
                                Intent(activity,
                                    GoodDetailsActivity::class.java)
                                    .putExtra(
                                        "productId",
                                        it.jumpUrl
                                    )
                            )
                            4 -> startActivity(
                                Intent(activity, ShopStoreActivity::class.java)
                                    .putExtra("shopId", it.jumpUrl)
                            )
                            5 ->
                            {
                                var AppUrl = ""
                                // Unlike type 1, both branches build on url_api, and only a
                                // jumpUrl that starts with "consult" skips the StaticHtmlView?
                                // path.
                                if (it.jumpUrl.startsWith("consult"))
                                {
                                    AppUrl = Url.url_api + it.jumpUrl
                                } else
                                {
                                    AppUrl = Url.url_api + "StaticHtmlView?" + it.jumpUrl
                                }
                                startActivity(
                                    Intent(activity, AppWebViewActivity::class.java)
                                        .putExtra("AppUrl", AppUrl)
                                )
                            }

                        }

                    }
                }
            })
            //指示器
            mBanner.isAutoLoop(true)
            mBanner.setIndicator(RectangleIndicator(mBanner.context))
            // Called last, after the adapter, click listener, looping and indicator are all
            // configured.
            mBanner.start() //试图开始滚动
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout)
    {
        //pageIndex置空
        pageSize = 10
        // Resetting to page 1 makes the reply replace mFetchList instead of appending to it.
        pageIndex = 1
        _fetchData(true, 1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout)
    {
        pageSize = 10
        pageIndex = pageIndex + 1
        // Any page value other than 1 means append, so 2 is passed whatever pageIndex has reached.
        _fetchData(true, 2)
    }

    // A single Intent with the "actionbar" action is reused for every scroll event, and each
    // broadcast overwrites its "actionbar" extra.
    val intentShowactionbar = Intent("actionbar")
}
