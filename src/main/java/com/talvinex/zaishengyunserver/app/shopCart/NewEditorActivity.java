/*
 * Collects a shipping address (recipient, mobile, province/city/county and detail line, plus a
 * default flag) and submits it through UserInfoApi.AddUserAddress. When the screen is started with
 * a serialized UserAddressDTO under "addressInfo", the form and the three region fields are
 * prefilled from it. The region picker can overwrite those fields, and the save handler copies
 * them into a fresh DTO. Saving needs a stored "Authorization-app" value, a non-blank name, a
 * mobile that passes isMobileNO and a non-blank detail address. A reply with code 200 sets result
 * 1000 and closes the screen.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.entity.UserAddressDTO;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.util.Util;
import com.talvinex.zaishengyunserver.vo.Result;

import java.util.ArrayList;
import java.util.List;

public class NewEditorActivity extends AppCompatActivity {
    private EditText name,phone,address;
    private TextView region;
    private CheckBox checkBox;
    private Button baocun;
    private ImageView fanhui;
    /**
     * The prefill or the region picker fills these three fields, and save sends them as they are;
     * they stay null if neither has run.
     */
    private String shipProvince;
    private String shipCity;
    private String shipCounty;
    /**
     * 0 means default and 1 means not default, matching the checkbox; save recomputes it from the
     * checkbox rather than reading it.
     */
    private Integer defaultFlag;
    private LinearLayout address_picker;
    private RelativeLayout RelaFanhui;

    /**
     * Holds only the DTO passed in for prefilling; the save handler builds its own local DTO that
     * shadows this field.
     */
    private UserAddressDTO userAddressDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//       这是一个设置沉浸式的状态栏，需要在setContentView之前设置
        StatusBar statusBar = new StatusBar(NewEditorActivity.this);
//        setColor（）方法出入的颜色值，是你页面顶部想要漏出的固定的颜色
        statusBar.setColor(R.color.transparent);
