/*
 * Account security screen. It shows the stored user name with its middle digits masked, opens the
 * password change screen, and runs account cancellation behind a confirmation dialog. If
 * cancellation succeeds, it clears the saved login flag, the authorization value and the stored
 * shipping details. It then closes this screen and also the settings screen if that one is still
 * referenced. If cancellation fails, the user stays here with a message.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.api.LoginApi;
import com.talvinex.zaishengyunserver.api.SPUtils;
import com.talvinex.zaishengyunserver.app.login.ChangePasswordActivity;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.view.PopupDialog;

public class SafeAccountActivity extends AppCompatActivity {
    private TextView tv_real_name_status;
    /**
     * A new dialog is created each time the cancellation row is tapped; the button callbacks
     * dismiss whichever instance was created last.
     */
    private PopupDialog SettingDialog;

    private RelativeLayout rl_change_password,fanhui;
    private RelativeLayout rl_privacypolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_safe_account);

        initView();
    }

    private void initView() {
        tv_real_name_status = (TextView) findViewById(R.id.tv_real_name_status);
        // The null check guards replaceAll. A stored name without a run of 11 digits is shown
        // unchanged.
        if (SpUtils.getString(this,"userName") != null) {
            // Keeps the first three and last four of 11 consecutive digits and masks the middle
            // four, so 12345678901 becomes 123****8901.
            String userName = SpUtils.getString(this,"userName").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            tv_real_name_status.setText(userName);

        }

        rl_privacypolicy = (RelativeLayout) findViewById(R.id.rl_privacypolicy);
        // This row opens the account cancellation confirmation.
        rl_privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDailog();
            }
        });


        rl_change_password = (RelativeLayout) findViewById(R.id.rl_change_password);
        rl_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeAccountActivity.this,ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        fanhui =(RelativeLayout)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a dialog that fills the screen width and is 600 pixels high, centered horizontally.
     * The buttons are looked up in the dialog's own layout, so they can only be found after the
     * dialog is constructed.
     */
    public void settingDailog() {
        SettingDialog=new PopupDialog(this, R.layout.item_zhux,true);
        SettingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 600);
        SettingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        Button setting_cancelbutton = SettingDialog.findViewById(R.id.setting_cancelbutton);
        Button setting_determinebutton = SettingDialog.findViewById(R.id.setting_determinebutton);
        SettingDialog.show();
        // Because the dialog is not cancelable, the back key and taps outside it do not dismiss
        // it; only the two buttons close it.
        SettingDialog.setCancelable(false);
        setting_cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingDialog.dismiss();
            }
        });
        setting_determinebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the request runs, and both outcomes dismiss it.
                LoginApi.TheCancell(new CouponApi.GoodCallback() {
                    @Override
                    public void onSuccessful(String respones) {
                        // Local session state is cleared only after the server confirms: the login
                        // flag becomes false, the authorization entry is set to null, and then
                        // each stored shipping field is removed with its own synchronous commit.
                        SpUtils.putBoolean(SafeAccountActivity.this, "login", false);
                        SPUtils.putString("Authorization-app",null,SafeAccountActivity.this);
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipProvince").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipCity").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipCounty").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipAddress").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipName").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("ShipMobile").commit();
                        SharedPreferencesUtils.getSharedPrefer(SafeAccountActivity.this).edit().remove("personName ").commit();
                        Toast.makeText(SafeAccountActivity.this, "注销成功", Toast.LENGTH_LONG).show();
                        SettingDialog.dismiss();
                        // SettingActivity is reached through a static field. Finishing it too
                        // means that after cancellation neither settings screen remains on the
                        // back stack. The null check covers the case where it is already gone.
                        if (SettingActivity.activity != null) {
                            SettingActivity.activity.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure no stored value is touched, so the login flag and the saved
                        // details stay as they were and the user remains on this screen.
                        Toast.makeText(SafeAccountActivity.this, "注销失败", Toast.LENGTH_LONG).show();
                        SettingDialog.dismiss();
                    }
                });

            }
        });
    }
}
