/*
 * Shows an order confirmation screen for the shops in the application-wide shop list, with the
 * delivery address read from preferences and a payable total built from the "total" extra plus
 * freight, minus any coupon and points offset. The pay button branches on the customer type in
 * preferences: "1" goes straight to PayActivity with the freight, coupon and points extras, and
 * "2" goes through a real-name step. An unverified user gets a dialog that fetches a real-name
 * URL, checks camera and audio permissions, then opens a web page. A verified user gets a
 * countdown dialog that leads to FillinInformation1Activity. The public statics note, userCouponId
 * and couponAmount are read whenever a shop row binds. Local "note" and "couponAmount" broadcasts
 * rebind the rows, and each rebind can recompute the total, while a "success" broadcast marks the
 * user as verified; onDestroy unregisters all receivers and resets the statics.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.OrderAdapter;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.UserInfoApi;
import com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity;
import com.talvinex.zaishengyunserver.app.notification.main.RealNameWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ListViewActivity1;
import com.talvinex.zaishengyunserver.app.shopCart.OrderNoteActivity;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.app.shopMy.AvailableCouponsActivity;
import com.talvinex.zaishengyunserver.entity.SignAgreementBean;
import com.talvinex.zaishengyunserver.tab.tab_Login;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.view.PopupDialog;
import com.talvinex.zaishengyunserver.view.ServerTipsDialog;
import com.talvinex.zaishengyunserver.vo.AddressListVO;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.PayIntegralVo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the order state in instance fields and in three public statics. Row binding, the points
 * toggle and onCreate each write the total into orderotal, so the last of them to run decides the
 * displayed amount.
 */
public class Order2Activity extends AppCompatActivity {
    private RecyclerView orderView;
    private TextView sf, dizhi, name, phone, orderotal;
    private Button pay;
    private RelativeLayout fanhui;
    private LinearLayout rlBack;
    private RelativeLayout rl;
    private RecyclerView goodView;
    private List<ShoppingCartVO> datas = new ArrayList<>();
    private List<GoodsPageVO> pageVOS = new ArrayList<>();
    /**
     * This is the goods amount without freight, read from the "total" extra with a leading ￥
     * removed. Every total calculation parses it with new BigDecimal, so it must stay a plain
     * decimal string.
     */
    private String total;
    /**
     * This comes from the "type" extra, with -1 when the extra is missing. Only the value 1
     * switches on freight recomputed per shop and a freight label on each row.
     */
    private int type;
    private boolean isTextjif;
    /**
     * This is 1 while points are applied and 0 otherwise. It is passed on as the "integer" extra,
     * and it decides whether integerMoney is subtracted when a row binds.
     */
    private int integer = 0;
    /**
     * When points are removed this keeps its last value; within this class only integer being 1
     * makes the row total subtract it.
     */
    private double integerMoney; // 积分抵消的金额
    /**
     * These statics are shared by every shop row and outlive this instance. onDestroy resets them
     * with couponAmount, so the next order starts without a note or coupon.
     */
    public static String note = "", userCouponId;
    private PopupDialog OrderDialog;
    /**
     * The preference default is "111", which matches neither "0" nor "1". With that value, a
     * sellType "2" pay click shows the data error toast and finishes.
     */
    private String isVerifyIdentity; // 是否已经实名认证，0未认证，1已认证
    private String mRecommendCode;  // 推荐码
    private double price;
    /**
     * These are defaults taken from preferences in onCreate. For type 1, onCreate replaces them
     * with the sum over all shops.
     */
    String freightType;
    String freightMoney;
    private ServerTipsDialog serverTipsDialog;
    /**
     * urlData keeps the last response body from the real-name request so that
     * onRequestPermissionsResult can open the web page after the permission dialog returns.
     */
    private String s, urlData;
    private static final int PERMISSION_QUEST_TRTC_CAMERA_VERIFY = 12;//视频认证
    private static final int PERMISSION_QUEST_CAMERA_RECORD_VERIFY = 11; // 权限申请自定义码
    private boolean belowApi21;
    /**
     * This is held in a field so the dialog's own buttons can dismiss it and set it back to null.
     */
    AlertDialog dialogPermission;
    private Integer sellType;
    /**
     * This collects every product id seen while rows bind, across all shops, with each id kept
     * once. The whole list goes to the coupon screen.
     */
    private ArrayList<String> productIds = new ArrayList<>();
    /**
     * This is public and static, so its value outlives the activity until onDestroy clears it. Any
     * value above zero makes every row bind recompute the displayed total.
     */
    public static double couponAmount;  //  优惠劵金额
    /**
     * This is kept so onDestroy can unregister the two local receivers that the adapter registers
     * in its constructor.
     */
    private MbStaggerAdapter adapter;

