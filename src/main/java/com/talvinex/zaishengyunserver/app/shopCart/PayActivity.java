/*
 * Runs checkout for the cart items the earlier screen stored in MyApplication: it totals them,
 * shows the payable amount, builds an order request and pays by Alipay or through a payment web
 * page. onCreate reads the intent extras and saved preferences, computes the displayed amounts and
 * prepares mDto; the pay button then calls handlePay. handlePay either asks for a payment plan for
 * an existing orderNo through Pay, or creates the order through OrderApi.NewOrder, and both paths
 * end in showPay. For pay type 20, showPay runs the Alipay PayTask on a worker thread and posts
 * the result map to mHandler, which calls requestAliPaySuccess on the main thread; for type 40 it
 * opens LklWebViewActivity. payType is shared state: the two payment rows set it, and handlePay,
 * Pay and showPay read it.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.PayApi;
import com.talvinex.zaishengyunserver.app.pay.LklWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopMy.MyorderActivity;
import com.talvinex.zaishengyunserver.app.shopMy.PaySuccessfulActivity;
import com.talvinex.zaishengyunserver.bean.PayLakerBean;
import com.talvinex.zaishengyunserver.entity.AddOrderRequestListDTO;
import com.talvinex.zaishengyunserver.entity.AliPayResult;
import com.talvinex.zaishengyunserver.entity.NewOrderDTO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends AppCompatActivity {
    private double payTotal;
    private TextView shop_prc;
    private TextView jfMoney;
    /**
     * Points deduction amount; it is shown and subtracted from the payable total only when integer
     * is 1.
     */
    private double integerMoney;
    private Button ok;
    /**
     * 20 selects the Alipay row and 40 the Lakala row; other values make Pay and showPay do
     * nothing.
     */
    private int payType = 20; //支付类型
    private RelativeLayout Alipay;
    private RelativeLayout Lakala;
    private ImageView fanhui;
    private RelativeLayout PayRelative;
    /**
     * Request sent by handlePay when there is no orderNo; onCreate assigns it while walking the
     * cart list.
     */
    private NewOrderDTO mDto; //订单信息
    /**
     * Last order request built in onCreate; the payment row listeners write the chosen pay type
     * into it.
     */
    private AddOrderRequestListDTO mAddOrderRequestListDTO;
    /**
     * Response of a successful NewOrder call, kept so handlePay can reuse it when mDto is null.
     */
    private Result mData; //支付方案数据
    private ProgressDialog mProgressDialog;
    /**
     * When non-null, this value is shown as the payable amount as it is, instead of a total
     * computed from the cart.
     */
    private String price;
    private String productPrice;
    private CheckBox Zfb;
    private String mRecommendCode; //推荐码
    private Integer skuId;
    private String orderNo;
    private String freightMoney; //运费金额
    private String freight;
    private TextView Yuanf; //运费
    private String freightType; //运费类型
    /**
     * With 1, the freight type depends only on freightMoney; any other value falls back to the
     * saved preferences when freightMoney is empty or zero.
     */
    private int yfType; //运费界面类型
    private TextView tvCouponAmount; //可使用优惠券金额
    /**
     * When non-null, sent as a one-element coupon id list in handlePay.
     */
    public String userCouponId; //优惠券ID
    private RelativeLayout weChat;
    private int integer = 0; //是否启用积分抵扣(1：使用 0：不使用)
    /**
     * Subtracted from the payable amount; the coupon label is filled only when this is positive.
     */
    private double couponAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        orderNo = getIntent().getStringExtra("orderNo"); //获取前一个activity传递过来的orderNo
        freightMoney = getIntent().getStringExtra("freightMoney"); //获取前一个activity传递过来的freightMoney
        freightType = getIntent().getStringExtra("freightType"); //获取前一个activity传递过来的freightType
        yfType = getIntent().getIntExtra("yfType", 0); //获取前一个activity传递过来的yfType
        // freightMoney such as "12.50" counts as charged and sets type "1", while null, "", "0.00"
        // and "0.0" count as free; a string such as "0" is not in that list and also counts as
        // charged.
        if (yfType == 1) {
            if (freightMoney != null && !freightMoney.equals("") && !freightMoney.equals("0.00") && !freightMoney.equals("0.0")) {
                freightType = "1";
            } else {
                freightType = "0";
            }
        } else {
            if (freightMoney != null && !freightMoney.equals("") && !freightMoney.equals("0.00") && !freightMoney.equals("0.0")) {
                freightType = "1";
            } else {
                // A missing preference yields "", which matches neither freight switch case, so
                // the freight and payable views keep their layout text.
                freightType = SharedPreferencesUtils.getString(this, "freightType", "");
                freightMoney = SharedPreferencesUtils.getString(this, "freightMoney", "");
            }
        }
        skuId = getIntent().getIntExtra("skuId", -1); //获取前一个activity传递来的skuId
        integer = getIntent().getIntExtra("integer", 0); //获取前一个activity传递来的integer
        integerMoney = getIntent().getDoubleExtra("integerMoney", 0); //获取前一个activity传递来的integerMoney
        mRecommendCode = getIntent().getStringExtra("code"); //分享的码
        price = getIntent().getStringExtra("price"); //获取前一个activity传递来的price
        productPrice = getIntent().getStringExtra("productPrice"); //获取前一个activity传递来的productPrice
        userCouponId = getIntent().getStringExtra("userCouponId"); //获取前一个activity传递的优惠券ID
        couponAmount = getIntent().getDoubleExtra("couponAmount", 0); //获取前一个activity传递的优惠券金额

        ok = (Button) findViewById(R.id.ok);
        Alipay = (RelativeLayout) findViewById(R.id.Alipay);
        Lakala = (RelativeLayout) findViewById(R.id.Lakala);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        shop_prc = (TextView) findViewById(R.id.shop_prc);
        jfMoney = (TextView) findViewById(R.id.jfMoney);
        PayRelative = (RelativeLayout) findViewById(R.id.pay_relative);
        ((CheckBox) findViewById(R.id.mzfbCb)).setChecked(true);
        Zfb = (CheckBox) findViewById(R.id.mzfbCb);
        Yuanf = (TextView) findViewById(R.id.yuanf);
        tvCouponAmount = (TextView) findViewById(R.id.tvCouponAmount);
        if (couponAmount > 0) {
            tvCouponAmount.setText(couponAmount + "元");
        }

        //releaseType为2时显示拉卡拉支付
        if (MyApplication.releaseType == 2) {
            Lakala.setVisibility(View.VISIBLE);
        } else {
            Lakala.setVisibility(View.GONE);
        }

        // Any freightType other than "0" or "1" leaves Yuanf unchanged.
        switch (freightType) {
            case "0":
                Yuanf.setText("包邮");
                break;
            case "1":
                Yuanf.setText("¥" + freightMoney);
                break;
        }

        //返回
        PayRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //订单商品信息
        List<ShoppingCartVO> shopList = MyApplication.getInstance().getShopList();
        System.out.println("数据9999999999999=" + shopList);
        // Address and contact come from preferences under the Ship* keys; a missing key gives "",
        // so the joined address can be empty.
        String addressProvince = SharedPreferencesUtils.getString(this, "ShipProvince", "");
        String addressCity = SharedPreferencesUtils.getString(this, "ShipCity", "");
        String addressCounty = SharedPreferencesUtils.getString(this, "ShipCounty", "");
        String addressDetail = SharedPreferencesUtils.getString(this, "ShipAddress", "");

        String shipName = SharedPreferencesUtils.getString(this, "ShipName", "");
        String shipMobile = SharedPreferencesUtils.getString(this, "ShipMobile", "");

        double totalPrice = 0;//所有商品总价
        //选中商品的购物车id、数量和skuId
        List<Map<String, String>> shops = new ArrayList<>();
        // Flattens the items of every shop into shops and sums number times unit price in double
        // arithmetic; shops.size() later chooses between one request per item and one combined
        // request.
        for (ShoppingCartVO shoppingCartVO : shopList) {
            List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();
            for (ShopCartResponesBean bean : shopCartRespones) {
                Map<String, String> shopList2 = new HashMap<>();
                shopList2.put("carId", bean.getCarId() + "");
                shopList2.put("productNumber", bean.getProductNumber() + "");
                shopList2.put("skuId", bean.getSkuId() + "");
                shops.add(shopList2);
                totalPrice += bean.getProductNumber() * bean.getProductPrice();
            }
        }
        //积分抵扣金额
        if (integer == 1) {
            jfMoney.setText("¥" + integerMoney);
        }

        // With no price extra, the payable amount is derived from the cart; otherwise the extra is
        // trusted.
        if (price == null) {
            // An empty or null freight counts as 0; for example, a cart of 100 with freight "10"
            // gives 110.0.
            double totalPriceWithFreight = totalPrice + (freightMoney == null || freightMoney.isEmpty() ? 0 : Double.parseDouble(freightMoney));
            switch (freightType) {
                case "0":
                    // With points, the deduction and the coupon are both subtracted exactly, for
                    // example sub(110.0, 5.0, 3.0) shows "102.0元".
                    if (integer == 1) {
                        ((TextView) findViewById(R.id.mTvPay)).setText(
                                sub(totalPriceWithFreight, integerMoney, couponAmount) + "元");
                    } else {
                        // Without points, the free-freight case subtracts the coupon from the
                        // goods total only, for example 100.0 - 3.0 shows "97.0元"; going through
                        // String.valueOf keeps the BigDecimal on the printed decimal.
                        BigDecimal a = new BigDecimal(String.valueOf(totalPrice));
                        BigDecimal b = new BigDecimal(String.valueOf(couponAmount));
                        BigDecimal result = a.subtract(b);
                        ((TextView) findViewById(R.id.mTvPay)).setText(result + "元");
                    }
                    break;

                case "1":
                    if (integer == 1) {
                        ((TextView) findViewById(R.id.mTvPay)).setText(
                                sub(totalPriceWithFreight, integerMoney, couponAmount) + "元");
                    } else {
                        // Charged freight without points: for example 110.0 - 3.0 shows "107.0元".
                        BigDecimal a = new BigDecimal(String.valueOf(totalPriceWithFreight));
                        BigDecimal b = new BigDecimal(String.valueOf(couponAmount));
                        BigDecimal result = a.subtract(b);
                        ((TextView) findViewById(R.id.mTvPay)).setText(result + "元");
                    }
                    break;
            }
            shop_prc.setText("¥" + totalPrice);
        } else {
            // A price that is not numeric throws NumberFormatException here and ends onCreate.
            double aDouble = Double.parseDouble(price);
            ((TextView) findViewById(R.id.mTvPay)).setText(aDouble + "元");
            // In this case the goods line shows the productPrice extra rather than the cart total.
            shop_prc.setText("¥" + productPrice);
        }


        if (shops.size() > 1) {
            // Several items: each becomes its own request, with its own shop id, carId and amount
            // number × unit price, so items from different shops are ordered separately.
            ArrayList<AddOrderRequestListDTO> list = new ArrayList<>();
            for (ShoppingCartVO shoppingCartVO : shopList) {
                List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();

                for (ShopCartResponesBean bean : shopCartRespones) {

                    double itemPrice = bean.getProductNumber() * bean.getProductPrice();
                    List<Map<String, String>> shops2 = new ArrayList<>();
                    Map<String, String> shopList2 = new HashMap<>();
                    shopList2.put("carId", bean.getCarId() + "");
                    shopList2.put("productNumber", bean.getProductNumber() + "");
                    shopList2.put("skuId", bean.getSkuId() + "");
                    shops2.add(shopList2);

                    mAddOrderRequestListDTO = new AddOrderRequestListDTO();
                    mAddOrderRequestListDTO.setOrderSkus(shops2);
                    mAddOrderRequestListDTO.setSubject("订单标题");
                    mAddOrderRequestListDTO.setAddress(addressProvince + addressCity + addressCounty + addressDetail);
                    mAddOrderRequestListDTO.setFreight("-1"); //快递费
                    mAddOrderRequestListDTO.setShopId(bean.getShopId() + ""); //店铺id
                    // Every request takes its remark from the first shop's note.
                    mAddOrderRequestListDTO.setOrederRemarks(MyApplication.getInstance().getShopList().get(0).getNote());
                    mAddOrderRequestListDTO.setOrderCouponId("0");
                    mAddOrderRequestListDTO.setOrderPayAmount(itemPrice + "");
                    mAddOrderRequestListDTO.setOrderDiscountAmount("0");
                    mAddOrderRequestListDTO.setOrderAmount(itemPrice + "");
                    // Records payType as it is now (20 unless changed); later row taps only update
                    // mAddOrderRequestListDTO.
                    mAddOrderRequestListDTO.setOrderPayType(payType + "");
                    mAddOrderRequestListDTO.setConsignee(shipName); //收货人姓名
                    mAddOrderRequestListDTO.setReceivingPhone(shipMobile);

                    list.add(mAddOrderRequestListDTO);
                }
            }
            //生成订单
            mDto = new NewOrderDTO();
            // Unlike the single-item branch, this branch does not set the recommend code or the
            // price on mDto.
            mDto.setAddOrderRequestList(list);
        } else {
            // One item or none: a single request carries the item without a carId and uses the
            // whole cart total as its amount.
            mAddOrderRequestListDTO = new AddOrderRequestListDTO();
            List<Map<String, String>> shops3 = new ArrayList<>();
            for (ShoppingCartVO shoppingCartVO : shopList) {
                List<ShopCartResponesBean> shopCartRespones = shoppingCartVO.getShopCartRespones();

                for (ShopCartResponesBean bean : shopCartRespones) {
                    Map<String, String> shopList2 = new HashMap<>();
                    shopList2.put("productNumber", bean.getProductNumber() + "");
                    shopList2.put("skuId", bean.getSkuId() + "");
                    shops3.add(shopList2);
                }

                mAddOrderRequestListDTO.setOrderSkus(shops3);
                mAddOrderRequestListDTO.setSubject("订单标题");
                mAddOrderRequestListDTO.setAddress(addressProvince + addressCity + addressCounty + addressDetail);
                mAddOrderRequestListDTO.setFreight("-1"); //快递费
                mAddOrderRequestListDTO.setShopId(shopList.get(0).getShopId() + ""); //店铺id
                mAddOrderRequestListDTO.setOrederRemarks(MyApplication.getInstance().getShopList().get(0).getNote());
                mAddOrderRequestListDTO.setOrderCouponId("0");
                mAddOrderRequestListDTO.setOrderPayAmount(totalPrice + "");
                mAddOrderRequestListDTO.setOrderDiscountAmount("0");
                mAddOrderRequestListDTO.setOrderAmount(totalPrice + "");
                mAddOrderRequestListDTO.setOrderPayType(payType + "");
                mAddOrderRequestListDTO.setConsignee(shipName);
                mAddOrderRequestListDTO.setReceivingPhone(shipMobile);

                //生成订单
                mDto = new NewOrderDTO();

                ArrayList<AddOrderRequestListDTO> list = new ArrayList<>();
                list.add(mAddOrderRequestListDTO);
                mDto.setAddOrderRequestList(list);

                // Only the single-request order carries the share code and the price extra.
                mDto.setRecommendCode(mRecommendCode);
                mDto.setPrice(this.price);
            }
        }
        //返回
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //立即支付
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    handlePay();
                } else {
                    handlePay();
                }
            }
        });
        // Choosing a row only updates the checkboxes and the pay type; nothing is sent until ok is
        // pressed, which then reads payType.
        Alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) findViewById(R.id.mzfbCb)).setChecked(true);
                ((CheckBox) findViewById(R.id.mlklCb)).setChecked(false);
                Log.d("点击支付宝=================", "onSuccessful: ");
                payType = 20;
                mAddOrderRequestListDTO.setOrderPayType("20");
            }
        });
        // Same as the Alipay row but selects type 40; the Lakala row is visible only when
        // releaseType is 2.
        Lakala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox) findViewById(R.id.mlklCb)).setChecked(true);
                ((CheckBox) findViewById(R.id.mzfbCb)).setChecked(false);
                Log.d("点击拉卡拉=================", "onSuccessful: ");
                payType = 40;
                mAddOrderRequestListDTO.setOrderPayType("40");
            }
        });
    }

    /**
     * A grant for request code 250 retries handlePay; an empty result or a denied first permission
     * shows a toast asking for the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 250) {
                handlePay();
            }
        } else {
            Toast toast = Toast.makeText(PayActivity.this, "请到设置界面授予权限再启动", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 精确相减：v1 - v2 - v3
     */
    private Double sub(Double v1, Double v2, Double v3) {
        // Each value is converted through its decimal string so the subtraction is exact: 0.3 -
        // 0.1 - 0.1 gives 0.1 here, against 0.09999999999999998 in double arithmetic.
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        BigDecimal b3 = new BigDecimal(v3.toString());
        return b1.subtract(b2).subtract(b3).doubleValue();
    }

    /**
     * Chooses the payment path: an existing order number is paid directly without a progress
     * dialog, otherwise a new order is created first.
     */
    private void handlePay() {
        if (orderNo != null) {
            //获取支付方案
            Pay(orderNo);
        } else {
            // Dismisses any earlier dialog so that only one progress dialog is left showing.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(PayActivity.this);
            mProgressDialog.setMessage("正在提交订单");
            mProgressDialog.show();

            //新建订单
            if (mDto != null) {
                // The points flag is set at pay time, so it always matches integer, whichever
                // branch built mDto.
                mDto.setIsUsePoints(integer + ""); //是否启用积分抵扣(1：使用 0：不使用)
                //优惠券id列表*
                if (userCouponId != null) {
                    List<String> listCoupon = new ArrayList<>();
                    listCoupon.add(userCouponId);
                    mDto.setUserCouponIds(listCoupon);
                }
                // On success the response is kept in mData and showPay dismisses the dialog; on
                // failure the dialog is dismissed here and the server message is shown.
                OrderApi.NewOrder(mDto, payType, integer, new MyCallBack() {
                    @Override
                    public void onSuccessful(Result result) {
                        System.out.println("返回的支付方式数据=" + result);
                        mData = result;
                        showPay(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        System.out.println("失败");
                        mProgressDialog.dismiss();
                        ToastUtils.showToast(msg);
                    }
                });
            } else {
                // Reached only when mDto is null; it replays the last stored NewOrder response.
                System.out.println("showPay");
                showPay(mData);
            }
        }
    }

    //普通订单
    private void Pay(String orderNumber) {
        // Pays an order that already exists; only types 20 and 40 make a request, and failures
        // show a toast only.
        if (payType == 20) {
            Log.d("2222222222", "点击祝福包=================: " + payType);
            PayApi.AlipayPay(orderNumber, new MyCallBack() {
                @Override
                public void onSuccessful(Result result) {
                    Log.d("支付宝=================", "onSuccessful: " + JSON.toJSONString(result.getData()));
                    showPay(result);
                }

                @Override
                public void onFailure(String msg) {
                    Log.e("TAG", "aaaaaaaaaaaaaa");
                    ToastUtils.showToast(msg);
                }
            });
        } else if (payType == 40) {
            Log.d("2222222222", "点击拉卡拉=================: " + payType);
            // Uses the orderNo field, which holds the same value as orderNumber because handlePay
            // passes that field.
            PayApi.lakarPay(orderNo, new MyCallBack() {
                @Override
                public void onSuccessful(Result result) {
                    // The data is parsed as a PayLakerBean; when the counter URL is null nothing
                    // happens and no message is shown.
                    PayLakerBean payLakerBean = JSON.parseObject(result.getData().toString(), PayLakerBean.class);
                    Log.e("TAG", "66aa==" + payLakerBean.getRespData().getCounterUrl());
                    if (payLakerBean.getRespData().getCounterUrl() != null) {
                        Intent intent = new Intent(PayActivity.this, LklWebViewActivity.class);
                        intent.putExtra("payUrl", payLakerBean.getRespData().getCounterUrl());
                        startActivity(intent);
                        PayActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Log.e("TAG", "aaaaaaaaaaaaaa");
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Null data skips payment but still dismisses the dialog; on the Pay path there may be no
     * dialog to dismiss.
     */
    private void showPay(Result result) {
        if (result.getData() != null) {
            Log.d("支付数据=======", "showPay: " + JSON.toJSONString(result.getData()));
            if (payType == 20) {
                // The response data, as a string, is handed to the Alipay SDK as its order info.
                final String orderInfo = result.getData().toString();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the payment screen returns, so it runs on a new
                        // thread; passing true shows the SDK's loading indicator.
                        PayTask alipay = new PayTask(PayActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // The result map goes through mHandler so that it is handled on the main
                        // thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (payType == 40) {
                // Same counter URL handling as in Pay: a non-null URL opens the web page and
                // closes this screen.
                PayLakerBean payLakerBean = JSON.parseObject(result.getData().toString(), PayLakerBean.class);
                Log.e("TAG", "66aa==" + payLakerBean.getRespData().getCounterUrl());
                if (payLakerBean.getRespData().getCounterUrl() != null) {
                    Intent intent = new Intent(PayActivity.this, LklWebViewActivity.class);
                    intent.putExtra("payUrl", payLakerBean.getRespData().getCounterUrl());
                    startActivity(intent);
                    PayActivity.this.finish();
                }
            }
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //支付宝支付结果消息
    private int SDK_PAY_FLAG = 1000;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there;
     * msg.obj is cast unchecked to the payV2 result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //判断支付状态
            Map<String, String> data = (Map<String, String>) msg.obj;
            AliPayResult aliPayResult = new AliPayResult(data);
            requestAliPaySuccess(aliPayResult);
        }
    };

    /**
     * Maps the Alipay status to a description through resultStatusMap: "9000" opens the success
     * screen, closes this one and returns; "6001" opens the order list and still reaches the
     * toast; any other status only shows its description, or "支付失败~" when the status is not in the
     * map.
     */
    public void requestAliPaySuccess(AliPayResult mAliPayResult) {
        String result = String.valueOf(mAliPayResult.getResult());//同步返回需要验证的信息

        String resultStatus = mAliPayResult.getResultStatus();
        //判断resultStatus为9000则代表支付成功
        String resultDescription = AliPayResult.resultStatusMap.get(resultStatus);
        switch (resultStatus) {
            case "9000": {
                //支付成功
                ToastUtils.showToast(resultDescription);
                Intent intent = new Intent(PayActivity.this, PaySuccessfulActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            case "6001": {
                jumpOrderActivity();
                break;
            }
        }
        if (resultDescription != null) {
            Toast.makeText(PayActivity.this, resultDescription, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PayActivity.this, "支付失败~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This activity is not finished, so going back from the order list returns to checkout.
     */
    private void jumpOrderActivity() {
        Intent intent = new Intent(PayActivity.this, MyorderActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Drops any pay result still queued so it is not handled after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On API 23 and later, requests WRITE_EXTERNAL_STORAGE only when it is not yet granted, using
     * code 250; the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> arrayList = new ArrayList<>();

            String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            for (int i = 0, len = permissions.length; i < len; i++) {
                String mPermission = permissions[i];
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(mPermission)) {
                    arrayList.add(mPermission);
                }
            }
            if (!arrayList.isEmpty()) {
                requestPermissions(arrayList.toArray(new String[arrayList.size()]), 250);
            }

        }
    }
}
