/*
 * Resets the account password by SMS code, with the phone field prefilled from the saved userName.
 * Sending a code validates the number and calls LoginApi.forgetCode; a code-200 reply locks the
 * send button for a 60-second countdown. The confirm button checks the code and password fields,
 * then submits phone, password and code through UserInfoApi.UserUpdatePwd, closing the screen on
 * success. The timer is kept in a field so onDestroy can cancel it.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.vo.Result;

//修改密码界面
public class UpdatePwdActivity extends AppCompatActivity {
    private EditText phone, code, pwd, pwd2;
    private Button sendCode, ok;
    private RelativeLayout fanhui;
    /**
     * Holds the countdown most recently started by CodeTime; it stays null until a code has been
     * sent successfully.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        sendCode = findViewById(R.id.sendCode);
        pwd = findViewById(R.id.pwd);
        pwd2 = findViewById(R.id.pwd2);
        ok = findViewById(R.id.ok);
        fanhui = findViewById(R.id.fanhui);
        // The field is prefilled only when a saved userName exists; it stays editable, so the user
        // may submit another number.
        if (SpUtils.getString(UpdatePwdActivity.this, "userName") != null) {
            phone.setText(SpUtils.getString(UpdatePwdActivity.this, "userName"));
        }
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送验证码
                if (phone.getText().toString().equals("")) {
                    // Empty input is caught here first, so the empty check inside isMobileNO only
                    // matters for other callers.
                    Toast.makeText(UpdatePwdActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
                } else if (isMobileNO(phone.getText().toString())) {
                    // The countdown starts only on a code-200 reply. On failure no message is
                    // shown and the button stays active.
                    LoginApi.forgetCode(phone.getText().toString(), new MyCallBack() {
                        @Override
                        public void onSuccessful(Result result) {
                            if (result.getCode() == 200) {
                                Toast.makeText(UpdatePwdActivity.this, "短信发送成功", Toast.LENGTH_LONG).show();
                                //按钮60秒倒计时
                                CodeTime();
                            } else {
                                Toast.makeText(UpdatePwdActivity.this, "短信发送失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                } else {
                    // Reached when the text fails the isMobileNO pattern, including input that
                    // carries a trailing space, since the phone text is not trimmed.
                    Toast.makeText(UpdatePwdActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed copies are used only for the checks; the request below sends the raw
                // text of each field.
                String password = pwd.getText().toString().trim();
                String password2 = pwd2.getText().toString().trim();
                String yzm = code.getText().toString().trim();
                // 先校验输入，再提交修改请求
                if (yzm.equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the code and the two password fields are checked here. The passwords must
                // be non-empty after trimming and equal as typed before the request is sent.
                if (password.equals("") || password2.equals("")) {
                    Toast.makeText(UpdatePwdActivity.this, "手机号或密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Compared untrimmed, so "abc" and "abc " both pass the empty check but are
                // rejected here as different.
                if (!(pwd.getText().toString().equals(pwd2.getText().toString()))) {
                    Toast.makeText(UpdatePwdActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                    return;
                }
                UserInfoApi.UserUpdatePwd(phone.getText().toString(), pwd.getText().toString(), code.getText().toString(), new MyCallBack() {
                    @Override
                    public void onSuccessful(Result result) {
                        // Any other code shows the server's message and keeps the screen open.
                        if (result.getCode() == 200) {
                            Toast.makeText(UpdatePwdActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(UpdatePwdActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // A transport failure shows whatever text the callback received as the
                        // toast.
                        Toast.makeText(UpdatePwdActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void CodeTime() {
        // A total of 60,000 ms with a tick every 1,000 ms drives a once-per-second label update
        // for one minute.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining milliseconds, e.g. 59,400 ms shows 59秒;
                // the long is converted to int through its string form.
                int second = Integer.valueOf(String.valueOf(millisUntilFinished / 1000));
                sendCode.setText(second + "秒");
                // The button is disabled again on every tick, so it cannot start another request
                // while the countdown runs.
                sendCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Clears the tag, restores the original label and re-enables clicks, so a new code
                // can be requested.
                sendCode.setTag(null);
                sendCode.setText("发送验证码");
                sendCode.setClickable(true);
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating sendCode after the screen is gone; the null
        // check covers screens where no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The pattern must match the whole string: 11 digits, the first 1 and the second 3 to 9. For
     * example 13812345678 passes, 12812345678 fails on its second digit, and 1381234567 fails on
     * length.
     */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) return false;
        else
            return mobile.matches("[1][3456789]\\d{9}");
    }
}