    /**
     * Order of work: wire the views, register the "success" receiver, read preferences and extras,
     * and start the async address fetch. Then it shows the cached address, binds the shop rows,
     * settles freight, sets the first total and attaches the click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);

        setContentView(R.layout.activity_orde2);

        fanhui = findViewById(R.id.fanhui);
        rl = findViewById(R.id.Rl);
        rlBack = findViewById(R.id.Rl_back);

        sf = findViewById(R.id.ordersf);
        dizhi = findViewById(R.id.orderAddress);
        name = findViewById(R.id.orderName);
        phone = findViewById(R.id.orderPhone);
        pay = findViewById(R.id.pay);

        orderotal = findViewById(R.id.orderotal);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("success");
        // On Android O and later the flag-taking overload registers the receiver as not exported.
        // Older versions use the plain overload. onDestroy unregisters it in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(broadcastReceiver, intentFilter);

        // This local shadows the sellType field, and the pay handler captures this local. A value
        // other than "1" or "2", including the "" default, makes a pay click with an address do
        // nothing.
        String sellType = SharedPreferencesUtils.getString(this, "sellType", "");     // 客户类型
        isVerifyIdentity = SharedPreferencesUtils.getString(this, "isVerifyIdentity", "111");     // 是否已经实名认证，0未认证，1已认证
        freightType = SharedPreferencesUtils.getString(this,"freightType","");
        freightMoney = SharedPreferencesUtils.getString(this,"freightMoney","");

        Intent intent = getIntent();
        // If an extra is missing, the defaults are -1 for price and type, while total and code
        // become null.
        price = intent.getDoubleExtra("price", -1);
        type = intent.getIntExtra("type", -1);
        // The "total" extra is required, because contains is called on it directly below.
        total = intent.getStringExtra("total");
        mRecommendCode = getIntent().getStringExtra("code");
        // Any ￥ in the string triggers the cut, but only the first character is dropped. For
        // example, "￥12.50" becomes "12.50".
        if(total.contains("￥")){
            total =  total.substring(1,total.length());
        }

        // This runs asynchronously. If the server returns a default address, it overwrites the
        // address preferences and the views after the cached values below have been shown.
        getAddressData();

        // The cached address is shown at once so the screen is filled before the fetch returns. An
        // empty ShipProvince switches the header to the rlBack layout.
        initAddress();
        initAddressViewState(SharedPreferencesUtils.getString(this, "ShipProvince", ""));


        // The adapter, this method and convert all read and change these same ShoppingCartVO
        // objects in the application singleton.
        List<ShoppingCartVO> shopList = MyApplication.getInstance().getShopList();
        orderView = (RecyclerView) findViewById(R.id.orderView);
        adapter = new MbStaggerAdapter(shopList);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        orderView.setLayoutManager(manager);
        orderView.setAdapter(adapter);
        orderView.setNestedScrollingEnabled(false);
        orderView.setHasFixedSize(true);

        // Example: shop A has items with freight "5" and "3", so it gets 8.0, type "1" and money
        // "8.0". Shop B has only "0", so it gets type "0". The sum is 8.0, so the order gets
        // freightType "1" and freightMoney "8.0".
        if (type == 1) {
            BigDecimal sumFreight = BigDecimal.ZERO; // 所有店铺运费合计
            for (int i = 0; i < shopList.size(); i++) {
                double mFreightMoney = 0.0; // 按店铺重新计算运费
                for (int j = 0; j < shopList.get(i).getShopCartRespones().size(); j++) {
                    // Each item's freight must be a numeric string, or parseDouble throws and
                    // onCreate stops here.
                    mFreightMoney += Double.parseDouble(shopList.get(i).getShopCartRespones().get(j).getFreightMoney());
                }
                // Each shop's freight is added to the order-wide sum that the total and the
                // PayActivity extras use.
                sumFreight = sumFreight.add(new BigDecimal(String.valueOf(mFreightMoney)));
                if (mFreightMoney > 0.0) {
                    shopList.get(i).setFreightType("1");
                    shopList.get(i).setFreightMoney(mFreightMoney+"");
                } else {
                    shopList.get(i).setFreightType("0");
                }
            }
            // Only a positive sum marks the order as carrying freight. When the type is "0", the
            // preference value of freightMoney is left in place.
            if (sumFreight.compareTo(BigDecimal.ZERO) > 0) {
                freightType = "1";
                freightMoney = sumFreight.toPlainString();
            } else {
                freightType = "0";
            }
        }
        // Example: total "100.00" with freightType "1" and freightMoney "8.0" shows ￥108.00. Any
        // freightType other than "0" or "1", such as the "" default, leaves orderotal as the
        // layout set it.
        switch(freightType){
            case "0":   //包邮
                orderotal.setText("￥"+total);
                break;
            case "1":
                BigDecimal addSum = new BigDecimal(total).add(new BigDecimal(freightMoney));
                orderotal.setText("￥" + addSum);
                break;
            default:
                break;
        }
        System.out.println("ttttttttttttttttttttt:"+total);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check before paying is that the street address text is non-empty.
                // Province, name and phone are not checked.
                if (TextUtils.isEmpty(dizhi.getText())) {
                    Toast.makeText(Order2Activity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                } else {
                    // The PayActivity branch finishes this screen, so onDestroy then clears the
                    // coupon statics that were just put into the extras.
                    if (sellType.equals("1")) {
                        Log.e("TAG", "aaaaaaaaaaaa");
                        Intent intent = new Intent(Order2Activity.this, PayActivity.class);
                        intent.putExtra("code", mRecommendCode);  // 推荐码
                        intent.putExtra("integer", integer);
                        intent.putExtra("integerMoney", integerMoney);
                        intent.putExtra("freightType",freightType);   //运费类型
                        intent.putExtra("freightMoney",freightMoney); //运费
                        intent.putExtra("couponAmount",couponAmount); // 优惠券金额
                        intent.putExtra("userCouponId",userCouponId); // 优惠券id
                        startActivity(intent);
                        finish();
                    } else if (sellType.equals("2")) {
                        Log.e("TAG", "bbbbbbbbbb==" + isVerifyIdentity);
                        // 是否已经实名认证，0未认证，1已认证
                        if (isVerifyIdentity.equals("0")) {
                            // 弹出提示框1
                            openOrderDialog();
                        } else if (isVerifyIdentity.equals("1")) {
                            // 弹出提示框2
                            openInformationDialog();
                        } else {
                            Toast.makeText(Order2Activity.this, "数据出错,请退出重试!", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }
        });
        // The back control empties the shared shop list before finishing, so the list is gone for
        // any screen that reads it next.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().getShopList().clear();
                finish();
            }
        });
        // Both header layouts open the address list with request code 100. The result is
        // recognised by resultCode 100 in onActivityResult, not by this request code.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Order2Activity.this, ListViewActivity1.class);
                intent.putExtra("table", 1);
                startActivityForResult(intent, 100);
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Order2Activity.this, ListViewActivity1.class);
                intent.putExtra("table", 1);
                startActivityForResult(intent, 100);
            }
        });
    }
    /**
     * This is shown to users who are not yet verified. Confirming starts getRealName and then
     * dismisses the dialog, and the real-name flow continues in the request's callback. The dialog
     * is 1000 px tall and full width.
     */
    private void openOrderDialog() {
        OrderDialog = new PopupDialog(Order2Activity.this, R.layout.item_fw_tix, true);
        // 垂直居中显示
        OrderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1000);
        OrderDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = OrderDialog.findViewById(R.id.cancelbutton);
        Button determineButton = OrderDialog.findViewById(R.id.determinebutton);
        // 展示
        OrderDialog.show();
        // 设置监听事件
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRealName();
                OrderDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDialog.dismiss();
            }
        });
    }

    /**
     * 弹出提示框
     */
    private void openInformationDialog() {
        // umbilical picks the type extra for the next screen: "1" sends type 1 and "0" sends type
        // 2. With any other value, confirming leaves the dialog open and does nothing.
        String umbilical = SharedPreferencesUtils.getString(this, "umbilical", "");
        serverTipsDialog = new ServerTipsDialog(this); // 创建弹出窗
        Button button = serverTipsDialog.findViewById(R.id.determinebutton);
        button.setAllCaps(false);
        // The confirm button stays unclickable for four seconds. The timer's callbacks rewrite its
        // text and background on each one-second tick.
        new CountDownTime(4 * 1000L, 1000, button).start();
        serverTipsDialog.setCallBack(new ServerTipsDialog.CallBack() {
            @Override
            public void tonext() {
                if (umbilical.equals("1")) {
                    Intent intent = new Intent(Order2Activity.this, FillinInformation1Activity.class);
                    intent.putExtra("code", mRecommendCode);
                    intent.putExtra("type", 1);
                    intent.putExtra("couponAmount",couponAmount); // 优惠券金额
                    intent.putExtra("userCouponId",userCouponId); // 优惠券id
                    intent.putExtra("integer",integer);
                    intent.putExtra("integerMoney",integerMoney);
                    startActivity(intent);
                    serverTipsDialog.dismiss();
                    // After the next screen starts, the activity finishes, so onDestroy resets the
                    // coupon statics that were just copied into the extras.
                    finish();
                } else if (umbilical.equals("0")) {
                    Intent intent = new Intent(Order2Activity.this, FillinInformation1Activity.class);
                    intent.putExtra("code", mRecommendCode);
                    intent.putExtra("type", 2);
                    intent.putExtra("couponAmount",couponAmount); // 优惠券金额
                    intent.putExtra("userCouponId",userCouponId); // 优惠券id
                    intent.putExtra("integer",integer);
                    intent.putExtra("integerMoney",integerMoney);
                    startActivity(intent);
                    serverTipsDialog.dismiss();
                    finish();
                }

            }

            @Override
            public void cancle() {
                serverTipsDialog.dismiss();
            }
        });
        serverTipsDialog.show();
    }

    /**
     * 确认按钮倒计时
     */
    class CountDownTime extends CountDownTimer {
        Button timeBtn;

        public CountDownTime(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.timeBtn = button;
        }

        /**
         * The seconds shown come from integer division. For example, 2500 ms left shows "确认(2s)".
         * setClickable(false) is applied again on each tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            timeBtn.setClickable(false);
            timeBtn.setBackground(getDrawable(R.drawable.shape_buy_now_50));
            timeBtn.setText("确认(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            timeBtn.setClickable(true);
            timeBtn.setBackground(getDrawable(R.drawable.shape_buy_now));
            timeBtn.setText("确定");
        }
    }


    /**
     * On success, the raw response string is kept in urlData before the permission check runs. The
     * same string is needed later if a permission dialog interrupts the flow. On failure, only the
     * server message is shown as a toast.
     */
    public void getRealName() {
        MethodGreatlyapi.RealName(new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String data) {
                urlData = data;
                requestCameraAndSomePermissions(true,urlData);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(Order2Activity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getAddressData() {
        // The result data is cast to a list of AddressListVO. A non-200 code or an empty list
        // leaves the cached address unchanged.
        UserInfoApi.GetUserAddressList(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    List<AddressListVO> mData = (List<AddressListVO>) result.getData();
                    if (mData.size() > 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            // Each entry marked default overwrites the six preference keys and the
                            // views. If several are marked, the last one in the list wins.
                            if (mData.get(i).getIsDefault() == 1) { // 保存地址信息
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipProvince", mData.get(i).getShipProvince());
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipCity", mData.get(i).getShipCity());
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipCounty", mData.get(i).getShipCounty());
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipAddress", mData.get(i).getShipAddress());
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipName", mData.get(i).getShipName());
                                SharedPreferencesUtils.saveString(Order2Activity.this, "ShipMobile", mData.get(i).getShipMobile());

                                initAddress();
                                initAddressViewState(SharedPreferencesUtils.getString(Order2Activity.this, "ShipProvince", ""));
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(Order2Activity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化发货地址信息
     */
    private void initAddress() {
        // The six keys are the same ones that getAddressData and onActivityResult write. A missing
        // key reads as "", so the views show blanks.
        String ShipProvince = SharedPreferencesUtils.getString(this, "ShipProvince", "");
        String ShipCity = SharedPreferencesUtils.getString(this, "ShipCity", "");
        String ShipCounty = SharedPreferencesUtils.getString(this, "ShipCounty", "");
        String ShipAddress = SharedPreferencesUtils.getString(this, "ShipAddress", "");
        String ShipName = SharedPreferencesUtils.getString(this, "ShipName", "");
        String ShipMobile = SharedPreferencesUtils.getString(this, "ShipMobile", "");
        // Province, city and county are joined with no separator, for example "A省B市C区".
        sf.setText(ShipProvince + ShipCity + ShipCounty);
        dizhi.setText(ShipAddress);
        name.setText(ShipName);
        phone.setText(ShipMobile);
    }

    /**
     * 根据省 展示相应的界面
     */
    private void initAddressViewState(String ShipProvince) {
        // An empty province is taken to mean no address, so rlBack is shown and rl is hidden.
        // Otherwise the two are swapped.
        if (TextUtils.isEmpty(ShipProvince)) {
            rlBack.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        } else {
            rlBack.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one row per shop in the shared list using BaseQuickAdapter. The constructor registers
     * two local receivers, and the activity must call unregisterReceivers in onDestroy to release
     * them.
     */
    public class MbStaggerAdapter extends BaseQuickAdapter<ShoppingCartVO, BaseViewHolder> {
        private LocalBroadcastManager manager = LocalBroadcastManager.getInstance(Order2Activity.this);
        /**
         * This stores the shopId extra from the last "couponAmount" broadcast. convert compares it
         * with String.valueOf(item.getShopId()), so only that row shows the coupon label.
         */
        private String couponShopId; // 优惠券所属店铺
        private final NoteReceiver noteReceiver = new NoteReceiver();
        private final DiccountPriceReceiver diccountPriceReceiver = new DiccountPriceReceiver();
        public MbStaggerAdapter(@Nullable List<ShoppingCartVO> data) {
            super(R.layout.item_ddqd, data);
            manager.registerReceiver(noteReceiver, new IntentFilter("note"));
            manager.registerReceiver(diccountPriceReceiver, new IntentFilter("couponAmount"));
        }

        private void unregisterReceivers() {
            manager.unregisterReceiver(noteReceiver);
            manager.unregisterReceiver(diccountPriceReceiver);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, @NonNull ShoppingCartVO item) {
            // The same static note is written to every shop row. Longer notes are cut to 20
            // characters plus "...". For example, a 25-character note shows its first 20
            // characters and then "...".
            String notesInfo = note;
            if (note.length() > 20) {
                notesInfo = note.substring(0, 20) + "...";
            }
            item.setNote(note);
            List<ShoppingCartVO> allList = MyApplication.getInstance().getShopList();
            // This puts the item, now carrying the note, back at the first position whose shop id
            // matches by ==. The match stops at the first hit.
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getShopId() == item.getShopId()) {
                    MyApplication.getInstance().getShopList().set(i, item);
                    break;
                }
            }
            helper.setText(R.id.note_info, notesInfo);
            helper.setText(R.id.name, item.getShopName());

            // 选择优惠券后显示金额
            if (couponAmount > 0) {
                helper.setText(R.id.yhj2, String.valueOf(item.getShopId()).equals(couponShopId) ? "已使用优惠券" + couponAmount + "元" : "");
                BigDecimal subtractSum = new BigDecimal(String.valueOf(total)).add(new BigDecimal("1".equals(freightType) ? freightMoney : "0"))
                        .subtract(new BigDecimal(String.valueOf(couponAmount))).subtract(new BigDecimal(String.valueOf(integer == 1 ? integerMoney : 0)));
                orderotal.setText("￥" + subtractSum);
            }
            // For type 1, each row shows its own shop's freight set in onCreate. Otherwise every
            // row shows the order-wide freight.
            if (type == 1) {
                switch (item.getFreightType()) {
                    case "0":
                        helper.setText(R.id.baoy1,"包邮");
                        break;
                    case "1":
                        helper.setText(R.id.baoy1, "¥" + item.getFreightMoney());
                        break;
                    default:
                        break;
                }
            } else {
                switch (freightType) {
                    case "0":
                        helper.setText(R.id.baoy1,"包邮");
                        break;
                    case "1":
                        helper.setText(R.id.baoy1, "¥" + freightMoney);
                        break;
                    default:
                        break;
                }
            }

            List<ShoppingCartVO> shopList = MyApplication.getInstance().getShopList();
            List<BigDecimal> productPrice = new ArrayList<>();

            Map<String, BigDecimal> priceMap = new HashMap<>(16);
            // Only the entry for this row's shop is summed. Example: 2 × 19.90 plus 1 × 5 gives
            // 44.80, which is shown rounded to two places with ROUND_HALF_DOWN.
            for (ShoppingCartVO shoppingCartVO : shopList){
                if (Objects.equals(item.getShopId(), shoppingCartVO.getShopId())) {
                    List<ShopCartResponesBean> shopCartResponsesList = shoppingCartVO.getShopCartRespones();
                    List<BigDecimal> priceList = new ArrayList<>();
                    for(ShopCartResponesBean vo : shopCartResponsesList ){
                        priceList.add(new BigDecimal(vo.getProductNumber()).multiply(new BigDecimal(vo.getProductPrice().toString())) );
                        String skuId = vo.getSkuId().toString();
                        // skuIds and productIds keep each id once, so rebinding a row adds no
                        // duplicates.
                        if (!skuIds.contains(Long.parseLong(skuId))) {
                            skuIds.add(Long.parseLong(skuId)); //单独循环积分接口的skuid
                        }
                        if (!productIds.contains(vo.getProductId().toString())) {
                            productIds.add(vo.getProductId().toString());
                        }
                    }
                    // Summing from BigDecimal.ZERO gives 0 for a shop with no items instead of
                    // failing.
                    BigDecimal reduce = priceList.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
                    System.out.println("reduce = " + reduce);
                    priceMap.put(shoppingCartVO.getShopName(), reduce);
                    productPrice.add(reduce);

                    helper.setText(R.id.OrderPrice,reduce.setScale(2, BigDecimal.ROUND_HALF_DOWN).toPlainString());
                }
            }

            System.out.println("每个店铺的总金额 = " + JSON.toJSONString(priceMap));

            // The note screen gets the current static note and request code 0.
            helper.getView(R.id.mRlNote).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OrderNoteActivity.class);
                    intent.putExtra("note", note);
                    startActivityForResult(intent, 0);
                }
            });
            // 点击优惠券
            helper.getView(R.id.iv_checked_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coupon screen gets this row's shop id, every product id collected so far
                    // across all rows, and the sku id of this row's last item. A row with no items
                    // would throw on rowGoods.get.
                    Intent intent = new Intent(mContext, AvailableCouponsActivity.class);
                    List<ShopCartResponesBean> rowGoods = item.getShopCartRespones();
                    intent.putExtra("shopId", item.getShopId() + "");
                    intent.putStringArrayListExtra("productIds", productIds);
                    intent.putExtra("skuId", rowGoods.get(rowGoods.size() - 1).getSkuId() + "");
                    startActivityForResult(intent, 111);
                }
            });

            // This checkbox only mirrors the points state. The handler below sets it, and its own
            // checked state is never read.
            final CheckBox ivShap = helper.getView(R.id.ivShap);
            // 事件监听
            helper.getView(R.id.text_jif2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isTextjif tracks whether points are applied. It is set when the points
                    // request succeeds and cleared when points are removed.
                    if (!isTextjif) {
                        // The request sends every sku id collected so far across all rows, not
                        // only this row's items.
                        CouponApi.payIntegral(skuIds,new CouponApi.GoodCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                PayIntegralVo payIntegralVo = GsonUtils.fromJson(data, PayIntegralVo.class);
                                // A non-200 code, or the empty onFailure, changes nothing, so
                                // isTextjif stays false and the next click asks again.
                                if (payIntegralVo.getCode() == 200){
                                    integer = 1;   // 积分信息 +1 没有积分传0
                                    isTextjif = true;
                                    ivShap.setChecked(true); // 勾选积分
                                        helper.setText(R.id.jif_info, payIntegralVo.getData().getPoints() + "（" + payIntegralVo.getData().getPoints() + "积分=" + payIntegralVo.data.getCounteractMoney() + "元）");
                                        // The offset amount is counteractMoney, the money the points
                                        // are worth. For example, 100 points give 1.0.
                                        integerMoney =  payIntegralVo.data.getCounteractMoney();    // 积分抵消的金额
                                        switch(freightType){
                                            case "0":
                                                // Example with no freight: total 100.00, coupon 10.0
                                                // and points worth 1.0 give ￥89.00. couponAmount is
                                                // 0 when no coupon is chosen.
                                                BigDecimal subtract = new BigDecimal(total).subtract(new BigDecimal(String.valueOf(couponAmount))).subtract(new BigDecimal(String.valueOf(payIntegralVo.getData().getCounteractMoney())));
                                                orderotal.setText("￥" + subtract);
                                                break;
                                            case "1":
                                                BigDecimal addSum = new BigDecimal(total).add(new BigDecimal(freightMoney)).subtract(new BigDecimal(String.valueOf(payIntegralVo.getData().getCounteractMoney()))).subtract(new BigDecimal(String.valueOf(couponAmount)));
                                                orderotal.setText("￥" + addSum);
                                                break;
                                            default:
                                                break;
                                        }
                                }
                            }

                            @Override
                            public void onFailure(String message) {

                            }
                        });
                    } else {    // 取消勾选
                        // Removing points restores the total without the offset. integerMoney is
                        // left as it was, because integer 0 already stops convert from subtracting
                        // it.
                        integer = 0;  // 积分信息 0 没有积分
                        isTextjif = false;
                        helper.setText(R.id.jif_info, "");
                        ivShap.setChecked(false);
                        switch(freightType){
                            case "0":
                                BigDecimal subtract = new BigDecimal(total).subtract(new BigDecimal(String.valueOf(couponAmount)));
                                orderotal.setText("￥" + subtract);
                                break;
                            case "1":
                                // BigDecimal keeps the decimal strings exact, as in the other
                                // total paths.
                                BigDecimal addSum = new BigDecimal(total).add(new BigDecimal(freightMoney)).subtract(new BigDecimal(String.valueOf(couponAmount)));
                                orderotal.setText("￥" + addSum);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // Each bind builds a new OrderAdapter and layout manager for the row's nested goods
            // list.
            OrderAdapter orderAdapter = new OrderAdapter(R.layout.item_, item.getShopCartRespones());
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            RecyclerView goodView = helper.getView(R.id.rv_Goods);
            goodView.setLayoutManager(manager);
            goodView.setAdapter(orderAdapter);
            goodView.setNestedScrollingEnabled(false);
            goodView.setHasFixedSize(true);
        }

        /**
         * Both receivers rebind all rows; the coupon's carries the shop it was chosen for.
         */
        private class NoteReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebinding all rows reapplies the static note to every shop. When a coupon is
                // set, it also recomputes the total.
                notifyDataSetChanged();
            }
        }
        private class DiccountPriceReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The shop id must be stored before the rebind so that convert labels only the
                // shop the coupon was chosen for.
                couponShopId = intent.getStringExtra("shopId");
                notifyDataSetChanged();
            }
        }
    }
    /**
     * A "success" broadcast sets isVerifyIdentity to "1", so the next pay click opens the
     * countdown dialog instead of the real-name dialog. The broadcast also triggers a refresh of
     * the stored user info.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("success")){
                isVerifyIdentity="1";
                tab_Login.getUserInfo(Order2Activity.this); // 更新保存的实名信息
            }
        }
    };
    /**
     * The code reacts to resultCode 100 whatever the request code was, and then expects a non-null
     * data intent. The six address values are saved under the same preference keys that
     * initAddress reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("===========", "onActivityResult: resultCode" + resultCode);
        if (resultCode == 100) {
            String ShipProvince = data.getStringExtra("ShipProvince");
            String ShipCity = data.getStringExtra("ShipCity");
            String ShipCounty = data.getStringExtra("ShipCounty");
            String ShipAddress = data.getStringExtra("ShipAddress");
            String ShipName = data.getStringExtra("ShipName");
            String ShipMobile = data.getStringExtra("ShipMobile");

            // 保存地址信息
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipProvince", ShipProvince);
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipCity", ShipCity);
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipCounty", ShipCounty);
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipAddress", ShipAddress);
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipName", ShipName);
            SharedPreferencesUtils.saveString(Order2Activity.this, "ShipMobile", ShipMobile);

            sf.setText(ShipProvince + ShipCity + ShipCounty);
            dizhi.setText(ShipAddress);
            name.setText(ShipName);
            phone.setText(ShipMobile);

            initAddressViewState(ShipProvince);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the camera and microphone request from requestCameraAndSomePermissions is not
        // fully granted, the settings dialog is shown. Any other outcome goes straight to the web
        // page with the last urlData.
        if (requestCode == PERMISSION_QUEST_CAMERA_RECORD_VERIFY
                && (grantResults.length == 0 || Arrays.stream(grantResults).anyMatch(r -> r != PackageManager.PERMISSION_GRANTED))) {
            Toast.makeText(this, "请接受录音和相机权限", Toast.LENGTH_SHORT).show();
            openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
        } else {
            inToRealNameWeb(urlData);
        }
        // The superclass call comes after the handling, so the web page or the settings dialog has
        // already been started by then.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If both permissions are granted, the web page opens at once. On API 23 and later, both
     * branches of the rationale check make the same request with code 11, and the answer arrives
     * in onRequestPermissionsResult. Below API 23, the settings dialog is shown.
     */
    public void requestCameraAndSomePermissions(boolean belowApi21,String urlData) {
        Log.d("TAG","requestCameraAndSomePermissionsNew");
        this.belowApi21 = belowApi21;
        if (checkSdkPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSdkPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            inToRealNameWeb(urlData);
        } else {
            Log.d("TAG","checkSelfPermissionNew false");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    Log.d("TAG","shouldShowRequestPermissionRationale true");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                } else {
                    Log.d("TAG","shouldShowRequestPermissionRationale false");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
                }
            } else {
                openAppDetail(PERMISSION_QUEST_CAMERA_RECORD_VERIFY);
            }
        }
    }

    /**
     * urlData must be a JSON body that SignAgreementBean can parse. Its data field becomes the
     * "url" extra of the web view.
     */
    private void inToRealNameWeb(String urlData) {
        SignAgreementBean signAgreement = GsonUtils.fromJson(urlData, SignAgreementBean.class);
        Intent RealName = new Intent(this, RealNameWebViewActivity.class);
        RealName.putExtra("url",signAgreement.getData());
        Log.e("TAG", "22==" + signAgreement.getData());
        startActivity(RealName);

    }

    private void openAppDetail(int requestCode) {
        showWarningDialog(requestCode);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "确定" opens the app's
     * settings page, and "取消" closes this activity.
     */
    private void showWarningDialog(final int requestCode) {
        dialogPermission = new AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        dialogPermission = null;
                        enterSettingActivity(requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                        dialogPermission = null;
                        //取消直接退出界面
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The settings screen starts only if some activity resolves the intent; otherwise the click
     * does nothing. The same request code is passed on with it.
     */
    private void enterSettingActivity(int requestCode) {
        Uri packageURI = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * On API 23 and later, this uses the runtime check. Below that, it asks PackageManager whether
     * the package holds the permission.
     */
    private int checkSdkPermission(String permission) {
        int hasSdkPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasSdkPermission = ContextCompat.checkSelfPermission(this, permission);
            Log.d("TAG","checkSdkPermission >=23 " + hasSdkPermission + " permission=" + permission);
        } else {
            hasSdkPermission = getPackageManager().checkPermission(permission, getPackageName());
            Log.d("TAG","checkSdkPermission <23 =" + hasSdkPermission + " permission=" + permission);
        }
        return hasSdkPermission;
    }
    @Override
    protected void onDestroy() {
        // The system receiver and the adapter's two local receivers are registered in onCreate and
        // the adapter constructor, so both sets are released here.
        unregisterReceiver(broadcastReceiver);
        adapter.unregisterReceivers();
        // The static coupon and note are reset so the next order screen starts without them.
        couponAmount = 0;
        userCouponId = null;
        note = "";
        super.onDestroy();
    }

    /**
     * A plain RecyclerView adapter over the same item_ddqd layout. It binds only the shop name,
     * the freight money and the static note, and onCreate attaches MbStaggerAdapter instead.
     */
    public class MyStaggerAdapter extends RecyclerView.Adapter<MyStaggerAdapter.MyStaggerViewHolder> {

        private List<ShoppingCartVO> datas;
        private Context context;

        public MyStaggerAdapter(Context context, List<ShoppingCartVO> datas) {
            this.context = context;
            this.datas = datas;
        }

        @NonNull
        @Override
        public MyStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MyStaggerViewHolder holder = new MyStaggerViewHolder(LayoutInflater.from(Order2Activity.this).inflate(R.layout.item_ddqd, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyStaggerViewHolder holder, int position) {
            // ItemView 的数据源与匹配
            orderView = (RecyclerView) findViewById(R.id.orderView);
            holder.name.setText(datas.get(position).getShopName());
            // The freight money is shown as raw text, so a null value reads as "null".
            holder.baoy1.setText("" + datas.get(position).getFreightMoney());

            final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            orderView.setLayoutManager(manager);

            holder.NoteInfo.setText(note);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class MyStaggerViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_checked_all;
            TextView name, baoy1, text_jif2;
            TextView NoteInfo;
            ImageView note;

            public MyStaggerViewHolder(@NonNull View itemView) {
                super(itemView);
                NoteInfo = itemView.findViewById(R.id.note_info);
                note = itemView.findViewById(R.id.note);
                name = itemView.findViewById(R.id.name);
                // The holder writes the nested goods list into the activity's goodView field, so
                // that field refers to the most recently created holder.
                goodView = (RecyclerView) itemView.findViewById(R.id.rv_Goods);
                iv_checked_all = itemView.findViewById(R.id.iv_checked_all);
                baoy1 = itemView.findViewById(R.id.baoy1);
                text_jif2 = itemView.findViewById(R.id.text_jif2);
            }
        }
    }

    /**
     * This collects the sku ids of every row bound so far, with each id kept once. The points
     * request sends the whole list.
     */
    private List<Long> skuIds = new ArrayList<>();
}
