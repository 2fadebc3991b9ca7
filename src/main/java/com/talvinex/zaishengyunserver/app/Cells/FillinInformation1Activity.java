/*
 * Turns the app-wide shopping cart into an order request, pre-fills a signing form from stored
 * preferences, and leads the user from that form to a signing web page. onCreate builds a
 * NewOrderDTO from the cart and stored ship address and sends it through InformationApi.NewOrder1,
 * whose success callback fills orderNo, skuId and productNo. The submit button validates the
 * fields, then opens a confirm dialog that calls _uploadSignUserInfo, and that call's success runs
 * Signed, which reads the same three fields and opens SigendWebViewActivity. CitySearch results
 * arrive under request codes 1000 (hospital) and 3000 (common address), while a date picker and a
 * blood-type list fill their own fields.
 */
package com.talvinex.zaishengyunserver.app.Cells;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.SignUploadUserImgAdpter;
import com.talvinex.zaishengyunserver.api.AddUserInfoSignApi;
import com.talvinex.zaishengyunserver.api.FilePath;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity;
import com.talvinex.zaishengyunserver.app.search.CitySearch;
import com.talvinex.zaishengyunserver.entity.AddOrderRequestListDTO;
import com.talvinex.zaishengyunserver.entity.NewOrderDTO;
import com.talvinex.zaishengyunserver.entity.OrderListDTO;
import com.talvinex.zaishengyunserver.entity.SignAgreementBean;
import com.talvinex.zaishengyunserver.entity.SignUserInfoBean;
import com.talvinex.zaishengyunserver.entity.UploadImageBean;
import com.talvinex.zaishengyunserver.util.BirthUtil;
import com.talvinex.zaishengyunserver.view.FullyGridLayoutManager;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Collects the member's personal, hospital and contact details plus photos. It creates the order
 * on entry (unless an order list passes orderNo), uploads the details on confirm, and then opens
 * the signing web view.
 */
