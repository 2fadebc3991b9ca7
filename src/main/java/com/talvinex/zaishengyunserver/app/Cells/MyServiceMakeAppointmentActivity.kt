/*
 * Lets a user pick a day and a morning or afternoon slot, then books that as an appointment for a
 * service process. onCreate reads the intent extras first, then binds the views, attaches the
 * listeners and loads the person's name and phone by order number. The listeners keep the date and
 * time fields current. Submit joins them into one "date time" string and sends it with processId.
 * On success it shows a dialog whose button returns RESULT_OK to the caller.
 */
package com.talvinex.zaishengyunserver.app.Cells

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity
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
import com.talvinex.zaishengyunserver.entity.MyserviceDetailBean
import com.talvinex.zaishengyunserver.util.DateKit
import com.talvinex.zaishengyunserver.view.PopupDialog
import java.util.Date

class MyServiceMakeAppointmentActivity : BaseActivity() {
    lateinit var calendarView: CalendarView
    /**
     * Set in handleIntent from DateKit.stampToDate and replaced on every calendar change, so it is
     * always initialised before submit reads it.
     */
    lateinit var date:String
    /**
     * Defaults to the morning slot; the afternoon box switches it to 14:00:00.
     */
    var time:String = "09:00:00"
    lateinit var name: TextView
    lateinit var phoneNumber: TextView
    lateinit var maternityHospital: TextView
    lateinit var hospitalAddress: TextView
    lateinit var cbMorningCheckBox: CheckBox
    lateinit var cbAfternoonCheckBox: CheckBox
    lateinit var bean: MyserviceDetailBean
    lateinit var back: RelativeLayout
    lateinit var submit: TextView
    lateinit var productOrderNo: String
    lateinit var processId: String
    var businessId:Int = 0



    /**
     * Order matters: fetchData reads productOrderNo set by handleIntent, and initListener uses
     * views bound by setupView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
        //设置白色状态栏
        transparentGreenStatusBar(R.color.white, true)
        setupView()
        initListener()
        fetchData()
    }

    fun handleIntent() {
       // The !! throws NullPointerException if the caller omits this extra, so the activity cannot
       // start without it.
       productOrderNo = intent.getStringExtra("productOrderNo")!!
        processId = intent.getStringExtra("processId")!!
        businessId = intent.getIntExtra("businessId",0)
        date = DateKit.stampToDate("yyyy-MM-dd")

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_my_service_make_appointment
    }

    private fun fetchData() {
        Log.e("TAG", "2222222222==" +businessId )
        MyServicesApi.getPersonInfoByNo(productOrderNo, object: MyServicesApi.Callback {
            override fun onSuccessful(data: String) {
                try {
                    // This local shadows the bean field. Parse errors or missing nested data are
                    // swallowed by the empty catch, leaving the name and phone views unchanged.
                    val bean = GsonUtils.fromJson(data, MakeAppointmentUserInfoBean::class.java)
                    name.text = "姓名:${bean.data.businessPersonInfo.name}"
                    phoneNumber.text = "电话:${ bean.data.businessPersonInfo.phone}"
                } catch (e: Exception) {
                }

            }
            override fun onFailure(errorMsg: String) {
                Toast.makeText(this@MyServiceMakeAppointmentActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

        })


    }


    fun setupView() {
        back = findViewById(R.id.rl_back_container)
        calendarView = findViewById(R.id.cd_container)
        // Using the current time as the minimum date keeps past days from being picked.
        calendarView.setMinDate(Date().time)
        name = findViewById(R.id.tv_name)
        phoneNumber = findViewById(R.id.tv_phone)
        maternityHospital = findViewById(R.id.tv_maternity_hospital)
        hospitalAddress = findViewById(R.id.tv_hospital_address)
        cbMorningCheckBox = findViewById(R.id.cb_user_morning_check)
        cbAfternoonCheckBox = findViewById(R.id.cb_user_afternoon_check)
        submit = findViewById(R.id.tx_submit)

    }

    fun initListener() {
        back.setOnClickListener {
            finish()
        }
        // A click has already toggled the box, so both states are forced here. This makes the pair
        // act like radio buttons, and clicking a checked box keeps it checked.
        cbMorningCheckBox.setOnClickListener {
            cbMorningCheckBox.setChecked(true)
            cbAfternoonCheckBox.setChecked(false)
            time = "09:00:00"
        }
        cbAfternoonCheckBox.setOnClickListener {
            cbMorningCheckBox.setChecked(false)
            cbAfternoonCheckBox.setChecked(true)
            time = "14:00:00"
        }
        // CalendarView months are zero-based, so month 2 is written as 3 before DateKit.convert
        // formats the string.
        calendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            date = DateKit.convert("$year-${month + 1}-$dayOfMonth")

        }

        submit.setOnClickListener {
            // For example, a chosen day followed by "14:00:00" when the afternoon is selected.
            val result = "$date $time"
            Log.d("zsb","------>result=$result")
            // toInt throws NumberFormatException if processId is not numeric.
            MyServicesApi.makeAppointment(processId.toInt(),result,object : MyServicesApi.Callback{
                override fun onSuccessful(data: String) {
                    val dialog = PopupDialog(this@MyServiceMakeAppointmentActivity, R.layout.item_make_appointment_successful_dialog, true)
                    val sureButton: Button = dialog.findViewById(R.id.bt_make_appointment_sure)
                    sureButton.setOnClickListener {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    // Fills the screen width, with a fixed height of 1000 pixels.
                    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1000)
                    dialog.window!!.setGravity(Gravity.CENTER_VERTICAL)
                    // Because the dialog is not cancelable, the confirm button is the only way to
                    // leave it, and that button finishes the activity with RESULT_OK.
                    dialog.setCancelable(false)
                    dialog.show()
                }

                override fun onFailure(errorMsg: String) {
                    Toast.makeText(this@MyServiceMakeAppointmentActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }
            })


        }
    }
}
