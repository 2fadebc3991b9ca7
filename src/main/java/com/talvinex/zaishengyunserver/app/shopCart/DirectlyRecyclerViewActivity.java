/*
 * Shows a storefront screen: an auto-looping image banner above a two-column product grid, inside
 * a scroll view with pull-to-refresh. getLayoutId names the layout for BaseActivity, and onCreate
 * then binds views, wires the listeners and starts both loads. Products and banners come from two
 * GoodsApi calls. Their results are parsed with fastjson and appended to the shared lists datas
 * and BannerList, and the views are updated through runOnUiThread. A pull clears and reloads only
 * the products. Taps on grid items and banners route to product detail, store, container or web
 * screens.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.DirectlyRecyclerGridAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerGridAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.BannerVo;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopBannerVO;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DirectlyRecyclerViewActivity extends BaseActivity {
    private RecyclerView view;
    private SmartRefreshLayout refreshlayout;
    private LinearLayout fanhui;
    private DirectlyRecyclerGridAdapter gridAdapter;
    /**
     * This is the adapter's backing list. The same instance is handed to
     * DirectlyRecyclerGridAdapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<GoodsPageVO> datas = new ArrayList<>();
    private Banner banner_zysp;
    /**
     * Holds the banners gathered from responses. initBanner hands this list to the banner adapter.
     */
    private List<BannerVo> BannerList = new ArrayList<>();
    private ImageView shopCart;
    private NestedScrollView scrollView;
    private StatusBar statusBar;
    private int PageIndex = 1;
    private int PageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_directly_recycler_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a field so the scroll listener can recolor the bar later.
        statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);

        shopCart = findViewById(R.id.shopCart);
        banner_zysp = findViewById(R.id.banner_zysp);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bar turns white on any downward scroll step and turns transparent again only
                // at the very top. For example, scrolling 0→120 turns it white, 120→40 keeps it
                // white, and 40→0 makes it transparent.
                if (scrollY > oldScrollY) {
                    statusBar.setColor(R.color.white);
                    statusBar.setTextColor(false);
                }
                if (scrollY == 0) {
                    statusBar.setColor(R.color.transparent);
                }

            }
        });
        shopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart icon opens the shopping cart screen.
                Intent intent = new Intent(DirectlyRecyclerViewActivity.this, ShoppingActivity.class);
                startActivity(intent);
            }
        });
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        view = (RecyclerView) findViewById(R.id.view);

        //创建刷新
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        //自定义头
        refreshlayout.setRefreshHeader(new ClassicsHeader(this));
        // A pull empties datas and notifies the adapter before the new request, so old items
        // disappear at once. The banner is not reloaded on refresh.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取商品信息
                datas.clear();
                // gridAdapter is assigned further down in onCreate, which finishes before any pull
                // can trigger this listener.
                gridAdapter.notifyDataSetChanged();

                initData();
            }
        });

        // Two columns, vertical orientation, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        view.setLayoutManager(gridLayoutManager);

        gridAdapter = new DirectlyRecyclerGridAdapter(this, datas);
        //设置点击事件
        gridAdapter.setCallBack(new RecyclerGridAdapter.CallBack() {
            @Override
            public void call(GoodsPageVO goodsPageVO) {
                // The product id is converted with toString, so grid items must carry a non-null
                // product id.
                JumpGoodDetailsActivity(goodsPageVO.getProductId().toString());
            }

            @Override
            public void shop(GoodsPageVO goodsPageVO) {
                // Store navigation needs both the item and its shopId. Otherwise the tap does
                // nothing. shopId is passed as a String, together with shopName.
                if (goodsPageVO != null) {
                    if (goodsPageVO.getShopId() != null) {
                        Intent intent = new Intent(DirectlyRecyclerViewActivity.this, ShopStoreActivity.class);
                        intent.putExtra("shopId", String.valueOf(goodsPageVO.getShopId()));//shopId
                        intent.putExtra("shopName", goodsPageVO.getShopName());//shopName
                        startActivity(intent);
                    }
                }
            }
        });
        view.setAdapter(gridAdapter);

        // Adds a fixed margin around every cell; see GridItemDecoration.
        view.addItemDecoration(new GridItemDecoration());
        //获取商品信息
        initData();

        Banner();
        BannerList.clear();


    }

    /**
     * Requests banner data and appends it to BannerList. The data may arrive as a JSON array,
     * whose items are parsed as BannerVo, or as a JSON object, which is parsed as ShopBannerVO
     * with its getBannerVos list used. A null data value, a non-200 code or any other shape adds
     * nothing, but initBanner still runs, so the banner is set up even when the list is empty. A
     * failed request leaves the banner untouched.
     */
    private void Banner() {
        //获取banner信息
        GoodsApi.DirectBanner(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getData() != null && result.getCode() == 200) {
                    if (result.getData() != null) {

                        Log.d("商城banner==========", JSON.toJSONString(result.getData()));

                        // Serializing getData() back to a JSON string lets fastjson map whatever
                        // generic value it holds into typed beans.
                        if (result.getData() instanceof List) {
                            List<BannerVo> bannerVos = JSON.parseArray(JSON.toJSONString(result.getData()), BannerVo.class);
                            for (BannerVo bannerVo : bannerVos) {
                                BannerList.add(bannerVo);
                            }
                        }
                        // Only a fastjson JSONObject matches this branch, so an object held as
                        // some other Map type adds no banners.
                        if (result.getData() instanceof JSONObject) {
                            ShopBannerVO bannerVO = JSON.parseObject(JSON.toJSONString(result.getData()), ShopBannerVO.class);
                            for (BannerVo banner : bannerVO.getBannerVos()) {
                                BannerList.add(banner);
                            }
                        }
                    }
                }


                // runOnUiThread runs the task at once when already on the main thread and posts it
                // otherwise, so the banner view is always configured on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });

            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    private void initBanner() {

        // The adapter wraps the current BannerList. Each page loads getImageUrl with Glide, using
        // the holder's own context.
        banner_zysp.setAdapter(new BannerImageAdapter<BannerVo>(BannerList) {

            @Override
            public void onBindView(BannerImageHolder holder, BannerVo data, int position, int size) {
                Glide.with(holder.imageView.getContext())
                        .load(data.getImageUrl())
                        .into(holder.imageView);
            }
        });


        banner_zysp.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click payload is cast back to BannerVo, because the adapter was built from
                // BannerVo items.
                BannerVo bannerVo = (BannerVo) data;
                //根据不同的type判断跳转
                switch (Integer.valueOf(bannerVo.getUrlType())) {
                    case 1:
                        String url = bannerVo.getJumpUrl();
                        String loadurl;
                        // A jump URL that does not start with "consult" is used as a query string
                        // for StaticHtmlView; otherwise it is appended to the API base directly.
                        // For example, "id=7" becomes url_api + "StaticHtmlView?id=7", while
                        // "consult/x" becomes url_api + "consult/x".
                        if (!url.startsWith("consult")) {
                            loadurl = Url.url_api + "StaticHtmlView?" + url;
                        } else {
                            loadurl = Url.url_api + url;
                        }
                        // Opens the page with the banner name as its title.
                        Intent intent = new Intent(DirectlyRecyclerViewActivity.this, RubikscubeWebViewActivity.class);
                        intent.putExtra("Title", bannerVo.getBannerName());
                        intent.putExtra("url", loadurl);
                        startActivity(intent);
                        break;
                    case 2://容器
                        Intent containerIntent = new Intent(DirectlyRecyclerViewActivity.this, HomeSecondPageActivity.class);
                        // For container banners, the jump URL field carries the container id.
                        containerIntent.putExtra("appHomeContainerId", bannerVo.getJumpUrl());
                        startActivity(containerIntent);
                        break;
                    case 3://商品
                        Intent goodsIntent = new Intent(DirectlyRecyclerViewActivity.this, GoodDetailsActivity.class);
                        // For product banners, the jump URL field carries the product id, under
                        // the same extra key the grid uses.
                        goodsIntent.putExtra("productId", bannerVo.getJumpUrl());
                        startActivity(goodsIntent);
                        break;
                    case 4://商店
                        Intent storeIntent = new Intent(DirectlyRecyclerViewActivity.this, ShopStoreActivity.class);
                        // Only shopId is sent here. Unlike a store tap in the grid, no shopName
                        // extra is passed.
                        storeIntent.putExtra("shopId", bannerVo.getJumpUrl());
                        startActivity(storeIntent);
                        break;
                    case 5:
                        String url1 = bannerVo.getJumpUrl();
                        String loadurl1;
                        // Same URL rule as type 1, but the page opens in AppWebViewActivity under
                        // the "AppUrl" key and without a title.
                        if (!url1.startsWith("consult")) {
                            loadurl1 = Url.url_api + "StaticHtmlView?" + url1;
                        } else {
                            loadurl1 = Url.url_api + url1;
                        }
                        Intent intent1 = new Intent(DirectlyRecyclerViewActivity.this, AppWebViewActivity.class);
                        intent1.putExtra("AppUrl", loadurl1);
                        startActivity(intent1);
                        break;
                }
            }
        });
        // Enables looping, adds circle indicators and then starts the banner, so configuration
        // comes before start.
        banner_zysp.isAutoLoop(true);
