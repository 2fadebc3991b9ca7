/*
 * Shows the detail screen for one service order. It reads a business id and an image URL from the
 * launching intent, fetches the order detail through MyServicesApi, parses the JSON into
 * MyserviceDetailBean and fills every view from it. The parsed bean is kept in a field and read by
 * the click handlers and by the process-list adapter callbacks this activity implements, which
 * open report, booking, upload and refund screens. Booking, upload and refund screens are started
 * with request code 1000, and onActivityResult refetches on that code, so each return rebuilds the
 * views, the process list and its adapter from a fresh response. The after-sales button is only
 * ever hidden here, never made visible again.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.adapter.GlideLoader
import com.talvinex.zaishengyunserver.adapter.MyServiceDetailProcessListAdapter
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.app.notification.main.ExpressWebActivity
import com.talvinex.zaishengyunserver.app.shopMy.ContactUsActivity
import com.talvinex.zaishengyunserver.entity.MyserviceDetailBean
import com.talvinex.zaishengyunserver.view.PopupDialog

/**
 * Serves as the adapter's OnItemClickListener: setupRecycler assigns adapter.listener = this, so
 * the buttons on each process row call back into the override methods further down.
 */
class MyServiceDetailActivity : BaseActivity(), MyServiceDetailProcessListAdapter.OnItemClickListener {
    /**
     * Defaults to 0 when the extra is missing; it keys the getServiceDetail request and is
     * forwarded to MyServiceUserInfo.
     */
    var businessId = 0
    /**
     * Expand state of the process list, flipped by btDetail; it lives on the activity, so it keeps
     * its value across refetches while the adapter is rebuilt.
     */
    var isDown:Boolean = false
    /**
     * Replaced by a new instance in setupRecycler on every successful fetch.
     */
    lateinit var adapter:MyServiceDetailProcessListAdapter
    lateinit var consignee: TextView
    lateinit var phoneNumber: TextView
    lateinit var address: TextView
    lateinit var shopName: TextView
    lateinit var goodsName: TextView
    lateinit var goodsSku: TextView
    lateinit var currentStatus: TextView
    lateinit var orderNumber: TextView
    lateinit var productNumber: TextView
    lateinit var payTime: TextView
    lateinit var rvProcess: RecyclerView
    /**
     * Four-step refund progress strip; the refund icon, label and line fields below belong to it
     * and are coloured by setupRefund.
     */
    lateinit var tkContainer: LinearLayout
    lateinit var refundImageOne: ImageView
    lateinit var refundOneTextView: TextView
    lateinit var refundImageTwo: ImageView
    lateinit var refundTwoTextView: TextView
    lateinit var refundImageThree: ImageView
    lateinit var refundThreeTextView: TextView
    lateinit var refundImageFour: ImageView
    lateinit var refundFourTextView: TextView
    lateinit var refundLineOne: View
    lateinit var refundLineTwo: View
    lateinit var refundLineTwoTwo: View
    lateinit var refundLineThree: View
    lateinit var refundLineThreeThree: View
    lateinit var refundLineFour: View
    lateinit var refundLineFourFour: View
    lateinit var backContainer: RelativeLayout
    lateinit var productImageView: ImageView
    lateinit var userInfo: TextView
    lateinit var companyService: LinearLayout
    lateinit var afterSales: TextView
    var bId = 0
    var pID:String=""
    lateinit var orderMoney:TextView
    lateinit var orderType:TextView
    /**
     * Image URL from the intent, empty when absent; it is shown before data arrives and forwarded
     * to the refund screen.
     */
    var url:String=""
    lateinit var btDetail:LinearLayout
    lateinit var ivDown:ImageView

    /**
     * Latest parsed response, replaced on each fetch; setupRecycler prepends a summary item to its
     * processList.
     */
    lateinit var bean:MyserviceDetailBean
    override fun getLayoutId(): Int = R.layout.activity_order_details2


