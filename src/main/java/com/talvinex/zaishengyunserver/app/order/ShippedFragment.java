/*
 * Shows a paged, pull-to-refresh list of the user's orders, fetched by OrderApi.queryMyOrder with
 * the status argument "3". Each order row lists its goods in a nested list and has buttons to open
 * logistics tracking and to confirm receipt. initView builds the outer adapter, triggers the first
 * load, then registers this fragment as refresh and load-more listener. onRefresh and onLoadMore
 * adjust pageNumber and call getOrderData, whose callback either replaces or appends the adapter's
 * rows. pageNumber is the state shared between the listeners and the async callback, and
 * confirming receipt removes the row locally once the server reports success.
 */
package com.talvinex.zaishengyunserver.app.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.OrderStatusUtils;
import com.talvinex.zaishengyunserver.app.notification.main.ExpressWebActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ShippedFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    View inflate;
    /**
     * One-based page index sent to the server; refresh resets it to 1 and load-more increments it
     * before the request is sent.
     */
    private int pageNumber = 1;
    /**
     * Rows requested per page, passed unchanged on every request.
     */
    private int PageSize = 10;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvOrders;
    /**
     * Outer list adapter; both getOrderData and the confirm-receipt callback change its data list.
     */
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up views through this field, so it must be assigned before initView runs.
        inflate = inflater.inflate(R.layout.fragment_aftersales, container, false);
        initView();
        return inflate;
    }

    /**
     * The argument bundle is empty; nothing in this fragment reads arguments.
     */
    static public ShippedFragment newInstance() {
        Bundle bundle = new Bundle();
        ShippedFragment fragment = new ShippedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.smart);
        rvOrders = inflate.findViewById(R.id.rv_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are recycled by RecyclerView, so every bind sets labels, colour, background,
        // visibility and click listeners again rather than relying on what a reused row already
        // holds.
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_obligations) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());
                RecyclerView ll_goods = helper.getView(R.id.ll_goods);
                // The shared order-row layout's cancel and pay buttons are relabelled here and
                // used for viewing logistics and confirming receipt.
                helper.setText(R.id.btn_cancel_order, "查看物流");
                helper.setText(R.id.btn_pay_order, "确定收货");
                helper.setTextColor(R.id.btn_pay_order, ContextCompat.getColor(getContext(), R.color.color_EA801B));
                helper.getView(R.id.btn_pay_order).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shap_confirm));
                helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_tuikuan).setVisibility(View.GONE);
                helper.getView(R.id.btn_tuikuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                helper.getView(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logistics are requested by order number. A null payload only shows a
                        // toast; otherwise the payload's string form is parsed as a JSON object
                        // and its routeMapUrl is handed to ExpressWebActivity under the same extra
                        // key.
                        GoodsApi.GetLogisticsInfo(item.getOrderNo(), new MyCallBack() {
                            @Override
                            public void onSuccessful(Result data) {
                                Log.d("物流信息================", "onSuccessful: " + JSON.toJSONString(data.getData()));
                                if (data.getData() == null) {
                                    Toast.makeText(getActivity(), "暂无物流信息", Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONObject jsonObject = JSON.parseObject(data.getData().toString());
                                    System.out.println("1111111111111111111111" + jsonObject.toString());
                                    String routeMapUrl = jsonObject.getString("routeMapUrl");
                                    Intent intent = new Intent(getActivity(), ExpressWebActivity.class);
                                    intent.putExtra("routeMapUrl", routeMapUrl);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                helper.getView(R.id.btn_pay_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the positive button sends the confirm request; the negative button
                        // has an empty handler, so the dialog just closes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("是否确认收货？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                OrderApi.ConfirmGoods(item.getOrderId(), new MyCallBack() {
                                    @Override
                                    public void onSuccessful(Result data) {
                                        System.out.println("确认收货="+data);
                                        // The response arrives later, after a refresh or load-more
                                        // may have changed the list, so the row is found again by
                                        // order id instead of by a stored position. Example: if
                                        // the order now sits at index 2, that entry is removed; if
                                        // it is no longer present, nothing is removed but the list
                                        // is still redrawn.
                                        int findPosition = -1;
                                        for (int i = 0; i < adapter.getData().size(); i++) {
                                            if (item.getOrderId() == adapter.getData().get(i).getOrderId()) {
                                                findPosition = i;
                                                break;
                                            }
                                        }
                                        if (findPosition >= 0) {
                                            adapter.getData().remove(findPosition);
                                        }
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(getActivity(), "收货成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
                // A new layout manager and a new inner adapter are created on every bind of the
                // outer row, fed with that order's SKU list.
                ll_goods.setLayoutManager(new LinearLayoutManager(getContext()));
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {
                    @Override
                    protected void convert(BaseViewHolder helper1, OrderInfo.RecordsBean.SkuOrderResponseBean item1) {
                        helper1.setText(R.id.tv_good_name, item1.getProductName());
                        // Quantity is prefixed with "x", so a product number of 2 is shown as
                        // "x2".
                        helper1.setText(R.id.tv_goods_num, "x" + item1.getProductNumber());
                        helper1.setText(R.id.tv_goods_price, item1.getProductPrice());
                        // The per-product status code is turned into display text by
                        // OrderStatusUtils.
                        helper1.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item1.getOrderProductStatus()));
                        helper1.setText(R.id.tv_good_text, "规格 :" + item1.getSpecsValueName());
                        // The adapter's own context loads the main image, which is centre-cropped
                        // and then given corners of radius 10.
                        Glide.with(mContext)
                                .load(item1.getProductMainimage())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into((ImageView) helper1.getView(R.id.iv_goods));
                        helper1.getView(R.id.iv_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GoodsPageVO goodsPageVO = new GoodsPageVO();
                                // The detail page gets shop data from the outer order and product
                                // data from the line item. A null product id is sent as -1. The
                                // shop id must be a numeric string, because Integer.valueOf throws
                                // NumberFormatException otherwise.
                                goodsPageVO.setShopId(Integer.valueOf(item.getShopId()));
                                goodsPageVO.setShopName(item.getShopName());
                                goodsPageVO.setProductId(Integer.valueOf(item1.getProductId() == null ? "-1" : item1.getProductId()));
                                goodsPageVO.setProductName(item1.getProductName());
                                Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", goodsPageVO);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // Opens the order page with the whole order under "data" and the tapped
                        // line item under "data2", both passed as Serializable extras.
                        helper1.getView(R.id.info_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), OrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", item);
                                bundle.putSerializable("data2", item1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                };
                baseQuickAdapter.setNewData(item.getSkuOrderResponse());
                ll_goods.setAdapter(baseQuickAdapter);
            }
        };
        rvOrders.setAdapter(adapter);
        // The first load runs as a refresh (loadMore false) before the listeners are registered.
        getOrderData(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before fetching; getOrderData appends the result to the rows already
        // shown.
        pageNumber++;
        getOrderData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 lets getOrderData replace the whole list.
        pageNumber = 1;
        getOrderData(false);
    }

    public void getOrderData(boolean loadMore) {
        // On success, an empty result sets the empty view. A load-more then ends with no more data
        // and keeps the existing rows, while a refresh clears the list. A non-empty result is
        // appended on load-more (page 2 with 10 records after 10 rows gives 20) or replaces the
        // data on refresh.
        OrderApi.queryMyOrder("3", pageNumber, PageSize, new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                // The payload is cast directly, so it must already be an OrderInfo instance or the
                // cast throws ClassCastException.
                OrderInfo orderInfo = (OrderInfo) data.getData();
                if (orderInfo == null || orderInfo.getRecords() == null || orderInfo.getRecords().size() <= 0) {
                    adapter.setEmptyView(R.layout.empty_view, rvOrders);
                    if (loadMore) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.setNewData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (loadMore) {
                        adapter.addData(orderInfo.getRecords());
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        adapter.setNewData(orderInfo.getRecords());
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both the refresh and the load-more are finished; a failed load-more steps the
                // page number back.
                if (loadMore) {
                    pageNumber--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
