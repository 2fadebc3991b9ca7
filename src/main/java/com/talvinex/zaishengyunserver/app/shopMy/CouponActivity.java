/*
 * Shows a paged list of coupons from CouponApi.Coupon and lets the user claim one by tapping it.
 * onCreate wires a pull-down refresh, a pull-up load-more and a back button, then loads page 1.
 * Every path ends in initData, which sends the current PageIndex and PageSize and appends the
 * returned records to listc. PageIndex and listc are shared by the listeners and the callbacks. A
 * refresh or a successful claim resets PageIndex to 1 and clears listc first, while load-more only
 * increments PageIndex, so with PageSize 10 two loaded pages leave up to 20 rows.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.CouponAdapter;
import com.talvinex.zaishengyunserver.api.CouponApi;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.vo.CoupoVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
    private RelativeLayout CouponRecycler;//优惠券
    //刷新
    private SmartRefreshLayout refreshLayout;
    /**
     * Current page, starting at 1; the callbacks also test PageIndex == 1 to tell a first load or
     * refresh from a load-more.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private RecyclerView rv_Coupon;//优惠券
    private CouponAdapter couponAdapter;//优惠券
    /**
     * Rows shown by couponAdapter, which is constructed with this list; the code only appends to
     * it or clears it and never assigns a new list.
     */
    private List<CoupoVo.DataBean.RecordsBean> listc = new ArrayList<>();
    private ImageView fanhui;//返回
    private int pos = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white, true);
        rv_Coupon = findViewById(R.id.rv_Coupon);
        fanhui = findViewById(R.id.fanhui);
        CouponRecycler = findViewById(R.id.coupon_recycler);
        //实现刷新懒加载
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置头和脚
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //监听下拉刷新
                PageIndex = 1;
                // Clearing before the request makes the new page 1 replace the old rows instead of
                // being appended after them.
                listc.clear();
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //监听上拉加载
                PageIndex++;
                // PageIndex was already advanced, so initData fetches the next page, for example
                // page 2 after page 1, and its rows are appended to listc.
                initData();
            }
        });
        //返回
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 数据设置
        couponAdapter = new CouponAdapter(this, listc);
        rv_Coupon.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // 设置适配器
        rv_Coupon.setAdapter(couponAdapter);

        // initData runs last because its success callback uses couponAdapter and refreshLayout,
        // both set up above; this first load uses PageIndex 1.
        initData();

    }

    private void initData() {
        // 数据设置
        GoodsPageDto goodsPageDto = new GoodsPageDto();
        goodsPageDto.setPageIndex(PageIndex);
        goodsPageDto.setPageSize(PageSize);
        // PageIndex is sent both inside goodsPageDto and as a separate argument.
        CouponApi.Coupon(goodsPageDto, PageIndex, new CouponApi.GoodCallback() {
            @Override
            public void onSuccessful(String result) {

                CoupoVo couponVo = GsonUtils.fromJson(result, CoupoVo.class);
                listc.addAll(couponVo.getData().getRecords());
                couponAdapter.notifyDataSetChanged();
                // The PageIndex check picks which indicator to stop: a first load or refresh stops
                // the header, and any later page stops the footer.
                if (PageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // The listener reads listc at click time, so position indexes the rows as they are
                // when tapped, including rows added by later pages.
                couponAdapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        //点击领取优惠券
                        if (listc.get(position).getStatus()==2){
                            // Only rows whose status is 2 send a claim request with that row's
                            // getUserCouponCentreId; taps on rows with any other status do
                            // nothing.
                            CouponApi.GetaCoupon(listc.get(position).getUserCouponCentreId(),new CouponApi.GoodCallback(){

                                @Override
                                public void onSuccessful(String var) {
                                    // After a successful claim the rows are fetched again from
                                    // page 1; because PageIndex is 1, that reload's success stops
                                    // the refresh header.
                                    PageIndex = 1;
                                    listc.clear();
                                    initData();
                                    ToastUtils.showLong("领取成功");
                                }

                                @Override
                                public void onFailure(String var) {


                                }
                            });
                        }
                    }
                });
            }

            // A failed page-1 request finishes the refresh header; a failed load-more steps the
            // page back and finishes the footer.
            @Override
            public void onFailure(String var) {
                if (PageIndex == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    PageIndex--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
