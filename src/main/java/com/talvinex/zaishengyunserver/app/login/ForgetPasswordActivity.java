/*
 * Lets a user reset a forgotten password by entering a phone number, an SMS code and a new
 * password twice, then submitting them. The code button checks the phone format, calls
 * LoginApi.LoginCode and starts a 60-second countdown. The submit button checks the fields in
 * order and calls UserInfoApi.forgetPwd, which closes the screen when the reply code is 200. Text
 * watchers show each field's clear icon once it holds non-blank text. The eye icons switch a
 * password field between hidden and visible input types. countDownTimer is shared by CodeTime,
 * which replaces it, and onDestroy, which cancels it.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.vo.Result;

public class ForgetPasswordActivity extends BaseActivity {

    private static final String TAG = "ForgetPasswordActivity";

    /**
     * Submit button: its listener runs the field checks and only calls findPassword when every
     * check passes.
     */
    private Button btn_getverifycode;//忘记密码按钮

    //关闭忘记密码界面
    private RelativeLayout real_to;

    //手机号
    private EditText et_phone;

    //获取验证码
    private TextView tv_getverifycode;

    //X号按钮
    private ImageView iv_password_delete;

    //密码框
    private EditText et_passsord_one;

    //密码框
    private EditText et_passsord_two;

    //X号按钮
    private ImageView iv_password_delete_one, iv_password_delete_two;

    //小眼睛按钮
    private ImageView iv_password_off_one, iv_password_off_two;

    //小眼睛背景框按钮
    private RelativeLayout rl_password_one, rl_password_two;

    //验证码输入框
    private EditText et_passsord;

    /**
     * Created on first use by showProgressDialog and reused on later calls; dismissProgressDialog
     * does nothing while it is still null.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the timer most recently started by CodeTime, so onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white, true);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stays null until a code has been requested at least once.
        if (countDownTimer != null) {
            // Cancelling stops pending ticks, so onTick and onFinish cannot update the code label
            // for up to 60 seconds after the activity is gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        real_to=findViewById(R.id.real_to);
        et_phone=findViewById(R.id.et_phone);
        tv_getverifycode=findViewById(R.id.tv_getverifycode);
        iv_password_delete=findViewById(R.id.iv_password_delete);
        et_passsord_one=findViewById(R.id.et_passsord_one);
        et_passsord_two=findViewById(R.id.et_passsord_two);
        iv_password_delete_one=findViewById(R.id.iv_password_delete_one);
        iv_password_delete_two=findViewById(R.id.iv_password_delete_two);
        iv_password_off_one=findViewById(R.id.iv_password_off_one);
        iv_password_off_two=findViewById(R.id.iv_password_off_two);
        rl_password_one=findViewById(R.id.rl_password_one);
        rl_password_two=findViewById(R.id.rl_password_two);
        et_passsord=findViewById(R.id.et_passsord);
        btn_getverifycode = findViewById(R.id.btn_getverifycode);
        btn_getverifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, so each tap shows one
                // toast at most. The checks use trimmed text, so whitespace-only input counts as
                // empty, but the two passwords must match as typed. The phone format is checked
                // only by the code button, not here.
                if(et_phone.getText().toString().trim().equals("")){
                    Toast.makeText(ForgetPasswordActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else if (et_passsord.getText().toString().trim().equals("")){
                    Toast.makeText(ForgetPasswordActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();

                } else if (et_passsord_one.getText().toString().trim().equals("")){
                    Toast.makeText(ForgetPasswordActivity.this,"请输入新的登录密码",Toast.LENGTH_SHORT).show();
                }else if (et_passsord_one.getText().toString().trim().length()<8){
                    Toast.makeText(ForgetPasswordActivity.this,"密码长度至少8个字符",Toast.LENGTH_SHORT).show();
                }else if(et_passsord_two.getText().toString().trim().equals("")){
                    Toast.makeText(ForgetPasswordActivity.this,"请再次输入登录密码",Toast.LENGTH_SHORT).show();
                }else if (!et_passsord_one.getText().toString().equals(et_passsord_two.getText().toString())){
                    Toast.makeText(ForgetPasswordActivity.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                }else {
                    findPassword();
                }
            }
        });

        iv_password_off_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two exact input-type values are toggled; any other input type leaves
                // the type and icon unchanged, and only the cursor is moved.
                if(et_passsord_one.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    //设置内容可见
                    et_passsord_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //设置按钮图片
                    iv_password_off_one.setImageResource(R.drawable.password_open_open);
                }else if(et_passsord_one.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                    //设置内容密码格式
                    et_passsord_one.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //设置按钮图片
                    iv_password_off_one.setImageResource(R.drawable.password_off_icon);
                }
                //密码持续显示在末尾
                Editable text=et_passsord_one.getText();
                Selection.setSelection(text,text.length());
            }
        });

        iv_password_off_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the first eye icon, applied to the confirmation password field
                // and its own icon.
                if(et_passsord_two.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                    //设置内容可见
                    et_passsord_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //设置按钮图片
                    iv_password_off_two.setImageResource(R.drawable.password_open_open);
                }else if(et_passsord_two.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
                    //设置内容密码格式
                    et_passsord_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //设置按钮图片
                    iv_password_off_two.setImageResource(R.drawable.password_off_icon);
                }
                //密码持续显示在末尾
                Editable text=et_passsord_two.getText();
                Selection.setSelection(text,text.length());
            }
        });

        et_passsord_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果输入框内容不为空
                if(!et_passsord_one.getText().toString().trim().equals("")) {
                    iv_password_delete_one.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_password_delete_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher with blank text, which changes nothing, so the
                // next line's GONE is the state that stays.
                et_passsord_one.setText("");
                iv_password_delete_one.setVisibility(View.GONE);
            }
        });


        et_passsord_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果输入框内容不为空
                if(!et_passsord_two.getText().toString().trim().equals("")) {
                    iv_password_delete_two.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_password_delete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as for the first field: the text is cleared first, then the icon is
                // hidden.
                et_passsord_two.setText("");
                iv_password_delete_two.setVisibility(View.GONE);
            }
        });


        /**
         * X号按钮
         */
        iv_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding before clearing still works, because the watcher ignores blank text and
                // does not make the icon visible again.
                iv_password_delete.setVisibility(View.GONE);
                et_phone.setText("");
            }
        });

        //获取验证码
        tv_getverifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is caught first, so it gets its own message instead of the format
                // error.
                if (et_phone.getText().toString().trim().equals("")) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMobileNO(et_phone.getText().toString().trim())) {
                    Toast.makeText(ForgetPasswordActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request uses the trimmed text, as validation did. The
                // success toast and countdown do not wait for any reply.
                LoginApi.LoginCode(et_phone.getText().toString().trim());
                Toast.makeText(ForgetPasswordActivity.this,"验证码发送成功",Toast.LENGTH_LONG).show();
                // Each successful tap starts a new timer and stores it in countDownTimer,
                // replacing the one held before.
                CodeTime();
            }
        });


        /**
         * 返回键
         */
        real_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              // Whitespace-only text does not show the clear icon, which matches the trimmed
              // checks used elsewhere.
              if (!et_phone.getText().toString().trim().equals("")){
                  iv_password_delete.setVisibility(View.VISIBLE);
              }
            }
        });

    }

    /**
     * 忘记密码
     */
    private void findPassword() {
        // Arguments go as phone (trimmed, as checked), first password field, verification code.
        UserInfoApi.forgetPwd(et_phone.getText().toString().trim(), et_passsord_one.getText().toString(), et_passsord.getText().toString(), new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Only code 200 counts as success; any other code shows the server's message and
                // keeps the screen open so the user can retry.
                if (result.getCode() == 200) {
                   Toast.makeText(ForgetPasswordActivity.this,"设置成功",Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    Toast.makeText(ForgetPasswordActivity.this,result.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                // Failures with no Result show the message passed by the callback and leave the
                // form as it is.
                Toast.makeText(ForgetPasswordActivity.this,message,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void CodeTime() {
        // 60 * 1000 = 60,000 ms in total, with a tick every 1,000 ms, which gives about 60 label
        // updates.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getverifycode.setTextColor(Color.parseColor("#1E75CB"));
                // Integer division drops the fraction; for example 59,990 ms gives 59, so the
                // label shows 59 followed by the retry text.
                tv_getverifycode.setText(Integer.valueOf(String.valueOf(millisUntilFinished / 1000)) + "秒后重新获取");
                // The label is made unclickable on every tick, so taps during the countdown do not
                // send another code.
                tv_getverifycode.setClickable(false);
            }
            @Override
            public void onFinish() {
                // Restoring the label, grey colour and clickability lets the user request a new
                // code.
                tv_getverifycode.setText("重新获取");
                tv_getverifycode.setTextColor(Color.parseColor("#BBB9B9"));
                tv_getverifycode.setClickable(true);
            }
        }.start();

    }

    /**
     * 判断手机号格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Null or empty input returns false before the regex runs.
        if (TextUtils.isEmpty(mobiles)) return false;
        // matches() needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits, 11 in all. For example, 11 digits starting 13 pass, while a start of 12 or a
        // 10-digit string fail.
        return mobiles.matches("[1][3456789]\\d{9}");
    }


    @Override
    public void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }


    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