public class FillinInformation1Activity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Log tag used only by the image-id parser; other logs in this class use "zsb".
     */
    private static final String TAG = "FillinInformationActivity";
    private Button button_xyib;
    private RecyclerView rvImg;
    private ImageView mUploadImage;
    private RelativeLayout mBack;
    private PopupDialog FillDialog;

    /**
     * Fixed at 10; it is written into the order DTO as the string "10" and also passed to
     * NewOrder1 as its own argument.
     */
    private int payType = 10;
    /**
     * Nullable; first set to the last cart SKU in the non-three-entry branch, then overwritten by
     * the intent (default -1) or by the NewOrder1 callback, and finally sent to
     * MethodGreatlyapi.Signed and forwarded to the web view.
     */
    private Integer skuId;
    /**
     * Written from the "orderNo" extra or by the NewOrder1 callback; a non-null intent value is
     * what decides that no new order is placed.
     */
    private String orderNo;//偏号

    /**
     * 添加孕母基本信息
     */
    private TextView mPersonName, mPersonAges, mPersonIdCard, mPersonPhone;
    private EditText mPersonMZ, mPersonJjiLxr, mPersonJjiPone, mPersonYox;
    private TextView mPersonSex;
    private TextView mMaternityHospital, mMaternityDate, mMaternityHospitalAddress, mPersonBlood;

    private TextView mCommonAddress;

    /**
     * productNo doubles as the product order number on the uploaded member info and as an argument
     * to Signed, so it must be set before the confirm dialog's upload runs.
     */
    private String productNo, mRecommendCode;

    /**
     * Only sent when no orderNo came in the intent; stays null if the cart list is empty.
     */
    private NewOrderDTO mDto;

    /**
     * Holds the picked LocalMedia items; takePhoto replaces its data and parsePhotoData reads it
     * when the submit button is pressed.
     */
    private SignUploadUserImgAdpter mAdapter;

    private AddOrderRequestListDTO mAddOrderRequestListDTO;

    /**
     * 获取所有的图片信息
     */
    private List<File> mPicList = new ArrayList<>();
    /**
     * Filled by the UploadImageBean overload of parsePhotoData, one DataBean per uploaded image,
     * appended without clearing.
     */
    private List<SignUserInfoBean.DataBean> mUploadPicList = new ArrayList<>();

    private List<LocalMedia> selectImage = new ArrayList<>();

    /**
     * 当前纬度、经度（默认定位到深圳）
     */
    private double mCurrentLatitude = 22.562759, mCurrentLongitude = 113.979302;

    /**
     * 选择的录取时间
     */
    private String strMaternityDate;

    /**
     * A single instance reused for every upload; each call to _uploadSignUserInfo overwrites its
     * fields before sending.
     */
    private SignUserInfoBean uploadUserInfoBean = new SignUserInfoBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recommend code is attached to the order whatever the cart holds.
        mRecommendCode = getIntent().getStringExtra("code");

        button_xyib = findViewById(R.id.button_xyib);
        mUploadImage = findViewById(R.id.rl_select1_image);
        mMaternityHospital = findViewById(R.id.fillin_dcyy);
        mMaternityHospitalAddress = findViewById(R.id.fillin_yyudz);
        mMaternityDate = findViewById(R.id.fillin_dcsj);
        mPersonName = findViewById(R.id.fillin_name);
        mPersonSex = findViewById(R.id.fillin_sex);
        mPersonPhone = findViewById(R.id.fillin_dhhm);
        mPersonIdCard = findViewById(R.id.fillin_sfzhm);
        mPersonAges = findViewById(R.id.fillin_ages);
        mPersonBlood = findViewById(R.id.fillin_blood);
        mPersonMZ = findViewById(R.id.fillin_mzhu);
        mPersonJjiLxr = findViewById(R.id.fillin_jjlxr);
        mPersonJjiPone = findViewById(R.id.fillin_jjlxdh);
        mPersonYox = findViewById(R.id.fillin_yuox);
        mCommonAddress = findViewById(R.id.fillin_common_address);
        mBack = findViewById(R.id.rl_back_container);


        // Each ShoppingCartVO groups SKU entries under one shop; get(0) on this list below needs
        // at least one entry.
        final List<ShoppingCartVO> list = MyApplication.getInstance().getShopList();
        System.out.println("个人信息获取订单数据" + list);

        setupUserInfo();
        //收货地址省
        String mShipProvince1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipProvince", "");
        //收货地址市
        String mShipCity1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipCity", "");
        //收货地址区县
        String mShipCounty1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipCounty", "");
        //收货地址详细地址
        String mShipAddress1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipAddress", "");
        //收货人姓名
        String mShipName1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipName", "");
        //收货人手机号
        String mShipMobile1 = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "ShipMobile", "");

        // Each map carries carId, productNumber and skuId as strings, so carId 7 becomes "7".
        final List<HashMap<String, Object>> skuMaps = new ArrayList<>();

        double price = 0;
        for (ShoppingCartVO shoppingCartVO : list) {
            List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();
            for (ShopCartResponesBean sc : shopCartRespones) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("carId", sc.getCarId() + "");
                hashMap.put("productNumber", sc.getProductNumber() + "");
                hashMap.put("skuId", sc.getSkuId() + "");
                skuMaps.add(hashMap);
                //计算总价格
                double productNumber = sc.getProductNumber();
                double productPrice = sc.getProductPrice();
                price += productNumber * productPrice;
            }
        }

        // With exactly three SKU entries, the order is built once. price already holds the total
        // from the loop above.
        if (skuMaps.size() == 3) {
            mAddOrderRequestListDTO = new AddOrderRequestListDTO();
            mAddOrderRequestListDTO.setOrderSkus(skuMaps);
            mAddOrderRequestListDTO.setSubject("订单标题");
            mAddOrderRequestListDTO.setAddress(mShipProvince1 + mShipCity1 + mShipCounty1 + mShipAddress1);
            mAddOrderRequestListDTO.setFreight("-1");
            mAddOrderRequestListDTO.setShopId(list.get(0).getShopId() + "");
            // Remarks always come from the first shop's note, even when the cart spans several
            // shops.
            mAddOrderRequestListDTO.setOrederRemarks(MyApplication.getInstance().getShopList().get(0).getNote());
            mAddOrderRequestListDTO.setOrderCouponId("0");
            //支付金额
            mAddOrderRequestListDTO.setOrderPayAmount(price + "");
            mAddOrderRequestListDTO.setOrderDiscountAmount("0");
            mAddOrderRequestListDTO.setOrderAmount(price + "");
            mAddOrderRequestListDTO.setConsignee(mShipName1);
            mAddOrderRequestListDTO.setOrderPayType(payType + "");
            mAddOrderRequestListDTO.setReceivingPhone(mShipMobile1);

            mDto = new NewOrderDTO();
            List<AddOrderRequestListDTO> mOrderList = new ArrayList<>();
            mOrderList.add(mAddOrderRequestListDTO);
            mDto.setAddOrderRequestList(mOrderList);
            mDto.setRecommendCode(mRecommendCode);

        } else {

            // This branch runs whenever the cart does not hold exactly three SKU entries, with the
            // same SKU fields and recommend code. If the cart
            // list is empty, the loop never runs and mDto stays null when it is passed to
            // NewOrder1.
            mAddOrderRequestListDTO = new AddOrderRequestListDTO();
            // skuMaps2 is created once outside the shop loop, so it keeps growing across shops
            // while the fields below are reset on each pass.
            List<HashMap<String, Object>> skuMaps2 = new ArrayList<>();
            //重新计算总价格
            price = 0;
            for (ShoppingCartVO shoppingCartVO : list) {
                List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();
                for (ShopCartResponesBean sc : shopCartRespones) {
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("carId", sc.getCarId() + "");
                    hashMap2.put("productNumber", sc.getProductNumber() + "");
                    hashMap2.put("skuId", sc.getSkuId() + "");
                    // After both loops this holds the SKU of the last entry in the cart.
                    this.skuId = sc.getSkuId();
                    skuMaps2.add(hashMap2);
                    //计算总价格
                    double productNumber = sc.getProductNumber();
                    double productPrice = sc.getProductPrice();
                    price += productNumber * productPrice;
                }
                // Runs once per shop: with shops A and B holding one SKU each, the pass for B
                // leaves skuMaps2 with two entries, price as the total of both, and mDto rebuilt
                // around them.
                mAddOrderRequestListDTO.setOrderSkus(skuMaps2);
                mAddOrderRequestListDTO.setSubject("订单标题");
                mAddOrderRequestListDTO.setAddress(mShipProvince1 + mShipCity1 + mShipCounty1 + mShipAddress1);
                mAddOrderRequestListDTO.setFreight("-1");
                mAddOrderRequestListDTO.setShopId(list.get(0).getShopId() + "");
                mAddOrderRequestListDTO.setOrederRemarks(MyApplication.getInstance().getShopList().get(0).getNote());
                mAddOrderRequestListDTO.setOrderCouponId("0");
                //支付金额
                mAddOrderRequestListDTO.setOrderPayAmount(price + "");
                mAddOrderRequestListDTO.setOrderDiscountAmount("0");
                mAddOrderRequestListDTO.setOrderAmount(price + "");
                mAddOrderRequestListDTO.setConsignee(mShipName1);
                mAddOrderRequestListDTO.setOrderPayType(payType + "");
                mAddOrderRequestListDTO.setReceivingPhone(mShipMobile1);

                // mDto is replaced on each shop pass, so the one that survives is built on the
                // last pass and carries every SKU gathered so far.
                mDto = new NewOrderDTO();
                List<AddOrderRequestListDTO> mOrderList2 = new ArrayList<>();
                mOrderList2.add(mAddOrderRequestListDTO);
                mDto.setAddOrderRequestList(mOrderList2);
                mDto.setRecommendCode(mRecommendCode);
            }

        }

        // 从订单列表进入时订单已存在：用传来的订单号、商品订单号和 skuId，不再下单
        orderNo = getIntent().getStringExtra("orderNo");
        if (orderNo != null) {
            productNo = getIntent().getStringExtra("orderProductNo");
            // A missing "skuId" extra yields -1, which is then passed to Signed as is.
            skuId = getIntent().getIntExtra("skuId", -1);
        } else {
        // 订单确认页带来的优惠券和积分抵扣随订单提交
        mDto.setIsUsePoints(getIntent().getIntExtra("integer", 0) + "");
        if (getIntent().getStringExtra("userCouponId") != null) {
            // The coupon list has one element only when the extra is present; otherwise mDto's
            // coupon ids are left untouched.
            mDto.setUserCouponIds(Collections.singletonList(getIntent().getStringExtra("userCouponId")));
        }
        /**
         * 获取单个商品订单编号
         */
        InformationApi.NewOrder1(mDto, payType, new InformationApi.Callback() {
            @Override
            public void onSuccessful(String data) {
                System.out.println("65654654654====" + data);

                OrderListDTO orderListDTO = GsonUtils.fromJson(data, OrderListDTO.class);
                OrderListDTO.DataDTO dto1 = orderListDTO.getData();

                // Reads the order number from the same DataDTO held in dto1.
                orderNo = orderListDTO.getData().getOrderNo();

                List<OrderListDTO.DataDTO.ListDTO> list=dto1.getList();
                // With several returned items, skuId and productNo end up holding the last item's
                // values, e.g. of two items the second wins.
                for (OrderListDTO.DataDTO.ListDTO listDTO : list) {
                    skuId = listDTO.getSkuId();
                    productNo = listDTO.getProductNo();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed order closes the form, since without an order number there is nothing
                // to sign against.
                Toast.makeText(FillinInformation1Activity.this, "下单失败：" + msg, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        }


        /**
         * 上传签约会员信息
         */
        button_xyib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收集选择的图片
                parsePhotoData();

                String name = mPersonName.getText().toString();
                String sex = mPersonSex.getText().toString();
                String age = mPersonAges.getText().toString();
                String MZ = mPersonMZ.getText().toString();
                String blood = mPersonBlood.getText().toString();

                String phone = mPersonPhone.getText().toString();
                String idCard = mPersonIdCard.getText().toString();

                String hospital = mMaternityHospital.getText().toString();
                String hospitalTime = mMaternityDate.getText().toString();
                String hospitalAddress = mMaternityHospitalAddress.getText().toString();

                String urgentContact = mPersonJjiLxr.getText().toString();
                String urgentContactTel = mPersonJjiPone.getText().toString();

                String useAddress = mCommonAddress.getText().toString();

                // Checks run in this order and stop at the first failure with its own toast;
                // hospital, hospital address and date are not checked here.
                if (name == null || name.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (sex == null || sex.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "性别不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (age == null || age.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "年龄不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (MZ == null || MZ.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "民族不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (blood == null || blood.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "血型不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (phone == null || phone.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Format check on top of the empty check: for example 13812345678 passes,
                // 12345678901 fails on its second digit.
                if (!isMobileNO(mPersonPhone.getText().toString())) {
                    Toast.makeText(FillinInformation1Activity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                // Only emptiness is checked for the ID card; its format is not validated in this
                // handler.
                if (idCard == null || idCard.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "身份证不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (urgentContact == null || urgentContact.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "紧急联系人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (urgentContactTel == null || urgentContactTel.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "紧急联系人电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Applies the same 11-digit mobile rule to the emergency contact's number.
                if (!isMobileNO(mPersonJjiPone.getText().toString())) {
                    Toast.makeText(FillinInformation1Activity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                if (useAddress == null || useAddress.equals("")) {
                    Toast.makeText(FillinInformation1Activity.this, "常用联系地址不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                // Passing every check leads only to the confirm dialog; the upload starts from
                // that dialog's confirm button.
                openFillDialog();


            }
        });


        for (ShoppingCartVO shoppingCartVO : list) {
            List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();
            for (ShopCartResponesBean sc : shopCartRespones) {
                sc.getSkuId();
                sc.getProductNumber();
            }
        }

        /**
         * 录取医院
         */
        mMaternityHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All seven permissions must already be granted to open the search directly;
                // request code 1000 later routes the chosen place to the hospital fields in
                // onActivityResult.
                if (ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(FillinInformation1Activity.this, CitySearch.class);
                    startActivityForResult(intent, 1000);

                } else {
                    // Reuses 1000 as the permission request code so onRequestPermissionsResult
                    // knows which search to launch once granted.
                    requestPermission(1000);
                }

            }
        });

        /**
         * 常用地址
         */
        mCommonAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same seven-permission gate as the hospital field, but code 3000 sends the result
                // to the common address field.
                if (ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FillinInformation1Activity.this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(FillinInformation1Activity.this, CitySearch.class);
                    startActivityForResult(intent, 3000);

                } else {
                    requestPermission(3000);
                }

            }
        });


        /**
         * 录取时间
         */
        mMaternityDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarDialog();
            }
        });

        // Must run before any image tap, since takePhoto and parsePhotoData both read mAdapter,
        // which is created here.
        setupRecycler();

        /**
         * 选择血型
         */
        mPersonBlood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBlood();
            }
        });

        // Closing here leaves any order already created by NewOrder1 in place.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, so when several permissions were requested the
        // search opens if the first one was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 检查权限请求结果
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Codes other than 1000 and 3000 are granted silently with no follow-up.
            if (requestCode == 1000) {
                Intent intent = new Intent(FillinInformation1Activity.this, CitySearch.class);
                startActivityForResult(intent, 1000);
            } else if (requestCode == 3000) {
                Intent intent = new Intent(FillinInformation1Activity.this, CitySearch.class);
                startActivityForResult(intent, 3000);
            }

        } else {
            // 权限被拒绝，提示用户去设置界面授予权限
            Toast toast = Toast.makeText(FillinInformation1Activity.this, "请到设置界面授予权限再启动", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);

            toast.show();
        }
    }

    private void openFillDialog() {
        // A new dialog is built on each submit; the height is a fixed 1500 pixels, while the width
        // fills the screen.
        FillDialog = new PopupDialog(this, R.layout.item_fw_fdd, true);
        FillDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1500);
        FillDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        Button cancelbutton = FillDialog.findViewById(R.id.cancelbutton);
        Button determinebutton = FillDialog.findViewById(R.id.determinebutton);
        FillDialog.show();

        determinebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload is asynchronous, so the dialog closes at once and the result shows up
                // later through _uploadSignUserInfo's callbacks.
                _uploadSignUserInfo();
                FillDialog.dismiss();
            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillDialog.dismiss();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fillin_information1;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled even when the user cancelled, as long as an Intent came back; a null
        // Intent leaves the fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("zsb", "----------onActivityResult requestCode=" + requestCode);
        switch (requestCode) {
            case 3000:
                if (data != null) {
                    // Code 3000 only takes the address text and keeps the stored coordinates.
                    mCommonAddress.setText(data.getStringExtra("address"));
                }
                break;
            case 1000:
                if (data != null) {
                    String addressName = data.getStringExtra("name"); //返回地理信息搜索的关键字
                    String addressDetail = data.getStringExtra("address");//返回地理位置的详细地址
                    // A missing latitude or longitude extra becomes 0, replacing the default
                    // coordinates rather than keeping them.
                    double latitude = data.getDoubleExtra("latitude", 0);//地址纬度
                    double longitude = data.getDoubleExtra("longitude", 0);//地址经度
                    mMaternityHospital.setText(addressName);
                    mMaternityHospitalAddress.setText(addressDetail);
                    mCurrentLatitude = latitude;
                    mCurrentLongitude = longitude;

                }
                break;
            default:
                break;
        }

    }

    /**
     * 客户上传照片
     */
    public void takePhoto() {
        // 进入相册
        PictureSelector.create(FillinInformation1Activity.this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(9)// 最大图片选择数量 int
                .setImageEngine(com.talvinex.zaishengyunserver.util.GlideEngine.createGlideEngine())
                .setSelectedData(mAdapter.getData())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            // The adapter is changed on the UI thread wherever the selector
                            // delivers this result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When the new selection is full, one position more than the
                                    // old item count is removed, e.g. 3 old items and a full
                                    // result of 9 remove 4 positions, then 9 are inserted.
                                    boolean isMaxSize = result.size() == mAdapter.getSelectMax();
                                    int oldSize = mAdapter.getData().size();
                                    mAdapter.notifyItemRangeRemoved(0, isMaxSize ? oldSize + 1 : oldSize);
                                    // The whole list is replaced, not merged, so images deselected
                                    // in the gallery drop out here.
                                    mAdapter.getData().clear();
                                    mAdapter.getData().addAll(result);
                                    mAdapter.notifyItemRangeInserted(0, result.size());
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * 获取到上传图片后的id压入mUploadPicList里面
     */
    private void parsePhotoData(UploadImageBean data) {
        // Maps each returned image's id and storage path into a DataBean, appending to
        // mUploadPicList in the server's order.
        List<UploadImageBean.DataDTO> list = data.getData();
        Log.d(TAG, "[parsePhotoData]-->parsePhotoData list.size=" + list.size());
        Integer mFileId = null;
        String mImgUrl = null;
        for (int i = 0; i < list.size(); i++) {
            SignUserInfoBean.DataBean bean = new SignUserInfoBean.DataBean();
            mFileId = list.get(i).getId();
            mImgUrl = list.get(i).getStoragePath();

            bean.setFileId(mFileId);
            bean.setFileUrl(mImgUrl);
            mUploadPicList.add(bean);
        }
        Log.d(TAG, "[parsePhotoData]--->mUploadPicList list.size=" + list.size());
    }

    private void parsePhotoData() {
        // Resolves each item's available path to a real file path through
        // FilePath.getRealPathFromUri and appends the File to mPicList.
        if (mAdapter.getData() != null) {
            List<LocalMedia> list = mAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getAvailablePath();
                Log.d("zsb", "result.path=" + path);
                mPicList.add(new File(FilePath.getRealPathFromUri(this, path)));
            }
        }
    }


    /**
     * 上传孕母信息入库
     */
    private void _uploadSignUserInfo() {
        // Reads every field again instead of taking the values from the click handler, so the
        // upload sends what is on screen when confirm is pressed.
        Log.d("zsb", "_uploadSignUserInfo mSex=" + SharedPreferencesUtils.getString(FillinInformation1Activity.this, "sex", ""));

        String name = mPersonName.getText().toString();
        String sex = mPersonSex.getText().toString();
        String age = mPersonAges.getText().toString();
        String MZ = mPersonMZ.getText().toString();
        String blood = mPersonBlood.getText().toString();

        String phone = mPersonPhone.getText().toString();
        String idCard = mPersonIdCard.getText().toString();

        String hospital = mMaternityHospital.getText().toString();
        String hospitalAddress = mMaternityHospitalAddress.getText().toString();

        String UrgentContact = mPersonJjiLxr.getText().toString();
        String UrgentContactTel = mPersonJjiPone.getText().toString();

        String useAdddress = mCommonAddress.getText().toString();


        // productNo comes from the intent or the NewOrder1 callback; if that callback has not
        // returned yet it is still null here.
        uploadUserInfoBean.setProductOrderNo(productNo);
        uploadUserInfoBean.setName(name);
        // Any text other than "男" is sent as 2.
        uploadUserInfoBean.setSex(sex.equals("男") ? 1 : 2);
        // Integer.valueOf throws NumberFormatException if the age text is not a whole number; the
        // click handler only checks that it is non-empty.
        uploadUserInfoBean.setAge(Integer.valueOf(age));
        uploadUserInfoBean.setNation(MZ);
        uploadUserInfoBean.setBloodType(blood);
        uploadUserInfoBean.setPhone(phone);
        uploadUserInfoBean.setIdCard(idCard);
        uploadUserInfoBean.setUrgentContact(UrgentContact);
        uploadUserInfoBean.setUrgentContactTel(UrgentContactTel);
        uploadUserInfoBean.setCommonAddress(useAdddress);
        uploadUserInfoBean.setMaternityHospital(hospital);
        uploadUserInfoBean.setHospitalAddress(hospitalAddress);
        // Set only by onDateSet, so it stays null when no date was ever picked.
        uploadUserInfoBean.setMaternityTime(strMaternityDate);
        // Without a hospital pick these are the default coordinates declared on the fields; after
        // a pick they are the CitySearch values, possibly 0.
        uploadUserInfoBean.setLongitude(String.valueOf(mCurrentLongitude));
        uploadUserInfoBean.setLatitude(String.valueOf(mCurrentLatitude));

        AddUserInfoSignApi._uploadSignUserInfo(uploadUserInfoBean, new AddUserInfoSignApi.Callback() {
            @Override
            public void onSuccessful(String data) {
                // Signing starts only after the member info has been stored; on failure the user
                // stays on the form and the message goes to the log.
                Signed();
                Log.d("zsb", "_uploadSignUserInfo data=" + data);

            }

            @Override
            public void onFailure(String msg) {
                Log.d("zsb", "_uploadSignUserInfo onFailure=" + msg);
            }
        });
    }

    /**
     * 孕母信息填写完成跳转到签约web界面
     */
    public void Signed() {

        // Uses skuId and productNo exactly as they stand now, from the intent or the order
        // callback.
        MethodGreatlyapi.Signed(skuId, productNo, new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String data) {
                try {
                    SignAgreementBean bean = GsonUtils.fromJson(data, SignAgreementBean.class);
                    Intent intent = new Intent(FillinInformation1Activity.this, SigendWebViewActivity.class);
                    // The response's data field is the URL the web view loads.
                    intent.putExtra("url", bean.getData());
                    intent.putExtra("skuId", skuId);
                    intent.putExtra("productNo", productNo);
                    intent.putExtra("orderNo",orderNo);
                    // 订单确认页带来的优惠券和积分抵扣，经签约页带到支付页
                    intent.putExtra("couponAmount", getIntent().getDoubleExtra("couponAmount", 0));
                    intent.putExtra("userCouponId", getIntent().getStringExtra("userCouponId"));
                    intent.putExtra("integer", getIntent().getIntExtra("integer", 0));
                    intent.putExtra("integerMoney", getIntent().getDoubleExtra("integerMoney", 0));
                    System.out.println("订单偏号传递========="+skuId);
                    System.out.println("订单偏号传递99========="+productNo);
                    System.out.println("orderNo--------orderNO======"+orderNo);

                    FillinInformation1Activity.this.startActivity(intent);
                    // The form closes only after the web view starts; any exception while parsing
                    // or launching is caught and dropped, leaving the form open with no message.
                    finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed signing call keeps the form open, so the user can confirm again; that
                // uploads the member info again before retrying.
                Toast.makeText(FillinInformation1Activity.this, "签约失败：" + msg, Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * 上传的图片
     */
    private void setupRecycler() {
        rvImg = findViewById(R.id.rv_img);

        // Four columns with 8 dp spacing set on the next lines; the adapter caps selection at 9
        // images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rvImg.getItemAnimator();
        // Change animations are turned off on the default animator; the cast assumes the animator
        // is a SimpleItemAnimator.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rvImg.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        // The adapter starts from selectImage, which is empty when the screen opens.
        mAdapter = new SignUploadUserImgAdpter(FillinInformation1Activity.this, selectImage);
        mAdapter.setSelectMax(9);
        rvImg.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SignUploadUserImgAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //预览图片
                openPreview(position, mAdapter.getData());
            }

            @Override
            public void openPicture() {
                takePhoto();
            }
        });

    }


    /**
     * 打开预览界面
     */
    private void openPreview(int position, ArrayList<LocalMedia> list) {
        // Opens a full-screen preview starting at the tapped index; the lifecycle hooks are empty.
        PictureSelector.create(FillinInformation1Activity.this)
                .openPreview()
                .setImageEngine(com.talvinex.zaishengyunserver.util.GlideEngine.createGlideEngine())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .isPreviewFullScreenMode(true)
                .setAttachViewLifecycle(new IBridgeViewLifecycle() {
                    @Override
                    public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onDestroy(Fragment fragment) {

                    }
                })
                .startActivityPreview(position, true, list);

    }


    /**
     * 日期选择后的回调方法
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 0 is written as 1, and neither month nor day
        // is zero-padded, e.g. day 5 stays "5"; the upload value adds a midnight time, the label
        // does not.
        strMaternityDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
        mMaternityDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }

    /**
     * 选择日期
     */
    private void showCalendarDialog() {
        // The picker opens on today's date, with this activity as the listener that receives
        // onDateSet.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.dialog_date,
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

    }


    /**
     * 创建个人信息
     */
    private void setupUserInfo() {
        // Any exception is caught and printed, so fields set before the failing step keep their
        // values and the rest stay empty.
        try {
            /**
             * 姓名
             */
            String personName = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "personName", "");
            mPersonName.setText(personName);
            /**
             * 电话号
             */
            String personPhone = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "personPhone", "");
            mPersonPhone.setText(personPhone);
            /**
             * 身份证号码 年龄
             */
            String personIdCard = SharedPreferencesUtils.getString(FillinInformation1Activity.this, "personIdCard", "");
            mPersonIdCard.setText(personIdCard);
            // Age and gender are both derived from the stored ID card number, so an empty or
            // malformed number affects both.
            Log.d("zsb", "----->BirthUtil.INSTANCE.getAge(idCard)=" + BirthUtil.INSTANCE.getAge(personIdCard) + ";idCard=" + personIdCard);
            mPersonAges.setText(String.valueOf(BirthUtil.INSTANCE.getAge(personIdCard)));

            /**
             * 性别
             */
            mPersonSex.setText(BirthUtil.INSTANCE.getGender(personIdCard));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择血型
     */
    private void chooseBlood() {
        // The same array resource feeds the dialog and this lookup, so the index which always maps
        // to the label the user tapped.
        final String[] item = getResources().getStringArray(R.array.blood_items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择你的血型");
        builder.setItems(R.array.blood_items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPersonBlood.setText(item[which]);
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * 判断手机号格式是否正确
     */
    public static boolean isMobileNO(String num) {
        // Null and "" both return false before the pattern is tried.
        if (TextUtils.isEmpty(num)){
            return false;
        }else{
            // matches requires the whole string: a leading 1, a second digit from 3 to 9, then
            // nine digits, 11 in total.
            String check = "[1][3456789]\\d{9}";
            return num.matches(check);
        }

    }

    /**
     * 验证email格式
     */
    public static boolean isEmail(String email) {
        // The pattern is compiled on every call, and matches requires the whole address to fit it,
        // with a final part of 2 to 4 letters.
        Pattern pattern = Pattern
                .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+.[A-Za-z]{2,4}");
        return pattern.matcher(email).matches();
    }

    /**
     * 获取权限
     */
    private void requestPermission(int code) {
        // Below API 23 nothing is requested and no result callback follows, since runtime
        // permissions don't exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            String[] perms = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};
            for (String p : perms) {
                // Only permissions not yet granted are requested; the code passed in comes back to
                // onRequestPermissionsResult.
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(p);
                }
            }
            // When everything is already granted no request is made, so no callback arrives to
            // launch the search.
            if (permissions.isEmpty()) {
                return;
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), code);
            }
        }
    }


}
