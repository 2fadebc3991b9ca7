/*
 * Shows the user's orders of every status as a paged list, loaded from OrderApi.queryMyOrder ten
 * records at a time, with pull-to-refresh, load-more and a "refrash" broadcast that all lead into
 * getOrderData. Each order row sets its buttons and invoice label from the order status string and
 * invoice status number, and holds a nested list of its SKU lines. Button clicks branch on the
 * same status values to cancel, track, pay, confirm receipt, delete or open invoice pages. Payment
 * goes through isSigned, which checks agreement state and then opens the payment page, the
 * information form or, through Signed, the agreement page. pageIndex is shared by the load paths
 * and inputFlag is written by the pay click and read later in isSigned's callback. onCreateView
 * runs initView, which registers the receiver that onDestroy unregisters.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.OrderStatusUtils;
import com.talvinex.zaishengyunserver.api.SignProductyApi;
import com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity;
import com.talvinex.zaishengyunserver.app.notification.main.ExpressWebActivity;
import com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.EnterpriseViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.InvoiceActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.entity.IsSignBean;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.entity.SignAgreementBean;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 全部
 */
public class WholeFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Root view from onCreateView; initView looks up every child view through it, so it must be
     * set before initView runs.
     */
    View inflate;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvOrders;
    /**
     * Holds the order rows; the cancel, confirm and delete callbacks remove entries from its data
     * list directly and then call notifyDataSetChanged.
     */
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;
    /**
     * Response of the latest successful page load, replaced on each call of getOrderData.
     */
    private OrderInfo orderInfo;
    /**
     * 1-based page number sent to queryMyOrder: onLoadMore raises it before the request, onRefresh
     * and the broadcast reset it to 1, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size of 10 passed with every query.
     */
    private int PageSize = 10;
    /**
     * Context captured in initView and used by the row binding for drawables, colours and Glide.
     */
    private Context mContext;
    /**
     * inputFlag is written only when the pay button is tapped on an order whose first SKU line has
     * type "2", and is read by isSigned's callback, so for other orders it keeps any earlier
     * value.
     */
    private String inputFlag, productId;
    /**
     * Read from SharedPreferences in initView with an empty default.
     */
    private String invoiceType;
    private String invoiceFormType;

    /**
     * Inflates the fragment_aftersales layout and then calls initView right away, so views,
     * adapter, receiver and the first load are set up each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_aftersales, container, false);
        initView();
        return inflate;
    }
    /**
     * Builds the fragment with an empty arguments Bundle; nothing is read back from it.
     */
    public static WholeFragment newInstance() {

        Bundle args = new Bundle();

        WholeFragment fragment = new WholeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the Fragment framework needs to recreate the fragment.
     */
    public WholeFragment() {

    }

    /**
     * Unregisters the receiver that initView registered on the same context; this must run before
     * super.onDestroy while the context is still reachable.
     */
    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Listens for the "refrash" broadcast so other screens can make this list reload from the
     * first page.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in initView has only this action, so this check matches every
            // broadcast that arrives.
            if (intent.getAction().equals("refrash")) {
                // This restarts at page 1 and replaces the adapter's data with it, as a pull to
                // refresh does.
                pageIndex = 1;
                // isUpdateAdapter is true here, so getOrderData puts the returned records into the
                // adapter before its empty check, and the list is replaced even though no refresh
                // indicator is running.
                getOrderData(false, true);
            }
        }
    };

    /**
     * Sets up the list in this order: find views, read invoice settings, register the receiver,
     * build the row adapter, attach it, start the first load, then attach the refresh and
     * load-more listeners.
     */
    private void initView() {
        smartRefreshLayout = inflate.findViewById(R.id.smart);
        rvOrders = inflate.findViewById(R.id.rv_orders);
        // Orders are laid out as a vertical list.
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        mContext = getContext();
        // Both invoice settings come from the activity's SharedPreferences and default to an empty
        // string when absent.
        invoiceType = SharedPreferencesUtils.getString(getActivity(), "invoiceType", "");
        invoiceFormType = SharedPreferencesUtils.getString(getActivity(), "invoiceFormType", "");
        IntentFilter filter = new IntentFilter();
        filter.addAction("refrash");
        // From here on the receiver is live, so a "refrash" broadcast can trigger getOrderData
        // once the adapter below is set up.
        getContext().registerReceiver(broadcastReceiver, filter);
        // Binds one order per row of item_order_whole: shop name, an optional total, buttons and
        // invoice label chosen by status, two click handlers and a nested list of the order's SKU
        // lines.
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_whole) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());
                RecyclerView rvOrderGoods = helper.getView(R.id.ll_goods);
                // Refund and cancel buttons are hidden first because row views are reused; each
                // status case below makes visible only what it needs.
                helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
                System.out.println("发票" + item.getInvoiceStatus());
                // The total row is shown only for orders not in status "-1" that have more than
                // one SKU line; for example an order with 3 lines shows layoutPay with its pay
                // amount, while one with a single line hides it.
                if (!item.getOrderStatus().equals("-1")) {
                if (item.getSkuOrderResponse().size()>1) {
                helper.getView(R.id.layoutPay).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvOrderPayAmount, item.getOrderPayAmount());
                }else {
                    helper.getView(R.id.layoutPay).setVisibility(View.GONE);
                }
            }
                // Status strings handled are "0", "10", "20", "31", "90" and "-1"; any other value
                // leaves the buttons as set above.
                switch (item.getOrderStatus()) {
                    // Status "0": cancel and pay buttons are both shown, labelled as cancel order
                    // and go to pay, with the pay button in the red style.
                    case "0":
                        helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);

                        helper.setText(R.id.btn_cancel_order, "取消订单");
                        helper.getView(R.id.btn_cancel_order).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shap_cancel_pay));

                        helper.setText(R.id.btn_pay_order, "去支付");
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(mContext, R.color.color_F05B5A));
                        helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shap_pay));

                        break;

                    // Status "10": cancel and pay buttons start hidden and the invoice status
                    // below decides whether the pay button comes back and what it says.
                    case "10":

                        helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.GONE);

                        helper.setTextColor(R.id.order_invoice, ContextCompat.getColor(getContext(), R.color.colorLuo));
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_1D2129));

                        // Invoice status 0 shows the apply-for-invoice button, 1, 3 and 4 show a
                        // details button, and 2 shows only the label; a value outside 0 to 4
                        // leaves the pay button hidden and the label unchanged.
                        int invoiceStatus = item.getInvoiceStatus();
                        switch (invoiceStatus) {
                            case 0:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "可开票");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "申请开票");
                                helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                                break;

                            case 1:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "待发票");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "查看详情");
                                helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                                break;
                            case 2:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "已发票");
                                break;
                            case 3:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "审核不通过");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "查看详情");
                                helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                                break;
                            case 4:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                // Only status 4 switches the invoice label to the orange colour;
                                // the other cases keep the colour set before this switch.
                                helper.setTextColor(R.id.order_invoice, ContextCompat.getColor(getContext(), R.color.color_EA801B));
                                helper.setText(R.id.order_invoice, "发票已发送至您的邮箱");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "查看详情");
                                helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                                break;

                        }
                        break;

                    // Status "20": the cancel button is relabelled to view logistics and the pay
                    // button to confirm receipt, in the orange confirm style; the click handlers
                    // below act on the same status.
                    case "20":
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);

                        helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);

                        helper.setText(R.id.btn_cancel_order, "查看物流");

                        helper.setText(R.id.btn_pay_order, "确认收货");
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_EA801B));
                        helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_confirm));
                        break;

                    // Status "31": the pay button takes the plain style and its label and
                    // visibility come only from the invoice status below.
                    case "31":
                        helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_1D2129));

                        int invoiceStatusX = item.getInvoiceStatus();
                        // Same mapping as status "10" except the labels: 3 offers to apply again
                        // and 1 and 4 show invoice details; 2 shows only the label.
                        switch (invoiceStatusX) {
                            case 0:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "可开票");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "申请开票");
                                break;

                            case 1:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "待发票");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "开票详情");
                                break;
                            case 2:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "已发票");
                                break;
                            case 3:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "审核不通过");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "申请开票");
                                break;
                            case 4:
                                helper.getView(R.id.order_invoice).setVisibility(View.VISIBLE);
                                helper.setText(R.id.order_invoice, "审核通过");
                                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                                helper.setText(R.id.btn_pay_order, "开票详情");
                                break;
                        }
                        break;

                    // Status "90": only the pay button stays visible, relabelled as delete order
                    // in the plain style.
                    case "90":
                        helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);

                        ((Button) helper.getView(R.id.btn_pay_order)).setText("删除订单");

                        helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_1D2129));
                        break;
                    // Status "-1": both buttons and the invoice label are hidden, though the label
                    // and style of the pay button are still set.
                    case "-1":
                        helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
                        helper.getView(R.id.order_invoice).setVisibility(View.GONE);

                        Button btn = helper.getView(R.id.btn_pay_order);
                        btn.setText("删除订单");
                        btn.setVisibility(View.GONE);

                        helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_cancel_pay));
                        helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_1D2129));
                        break;
                    default:
                        break;

                }
                //取消订单
                helper.getView(R.id.btn_cancel_order).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String orderStatus = item.getOrderStatus();
                                switch (orderStatus) {
                                    //取消订单
                                    case "0":
                                        // The cancel request is sent only after the user confirms
                                        // in this dialog; the negative button just closes it.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("确定要取消吗？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //取消订单
                                                Integer orderId = item.getOrderId();
                                                // Finds the row's index before the request; the loop
                                                // keeps the last matching index, and the result is
                                                // copied to finalDel because the anonymous callback
                                                // can only read effectively final locals.
                                                int del = -1;
                                                for (int d = 0; d < adapter.getData().size(); d++) {
                                                    if (orderId == adapter.getData().get(d).getOrderId()) {
                                                        del = d;
                                                    }
                                                }
                                                int finalDel = del;
                                                // On code 200 the row at finalDel is removed and a
                                                // toast shown; other codes and onFailure leave the
                                                // list as it is.
                                                OrderApi.CancelOrder(orderId, new MyCallBack() {
                                                    @Override
                                                    public void onSuccessful(Result result) {
                                                        if (result.getCode() == 200) {
                                                            adapter.getData().remove(finalDel);
                                                            adapter.notifyDataSetChanged();
                                                            Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String umsg) {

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
                                    //查看物流
                                    case "20":
                                        // Any exception thrown while starting the logistics
                                        // request is printed and the tap does nothing else.
                                        try {
                                            //拿到订单编号
                                            String orderNo = item.getOrderNo();
                                            // Looks up logistics by the order number rather than
                                            // the order id.
                                            GoodsApi.GetLogisticsInfo(orderNo, new MyCallBack() {
                                                @Override
                                                public void onSuccessful(Result result) {
                                                    Log.d("物流信息================", "onSuccessful: " + JSON.toJSONString(result.getData()));
                                                    // The page opens only when the result and its data
                                                    // are both non-null.
                                                    if (result != null && result.getData() != null) {
                                                        // The data is read back as JSON, and its routeMapUrl
                                                        // field is the page ExpressWebActivity opens.
                                                        JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                                                        System.out.println("1111111111111111111111" + jsonObject.toString());
                                                        // 得到物流信息
                                                        String wuliu = jsonObject.getString("routeMapUrl");
                                                        // The route URL read from the response is passed on
                                                        // under the same key, routeMapUrl.
                                                        Intent intent = new Intent(getActivity(), ExpressWebActivity.class);
                                                        intent.putExtra("routeMapUrl", wuliu);
                                                        startActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String umsg) {

                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        });

                //去支付
                helper.getView(R.id.btn_pay_order).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String orderStatus = item.getOrderStatus();
                                switch (orderStatus) {
                                    case "0":
                                        // Payment uses the first SKU line's product number, SKU
                                        // id, order type and price, and passes the parent number
                                        // as the order number; Integer.parseInt throws if the SKU
                                        // id is not a whole number.
                                        String orderProductNo = item.getSkuOrderResponse().get(0).getOrderProductNo();
                                        String parentNo = item.getParentNo();
                                        int skuId = Integer.parseInt(item.getSkuOrderResponse().get(0).getSkuId());
                                        String payment = item.getOrderPayAmount();
                                        String orderType = item.getSkuOrderResponse().get(0).getOrderType();
                                        String productPrice = item.getSkuOrderResponse().get(0).getProductPrice();
                                        // inputFlag is updated only for order type "2"; isSigned
                                        // reads it only together with type "2".
                                        if (orderType.equals("2")) {
                                            inputFlag = item.getSkuOrderResponse().get(0).getInputFlag();
                                        }
                                        // isSigned works through a callback and returns at once,
                                        // so its boolean result is not used here.
                                        isSigned(orderProductNo, skuId, parentNo, payment, orderType, productPrice, item.getFreight(), item.getOrderDiscountAmount());
                                        break;

                                    case "10":
                                        // This mirrors the invoice labels set in convert. 0 opens
                                        // the invoice form with order number and amount. 1 and 4
                                        // open the details page. 3 opens the form again, the same way.
                                        // 2 has no action.
                                        int invoiceStatus = item.getInvoiceStatus();
                                        switch (invoiceStatus) {
                                            case 0:
                                                //开发票
                                                Intent intent = new Intent(getActivity(), InvoiceActivity.class);
                                                intent.putExtra("orderNo", item.getOrderNo());
                                                intent.putExtra("orderPayAmount", item.getOrderPayAmount());
                                                startActivity(intent);
                                                break;
                                            case 1:
                                                //开票详情
                                                Intent intent1 = new Intent(getActivity(), EnterpriseViewActivity.class);
                                                intent1.putExtra("orderNo", item.getOrderNo());
                                                startActivity(intent1);
                                                break;
                                            case 4:
                                                //开票详情
                                                Intent intent4 = new Intent(getActivity(), EnterpriseViewActivity.class);
                                                intent4.putExtra("orderNo", item.getOrderNo());
                                                startActivity(intent4);
                                                break;
                                            case 3:
                                                //审核不通过
                                                Intent intent3 = new Intent(getActivity(), InvoiceActivity.class);
                                                intent3.putExtra("orderNo", item.getOrderNo());
                                                intent3.putExtra("orderPayAmount", item.getOrderPayAmount());
                                                startActivity(intent3);
                                                break;
                                        }
                                        break;

                                    // Confirm receipt: ConfirmGoods is called only after the user
                                    // accepts the dialog.
                                    case "20":
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("是否确认收货？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //确认收货
                                                OrderApi.ConfirmGoods(item.getOrderId(), new MyCallBack() {
                                                    @Override
                                                    public void onSuccessful(Result result) {
                                                        // On code 200 the first row with the same order id
                                                        // is found and removed, followed by a toast.
                                                        if (result.getCode() == 200) {
                                                            System.out.println("确认收货=" + result);
                                                            int del = -1;
                                                            for (int d = 0; d < adapter.getData().size(); d++) {
                                                                if (item.getOrderId() == adapter.getData().get(d).getOrderId()) {
                                                                    del = d;
                                                                    break;
                                                                }
                                                            }
                                                            adapter.getData().remove(del);
                                                            adapter.notifyDataSetChanged();
                                                            Toast.makeText(getActivity(), "收货成功", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String umsg) {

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
                                    // builder was declared in the "20" case; cases of one switch
                                    // share a scope, so it is assigned here without a new
                                    // declaration.
                                    case "90":
                                        System.out.println("删除订单");
                                        // Deleting also waits for the user to accept the dialog.
                                        builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("确定要删除吗？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //删除订单
                                                OrderApi.DeleteOrder(item.getOrderId(), new MyCallBack() {
                                                    @Override
                                                    public void onSuccessful(Result result) {
                                                        // The row is removed only when the server answers 200,
                                                        // as on the cancel and confirm paths.
                                                        System.out.println("删除订单=" + result);
                                                        if (result.getCode() != 200) return;
                                                        int del = -1;
                                                        for (int d = 0; d < adapter.getData().size(); d++) {
                                                            if (item.getOrderId() == adapter.getData().get(d).getOrderId()) {
                                                                del = d;
                                                                break;
                                                            }
                                                        }
                                                        adapter.getData().remove(del);
                                                        adapter.notifyDataSetChanged();
                                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onFailure(String umsg) {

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

                                    case "31":
                                        // This uses the same invoice mapping as status "10".
                                        int invoiceStatusx = item.getInvoiceStatus();
                                        switch (invoiceStatusx) {
                                            case 0:
                                                //开发票
                                                Intent intent = new Intent(getActivity(), InvoiceActivity.class);
                                                intent.putExtra("orderNo", item.getOrderNo());
                                                intent.putExtra("orderPayAmount", item.getOrderPayAmount());
                                                startActivity(intent);
                                                break;
                                            case 1:
                                                //开票详情
                                                Intent intent1 = new Intent(getActivity(), EnterpriseViewActivity.class);
                                                intent1.putExtra("orderNo", item.getOrderNo());
                                                startActivity(intent1);
                                                break;
                                            case 4:
                                                //开票详情
                                                Intent intent4 = new Intent(getActivity(), EnterpriseViewActivity.class);
                                                intent4.putExtra("orderNo", item.getOrderNo());
                                                startActivity(intent4);
                                                break;
                                            case 3:
                                                //审核不通过
                                                Intent intent3 = new Intent(getActivity(), InvoiceActivity.class);
                                                intent3.putExtra("orderNo", item.getOrderNo());
                                                intent3.putExtra("orderPayAmount", item.getOrderPayAmount());
                                                startActivity(intent3);
                                                break;
                                        }
                                        break;

                                    // Status "-1" uses the same delete dialog as "90", though
                                    // convert hides the pay button for this status.
                                    case "-1":
                                        builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("确定要删除吗？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //删除订单
                                                OrderApi.DeleteOrder(item.getOrderId(), new MyCallBack() {
                                                    @Override
                                                    public void onSuccessful(Result result) {

                                                        System.out.println("删除订单=" + result);
                                                        // This callback removes the matching row and shows a
                                                        // toast without reading the result code.
                                                        int del = -1;
                                                        for (int d = 0; d < adapter.getData().size(); d++) {
                                                            if (item.getOrderId() == adapter.getData().get(d).getOrderId()) {
                                                                del = d;
                                                                break;
                                                            }
                                                        }
                                                        adapter.getData().remove(del);
                                                        adapter.notifyDataSetChanged();
                                                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                                                    }

                                                    @Override
                                                    public void onFailure(String umsg) {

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
                                }
                            }
                        }
                );
                // Each binding creates a new layout manager and SKU adapter for the nested list of
                // this order.
                rvOrderGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                // Binds one SKU line per row of item_whole_order_goods; its handlers can reach
                // both the line (item2) and its enclosing order (item).
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> goodsAdapter = new
                        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {

                            @Override
                            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item2) {
                                System.out.println("item2=" + item2);
                                helper.setText(R.id.tv_good_name, item2.getProductName());
                                // Quantity is shown with an x prefix, for example 2 becomes "x2".
                                helper.setText(R.id.tv_goods_num, "x" + item2.getProductNumber());
                                // The price string is shown as received, without formatting.
                                helper.setText(R.id.tv_goods_price, item2.getProductPrice());
                                helper.setText(R.id.tv_good_text, "规格:" + item2.getSpecsValueName());
                                // For a "90" order each line shows the order's status text;
                                // otherwise each line shows its own product status through
                                // OrderStatusUtils.
                                if (item.getOrderStatus().equals("90")) {
                                    helper.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item.getOrderStatus()));
                                } else {
                                    helper.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item2.getOrderProductStatus()));
                                }
                                // The main image is centre-cropped first and then given corners of
                                // radius 10 pixels, in that order.
                                Glide.with(mContext)
                                        .load(item2.getProductMainimage())
                                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                        .into((ImageView) helper.getView(R.id.iv_goods));
                                String orderProductStatus = item2.getOrderProductStatus();
                                switch (orderProductStatus) {
                                    case "81":

                                        break;
                                }

                                // Tapping the image opens the product detail page for this line's
                                // product id.
                                helper.getView(R.id.iv_goods).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                                intent.putExtra("productId", item2.getProductId());
                                                startActivity(intent);
                                            }
                                        });

                                // Tapping the info area opens OrderActivity with the whole order
                                // as "data" and this line as "data2", both as Serializable extras.
                                helper.getView(R.id.info_group).setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Log.e("TAG", "222222222");
                                                Intent intent = new Intent(getActivity(), OrderActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("data", item);
                                                bundle.putSerializable("data2", item2);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                // 商品状态为31 进行评论
                                if ("31".equals(item2.getOrderProductStatus())) {
                                    // The comment button is shown only for product status "31".
                                    helper.getView(R.id.btn_order_commit).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.btn_order_commit).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The comment page gets the whole order under "data",
                                            // not the single line.
                                            Intent intent = new Intent(getActivity(), CommentActivityX.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("data", item);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }


                                // Product status "40" shows a button to withdraw the after-sales
                                // request for this line.
                                if ("40".equals(item2.getOrderProductStatus())) {
                                    helper.getView(R.id.btn_order_commit2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.btn_order_commit2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The withdrawal goes out only after the user accepts
                                            // this dialog.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("是否确认撤销当前售后申请？");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //撤销售后申请
                                                    OrderApi.CancelAfter(item2.getOrderProductNo(), new MyCallBack() {
                                                        @Override
                                                        public void onSuccessful(Result result) {
                                                            // On code 200 only a toast is shown; the list is not
                                                            // reloaded, so the line's status text stays until
                                                            // the next load.
                                                            if (result.getCode() == 200) {
                                                                Toast.makeText(getActivity(), "撤销成功", Toast.LENGTH_LONG).show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String umsg) {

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


                                        }
                                    });
                                }

                            }

                        };
                System.out.println("data=" + item.getSkuOrderResponse());
                // The nested list shows every SKU line of the order, in the order the server sent
                // them.
                goodsAdapter.setNewData(item.getSkuOrderResponse());
                rvOrderGoods.setAdapter(goodsAdapter);


            }


        };
        // The adapter is attached before the first load so the result has somewhere to go.
        rvOrders.setAdapter(adapter);
        // First load: page 1, not a load-more, and no forced adapter update, so the normal refresh
        // path fills the list.
        getOrderData(false, false);
        // The fragment is both listener types, so pull-to-refresh and load-more call back into
        // onRefresh and onLoadMore.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    //判断是否签署协议
    private boolean isSigned(final String orderProductNo, final int skuId, final String orderNo, final String price, final String orderType, String productPrice, String freight, String orderDiscountAmount) {

        // Asks the server whether the agreement for orderProductNo is signed; the callback then
        // opens the payment page, the information form or the agreement page, and the method
        // itself always returns false right away.
        SignProductyApi.Callback callback = new SignProductyApi.Callback() {
            @Override
            public void onSuccessful(String msg) {
                // The raw response text is parsed with Gson into IsSignBean.
                IsSignBean isSign = GsonUtils.fromJson(msg, IsSignBean.class);
                // Payment opens directly when the agreement is signed or when the order type is
                // "1", whatever the sign state.
                if (isSign.getData() || orderType.equals("1")) {
                    //已经签署了协议或订单类型为1，直接跳转付款页面
                    Intent intent2 = new Intent(getActivity(), PayActivity.class);
                    intent2.putExtra("price", price);
                    intent2.putExtra("orderNo", orderNo);
                    intent2.putExtra("productPrice", productPrice);
                    intent2.putExtra("freightMoney", freight);
                    intent2.putExtra("yfType", 1);
                    // The discount string is parsed to a double, for example "5.00" gives 5.0;
                    // Double.parseDouble throws on null or non-numeric text.
                    intent2.putExtra("couponAmount", Double.parseDouble(orderDiscountAmount));
                    startActivity(intent2);
                    // The host activity is closed once the payment page has been started.
                    getActivity().finish();
                } else {
                    //跳转到签署协议

                    if ("0".equals(inputFlag) && orderType.equals("2")) {
                        //跳转录入信息
                        Intent intent = new Intent(getActivity(), FillinInformation1Activity.class);
                        // Reached when the agreement is unsigned, inputFlag is "0" and the order
                        // type is "2": the information form opens with type 2, the order and
                        // product numbers and the SKU id.
                        intent.putExtra("type", 2);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderProductNo", orderProductNo);
                        intent.putExtra("skuId", skuId);
                        startActivity(intent);
                    } else {
                        // Any other unsigned case fetches the agreement page through Signed.
                        Signed(skuId, orderProductNo, orderNo);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed check is only logged and the user stays on the list.
                Log.d("zsb", "----------->onFailure=" + msg);
            }
        };
        // The sign check is keyed by the product order number, not the parent order number.
        SignProductyApi.isSign(callback, orderProductNo);

        return false;
    }

    //跳转签署协议界面
    public void Signed(final int skuId, final String productNo, final String orderNo) {


        // Fetches the agreement for the SKU and product number and opens it in
        // SigendWebViewActivity, closing the host activity afterwards.
        MethodGreatlyapi.Signed(skuId, productNo, new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String msg) {
                try {

                    // The response is parsed with Gson; its data field is the page URL.
                    SignAgreementBean SignAgreementBean = GsonUtils.fromJson(msg, SignAgreementBean.class);
                    // With no data the toast says the product has no agreement template, and
                    // nothing opens.
                    if (SignAgreementBean.getData() == null) {
                        Toast.makeText(getContext(), "该商品没有协议模板!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The agreement page gets the URL with the SKU id, product number and order
                    // number so it can continue the flow after signing.
                    Intent intent = new Intent(getContext(), SigendWebViewActivity.class);
                    intent.putExtra("url", SignAgreementBean.getData());
                    intent.putExtra("skuId", skuId);
                    intent.putExtra("productNo", productNo);
                    intent.putExtra("orderNo", orderNo);
                    System.out.println("订单偏号传递=========" + skuId);
                    System.out.println("订单偏号传递99=========" + productNo);
                    System.out.println("orderNo--------orderNO======" + orderNo);
                    startActivity(intent);
                    // Closing the host activity happens only after startActivity, in this order.
                    getActivity().finish();
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Opens the product detail page for a product id passed as an extra.
     */
    private void JumpGoodDetailsActivity(String productId) {
        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
        intent.putExtra("productId", productId);
        System.out.println("商品详情订单号6666========" + productId);
        startActivity(intent);
    }


    /**
     * The page number is raised before the request; getOrderData's failure path lowers it again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        getOrderData(true, false);
    }

    /**
     * Restarts at page 1 and replaces the list through the non-load-more path.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        getOrderData(false, false);
    }

    /**
     * Loads page pageIndex and applies it: isLoadMore appends and finishes load-more, otherwise
     * the records replace the list and refresh is finished; isUpdateAdapter puts the records in
     * before the empty check.
     */
    public void getOrderData(final boolean isLoadMore, final boolean isUpdateAdapter) {
        // Each request asks for PageSize records of page pageIndex.
        OrderApi.queryMyOrder("", pageIndex, PageSize, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // A null data object shows an error toast and stops without touching the list.
                if (result.getData() == null) {
                    Toast.makeText(getActivity(), "程序异常,请联系管理员", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The response data is cast to OrderInfo, so the API must deliver it as that type.
                orderInfo = ((OrderInfo) result.getData());

                // Used by the broadcast path; with an empty page this also clears the list before
                // the empty handling below.
                if (isUpdateAdapter) {
                    adapter.setNewData(orderInfo.getRecords());
                }
                System.out.println("全部商品数据=================" + JSON.toJSONString(orderInfo));
                if (orderInfo == null || orderInfo.getRecords() == null || orderInfo.getRecords().size() <= 0) {
                    // BaseQuickAdapter shows the empty view only while it holds no rows. After a
                    // load-more with existing rows, the list stays visible; a refresh clears it.
                    adapter.setEmptyView(R.layout.empty_view, rvOrders);
                    // An empty load-more page puts the footer into its no-more-data state and
                    // keeps the rows already shown; for example, if pages 1 and 2 had data and
                    // page 3 is empty, pageIndex stays at 3.
                    if (isLoadMore) {
                        //处理没有更多功能
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();

                        return;
                    }
                    //处理刷新时间
                    adapter.setNewData(null);
                    // An empty refresh leaves the adapter with no data, so the empty view shows
                    // and the refresh indicator stops.
                    smartRefreshLayout.finishRefresh();
                    return;
                }

                // A page with records is appended on load-more, so earlier pages stay on screen.
                if (isLoadMore) {
                    adapter.addData(orderInfo.getRecords());
                    //处理加载更多
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // On refresh or the first load the new page replaces all rows.
                adapter.setNewData(orderInfo.getRecords());

                //处理刷新时间
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String umsg) {

                // A failed load-more steps the page back so the same page is asked for again. Both
                // indicators are stopped.
                if (isLoadMore) {
                    // For example, loading page 3 from page 2 raises pageIndex to 3; if that fails
                    // it goes back to 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                }
                // Both indicators are stopped whichever kind of load failed.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }


}
