/*
 * Shows the detail screen for one shop order and runs the actions that the order's current status
 * allows. onCreate reads the order and one of its product lines from the launching Intent and
 * works out whether freight is charged. initData then fills the address, payment and shipping
 * fields, picks a status label and button texts, builds the product list and wires the two bottom
 * buttons. Those buttons branch on status codes at click time: refund, after-sale, comment,
 * revoke, cancel, delete, pay or confirm receipt. Server calls go through callbacks in OrderApi,
 * SignProductyApi and MethodGreatlyapi; most successful state changes broadcast a "refrash" Intent
 * and close the screen. The pay path first checks agreement signing, then opens payment, an
 * information form or the agreement page.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.SignProductyApi;
import com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity;
import com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity;
import com.talvinex.zaishengyunserver.app.order.CommentActivityX;
import com.talvinex.zaishengyunserver.app.shopMy.ContactUsActivity;
import com.talvinex.zaishengyunserver.dialog.RefundDialog;
import com.talvinex.zaishengyunserver.entity.IsSignBean;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.entity.SignAgreementBean;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.Result;

/**
 * Holds the two beans for its whole life, and the handlers read recordsBean and
 * skuOrderResponseBean without null checks, so both must be set once onCreate has run.
 */
public class OrderActivity extends AppCompatActivity {

    /**
     * layout wraps the bottom action area and is hidden for finished orders and for some refund or
     * exchange states; tapping OrderButton opens the contact screen.
     */
    private LinearLayout layout, OrderButton;

    private Button btnCancelOrder, btnPayOrder;

    private RecyclerView recy;

    private ImageView fanhui;

    private RelativeLayout OrderRelative;

    /**
     * The whole order from the "data" extra: shop, address, amounts, status and the list of
     * product lines.
     */
    private OrderInfo.RecordsBean recordsBean;

    /**
     * The single product line from the "data2" extra; its order type decides the shipping text,
     * and its product number is sent when an after-sale request is revoked.
     */
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;

    private TextView item1, item2, item3, item4, item5, item6, tvGoodsShopname;

    private TextView tvOrderStatus, name, phone, address, OrderZfje, OrderYuf, orederRemarks;

    /**
     * orderStatus is the status the cancel button branches on; freightType is "0" when no freight
     * is charged and "1" otherwise; inputFlag is filled only on the pay path for order type "2".
     */
    private String orderStatus,freightType,inputFlag;

    /**
     * Created on the first refund request and reused after that.
     */
    private RefundDialog refundDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(true);
        // The layout must be set before initView runs its findViewById calls.
        setContentView(R.layout.activity_order);

        // Both extras are read without a null check, so the launching screen must supply them as
        // Serializable values under these two keys.
        recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        skuOrderResponseBean = (OrderInfo.RecordsBean.SkuOrderResponseBean) getIntent().getSerializableExtra("data2");

        // Views are looked up first, so they exist before initData writes into them.
        initView();


        System.out.println("运费99999999999999"+freightType);

        // Null, empty, "0.00" and "0.0" count as free shipping. For example, "0.00" gives
        // freightType "0", while "12.50" gives "1" and is shown later as ¥12.50. This must run
        // before initData, because a switch on a null String throws NullPointerException.
        if (recordsBean.getFreight()==null||recordsBean.getFreight().equals("")||recordsBean.getFreight().equals("0.00")
        ||recordsBean.getFreight().equals("0.0")){
            freightType = "0";
        }else {
            freightType = "1";
        }

