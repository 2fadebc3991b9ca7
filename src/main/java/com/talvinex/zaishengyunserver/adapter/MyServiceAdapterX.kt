/*
 * Shows a user's service records as rows in a list, and turns each record's process type,
 * sub-status and business status into a status label and an optional action button. Binding runs
 * in a fixed order: handleProcessType hands off to handleBodyCheck or handleSampling, and the
 * businessStatus check runs after them so it has the last word on the button. Row taps open
 * MyServiceDetailActivity. Button taps are routed by the same process type and status codes to an
 * OnItemClickListener that the host assigns.
 */
package com.talvinex.zaishengyunserver.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.app.Cells.MyServiceDetailActivity
import com.talvinex.zaishengyunserver.entity.MyServicesBean

import java.util.ArrayList

/**
 * Keeps the list reference it is given rather than a copy, so a caller that changes that list must
 * notify the adapter itself.
 */
class MyServiceAdapterX(context: Context, list: ArrayList<MyServicesBean.DataBean.RecordsBean>) : RecyclerView.Adapter<MyServiceAdapterX.ViewHolder>() {
    lateinit var context: Context
    lateinit var list: ArrayList<MyServicesBean.DataBean.RecordsBean>
    /**
     * When this is null, button taps still reach the click handler but no appointment callback
     * fires.
     */
    var listener: OnItemClickListener? = null

    init {
        this.context = context
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing attachToRoot false lets the RecyclerView attach the row, while the parent still
        // supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_myservices, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n", "WrongConstant", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list == null) return
        // A row with no spescValue is still bound, with an empty storage period.

        //赋值
        var sku = ""
        // Each element of spescValue is appended with no separator, so the elements "A" and "B"
        // become "AB".
        if (list[position].spescValue != null) {
            for (s in list[position].spescValue) {
                sku += s
            }
        }

        holder.skuText!!.text = "存储年限：$sku"
        holder.productName!!.text = list[position].productName
        holder.shopName!!.text = list[position].shopName

        GlideLoader.laodImageRound(context, holder.img!!, list[position].imageUrl)
        // The button is hidden first because holders are recycled. Types 3 to 9 never set
        // visibility, so without this line they would keep a button left visible by an earlier
        // type 1 or 2 row.
        holder.serviceButton!!.visibility = View.GONE

        //processType 体检1采样2制备3检测4细胞编码5运输6入库7证书8回访9
        handleProcessType(list[position].processType, holder, position)

        //业务状态：2.已完成 3.已挂起 4.已退款，非1时隐藏按钮
        when (list[position].businessStatus) {
            // Business status 1 leaves the label and button exactly as handleProcessType set them.
            1 -> {
            }
            2 -> {
                holder.currentServiceStatus!!.text = "已完成"
                holder.serviceButton!!.visibility = View.GONE
            }
            3 -> {
                holder.currentServiceStatus!!.text = "已挂起"
                holder.serviceButton!!.visibility = View.GONE
            }
            4 -> {
                holder.currentServiceStatus!!.text = "已退款"
                holder.serviceButton!!.visibility = View.GONE
            }
            else -> holder.serviceButton!!.visibility = View.GONE
        }

        // A null businessProcessId is sent as 0, so the detail screen always receives an Int extra
        // under that key.
        holder.itemContainer!!.setOnClickListener { v: View? ->
            var bid = list[position].businessProcessId
            if (bid == null) {
                bid = 0
            }
            context.startActivity(
                Intent(context, MyServiceDetailActivity::class.java)
                    .putExtra("businessId", list[position].businessId)
                    .putExtra("processId", list[position].processId)
                    .putExtra("businessProcessId", bid)
                    .putExtra("url", list[position].imageUrl)
                    .putExtra("price", java.lang.String.valueOf(list[position].price))
            )
        }
        // Tap routing uses processType and status as they are at tap time. Any combination not
        // matched below does nothing.
        holder.serviceButton!!.setOnClickListener { v: View? ->
            Log.d("zsb", "----------------->>>>>>f")
            val processType = list[position].processType
            val status = list[position].status
            if (processType == null) {
                return@setOnClickListener
            }

            // For body checks, statuses 1, 5 and 6 go to makeAppointment with the row's raw ids.
            // Statuses 2, 3 and 4 go to cancelAppointment with type 1.
            if (processType == 1) {
                //bodyCheck
                if (status == null) {
                    return@setOnClickListener
                } else if (status == 1 || status == 5 || status == 6) {
                    if (listener != null) {
                        listener!!.makeAppointment(
                            list[position].businessId,
                            list[position].businessProcessId,
                            list[position].processId,
                            list[position].productOrderNo,
                            status,
                            position
                        )
                    }
                } else if (status == 2 || status == 3 || status == 4) {
                    // processId goes through Kotlin's nullable toString, so a null id arrives as
                    // the text "null".
                    if (listener != null) {
                        listener!!.cancelAppointment(
                            list[position].processId.toString(),
                            processType,
                            position
                        )
                    }
                }
            } else if (processType == 2) {
                //sampling
                if (status == null) {
                    return@setOnClickListener
                } else if (status == 1) {
                    // Only sampling status 1 books. Statuses 5 to 7 show a button label, but a tap
                    // on it falls through without a callback.
                    if (listener != null) {
                        listener!!.makeSamplingAppointment(
                            list[position].businessProcessId,
                            list[position].processId.toString(),
                            list[position].productOrderNo,
                            position
                        )
                    }
                } else if (status == 2 || status == 3 || status == 4) {
                    if (listener != null) {
                        listener!!.cancelAppointment(
                            list[position].processId.toString(),
                            processType,
                            position
                        )
                    }
                }
            }
        }
    }

