package com.talvinex.zaishengyunserver.app.notification.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.AppDownloadManager;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.NotificationApi;
import com.talvinex.zaishengyunserver.app.login.MainActivity;
import com.talvinex.zaishengyunserver.app.shopMy.SpecialpageActivity;
import com.talvinex.zaishengyunserver.app.shopMy.UpdatePwdActivity;
import com.talvinex.zaishengyunserver.entity.NotificationUserNotReadCountBean;
import com.talvinex.zaishengyunserver.tab.FragmentHomeX;
import com.talvinex.zaishengyunserver.tab.FragmentInfoX;
import com.talvinex.zaishengyunserver.tab.fragment_sy;
import com.talvinex.zaishengyunserver.tab.fragment_wd;
import com.talvinex.zaishengyunserver.vo.SpecialPageVO;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Home screen with bottom radio tabs. Each tab's RadioButton id maps to one fragment shown in
 * fragment_container.
 */
public class ShopHomeActivity extends BaseActivity{
    private static final String TAG = "ShopHomeActivity";
    private AppDownloadManager appDownloadManager;
    private boolean isPermissionRequested;
    private SparseArray<Fragment> mFragmentSparseArray;
    private RadioGroup mTabRadioGroup;
    private TextView mTvNotificationCount;
    private RadioButton settings_tab;
    private CircleImageView sign_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings_tab = (RadioButton) findViewById(R.id.settings_tab);
        this.mTvNotificationCount = (TextView) findViewById(R.id.tv_activity_main_messgae);
        this.sign_iv = (CircleImageView) findViewById(R.id.sign_iv);
        // The click only sends the user to login when the "login" flag is false. Checking the
        // button still fires the group listener, so the tab's fragment is shown either way.
        this.settings_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtils.getBoolean(ShopHomeActivity.this, "login", false)) {
                    Intent intent = new Intent(ShopHomeActivity.this, MainActivity.class);
                    ShopHomeActivity.this.startActivity(intent);
                }
            }
        });
        initView();
        handleIntent();
        // Asks for permissions once per instance, after the first fragment and any password dialog
        // have been set up.
        requestPermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(serviceReceiver, new IntentFilter("service"), Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(serviceReceiver, new IntentFilter("service"));
        this.appDownloadManager = new AppDownloadManager(this);
        this.appDownloadManager.getAppVersionFromService();
        GoodsApi.GoodsTo(new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String data) {
                System.out.println("爆款按钮"+data);
                SpecialPageVO user = GsonUtils.fromJson(data, SpecialPageVO.class);
                // The placeholder stays until the image from the response has loaded.
                Glide.with(ShopHomeActivity.this.sign_iv.getContext()).load(user.getData().getImage()).placeholder(R.drawable.dibujhao).into(ShopHomeActivity.this.sign_iv);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * The home tab, its rows and the resource lists send "service" when a location permission is
     * missing (navigation, the city picker): the home screen asks for both.
     */
    private final BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityCompat.requestPermissions(ShopHomeActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 0);
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(serviceReceiver);
        super.onDestroy();
    }

    private void initView() {
        this.mTabRadioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        // The keys are RadioButton ids, so checkedId looks up its fragment directly. Each fragment
        // is created once and reused on every switch.
        this.mFragmentSparseArray = new SparseArray<>();
        this.mFragmentSparseArray.append(R.id.settings_tab1, new FragmentHomeX());
        this.mFragmentSparseArray.append(R.id.record_tab, new FragmentInfoX());
        this.mFragmentSparseArray.append(R.id.contact_tab, new fragment_sy());
        this.mFragmentSparseArray.append(R.id.settings_tab, new fragment_wd());
        this.mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShopHomeActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ShopHomeActivity.this.mFragmentSparseArray.get(checkedId)).commit();
            }
        });
        // The first fragment is added directly because the group listener fires only on a change
        // of selection.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, this.mFragmentSparseArray.get(R.id.settings_tab1)).commit();
        findViewById(R.id.sign_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHomeActivity.this.startActivity(new Intent(ShopHomeActivity.this, SpecialpageActivity.class));
                // Slides the new screen in from the bottom with no exit animation.
                ShopHomeActivity.this.overridePendingTransition(R.drawable.app_bottom, 0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns without calling super, so the default back handling never
        // starts and this screen stays open. Repeats and other keys take the default path.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void handleIntent() {
        String from = getIntent().getStringExtra("from");
        String havePassword = getIntent().getStringExtra("havePassword");
        Log.d(TAG, "handleIntent()=from=" + from + ";havaPassword=" + havePassword);
        // The dialog shows only for a launch with from "oneLogin" and havePassword "0". If either
        // extra is missing, it is skipped.
        if (from != null && havePassword != null && from.equals("oneLogin") && havePassword.equals("0")) {
            _showChangePasswordDialog();
        }
    }

    private void _showChangePasswordDialog() {
        new AlertDialog.Builder(this).setMessage("你还没有设置密码，现在去设置吗？").setPositiveButton("设置密码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ShopHomeActivity.this, UpdatePwdActivity.class);
                ShopHomeActivity.this.startActivity(intent);
            }
        }).setNegativeButton("跳过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install, so nothing is asked. The flag
            // stops a second request from this instance.
            if (this.isPermissionRequested) {
                return;
            }
            this.isPermissionRequested = true;
            ArrayList<String> permissions = new ArrayList<>();
            String[] permissionArray = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE", "android.permission.RECORD_AUDIO"};
            for (String perm : permissionArray) {
                // Only the permissions not yet granted are collected, and nothing is requested when
                // all are held.
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(perm);
                }
            }
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume so the badge reflects messages read on other screens.
        super.onResume();
        handleNotificationCount();
    }

    private void handleNotificationCount() {
        NotificationApi.INSTANCE.getUserMessageRecordNotReadCount(new NotificationApi.NotificationCallBack() {
            @Override
            public void onSuccessful(String data) {
                try {
                    NotificationUserNotReadCountBean bean = GsonUtils.fromJson(data, NotificationUserNotReadCountBean.class);
                    // A null bean, a null count or a count of 0 or less hides the badge and stores
                    // "0". A count of 3 shows "3" and stores "3". A parse error is swallowed and
                    // the badge is left as it was.
                    if (bean == null || bean.getData() == null || bean.getData().intValue() <= 0) {
                        ShopHomeActivity.this.mTvNotificationCount.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveString(ShopHomeActivity.this, "notification", "0");
                    } else {
                        ShopHomeActivity.this.mTvNotificationCount.setVisibility(View.VISIBLE);
                        ShopHomeActivity.this.mTvNotificationCount.setText(String.valueOf(bean.getData()));
                        SharedPreferencesUtils.saveString(ShopHomeActivity.this, "notification", String.valueOf(bean.getData()));
                    }
                    ((fragment_wd) ShopHomeActivity.this.mFragmentSparseArray.get(R.id.settings_tab)).showNotificationDots();
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
        // The push client id is sent to the server on every resume, independently of the count
        // request above.
        String clientid = PushManager.getInstance().getClientid(this);
        Log.d("zsb", "-------->id=" + clientid);
        NotificationApi.INSTANCE.saveGTUserRecord(clientid, new NotificationApi.NotificationCallBack() {
            @Override
            public void onSuccessful(String data) {
                Log.d("zsb", "-->saveGTUserRecord data=" + data);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_home;
    }
}
