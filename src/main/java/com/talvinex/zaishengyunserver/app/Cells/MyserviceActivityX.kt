/*
 * Shows the user's service records as a paged list and keeps it in step with the server.
 * _fetchData asks MyServicesApi for one page and, based on three flags, does one of four things:
 * it builds the list and adapter, replaces one record in place, replaces the whole list, or
 * appends a page. onCreate, onRefresh, onLoadMore and onActivityResult choose the flags. The
 * adapter's item callbacks store the tapped row's position and process id in currentPosition and
 * processId, then open a dialog or another screen. When that screen returns with request code
 * 1000, or when a cancellation succeeds, the page holding that row is fetched again and the
 * matching record is swapped in.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.MyServiceAdapterX
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.entity.MyServicesBean
import com.talvinex.zaishengyunserver.util.LogUtil
import com.talvinex.zaishengyunserver.view.PopupDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 功能说明： 我的服务页面
 */
class MyserviceActivityX : BaseActivity(), OnLoadMoreListener, OnRefreshListener,
    MyServiceAdapterX.OnItemClickListener {
    /**
     * Next page to request; onLoadMore raises it before fetching, a failed load-more lowers it
     * back, and onRefresh resets it to 1.
     */
    var pageIndex = 1 // 页数，用于上拉加载
    var pageSize = 10 // 条数，用于上拉加载
    /**
     * Process id of the record the user last acted on; the in-place update in _fetchData matches
     * fetched records against it, so it must be set before that re-fetch.
     */
    var processId = 0 // 流程ID
    lateinit var list: ArrayList<MyServicesBean.DataBean.RecordsBean> //当前集合
    /**
     * Adapter position of that record; it decides which page is re-fetched and which row is
     * redrawn.
     */
    var currentPosition = 0 // 当前position
    lateinit var bean: MyServicesBean // 服务
    lateinit var backContainer: RelativeLayout
    lateinit var myCertificate: TextView
    lateinit var myRvService: RecyclerView
    lateinit var mSmartRefreshLayout: SmartRefreshLayout // 刷新控制器
    lateinit var myServiceAdapter: MyServiceAdapterX

    /**
     * Position and top offset of the first visible row, written by the scroll listener set up in
     * initListener.
     */
    var lastPosition: Int = 0
    var lastOffset: Int = 0
    lateinit var recyclerViewState: Parcelable

    override fun getLayoutId(): Int = R.layout.activity_myservices

    /**
     * 发起请求，获取服务页面信息数据
     */
    fun _fetchData(loadMore: Boolean, current: Boolean, refresh: Boolean) {
        // Re-fetching picks the page that holds currentPosition, e.g. position 23 with pageSize 10
        // gives 23 / 10 + 1 = page 3; every other call uses pageIndex.
        val requestPage = if (loadMore && current) currentPosition / pageSize + 1 else pageIndex
        MyServicesApi.getMyServicesList(requestPage, pageSize, object : MyServicesApi.Callback {
            override fun onSuccessful(data: String) {
                try {
                    LogUtil.LogAll(data)

                    // A parse failure throws here and is handled by the catch block below.
                    bean = GsonUtils.fromJson(data, MyServicesBean::class.java)
                    Log.e("TAG", "555555555==${bean.data.size}")
                    if (bean.code == 200) {
                        bean.data?.let { iData ->

                            val filterList = { pList: List<MyServicesBean.DataBean.RecordsBean> ->
                                pList.filter {
                                    // single() throws unless exactly one record on the fetched
                                    // page has this process id; the catch block then ends the
                                    // refresh and load-more animations and the list stays as it
                                    // was.
                                    it.processId.toInt() == processId
                                }.single()
                            }
                            iData.records?.let { // records不为空
                                // The branches are tried in order, so any call with loadMore false
                                // rebuilds the list whatever the other flags say; onRefresh
                                // therefore passes loadMore true to reach the refresh branch.
                                when {
                                    !loadMore -> { // 不加载更多
                                        // A new ArrayList is made from the page so later branches
                                        // can clear, add to and set items in the activity's own
                                        // list; those branches then only notify myServiceAdapter,
                                        // which is built here with that list.
                                        this@MyserviceActivityX.list = ArrayList(it)
                                        myServiceAdapter = MyServiceAdapterX(this@MyserviceActivityX, list)
                                        myRvService.layoutManager =
                                            LinearLayoutManager(
                                                this@MyserviceActivityX,
                                                RecyclerView.VERTICAL,
                                                false
                                            )
                                        myServiceAdapter.listener = this@MyserviceActivityX
                                        myRvService.adapter = myServiceAdapter
                                    }
                                    // Re-fetches the page that holds currentPosition, so the edited
                                    // record is matched on its own page.
                                    current -> { // 加载更多并在原来的位置
                                        val bean: MyServicesBean.DataBean.RecordsBean =
                                            filterList(it)
                                        // Every record in the whole list with the same process id
                                        // is replaced by the fresh one, but the redraw is
                                        // requested only at currentPosition.
                                        for (i in 0 until list.size) {
                                            val dataBean = list[i]
                                            if (dataBean.processId.toInt() == processId) {
                                                list[i] = bean
                                                myServiceAdapter.notifyItemChanged(currentPosition)
                                            }
                                        }
                                    }
                                    refresh -> { // 刷新
                                        mSmartRefreshLayout.finishRefresh()
                                        // Refresh always requests page 1 because onRefresh resets
                                        // pageIndex, so the list is replaced rather than extended.
                                        list.clear()
                                        list.addAll(it)
                                        myServiceAdapter.notifyDataSetChanged()
                                    }
                                    else -> { // 加载更多行为
                                        mSmartRefreshLayout.finishLoadMore()
                                        // Adds the page requested with pageIndex after the rows
                                        // already shown.
                                        list.addAll(it)
                                        myServiceAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }

                    } else {
                        // A response code other than 200 leaves the list unchanged.
                        if (loadMore)
                            mSmartRefreshLayout.finishLoadMore()
                    }

                } catch (e: Exception) {
                    // This also catches UninitializedPropertyAccessException when a refresh,
                    // load-more or in-place update arrives before the first load has built list
                    // and myServiceAdapter.
                    Log.e("TAG", "666666666==$e")
                    mSmartRefreshLayout.finishRefresh()
                    if (loadMore)
                        mSmartRefreshLayout.finishLoadMore()
                }
            }

            override fun onFailure(errorMsg: String) {
                mSmartRefreshLayout.finishRefresh()
                // Only a plain load-more moves pageIndex back, so the next pull-up asks for the
                // same page again; e.g. if pageIndex 3 fails it drops to 2, and the next
                // onLoadMore requests 3 again.
                if (loadMore && !current && !refresh) {
                    pageIndex--
                    mSmartRefreshLayout.finishLoadMore()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.white, true)

        // Views must be bound before initListener attaches listeners to them and before the fetch
        // callback uses myRvService.
        setupViews()
        initListener()
        // With all flags false, the first page is loaded and the adapter is created.
        _fetchData(false, false, false)
    }

    fun setupViews() {
        backContainer = findViewById(R.id.fanhui)
        myCertificate = findViewById(R.id.tx_my_certificate)
        myRvService = findViewById(R.id.rv_my_service)
        mSmartRefreshLayout = findViewById(R.id.srl_service_container)

    }

    fun initListener() {
        backContainer.setOnClickListener {
            finish()
        }
        myCertificate.setOnClickListener {
            //前往我的证书
            startActivity(Intent(this, MyCertificateActivity::class.java))
        }
        mSmartRefreshLayout.setOnRefreshListener(this) // 设置刷新控件监听
        mSmartRefreshLayout.setOnLoadMoreListener(this) //设置加载控件监听 加载执行onload

        myRvService.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //获取第一个可见的item的偏移量
                var firstView = recyclerView.layoutManager!!.getChildAt(0)
                // Recorded each time the scroll state changes, such as when a drag or fling starts
                // or stops.
                lastOffset = firstView!!.top
                lastPosition = recyclerView.layoutManager!!.getPosition(firstView)
                Log.d("zsb", "-------------->lastOffset=${lastOffset};lastPosition=${lastPosition}");
            }
        })

    }

    /**
     * 重写加载监听
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the fetch so the request asks for the next page; the failure path in
        // _fetchData undoes this.
        pageIndex++
        _fetchData(true, false, false)
    }

    /**
     * 预约
     */
    override fun makeAppointment(
        businessId: Int?,
        businessProcessId: Int?,
        processId: String?,
        productOrderNo: String?,
        status: Int, position: Int
    ) {
        // Status 1 lets the user choose between booking and uploading an existing report, 5 and 6
        // go straight to the upload screen, and any other status does nothing.
        when (status) { // 流程状态
            1 -> {
                // Position and process id are stored before launching so onActivityResult can
                // re-fetch and update this row; toInt() throws if processId is null or not a
                // number.
                currentPosition = position
                this.processId = processId!!.toInt()
                // 弹出预约对话框
                val dialog = PopupDialog(this, R.layout.item_make_appointment_physical_examination, true)
                val buttonAppointment = dialog.findViewById<Button>(R.id.bt_make_appointment)
                val buttonReport = dialog.findViewById<Button>(R.id.bt_upload_report)
                buttonReport.setOnClickListener {
                    // Request code 1000 makes onActivityResult re-fetch the current page when this
                    // screen returns.
                    startActivityForResult(Intent(this, UploadExistReportActivity::class.java)
                        .putExtra("businessProcessId", businessProcessId)
                        .putExtra("processId", processId)
                        .putExtra("status", status),1000)
                    dialog.dismiss()
                }
                buttonAppointment.setOnClickListener {
                    startActivityForResult(Intent(this, MyServiceMakeAppointmentActivity::class.java)
                        .putExtra("productOrderNo", productOrderNo)
                        .putExtra("processId", processId)
                        .putExtra("businessId", businessId),1000)
                    dialog.dismiss()
                }
                // The dialog is full width and 1000 pixels tall, and with setCancelable(false) it
                // closes only through its buttons.
                dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
                dialog.window!!.setGravity(Gravity.CENTER)
                dialog.setCancelable(false)
                dialog.show()
            }
            5, 6 -> {
                currentPosition = position
                this.processId = processId!!.toInt()
                startActivityForResult(Intent(this, UploadExistReportActivity::class.java)
                    .putExtra("businessProcessId", businessProcessId)
                    .putExtra("processId", processId)
                    .putExtra("status", status),1000)
            }
        }

    }

    /**
     * 预约采样
     */
    override fun makeSamplingAppointment(
        businessProcessId: Int?,
        processId: String?,
        productOrderNo: String?,
        position: Int
    ) {
        currentPosition = position
        this.processId = processId!!.toInt()
        // Uses the same request code 1000, so returning from this screen also refreshes the tapped
        // row.
        startActivityForResult(Intent(this, MyServiceMakeSamplingAppointmentActivity::class.java)
            .putExtra("productOrderNo", productOrderNo)
            .putExtra("processId", processId),1000)
    }

    /**
     * 取消预约
     */
    override fun cancelAppointment(processId: String?, type: Int, position: Int) {
        // 1取消体检预约 2取消采样预约
        val dialog = PopupDialog(this, R.layout.item_cancel_appointment, true)
        val buttonCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        val buttonSure = dialog.findViewById<Button>(R.id.bt_sure)
        val textTitle = dialog.findViewById<TextView>(R.id.tx_title)
        buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Types other than 1 and 2 set no title and no confirm listener, so only the cancel button
        // does anything.
        when (type) {
            1 -> {
                textTitle.text = "是否确认取消当前预约体检时间？"
                buttonSure.setOnClickListener {
                    MyServicesApi.cancelMedicalAppointment(processId!!.toInt(), object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String) {
                            dialog.dismiss()
                            // State is stored only after the server confirms; then the page
                            // holding the row is re-fetched and the record replaced.
                            currentPosition = position
                            this@MyserviceActivityX.processId = processId!!.toInt()
                            _fetchData(true, true, false)
                        }

                        override fun onFailure(errorMsg: String) {
                            // The dialog stays open on failure, so the user can confirm again or
                            // cancel.
                            Toast.makeText(this@MyserviceActivityX, errorMsg, Toast.LENGTH_SHORT).show()
                        }

                    })
                }
            }
            2 -> {
                textTitle.text = "是否确认取消当前预约采样时间？"
                buttonSure.setOnClickListener {
                    MyServicesApi.cancelSamplingAppointment(processId!!.toInt(), object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String) {
                            dialog.dismiss()
                            currentPosition = position
                            this@MyserviceActivityX.processId = processId!!.toInt()
                            _fetchData(true, true, false)
                        }
                        override fun onFailure(errorMsg: String) {
                            Toast.makeText(this@MyserviceActivityX, errorMsg, Toast.LENGTH_SHORT).show()
                        }

                    })
                }
            }
        }
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
        dialog.window!!.setGravity(Gravity.CENTER_VERTICAL)
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen started with 1000 triggers the re-fetch whatever resultCode is; e.g.
        // currentPosition 23 re-fetches page 3 and replaces the matching record.
        if (requestCode == 1000) {
            _fetchData(true, true, false)
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        // loadMore true with refresh true routes to the refresh branch, and current false makes
        // the request use pageIndex, now 1.
        _fetchData(true, false, true)
    }
}
