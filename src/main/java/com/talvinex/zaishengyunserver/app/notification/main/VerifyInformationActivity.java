/*
 * Runs a screen where the user enters an ID number, a phone number and a verification code.
 * Tapping the code label checks the ID and phone locally with regular expressions, shows a send
 * toast and starts a 60-second countdown that keeps the label disabled until it ends. Tapping
 * search needs a non-blank code, then shows a progress dialog and calls ServiceSearchApi, whose
 * callbacks dismiss the dialog and toast the returned text. The running countdown is kept in a
 * field so onDestroy can cancel it before the views go away.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.ServiceSearchApi;

/**
 * 验证信息页面
 */

public class VerifyInformationActivity extends BaseActivity {
    private static final String TAG = "HomeSecondPageActivity";

    private RelativeLayout mBackContainer;
    private TextView tv_verify;
    private Button btn_search;
    private EditText et_id,et_phone,et_verify;
    /**
     * Holds the countdown started by the last successful code request, so onDestroy can cancel it
     * and later ticks stop writing to this activity's views.
     */
    private CountDownTime mCountDownTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white,true);
        handleIntent();
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        // setupViews looks up views by id after super.onCreate, so every id it uses must exist in
        // this layout.
        return R.layout.activity_verify_information;
    }

    private void handleIntent() {

    }

    private void setupViews() {
        mBackContainer =  findViewById(R.id.rl_back_container);
        tv_verify = findViewById(R.id.tv_verify);
        btn_search = findViewById(R.id.btn_search);
        et_id = findViewById(R.id.et_id);
        et_phone=findViewById(R.id.et_phone);
        et_verify=findViewById(R.id.et_verify);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "77777777777=="+et_verify.getText());
                // Only blank input is rejected: after trim, "   " becomes "" and shows the prompt,
                // while any other text, however short, goes on to the search.
                if(et_verify.getText()==null||et_verify.getText().toString().trim().equals("")){
                    Toast.makeText(VerifyInformationActivity.this,"请输入验证码!",Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog is opened before the request, and both callback branches in
                    // search() close it, so each tap that passes validation opens and closes it
                    // once.
                    showProgressDialog();
                    search();
                }
            }
        });

        tv_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is checked before the phone, so one tap shows at most one error toast,
                // and the code is sent and the countdown started only when both pass.
                if (!isId(et_id.getText().toString().trim())){
                    Toast.makeText(VerifyInformationActivity.this,"请输入正确的身份证号!",Toast.LENGTH_SHORT).show();
                }else if (!isMobileNO(et_phone.getText().toString().trim())){
                    Toast.makeText(VerifyInformationActivity.this,"请输入正确的手机号码!",Toast.LENGTH_SHORT).show();
                }else {
                    sendVerifyCode();
                    // Counts 60000 ms in 1000 ms steps, so the label drops by about one second per
                    // tick until onFinish restores it.
                    mCountDownTime = new CountDownTime(60000, 1000, tv_verify);
                    mCountDownTime.start();
                }
            }
        });

        mBackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void search() {
        // The success and failure branches behave alike: each dismisses the progress dialog and
        // toasts whatever string the API hands back, so the user sees only the text as the
        // difference.
        ServiceSearchApi.getServiceData("", "", "", "", new ServiceSearchApi.ServiceSearchCallback() {
            @Override
            public void onSuccessful(String data) {
                dismissLoadingProgress();
                Toast.makeText(VerifyInformationActivity.this,data,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String data) {
                dismissLoadingProgress();
                Log.e("TAG", "bbb=="+data);
                Toast.makeText(VerifyInformationActivity.this,data,Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void sendVerifyCode() {
        // Only shows a confirmation toast; the caller starts the countdown right after this
        // returns.
        Toast.makeText(VerifyInformationActivity.this,"发送成功!",Toast.LENGTH_SHORT).show();
    }

    /**
     * Drives the code label during the wait: each tick greys it out and shows the seconds left,
     * and the finish call restores its colour, text and clickability. As an inner class it can
     * also reach btn_search.
     */
    class CountDownTime extends CountDownTimer {

        TextView timeTv;

        public CountDownTime(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            timeTv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clearing clickability on every tick blocks a second tap from starting another timer
            // while this one runs.
            timeTv.setClickable(false);
            // Integer division gives whole seconds: 45300 ms left shows as "45s".
            timeTv.setText(millisUntilFinished/1000+"s 后重新获取");
            timeTv.setTextColor(Color.parseColor("#ff666666"));
        }

        @Override
        public void onFinish() {
            timeTv.setClickable(true);
            timeTv.setTextColor(Color.parseColor("#FF6628"));
            timeTv.setText("获取验证码");
            // Once the countdown ends, the search button background is switched as well as the
            // label.
            btn_search.setBackgroundResource(R.drawable.shap_xbao_jdailx);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code request passed validation, so it may still be null
        // here.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Needs exactly 11 digits, with 1 first and 3–9 second, because matches() tests the whole
     * string: "13812345678" passes, "12812345678" fails on its second digit, and empty input
     * returns false before the regex runs.
     */
    private boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][3456789]\\d{9}");
    }

    /**
     * Accepts 18 characters: a non-zero digit, five digits, a year starting with 18, 19, 2x or 3x,
     * a month 01–12, a day pattern, three digits and a final digit or X/x. A 17-character input or
     * a letter anywhere but the end fails.
     */
    private boolean isId(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) return false;
        else
            return idNumber.matches("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
    }
}