    /**
     * The order matters: handleIntent must fill businessId and url before setupViews loads the
     * image and fetchData sends the request, and the views must be bound before listeners are
     * attached or the response is rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentGreenStatusBar(R.color.colorWithRed12, true)
        handleIntent()
        setupViews()
        initListener()
        fetchData()
    }
    fun setupViews(){
        consignee = findViewById(R.id.tx_my_service_addressee)
        phoneNumber = findViewById(R.id.tx_my_service_phone_number)
        address = findViewById(R.id.tx_my_service_address)
        shopName = findViewById(R.id.tx_my_service_shop_name)
        goodsName = findViewById(R.id.tx_my_service_goods_name)
        goodsSku = findViewById(R.id.tx_my_service_goods_sku)
        currentStatus = findViewById(R.id.tx_my_service_current_status)
        orderNumber = findViewById(R.id.tx_my_service_order_number)
        productNumber = findViewById(R.id.tx_my_service_product_number)
        payTime = findViewById(R.id.tx_my_service_pay_time)
        rvProcess = findViewById(R.id.rv_my_service_detail_process)
        tkContainer = findViewById(R.id.ll_tk_container)
        refundImageOne = findViewById(R.id.iv_tuikuan_container_image_1)
        refundImageTwo = findViewById(R.id.iv_tuikuan_container_image_2)
        refundImageThree = findViewById(R.id.iv_tuikuan_container_image_3)
        refundImageFour = findViewById(R.id.iv_tuikuan_container_image_4)
        refundLineOne = findViewById(R.id.v_tuikuan_container_line_1)
        refundLineTwo = findViewById(R.id.v_tuikuan_container_line_2)
        refundLineTwoTwo = findViewById(R.id.v_tuikuan_container_line_2_1)
        refundLineThree = findViewById(R.id.v_tuikuan_container_line_3)
        refundLineThreeThree = findViewById(R.id.v_tuikuan_container_line_3_1)
        refundLineFour = findViewById(R.id.v_tuikuan_container_line_4)
        refundLineFourFour = findViewById(R.id.v_tuikuan_container_line_4_1)
        refundOneTextView = findViewById(R.id.tv_tuikuan_container_1)
        refundTwoTextView = findViewById(R.id.tv_tuikuan_container_2)
        refundThreeTextView = findViewById(R.id.tv_tuikuan_container_3)
        refundFourTextView = findViewById(R.id.tv_tuikuan_container_4)
        backContainer = findViewById(R.id.rl_back_container)
        productImageView = findViewById(R.id.iv_product_img)
        userInfo = findViewById(R.id.tx_user_info)
        // Loads the intent's image straight away; handleViews later reloads the same view from
        // bean.data.imageUrl.
        GlideLoader.laodImageRound(this, productImageView, url);
        companyService = findViewById(R.id.tx_contact_company)
        afterSales = findViewById(R.id.tx_after_sales)
        orderMoney = findViewById(R.id.tx_order_money);
        orderType = findViewById(R.id.tx_order_type);
        btDetail=findViewById(R.id.btDetail)
        ivDown=findViewById(R.id.ivDown)
    }
    fun handle(){
    }
    fun initListener(){
        backContainer.setOnClickListener {
            this.finish()
        }
        // Click handlers read bean, which is set only after fetchData has parsed a response at
        // least once, so until then they ignore taps.
        userInfo.setOnClickListener {
            if (!::bean.isInitialized) return@setOnClickListener
            // Index 1 is the first step from the server, because setupRecycler has already
            // inserted the summary item at index 0.
            startActivity(
                Intent(this@MyServiceDetailActivity, MyServiceUserInfo::class.java)
                    .putExtra("productOrderNo", bean.data.productOrderNo)
                    .putExtra("businessId", businessId)
                    .putExtra("businessProcessId", bean.data.processList[1].businessProcessId)
            )
        }
        // Needs no order data, so unlike the other handlers it works before the first response
        // arrives.
        companyService.setOnClickListener {
            startActivity(Intent(this@MyServiceDetailActivity,ContactUsActivity::class.java))
        }
        afterSales.setOnClickListener {
            if (!::bean.isInitialized) return@setOnClickListener
            // Statuses 40 to 42 are those for which setupRefund relabels this button as a revoke
            // action, so a tap offers to withdraw the pending refund instead of opening a new
            // request.
            if (bean.data.orderProductStatus == 40 || bean.data.orderProductStatus == 41 || bean.data.orderProductStatus == 42) {
                val cancel:PopupDialog = PopupDialog(this,R.layout.item_cancel_refund,true)
                val btnCancel:Button = cancel.findViewById(R.id.btn_cancel)
                val btnSure:Button = cancel.findViewById(R.id.bt_sure)
                btnCancel.setOnClickListener {
                    cancel.dismiss()
                }
                btnSure.setOnClickListener {
                    Log.d("zsb","-------------->bean.data.productOrderNo="+bean.data.productOrderNo)
                    // On success the dialog closes and fetchData reloads, so the refund strip and
                    // button label follow the new status.
                    MyServicesApi.cancelRefund(bean.data.productOrderNo, object : MyServicesApi.Callback {
                        override fun onSuccessful(data: String?) {
                            Log.d("zsb","-------------->data="+data)
                            cancel.dismiss()
                            fetchData()
                        }

                        override fun onFailure(errorMsg: String?) {

                        }

                    })
                }
                // Full width, 1000 pixels high, and not cancelable, so only its two buttons close
                // it.
                cancel.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
                cancel.window!!.setGravity(Gravity.CENTER_VERTICAL)
                cancel.setCancelable(false)
                cancel.show()
            }else{
                // Any other status opens the refund request screen with request code 1000, so
                // returning refetches. The sku is the already formatted goodsSku text, and price
                // is passed on from this activity's own intent.
                startActivityForResult(Intent(this@MyServiceDetailActivity, MyServiceRefundActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("shopName",bean.data.shopName)
                    .putExtra("goodsName",bean.data.productName)
                    .putExtra("sku", goodsSku.text)
                    .putExtra("price",intent.getStringExtra("price"))
                    .putExtra("productOrderNo",bean.data.productOrderNo),1000)
            }

        }
    }
    /**
     * Missing string extras leave url and pID as empty strings; bId defaults to -1 and businessId
     * to 0.
     */
    fun handleIntent(){
        businessId = intent.getIntExtra("businessId",0)
        if (intent.getStringExtra("url")!=null){
            url = intent.getStringExtra("url")!!
        }
        bId = intent.getIntExtra("businessProcessId",-1)
        if (intent.getStringExtra("processId")!=null){
            pID = intent.getStringExtra("processId")!!
        }
    }
    /**
     * Each successful call replaces bean and redraws the screen. If parsing throws, the exception
     * is swallowed and the old bean and views stay. If rendering throws part way, bean is already
     * new but the views are only partly updated.
     */
    fun fetchData(){
        MyServicesApi.getServiceDetail(businessId,object : MyServicesApi.Callback{
            override fun onSuccessful(data: String?) {
                try {
                    Log.e("TAG","2222=="+data)
                    bean = GsonUtils.fromJson<MyserviceDetailBean>(data,MyserviceDetailBean::class.java)
                    handleViews(bean)
                }catch (e:Exception){}
            }

            override fun onFailure(errorMsg: String?) {
                TODO("Not yet implemented")
            }

        })
    }
    /**
     * Fills the views from one response. setupRecycler runs before the address loop at the end, so
     * that loop walks processList with the summary item already prepended.
     */
    fun handleViews(bean: MyserviceDetailBean){
        GlideLoader.laodImageRound(this, productImageView, bean.data.imageUrl)
        consignee.text = bean.data.consignee
        // A null amount leaves the text from the layout or from the previous fetch.
        if (bean.data.orderAmount!=null){
            orderMoney.text = "￥"+bean.data.orderAmount
        }

        phoneNumber.text = bean.data.receivingPhone
        shopName.text= bean.data.shopName
        goodsName.text = bean.data.productName
        val list = bean.data.spescValue
        // Shows the first spec value after a storage-period label; a null or empty list leaves
        // goodsSku unchanged, which also changes the sku sent to the refund screen.
        if (list!=null&&list.size>0){
            goodsSku.text = "存储年限：${list[0]}"
        }
        setupRecycler(bean)
        handleProcessType(bean.data.processType,bean)
        orderNumber.text= bean.data.orderNo
        productNumber.text= bean.data.productOrderNo
        payTime.text= bean.data.payTime
        setupRefund(bean)
        handleOrderStatus(bean)
        // Later matches overwrite earlier ones, so the last step with processStatus 2 and a
        // non-null customer name sets the institution line. The prepended summary item has
        // processStatus -1 and never matches. If no step matches, address keeps its previous text.
        for (i in 0..bean.data.processList.size-1){
            if (bean.data.processList[i].processStatus == 2 && bean.data.processList[i].customerName != null){
                address.text = "检测机构："+bean.data.processList[i].customerName

            }
        }
    }


