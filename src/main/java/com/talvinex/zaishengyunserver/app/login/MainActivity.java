/*
 * Hosts the login and register pages in a ViewPager linked to tabs. On creation it fetches the
 * user's address list and clears the cached shipping fields from shared preferences when the list
 * is empty. A long press on the icon opens a TestServer dialog, whose showEn callback updates the
 * label and stores the value. tab_Register calls login to switch back to the login page.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.tab.tab_Login;
import com.talvinex.zaishengyunserver.tab.tab_Register;
import com.talvinex.zaishengyunserver.view.TestServer;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.List;

public class MainActivity extends AppCompatActivity implements tab_Register.CallBack, TestServer.CallBack {

    private ViewPager mVpContainer;
    private TabLayout mTvTabs;
    private RelativeLayout RealMain;//返回键
    private ImageView Image_main;//返回键
    /**
     * Array order sets the tab order and lines up with mTitles by index: 0 is login and 1 is
     * register. login() relies on index 0.
     */
    private Fragment[] mFragments = {new tab_Login(), new tab_Register()};
    private String[] mTitles = {"登录", "注册"};

    private TestServer testServer;
    private ImageView iv_main_icon;
    private TextView tv_en;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        getAddressData();
    }


    private void initView() {
        mVpContainer = findViewById(R.id.view_pager);
        mTvTabs = findViewById(R.id.tab_view);
        RealMain = findViewById(R.id.real_main);
        Image_main = findViewById(R.id.image_main);
        iv_main_icon = findViewById(R.id.iv_main_icon);
        tv_en = findViewById(R.id.tv_en);
        iv_main_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showTestServer();
                return false;
            }
        });
        RealMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Image_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVpContainer.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the array's own instance; FragmentPagerAdapter only asks for an item
                // when its FragmentManager does not already hold one for that position.
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, super can return a fragment restored by the FragmentManager
                // instead of the array's instance, so the callback is attached here to cover both
                // cases.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragment instanceof tab_Register) {
                    ((tab_Register) fragment).setCallBack(MainActivity.this);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Builds one tab per page from getPageTitle and keeps tab selection and swiping in sync.
        mTvTabs.setupWithViewPager(mVpContainer);

    }

    /**
     * 返回用户配送地址
     */
    private void getAddressData() {
        UserInfoApi.GetUserAddressList(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    // The data is cast to a raw List, and size 0 means the user has no saved
                    // addresses.
                    List extData = (List) result.getData();
                    if (extData.size() == 0) {
                        // Each of the six shipping keys is removed with its own commit. A
                        // non-empty list or a code other than 200 leaves the stored values
                        // untouched.
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipProvince").commit();
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipCity").commit();
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipCounty").commit();
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipAddress").commit();
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipName").commit();
                        SharedPreferencesUtils.getSharedPrefer(MainActivity.this).edit().remove("ShipMobile").commit();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        //销毁
        Log.e("TAG", "销毁");
        super.onDestroy();
    }

    /**
     * 切换测试服的开关
     */
    private void showTestServer() {
        // Each long press builds a new dialog; the field keeps only the latest one.
        testServer = new TestServer(this);
        testServer.setCallBack(this);
        testServer.setCanceledOnTouchOutside(true);
        testServer.show();
    }


    /**
     * 注册完成，切换到登录界面
     */
    @Override
    public void login(boolean registered) {
        // The registered flag is not read; the pager always scrolls smoothly to page 0, the login
        // tab.
        mVpContainer.setCurrentItem(0, true);
    }


    /**
     * 切换中英文
     */
    @Override
    public void showEn(String en) {
        tv_en.setText(en);
        // Saved under the key "en" so the chosen value is kept after this screen closes.
        SpUtils.putString(MainActivity.this, "en", en);
    }


}