    /**
     * The host implements this to act on button taps. position is the bind-time row index, so the
     * host can refresh that row.
     */
    interface OnItemClickListener {
        fun makeAppointment(
            businessId: Int?,
            businessProcessId: Int?,
            processId: String?,
            productOrderNo: String?,
            status: Int,
            position: Int
        )

        /**
         * type carries the processType that was routed, which is 1 or 2 from the shown callers.
         */
        fun cancelAppointment(processId: String?, type: Int, position: Int) //体检type=1  采样type=2
        fun makeSamplingAppointment(
            businessProcessId: Int?,
            processId: String?,
            productOrderNo: String?,
            position: Int
        )
    }

    /**
     * The count is read live from the shared list on every call.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Each view is looked up once per holder. The fields are nullable, so the `!!` uses during
     * binding throw if the layout lacks one of these ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var itemContainer: LinearLayout? =
            itemView.findViewById(R.id.ll_service_item_container)
        var shopName: TextView? =
            itemView.findViewById(R.id.TextView_Item_MyServices_ShopName)
        var productName: TextView? =
            itemView.findViewById(R.id.TextView_Item_MyServices_ProDuctName)
        var img: ImageView? =
            itemView.findViewById(R.id.ImageView_Item_MyServices_Icon)
        var skuText: TextView? = itemView.findViewById(R.id.tx_service_item_sku)
        var currentServiceStatus: TextView? =
            itemView.findViewById(R.id.tx_service_status)
        var serviceButton: TextView? =
            itemView.findViewById(R.id.tx_service_status_button)
    }


    /**
     * 根据流程类型设置状态文字，体检和采样流程再按子状态处理按钮
     */
    @SuppressLint("SetTextI18n")
    fun handleProcessType(type: Int?, holder: ViewHolder, position: Int) {
        // Only types 1 and 2 make the button visible, and they leave the labels to the sub-status
        // handlers.
        if (type == 1) {
            holder.serviceButton!!.visibility = View.VISIBLE
            val status = list[position].status
            handleBodyCheck(status, holder, position)
        } else if (type == 2) {
            holder.serviceButton!!.visibility = View.VISIBLE
            val status = list[position].status
            handleSampling(status, holder, position)
        } else if (type == 3) {
            holder.currentServiceStatus!!.text = "制备中"
        } else if (type == 4) {
            holder.currentServiceStatus!!.text = "检测中"
        } else if (type == 5) {
            holder.currentServiceStatus!!.text = "细胞编码中"
        } else if (type == 6) {
            holder.currentServiceStatus!!.text = "运输中"
        } else if (type == 7) {
            holder.currentServiceStatus!!.text = "入库中"
        } else if (type == 8) {
            holder.currentServiceStatus!!.text = "证书"
        } else if (type == 9) {
            holder.currentServiceStatus!!.text = "回访"
        } else {
            // Any other type, including null, shows its raw value; a null type gives "未知状态:null".
            holder.currentServiceStatus!!.text =
                "未知状态:" + type.toString()
        }
    }

