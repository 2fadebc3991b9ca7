/*
 * Shows a paged list of the user's orders, fetched through OrderApi.queryMyOrder with the fixed
 * first argument "1" and ten per page, and lets each order be cancelled or paid.
 * SmartRefreshLayout drives paging: pull-to-refresh resets pageNumber to 1 and replaces the rows,
 * load-more advances it and appends, and both go through getOrderData. Each order row nests its
 * own adapter listing the order's SKUs, whose image and info area open the product page or the
 * order details. Paying first asks SignProductyApi whether the first SKU is signed, then opens
 * information entry, requests an agreement through Signed, or goes to PayActivity.
 */
package com.talvinex.zaishengyunserver.app.order;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MethodGreatlyapi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.OrderApi;
import com.talvinex.zaishengyunserver.api.OrderStatusUtils;
import com.talvinex.zaishengyunserver.api.SignProductyApi;
import com.talvinex.zaishengyunserver.app.Cells.FillinInformation1Activity;
import com.talvinex.zaishengyunserver.app.notification.main.SigendWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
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

import java.util.Objects;

public class ObligationsFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Outer adapter; its data list holds the rows shown, and both cancelling and paging change it.
     */
    private BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder> adapter;

    View inflate;
    private RecyclerView rvOrders;
    /**
     * One-based page last requested; changed before each request and undone after a failed
     * load-more.
     */
    private int pageNumber = 1;
    private int PageSize = 10;
    private OrderInfo orderInfo;
    /**
     * Shared by all rows and written only for orderType "2" orders, so it can still hold a value
     * from an earlier tap; isSigned reads it only when orderType is also "2", and in that case the
     * same tap has just written it.
     */
    private String inputFlag;

    /**
     * Last product id tapped in a goods list; the same value is also passed straight to
     * JumpGoodDetailsActivity.
     */
    private String productId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_aftersales, container, false);
        initView();
        return inflate;
    }

    /**
     * Factory with an empty arguments bundle; the fragment reads nothing from it.
     */
    public static ObligationsFragment newInstance() {
        Bundle args = new Bundle();
        ObligationsFragment fragment = new ObligationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the list, makes the first request, then registers this fragment as the refresh and
     * load-more listener.
     */
    private void initView() {
        smartRefreshLayout = inflate.findViewById(R.id.smart);
        rvOrders = inflate.findViewById(R.id.rv_orders);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        // Bound once per order row; each bind re-attaches the listeners and builds a fresh inner
        // adapter, so a reused holder keeps nothing from the order it showed before.
        adapter = new BaseQuickAdapter<OrderInfo.RecordsBean, BaseViewHolder>(R.layout.item_order_obligations) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, OrderInfo.RecordsBean item) {
                helper.setText(R.id.tv_shop_name, item.getShopName());


                RecyclerView rvGoods = helper.getView(R.id.ll_goods);

                // Both buttons are set visible on every bind, so a reused holder always shows
                // them.
                helper.getView(R.id.btn_cancel_order).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_pay_order).setVisibility(View.VISIBLE);

                helper.getView(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the row by order id rather than by holder position. If ids repeat,
                        // the last match wins. The row is looked up by id when the
                        // response arrives.
                        Integer orderId = item.getOrderId();

                        OrderApi.CancelOrder(orderId, new MyCallBack() {
                            @Override
                            public void onSuccessful(Result result) {
                                // Codes other than 200 are ignored without a toast, and the row
                                // stays.
                                if (result.getCode() == 200) {
                                    for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                                        if (Objects.equals(orderId, adapter.getData().get(i).getOrderId())) {
                                            adapter.getData().remove(i);
                                            break;
                                        }
                                    }
                                    // Redraws every row after the removal; the list loses one row,
                                    // or none if the order is no longer in the data, e.g. after a
                                    // refresh replaced it.
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "取消订单失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });


                helper.getView(R.id.btn_pay_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment uses only the first SKU of the order for product number, SKU id,
                        // type, price and input flag; the order needs at least one SKU and a
                        // numeric skuId, or this throws.
                        String orderProductNo = item.getSkuOrderResponse().get(0).getOrderProductNo();
                        int skuId = Integer.parseInt(item.getSkuOrderResponse().get(0).getSkuId());
                        // The parent number is what signing and payment receive as orderNo.
                        String orderNo = item.getParentNo();
                        String orderPayAmount = item.getOrderPayAmount();
                        String orderType = item.getSkuOrderResponse().get(0).getOrderType();//订单类型


                        String productPrice = item.getSkuOrderResponse().get(0).getProductPrice();//商品售价
                        // Example: an orderType "2" order reads inputFlag from its first SKU; an
                        // orderType "1" order leaves the field untouched.
                        if (orderType.equals("2")) {//判断租赁商品是否有选项
                            inputFlag = item.getSkuOrderResponse().get(0).getInputFlag();//是否有选项，0=有，1=没有
                        }

                        // Navigation happens in the asynchronous callback inside isSigned; its
                        // boolean result is not used here.
                        isSigned(orderProductNo, skuId, orderNo, orderPayAmount, orderType, productPrice, item.getFreight(), item.getOrderDiscountAmount());
                        //跳转付款

                    }
                });


                rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));

                // Inner adapter for one order; it captures item from the outer bind, so a detail
                // tap can send the whole order along with the tapped SKU.
                BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter1 = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_whole_order_goods) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item1) {
                        helper.setText(R.id.tv_good_name, item1.getProductName());
                        helper.setText(R.id.tv_goods_num, "x" + item1.getProductNumber());
                        helper.setText(R.id.tv_goods_price, item1.getProductPrice());
                        helper.setText(R.id.tv_goods_status, OrderStatusUtils.getOrderStatus(item1.getOrderProductStatus()));

                        helper.setText(R.id.tv_good_text, "规格:" + item1.getSpecsValueName());
                        // CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut
                        // from the already cropped image.
                        Glide.with(mContext).load(item1.getProductMainimage()).apply(
                                new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))
                        ).into((ImageView) helper.getView(R.id.iv_goods));

                        helper.getView(R.id.iv_goods).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                productId = item1.getProductId();
                                JumpGoodDetailsActivity(productId);
                                System.out.println("7878787-------9898989====" + productId);


                            }
                        });

                        helper.getView(R.id.info_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转详情
                                Intent intent = new Intent(getActivity(), OrderActivity.class);
                                Bundle bundle = new Bundle();
                                // Both the order and the tapped SKU go as Serializable extras
                                // under "data" and "data2".
                                bundle.putSerializable("data", item);
                                bundle.putSerializable("data2", item1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });


                    }
                };
                // Replaces the inner list with this order's SKUs on every bind.
                adapter1.setNewData(item.getSkuOrderResponse());
                rvGoods.setAdapter(adapter1);

            }
        };
        rvOrders.setAdapter(adapter);

        // Loads page 1 once when the view is built; later loads come from the refresh and
        // load-more listeners registered below.
        getOrderData(false);


        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    /**
     * Opens the product page for one product id; called from the goods image tap.
     */
    private void JumpGoodDetailsActivity(String productId) {
//跳转商品详情

        Intent it = new Intent(getActivity(), GoodDetailsActivity.class);
        it.putExtra("productId", productId);
        System.out.println("商品详情订单6666========" + productId);
        startActivity(it);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances first so getOrderData asks for the next page; a failed request undoes the step.
        pageNumber++;
        getOrderData(true);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1 and replaces the list instead of appending.
        pageNumber = 1;
        getOrderData(false);
    }

    public void getOrderData(boolean isLoadMore) {
        OrderApi.queryMyOrder("1", pageNumber, PageSize, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                orderInfo = (OrderInfo) result.getData();
                // On load-more an empty page marks that no more data exists; on refresh it
                // clears the existing rows and stops the spinner.
                if (orderInfo == null || orderInfo.getRecords() == null || orderInfo.getRecords().size() <= 0) {
                    adapter.setEmptyView(R.layout.empty_view, rvOrders);
                    if (isLoadMore) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.setNewData(null);
                        smartRefreshLayout.finishRefresh();
                    }
                } else {
                    if (isLoadMore) {
                        adapter.addData(orderInfo.getRecords());
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        adapter.setNewData(orderInfo.getRecords());
                        smartRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Both finish calls are made regardless of which gesture started the request.
                if (isLoadMore) {
                    // Example: after a refresh pageNumber is 1; a load-more asks for page 2, and
                    // if it fails pageNumber drops back to 1, so the next load-more asks for page
                    // 2 again.
                    pageNumber--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Asks whether the product order is signed and routes on the answer inside the callback; the
     * method returns false at once, before any answer arrives.
     */
    private boolean isSigned(String mOrderProductNo, int mSkuId, final String mOrderNo, String orderPayAmount, String orderType, String productPrice, String freight, String orderDiscountAmount) {
        SignProductyApi.isSign(new SignProductyApi.Callback() {
            @Override
            public void onSuccessful(String s) {
                // Every branch below starts an activity, so the reply is dropped if the fragment
                // has left its activity by the time it arrives.
                if (getActivity() == null) {
                    return;
                }
                IsSignBean isSignBean = GsonUtils.fromJson(s, IsSignBean.class);
                // Unsigned orders of any type except "1" go to signing; signed orders, and every
                // type "1" order, go straight to payment.
                if (!isSignBean.getData() && !orderType.equals("1")) {//未签约
                    // Example: an unsigned type "2" order with inputFlag "0" opens information
                    // entry with type 2; the same order with inputFlag "1" requests an agreement
                    // through Signed.
                    if ("0".equals(inputFlag) && orderType.equals("2")) {//有选项为租赁商品跳转信息录入页面
                        Intent intent = new Intent(getActivity(), FillinInformation1Activity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("orderNo", mOrderNo);
                        intent.putExtra("orderProductNo", mOrderProductNo);
                        intent.putExtra("skuId", mSkuId);
                        startActivity(intent);
                    } else {
                        Signed(mSkuId, mOrderProductNo, mOrderNo);
                    }

                } else {//去支付
                    // The pay screen gets its amounts from the list row, and the host activity
                    // closes after starting it.
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("price", orderPayAmount);//支付订单金额
                    intent.putExtra("orderNo", mOrderNo);//订单号
                    intent.putExtra("productPrice", productPrice);//商品售价
                    intent.putExtra("freightMoney", freight);//运费
                    intent.putExtra("yfType", 1);//是否运费折叠标识0为订单详情进入,1列表进入
                    // orderDiscountAmount must parse as a number; null or non-numeric text throws
                    // here.
                    intent.putExtra("couponAmount", Double.parseDouble(orderDiscountAmount));//优惠券金额
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(String s) {
                Log.d("zsb", "----------->onFailure=" + s);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "签约状态查询失败", Toast.LENGTH_SHORT).show();
                }
            }

        }, mOrderProductNo);


        return false;
    }

    /*签约*/
    public void Signed(int skuId, String productNo, String orderNo) {
        // Fetches the agreement for the SKU and product number; the data field holds the URL that
        // SigendWebViewActivity loads.
        MethodGreatlyapi.Signed(skuId, productNo, new MethodGreatlyapi.SingAgreementCallback() {
            @Override
            public void onSuccessful(String result) {
                try {
                    SignAgreementBean singAgreement = GsonUtils.fromJson(result, SignAgreementBean.class);
                    // A null data field means the product has no agreement template, and the user
                    // stays on the list.
                    if (singAgreement.getData() == null) {
                        Toast.makeText(getContext(), "该商品没有协议模板!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The SKU, product number and order number travel with the URL, and the host
                    // activity closes once the web view starts.
                    Intent intent = new Intent(getContext(), SigendWebViewActivity.class);
                    intent.putExtra("url", singAgreement.getData());
                    intent.putExtra("skuId", skuId);
                    intent.putExtra("productNo", productNo);
                    intent.putExtra("orderNo", orderNo);
                    System.out.println("订单偏号传递=========" + skuId);
                    System.out.println("订单偏号传递99=========" + productNo);
                    System.out.println("orderNo--------orderNO======" + orderNo);
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "获取协议失败", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
