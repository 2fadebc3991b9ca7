/*
 * Runs the forgotten-password screen: the user asks for a verification code by phone number, then
 * submits the code with a new password twice. Tapping sendCode checks the number, starts a
 * 60-second countdown that locks the button, and calls LoginApi.forgetCode. If that call fails,
 * the countdown is cancelled and reset straight away. Tapping ok checks the fields, then calls
 * LoginApi.forgetPwd; on code 200 it opens OneClickLoginActivity. The timer field is shared by
 * CodeTime, the send failure callback and onDestroy.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.vo.Result;

public class RetriveveActivity extends AppCompatActivity {

    private EditText phone, pwd, pwd2, code;
    private TextView sendCode;
    private Button ok;
    private ImageView fanhui;
    private RelativeLayout RetriveveFanhui;
    /**
     * Null until the first code request; each CodeTime call replaces it with a new running
     * countdown.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retriveve);

        phone= (EditText) findViewById(R.id.phone);
        code= (EditText) findViewById(R.id.code);
        sendCode= (TextView) findViewById(R.id.sendCode);
        pwd= (EditText) findViewById(R.id.pwd);
        pwd2= (EditText) findViewById(R.id.pwd2);
        ok= (Button) findViewById(R.id.ok);
        fanhui=findViewById(R.id.fanhui);
        RetriveveFanhui=findViewById(R.id.retriveve_fanhui);

        // Both back controls only finish this activity, with no result set.
        RetriveveFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String phonex = phone.getText().toString();
                    // The empty case gets its own message before isMobileNO runs, even though
                    // isMobileNO would also reject an empty string.
                    if (phonex.equals("")) {
                        Toast.makeText(RetriveveActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    } else {
                        if (!isMobileNO(phone.getText().toString())) {
                            Toast.makeText(RetriveveActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                        }else {
                            // The countdown starts before the request, so the button stays locked
                            // while the request is in flight; only onFailure unlocks it early.
                            CodeTime();//禁用
                            LoginApi.forgetCode(phone.getText().toString(), new MyCallBack() {
                                @Override
                                public void onSuccessful(Result result) {
                                    // A successful response with any code other than 200 shows
                                    // nothing, and the countdown keeps running to the end.
                                    if(result.getCode()==200){
                                        Toast.makeText(RetriveveActivity.this, "验证码发送成功!", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(String error) {
                                    Toast.makeText(RetriveveActivity.this, error, Toast.LENGTH_LONG).show();
                                    // CountDownTimer.cancel does not invoke onFinish, so it is
                                    // called by hand to restore the label and clickability at
                                    // once.
                                    timer.cancel();
                                    timer.onFinish();
                                }
                            });
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on trimmed text, but the match check and the request use
                // the raw text. So "abc " and "abc" pass the empty checks yet count as different.
                final String passwd=pwd.getText().toString().trim();
                final String pwd2str=pwd2.getText().toString().trim();
                final String yzm=code.getText().toString().trim();
                // Checks run in a fixed order (code, both passwords, then match); the first one
                // that fails shows its toast and stops the submit.
                if (yzm.equals("")){
                    Toast.makeText(RetriveveActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (passwd.equals("") || pwd2str.equals("")){
                    Toast.makeText(RetriveveActivity.this, "账号或密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!pwd.getText().toString().equals(pwd2.getText().toString())){
                    Toast.makeText(RetriveveActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                    return;
                }
               // All values are read again from the fields untrimmed, and the phone text is passed
               // as both the first and the fourth argument.
               LoginApi.forgetPwd(phone.getText().toString(),pwd.getText().toString(),code.getText().toString(),phone.getText().toString()
                        , new MyCallBack() {
                   @Override
                   public void onSuccessful(Result result) {
                       // On 200 the login screen is started with extra "tpye" = 2; this activity
                       // is not finished here. Any other code shows the server's message.
                       if(result.getCode()==200){
                           Toast.makeText(RetriveveActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                           Intent intent = new Intent(RetriveveActivity.this,OneClickLoginActivity.class);
                           intent.putExtra("tpye",2);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           startActivity(intent);
                       }else{
                           Toast.makeText(RetriveveActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                       }
                   }

                   @Override
                   public void onFailure(String error) {
                       Toast.makeText(RetriveveActivity.this, error, Toast.LENGTH_LONG).show();

                   }
               });

            }
        });
    }

    private void CodeTime() {
        // Runs for 60000 ms with 1000 ms ticks. Each tick shows whole seconds left by integer
        // division, so 42500 ms left shows 42秒.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
                sendCode.setClickable(false);//禁止点击

            }

            /**
             * 倒数计时结束时被调用
             */
            @Override
            public void onFinish() {
                sendCode.setTag(null);
                sendCode.setText("发送验证码");
                sendCode.setClickable(true);
            }
        }.start();

    }
    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever requested, so it is only cancelled when it exists.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * matches() needs the whole string to fit the pattern, so exactly 11 digits are accepted.
     * "13812345678" passes, "12812345678" fails on its second digit, and a 12-digit number fails
     * on length.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;

        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3到9；"\\d{9}"代表后面是9位数字

        return mobiles.matches(telRegex);
    }

}
