/*
 * Runs the login screen in two modes that share one set of fields. The code field's visibility is
 * the only record of the mode, and the login button reads it to pick the request. A click is
 * checked in order, phone first, then code or password, then the agreement box, before LoginApi is
 * called. On success the token and a "login" flag go into SpUtils, and getUserInfo starts without
 * being awaited and saves profile data to SharedPreferencesUtils. toHome then broadcasts to the
 * home page, opens ShopHomeActivity and finishes the host activity.
 */
package com.talvinex.zaishengyunserver.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.app.login.ForgetPasswordActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ProjectWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.entity.LoginCodeBean;
import com.talvinex.zaishengyunserver.entity.TokenDTO;
import com.talvinex.zaishengyunserver.util.UserInfoAES;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.UserInfoVO;

/**
 * 登录页（MainActivity 的第一页）：账号密码登录，或切换为手机号 + 短信验证码登录。
 * 登录成功后保存的内容与去向同 OneClickLoginActivity。
 */
public class tab_Login extends Fragment {
    // 用户实名信息解密密钥
    private static final String USER_INFO_AES_KEY = "YOUR_USER_INFO_AES_KEY";

    /**
     * Bound in onViewCreated; the listeners and the countdown timer read them afterwards.
     */
    private EditText zh;//账号（手机号）
    private EditText mm;//密码
    private EditText codeLogin1;//验证码
    private TextView sendLoginCode;//获取验证码
    private TextView codeLogin;//验证码登录 / 密码登录 切换
    private TextView forgetmm;//忘记密码
    private Button but;//登录
    private CheckBox cb_user_check;//协议
    private TextView yhysxy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_denglu1, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        zh = rootView.findViewById(R.id.zh);
        mm = rootView.findViewById(R.id.mm);
        codeLogin1 = rootView.findViewById(R.id.codeLogin1);
        sendLoginCode = rootView.findViewById(R.id.sendLoginCode);
        codeLogin = rootView.findViewById(R.id.codeLogin);
        forgetmm = rootView.findViewById(R.id.forgetmm);
        but = rootView.findViewById(R.id.but);
        cb_user_check = rootView.findViewById(R.id.cb_user_check);
        yhysxy = rootView.findViewById(R.id.yhysxy);
        // Set in code so the password is masked whatever input type the layout gives the field.
        mm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Must run after yhysxy is bound, since it rebuilds the spans from the text the layout put
        // there.
        setAgreementText(yhysxy);

        //设置用户名
        zh.setText(SpUtils.getString(getActivity(), "userName"));
        // Both fields are prefilled from earlier logins; code login stores only userName, so the
        // password field keeps whatever the last password login saved.
        mm.setText(SpUtils.getString(getActivity(), "password"));

