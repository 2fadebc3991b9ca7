/*
 * Shows the user's coupon list, coupon count and points balance. onCreate styles the status bar,
 * binds views and wires two views that both close the screen, then calls initData. initData fires
 * two independent requests through CouponApi: a paged coupon query and a points query. The coupon
 * callback parses the JSON into CoupoVo, builds a new one-column layout manager and adapter, and
 * writes the total count. The points callback writes the returned value straight into a TextView.
 * A failed coupon load shows a toast; a failed points load is silent.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.CouponForPointsAdapter;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.entity.SignAgreementBean;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.CoupoVo;

/**
 * 积分优惠劵
 */
public class CouponForPointsActivity extends AppCompatActivity {
    private RelativeLayout CouponFh;
    private ImageView CouponImage;
    private RecyclerView CouponRecycler;
    private int totle;
    /**
     * Paging sent with the coupon request. Nothing in this class changes them, so every load asks
     * for page 1 with a size of 10.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private Integer isCanUse = 1;
    private TextView CouponJif;
    private TextView CouponShu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_coupon_for_points);

        CouponFh = findViewById(R.id.coupon_fh);
        CouponImage = findViewById(R.id.coupon_image);
        CouponRecycler = findViewById(R.id.coupon_recycler);
        CouponShu = findViewById(R.id.coupon_yhqshul);
        CouponJif = findViewById(R.id.coupon_jif);
        //点击事件
        CouponFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The image closes the screen just as the back area does.
        CouponImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        initData();
    }

    private void initData() {
        GoodsPageDto goodsPageDto = new GoodsPageDto();
        goodsPageDto.setPageIndex(PageIndex);
        goodsPageDto.setPageSize(PageSize);
        CouponApi.MyCoupon(goodsPageDto, isCanUse, new CouponApi.GoodCallback() {
            @Override
            public void onSuccessful(final String result) {
                Log.d("用户优惠券", "77777777777" + result);
                // The parsed result's getData() is dereferenced without checks. The response must
                // therefore contain a data object carrying records and a total.
                CoupoVo resultList = GsonUtils.fromJson(result, CoupoVo.class);
                // A span count of 1 makes the staggered grid a single vertical column. The layout
                // manager and adapter are rebuilt on every successful response, replacing any
                // previous ones.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                CouponRecycler.setLayoutManager(staggeredGridLayoutManager);
                CouponForPointsAdapter couponForPointsAdapter = new CouponForPointsAdapter(CouponForPointsActivity.this, resultList.getData().getRecords());
                CouponRecycler.setAdapter(couponForPointsAdapter);
                Log.d("sdadadada", "77777777" + resultList.getData().getTotal());
                // The total is concatenated with a count suffix, so a total of 3 displays as "3张".
                CouponShu.setText(resultList.getData().getTotal() + "张");
            }

            @Override
            public void onFailure(String result) {
                Log.d("用户优惠券", "onFailure: " + result);
                // On failure the current list and count stay as they are, and only a short toast
                // is shown.
                Toast.makeText(CouponForPointsActivity.this, "优惠券加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        CouponApi.MyIntegral(new CouponApi.GoodCallback() {
            @Override
            public void onSuccessful(final String result) {
                SignAgreementBean signAgreementBean = GsonUtils.fromJson(result, SignAgreementBean.class);
                // The points value is shown exactly as returned, with no suffix, unlike the coupon
                // count.
                CouponJif.setText(signAgreementBean.getData());

            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
