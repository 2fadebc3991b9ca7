/*
 * Lists the user's after-sales orders a page at a time, using OrderApi.queryMyOrder with type "5"
 * and SmartRefreshLayout for pull-to-refresh and load-more. Each order row nests a second
 * RecyclerView of its product lines. Their status text and extra buttons depend on the order and
 * line status codes, and taps open product detail, order or comment screens. Cancelling an
 * after-sales request goes through a confirm dialog and OrderApi.CancelAfter, and on success sends
 * a "refrash" broadcast that this fragment's own receiver catches to reload page one. The receiver
 * is registered in initView, called from onCreateView, and unregistered in onDestroy.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.talvinex.zaishengyunserver.app.shopCart.CommentActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.OrderActivity;
import com.talvinex.zaishengyunserver.entity.OrderInfo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 售后碎片
 */

public class AfterSalesFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView rvOrders;
    /**
     * A 1-based page index: refresh and the broadcast reset it to 1, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int pageNumber = 1;
    private int PageSize = 10;
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;
    /**
     * Root view from onCreateView; initView finds every child through it, so it must be set before
     * initView runs.
     */
    View inflate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_aftersales, container, false);
        initView();
        return inflate;
    }
    public static AfterSalesFragment newInstance() {
        Bundle args = new Bundle();
        AfterSalesFragment fragment = new AfterSalesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView; the same receiver instance is used in both
        // calls.
        getContext().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.smart);
        rvOrders = (RecyclerView) inflate.findViewById(R.id.rv_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        IntentFilter intentfilter=new IntentFilter();
        // The action name must match the one sent after a successful cancel below, because this
        // fragment both sends and receives it.
        intentfilter.addAction("refrash");
        getContext().registerReceiver(broadcastReceiver,intentfilter);
        // The outer adapter binds one order per row, and its convert() builds a fresh inner
        // adapter for that order's product lines on each bind.
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_obligations) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());
                RecyclerView rvShopGoodInfo = helper.getView(R.id.ll_goods);
                // The shared item layout carries cancel and pay buttons; they are hidden on every
                // row here.
                helper.getView(R.id.btn_cancel_order).setVisibility(View.GONE);
                helper.getView(R.id.btn_pay_order).setVisibility(View.GONE);

                String orderStatus = item.getOrderStatus();
                switch (orderStatus) {
                    case "90":
                        break;
                }

                rvShopGoodInfo.setLayoutManager(new LinearLayoutManager(getContext()));
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter1 = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, OrderInfo.RecordsBean.SkuOrderResponseBean item2) {
                        holder.setText(R.id.tv_good_name, item2.getProductName());
                        System.out.println("item2="+item2);
                        holder.setText(R.id.tv_goods_price, item2.getProductPrice());
                        holder.setText(R.id.tv_goods_num, "x" + item2.getProductNumber());
                        // With order status "90" every line shows the order-level status through
                        // OrderStatusUtils; otherwise each line shows its own product status.
                        if (item.getOrderStatus().equals("90")){
                            holder.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item.getOrderStatus()));
                        }else {
                            holder.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item2.getOrderProductStatus()));
                        }
                        holder.setText(R.id.tv_good_text,"规格 :"+item2.getSpecsValueName());
                        // The main image is centre-cropped, then given corners rounded by 10 px.
                        Glide.with(mContext)
                                .load(item2.getProductMainimage())
                                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                .into((ImageView) holder.getView(R.id.iv_goods));
                        holder.getView(R.id.iv_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent myintent = new Intent(getActivity(), GoodDetailsActivity.class);
                                myintent.putExtra("productId", item2.getProductId());//传递数据
                                startActivity(myintent);
                            }
                        });
                        // Tapping a line's info area opens OrderActivity with the whole order
                        // under "data" and the tapped line under "data2", both passed as
                        // Serializable.
                        holder.getView(R.id.info_group).setOnClickListener(new View.OnClickListener() {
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
                        // These checks are not exclusive, and several can target the same button:
                        // a line with product status "61" in an order with status "90" matches
                        // both commit3 blocks, and because the "90" block runs last its listener,
                        // which opens OrderActivity, replaces the earlier empty one.
                        if ("60".equals(item2.getOrderProductStatus())) {
                            holder.getView(R.id.btn_order_commit2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        if ("61".equals(item2.getOrderProductStatus())) {
                            holder.getView(R.id.btn_order_commit3).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        if ("42".equals(item2.getOrderProductStatus())) {
                            holder.getView(R.id.btn_order_commit3).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        if ("40".equals(item2.getOrderProductStatus())) {
                            holder.getView(R.id.btn_order_commit2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks for confirmation first; the negative button has no
                                    // action of its own, so it only closes the dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("是否确认撤销当前售后申请？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancels by the line's order-product number. The
                                            // success branch acts only on code 200 and while the
                                            // fragment is still attached (getContext() not null);
                                            // it then broadcasts "refrash" so the receiver reloads
                                            // page one and shows a toast.
                                            OrderApi.CancelAfter(item2.getOrderProductNo(), new MyCallBack<Result>() {
                                                @Override
                                                public void onSuccessful(Result data) {
                                                    if (data.getCode()==200 && getContext()!=null){
                                                        Intent intent=new Intent("refrash");
                                                        getContext().sendBroadcast(intent);
                                                        Toast.makeText(getActivity(),"撤销成功",Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String data) {
                                                    // The failure toast is skipped when the fragment has
                                                    // been detached, since there is no context to show
                                                    // it in.
                                                    if (getContext()!=null) {
                                                        Toast.makeText(getContext(), data, Toast.LENGTH_LONG).show();
                                                    }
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
                        }
                        if ("50".equals(item.getOrderStatus())) {
                            holder.getView(R.id.btn_order_commit2).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit2).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        if ("61".equals(item.getOrderStatus())) {
                            holder.getView(R.id.btn_order_commit3).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Order status "61" opens the comment screen with the same
                                    // "data"/"data2" extras as the order screen.
                                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", item);
                                    bundle.putSerializable("data2", item2);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                        if ("51".equals(item2.getOrderProductStatus())) {
                            holder.getView(R.id.btn_order_commit3).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit3).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        //90
                        if (item.getOrderStatus().equals("90")) {
                            // This block comes last among the commit3 checks, so for orders with
                            // status "90" its listener is the one left on the button.
                            holder.getView(R.id.btn_order_commit3).setVisibility(View.VISIBLE);
                            holder.getView(R.id.btn_order_commit3).setOnClickListener(new View.OnClickListener() {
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
                    }
                };
                // Feeds this order's product lines to the nested list; the inner adapter is
                // attached on the next line.
                adapter1.setNewData(item.getSkuOrderResponse());
                rvShopGoodInfo.setAdapter(adapter1);
            }
        };
        rvOrders.setAdapter(adapter);
        // Loads page one in replace mode before the refresh and load-more listeners are attached.
        getOrderData(false,false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast makes the list restart from page one, as a pull-to-refresh does.
            if (intent.getAction().equals("refrash")) {
                pageNumber = 1;
                getOrderData(false,true);
            }
        }
    };
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request; onFailure lowers it again so a retry asks
        // for the same page.
        pageNumber++;
        getOrderData(true,false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNumber = 1;
        getOrderData(false,false);
    }

    /**
     * On success, a refresh replaces the list with the returned records and a load-more appends
     * them. An empty or missing page sets the empty view and either ends the refresh or marks
     * load-more as having no more data. For example, if page 3 comes back empty, the layout shows
     * no more data and pageNumber stays 3.
     */
    public void getOrderData(boolean isLoadMore,boolean isshuaxin) {
        OrderApi.queryMyOrder("5", pageNumber, PageSize, new MyCallBack<Result<OrderInfo>>() {
            @Override
            public void onSuccessful(Result<OrderInfo> data) {
                OrderInfo orderInfo = data.getData();
                // A refresh hands the records to the adapter here as soon as orderInfo is present,
                // even when the list turns out empty.
                if (orderInfo != null && !isLoadMore) {
                    adapter.setNewData(orderInfo.getRecords());
                }
                Log.d("全部商品数据778==============", "onSuccessful: " + JSON.toJSONString(orderInfo));
                if (orderInfo != null && orderInfo.getRecords() != null && orderInfo.getRecords().size() > 0) {
                    if (isLoadMore) {
                        adapter.addData(orderInfo.getRecords());
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        adapter.setNewData(orderInfo.getRecords());
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    adapter.setEmptyView(R.layout.empty_view, rvOrders);
                    if (isLoadMore) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String data) {
                // Only a load-more moves the page back. Both finish calls run so that whichever
                // indicator is active stops spinning.
                if (isLoadMore) {
                    pageNumber--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