        //验证码登录 / 密码登录
        codeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles every mode-specific view together; the label always names the mode that
                // the next tap switches to.
                if (codeLogin1.getVisibility() == View.VISIBLE) {
                    codeLogin1.setVisibility(View.GONE);
                    sendLoginCode.setVisibility(View.GONE);
                    mm.setVisibility(View.VISIBLE);
                    forgetmm.setVisibility(View.VISIBLE);
                    codeLogin.setText("验证码登录");
                } else {
                    codeLogin1.setVisibility(View.VISIBLE);
                    sendLoginCode.setVisibility(View.VISIBLE);
                    mm.setVisibility(View.GONE);
                    forgetmm.setVisibility(View.GONE);
                    codeLogin.setText("密码登录");
                }
            }
        });

        //忘记密码
        forgetmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
            }
        });

        //获取验证码
        sendLoginCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed and checked with tab_Register.isMobileNO before any request, so an empty
                // or malformed number sends nothing.
                String phone = zh.getText().toString().trim();
                if (phone.equals("")) {
                    Toast.makeText(getActivity(), "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!tab_Register.isMobileNO(phone)) {
                    Toast.makeText(getActivity(), "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This call passes no callback; the success toast and the countdown follow right
                // after it, without waiting for the server.
                LoginApi.LoginCode(phone);
                Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_LONG).show();
                CodeTime();
            }
        });

        //登录
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: with an empty phone, neither the code nor the
                // agreement box is looked at.
                if (zh.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mode comes from the code field's visibility, the same state the toggle sets.
                boolean byCode = codeLogin1.getVisibility() == View.VISIBLE;
                if (byCode && codeLogin1.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!byCode && mm.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cb_user_check.isChecked()) {
                    Toast.makeText(getActivity(), "请先仔细阅读协议并勾选，然后再点击登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (byCode) {
                    loginByverifyCode();
                } else {
                    loginbypassword();
                }
            }
        });
    }

    /**
     * 账号密码登录
     */
    private void loginbypassword() {
        // The Activity is captured before the request so the callbacks can use it without calling
        // getActivity() after the fragment may have detached.
        final Activity activity = getActivity();
        final String phone = zh.getText().toString();
        // Both values are kept final because the callback stores exactly the ones that were sent.
        final String password = mm.getText().toString();
        LoginApi.login(phone, password, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    // The token sits as JSON text under data.token and is saved under the key
                    // TokenDTO names, so the server chooses that key; code login always uses
                    // "Authorization-app".
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
                    String tokenJson = jsonObject.getJSONObject("data").getString("token");
                    TokenDTO tokenDTO = JSON.parseObject(tokenJson, TokenDTO.class);
                    //保存Token
                    SpUtils.putString(activity, tokenDTO.getTokenName(), tokenDTO.getTokenValue());
                    SpUtils.putString(activity, "userName", phone);
                    SpUtils.putString(activity, "password", password);
                    // fragment_wd reads this flag to decide whether its entries need the login
                    // screen.
                    SpUtils.putBoolean(activity, "login", true);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                    //获取个人信息
                    getUserInfo(activity);
                    // getUserInfo above is not awaited and this runs at once, so profile data may
                    // be saved after the home screen has opened.
                    toHome(activity, "Login", null);
                } else {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 验证码登录
     */
    private void loginByverifyCode() {
        final Activity activity = getActivity();
        final String phone = zh.getText().toString();
        LoginApi.LoginCode(phone, codeLogin1.getText().toString().trim(), new LoginApi.LoginCallBack() {
            @Override
            public void onSuccessful(String backStr) {
                // Code login returns the raw reply text, which is parsed here with Gson into
                // LoginCodeBean rather than read through Result.
                LoginCodeBean loginCodeBean = GsonUtils.fromJson(backStr, LoginCodeBean.class);
                if (loginCodeBean.getCode() == 200) {
                    SpUtils.putBoolean(activity, "login", true);
                    //保存Token
                    SpUtils.putString(activity, "Authorization-app", loginCodeBean.getData().getToken());
                    // Only this path writes "firstLogin" and passes "secrectLogin" as both the
                    // start extra and the broadcast extra.
                    SpUtils.putString(activity, "firstLogin", "firstLogin");
                    SpUtils.putString(activity, "userName", phone);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                    getUserInfo(activity);
                    toHome(activity, "secrectLogin", "secrectLogin");
                } else {
                    Toast.makeText(activity, loginCodeBean.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 查询个人信息，保存用户id与实名认证数据
     */
    public static void getUserInfo(final Activity activity) {
        UserInfoApi.UserInfo(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Any exception in parsing, decrypting or saving is caught and only logged, so the
                // keys after the failing step stay unwritten.
                try {
                    if (result.getCode() == 200) {
                        String data = JSON.parseObject(JSON.toJSONString(result)).getString("data");
                        UserInfoVO userInfoVO = JSON.parseObject(data, UserInfoVO.class);
                        SharedPreferencesUtils.saveString(activity, "userId", userInfoVO.getUserId().toString());
                        // The account mobile is saved first; for a verified user it is replaced by
                        // certMobile below.
                        SharedPreferencesUtils.saveString(activity, "personPhone", userInfoVO.getUserMobile());
                        // 是否实名认证
                        Integer flag = userInfoVO.getIsVerifyIdentity();
                        // Concatenation writes "null" when the flag is absent, and otherwise the
                        // number's text, for example "1".
                        SharedPreferencesUtils.saveString(activity, "isVerifyIdentity", flag + "");
                        // The null check comes first so comparing with 1 never unboxes a null
                        // Integer.
                        if (flag != null && flag == 1) {
                            // 解密
                            String personName = UserInfoAES.decrypt(userInfoVO.getPersonName(), USER_INFO_AES_KEY);
                            String certMobile = UserInfoAES.decrypt(userInfoVO.getCertMobile(), USER_INFO_AES_KEY);
                            String personIdCard = UserInfoAES.decrypt(userInfoVO.getIdCard(), USER_INFO_AES_KEY);
                            String certType = UserInfoAES.decrypt(userInfoVO.getCertType(), USER_INFO_AES_KEY);
                            //保存实名认证数据
                            SharedPreferencesUtils.saveString(activity, "certType", certType);
                            SharedPreferencesUtils.saveString(activity, "personName", personName);
                            SharedPreferencesUtils.saveString(activity, "personPhone", certMobile);
                            SharedPreferencesUtils.saveString(activity, "personIdCard", personIdCard);
                            // The head image and sex are saved only inside this verified branch.
                            SharedPreferencesUtils.saveString(activity, "headerImg", userInfoVO.getHeadImage());
                            SharedPreferencesUtils.saveString(activity, "sex", String.valueOf(userInfoVO.getUserSex()));
                        }
                    }
                } catch (Exception e) {
                    Log.d("zsb", " UserInfoApi.UserInfo catch exception: " + e);
                }
            }

            @Override
            public void onFailure(String message) {
                // A network failure is shown to the user as a toast.
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 登录成功：通知首页显示“我的”，打开首页并关闭登录页
     */
    private void toHome(Activity activity, String from, String broadcastFrom) {
        // Receivers must register the exact action string "showFragmnet". "index" 4 goes with it,
        // and "from" is added only when broadcastFrom is not null, so password login sends none.
        Intent intent = new Intent("showFragmnet");
        intent.putExtra("index", 4);
        if (broadcastFrom != null) {
            intent.putExtra("from", broadcastFrom);
        }
        activity.sendBroadcast(intent); //发送广播
        Intent intent1 = new Intent(activity, ShopHomeActivity.class);
        // from tells ShopHomeActivity which login path opened it: "Login" or "secrectLogin".
        intent1.putExtra("from", from);
        activity.startActivity(intent1);
        // Finishing the host activity keeps back navigation from returning to the login screen.
        activity.finish();
    }

    /**
     * 获取验证码倒计时
     */
    private void CodeTime() {
        // Ticks every second for 60 s; the label shows the whole seconds left by integer division,
        // so 42500 ms shows 42.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendLoginCode.setTextColor(Color.parseColor("#1E75CB"));
                sendLoginCode.setText(Integer.valueOf(String.valueOf(millisUntilFinished / 1000)) + "秒后重新获取");
                // Clicks stay disabled while the timer runs, so no second code request can start;
                // onFinish re-enables them.
                sendLoginCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                sendLoginCode.setText("重新获取");
                sendLoginCode.setTextColor(Color.parseColor("#BBB9B9"));
                sendLoginCode.setClickable(true);
            }
        }.start();
    }

    /**
     * 协议文字“已阅读并同意《用户协议》和《隐私政策》”：两段书名号可点击，打开对应协议页面
     */
    static void setAgreementText(final TextView textView) {
        // The offsets are fixed character positions in the agreement text. 《 sits at index 6 and 》
        // at 11, so 6 to 12 (end exclusive) covers 《用户协议》, and 13 to 19 covers 《隐私政策》. Editing the
        // layout text moves the titles off the spans, and text shorter than 19 characters makes
        // setSpan throw.
        SpannableString spannableText = new SpannableString(textView.getText().toString());
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(widget.getContext(), ProjectWebViewActivity.class);
                // The page is a web view started from the tapped widget's context; the two spans
                // differ only in id, 1 here and 2 below, and in title.
                intent.putExtra("url", Url.url_api_dlete_api + "AppAgreement?id=1");
                intent.putExtra("Title", "用户协议");
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(widget.getContext(), ProjectWebViewActivity.class);
                intent.putExtra("url", Url.url_api_dlete_api + "AppAgreement?id=2");
                intent.putExtra("Title", "隐私政策");
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background flash when a link is tapped.
        textView.setHighlightColor(Color.parseColor("#00000000"));
        textView.setText(spannableText);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