        initData();

    }

    /**
     * Looks up every view used later and wires the plain navigation clicks.
     */
    private void initView() {

        fanhui = findViewById(R.id.fanhui);
        tvGoodsShopname = findViewById(R.id.tv_goods_shopname);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        recy = findViewById(R.id.recy);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);
        item4 = findViewById(R.id.item4);
        item5 = findViewById(R.id.item5);
        item6 = findViewById(R.id.item6);

        OrderRelative = findViewById(R.id.order_relative);

        OrderYuf = findViewById(R.id.order_yuf);
        orederRemarks = findViewById(R.id.orederRemarks);
        OrderZfje = findViewById(R.id.order_zfje);
        OrderButton = findViewById(R.id.order_button);
        btnCancelOrder = findViewById(R.id.btn_cancel_order);
        btnPayOrder = findViewById(R.id.btn_pay_order);
        layout = findViewById(R.id.layout);

        // Tapping the order_button row opens the contact-us screen.
        OrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });

        // Both order_relative and the fanhui image just close this screen.
        OrderRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Copies order fields into the views, derives orderStatus, and decides what the bottom buttons
     * say and do.
     */
    private void initData() {
        Log.d("订单信息===========", "initData: " + JSON.toJSONString(recordsBean));
        tvGoodsShopname.setText(recordsBean.getShopName());
        phone.setText(recordsBean.getReceivingPhone());
        name.setText(recordsBean.getConsignee());
        address.setText(recordsBean.getAddress());
        item2.setText(recordsBean.getOrderNo());
        System.out.println("订单号===========" + recordsBean.getOrderNo());
        item3.setText(recordsBean.getCreateTime());
        item5.setText(recordsBean.getPayDoneTime());

        // Pay types "10" and "11" are shown as WeChat Pay; every other value, unknown ones
        // included, is labelled Alipay.
        if (recordsBean.getOrderPayType().equals("10") || recordsBean.getOrderPayType().equals("11")) {
            item4.setText("微信支付");
        } else {
            item4.setText("支付宝支付");
        }

        OrderZfje.setText("¥" + recordsBean.getOrderPayAmount());
        orederRemarks.setText(recordsBean.getOrederRemarks());

        System.out.println("运费7777777777777777--------"+freightType);
        // Order type "1" is express, and its freight label depends on freightType: for example,
        // "1" with freight "8.00" shows ¥8.00. Type "2" is cold-chain and always shows free
        // shipping. Any other type leaves the layout's default text.
        switch (skuOrderResponseBean.getOrderType()) {
            case "1":
                switch (freightType) {
                    case "0":
                        OrderYuf.setText("包邮");
                        break;
                    case "1":
                        OrderYuf.setText("¥" + recordsBean.getFreight());
                        break;
                }
                break;
            case "2":
                OrderYuf.setText("包邮");
                break;
        }

        // The shipping method text follows the same order type: "1" is express and "2" is
        // cold-chain logistics.
        switch (skuOrderResponseBean.getOrderType()) {
            case "1":
                item6.setText("快递");
                break;
            case "2":
                item6.setText("冷链物流");
                break;
        }

        // With exactly one product line, that line's own status drives the buttons, since it can
        // differ from the order's; with several lines the order-level status is used.
        if (recordsBean.getSkuOrderResponse().size() == 1) {
            orderStatus = recordsBean.getSkuOrderResponse().get(0).getOrderProductStatus();
        } else {
            orderStatus = recordsBean.getOrderStatus();
        }
        // Order status "90" (finished) overrides whatever orderStatus holds. The label reads
        // finished and the whole action area is removed with GONE, so no bottom button can be
        // tapped.
        if (recordsBean.getOrderStatus().equals("90")) {
            switch (recordsBean.getOrderStatus()) {
                case "90":
                    tvOrderStatus.setText("已完结");
                    layout.setVisibility(View.GONE);
                    break;

            }
        } else {

            // Each status sets the label and the cancel button text. The pay button is made
            // visible only for "0" (pay) and "20" (confirm receipt). Statuses "42", "60", "61" and
            // "62" hide the action area with INVISIBLE, which keeps its space. A status not listed
            // here leaves the layout's defaults.
            switch (orderStatus) {
                case "0":
                    //待支付
                    tvOrderStatus.setText("待支付");
                    btnCancelOrder.setText("取消订单");
                    btnPayOrder.setVisibility(View.VISIBLE);
                    break;
                case "10":
                    //待发货
                    tvOrderStatus.setText("待发货");
                    btnCancelOrder.setText("退款");
                    break;
                case "20":
                    //待收货
                    tvOrderStatus.setText("待收货");
                    btnCancelOrder.setText("退款");
                    btnPayOrder.setVisibility(View.VISIBLE);
                    btnPayOrder.setText("确认收货");
                    break;
                case "30":
                    tvOrderStatus.setText("已确认收货");
                    btnCancelOrder.setText("申请售后");
                    break;
                case "31":
                    tvOrderStatus.setText("待评价");
                    btnCancelOrder.setText("去评价");

                    break;
                case "40":
                    tvOrderStatus.setText("退款审核中");
                    btnCancelOrder.setText("申请撤销");
                    break;
                case "41":
                    tvOrderStatus.setText("退款中");
                    btnCancelOrder.setText("申请撤销");
                    break;
                case "42":
                    tvOrderStatus.setText("退款失败");
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case "50":
                    tvOrderStatus.setText("退货审核中");
                    btnCancelOrder.setText("申请撤销");
                    break;
                case "51":
                    tvOrderStatus.setText("退货中");
                    btnCancelOrder.setText("申请撤销");
                    break;
                case "60":
                    tvOrderStatus.setText("换货审核中");
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case "61":
                    tvOrderStatus.setText("换货中");
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case "62":
                    tvOrderStatus.setText("换货失败");
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case "70":
                    tvOrderStatus.setText("待服务");
                    btnCancelOrder.setText("退款");
                    break;
                case "81":
                    tvOrderStatus.setText("已评价");
                    btnCancelOrder.setText("申请售后");
                    break;
                case "-1":
                    tvOrderStatus.setText("订单未支付，已自动取消");
                    btnCancelOrder.setText("删除订单");
                    break;
            }
        }

        // The product list is built from the same recordsBean once the header fields are filled.
        initAdapter();


        // Reads orderStatus at click time, so it follows the same single-line or order-level
        // choice made above. Statuses without a case, such as "42" or "60", make the tap do
        // nothing.
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderStatus) {
                    // Awaiting shipment, awaiting receipt and awaiting service all allow a refund
                    // through the dialog.
                    case "10":
                    case "20":
                    case "70":
                        //申请退货退款
                        reqRefun();
                        break;
                    case "30":
                    case "81":
                    case "31":
                        // 30 and 81 open 申请售后 (refund, return or exchange), 31 the comment screen.
                        Intent intent = new Intent(OrderActivity.this, "31".equals(orderStatus) ? CommentActivityX.class : ReqAfterActivity.class);
                        Bundle bundle = new Bundle();
                        // These use the same "data"/"data2" keys that onCreate reads, so the
                        // next screen gets both beans.
                        bundle.putSerializable("data", recordsBean);
                        bundle.putSerializable("data2", skuOrderResponseBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // A refund or return that is under review or in progress can be revoked.
                    case "40":
                    case "41":
                    case "50":
                    case "51":
                        CancelAfter();
                        break;
                    // For an unpaid order, a confirm dialog comes before the cancel request.
                    case "0":
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderActivity.this);
                        builder.setTitle("确定要取消吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消订单结果
                                OrderApi.CancelOrder(recordsBean.getOrderId(), new MyCallBack() {
                                    @Override
                                    public void onSuccessful(Result result) {
                                        // Only code 200 counts as cancelled; any other code, or
                                        // onFailure, leaves the screen open with no message.
                                        if (result.getCode() == 200) {
                                            ToastUtils.showToast("取消订单成功");

                                            // The "refrash" action is broadcast before finish(),
                                            // so any receiver registered for it hears about the
                                            // change.
                                            Intent intent = new Intent("refrash");
                                            //发送广播
                                            sendBroadcast(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {

                                    }
                                });

                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                        break;

                    // For an order that was cancelled automatically, the only action is deleting
                    // it, again behind a confirm dialog.
                    case "-1":
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(OrderActivity.this);
                        builder1.setTitle("确定要删除吗？");
                        builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is keyed by the order id, as cancellation is.
                                OrderApi.DeleteOrder(recordsBean.getOrderId(), new MyCallBack() {
                                    @Override
                                    public void onSuccessful(Result result) {
                                        ToastUtils.showToast("删除成功");
                                        Intent intent = new Intent("refrash");
                                        //发送广播
                                        sendBroadcast(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String msg) {

                                    }
                                });

                            }
                        });
                        builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder1.show();
                        break;
                }
            }
        });

        // Branches on recordsBean.getOrderStatus(), the order-level status, not on orderStatus;
        // the button is visible only when orderStatus was "0" or "20".
        btnPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String orederStatus=recordsBean.getOrderStatus();
               switch (orederStatus){
                   case "0":
                       // Payment takes the product number, SKU, type and price from the first
                       // product line only, while the amount and the parent order number come from
                       // the order.
                       String orderProductNo = recordsBean.getSkuOrderResponse().get(0).getOrderProductNo();
                       // skuId must be a decimal integer string: "1024" gives 1024, and anything
                       // else throws NumberFormatException here.
                       int skuId=Integer.parseInt(recordsBean.getSkuOrderResponse().get(0).getSkuId());
                       String orderNo = recordsBean.getParentNo();
                       String price = recordsBean.getOrderPayAmount();
                       String orderyp = recordsBean.getSkuOrderResponse().get(0).getOrderType();
                       String productPrice=recordsBean.getSkuOrderResponse().get(0).getProductPrice();
                       // inputFlag is read only for cold-chain type "2", and isSigned tests it
                       // only for that type too.
                       if (orderyp.equals("2")){
                          inputFlag=recordsBean.getSkuOrderResponse().get(0).getInputFlag();
                       }
                      // Hands everything to isSigned, which waits for the server before choosing
                      // between payment, the information form and the agreement page.
                      isSigned(orderProductNo,skuId,orderNo,price,orderyp,productPrice,recordsBean.getFreight());
                       break;
                   // For an order awaiting receipt, confirm with the user, then ask the server to
                   // mark the order as received.
                   case "20":
                       AlertDialog.Builder builder4 = new AlertDialog.Builder(OrderActivity.this);
                       builder4.setTitle("是否确认收货？");
                       builder4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // Receipt is confirmed for the whole order id, not for a single
                               // product line.
                               OrderApi.ConfirmGoods(recordsBean.getOrderId(), new MyCallBack() {
                                   @Override
                                   public void onSuccessful(Result result) {

                                           // Success needs both non-null data and code 200; then
                                           // the broadcast goes out, a toast shows and the screen
                                           // closes.
                                           if (result.getData() != null && result.getCode() == 200) {
                                               Intent intent = new Intent("refrash");
                                               //发送广播
                                               sendBroadcast(intent);
                                               Toast.makeText(OrderActivity.this, "收货成功", Toast.LENGTH_LONG).show();
                                               finish();
                                           }

                                   }

                                   @Override
                                   public void onFailure(String msg) {

                                   }
                               });

                           }
                       });
                       builder4.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {

                           }
                       });
                       builder4.show();
                       break;
               }

            }
        });
    }
    /**
     * Asks SignProductyApi, keyed by orderProductNo, whether the agreement is signed, and routes
     * the user from the callback. A signed agreement or express type "1" goes to payment.
     * Otherwise, type "2" with inputFlag "0" opens the information form, and every other case
     * fetches the agreement through Signed.
     */
    private boolean isSigned(String orderProductNo, int skuId, String orderNo, String price, String orderyp,String productPrice,String freightMoney) {
        SignProductyApi.isSign(new SignProductyApi.Callback() {
            @Override
            public void onSuccessful(String json) {
                IsSignBean isSignBean = GsonUtils.fromJson(json, IsSignBean.class);
                // Express orders (type "1") go straight to payment whatever the signing answer is.
                if (isSignBean.getData()||orderyp.equals("1")) {
                   Intent intent = new Intent(OrderActivity.this, PayActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("productPrice", productPrice);
                    intent.putExtra("freightMoney", freightMoney);
                    // PayActivity receives the parent order number, the total, the product price
                    // and the freight, and this screen closes behind it.
                    intent.putExtra("yfType",1);
                    startActivity(intent);
                    finish();
                }else {
                    // With the constant on the left, a null inputFlag fails this test and falls
                    // through to the agreement.
                    if ("0".equals(inputFlag)&&orderyp.equals("2")){
                        // The form is started without finishing this screen, so going back from it
                        // lands here again.
                        Intent intent = new Intent(OrderActivity.this,FillinInformation1Activity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("orderNo",orderNo);
                        intent.putExtra("orderProductNo",orderProductNo);
                        intent.putExtra("skuId",skuId);
                        startActivity(intent);
                    }else {
                        Signed(skuId,orderProductNo,orderNo);
                    }

                }


            }
            @Override
            public void onFailure(String msg) {
                // A failed check is only logged, and the user stays on this screen.
                Log.d("zsb", "----------->onFailure=" + msg);
            }
        }, orderProductNo);

        return false;
    }
    /**
     * Fetches the agreement for this SKU and product line and opens it in a web view; isSigned
     * calls it when no other route applies.
     */
    public void Signed(int skuId,String productNo,String orderNo) {
        MethodGreatlyapi.Signed(skuId,productNo,new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String json) {
                // Any exception while parsing the JSON or starting the screen is caught and
                // dropped, so the user sees nothing.
                try {
                    SignAgreementBean signAgreementBean = GsonUtils.fromJson(json, SignAgreementBean.class);
                    // Null data means the product has no agreement template, which is only
                    // reported with a toast.
                    if (signAgreementBean.getData() == null) {
                        ToastUtils.showToast("该商品没有协议模板!");
                    }else {
                        // The agreement URL, skuId, productNo and orderNo are passed on, and this
                        // screen finishes.
                        Intent intent = new Intent(OrderActivity.this,SigendWebViewActivity.class);
                        intent.putExtra("url",signAgreementBean.getData());
                        intent.putExtra("skuId",skuId);
                        intent.putExtra("productNo",productNo);
                        intent.putExtra("orderNo",orderNo);
                        System.out.println("订单偏号传递========="+skuId);
                        System.out.println("订单偏号传递99========="+productNo);
                        System.out.println("orderNo--------orderNO======"+orderNo);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * 申请退款，弹框
     */
    private void reqRefun() {
        // Built once with both beans; later refund taps show the same instance again, so it keeps
        // the beans from the first call.
        if (refundDialog == null) {
            refundDialog = new RefundDialog(this, skuOrderResponseBean, recordsBean, this);
        }
        refundDialog.show();
    }

    /**
     * 取消售后申请
     */
    private void CancelAfter() {
        // A confirm dialog comes before revoking the after-sale request of this product line.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否确认撤销当前售后申请？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The request is keyed by the product number from "data2", not by the order id.
                OrderApi.CancelAfter(skuOrderResponseBean.getOrderProductNo(), new MyCallBack() {
                    @Override
                    public void onSuccessful(Result result) {
                        // Only code 200 broadcasts, shows a toast and closes; other codes and
                        // failures leave the screen as it is.
                        if (result.getCode() == 200) {
                            Intent intent = new Intent("refrash");
                            //发送广播
                            sendBroadcast(intent);
                            ToastUtils.showToast("撤销成功");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        builder.show();
    }

    /**
     * Binds every product line of the order into recy, one item_order_detail row each.
     */
    private void initAdapter() {
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_order_detail) {

            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item) {
                // The quantity gets an "x" prefix and the spec a "规格:" (spec) prefix, so a
                // quantity of 2 becomes "x2".
                helper.setText(R.id.tv_goods_name, item.getProductName())
                        .setText(R.id.tv_goods_number, "x" + item.getProductNumber())
                        .setText(R.id.tv_goods_specification, "规格:" + item.getSpecsValueName())
                        .setText(R.id.tv_goods_price, item.getProductPrice());

                // Glide centre-crops the main image and then rounds its corners by 10 pixels, in
                // that order.
                Glide.with(mContext).load(item.getProductMainimage()).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.iv_goods_logo));
                "-1".equals(item.getOrderProductStatus());
                if ("51".equals(item.getOrderProductStatus())) {
                    helper.getView(R.id.btn_evaluate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                        }
                    });
                }
                if ("42".equals(item.getOrderProductStatus())) {
                    helper.getView(R.id.btn_evaluate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                        }
                    });
                }

                // Rows awaiting a comment open CommentActivityX with the screen's own two beans,
                // not the row's item, so every such row sends the same product line.
                if ("31".equals(item.getOrderProductStatus())) {
                    helper.getView(R.id.btn_evaluate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderActivity.this, CommentActivityX.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", recordsBean);
                            bundle.putSerializable("data2", skuOrderResponseBean);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                }
                if ("41".equals(item.getOrderProductStatus())) {
                    helper.getView(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {




                        }
                    });
                }

                if ("20".equals(item.getOrderProductStatus())) {

                }


                // Set after the status-specific listener, so this one replaces the "41" listener
                // on every row.
                helper.getView(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Each row's pay button confirms receipt for the whole order through getOrderId,
                // whatever the row's own status is.
                helper.getView(R.id.btn_pay_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AlertDialog.Builder builder4 = new AlertDialog.Builder(OrderActivity.this);
                        builder4.setTitle("是否确认收货？");
                        builder4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderApi.ConfirmGoods(recordsBean.getOrderId(), new MyCallBack() {
                                    @Override
                                    public void onSuccessful(Result result) {

                                            // Uses the same success test as the bottom button, but
                                            // this path closes the screen without broadcasting
                                            // "refrash".
                                            if (result.getData() != null && result.getCode() == 200) {
                                                Toast.makeText(OrderActivity.this, "收货成功", Toast.LENGTH_LONG).show();
                                                finish();
                                            }

                                    }

                                    @Override
                                    public void onFailure(String msg) {

                                    }
                                });

                            }
                        });
                        builder4.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder4.show();


                    }


                });



            }
        };
        // Rows come straight from the order's product-line list, in its order.
        adapter.setNewData(recordsBean.getSkuOrderResponse());
        recy.setAdapter(adapter);
        // A vertical LinearLayoutManager lays the rows out one under another.
        recy.setLayoutManager(new LinearLayoutManager(this));

    }


}
