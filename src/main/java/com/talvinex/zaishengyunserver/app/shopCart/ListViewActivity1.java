/*
 * Lists the user's delivery addresses in one of two modes, chosen by the "table" extra. In mode 1
 * a tapped address goes back to the caller; in mode 0 it opens the editor. The list is fetched
 * again in every onResume, and again after a child returns result code 1000. Each successful fetch
 * replaces datas, the list that the adapter reads. It also saves the address flagged as default to
 * SharedPreferences under six Ship* keys. Returning an address in mode 1 removes those same six
 * keys before the screen finishes.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.ListView1Adapter;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.app.shopMy.SettingActivity;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.AddressListVO;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class ListViewActivity1 extends BaseActivity {

    private ListView listView;//列表
    private RelativeLayout fanhui;//返回
    private ListView1Adapter listView1Adapter;
    /**
     * The same list instance is shown by the adapter; getHttpData replaces its contents on each
     * successful fetch.
     */
    private List<AddressListVO> datas = new ArrayList<>();
    private Button add;//新增地址
    /**
     * 1 means pick an address and return it, 0 means manage addresses; with any other value the
     * title and item taps are left unchanged.
     */
    private Integer table;//判断是管理地址->编辑地址 还是 请选择地址
    private TextView dizhi;//地址管理

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listview1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        listView = findViewById(R.id.ac_listview1);
        fanhui = findViewById(R.id.fanhui);

        //数据放到listview中
        listView1Adapter = new ListView1Adapter(this, datas);
        listView.setAdapter(listView1Adapter);
        add = findViewById(R.id.add);
        dizhi = findViewById(R.id.dizhiguanli);
        //获取地址管理
        table = (Integer) getIntent().getSerializableExtra("table");
        // 1 选择收货地址
        if (table == 1) {
            // 修改 统一标题为 [选收货地址]
            dizhi.setText("请选择地址");
        } else if (table == 0) {
            // 修改 统一标题为 [地址管理]
            dizhi.setText("地址管理");
        }
        System.out.println("=========>" + table);

        // 账户收货地址新增地址
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListViewActivity1.this, NewEditorActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        //返回
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 选择收货地址后返回
                if (table == 1) {
                    AddressListVO addressVo = (AddressListVO) listView.getAdapter().getItem(i);
                    // 传递
                    Intent intent = new Intent();
                    intent.putExtra("ShipProvince", addressVo.getShipProvince());
                    intent.putExtra("ShipCity", addressVo.getShipCity());
                    intent.putExtra("ShipCounty", addressVo.getShipCounty());
                    intent.putExtra("ShipAddress", addressVo.getShipAddress());
                    intent.putExtra("ShipName", addressVo.getShipName());
                    intent.putExtra("ShipMobile", addressVo.getShipMobile());
                    setResult(100, intent);
                    // 清除缓存
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipProvince").commit();
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipCity").commit();
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipCounty").commit();
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipAddress").commit();
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipName").commit();
                    SharedPreferencesUtils.getSharedPrefer(ListViewActivity1.this).edit().remove("ShipMobile").commit();
                    finish();
                } else if (table == 0) {//修改地址
                    AddressListVO listVO = (AddressListVO) listView.getAdapter().getItem(i);
                    //跳转编辑
                    Intent intent = new Intent(ListViewActivity1.this, EditorActivity.class);
                    intent.putExtra("addressInfo", listVO);
                    startActivityForResult(intent, 1000);
                }
            }
        });


    }

    /**
     * The list reloads on every return to this screen, and onActivityResult runs before onResume.
     * So a child that returns 1000 causes two fetches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHttpData();
    }

    /**
     * Gets the address list. On code 200 it replaces datas, refreshes the adapter, saves the
     * default address, and sets the edit callback again. Any other code opens SettingActivity and
     * leaves this screen open underneath. On failure a toast is shown.
     */
    private void getHttpData() {
        UserInfoApi.GetUserAddressList(new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                if (data.getCode() == 200) {
                    // The result data is cast directly, so it must already hold AddressListVO
                    // objects and not raw JSON.
                    List<AddressListVO> addressVoList = (List<AddressListVO>) data.getData();
                    datas.clear();
                    datas.addAll(addressVoList);
                    listView1Adapter.notifyDataSetChanged();
                    Log.e("TAG", "data==" + data.toString());
                    //找出默认地址,缓存起来
                    addressVoList.forEach(addressVO -> {
                        if (addressVO.getIsDefault() == 1) {
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipProvince", addressVO.getShipProvince());
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipCity", addressVO.getShipCity());
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipCounty", addressVO.getShipCounty());
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipAddress", addressVO.getShipAddress());
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipName", addressVO.getShipName());
                            SharedPreferencesUtils.saveString(ListViewActivity1.this, "ShipMobile", addressVO.getShipMobile());
                        }
                    });
                    // The adapter's edit action opens the editor whatever the mode. It is
                    // registered again on every successful fetch.
                    listView1Adapter.setOnClickAddree(new ListView1Adapter.OnClickAddree() {
                        @Override
                        public void modifyAddree(int position) {
                            AddressListVO listVO = (AddressListVO) listView.getAdapter().getItem(position);
                            //跳转编辑
                            Intent intent = new Intent(ListViewActivity1.this, EditorActivity.class);
                            intent.putExtra("addressInfo", listVO);
                            startActivityForResult(intent, 1000);
                        }
                    });
                } else {
                    Intent intent = new Intent(ListViewActivity1.this, SettingActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(ListViewActivity1.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("===========", "onActivityResult: resultCode" + resultCode);
        // The check is on the result code, not the request code; both launches use 1000 as their
        // request code.
        if (resultCode == 1000) { //重新刷新地址列表
            getHttpData();
        }
    }
}
