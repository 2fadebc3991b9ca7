/*
 * Backs a RecyclerView timeline of service process steps, with one row per entry of processList,
 * collapsed to at most two rows until setDownSize(true) is called. Each bind runs setDefault,
 * handleTitle, handleRightStatus, handleTitleAndTime and handleRightClick in that order, so later
 * steps overwrite the icon, button text, colours and visibility set by earlier ones. Row labels
 * come from each entry's processType and processStatus, while the shared pSPair (parent process
 * type, parent status) decides the booking and sampling buttons. Clicks are chosen by adapter
 * position, not by processType, and apart from the agreement and certificate screens they are
 * handed to the optional OnItemClickListener.
 */
package com.talvinex.zaishengyunserver.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.app.Cells.CertificateInfoActivity
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity
import com.talvinex.zaishengyunserver.entity.MyserviceDetailBean

/**
 * The adapter holds mutable state shared across rows: pSPair, isDown and visitDone. Bind order
 * therefore matters, because one row's bind can change what another row's click does.
 */
class MyServiceDetailProcessListAdapter :RecyclerView.Adapter<MyServiceDetailProcessListAdapter.ViewHolder>{
    lateinit var context: Context
    lateinit var processList: List<MyserviceDetailBean.DataDTO.ProcessListDTO>
    /**
     * Every listener call goes through the safe-call operator, so with no listener set, only the
     * agreement row (position 0) and the certificate row (position 8) react to clicks, because
     * they start activities directly.
     */
    var listener:OnItemClickListener?=null
    /**
     * Written only in handleTitle, when a row with processType 9 and processStatus 2 is bound.
     * Read by the position-2 click when the parent status is 0. Nothing in this class sets it back
     * to false, so once true it stays true for the adapter's lifetime.
     */
    var visitDone = false
    /**
     * When false, getItemCount caps the list at two rows. Changing it through setDownSize does not
     * notify the RecyclerView, so the caller has to trigger a refresh for the new row count to
     * show.
     */
    private var isDown = false

     constructor(context: Context,processList: List<MyserviceDetailBean.DataDTO.ProcessListDTO>) : super() {
         this.context = context
         this.processList = processList
     }

