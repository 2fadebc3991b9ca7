/*
 * Shows a two-column product grid under an image carousel, with pull-to-refresh, and routes taps
 * to product, shop, cart and web pages. onCreate wires the views and then starts two independent
 * requests. initData fills the shared datas list that the grid adapter reads, and Banner fills
 * BannerList before initBanner binds that list to the carousel. Pull-to-refresh empties datas and
 * calls initData again, which appends the fresh records and ends the refresh animation. The status
 * bar starts transparent and changes colour as the NestedScrollView moves.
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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.InRecyclerGridAdapter;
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

public class InRecyclerViewActivity extends BaseActivity {

    private RecyclerView view;
    // 状态栏
    private StatusBar statusBar;
    // 首页推荐
    private InRecyclerGridAdapter gridAdapter;
    /**
     * The same list instance is handed to the grid adapter, so every change must be followed by a
     * notifyDataSetChanged call. initData only appends to it, and the refresh listener clears it
     * first.
     */
    private List<GoodsPageVO> datas = new ArrayList<>();
    /**
     * Pull-to-refresh container; initData ends its animation on both success and failure.
     */
    private SmartRefreshLayout refreshlayout;
    // 购物车
    private ImageView shopCart;
    // 返回
    private LinearLayout fanhui;
    // 滚动控件
    private NestedScrollView scrollView;
    // Banner
    private List<BannerVo> BannerList = new ArrayList<>();
    // 首页轮播
    private Banner banner_rzsp;

    /**
     * Layout resource id given to BaseActivity; the findViewById calls in onCreate run after
     * super.onCreate and expect their ids in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_recycler_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏，全透明
        statusBar = new StatusBar(this);
        // The screen opens with a transparent status bar and non-light text, matching the state
        // that scrolling back to the top restores.
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        shopCart = (ImageView) findViewById(R.id.shopCart);
        // 轮播图
        banner_rzsp = findViewById(R.id.banner_rzsp);
        scrollView = findViewById(R.id.scrollView);
        // 滚动时切换状态栏颜色
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //向上滑动执行
                if (scrollY > oldScrollY){
                    statusBar.setColor(R.color.white);
                    statusBar.setTextColor(false);
                }
                // Only the colour is reset here; the text colour stays as the last branch set it.
                if (scrollY == 0){
                    statusBar.setColor(R.color.transparent);
                }

            }
        });
        // 跳转至 购物车
        shopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InRecyclerViewActivity.this, ShoppingActivity.class);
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
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);//刷新
        //设置 Header 为 经典 样式
        refreshlayout.setRefreshHeader(new ClassicsHeader(this));
        // The list is cleared and the grid notified before reloading because initData appends;
        // without the clear every refresh would duplicate the items already shown.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                datas.clear();
                gridAdapter.notifyDataSetChanged();
                initData();
            }
        });
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager girdlayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);//布局管理器
        view.setLayoutManager(girdlayoutManager);
        gridAdapter = new InRecyclerGridAdapter(this, datas);
        gridAdapter.setCallBack(new RecyclerGridAdapter.CallBack() {
            @Override
            public void call(GoodsPageVO data) {
                // Grid item taps send the product id to the detail page as a String.
                JumpGoodDetailsActivity(data.getProductId().toString());
            }

            @Override
            public void shop(GoodsPageVO vo) {
                // A missing item or shop id makes the shop tap do nothing.
                if (vo == null || vo.getShopId() == null) {
                    return;
                }
                Intent intent = new Intent(InRecyclerViewActivity.this, ShopStoreActivity.class);
                // shopId is converted to a String extra, and the shop name goes along with it.
                intent.putExtra("shopId", String.valueOf(vo.getShopId()));
                intent.putExtra("shopName", vo.getShopName());
                startActivity(intent);
            }
        });
        //设置适配器
        view.setAdapter(gridAdapter);
        // Adds the fixed 10 px spacing from GridItemDecoration around every cell.
        view.addItemDecoration(new GridItemDecoration());

        // Products and banners load through separate callbacks, so either one can finish first.
        initData();
        // 获取Banner数据
        Banner();
        BannerList.clear();
    }

    /**
     * Fetches banner entries and appends them to BannerList. The data may arrive as a JSON array
     * of banners, or as an object whose bannerVos holds them; both shapes are handled. The
     * carousel is then built on the UI thread.
     */
    private void Banner(){
        // 企业商城banner
        GoodsApi.EnterBanner(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if (result.getData() != null){
                    if (result.getCode() == 200){
                        if (result.getData() != null){
                            Log.d("商城banner==========", JSON.toJSONString(result.getData()));
                            if (result.getData() instanceof List<?>){
                                // The untyped data is serialized back to JSON text and parsed
                                // again so that it becomes typed BannerVo objects.
                                List<BannerVo> list = JSON.parseArray(JSON.toJSONString(result.getData()),BannerVo.class);
                                for (BannerVo vo : list){
                                    BannerList.add(vo);
                                }
                            }
                            // For the object shape the banners are read from the ShopBannerVO
                            // wrapper rather than from the top level.
                            if (result.getData() instanceof JSONObject){
                                ShopBannerVO shopBannerVO = JSON.parseObject(JSON.toJSONString(result.getData()),ShopBannerVO.class);

                                for (BannerVo vo :shopBannerVO.getBannerVos()){
                                    BannerList.add(vo);
                                }
                            }
                        }
                    }
                }

                // This runs even when the code is not 200 or the data is null, so the carousel is
                // then built from whatever BannerList already holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });
            }

            // A failed request leaves the carousel without an adapter.
            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * Binds BannerList to the carousel, loads each image with Glide, routes taps by urlType, then
     * starts auto-looping with a circle indicator.
     */
    private void initBanner() {
        //设置banner 样式
        banner_rzsp.setAdapter(new BannerImageAdapter<BannerVo>(BannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerVo data, int position, int size) {
                Glide.with(holder.imageView.getContext())
                        .load(data.getImageUrl())
                        .into(holder.imageView);
            }
        });
        banner_rzsp.setOnBannerListener(new OnBannerListener<BannerVo>() {
            @Override
            public void OnBannerClick(BannerVo data, int position) {
                String urls;
                // urlType picks the target: 1 opens a titled web page, 2 a home sub-page, 3 a
                // product, 4 a shop, 5 an app web view. Any other value does nothing.
                switch (Integer.valueOf(data.getUrlType())){
                    case 1:
                        // A jumpUrl starting with "consult" is appended straight to Url.url_api;
                        // any other value becomes the query of StaticHtmlView. Example: "id=5"
                        // gives url_api + "StaticHtmlView?id=5".
                        if (data.getJumpUrl().startsWith("consult")){
                            urls = Url.url_api + data.getJumpUrl();
                        }else {
                            String url = Url.url_api+"StaticHtmlView?";
                            urls = url + data.getJumpUrl();
                        }
                        Intent intent = new Intent(InRecyclerViewActivity.this, RubikscubeWebViewActivity.class);
                        intent.putExtra("Title",data.getBannerName());
                        intent.putExtra("url",urls);
                        startActivity(intent);
                        break;
                    case 2://跳转首页二级页面
                        Intent intent1 = new Intent(InRecyclerViewActivity.this, HomeSecondPageActivity.class);
                        // For type 2, jumpUrl is passed as the container id.
                        intent1.putExtra("appHomeContainerId",data.getJumpUrl());
                        startActivity(intent1);
                        break;
                    case 3://跳转商品详情
                        Intent intent2 = new Intent(InRecyclerViewActivity.this, GoodDetailsActivity.class);
                        intent2.putExtra("productId",data.getJumpUrl());
                        startActivity(intent2);
                        break;
                    case 4://跳转企业商城
                        // For type 4 only shopId is sent, unlike the grid's shop tap, which also
                        // sends shopName.
                        Intent intent3 = new Intent(InRecyclerViewActivity.this, ShopStoreActivity.class);
                        intent3.putExtra("shopId",data.getJumpUrl());
                        startActivity(intent3);
                        break;
                    // Builds the URL the same way as type 1, but opens AppWebViewActivity under
                    // the "AppUrl" key and sends no title.
                    case 5:
                        if (data.getJumpUrl().startsWith("consult")){
                            urls = Url.url_api + data.getJumpUrl();
                        }else {
                            String urlss = Url.url_api+"StaticHtmlView?";
                            urls = urlss + data.getJumpUrl();
                        }
                        Intent intent4 = new Intent(InRecyclerViewActivity.this, AppWebViewActivity.class);
                        intent4.putExtra("AppUrl",urls);
                        startActivity(intent4);
                        break;
                }
            }
        });
        banner_rzsp.isAutoLoop(true);
        banner_rzsp.setIndicator(new CircleIndicator(this));
        banner_rzsp.start();
    }

    /**
     * Puts 10 px on every side of each cell. Neighbouring cells therefore sit 20 px apart, while
     * the outer edges get 10 px.
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(10, 10, 10, 10);
        }
    }

    private void JumpGoodDetailsActivity(String productId) {
        // 跳转至 详情
        Intent intent = new Intent(this, GoodDetailsActivity.class);
        intent.putExtra("productId", productId);
        // 开启 Activity
        startActivity(intent);
    }


    /**
     * Loads the product page and appends its records to datas. The grid is notified and the
     * refresh is finished 1000 ms later even on a non-200 code, so the spinner never hangs.
     */
    private void initData() {
        // 接口directlyInto
        GoodsApi.DirectlyInto(2, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                Log.d("===", "onSuccessful: " + JSON.toJSONString(result));
                if (result.getCode() == 200) {
                    // The data is turned into text, parsed as a JSON object, and its "records"
                    // array becomes a list of GoodsPageVO.
                    String recordsJson = JSON.parseObject(result.getData().toString()).getString("records");
                    List<GoodsPageVO> list = JSON.parseArray(recordsJson, GoodsPageVO.class);
                    Log.d("============", "onSuccessful: " + list.toString());
                    Log.d("========", "onSuccessful: " + list.size());
                    datas.addAll(list);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gridAdapter.notifyDataSetChanged();
                        // 刷新
                        refreshlayout.finishRefresh(1000);
                    }
                });

            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(InRecyclerViewActivity.this, msg, Toast.LENGTH_LONG).show();
                // Passing false ends the refresh as failed.
                refreshlayout.finishRefresh(false);
            }
        });
    }

}
