/*
 * Builds the settings screen. It sets a transparent status bar before inflating the layout, stores
 * itself in the static activity field, and maps each row to the screen it opens. Logging out calls
 * LoginApi.ExitLogin. On success it clears the login flag, token and password through SpUtils and
 * the profile and shipping keys through SharedPreferencesUtils, then closes. On failure it only
 * shows the message. onDestroy clears the static field only while it still points at this
 * instance.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.Result;

/**
 * 设置：账号与安全、消息通知、隐私、系统设置，以及退出登录。
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * 注销账号后由 SafeAccountActivity 关闭本页
     */
    public static Activity activity;

    private RelativeLayout fanhui;
    private TextView zhanghao;//账号与安全
    private TextView tv_message;//消息通知
    private RelativeLayout rl_theuser;//隐私设置
    private RelativeLayout real_setting;//系统设置
    private Button exit;//退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_setting);
        // Assigned on every create, so the static field names the most recently created instance;
        // opening a second one replaces the reference.
        activity = this;

        // All six ids must exist in activity_setting, or the setOnClickListener calls below throw
        // NullPointerException.
        fanhui = findViewById(R.id.fanhui);
        zhanghao = findViewById(R.id.zhanghao);
        tv_message = findViewById(R.id.tv_message);
        rl_theuser = findViewById(R.id.rl_theuser);
        real_setting = findViewById(R.id.real_setting);
        exit = findViewById(R.id.exit);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SafeAccountActivity.class));
            }
        });
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, NoticeSettingActivity.class));
            }
        });
        rl_theuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UserPrivacyActivity.class));
            }
        });
        real_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SystemActivity.class));
            }
        });
        //退出登录
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });
    }

    /**
     * 退出登录：通知服务器作废 token，然后清除登录时保存的内容
     */
    private void exitLogin() {
        LoginApi.ExitLogin(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Runs only after the server confirms the logout, so if the request fails the user
                // stays signed in locally.
                SpUtils.putBoolean(SettingActivity.this, "login", false);
                SpUtils.putString(SettingActivity.this, "Authorization-app", null);
                SpUtils.putString(SettingActivity.this, "password", null);
                // Exactly the fourteen listed keys are removed; any other entry in that
                // preferences file survives logout. commit writes synchronously before the toast
                // and finish, so the next screen already reads the cleared values.
                SharedPreferencesUtils.getSharedPrefer(SettingActivity.this).edit()
                        .remove("userId")
                        .remove("isVerifyIdentity")
                        .remove("certType")
                        .remove("personName")
                        .remove("personPhone")
                        .remove("personIdCard")
                        .remove("headerImg")
                        .remove("sex")
                        .remove("ShipProvince")
                        .remove("ShipCity")
                        .remove("ShipCounty")
                        .remove("ShipAddress")
                        .remove("ShipName")
                        .remove("ShipMobile")
                        .commit();
                Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_LONG).show();
                // finish only returns to the screen below; nothing here opens a login screen.
                finish();
            }

            @Override
            public void onFailure(String message) {
                // Local login data is left untouched, so the user remains signed in and can tap
                // logout again.
                Toast.makeText(SettingActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // If a newer SettingActivity has already replaced the static reference, it is left in
        // place. Clearing it would drop the instance that SafeAccountActivity closes.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
