/*
 * Lists the coupons the user can apply to a single product order and hands the chosen one back to
 * the order screen. onCreate reads shopId, skuId and productIds from the intent. initData then
 * builds a CouponRequest with one shop entry holding one SKU, posts it as JSON through
 * CouponApi.getUserCanUseCoupon, and fills the RecyclerView from the reply. Tapping a coupon
 * writes its amount and id into static fields on Order2Activity, sends a local "couponAmount"
 * broadcast carrying shopId, sets result 111 and closes the screen.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.AvailbleCouponsAdapter;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.AvailBean;
import com.talvinex.zaishengyunserver.vo.CouponRequest;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponsActivity extends AppCompatActivity {

    private String shopId;
    private String skuId;
    private RecyclerView AvailRecycler;
    private int PageIndex = 1, PageSize = 10;
    private RelativeLayout AvailRelative;
    private ImageView AvailImage;
    private List<String> productIds = new ArrayList<>();
    private LocalBroadcastManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);//沉浸式状态栏lib
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);

        manager = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_available_coupons);
        AvailRelative = (RelativeLayout)findViewById(R.id.avail_relative);
        AvailImage = (ImageView)findViewById(R.id.avail_image);
        AvailRecycler = (RecyclerView)findViewById(R.id.avail_recycler);
        AvailRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
        });
        AvailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This replaces the initial empty list with the intent's list, which is null if the caller
        // passed no "productIds" extra.
        productIds = getIntent().getStringArrayListExtra("productIds");
        shopId = getIntent().getStringExtra("shopId");
        skuId = getIntent().getStringExtra("skuId");

        initData();

    }

    private void initData() {
        CouponRequest couponRequest = new CouponRequest();
        List<CouponRequest.CouponRequestList> couponRequestLists = new ArrayList<>();
        CouponRequest.CouponRequestList couponRequestList = new CouponRequest.CouponRequestList();
        couponRequestList.setShopId(shopId);

        couponRequestList.setProductIds(productIds);
        CouponRequest.CouponSkuRequests couponSkuRequests = new CouponRequest.CouponSkuRequests();
        List<CouponRequest.CouponSkuRequests> couponSkuRequestss = new ArrayList<>();
        couponSkuRequests.setSkuId(skuId);
        // The request names one SKU with its quantity fixed at "1", so eligibility is always
        // checked for a single unit.
        couponSkuRequests.setNumber("1");
        couponSkuRequestss.add(couponSkuRequests);
        couponRequestList.setCouponSkuRequests(couponSkuRequestss);

        couponRequestLists.add(couponRequestList);
        couponRequest.setCouponRequestList(couponRequestLists);

        CouponApi.getUserCanUseCoupon(GsonUtils.toJson(couponRequest), new CouponApi.GoodCallback() {
            @Override
            public void onSuccessful(String result) {
                Log.d("用户优惠券", "77777777777"+result);
                AvailBean bean = GsonUtils.fromJson(result, AvailBean.class);
                // A one-column staggered grid acts as a plain vertical list. The layout manager
                // and adapter are only set once the reply arrives, so the list stays blank until
                // then.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                AvailRecycler.setLayoutManager(manager);

                AvailbleCouponsAdapter adapter = new AvailbleCouponsAdapter(AvailableCouponsActivity.this, bean.getData());
                AvailRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new AvailbleCouponsAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int pos) {
                        // Both static fields are written before the broadcast, so a receiver that
                        // reads them sees the newly chosen coupon. The id is turned into a string
                        // by concatenation.
                        Order2Activity.couponAmount = bean.getData().get(pos).getCouponAmount();
                        Order2Activity.userCouponId = bean.getData().get(pos).getUserCouponId()+"";
                        AvailableCouponsActivity.this.manager.sendBroadcast(new Intent("couponAmount").putExtra("shopId", shopId));
                        setResult(111);
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(String result) {
                // On failure the screen only logs and shows a toast, and the list stays empty.
                Log.d("用户优惠券", "onFailure: " + result);
                Toast.makeText(AvailableCouponsActivity.this, "优惠券加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