    /**
     * Maps the body-check sub-status to a label and button text. For example, status 6 gives "已体检"
     * with "上传报告", and a tap on it is routed to makeAppointment. Statuses 7 to 10 hide the button.
     * Any other value leaves both texts as a recycled holder last had them.
     */
    @SuppressLint("SetTextI18n")
    fun handleBodyCheck(status: Int, holder: ViewHolder, position: Int) {
        when (status) {
            1 -> {
                holder.currentServiceStatus!!.text = "待体检"
                holder.serviceButton!!.text = "预约体检"
            }
            2 -> {
                holder.currentServiceStatus!!.text = "已预约体检"
                holder.serviceButton!!.text = "取消预约"
            }
            3 -> {
                holder.currentServiceStatus!!.text = "供应商已拒绝"
                holder.serviceButton!!.text = "取消预约"
            }
            4 -> {
                holder.currentServiceStatus!!.text = "待供应商确认体检"
                holder.serviceButton!!.text = "取消预约"
            }
            5 -> {
                holder.currentServiceStatus!!.text = "待体检"
                holder.serviceButton!!.text = "取消预约"
            }
            6 -> {
                holder.currentServiceStatus!!.text = "已体检"
                holder.serviceButton!!.text = "上传报告"
            }
            7 -> {
                holder.currentServiceStatus!!.text = "待预约采样"
                holder.serviceButton!!.visibility = View.GONE
            }
            8 -> {
                holder.currentServiceStatus!!.text = "已退款"
                holder.serviceButton!!.visibility = View.GONE
            }
            9 -> {
                holder.currentServiceStatus!!.text = "已挂起"
                holder.serviceButton!!.visibility = View.GONE
            }
            10 -> {
                holder.currentServiceStatus!!.text = "已完成"
                holder.serviceButton!!.visibility = View.GONE
            }
        }
    }

    /**
     * Same shape as handleBodyCheck, but for sampling. Statuses 1 to 7 set a label, 8 and 9 hide
     * the button, and unmatched values print the code on the still-visible button instead of the
     * status label.
     */
    fun handleSampling(status: Int, holder: ViewHolder, position: Int) {
        when (status) {
            1 -> {
                holder.currentServiceStatus!!.text = "待预约采样"
                holder.serviceButton!!.text = "预约采样"
            }
            2 -> {
                holder.currentServiceStatus!!.text = "已预约采样"
                holder.serviceButton!!.text = "取消预约"
            }
            3 -> {
                holder.currentServiceStatus!!.text = "供应商已拒绝"
                holder.serviceButton!!.text = "取消预约"
            }
            4 -> {
                holder.currentServiceStatus!!.text = "待供应商确认"
                holder.serviceButton!!.text = "取消预约"
            }
            5 -> {
                holder.currentServiceStatus!!.text = "待采样"
                holder.serviceButton!!.text = "取消预约"
            }
            6 -> {
                holder.currentServiceStatus!!.text = "待采样"
                holder.serviceButton!!.text = "已采样"
            }
            7 -> {
                holder.currentServiceStatus!!.text = "待制备"
                holder.serviceButton!!.text = "待制备"
            }
            8 -> {
                holder.currentServiceStatus!!.text = "已退款"
                // Hiding here runs after handleProcessType made the button visible, so the
                // refunded state wins for this row.
                holder.serviceButton!!.visibility = View.GONE
            }
            9 -> {
                holder.currentServiceStatus!!.text = "已挂起"
                holder.serviceButton!!.visibility = View.GONE
            }
            else -> holder.serviceButton!!.text = "未知状态:" + status.toString()
        }
    }
}
