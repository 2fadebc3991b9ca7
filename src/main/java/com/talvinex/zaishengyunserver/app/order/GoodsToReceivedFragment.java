/*
 * Shows a paged list of the user's orders, fetched from OrderApi.queryMyOrder with the code "2",
 * inside a pull-to-refresh layout, with a nested goods list per order row. initView registers a
 * broadcast receiver for the "refrash" action, builds the adapters, loads page one and attaches
 * the refresh and load-more listeners; onDestroy unregisters the receiver. Pulling down, pulling
 * up and the broadcast all go through getOrderData and share pageNumber. A pull-up appends the
 * next page, a pull-down resets to page one, and a broadcast reloads page one with isRefrashUI
 * set, which replaces the rows.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.OrderStatusUtils;
import com.talvinex.zaishengyunserver.app.shopCart.EnterpriseViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.InvoiceActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GoodsToReceivedFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Root view from onCreateView; initView looks up its children here, so it must be set before
     * initView runs.
     */
    View inflate;
    private RecyclerView rvOrders;
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page index, reset to 1 by the first load, refresh and broadcast, and advanced by
     * load-more.
     */
    private int pageNumber = 1;
    /**
     * Rows requested per page, fixed at 10.
     */
    private int PageSize = 10;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        inflate = inflater.inflate(R.layout.fragment_aftersales, container, false);
        initView();
        return inflate;
    }

    /**
     * The arguments Bundle stays empty, so the fragment takes no parameters.
     */
    public static GoodsToReceivedFragment newInstance() {
        Bundle args = new Bundle();
        GoodsToReceivedFragment fragment = new GoodsToReceivedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        smartRefreshLayout = inflate.findViewById(R.id.smart);
        rvOrders = inflate.findViewById(R.id.rv_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        //注册受到广播刷新状态
        IntentFilter intentFilter = new IntentFilter();
        // The filter admits only the "refrash" action, which is the one the receiver below checks.
        intentFilter.addAction("refrash");
        // broadcastReceiver is a field initializer, so it already exists here; registration
        // happens on each view creation and is paired with the unregister call in onDestroy.
        getContext().registerReceiver(broadcastReceiver, intentFilter);
        //初始化适配器
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_obligations) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());
                RecyclerView recyclerView = helper.getView(R.id.ll_goods);
                // The pay button is hidden on every row, and the cancel button is reused as the
                // invoice button.
                helper.getView(R.id.btn_pay_order).setVisibility(View.GONE);
                helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                // Statuses 0 and 3 label the button "申请开票" (apply for invoice), and 1, 2 and 4
                // label it "开票详情" (invoice details); other values set no text, so a recycled view
                // keeps its earlier label.
                switch (item.getInvoiceStatus()) {
                    case 0:
                        helper.setText(R.id.btn_cancel_order, "申请开票");
                        break;

                    case 1:
                        helper.setText(R.id.btn_cancel_order, "开票详情");
                        break;

                    case 2:
                        helper.setText(R.id.btn_cancel_order, "开票详情");
                        break;

                    case 3:
                        helper.setText(R.id.btn_cancel_order, "申请开票");
                        break;

                    case 4:
                        helper.setText(R.id.btn_cancel_order, "开票详情");
                        break;

                }
                //申请开票/开票详情
                helper.getView(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status is read again at tap time: 0 and 3 open InvoiceActivity with
                        // orderNo and orderPayAmount, 1 and 4 open EnterpriseViewActivity with
                        // orderNo only, and 2 or any other value starts nothing.
                        switch (item.getInvoiceStatus()) {
                            case 0:
                                // Later cases reuse this intent variable, because all cases of a
                                // switch share one scope.
                                Intent intent = new Intent(getActivity(), InvoiceActivity.class);
                                intent.putExtra("orderNo", item.getOrderNo());
                                intent.putExtra("orderPayAmount", item.getOrderPayAmount());
                                startActivity(intent);
                                break;

                            case 1:
                                intent = new Intent(getActivity(), EnterpriseViewActivity.class);
                                intent.putExtra("orderNo", item.getOrderNo());
                                startActivity(intent);
                                break;

                            case 2:
                                break;

                            case 3:
                                intent = new Intent(getActivity(), InvoiceActivity.class);
                                intent.putExtra("orderNo", item.getOrderNo());
                                intent.putExtra("orderPayAmount", item.getOrderPayAmount());
                                startActivity(intent);
                                break;

                            case 4:
                                intent = new Intent(getActivity(), EnterpriseViewActivity.class);
                                intent.putExtra("orderNo", item.getOrderNo());
                                startActivity(intent);
                                break;
                        }
                    }
                });
                helper.getView(R.id.btn_pay_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new goods adapter is built on every bind; this local is also named adapter and
                // hides the field. Unlike the other order list, its rows have no comment button.
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item2) {
                        helper.setText(R.id.tv_good_name, item2.getProductName());
                        // Quantity gets an "x" prefix, so 2 items read "x2".
                        helper.setText(R.id.tv_goods_num, "x" + item2.getProductNumber());
                        helper.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item2.getOrderProductStatus()));
                        helper.setText(R.id.tv_goods_price, item2.getProductPrice());
                        helper.setText(R.id.tv_good_text, "规格:" + item2.getSpecsValueName());
                        // mContext is the library adapter's context; the image is center-cropped
                        // first and then given 10-pixel rounded corners.
                        Glide.with(mContext)
                                .load(item2.getProductMainimage())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into((ImageView) helper.getView(R.id.iv_goods));

                        helper.getView(R.id.iv_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                intent.putExtra("productId", item2.getProductId());
                                startActivity(intent);
                            }
                        });
                        // The whole order goes as "data" and the tapped goods entry as "data2",
                        // both as Serializable extras.
                        helper.getView(R.id.info_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", item);
                                bundle.putSerializable("data2", item2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                };
                // adapter here is the nested local, which receives this order's goods before it is
                // attached to the inner RecyclerView.
                adapter.setNewData(item.getSkuOrderResponse());
                recyclerView.setAdapter(adapter);
            }
        };
        rvOrders.setAdapter(adapter);
        // The field keeps its value if the view is created again on the same fragment instance, so
        // the first load resets it to page one.
        pageNumber = 1;
        getOrderData(false, false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNumber++;
        // isRefrashUI is false for user gestures; only the broadcast sets it.
        getOrderData(true, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always starts over from page one and replaces the rows already shown.
        pageNumber = 1;
        getOrderData(false, false);
    }

    public void getOrderData(boolean isLoadMore, boolean isRefrashUI) {
        // The call returns at once; isLoadMore and isRefrashUI are captured by the callback and
        // decide how the page is applied.
        OrderApi.queryMyOrder("2", pageNumber, PageSize, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                OrderInfo info = (OrderInfo) result.getData();
                // On a broadcast reload the records go in straight away; the non-load-more branch
                // below then sets the same records again, or clears the list with null when none
                // came back.
                if (isRefrashUI && info != null){
                    adapter.setNewData(info.getRecords());
                }
                // pageNumber and PageSize are joined with no separator, so page 1 with size 10
                // prints as "110".
                System.out.println("代发货数据=========================" + pageNumber + PageSize + JSON.toJSONString(info));
                // Null data, null records or zero records count as empty and set the empty view.
                // On load-more the shown rows stay and the footer reports no more data; otherwise
                // the list is cleared. Example: page 2 comes back empty, pageNumber stays 2 and
                // load-more ends with no more data.
                if (info == null || info.getRecords() == null || info.getRecords().size() <= 0) {
                    adapter.setEmptyView(R.layout.empty_view, rvOrders);
                    if (isLoadMore) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.setNewData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (isLoadMore) {
                        // A load-more adds the page after the existing rows.
                        adapter.addData(info.getRecords());
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        // A refresh, the first load or a broadcast reload replaces every row with
                        // page one.
                        adapter.setNewData(info.getRecords());
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Both spinners are finished; a failed load-more steps pageNumber back.
                if (isLoadMore) {
                    pageNumber--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on this same context in initView; unregistering here, before
        // super.onDestroy, stops broadcasts from reloading a fragment that is being torn down.
        getContext().unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

    //广播监听
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Reacts to the "refrash" broadcast from elsewhere in the app by reloading the list from
        // page one.
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction is read before equals, so the comparison relies on the delivered intent
            // carrying an action, which the registered filter requires.
            if (intent.getAction().equals("refrash")) {
                // Reloads page one with isLoadMore false and isRefrashUI true, so
                // the returned page replaces the whole list.
                pageNumber = 1;
                getOrderData(false, true);
            }
        }
    };

}