    /**
     * Views are recycled, so every field here is rewritten on each bind rather than set once per
     * item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var title:TextView // 详情状态
        lateinit var currentButtonStatus:TextView // 对应详情状态动作状态
        lateinit var rightCurrentStatus:TextView
        lateinit var viewLine:View
        lateinit var headerImg:ImageView

        lateinit var createTime:TextView
        lateinit var express:TextView
        init {
            title = itemView.findViewById(R.id.tx_my_service_detail_item_title)
            currentButtonStatus = itemView.findViewById(R.id.tx_my_service_detail_button_status)
            rightCurrentStatus = itemView.findViewById(R.id.tx_my_service_item_current_status)
            viewLine = itemView.findViewById(R.id.view_my_service_indicator_line)
            headerImg = itemView.findViewById(R.id.iv_my_service_detail_content)
            createTime = itemView.findViewById(R.id.tx_my_service_item_create_time)
            express = itemView.findViewById(R.id.tx_my_service_express)
        }
        /**
         * These property initializers run after the init block above because Kotlin runs
         * initializers and init blocks in declaration order. Declared earlier, they would read
         * currentButtonStatus before it is assigned and throw. They keep the inflated layout's own
         * button look so handleRightStatus can restore it on a recycled view.
         */
        val defaultButtonBackground: Drawable? = currentButtonStatus.background
        val defaultButtonTextColors: ColorStateList = currentButtonStatus.textColors
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against parent with attachToRoot false lets the row's layout params resolve
        // while RecyclerView stays in charge of adding the view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_orderdetail_line2, parent, false)
        return ViewHolder(view)
    }

    /**
     * Being lateinit, this must be assigned before the first bind or click. Reading it earlier
     * throws UninitializedPropertyAccessException. Every reader maps a null half to 0.
     */
    lateinit var pSPair:Pair<Int?,Int?> // first: 父级流程类型, second: 父级状态
    /**
     * handleTitle sets the default button text and makes the button visible. handleRightStatus
     * then may override that text or hide the button for the booking and sampling rows. Swapping
     * these two calls would let the generic labels overwrite the status-specific ones.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        setDefault(holder,position)
        handleTitle(holder,position)
        handleRightStatus(holder,position)
        handleTitleAndTime(holder,position)
        handleRightClick(holder,position)
    }

    /**
     * 右边点击事件
     */
    fun handleRightClick(holder: ViewHolder, position: Int) {
        // The listener captures the bind-time position, but it reads pSPair and visitDone when the
        // click happens, so it uses their current values.
        holder.currentButtonStatus.setOnClickListener {
            // Branches follow the row index, not the row's processType. A row at position 9 or
            // higher has no branch here, so its button does nothing.
            when (position) { // 处理不同详情的点击事件
                0 ->{ // 协议
                    // 跳转查看协议
                    var pDF = processList[position].pdf
                    Log.d("zsb","--------->pdf=$pDF")

                    // The PDF address is passed as the "url" extra without any check, so a null
                    // pdf reaches the web view activity as a missing extra.
                    context.startActivity(Intent(context,RubikscubeWebViewActivity::class.java).apply {
                        putExtra("Title","查看协议")
                        putExtra("url",pDF)
                    })
                }
                1 ->{
                    // Example: pSPair (1, 2) on a row with processType 1 reaches
                    // cancelAppointment(processId, 1, false). pSPair (1, 4) or (1, 99) matches no
                    // branch and returns without any call.
                    val parentStatus = pSPair.first?:0
                    val status = pSPair.second?:0
                    // Statuses 1, 3, 5 and 6 all book with current false, 7 opens the report, and
                    // 2 cancels.
                    if (parentStatus ==1 && processList[position].processType == 1) {  // 体检种类且体检入口
                        when(status){
                            1 ->{ listener?.makeAppointment(processList[position].businessProcessId,processList[position].processId,status,false) } // 预约
                            3->{ listener?.makeAppointment(processList[position].businessProcessId,processList[position].processId,status,false) } // 预约
                            5->{ listener?.makeAppointment(processList[position].businessProcessId,processList[position].processId,status,false) } // 预约
                            6 ->{ listener?.makeAppointment(processList[position].businessProcessId,processList[position].processId,status,false) } // 预约
                            7 -> { listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus) }
                            2->  { listener?.cancelAppointment(processList[position].processId,parentStatus,false) }
                        }
                        // Returning here keeps the generic getReport below from also firing for
                        // the booking row.
                        return@setOnClickListener
                    }
                    // 详情按钮
                    listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus)
                }

                2->{ // 采样
                    val parentStatus = pSPair.first?:0
                    val status = pSPair.second?:0
                    // Statuses 1, 3 and 8 book a sampling slot, and 2, 4 and 5 cancel with current
                    // set to true. Statuses 6, 7 and 9 open the report. Anything else does nothing.
                    if (parentStatus ==2 && processList[position].processType == 2) { // 采样
                        when(status){
                            1->{ listener?.makeSamplingAppointment(processList[position].businessProcessId,processList[position].processId,false) }
                            2->{ listener?.cancelAppointment(processList[position].processId,parentStatus,true) }
                            3, 8 ->{ listener?.makeSamplingAppointment(processList[position].businessProcessId,processList[position].processId,false) }
                            4 -> { listener?.cancelAppointment(processList[position].processId,parentStatus,true) }
                            5->{ listener?.cancelAppointment(processList[position].processId,parentStatus,true) }
                            6,7,9 -> { listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus) }
                        }
                        return@setOnClickListener
                    }else if (parentStatus > 2) { // 采样之后
                        listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus)
                        return@setOnClickListener
                    }else if (parentStatus == 0 && visitDone){ // 回访已经完成
                        listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus)
                    }
                    return@setOnClickListener
                }

                // The certificate code is sent without checks, and this happens whatever the
                // certificate row's processStatus is.
                8->{
                    // 跳转至证书
                    context.startActivity(Intent(context,CertificateInfoActivity::class.java).putExtra("CertificateCode",processList[position].certificateCode))
                }

                in 3..7 ->{ // 制备,检测,运输，编码,入库
                    val parentStatus = pSPair.first?:0
                    val status = pSPair.second?:0
                    // Rows at positions 3 to 7 open a report only when their own processStatus is
                    // 2. Every other value, including null, leaves the click without effect.
                    if (processList[position].processStatus != null && processList[position].processStatus==2){
                        // 已完成时才能查看报告
                        listener?.getReport(processList[position].businessProcessId,processList[position].processId,status,position,parentStatus)
                    }
                }
            }
        }

        // The express text is visible only for a processType-8 row whose processStatus is 2 (set
        // in handleTitle), so this click can only come from there.
        holder.express.setOnClickListener {
            listener?.getExpress()
        }
    }

    /**
     * Example: with 9 entries the list shows 2 rows collapsed and 9 expanded. With 1 entry it
     * shows 1 row either way.
     */
    override fun getItemCount(): Int { return if (!isDown) minOf(2, processList.size) else processList.size }

    /**
     * 是否展开
     */
    fun setDownSize(isDown: Boolean) {
        // Only stores the flag. The caller must call a notify method for getItemCount to be
        // queried again.
        this.isDown = isDown
    }

    /**
     * 处理完成时间
     */
    fun handleTitleAndTime(holder: ViewHolder, position: Int) {
        val title = processList[position].customerName
        // A null finish time becomes an empty string, so a recycled row does not keep the previous
        // item's time.
        val finishTime = processList[position].finishTime?:""
        holder.createTime.text = finishTime
    }

    /**
     * 重置默认加载
     */
    fun setDefault(holder: ViewHolder, position: Int) {
        // Resets the icon and connector line that setImageSelected may have changed on a recycled
        // view. Positions 0 to 8 reset both, position 9 resets only the icon, and positions from
        // 10 up are left untouched.
        when(position) {
            0 -> {
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)

            }
            1 -> {
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)
            }
            2->{
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)
            }
            3 -> {
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)
            }
            4 -> { holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)}
            5 -> { holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)}
            6 -> { holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))
                holder.viewLine.setBackgroundResource(R.drawable.ic_line2)}
            7 -> { holder.viewLine.setBackgroundResource(R.drawable.ic_line2)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle))}
            8 -> { holder.viewLine.setBackgroundResource(R.drawable.ic_line2)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle)) }
            // Position 9 gets no line reset, to match setImageSelected, which never changes the
            // line at that position.
            9->{  holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_down_circle)) }
        }
    }

    fun setImageSelected(holder: ViewHolder, position: Int) {
        // Called from handleRightStatus for processStatus 1, -1, 2 and 3 to mark a step as
        // reached. As in setDefault, the switch is on position, and positions above 9 get no
        // change.
        when(position) {
            0 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))
            }
            1 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))
            }
            2->{
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))
            }
            3 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))}
            4 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))}
            5 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))}
            6 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))}
            7 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))}
            8 -> {
                holder.viewLine.setBackgroundResource(R.drawable.ic_line)
                holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2)) }
            9-> holder.headerImg.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_state_check2))
        }
    }

    /**
     * 处理右侧状态
     */
    fun handleRightStatus(holder: ViewHolder, position: Int) {
        val pStatus = processList[position].processStatus
         val parentStatus = pSPair.first?:0
        val status = pSPair.second?:0
        // Colours and background are restored before the status switch, so a recycled row does not
        // keep the highlight from an earlier item.
        holder.rightCurrentStatus.setTextColor(context.resources.getColor(R.color.colorff666666))
        holder.currentButtonStatus.background = holder.defaultButtonBackground
        holder.currentButtonStatus.setTextColor(holder.defaultButtonTextColors)
        // A processStatus of null, or any value not listed below, leaves rightCurrentStatus with
        // whatever text the view already holds and keeps the default icon.
        when(pStatus){
            0 ->{ holder.rightCurrentStatus.text = "未开始" } // 未开始
            1 ->{ holder.rightCurrentStatus.text = "进行中"
                setImageSelected(holder, position)
                holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D7AD6))
                holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_item_service)
            } // 进行中
            -1 -> { holder.rightCurrentStatus.text = "已签署协议"
                holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D2129))
                holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_cancel_pay)
                setImageSelected(holder, position)
            }
            // For statuses 2 and 3 the right-hand label shows the entry's customerName instead of
            // a fixed status word.
            2 -> { holder.rightCurrentStatus.text = processList[position].customerName // 完成
                holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D2129))
                holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_cancel_pay)

                setImageSelected(holder, position)}
            3 ->{ holder.rightCurrentStatus.text = processList[position].customerName
                holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D7AD6))
                holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_item_service)
                setImageSelected(holder, position)
            }
        }

        Log.d("zsb","----------->processType parent:$parentStatus;status parent=$status")

        // 体检和采样入口按父级状态显示按钮
        if (parentStatus ==1 && processList[position].processType == 1) { pBodyCheckStatus(status,holder,position);return }
        // Example: pSPair (2, 6) on a row with processType 2 relabels the row by the parent status
        // 6, whatever its own processStatus.
        if (parentStatus ==2 && processList[position].processType == 2) pSampling(status,holder,position)
    }

    /** 体检状态
     */
    fun pBodyCheckStatus(status: Int,holder: ViewHolder, position: Int) {
        // The button is made visible again first, because status 99 hides it and the view may be
        // reused for another status.
        holder.currentButtonStatus.visibility=View.VISIBLE
        holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_item_service)
        holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D7AD6))
        // Statuses not listed keep the button text "体检报告" from handleTitle. Status 4 gets a label
        // here, but the position-1 click has no branch for it.
        when(status) {
            99 ->{ holder.rightCurrentStatus.text = "已挂起"
                holder.currentButtonStatus.visibility=View.GONE
            }//99挂起
            1 -> { holder.rightCurrentStatus.text = "待预约体检"
                holder.currentButtonStatus.text = "预约体检" }//等待预约  status=1
            2 -> { holder.rightCurrentStatus.text = "已预约"
                holder.currentButtonStatus.text = "取消预约" } // 已预约
            3 -> { holder.rightCurrentStatus.text = "供应商已拒绝"
                holder.currentButtonStatus.text = "预约体检" } // 供应商已拒绝
            4 -> { holder.rightCurrentStatus.text = "待供应商确认体检"
                // The click handler has no case for status 4, so this button does nothing when
                // tapped.
                holder.currentButtonStatus.text = "待体检" } //待供应商确认体检
            5 -> { holder.rightCurrentStatus.text = "待体检"
                holder.currentButtonStatus.text = "上传报告" } // 待体检，上传报告
            6 -> { holder.rightCurrentStatus.text = "已体检"
                holder.currentButtonStatus.text = "上传报告" ; } //已体检，上传报告
            7 -> { holder.rightCurrentStatus.text = "待预约采样"
                holder.currentButtonStatus.text = "查看报告" }        //待预约采样
        }
    }

    /**
     * 采样
     */
    fun pSampling(status: Int, holder: ViewHolder, position: Int) {
        // Sets a default label that the status switch below replaces. Visibility is not reset
        // here, which relies on handleTitle having made the button visible earlier in the same
        // bind.
        holder.currentButtonStatus.text = "采样报告"
        holder.currentButtonStatus.background = context.resources.getDrawable(R.drawable.shap_item_service)
        holder.currentButtonStatus.setTextColor(ContextCompat.getColor(context,R.color.color_1D7AD6))
        // Example: status 8 shows "采样失败" and offers booking again, and the click handler maps
        // status 8 to makeSamplingAppointment. Statuses outside 1 to 9 keep the "采样报告" label.
        if(status!=99){
            when(status) {
                1 -> {
                    holder.rightCurrentStatus.text = "待预约采样"
                    holder.currentButtonStatus.text = "去预约采样"
                }//等待预约
                2 -> {
                    holder.rightCurrentStatus.text = "已预约"
                    holder.currentButtonStatus.text = "取消预约"
                }//已预约
                3 -> {
                    holder.rightCurrentStatus.text = "供应商已拒绝"
                    holder.currentButtonStatus.text = "去预约采样"
                }//供应商已拒绝
                4 -> {
                    holder.rightCurrentStatus.text = "待供应商确认"
                    holder.currentButtonStatus.text = "待采样"
                }//待供应商确认
                5 -> {
                    holder.rightCurrentStatus.text = "待采样"
                    holder.currentButtonStatus.text = "待采样"
                }        //待采样
                6 -> {
                    holder.rightCurrentStatus.text = "已采样"; holder.currentButtonStatus.text = "采样报告"
                }                                      //已采样
                7 -> {
                    holder.rightCurrentStatus.text = "待制备"; holder.currentButtonStatus.text = "采样报告"
                }                                       //已采样待制备

                8 -> {holder.rightCurrentStatus.text = "采样失败"; holder.currentButtonStatus.text = "去预约采样"}
            }
        }else{
            // 挂起就是已挂起，并且按钮消失，无法查看
            holder.rightCurrentStatus.text = "已挂起"
            holder.currentButtonStatus.visibility = View.GONE
        }
    }

    /**
     * This method also feeds state outward: it writes visitDone and may call the listener during
     * bind, so these effects happen again each time the row is rebound.
     */
    fun handleTitle(holder: ViewHolder, position: Int) { // 处理title 那边的动态设置文案
        val processType = processList[position].processType // 6:运输
        val pstatus = processList[position].processStatus
        // Express is hidden and the button shown by default, so only the certificate and follow-up
        // cases below need to change visibility.
        holder.express.visibility = View.GONE
        holder.currentButtonStatus.visibility = View.VISIBLE
        when(processType){
            1-> { holder.title.text = "体检"
                holder.currentButtonStatus.text ="体检报告"
            } // 体检
            2->{ holder.title.text = "采样"
                holder.currentButtonStatus.text = "采样报告"
            } // 采样
            3->{ holder.title.text = "制备"
                holder.currentButtonStatus.text = "制备报告"
                // This calls the listener from inside bind, so it fires every time this row is
                // bound or rebound with status 2, not only once.
                if (pstatus != null && pstatus==2){
                    listener?.handleAfterSaleButtonStatus(false)
                }
            } // 制备
            4->{ holder.title.text = "检测"
                holder.currentButtonStatus.text = "检测报告"
            } // 检测
            5->{ holder.title.text = "细胞编码"
                holder.currentButtonStatus.text = "编码报告"
            } // 编码
            6->{ holder.title.text = "运输"
                holder.currentButtonStatus.text = "交接报告"
            } // 运输
            7->{ holder.title.text = "入库"
                holder.currentButtonStatus.text = "入库单"
            } // 入库
            8->{ holder.title.text = "证书"
                holder.currentButtonStatus.text = "查看证书"

                // The express link appears only when the certificate step's processStatus is
                // exactly 2. Null or any other value hides it.
                if (pstatus==null || pstatus!=2){
                    holder.express.visibility = View.GONE
                }else{
                    holder.express.visibility = View.VISIBLE
                }
            } // 证书
            9->{ holder.title.text = "回访"
                holder.currentButtonStatus.visibility = View.GONE
                // 设置回访按钮显隐
                if (pstatus != null && pstatus==2){ // 回访完成了
                    visitDone = true
                }
            } // 回访
            else-> {
                holder.title.text = "协议书"
                holder.currentButtonStatus.text = "查看协议"
            }
        }
    }
    /**
     * Callbacks the adapter fires from its clicks and from handleTitle. Implementations receive
     * the row's ids and the current pSPair values.
     */
    interface OnItemClickListener{
        /**
         * Every call in this adapter passes the row's businessProcessId, processId, the parent's
         * status, the clicked position and the parent's type, in that order.
         */
        fun getReport(id: Int,processId:String,status:Int,position:Int,processType:Int)
        fun cancelAppointment(processId: String?,type: Int,current:Boolean)
        fun makeAppointment(businessProcessId: Int?,processId:String?,status:Int,current:Boolean)

        /**去预约采样
         */
        fun makeSamplingAppointment(businessProcessId: Int?,processId:String?,current:Boolean)
        fun handleAfterSaleButtonStatus(visible:Boolean)
        fun getExpress()
    }

}
