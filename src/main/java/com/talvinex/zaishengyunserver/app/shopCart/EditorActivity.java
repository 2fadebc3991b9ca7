/*
 * Edits one saved shipping address received as the "addressInfo" intent extra: the form is
 * prefilled from it, the region comes from a wheel picker, and the user can delete the address
 * after a confirmation or validate and send an update. shipProvince, shipCity and shipCounty start
 * from the loaded address and are replaced by each picker selection. defaultFlag starts from the
 * loaded default flag and is then kept in step with the checkbox. The save handler reads both the
 * fields and the form. A successful delete or update closes the screen.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.entity.UpdateAddressDTO;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.util.Util;
import com.talvinex.zaishengyunserver.vo.AddressListVO;
import com.talvinex.zaishengyunserver.vo.Result;

public class EditorActivity extends AppCompatActivity {
    private ImageView fanhui;
    private EditText name;
    private EditText phone;
    private TextView region;
    private EditText address;
    private CheckBox isDefault;
    private TextView delete;
    private Button baocun;
    private RelativeLayout real_fanhui;
    private LinearLayout address_picker;
    /**
     * Region parts sent on save; null until either an address is loaded or a region is picked.
     */
    private String shipProvince;
    private String shipCity;
    private String shipCounty;
    private AddressListVO addressInfo;
    /**
     * Uses 0 for "default" and 1 for "not default", the form sent in UpdateAddressDTO; stays null
     * if no address was loaded and the checkbox is never touched.
     */
    private Integer defaultFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        setContentView(R.layout.activity_editor);
        // Null when the extra is absent, in which case the prefill block below is skipped and the
        // form starts empty.
        this.addressInfo = (AddressListVO) getIntent().getSerializableExtra("addressInfo");
        fanhui = findViewById(R.id.fanhui);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        region = findViewById(R.id.region);
        address = findViewById(R.id.address);
        isDefault = findViewById(R.id.isDefault);
        delete = findViewById(R.id.delete);
        baocun = findViewById(R.id.baocun);
        address_picker = findViewById(R.id.address_picker);
        real_fanhui = findViewById(R.id.real_fanhuii);
        // This header area and the fanhui icon both close the screen without saving anything.
        real_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        address_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPicker picker = new AddressPicker(EditorActivity.this);
                picker.setAddressMode(0);
                picker.setTitle("请选择地址");
                picker.setOnAddressPickedListener(new OnAddressPickedListener() {
                    @Override
                    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                        // A county may be missing; it then becomes "" so the region text shows
                        // only province and city and shipCounty is sent as an empty string rather
                        // than null.
                        String countyName = county != null ? county.getName() : "";
                        // Names are joined with no separator, e.g. "A", "B" and "C" show as "ABC".
                        region.setText(province.getName() + city.getName() + countyName);
                        shipProvince = province.getName();
                        shipCity = city.getName();
                        shipCounty = countyName;
                    }
                });
                picker.show();
            }
        });
        if (this.addressInfo != null) {
            name.setText(addressInfo.getShipName());
            phone.setText(addressInfo.getShipMobile());
            // String concatenation prints any null part as the text "null".
            region.setText(addressInfo.getShipProvince() + addressInfo.getShipCity() + addressInfo.getShipCounty());
            address.setText(addressInfo.getShipAddress());

            shipProvince = addressInfo.getShipProvince();
            shipCity = addressInfo.getShipCity();
            shipCounty = addressInfo.getShipCounty();

            // The assignment stores the list's flag (1 default) in defaultFlag as the editors send it
            // (0 default), so an untouched checkbox keeps the address as loaded. The change
            // listener is attached only later, so these setChecked calls don't overwrite it.
            if (((defaultFlag = addressInfo.getIsDefault() == 1 ? 0 : 1)) == 0) {
                //默认地址
                isDefault.setChecked(true);
            } else {
                isDefault.setChecked(false);
            }
        }
        //删除地址
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the positive button is pressed; the negative button
                // only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                builder.setTitle("确定要删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // On code 200 a toast is shown and the screen closes; any other code
                        // leaves the screen open with no message.
                        UserInfoApi.DeleteAddress(addressInfo.getId().toString(), new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                if (result.getCode() == 200) {
                                    Toast.makeText(EditorActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // Request failures show the message handed to the callback.
                                Toast.makeText(EditorActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置为默认地址
        isDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to 0 and unchecked to 1, e.g. unchecking a loaded default address
                // makes the save send 1.
                if (isChecked) {
                    //默认地址
                    defaultFlag = 0;
                } else {
                    defaultFlag = 1;
                }
            }
        });
        // 修改地址
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and return at the first failure, so only one toast appears.
                // Name, phone and detail address are tested for emptiness after trimming. The
                // phone format is then tested on the untrimmed text. The region is not checked
                // here.
                if ("".equals(name.getText().toString().trim())) {
                    Toast.makeText(EditorActivity.this, "收货人不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equals(phone.getText().toString().trim())) {
                    Toast.makeText(EditorActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else if (!NewEditorActivity.isMobileNO(phone.getText().toString())) {
                    Toast.makeText(EditorActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                } else if ("".equals(address.getText().toString().trim())) {
                    Toast.makeText(EditorActivity.this, "详细地址不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // The id comes from the loaded address, and name, phone and detail address are
                // sent as typed, untrimmed.
                UpdateAddressDTO updateAddressDTO = new UpdateAddressDTO();
                updateAddressDTO.setId(addressInfo.getId());
                updateAddressDTO.setShipName(name.getText().toString());
                updateAddressDTO.setShipMobile(phone.getText().toString());
                updateAddressDTO.setShipProvince(shipProvince);
                updateAddressDTO.setShipCity(shipCity);
                updateAddressDTO.setShipCounty(shipCounty);
                updateAddressDTO.setShipAddress(address.getText().toString());
                updateAddressDTO.setIsDefault(defaultFlag);

                UserInfoApi.UpdateAddress(updateAddressDTO, new MyCallBack() {
                    @Override
                    public void onSuccessful(Result result) {
                        // Logs the whole result serialized to JSON before the code is inspected.
                        Log.d("==========", JSON.toJSONString(result));
                        // Only code 200 closes the screen; any other code shows a failure toast
                        // and keeps the form filled so the user can retry.
                        if (result.getCode() == 200) {
                            Log.d("========", "onSuccessful: " + result);
                            Toast.makeText(EditorActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(EditorActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Toast.makeText(EditorActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // 收货人只允许输入中文
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk is checked as a whole: one character failing Util.isChinese
                // makes the method return "", which drops the entire chunk. For example, pasting a
                // chunk of two Chinese characters followed by "a" inserts nothing.
                for (int index = start; index < end; index++) {
                    char ch = source.charAt(index);
                    if (!Util.isChinese(ch)) {
                        return "";
                    }
                }
                // Returning null accepts the chunk unchanged.
                return null;
            }
        };
        // Filters run in array order, so characters are screened first and LengthFilter(10) then
        // caps the name at 10 characters.
        name.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
    }
}
