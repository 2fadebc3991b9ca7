/*
 * Shows a paged list of the user's orders, fetched from OrderApi.queryMyOrder with the code "4",
 * inside a pull-to-refresh layout, and each order row holds a nested list of its goods.
 * onCreateView inflates the layout and calls initView, which builds both adapters, requests page
 * one and then attaches this fragment as refresh and load-more listener. A refresh resets
 * pageNumber to 1 and replaces the rows, a load-more advances it and appends, and the shared
 * callback steps it back when a load-more fails. Rows lead to invoice, product, order and comment
 * screens.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class GoodsTBEFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Root view from onCreateView; initView looks up its children here, so it must be assigned
     * before initView runs.
     */
    View inflate;
    private RecyclerView rvOrders;
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page index sent with each query, the only paging state shared by the listeners and
     * the callback.
     */
    private int pageNumber = 1;
    /**
     * Rows requested per page, fixed at 10 and sent unchanged with every query.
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
     * The arguments Bundle stays empty, so the fragment takes no parameters and everything it
     * shows comes from the query.
     */
    public static GoodsTBEFragment newInstance() {
        Bundle args = new Bundle();
        GoodsTBEFragment fragment = new GoodsTBEFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        smartRefreshLayout = inflate.findViewById(R.id.smart);
        rvOrders = inflate.findViewById(R.id.rv_orders);
        // The outer list stacks order rows vertically; each row builds its own inner layout
        // manager in convert.
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        //初始化适配器
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_obligations) {
            // Binds one order row: shop name, the invoice button's label and click, and a fresh
            // nested adapter holding that order's goods.
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());
                RecyclerView recyclerView = helper.getView(R.id.ll_goods);
                // The pay button is hidden on every row, and the cancel button is reused as the
                // invoice button whose label depends on invoiceStatus.
                helper.getView(R.id.btn_pay_order).setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                // Statuses 0 and 3 label the button "申请开票" (apply for invoice), and 1, 2 and 4
                // label it "开票详情" (invoice details); any other value sets no text, so the button
                // keeps whatever the layout or an earlier bind of this recycled view left there.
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
                                // The intent declared in case 0 is reused by the later cases,
                                // because all cases of a switch share one scope, so this
                                // declaration has to stay in the first case.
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

                // A new goods adapter is built on every bind of an order row; this local is also
                // named adapter and hides the field inside this convert.
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item2) {
                        helper.setText(R.id.tv_good_name, item2.getProductName());
                        // Quantity is shown with an "x" prefix, so a product number of 3 reads
                        // "x3".
                        helper.setText(R.id.tv_goods_num, "x" + item2.getProductNumber());
                        // The per-product status code is turned into display text by
                        // OrderStatusUtils.
                        helper.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item2.getOrderProductStatus()));
                        helper.setText(R.id.tv_goods_price, item2.getProductPrice());
                        helper.setText(R.id.tv_good_text, "规格:" + item2.getSpecsValueName());
                        // mContext is the library adapter's own context field; the image is
                        // center-cropped first and then given 10-pixel rounded corners.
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
                        // The whole order travels as "data" and this goods entry as "data2", both
                        // as Serializable extras in one Bundle.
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
                        //去评价
                        helper.getView(R.id.btn_order_commit).setVisibility(View.VISIBLE);
                        helper.getView(R.id.btn_order_commit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CommentActivityX.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", item);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                };

                // Here adapter means the nested local, which receives this order's goods before it
                // is attached to the row's inner RecyclerView.
                adapter.setNewData(item.getSkuOrderResponse());
                recyclerView.setAdapter(adapter);
            }
        };
        rvOrders.setAdapter(adapter);
        // The first page is requested before the listeners are attached; the call returns at once
        // and the callback fills the list later.
        getOrderData(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; if the request fails, onFailure moves it back.
        pageNumber++;
        getOrderData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always starts over from page one and replaces every row already shown.
        pageNumber = 1;
        getOrderData(false);
    }

    public void getOrderData(boolean isLoadMore) {
        // One query serves both gestures: isLoadMore is captured by the callback and picks append
        // versus replace, and which spinner to finish.
        OrderApi.queryMyOrder("4", pageNumber, PageSize, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                OrderInfo info = (OrderInfo) result.getData();
                Log.d("待评价================", "onSuccessful: " + JSON.toJSONString(result.getData()));
                // Null data, a null records list or zero records all count as empty. The empty
                // view is set either way: on load-more the rows already shown stay and the footer
                // reports no more data, while on refresh setNewData(null) clears the list.
                // Example: page 3 comes back empty, pageNumber stays 3 and load-more ends with no
                // more data.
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
                        // A load-more adds the new page after the existing rows.
                        adapter.addData(info.getRecords());
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        // A refresh or the first load swaps the whole list for page one.
                        adapter.setNewData(info.getRecords());
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed load-more moves the page back, so page 2 failing returns pageNumber to
                // 1 and the next pull-up asks for page 2 again. Both spinners are then finished,
                // since the callback doesn't track which one is running.
                if (isLoadMore) {
                    pageNumber--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

}