    /**
     * Only the payment label is set here: pay types 10 and 11 get one label, and any other value
     * gets the other.
     */
    fun handleOrderStatus(bean: MyserviceDetailBean) {
        val type = bean.data.processType
        val status = bean.data.businessStatus

        if(bean.data.orderPayType==10||bean.data.orderPayType==11){
            orderType.text="微信支付"
        }else{
            orderType.text="支付宝支付"
        }
    }

    /**
     * Builds a new adapter over the response's own processList, changing that list in place.
     */
    fun setupRecycler(bean: MyserviceDetailBean) {
        val list = bean.data.processList
        // Summary entry shown ahead of the actual process steps
        val signItem = MyserviceDetailBean.DataDTO.ProcessListDTO()
        // Setting -1 in both fields keeps this row apart from real steps; the handleViews address
        // loop skips it because its processStatus is not 2.
        signItem.processType = -1
        signItem.processStatus = -1
        signItem.finishTime = bean.data.completeTime
        signItem.customerName = bean.data.productName
        signItem.pdf=bean.data.viewpdfUrl
        // Inserting at 0 shifts every real step up by one. Each fetch parses a fresh list, so
        // repeated refetches never stack several summary items.
        list.add(0,signItem)
        adapter = MyServiceDetailProcessListAdapter(this,list)
        // Passes the order-level processType and status to the adapter alongside the per-row data.
        adapter.pSPair = Pair(bean.data.processType,bean.data.status)
        adapter.listener = this
        rvProcess.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvProcess.adapter = adapter

        // The listener is reassigned on each fetch, so it always drives the current adapter.
        // Example: with isDown false, a tap shows ic_up, sets isDown true and calls
        // setDownSize(true); the next tap shows ic_down and sends false.
        btDetail.setOnClickListener {
            if (isDown){

                ivDown.setImageDrawable(ContextCompat.getDrawable(this@MyServiceDetailActivity, R.drawable.ic_down))
            }else{
                ivDown.setImageDrawable(ContextCompat.getDrawable(this@MyServiceDetailActivity, R.drawable.ic_up))
            }
            isDown = !isDown
            adapter.setDownSize(isDown)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Drives both the refund strip and the after-sales button label from orderProductStatus.
     */
    fun setupRefund(bean:MyserviceDetailBean){
        val refundStatus : Int = bean.data.getOrderProductStatus()
        // Any status outside 40..43 hides the whole strip.
        if (refundStatus<40|| refundStatus>43){
            this@MyServiceDetailActivity.tkContainer.visibility = View.GONE
        }else{
            tkContainer.visibility = View.VISIBLE
            // Steps light up cumulatively. Status 41 runs i = 0, 1: the first two icons are
            // checked and the first connector is coloured. Status 43 runs all four.
            for (i in 0..refundStatus-40){
                when(i){
                    0->{
                        refundOneSelected()
                    }
                    1->{
                        refundTwoSelected()
                    }
                    2->{
                        refundThreeSelected()
                    }
                    3->{
                        refundFourSelected()
                    }
                }
            }
        }
        // While a refund is pending (40 to 42) the button offers to revoke it. Status 43 hides the
        // button. Every other status labels it as an after-sales request.
        if (refundStatus==40||refundStatus==41 || refundStatus ==42){
            afterSales.text = "撤销退款申请"
        }else if (refundStatus == 43){
            handleAfterSaleButtonStatus(false)
        }else{
            afterSales.text = "申请售后"
        }

    }
    /**
     * Each step helper colours its own icon and label plus the connector lines leading into it;
     * setupRefund calls them in ascending order.
     */
    fun refundOneSelected(){
        refundImageOne.setImageDrawable(resources.getDrawable(R.drawable.icon_state_check))
        refundOneTextView.setTextColor(resources.getColor(R.color.line_orange))
    }
    fun refundTwoSelected(){
        refundLineOne.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundImageTwo.setImageDrawable(resources.getDrawable(R.drawable.icon_state_check))
        refundTwoTextView.setTextColor(resources.getColor(R.color.line_orange))
    }
    fun refundThreeSelected(){
        refundLineTwo.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundLineTwoTwo.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundImageThree.setImageDrawable(resources.getDrawable(R.drawable.icon_state_check))
        refundThreeTextView.setTextColor(resources.getColor(R.color.line_orange))
    }
    fun refundFourSelected(){
        refundLineThree.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundLineThreeThree.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundImageFour.setImageDrawable(resources.getDrawable(R.drawable.icon_state_check))
        refundLineFour.setBackgroundColor(resources.getColor(R.color.line_orange))
        refundFourTextView.setTextColor(resources.getColor(R.color.line_orange))
    }

    /**
     * Sets the status line in two passes. First it picks text from processType, where types 1 and
     * 2 defer to the sub-status tables below. Then businessStatus 2, 3 or 4 overwrites that text,
     * so a finished, suspended or refunded order shows that state whatever its process type.
     */
    fun handleProcessType(type:Int?,bean: MyserviceDetailBean){
        when(type){
            1->{
                handleBodyCheck(bean.data.status)
            }
            2->{
                handleSampling(bean.data.status)
            }
            3->{
                currentStatus.text = "制备中"
                // Process type 3 also hides the after-sales button.
                handleAfterSaleButtonStatus(false)
            }
            4->{
                currentStatus.text = "检测中"
            }
            5->{
                currentStatus.text = "细胞编码中"
            }
            6->{
                currentStatus.text = "运输中"
            }
            7->{
                currentStatus.text = "入库中"
            }
            8->{
                currentStatus.text = "证书"
            }
            9->{
                currentStatus.text = "回访"
            }
            else->{
                // Any other type, null included, shows an unknown-status label followed by the raw
                // value.
                currentStatus.text = "未知状态:$type"
            }
        }
        val status =  bean.data.businessStatus
        when(status){
            2->{
                // A finished business also hides the after-sales button.
                handleAfterSaleButtonStatus(false)
                currentStatus.text = "已完成"
            }
            3->{
                currentStatus.text = "已挂起"
            }
            4->{
                currentStatus.text = "已退款"
            }
        }
    }
    /**
     * Sub-statuses for process type 1. Values outside 1 to 10 leave currentStatus with the
     * layout's text or the text from the previous fetch.
     */
    fun handleBodyCheck(status:Int){
        when(status){
            1->{
                currentStatus.text = "待预约体检"
            }
            2->{
                currentStatus.text = "已预约体检"
            }
            3->{
                currentStatus.text = "供应商已拒绝"
            }
            4->{
                currentStatus.text = "待供应商确认体检"
            }
            5->{
                currentStatus.text = "待体检"
            }
            6->{
                currentStatus.text = "已体检"
            }
            7->{
                currentStatus.text = "待预约采样"
            }
            8->{
                currentStatus.text = "已退款"
            }
            9->{
                currentStatus.text = "已挂起"
            }
            10->{
                currentStatus.text = "已完成"
            }
        }
    }
    /**
     * Sub-statuses for process type 2. Values outside 1 to 9 leave the text unchanged, and 5 and 6
     * share one label.
     */
    fun handleSampling(status:Int){
        when(status){
            1->{
                currentStatus.text = "待预约采样"
            }
            2->{
                currentStatus.text = "已预约采样"
            }
            3->{
                currentStatus.text = "供应商已拒绝"
            }
            4->{
                currentStatus.text = "待供应商确认"
            }
            5, 6 ->{
                currentStatus.text = "待采样"
            }
            7->{
                currentStatus.text = "待制备"
                // Status 7 also hides the after-sales button.
                handleAfterSaleButtonStatus(false)
            }
            8->{
                currentStatus.text = "已退款"
            }
            9->{
                currentStatus.text = "已挂起"
            }
        }
    }

    /**
     * Forwards the row's values unchanged. It uses startActivity without a request code, so
     * returning from the report screen does not refetch.
     */
    override fun getReport(id: Int, processId: String, status: Int, position: Int,processType:Int) {
        startActivity(
            Intent(this@MyServiceDetailActivity,MyServiceItemGetReportActivity::class.java)
                .putExtra("businessProcessId",id)
                .putExtra("processId",processId)
                .putExtra("status",status)
                .putExtra("position",position)
                .putExtra("processType",processType)
        )
    }

    /**
     * Branches on status and on whether the row is the current step. For a non-current row, status
     * 1 or 3 opens a dialog to either book or upload an existing report; for the current row only
     * status 1 does. Status 5 or 6 goes straight to the upload screen in both branches, and any
     * other status does nothing.
     */
    override fun makeAppointment(
        businessProcessId: Int?,
        processId: String?,
        status: Int,
        current: Boolean
    ) {
        Log.e("TAG","77777777")
        if (!current){
            when(status){
                1, 3->{
                    // Each dialog button launches its screen with request code 1000 and then
                    // dismisses the dialog, which is otherwise not cancelable.
                    val makeAppointmentDialog:PopupDialog = PopupDialog(this,R.layout.item_make_appointment_physical_examination,true)
                    val makeAppointment: Button = makeAppointmentDialog.findViewById(R.id.bt_make_appointment)
                    val uploadReport:Button = makeAppointmentDialog.findViewById(R.id.bt_upload_report)
                    uploadReport.setOnClickListener {
                        startActivityForResult(
                            Intent(this@MyServiceDetailActivity,UploadExistReportActivity::class.java)
                                .putExtra("businessProcessId",businessProcessId)
                                .putExtra("processId",processId)
                                .putExtra("status",status),1000)
                        makeAppointmentDialog.dismiss()
                    }
                    makeAppointment.setOnClickListener {
                        Log.d("zsb","------------------------->onclick:processId="+processId)
                        // The booking screen is keyed by the order's productOrderNo and this row's
                        // processId.
                        startActivityForResult(
                            Intent(this@MyServiceDetailActivity, MyServiceMakeAppointmentActivity::class.java)
                                .putExtra("productOrderNo",bean.data.productOrderNo)
                                .putExtra("processId",processId),1000)
                        makeAppointmentDialog.dismiss()
                    }
                    makeAppointmentDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
                    makeAppointmentDialog.window!!.setGravity(Gravity.CENTER)
                    makeAppointmentDialog.setCancelable(false)
                    makeAppointmentDialog.show()
                }
                5,6->{
                    startActivityForResult(
                        Intent(this@MyServiceDetailActivity,UploadExistReportActivity::class.java)
                            .putExtra("businessProcessId",businessProcessId)
                            .putExtra("processId",processId)
                            .putExtra("status",status),1000)
                }
            }
        }else{
            // Same as above, except status 3 is not handled for the current row.
            when(status){
                1->{
                    val makeAppointmentDialog:PopupDialog = PopupDialog(this,R.layout.item_make_appointment_physical_examination,true)
                    val makeAppointment: Button = makeAppointmentDialog.findViewById(R.id.bt_make_appointment)
                    val uploadReport:Button = makeAppointmentDialog.findViewById(R.id.bt_upload_report)
                    uploadReport.setOnClickListener {
                        startActivityForResult(
                            Intent(this@MyServiceDetailActivity,UploadExistReportActivity::class.java)
                                .putExtra("businessProcessId",businessProcessId)
                                .putExtra("processId",processId)
                                .putExtra("status",status),1000)
                        makeAppointmentDialog.dismiss()
                    }
                    Log.d("zsb","")
                    makeAppointment.setOnClickListener {
                        startActivityForResult(
                            Intent(this@MyServiceDetailActivity, MyServiceMakeAppointmentActivity::class.java)
                                .putExtra("productOrderNo",bean.data.productOrderNo)
                                .putExtra("processId",processId),1000)
                        makeAppointmentDialog.dismiss()
                    }
                    makeAppointmentDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
                    makeAppointmentDialog.window!!.setGravity(Gravity.CENTER)
                    makeAppointmentDialog.setCancelable(false)
                    makeAppointmentDialog.show()
                }
                5,6->{
                    startActivityForResult(
                        Intent(this@MyServiceDetailActivity,UploadExistReportActivity::class.java)
                            .putExtra("businessProcessId",businessProcessId)
                            .putExtra("processId",processId)
                            .putExtra("status",status),1000)
                }
            }
        }

    }

    /**
     * Opens the sampling booking screen for the order and this step whatever the value of current;
     * request code 1000 triggers a refetch on return.
     */
    override fun makeSamplingAppointment(
        businessProcessId: Int?,
        processId: String?,
        current: Boolean
    ) {
        Log.e("TAG","0987654321==businessProcessId=="+businessProcessId+"processId=="+processId)
        startActivityForResult(Intent(this@MyServiceDetailActivity, MyServiceMakeSamplingAppointmentActivity::class.java)
            .putExtra("productOrderNo",bean.data.productOrderNo)
            .putExtra("processId",processId),1000)

    }

    /**
     * Type 1 cancels a medical appointment and type 2 a sampling appointment, each with its own
     * title and confirm action. processId must be non-null and a decimal integer for the confirm
     * tap to reach the API. For any other type the confirm button gets no listener, so only the
     * cancel button closes this non-cancelable dialog.
     */
    override fun cancelAppointment(processId: String?, type: Int, current: Boolean) {
        val cancel:PopupDialog = PopupDialog(this,R.layout.item_cancel_appointment,true)
        val btnCancel:Button = cancel.findViewById(R.id.btn_cancel)
        val btnSure:Button = cancel.findViewById(R.id.bt_sure)
        val title :TextView = cancel.findViewById(R.id.tx_title)
        btnCancel.setOnClickListener {
            cancel.dismiss()
        }

        if (type==1){
            title.text = "是否确认取消当前预约体检时间？"
            btnSure.setOnClickListener {
                // On success the dialog closes and fetchData reloads, so the row shows its new
                // state.
                MyServicesApi.cancelMedicalAppointment(processId!!.toInt(), object : MyServicesApi.Callback{
                    override fun onSuccessful(data: String?) {
                        cancel.dismiss()
                        fetchData()
                    }
                    override fun onFailure(errorMsg: String?) {
                        TODO("Not yet implemented")
                    }

                })
            }
            
        }else if (type==2){
            title.text = "是否确认取消当前预约采样时间？"
            btnSure.setOnClickListener {
                MyServicesApi.cancelSamplingAppointment(processId!!.toInt(), object : MyServicesApi.Callback{
                    override fun onSuccessful(data: String?) {
                        cancel.dismiss()
                        fetchData()
                    }
                    override fun onFailure(errorMsg: String?) {
                        TODO("Not yet implemented")
                    }

                })
            }

        }
        cancel.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,1000)
        cancel.window!!.setGravity(Gravity.CENTER_VERTICAL)
        cancel.setCancelable(false)
        cancel.show()
    }

    /**
     * Opens the delivery tracking web screen for the order number; returning does not refetch.
     */
    override fun getExpress() {
        startActivity(Intent(this@MyServiceDetailActivity,ExpressWebActivity::class.java)
            .putExtra("orderNo",bean.data.orderNo))


    }
    /**
     * Only hides: passing true leaves visibility as it is, so once hidden the button stays gone
     * for the life of the activity. Besides the calls in this class, the adapter can call it
     * through the listener interface.
     */
    override fun handleAfterSaleButtonStatus(visible:Boolean){
        if (!visible){
            afterSales.visibility = View.GONE
        }
    }

    /**
     * Every screen started for a result here uses request code 1000, and the refetch runs whatever
     * resultCode is, so even a cancelled booking or refund reloads the detail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("zsb","------------->onActivityResult requestCode="+requestCode)
        if (requestCode==1000){
            fetchData()
        }
    }
}
