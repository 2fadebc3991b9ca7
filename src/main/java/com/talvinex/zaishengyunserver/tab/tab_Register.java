/*
 * Registration screen: the user enters a phone number, requests an SMS code, types it in, ticks
 * the agreement box and submits. The send-code handler checks the number with isMobileNO and calls
 * LoginApi.SendCode. A 200 result starts a 60-second countdown that relabels and locks the code
 * button, and onDestroyView cancels that timer. Submitting checks the phone, the code and the
 * checkbox in that order, then register sends them to LoginApi.UserRegister and parses the reply
 * as Result. The host passes a CallBack through setCallBack and gets true after a successful
 * registration, or false when the user taps the existing-account link.
 */
package com.talvinex.zaishengyunserver.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页（MainActivity 的第二页）：手机号 + 短信验证码注册，注册成功后通过 CallBack 切换到登录页。
 */
public class tab_Register extends Fragment {

    private EditText sjhaom;//手机号
    private EditText RegisterCode;//验证码
    private TextView tv_get_core;//获取验证码
    private Button but1;//注册
    private TextView ExistingAccount;//已有账号，去登录
    private CheckBox cb_user_check;//协议
    private TextView yhysxy;

    /**
     * Set by the host through setCallBack and possibly still null, so every call site checks it
     * before use.
     */
    private CallBack callBack;

    /**
     * Held in a field only so onDestroyView can cancel a countdown that is still running; each
     * CodeTime call replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.tab_zhuc1, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Views are looked up here, after inflation; these fields point at the current view
        // hierarchy only.
        sjhaom = rootView.findViewById(R.id.sjhaom);
        RegisterCode = rootView.findViewById(R.id.RegisterCode);
        tv_get_core = rootView.findViewById(R.id.tv_get_core);
        but1 = rootView.findViewById(R.id.but1);
        ExistingAccount = rootView.findViewById(R.id.ExistingAccount);
        cb_user_check = rootView.findViewById(R.id.cb_user_check);
        yhysxy = rootView.findViewById(R.id.yhysxy);
        // The agreement label's text is filled by tab_Login's static helper rather than in this
        // class.
        tab_Login.setAgreementText(yhysxy);

        //获取验证码
        tv_get_core.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = sjhaom.getText().toString().trim();
                // The input is trimmed first, so a field holding only spaces counts as empty.
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isMobileNO(phone)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result comes back directly: null or any code other than 200 is a failure,
                // and the server's message is shown when a Result exists.
                Result result = LoginApi.SendCode(phone);
                if (result != null && result.getCode() == 200) {
                    Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_LONG).show();
                    // The countdown starts only after a successful send, so after a failed send
                    // the button stays clickable for an immediate retry.
                    CodeTime();
                } else {
                    Toast.makeText(getActivity(), result == null ? "验证码发送失败" : result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        //注册
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = sjhaom.getText().toString().trim();
                String code = RegisterCode.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement check comes last; unlike the send-code handler, this one only
                // checks that the phone is non-empty and does not test its format.
                if (!cb_user_check.isChecked()) {
                    Toast.makeText(getActivity(), "请先仔细阅读协议并勾选", Toast.LENGTH_SHORT).show();
                    return;
                }
                register(phone, code);
            }
        });

        //已有账号，去登录
        ExistingAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // false tells the host to switch to login without a registration having
                    // happened.
                    callBack.login(false);
                }
            }
        });
    }

    /**
     * The reply arrives in onSuccessful as raw JSON, is parsed into Result and counts as a
     * registration only when the code is 200. Transport errors come through onFailure, whose
     * message is shown as it is.
     */
    private void register(String phone, String code) {
        LoginApi.UserRegister(phone, code, new LoginApi.LoginCallBack() {
            @Override
            public void onSuccessful(String data) {
                Result result = JSON.parseObject(data, Result.class);
                if (result != null && result.getCode() == 200) {
                    Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_LONG).show();
                    //注册完成，切换到登录界面
                    if (callBack != null) {
                        // true tells the host the switch follows a completed registration.
                        callBack.login(true);
                    }
                } else {
                    Toast.makeText(getActivity(), result == null ? "注册失败" : result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void CodeTime() {
        // 60 000 ms in total, one tick every 1 000 ms, for a countdown of about a minute.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_core.setTextColor(Color.parseColor("#1E75CB"));
                // Integer division truncates the remaining time: 4 999 ms left shows "4秒后重新获取".
                tv_get_core.setText(Integer.valueOf(String.valueOf(millisUntilFinished / 1000)) + "秒后重新获取");
                // Clicks stay disabled while counting, so no second code can be requested until
                // onFinish enables them again.
                tv_get_core.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_get_core.setText("重新获取");
                tv_get_core.setTextColor(Color.parseColor("#BBB9B9"));
                tv_get_core.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from updating tv_get_core after this view hierarchy is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * 判断手机号格式
     */
    public static boolean isMobileNO(String phone) {
        // null or empty input returns false before the pattern is compiled.
        if (TextUtils.isEmpty(phone))
            return false;
        // matches() needs the whole string to fit: '1', one digit from 3 to 9, then nine digits,
        // 11 digits in all. "13912345678" passes, "12912345678" fails on its second digit, and a
        // 12-digit string fails because of the extra digit.
        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注册完成后由宿主切换到登录页
     */
    public interface CallBack {
        /**
         * registered is true after a successful registration and false when the user only chose to
         * go to login.
         */
        void login(boolean registered);
    }
}
