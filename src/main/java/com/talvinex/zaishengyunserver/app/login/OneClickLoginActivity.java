/*
 * Runs a login screen with three routes: carrier one-click login through GYManager, an SMS code
 * typed into six boxes, and account plus password. initView wires every listener, then calls
 * addclick for the agreement links and initAutoLogin, which starts the one-click flow straight
 * away. The current mode lives only in panel visibility and in the label of btn_getverifycode,
 * which the listeners read back to decide what to do. Each successful route saves a token and the
 * login flag in SpUtils, fetches user info into SharedPreferencesUtils (decrypting real-name
 * fields for verified users) and opens ShopHomeActivity. A saved timestamp and a CountDownTimer
 * keep code requests about a minute apart.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.GYOkHttpUtils;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.app.notification.main.ProjectWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.ShopHomeActivity;
import com.talvinex.zaishengyunserver.entity.LoginCodeBean;
import com.talvinex.zaishengyunserver.entity.TokenDTO;
import com.talvinex.zaishengyunserver.tab.AutoAuthenticationUtils;
import com.talvinex.zaishengyunserver.util.AESEncrypt;
import com.talvinex.zaishengyunserver.util.GeTuiAES;
import com.talvinex.zaishengyunserver.util.Sha256;
import com.talvinex.zaishengyunserver.util.UserInfoAES;
import com.talvinex.zaishengyunserver.view.LoginConfirmDialog_new;
import com.talvinex.zaishengyunserver.view.TestServer;
import com.talvinex.zaishengyunserver.view.ToastDialog;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.UserInfoVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Also serves as TestServer.CallBack, so the environment label chosen in the dialog from
 * showTestServer comes back through showEn.
 */
public class OneClickLoginActivity extends BaseActivity implements TestServer.CallBack{
    private static final String TAG = "OneClickLoginActivity";
    // 用户实名信息解密密钥
    private static final String USER_INFO_AES_KEY = "YOUR_USER_INFO_AES_KEY";

    private Button btn_getverifycode,next;
    private TextView tv_re_code;
    /**
     * et_verify_one to et_verify_six each hold one part of the code; getCodeFromEditText joins
     * them in that order.
     */
    private EditText et_verify_one,et_verify_two,et_verify_three,et_verify_four,et_verify_five,et_verify_six,et_passsord,et_phone;
    private RelativeLayout rl_phone,real_to,rl_password,rl_oneclick,rl_bottom;
    private LinearLayout ll_verifycode,ll_other_phone,ll_oneclick;
    private ImageView fui,iv_test,iv_password_off,iv_password_delete;
    private View view_line;
    private CheckBox check1,check1_new;
    private TextView mOtherLogin,tv_test,tv_title_oneclick,tv_login_codeorphone,tv_forgetpassword,tv_login_type,tv_national,privacyTv_new;
    /**
     * One watcher per code box; each calls login() on every edit and then may move focus to the
     * next box.
     */
    private TextWatcher verifyWatcherOne,verifyWatcherTwo,verifyWatcherThree,verifyWatcherFour,verifyWatcherFive,verifyWatcherSix;
    private int type = -1;//1代表一键登录，2代表其他方式登录
    /**
     * Holds only the dialog from the latest showToast call; earlier ones are not tracked, so
     * onDestroy can dismiss just this one.
     */
    private ToastDialog toastDialog;
    /**
     * Replaced on every CodeTime call; onDestroy cancels the latest one so its onTick no longer
     * touches views after the screen is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created anew by each showTestServer call.
     */
    private TestServer testServer;

    /**
     * Created lazily by showProgressDialog and reused after that; dismissProgressDialog checks it
     * for null.
     */
    private ProgressDialog progressDialog;

    private  TextView privacyTv;
    /**
     * Keeps the carrier agreement title from initAutoLogin; the span click handler there uses its
     * own local copy.
     */
    private String thirdLoginname;
    /**
     * phone and sloganTv are handed to AutoAuthenticationUtils.initEloginActivityParam together
     * with next, check1 and privacyTv.
     */
    private TextView phone,sloganTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_click_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transparentGreenStatusBar(R.color.white,true);

        if (getIntent() != null){
            // The extra is read under the key "tpye"; when it is absent the -1 default matches
            // neither 1 nor 2, so initView leaves ll_oneclick, ll_other_phone and next as the
            // layout declares them.
            type = getIntent().getIntExtra("tpye",-1);
        }