//指示器
        banner_zysp.setIndicator(new CircleIndicator(this));
        banner_zysp.start();
    }

    /**
     * Shared by grid taps: opens the product detail screen with the id as a String extra.
     */
    private void JumpGoodDetailsActivity(String productId) {
        Intent intent = new Intent(this, GoodDetailsActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /**
     * Loads products and appends them to datas. A pull clears datas beforehand, so refreshing
     * replaces the list. The first argument is always the literal 1.
     */
    private void initData() {

        GoodsApi.DirectlyInto(1, new MyCallBack() {

            @Override
            public void onSuccessful(Result result) {
                // On a 200 response, the records array inside the data object is parsed and
                // appended. A non-200 response leaves the list untouched and only closes the
                // refresh header.
                if (result.getCode() == 200) {
                    // getData() is turned into text with toString and parsed as a JSON object, so
                    // it must print as valid JSON containing a records array. That array is then
                    // parsed as GoodsPageVO items.
                    String data = JSON.parseObject(result.getData().toString()).getString("records");
                    List<GoodsPageVO> goodsPageVOS = JSON.parseArray(data, GoodsPageVO.class);
                    datas.addAll(goodsPageVOS);
                    //刷新数据源
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridAdapter.notifyDataSetChanged();
                            // finishRefresh(2000) marks the refresh as successful and closes the
                            // header after a 2000 ms delay.
                            refreshlayout.finishRefresh(2000);
                        }
                    });
                } else {
                    // finishRefresh(false) ends the refresh as failed. The list keeps whatever it
                    // held, which is empty after a pull.
                    refreshlayout.finishRefresh(false);
                }
            }

            @Override
            public void onFailure(String result) {
                // Shows the failure text from the callback as a long toast, then closes the
                // refresh header as failed.
                Toast.makeText(DirectlyRecyclerViewActivity.this, result, Toast.LENGTH_LONG).show();
                refreshlayout.finishRefresh(false);
            }
        });
    }

    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        public GridItemDecoration(){

        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every cell gets 10 px on each side, so neighbouring cells end up 20 px apart and the
            // outer edges get 10 px.
            outRect.set(10,10, 10, 10);
        }
    }

}