//      是否将亮色状态栏 改成 暗色
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_new_editor_activityctivity);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        region = findViewById(R.id.region);
        address =  findViewById(R.id.address);
        checkBox = findViewById(R.id.checkBox);
        baocun = findViewById(R.id.baocun);
        fanhui = findViewById(R.id.fanhui);
        address_picker = findViewById(R.id.address_picker);
        //返回
        RelaFanhui = findViewById(R.id.real_fanhui);
        RelaFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        userAddressDTO = (UserAddressDTO) intent.getSerializableExtra("addressInfo");
        // A new address starts checked, so it is saved as the default (0) unless a prefilled DTO
        // says otherwise.
        checkBox.setChecked(true);
        if(userAddressDTO!=null){
            name.setText(userAddressDTO.getShipName());
            phone.setText(userAddressDTO.getShipMobile());
            // The parts are joined with no separator, so the province, city and county names run
            // together in one label.
            region.setText(userAddressDTO.getShipProvince() + userAddressDTO.getShipCity() + userAddressDTO.getShipCounty());
            address.setText(userAddressDTO.getShipAddress());

            shipProvince = userAddressDTO.getShipProvince();
            shipCity = userAddressDTO.getShipCity();
            shipCounty = userAddressDTO.getShipCounty();

            /**
             * isDefault:0设置默认，1取消默认
             */
            if((defaultFlag = userAddressDTO.getIsDefault()) == 0){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }

        //自定义省市区
        region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPicker picker = new AddressPicker(NewEditorActivity.this);
                picker.setAddressMode(0);
                picker.setTitle("请选择地址");
                picker.setOnAddressPickedListener(new OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                        Log.d("========", "onAddressPicked:province: " + province + "city:" + city + "county:" + county);
                        // With no city picked, only the province is kept and city and county
                        // become empty strings rather than null. When a city is present, a missing
                        // county becomes an empty string.
                        if (city != null) {
                            String countyName = county != null ? county.getName() : "";
                            // With province "A", city "B" and no county, the label reads "AB" and
                            // shipCounty is stored as "".
                            region.setText(province.getName() + city.getName() + countyName);
                            shipProvince = province.getName();
                            shipCity = city.getName();
                            shipCounty = countyName;
                        } else {
                            region.setText(province.getName());
                            shipProvince = province.getName();
                            shipCity = "";
                            shipCounty = "";
                        }
                    }
                });
                picker.show();
            }
        });

        //页面返回接口
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        //勾选为默认地址(0)，取消为非默认(1)
        checkBox.setOnCheckedChangeListener( new CheckBox.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView,
                    boolean isChecked )
            {
                if(isChecked){

                    // This keeps defaultFlag in step with the box, but save reads
                    // checkBox.isChecked() directly.
                    defaultFlag = 0;
                }else{
                    defaultFlag = 1;
                }
            }
        } );

        //保存
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果用户没有登录，需要登录
                if(SpUtils.getString(NewEditorActivity.this,"Authorization-app",null)==null){
                    // Only the presence of the stored value is checked, not whether it is still
                    // valid.
                    Toast.makeText(NewEditorActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the fields set below go into the request, so nothing else from the
                // prefilled DTO is carried over.
                UserAddressDTO userAddressDTO = new UserAddressDTO();
                userAddressDTO.setShipName(name.getText().toString());
                userAddressDTO.setShipMobile(phone.getText().toString());
                userAddressDTO.setShipAddress(address.getText().toString());
                userAddressDTO.setShipProvince(shipProvince);
                userAddressDTO.setShipCity(shipCity);
                userAddressDTO.setShipCounty(shipCounty);
                userAddressDTO.setIsDefault(checkBox.isChecked() ? 0 : 1);
                // The DTO is built before validation, so a failed check below simply drops it.
                defaultFlag = userAddressDTO.getIsDefault();
//              非空判断
                if("".equals(name.getText().toString().trim())){
                    Toast.makeText(NewEditorActivity.this, "收货人不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // The phone is not trimmed, so a number with spaces passes this check and is then
                // rejected by the regex on the next check.
                if("".equals(phone.getText().toString())){
                    Toast.makeText(NewEditorActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!isMobileNO(phone.getText().toString())){
                    Toast.makeText(NewEditorActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                // No check is made on the region, so the ship fields go out with whatever value
                // the prefill or the picker left.
                if("".equals(address.getText().toString().trim())){
                    Toast.makeText(NewEditorActivity.this, "详细地址不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

//                补充保存操作接口
                UserInfoApi.AddUserAddress(userAddressDTO, new MyCallBack() {
                    String userPhoneNumber = phone.getText().toString();
                    @Override
                    public void onSuccessful(Result result) {
                        System.out.println("新增地址"+result);
                        // Only code 200 closes the screen; any other code leaves it open with a
                        // failure message.
                        if(result.getCode() == 200){
                            Toast.makeText(NewEditorActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                            // Result code 1000 is how the calling screen learns that the save
                            // succeeded.
                            setResult(1000);
                            finish();
                        } else {
                            Toast.makeText(NewEditorActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure only shows the message, and the form stays filled so
                        // the user can retry.
                        Toast.makeText(NewEditorActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        //过虑器
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {//start:新输入内容在source中的开始下标，end:新输入内容在source中的结束
                // Each character inserted in one edit is checked, so a paste such as a Chinese
                // character followed by "a" is rejected as a whole.
                for (int i = start; i < end; i++) {
                    if (!Util.isChinese(source.charAt(i))) {//Util是自定义的方法，判断一个字符是否为中文
                        return "";//若不是中文，则过虑掉
                    }
                }
                // Returning null accepts the input unchanged; the empty string above replaces the
                // whole inserted range with nothing.
                return null;
            }
        };
        // The Chinese-only filter runs first, then LengthFilter caps the name at 10 characters.
        name.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
    }

    //接收选择地址页面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("linp", "----------onActivityResult requestCode="+requestCode);
        // Only the visible label is updated here, so shipProvince, shipCity and shipCounty keep
        // their earlier values.
        if(requestCode==3000 && data!=null) {
            region.setText(data.getStringExtra("address"));
        }
    }
    //    手机验证！
    public static boolean isMobileNO(String mobiles){
        // The whole string must match: 11 digits, starting with 1 and then 3 to 9. For example,
        // "13812345678" passes, while "12812345678" and a 10-digit number fail.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][3456789]\\d{9}");
    }


    //申请尚未授予的权限
    private void requestPermission(int requestCode) {
        // Runtime requests exist only from API 23; on older versions the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            String[] wanted = {
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET,
                    //存储权限
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    //定位权限
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
            for (int i = 0; i < wanted.length; i++) {
                String permission = wanted[i];
                // Only permissions not yet granted are collected, so granted ones are never
                // requested again.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if (!permissions.isEmpty()) {//未授权的权限为空，表示都申请了
                // All missing permissions are asked for in one call, and the answer arrives in
                // onRequestPermissionsResult with the given requestCode.
                requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            }
        }
    }
}