        // Every view lookup and listener is set up in initView, so nothing may touch the view
        // fields before this call.
        initView();
    }


    /**
     * Finds every view, then registers listeners in place; its last call, initAutoLogin, needs
     * privacyTv, check1, next, phone and sloganTv already found, so it must stay at the end.
     */
    private void initView(){
        phone = findViewById(R.id.phone);
        privacyTv = findViewById(R.id.privacyTv);
        check1 = findViewById(R.id.check1);
        next = findViewById(R.id.next);
        sloganTv = findViewById(R.id.sloganTv);

        mOtherLogin = findViewById(R.id.tx_other_login);
        real_to = findViewById(R.id.real_to);
        ll_oneclick = findViewById(R.id.ll_oneclick);
        rl_oneclick = findViewById(R.id.rl_oneclick);
        btn_getverifycode = findViewById(R.id.btn_getverifycode);
        et_phone = findViewById(R.id.et_phone);//手机号
        check1_new = findViewById(R.id.check1_new);//协议选择  账号密码登录页
        tv_re_code = findViewById(R.id.tv_getverifycode);
        rl_bottom = findViewById(R.id.rl_bottom);
        rl_phone = findViewById(R.id.rl_phone);
        ll_verifycode = findViewById(R.id.ll_verifycode);
        view_line = findViewById(R.id.view_line);

        et_verify_one = findViewById(R.id.et_verify_one);
        et_verify_two = findViewById(R.id.et_verify_two);
        et_verify_three = findViewById(R.id.et_verify_three);
        et_verify_four = findViewById(R.id.et_verify_four);
        et_verify_five = findViewById(R.id.et_verify_five);
        et_verify_six = findViewById(R.id.et_verify_six);

        ll_other_phone = findViewById(R.id.ll_other_phone);
        tv_login_codeorphone = findViewById(R.id.tv_login_codeorphone);

        rl_password = findViewById(R.id.rl_password);
        tv_forgetpassword = findViewById(R.id.tv_forgetpassword);
        iv_password_off = findViewById(R.id.iv_password_off);
        iv_password_delete = findViewById(R.id.iv_password_delete);
        et_passsord = findViewById(R.id.et_passsord);
        // The field starts hidden; the iv_password_off handler compares against this exact
        // combined value to decide which way to toggle.
        et_passsord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tv_login_type = findViewById(R.id.tv_login_type);
        tv_national = findViewById(R.id.tv_national);
        privacyTv_new = findViewById(R.id.privacyTv_new);

        // addclick rebuilds privacyTv_new's text with spans, so it has to run after that view is
        // found.
        addclick();

        tv_test = findViewById(R.id.tv_test);

        // releaseType 1 hides the environment label; any other value shows it.
        if(MyApplication.releaseType == 1){
            tv_test.setVisibility(View.GONE);
        }else {
            tv_test.setVisibility(View.VISIBLE);
        }

        // Shows the environment saved by showEn under "en", and "线上" when the stored value is
        // empty.
        if (!SpUtils.getString(OneClickLoginActivity.this,"en").equals("")){
            tv_test.setText(SpUtils.getString(OneClickLoginActivity.this,"en"));
        }else {
            tv_test.setText("线上");
        }

        //设置用户名
        et_phone.setText(SpUtils.getString(OneClickLoginActivity.this,"userName"));

        iv_test = findViewById(R.id.iv_test);
        fui = findViewById(R.id.fui);
        tv_title_oneclick = findViewById(R.id.tv_title_oneclick);
        // The title is made visible first; the type 2 branch below hides it again.
        tv_title_oneclick.setVisibility(View.VISIBLE);
        // type 1 shows the one-click panel and its next button; type 2 shows the phone/account
        // panel and hides next.
        if(type == 1){
            ll_oneclick.setVisibility(View.VISIBLE);
            ll_other_phone.setVisibility(View.GONE);
            tv_title_oneclick.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }else if (type == 2){
            ll_oneclick.setVisibility(View.GONE);
            ll_other_phone.setVisibility(View.VISIBLE);
            tv_title_oneclick.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        }

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 11 trimmed characters set the active background, but only while the
                // button reads "获取验证码"; in password mode an 11-character entry leaves the
                // background unchanged. Any other length, e.g. 10, sets login_btn_bg_new in both
                // modes.
                if (et_phone.getText().toString().trim().length() == 11 ){
                    if (btn_getverifycode.getText().toString().equals("获取验证码")){
                        btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg));
                    }
                }else{
                    btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg_new));

                }
            }
        });
        iv_test.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // releaseType 2 opens the environment picker; any other value hides the label
                // instead. Returning false leaves the long press unconsumed.
                if (MyApplication.releaseType == 2){

                    showTestServer();
                }else {
                    tv_test.setVisibility(View.GONE);
                }
                return false;
            }
        });

        tv_forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(OneClickLoginActivity.this, ForgetPasswordActivity.class);
                startActivity(i);
            }
        });

        et_passsord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is shown once the password has non-blank text; this watcher
                // never hides it, only the delete click below does.
                if (!et_passsord.getText().toString().trim().equals("")){
                    iv_password_delete.setVisibility(View.VISIBLE);
                }

                // The active look needs some phone text plus at least 8 trimmed password
                // characters; with 7 characters the button keeps login_btn_bg_new.
                if (et_phone.getText().toString().length() > 0 && et_passsord.getText().toString().trim().length() >= 8){
                    btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg));
                }else {
                    btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg_new));

                }
            }
        });

        iv_password_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires the password watcher, which resets the button to the inactive
                // background because the length drops below 8.
                et_passsord.setText("");
                iv_password_delete.setVisibility(View.GONE);
            }
        });

        iv_password_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact equality on both sides: hidden is class text plus the password variation,
                // visible is the bare visible-password variation. An input type matching neither
                // leaves the field as it is.
                if (et_passsord.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
                {
                    et_passsord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //密码可见
                    iv_password_off.setImageResource(R.drawable.password_open_icon);
                }else if (et_passsord.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    et_passsord.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //密码显示为圆点，看不到
                    iv_password_off.setImageResource(R.drawable.password_close_icon);
                }
                //光标
                et_passsord.setSelection(et_passsord.getText().toString().length());

            }
        });

        // Switches between login modes. From the one-click panel it always goes to
        // account/password; otherwise the label decides: "手机号登录" means password mode is showing,
        // so it moves to SMS-code mode, and any other label moves to password mode.
        tv_login_codeorphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first makes the phone watcher run on empty text, setting the inactive
                // background; the refill from userName below runs the watcher again.
                et_phone.setText("");
                btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg_new));

                if (ll_oneclick.getVisibility() == View.VISIBLE){
                    et_phone.setText(SpUtils.getString(OneClickLoginActivity.this,"userName"));
                    // "password" is written only by the password route, after its user-info
                    // request succeeds.
                    et_passsord.setText(SpUtils.getString(OneClickLoginActivity.this,"password"));

                    ll_oneclick.setVisibility(View.GONE);
                    rl_oneclick.setVisibility(View.GONE);
                    ll_other_phone.setVisibility(View.VISIBLE);

                    rl_password.setVisibility(View.VISIBLE);
                    tv_forgetpassword.setVisibility(View.VISIBLE);

                    tv_login_codeorphone.setText("手机号登录");
                    btn_getverifycode.setText("登录");
                    tv_login_type.setText("账号密码登录");
                    tv_national.setVisibility(View.GONE);
                }else {

                    // The label names the mode the click leads to, so "手机号登录" here means password
                    // mode is currently shown.
                    if (tv_login_codeorphone.getText().toString().equals("手机号登录")){
                        et_phone.setText(SpUtils.getString(OneClickLoginActivity.this,"userName"));
                        rl_password.setVisibility(View.GONE);
                        tv_forgetpassword.setVisibility(View.GONE);

                        tv_login_codeorphone.setText("账号登录");
                        btn_getverifycode.setText("获取验证码");
                        tv_login_type.setText("手机号码登录");
                        tv_national.setVisibility(View.VISIBLE);
                    }else{
                        et_phone.setText(SpUtils.getString(OneClickLoginActivity.this,"userName"));
                        et_passsord.setText(SpUtils.getString(OneClickLoginActivity.this,"password"));

                        rl_password.setVisibility(View.VISIBLE);
                        tv_forgetpassword.setVisibility(View.VISIBLE);

                        tv_login_codeorphone.setText("手机号登录");
                        btn_getverifycode.setText("登录");
                        tv_login_type.setText("账号密码登录");
                        tv_national.setVisibility(View.GONE);
                    }

                    // Both non-one-click cases restore the phone-entry layout and hide the digit
                    // boxes, even if a code was half typed.
                    btn_getverifycode.setVisibility(View.VISIBLE);
                    tv_re_code.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.VISIBLE);
                    et_phone.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    ll_verifycode.setVisibility(View.GONE);

                }

                // Every branch ends with the one-click title hidden.
                tv_title_oneclick.setVisibility(View.GONE);
            }
        });

        // Runs on every edit, deletions included; login() goes on only when all six boxes hold
        // text.
        verifyWatcherOne = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                login();

                // Focus moves forward only when the next box is empty and this one now has text,
                // so clearing this box, or editing it while the next is already filled, keeps
                // focus here.
                if (et_verify_two.getText().toString().equals("")){
                    if (!et_verify_one.getText().toString().equals("")){
                        et_verify_two.requestFocus();
                    }
                }


            }
        };

        et_verify_one.addTextChangedListener(verifyWatcherOne);

        verifyWatcherTwo = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as box one: check for a full code, then advance to box three when it
                // is empty.
                login();
                if (et_verify_three.getText().toString().toString().equals("")){
                    if (!et_verify_two.getText().toString().equals("")){
                        et_verify_three.requestFocus();
                    }
                }
            }
        };

        et_verify_two.addTextChangedListener(verifyWatcherTwo);

        verifyWatcherThree = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule, advancing from box three to box four.
                login();
                if (et_verify_four.getText().toString().toString().equals("")){
                    if (!et_verify_three.getText().toString().equals("")){
                        et_verify_four.requestFocus();
                    }
                }

            }
        };

        et_verify_three.addTextChangedListener(verifyWatcherThree);

        verifyWatcherFour = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule, advancing from box four to box five.
                login();
                if (et_verify_five.getText().toString().toString().equals("")){
                    if (!et_verify_four.getText().toString().equals("")){
                        et_verify_five.requestFocus();
                    }
                }

            }
        };

        et_verify_four.addTextChangedListener(verifyWatcherFour);

        verifyWatcherFive = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule, advancing from box five to box six.
                login();
                if (et_verify_six.getText().toString().toString().equals("")){
                    if (!et_verify_five.getText().toString().equals("")){
                        et_verify_six.requestFocus();
                    }
                }

            }
        };

        et_verify_five.addTextChangedListener(verifyWatcherFive);


        verifyWatcherSix = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last box has no next box to focus, so it only checks for a full code.
                login();

            }
        };

        et_verify_six.addTextChangedListener(verifyWatcherSix);


        // Delete on box two clears it and moves focus back to box one; returning true consumes the
        // key event so the default delete handling is skipped. Box one has no key listener, so
        // delete there works as usual.
        et_verify_two.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

                    // The cleared text fires this box's watcher, whose login() call now sees an
                    // empty box and does nothing.
                    et_verify_two.setText("");
                    et_verify_one.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Same backward step, from box three to box two.
        et_verify_three.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

                    et_verify_three.setText("");
                    et_verify_two.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Same backward step, from box four to box three.
        et_verify_four.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

                    et_verify_four.setText("");
                    et_verify_three.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Same backward step, from box five to box four.
        et_verify_five.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

                    et_verify_five.setText("");
                    et_verify_four.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Same backward step, from box six to box five.
        et_verify_six.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

                    et_verify_six.setText("");
                    et_verify_five.requestFocus();
                    return true;
                }
                return false;
            }
        });


        //重新获取验证码
        tv_re_code.setOnClickListener(new View.OnClickListener() {
            // The cooldown reads btn_getverifycode's label, not this view's text: with that label
            // at "获取验证码" and a code saved at t, a click at t+30000 gives 30000 < 60000 and only
            // shows the toast.
            @Override
            public void onClick(View view) {
                long oldTime =  SpUtils.getLong(OneClickLoginActivity.this,"verifycodetime",0);
                long currentTime =  System.currentTimeMillis();
                if (currentTime - oldTime < 1000*60 && btn_getverifycode.getText().toString().equals("获取验证码")){
                    showToast("验证码获取间隔须大于一分钟");
                    return;
                }
                // This one-argument LoginCode call takes no callback, so the success toast follows
                // the call directly.
                LoginApi.LoginCode(et_phone.getText().toString());
                showToast("验证码发送成功");
                // Writing verifycodetime again restarts the one-minute window that
                // btn_getverifycode also checks.
                SpUtils.putLong(OneClickLoginActivity.this,"verifycodetime",System.currentTimeMillis());
                // CodeTime builds a fresh timer, which makes tv_re_code unclickable for the next
                // 60 seconds.
                CodeTime();
            }
        });

        //发送验证码
        btn_getverifycode.setOnClickListener(new View.OnClickListener() {
            // Dual role chosen by the label: "获取验证码" requests a code, "登录" runs password login.
            // The cooldown only applies to the first, while the mobile-number check applies to
            // both, so a password login also needs an account matching isMobileNO.
            @Override
            public void onClick(View view) {
                long oldTime =  SpUtils.getLong(OneClickLoginActivity.this,"verifycodetime",0);
                long currentTime =  System.currentTimeMillis();
                // verifycodetime defaults to 0 when never saved, so the first request ever always
                // passes the cooldown.
                if (currentTime - oldTime < 1000*60 && btn_getverifycode.getText().toString().equals("获取验证码")){
                    showToast("验证码获取间隔须大于一分钟");
                    return;
                }

                if(!isMobileNO(et_phone.getText().toString().trim())){
                    showToast("手机号码格式不正确");
                    return;
                }

                if (btn_getverifycode.getText().toString().equals("获取验证码")){
                    // With the agreement unticked a confirm dialog opens, and the code is
                    // requested only from confirm(), which ticks the box itself; cancel just
                    // closes the dialog.
                    if (!check1_new.isChecked()){

                        LoginConfirmDialog_new loginConfirmDialog = new LoginConfirmDialog_new(OneClickLoginActivity.this);
                        loginConfirmDialog.setCallBack(new LoginConfirmDialog_new.CallBack() {
                            @Override
                            public void confirm() {

                                // Saves the request time before the panels change, so tv_re_code's
                                // handler sees the new time.
                                long currentTime =  System.currentTimeMillis();
                                SpUtils.putLong(OneClickLoginActivity.this,"verifycodetime",currentTime);

                                // Sets the header icon to login_back_icon; real_to and
                                // onBackPressed restore R.mipmap.delete when leaving code entry.
                                fui.setImageResource(R.drawable.login_back_icon);

                                if (tv_login_codeorphone.getVisibility() == View.VISIBLE){
                                    tv_login_codeorphone.setVisibility(View.GONE);
                                }

                                loginConfirmDialog.dismiss();
                                check1_new.setChecked(true);

                                btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg));

                                // Swaps the phone panel for the six code boxes and shows
                                // tv_re_code in place of this button.
                                btn_getverifycode.setVisibility(View.GONE);
                                tv_re_code.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.GONE);
                                et_phone.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                                ll_verifycode.setVisibility(View.VISIBLE);
                                LoginApi.LoginCode(et_phone.getText().toString());
                                showToast("验证码发送成功");

                                CodeTime();
                            }

                            @Override
                            public void cancle() {

                                loginConfirmDialog.dismiss();
                            }
                        });
                        loginConfirmDialog.show();
                    }else {
                        // Reassigns the onClick local declared above instead of declaring a new
                        // one.
                        currentTime =  System.currentTimeMillis();
                        SpUtils.putLong(OneClickLoginActivity.this,"verifycodetime",currentTime);

                        fui.setImageResource(R.drawable.login_back_icon);

                        if (tv_login_codeorphone.getVisibility() == View.VISIBLE){
                            tv_login_codeorphone.setVisibility(View.GONE);
                        }

                        btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg));

                        btn_getverifycode.setVisibility(View.GONE);
                        tv_re_code.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.GONE);
                        et_phone.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        ll_verifycode.setVisibility(View.VISIBLE);
                        LoginApi.LoginCode(et_phone.getText().toString());
                        showToast("验证码发送成功");

                        CodeTime();
                    }
                }else if (btn_getverifycode.getText().toString().equals("登录")){
                    // A blank password stops here, before any agreement dialog opens.
                    if (et_passsord.getText().toString().trim().equals("")){
                        showToast("请输入密码");
                        return;
                    }

                    // confirm() ticks the box, sets the active background and logs in; cancel only
                    // closes the dialog.
                    if (!check1_new.isChecked()){
                        LoginConfirmDialog_new loginConfirmDialog = new LoginConfirmDialog_new(OneClickLoginActivity.this);
                        loginConfirmDialog.setCallBack(new LoginConfirmDialog_new.CallBack() {
                            @Override
                            public void confirm() {
                                loginConfirmDialog.dismiss();
                                check1_new.setChecked(true);

                                btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg));
                                loginbypassword();
                            }

                            @Override
                            public void cancle() {
                                loginConfirmDialog.dismiss();

                            }
                        });
                        loginConfirmDialog.show();
                    }else {
                        loginbypassword();
                    }

                }

            }
        });

        //退出输入code
        real_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back control with three outcomes: from the code boxes it returns to phone entry,
                // from the one-click panel it closes the screen, and otherwise it reopens the
                // one-click panel. The phone field is cleared first in every case.
                et_phone.setText("");
                btn_getverifycode.setBackground(getDrawable(R.drawable.login_btn_bg_new));

                if (ll_verifycode.getVisibility() == View.VISIBLE){

                    btn_getverifycode.setVisibility(View.VISIBLE);
                    tv_re_code.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.VISIBLE);
                    et_phone.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    ll_verifycode.setVisibility(View.GONE);
                    // Restores the header icon that the get-code step replaced.
                    fui.setImageResource(R.mipmap.delete);

                }else {

                    // The label is reset before the one-click check, so reopening the one-click
                    // panel shows "账号登录" on the toggle.
                    tv_login_codeorphone.setText("账号登录");
                    if (ll_oneclick.getVisibility() == View.VISIBLE){

                        finish();
                    }else {

                        ll_oneclick.setVisibility(View.VISIBLE);
                        ll_other_phone.setVisibility(View.GONE);
                        rl_oneclick.setVisibility(View.VISIBLE);
                        tv_login_codeorphone.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        //其他手机号登录
        mOtherLogin.setOnClickListener(new View.OnClickListener() {
            // Jumps from the one-click panel straight to SMS-code mode and hides the mode toggle;
            // real_to brings the toggle back when it restores the one-click panel.
            @Override
            public void onClick(View view) {

                rl_password.setVisibility(View.GONE);
                tv_forgetpassword.setVisibility(View.GONE);

                tv_login_codeorphone.setText("账号登录");
                btn_getverifycode.setText("获取验证码");
                tv_login_type.setText("手机号码登录");
                tv_national.setVisibility(View.VISIBLE);

                ll_oneclick.setVisibility(View.GONE);
                rl_oneclick.setVisibility(View.GONE);
                ll_other_phone.setVisibility(View.VISIBLE);
                tv_title_oneclick.setVisibility(View.GONE);
                tv_login_codeorphone.setVisibility(View.GONE);
            }
        });

        // initAutoLogin runs after every listener is set, and on every open whatever type was
        // passed, so the one-click flow always starts.
        initAutoLogin();


    }

    /**
     * Turns two fixed ranges of privacyTv_new's text into links that open ProjectWebViewActivity:
     * characters 6 to 11 (end 12 is exclusive) open agreement id=1 and characters 13 to 18 open
     * id=2. The text must have at least 19 characters or setSpan throws.
     */
    private void addclick(){
        //重新设置颜色
        SpannableString  spannableText = new SpannableString(privacyTv_new.getText().toString());
        Log.e("TAG","aaaaaaaaaa22=="+spannableText.toString());
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {

                Intent  intent = new Intent(OneClickLoginActivity.this, ProjectWebViewActivity.class);
                intent.putExtra("url", Url.url_api_dlete_api+"AppAgreement?id=2");
                intent.putExtra("Title", "隐私政策");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link colour from the ForegroundColorSpan but drops the default
                // underline.
                ds.setUnderlineText(false);
            }
        };
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent  intent = new Intent(OneClickLoginActivity.this,ProjectWebViewActivity.class);
                intent.putExtra("url", Url.url_api_dlete_api+"AppAgreement?id=1");
                intent.putExtra("Title", "用户协议");
                startActivity(intent);

            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the same 6 to 12 range as the user-agreement link.
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")),  6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(clickableSpan, 13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")),  13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the selection flash that LinkMovementMethod shows on the
        // tapped span.
        privacyTv_new.setHighlightColor(Color.parseColor("#00000000"));
        privacyTv_new.setText(spannableText);
        // LinkMovementMethod passes taps on to the ClickableSpans; without it neither link would
        // respond.
        privacyTv_new.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Registers this activity as the dialog's callback, so the chosen environment comes back
     * through showEn.
     */
    private void showTestServer(){
        testServer = new TestServer(this);
        testServer.setCallBack(this);
        testServer.setCanceledOnTouchOutside(true);
        testServer.show();
    }

    /**
     * Sends the typed account and password. On code 200 it saves the token, marks the user as
     * logged in, starts the user-info fetch and navigates without waiting for it; any other code
     * shows the server message.
     */
    private void loginbypassword(){
        LoginApi.login(et_phone.getText().toString(), et_passsord.getText().toString(), new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {

                if (result.getCode() == 200){
                    // The Result is serialized and parsed again to reach data.token as a JSON
                    // string, which is then bound to TokenDTO.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result));
                    String tokenJson = jsonObject.getJSONObject("data").getString("token");


                    TokenDTO tokenDTO = JSON.parseObject(tokenJson, TokenDTO.class);

                    // The SMS and one-click routes store their token under "Authorization-app";
                    // here the key is whatever tokenName the response carries.
                    SpUtils.putString(OneClickLoginActivity.this,tokenDTO.getTokenName(),tokenDTO.getTokenValue());
                    SpUtils.putString(OneClickLoginActivity.this, "userName", et_phone.getText().toString());

                    showToast("登录成功");

                    // The login flag is set here and again after the user-info request is issued;
                    // that request is asynchronous, and navigation below goes ahead without it.
                    SpUtils.putBoolean(OneClickLoginActivity.this,"login",true);

                    //获取个人信息
                    UserInfoApi.UserInfo(new MyCallBack() {
                        @Override
                        public void onSuccessful(Result result) {
                            // Any parse or decrypt exception is logged and swallowed, so
                            // navigation is unaffected, though later keys may then stay unwritten.
                            try {
                                Log.d("查询结果", JSON.toJSONString(result));

                                // 二次解析认证信息

                                if ( result.getCode() == 200) {
                                    // The password is saved only here, after user info also
                                    // succeeds; tv_login_codeorphone later refills et_passsord
                                    // from it.
                                    SpUtils.putString(OneClickLoginActivity.this, "userName", et_phone.getText().toString());
                                    SpUtils.putString(OneClickLoginActivity.this, "password", et_passsord.getText().toString());
                                    // data is pulled out as a JSON string from the serialized
                                    // Result and bound to UserInfoVO.
                                    String  data  = JSON.parseObject(JSON.toJSONString(result)).getString("data");
                                    UserInfoVO userInfoVO = JSON.parseObject(data, UserInfoVO.class);
                                    SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"userId",userInfoVO.getUserId().toString());
                                    // personPhone first gets the account mobile; for verified
                                    // users it is overwritten below with the decrypted certified
                                    // mobile.
                                    SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personPhone",userInfoVO.getUserMobile());

                                    // 是否实名认证
                                   Integer flag = userInfoVO.getIsVerifyIdentity();

                                    //保存实名认证状态
                                    SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"isVerifyIdentity",flag+"");

                                    // flag is an Integer: a null value is first saved as "null"
                                    // and then throws on unboxing into the catch. Only value 1
                                    // leads to decrypting and storing the four real-name fields.
                                    if (flag == 1){

                                        String personName = userInfoVO.getPersonName();
                                        String certMobile = userInfoVO.getCertMobile();
                                        String personIdCard = userInfoVO.getIdCard();
                                        String certType =  userInfoVO.getCertType();

                                        // 解密
                                        personName = UserInfoAES.decrypt(personName, USER_INFO_AES_KEY);
                                        certMobile = UserInfoAES.decrypt(certMobile, USER_INFO_AES_KEY);
                                        personIdCard = UserInfoAES.decrypt(personIdCard, USER_INFO_AES_KEY);
                                        certType = UserInfoAES.decrypt(certType, USER_INFO_AES_KEY);

                                        //保存实名认证数据
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"certType", certType);
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personName",personName);
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personPhone", certMobile);
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personIdCard", personIdCard);
                                        // headerImg is written only on this route, not on the SMS
                                        // or one-click routes.
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"headerImg", userInfoVO.getHeadImage());
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"sex", String.valueOf(userInfoVO.getUserSex()));
                                    }
                                }
                            } catch (Exception e) {
                                Log.d("zsb", " UserInfoApi.UserInfo catch exception: "+e);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(message);
                        }
                    });

                    SpUtils.putBoolean(OneClickLoginActivity.this,"login",true);

                    // Broadcasts "showFragmnet" with index 4 before the shop screen starts; the
                    // SMS route adds "from" = "secrectLogin", this one does not.
                    Intent intent = new Intent("showFragmnet");
                    intent.putExtra("index", 4);
                    sendBroadcast(intent); //发送广播

                    // Opens ShopHomeActivity marked as coming from "Login", then closes this
                    // screen.
                    Intent intent1 = new Intent(OneClickLoginActivity.this, ShopHomeActivity.class);
                    intent1.putExtra("from", "Login");
                    startActivity(intent1);
                    finish();
                }else {
                    // A non-200 code shows the server message and leaves the user on the login
                    // screen.
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);

            }
        });
    }


    /**
     * Gate for code login: it runs only when all six boxes are non-empty, and it runs again on any
     * later edit that leaves all six filled.
     */
    private void login(){
         if (!et_verify_one.getText().toString().equals("") && !et_verify_two.getText().toString().equals("") && !et_verify_three.getText().toString().equals("") &&
                !et_verify_four.getText().toString().equals("") && !et_verify_five.getText().toString().equals("") && !et_verify_six.getText().toString().equals("")){

             loginByverifyCode();

        }
    }

    /**
     * Sends the phone number and the joined code. The raw response is parsed with Gson into
     * LoginCodeBean; code 200 marks the session, saves the token, fetches user info on a new
     * thread and opens the shop screen.
     */
    private void loginByverifyCode(){
        LoginApi.LoginCode(et_phone.getText().toString(), getCodeFromEditText(), new LoginApi.LoginCallBack() {
            @Override
            public void onSuccessful(String backStr) {

                LoginCodeBean loginCodeBean = GsonUtils.fromJson(backStr, LoginCodeBean.class);
                // On success the user-info request is wrapped in a Runnable, which is started only
                // after the token has been saved below.
                if (loginCodeBean.getCode() == 200){
                    // 查询基础数据
                    Runnable task  =  new Runnable() {
                        @Override
                        public void run() {
                            UserInfoApi.UserInfo(new MyCallBack() {
                                @Override
                                public void onSuccessful(Result result) {
                                    try {
                                        Log.d("查询结果", JSON.toJSONString(result));
                                        // 二次解析认证信息
                                        if (result.getCode() == 200) {
                                            // userName is written again inside the request, after
                                            // the one written on the main path below.
                                            SpUtils.putString(OneClickLoginActivity.this, "userName", et_phone.getText().toString());
                                            String  data  = JSON.parseObject(JSON.toJSONString(result)).getString("data");
                                            UserInfoVO userInfoVO = JSON.parseObject(data, UserInfoVO.class);
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"userId",userInfoVO.getUserId().toString());

                                            // 是否实名认证
                                            Integer  flag = userInfoVO.getIsVerifyIdentity();

                                            //保存实名认证状态
                                            SharedPreferencesUtils.saveString( OneClickLoginActivity.this,"isVerifyIdentity",flag+"");

                                            // Same rule as the password route: only flag 1
                                            // decrypts and stores the real-name fields, and a null
                                            // flag throws into the catch.
                                            if (flag == 1){
                                                String personName = userInfoVO.getPersonName();
                                                String certMobile = userInfoVO.getCertMobile();
                                                String personIdCard = userInfoVO.getIdCard();
                                                String certType =  userInfoVO.getCertType();

                                                // 解密
                                                personName = UserInfoAES.decrypt(personName, USER_INFO_AES_KEY);
                                                certMobile = UserInfoAES.decrypt(certMobile, USER_INFO_AES_KEY);
                                                personIdCard = UserInfoAES.decrypt(personIdCard, USER_INFO_AES_KEY);
                                                certType = UserInfoAES.decrypt(certType, USER_INFO_AES_KEY);

                                                //保存实名认证数据
                                                SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personName",personName);
                                                SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personPhone", certMobile);
                                                SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personIdCard", personIdCard);
                                                SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"certType", certType);
                                                SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"sex", String.valueOf(userInfoVO.getUserSex()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.d("zsb", " UserInfoApi.UserInfo catch exception: "+e);
                                    }
                                }

                                @Override
                                public void onFailure(String message) {
                                    showToast(message);
                                }
                            });

                        }
                    };
                    // The token is written before the thread starts, so it is already stored when
                    // the user-info request is issued.
                    SpUtils.putBoolean(OneClickLoginActivity.this,"login",true);
                    //保存Token
                    SpUtils.putString(OneClickLoginActivity.this, "Authorization-app",loginCodeBean.getData().getToken());
                    new Thread( task ).start();
                    // Only this route writes the "firstLogin" marker.
                    SpUtils.putString(OneClickLoginActivity.this, "firstLogin","firstLogin");
                    SpUtils.putString(OneClickLoginActivity.this, "userName", et_phone.getText().toString());
                    showToast("登录成功");

                    // Same broadcast as the password route plus "from" = "secrectLogin", which the
                    // shop screen intent also carries.
                    Intent intent = new Intent("showFragmnet");
                    intent.putExtra("index", 4);
                    intent.putExtra("from","secrectLogin");
                    sendBroadcast(intent);

                    Intent intent1 = new Intent(OneClickLoginActivity.this, ShopHomeActivity.class);
                    intent1.putExtra("from","secrectLogin");
                    startActivity(intent1);
                    // Closes the login screen once the shop screen is started.
                    finish();

                }else {

                    // Any code other than 200 shows the response message and keeps the code boxes
                    // on screen.
                    showToast(loginCodeBean.getMessage().toString());
                }

            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Dismisses the latest toast dialog and cancels the countdown before the activity goes, so
     * neither touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        if (toastDialog != null){
            toastDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();

    }

    /**
     * Joins boxes one to six in order, e.g. 1,2,3,4,5,6 gives "123456"; nothing here limits a box
     * to one character.
     */
    private String getCodeFromEditText() {
        StringBuilder code = new StringBuilder();
        code.append(et_verify_one.getText().toString());
        code.append(et_verify_two.getText().toString());
        code.append(et_verify_three.getText().toString());
        code.append(et_verify_four.getText().toString());
        code.append(et_verify_five.getText().toString());
        code.append(et_verify_six.getText().toString());
        return code.toString();
    }


    /**
     * 初始化一键登录服务
     */
    private void initAutoLogin() {
        Log.d(TAG,"---> initAutoLogin");

        //将运营商协议拼装进协议文字
        String privacyName = AutoAuthenticationUtils.initPrivacyTv(privacyTv);
        // Every span offset below is shifted by privacyName's length, so the title has to sit at a
        // fixed position in privacyTv's text.
        thirdLoginname=privacyName;
        // For a title of n characters the carrier link covers [5, 7+n), the privacy policy [11+n,
        // 17+n) and the user agreement [18+n, 24+n); with n = 8 that is 5–15, 19–25 and 26–32, so
        // the text needs at least 24+n characters or setSpan throws.
        SpannableString spannableText = new SpannableString(privacyTv.getText().toString());
        //隐私政策
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(OneClickLoginActivity.this, ResourceWebViewActivity.class);
                intent.putExtra("url", Url.url_api_dlete_api+"AppAgreement?id=2");
                intent.putExtra("Title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the underline while the link keeps the blue ForegroundColorSpan applied
                // below.
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        //用户协议
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(OneClickLoginActivity.this,ResourceWebViewActivity.class);
                intent.putExtra("url", Url.url_api_dlete_api+"AppAgreement?id=1");
                intent.putExtra("Title", "用户协议");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        //拼装协议
        spannableText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent intent = new Intent(OneClickLoginActivity.this,ResourceWebViewActivity.class);
                // The carrier page is picked by a substring of privacyName; a name matching none
                // of the three opens the viewer with only a title and no "url" extra.
                if (privacyName.contains("中国移动")){
                    intent.putExtra("url","https://wap.cmpassport.com/resources/html/contract2.html");
                }else if (privacyName.contains("联通")){
                    intent.putExtra("url","https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                }else if (privacyName.contains("天翼")){
                    intent.putExtra("url","https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                }
                // The agreement title itself is passed on as the page title.
                intent.putExtra("Title", privacyName);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 5,  7+privacyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")),  5, (7+privacyName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(clickableSpan, (11+privacyName.length()),(17+privacyName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")),  (11+privacyName.length()), (17+privacyName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(clickableSpan1, (18+privacyName.length()), (24+privacyName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")),  (18+privacyName.length()), (24+privacyName.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the flash on a tapped span.
        privacyTv.setHighlightColor(Color.parseColor("#00000000"));
        privacyTv.setText(spannableText);
                // 构造一个EloginActivity配置实体类，用于定制login界面。
        com.g.gysdk.EloginActivityParam param = AutoAuthenticationUtils.initEloginActivityParam(this, phone,sloganTv,next,check1,privacyTv, new EloginActivityParam.UIErrorListener() {
            @Override
            public void onError(String s) {
                // UI errors reported while building the SDK page are only logged.
                Log.d(TAG,"---> UIErrorListener.onError:" + s);
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"--->一键登录按钮 onLoginClick:");
                // When the agreement is unticked a toast is shown and an IllegalStateException is
                // thrown from the click handler, so it does not return normally.
                if(!check1.isChecked()){
                    String msg = "请先仔细阅读协议并勾选，然后再点击登录";
                    showToast(msg);
                    throw new IllegalStateException(msg);
                }
            }
        });
        // Starts the one-click flow at once with the customised page. onFailed only logs, so a
        // failure here shows the user no message.
        GYManager.getInstance().eAccountLogin(param, 5000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                Log.d(TAG, "登陆结果=" + gyResponse);
                try {
                    // The progress dialog stays up until the gy_get_pn request answers; both of
                    // its callbacks dismiss it.
                    showProgressDialog();
                    String msgStr = gyResponse.getMsg();
                    // msg is itself a JSON string; its data.token is posted below together with
                    // gyuid to get the phone number.
                    JSONObject json = new JSONObject(msgStr);
                    JSONObject data = json.getJSONObject("data");
                    String token = data.getString("token");
                    // getLong throws when expiredTime is missing or not numeric, which sends
                    // control to the catch; the value itself is not kept.
                    data.getLong("expiredTime");
                    // One timestamp goes into both the signature and the request parameter, so the
                    // two always match.
                    long timestamp = System.currentTimeMillis();
                    // sign (appId + timestamp + masterSecret)，其中masterSecret为个推平台的密钥
                    String appSign = GeTuiAES.APPID + String.valueOf(timestamp) + GeTuiAES.masterSecret;
                    String sha256Sign = Sha256.getSHA256(appSign);

                    // Posts appId, timestamp, the SHA-256 signature, token and gyuid to the
                    // gy_get_pn endpoint as a POST.
                    GYOkHttpUtils.builder()
                            .url("https://openapi-gy.getui.com/v2/gy/ct_login/gy_get_pn")
                            .addParam("appId", GeTuiAES.APPID)
                            .addParam("timestamp", timestamp)
                            .addParam("sign", sha256Sign)
                            .addParam("token", token)
                            .addParam("gyuid", gyResponse.getGyuid())
                            .post(true)
                            .async(new GYOkHttpUtils.ICallBack() {
                                @Override
                                public void onSuccessful(Call call, String backStr) {
                                    Log.d(TAG, "visit gy_get_pn interface and return data : " + backStr);
                                    try {
                                        dismissProgressDialog();
                                        // The reply nests data twice: data.data.pn holds the
                                        // encrypted number, which is decrypted with the same
                                        // masterSecret used in the signature.
                                        com.alibaba.fastjson.JSONObject backJson = JSON.parseObject(backStr);
                                        com.alibaba.fastjson.JSONObject backJsonOne = backJson.getJSONObject("data");
                                        com.alibaba.fastjson.JSONObject backJsonTwo = backJsonOne.getJSONObject("data");
                                        String pn = backJsonTwo.getString("pn"); //密文
                                        String numPlainText = GeTuiAES.decrypt(pn, GeTuiAES.masterSecret);
                                        Log.d(TAG,"result=" + numPlainText);
                                        // The plain number goes to _startLogin, which does the
                                        // app-side login.
                                        _startLogin(numPlainText);

                                    } catch (Exception e1) {
                                        Log.d(TAG, "visit gy_get_pn interface and parse exception" + e1);
                                        // The toast is posted through runOnUiThread; the progress
                                        // dialog is dismissed right after.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("登录失败");
                                            }
                                        });
                                        dismissProgressDialog();
                                    }
                                }

                                @Override
                                public void onFailure(Call call, String errorMsg) {
                                    // Shows the request's error text and closes the progress
                                    // dialog.
                                    showToast("登录失败："+errorMsg);
                                    dismissProgressDialog();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "eAccountLogin login successful but parse json cath exception : " + e);
                    showToast("登录失败");
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                Log.d(TAG, "登陆失败=" + gyResponse);
            }
        });
        // check1 only restyles next here; the agreement itself is enforced in the login-button
        // handler passed to initEloginActivityParam.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {

                        next.setBackground(ContextCompat.getDrawable(OneClickLoginActivity.this, R.drawable.login_btn_bg));
                    } else {
                        next.setBackground(ContextCompat.getDrawable(OneClickLoginActivity.this, R.drawable.login_btn_bg_new));
                    }

            }
        });
    }



    /**
     * Trades the phone number for an app session: it sends AES-encrypted "number&timestamp" to
     * LoginApi.OneLogin, saves token, flag and userName, starts the user-info fetch and opens
     * ShopHomeActivity with isHavePassword. A null or empty number only shows "登录失败".
     */
    private void _startLogin(String phoneNum) {
        String num = phoneNum;
        long timestamp = System.currentTimeMillis();
        if(num == null || num.equals("")){
            showToast("登录失败");
            Log.d(TAG, "---> get phone number returns null! num=" + num);
        }else{
            // The plaintext is the number, "&", then the current millis, e.g. "<number>&<millis>",
            // encrypted with AESEncrypt.KEY into codeReq.
            String codeReq = AESEncrypt.encrypt(num + "&" + String.valueOf(timestamp),AESEncrypt.KEY);
            LoginApi.OneLogin(codeReq, new MyCallBack() {
                @Override
                public void onSuccessful(Result result) {
                    try {
                        String resultStr = JSON.toJSONString(result);
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(resultStr);
                        // The result code is not checked here: a missing data object throws, and
                        // the catch shows "登录失败".
                        String token = jsonObject.getJSONObject("data").getString("token");
                        // isHavePassword is read as a string and passed unchanged to the shop
                        // screen.
                        String isHavePassword = jsonObject.getJSONObject("data").getString("isHavePassword");
                        //保存Token
                        SpUtils.putString(OneClickLoginActivity.this, "Authorization-app",token);
                        SpUtils.putBoolean(OneClickLoginActivity.this,"login",true);
                        SpUtils.putString(OneClickLoginActivity.this, "userName",num);
                        showToast("登录成功");

                        UserInfoApi.UserInfo(new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                try {
                                    Log.d("查询结果", JSON.toJSONString(result));
                                    // 二次解析认证信息
                                    if (result.getCode() == 200) {
                                        String  data  = JSON.parseObject(JSON.toJSONString(result)).getString("data");
                                        UserInfoVO userInfoVO = JSON.parseObject(data, UserInfoVO.class);
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"userId",userInfoVO.getUserId().toString());
                                        // 是否实名认证
                                        Integer flag = userInfoVO.getIsVerifyIdentity();
                                        //保存实名认证状态
                                        SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"isVerifyIdentity",flag+"");
                                        if (flag == 1){
                                            String personName = userInfoVO.getPersonName();
                                            String certMobile = userInfoVO.getCertMobile();
                                            String personIdCard = userInfoVO.getIdCard();
                                            String certType =  userInfoVO.getCertType();

                                            // 解密
                                            personName = UserInfoAES.decrypt(personName, USER_INFO_AES_KEY);
                                            certMobile = UserInfoAES.decrypt(certMobile, USER_INFO_AES_KEY);
                                            personIdCard = UserInfoAES.decrypt(personIdCard, USER_INFO_AES_KEY);
                                            certType = UserInfoAES.decrypt(certType, USER_INFO_AES_KEY);

                                            //保存实名认证数据
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"certType", certType);
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personName",personName);
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personPhone", certMobile);
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"personIdCard", personIdCard);
                                            SharedPreferencesUtils.saveString(OneClickLoginActivity.this,"sex", String.valueOf(userInfoVO.getUserSex()));
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.d("zsb", " UserInfoApi.UserInfo catch exception: "+e);
                                }
                            }
                            @Override
                            public void onFailure(String message) {
                                showToast(message);
                            }
                        });

                        // On this route no broadcast is sent and finish() is not called, so the
                        // login screen stays below the shop screen.
                        Intent intent = new Intent(OneClickLoginActivity.this, ShopHomeActivity.class);
                        intent.putExtra("from", "oneLogin");
                        intent.putExtra("havePassword", isHavePassword);
                        startActivity(intent);
                    }catch (Exception e){
                        Log.d("zsb","visit one logging successful but parse data catch exception :" + e);
                        showToast("登录失败");
                    }
                }
                @Override
                public void onFailure(String errorMsg) {
                    showToast("登录失败："+errorMsg);
                    Log.d(TAG,"OneLogin errorMsg :" + errorMsg);
                }
            });
        }
    }





    /**
     * 获取验证码倒计时
     */
    private void CodeTime() {

        // Counts 60 seconds in 1-second ticks; tv_re_code cannot be clicked while counting and is
        // re-enabled in onFinish.
        countDownTimer = new CountDownTimer(1000*60,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, e.g. 59400 ms gives 59 and the text "59秒后重新获取".
                tv_re_code.setText(Integer.valueOf(String.valueOf(millisUntilFinished/1000))+"秒后重新获取");

                SpannableString spannableString = new SpannableString(tv_re_code.getText().toString());
                // Colours only the number: above 10 seconds the first two characters (e.g. "59"),
                // otherwise the first one (e.g. "9").
                if ((millisUntilFinished / 1000 > 10)){
                    spannableString.setSpan(  new ForegroundColorSpan(Color.parseColor("#1E75CB")),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan( new ForegroundColorSpan(Color.parseColor("#1E75CB")),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv_re_code.setText(spannableString);
                tv_re_code.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod makes the TextView clickable again, so setClickable(false) has
                // to come after it.
                tv_re_code.setClickable(false);
            }

            @Override
            public void onFinish() {

                // Re-enables the view; the one-minute gap is then enforced only by the
                // verifycodetime check.
                tv_re_code.setText("重新获取");
                tv_re_code.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Same as the first branch of real_to but the phone field is not cleared, so the typed
        // number is kept when leaving code entry; outside code entry back closes the screen.
        if (ll_verifycode.getVisibility() == View.VISIBLE){

            btn_getverifycode.setVisibility(View.VISIBLE);
            tv_re_code.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            ll_verifycode.setVisibility(View.GONE);

            fui.setImageResource(R.mipmap.delete);
        }else {
            finish();
        }

    }

    /**
     * Builds a new ToastDialog on every call and keeps only the newest in toastDialog.
     */
    private void showToast(String text){
        toastDialog = new ToastDialog(OneClickLoginActivity.this);
        toastDialog.setText(text);
        toastDialog.show();
    }


    /**
     * Needs exactly 11 digits: "1", then one of 3 to 9, then nine more; matches() tests the whole
     * string, so a number with "2" as second digit, or a 12th digit, fails. Empty or null returns
     * false before the regex.
     */
    public static boolean isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        Pattern p = Pattern
                .compile("[1][3456789]\\d{9}");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Reuses one ProgressDialog; back can cancel it but outside taps cannot. It overrides a
     * BaseActivity method, so it is public.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("登录中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Safe to call before any dialog exists, since it checks for null first.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Updates the label and saves the value under "en", which initView reads on the next open.
     */
    @Override
    public void showEn(String en) {
        tv_test.setText(en);
        SpUtils.putString(OneClickLoginActivity.this,"en",en);

    }


}
