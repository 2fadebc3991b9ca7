/*
 * Books a sampling appointment for one order. The order number and process id come from the
 * launching intent, and the person's details are loaded for display. The user picks a day on a
 * calendar and a morning or afternoon slot. Listeners keep the chosen day and slot time in the
 * date and time fields, and submit joins them into one string that is sent with the process id. On
 * success, a blocking dialog returns RESULT_OK to the caller.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CalendarView
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.GsonUtils
import com.talvinex.zaishengyunserver.BaseActivity
import com.talvinex.zaishengyunserver.R
import com.talvinex.zaishengyunserver.api.MyServicesApi
import com.talvinex.zaishengyunserver.entity.MakeAppointmentUserInfoBean
import com.talvinex.zaishengyunserver.util.DateKit
import com.talvinex.zaishengyunserver.view.PopupDialog
import java.util.Date

class MyServiceMakeSamplingAppointmentActivity: BaseActivity() {

    lateinit var processId: String
    lateinit var productOrderNo: String

    lateinit var back: RelativeLayout
    lateinit var calendarView : CalendarView
    /**
     * Starts from DateKit.stampToDate in handleIntent and is replaced each time the calendar date
     * changes, so an untouched calendar submits that initial value.
     */
    lateinit var date: String
    /**
     * Matches the morning checkbox's value, so submitting without tapping a slot books the morning
     * time.
     */
    var time: String = "09:00:00"
    lateinit var cbMorningCheckBox: CheckBox
    lateinit var cbAfternoonCheckBox: CheckBox
    lateinit var name: TextView
    lateinit var phoneNumber: TextView
    lateinit var maternityHospital: TextView
    lateinit var hospitalAddress: TextView
    lateinit var submit: TextView

    override fun getLayoutId(): Int = R.layout.activity_my_service_make_sampling_appointment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the network request before setupView assigns the views, so the success callback
        // relies on setupView having run before the response arrives.
        handleIntent()
        transparentGreenStatusBar(R.color.white, true)
        setupView()
        initListener()
    }

    fun handleIntent() {
        //获取传递过来的数据
        productOrderNo = intent.getStringExtra("productOrderNo")!!
        // The !! means a missing productOrderNo or processId extra throws at startup; processId
        // must also parse as an Int at submit.
        processId = intent.getStringExtra("processId")!!
        date = DateKit.stampToDate("yyyy-MM-dd")
        fetchData(productOrderNo)
    }

    private fun fetchData(productOrderNo: String) {
        MyServicesApi.getPersonInfoByNo(productOrderNo, object : MyServicesApi.Callback{
            override fun onSuccessful(data: String) {
                Log.e("TAG", "5555555566666666=="+data)
                val bean = GsonUtils.fromJson(data, MakeAppointmentUserInfoBean::class.java)
                name.text = "姓名:"+bean.data.businessPersonInfo.name
                phoneNumber.text = "电话:"+bean.data.businessPersonInfo.phone
                // Both null and empty hospital names hide both hospital lines; INVISIBLE keeps
                // their layout space.
                if (bean.data.businessPersonInfo.maternityHospital!=null && bean.data.businessPersonInfo.maternityHospital!=""){
                    maternityHospital.text = "预产医院:"+bean.data.businessPersonInfo.maternityHospital
                    hospitalAddress.text = "医院地址:"+bean.data.businessPersonInfo.hospitalAddress
                }else{
                    maternityHospital.visibility = View.INVISIBLE
                    hospitalAddress.visibility = View.INVISIBLE
                }
            }

            override fun onFailure(errorMsg: String) {
                Toast.makeText(this@MyServiceMakeSamplingAppointmentActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

        })
    }

    fun setupView() {
        back = findViewById(R.id.rl_back_container)
        calendarView = findViewById(R.id.cd_container)
        // Today's time as the minimum stops earlier days from being picked.
        calendarView.minDate= Date().time
        name = findViewById(R.id.tv_name)
        phoneNumber = findViewById(R.id.tv_phone)
        maternityHospital = findViewById(R.id.tv_maternity_hospital)
        hospitalAddress = findViewById(R.id.tv_hospital_address)
        cbMorningCheckBox = findViewById(R.id.cb_user_morning_check)
        cbAfternoonCheckBox = findViewById(R.id.cb_user_afternoon_check)
        submit = findViewById(R.id.tx_submit)
    }

    fun initListener() {
        back.setOnClickListener { finish() }

        // The two click listeners make the checkboxes act as a radio pair: a tap re-checks the
        // tapped box even if the user was unchecking it.
        cbMorningCheckBox.setOnClickListener{
            cbMorningCheckBox.isChecked = true
            cbAfternoonCheckBox.isChecked = false
            time = "09:00:00"
        }
        cbAfternoonCheckBox.setOnClickListener{
            cbMorningCheckBox.isChecked = false
            cbAfternoonCheckBox.isChecked = true
            time = "14:00:00"
        }

        // For example, year Y, month index 2, day 5 gives "Y-3-5", which DateKit.convert then
        // turns into the stored date.
        calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            // month is zero-based
            date = DateKit.convert("$year-${month+1}-$dayOfMonth")
        }

        submit.setOnClickListener {
            // For example, the chosen date, a space, then "14:00:00" after an afternoon tap.
            val result = "$date $time"
            Log.d("zsb","------>result="+result)
            // toInt throws NumberFormatException if processId is not a plain integer.
            MyServicesApi.makeSamplingAppointment(processId.toInt(), result, object : MyServicesApi.Callback{
                override fun onSuccessful(data: String) {
                    // The dialog's button is the only way out after success: it sets RESULT_OK and
                    // closes this screen.
                    val dialog = PopupDialog(this@MyServiceMakeSamplingAppointmentActivity,R.layout.item_make_appointment_successful_dialog,true)
                    dialog.findViewById<Button>(R.id.bt_make_appointment_sure).setOnClickListener{
                        this@MyServiceMakeSamplingAppointmentActivity.setResult(RESULT_OK)
                        this@MyServiceMakeSamplingAppointmentActivity.finish()
                    }
                    // Full width and a fixed height of 1000 pixels, centred vertically.
                    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,1000)
                    dialog.window!!.setGravity(Gravity.CENTER_VERTICAL)
                    // Stops back or outside taps from dismissing the dialog without the result
                    // being set.
                    dialog.setCancelable(false)
                    dialog.show()
                }

                override fun onFailure(errorMsg: String) {
                    Toast.makeText(this@MyServiceMakeSamplingAppointmentActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }

            })
        }
    }
}
