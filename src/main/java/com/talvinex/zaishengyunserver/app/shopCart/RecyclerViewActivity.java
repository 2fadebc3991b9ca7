/*
 * Shows a product grid under an auto-playing banner and a horizontal category strip, loading goods
 * page by page from GoodsApi. onCreate wires the views and pull gestures, then starts three
 * requests: the first goods page, the category list and the banners. PageIndex, pos, proTypeId and
 * loadGeneration are shared state. Refresh, load-more and category taps change them and then call
 * initData (all goods, pos 0) or byTypeData (one category). Those answers append to datas and end
 * the pull indicators through initAdapter or loadFailed. Banner and product taps open other
 * screens, passing ids as intent extras.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.RecyclerGridAdapter;
import com.talvinex.zaishengyunserver.adapter.TypesAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.entity.GoodsPageDto;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.BannerVo;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopBannerVO;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivity extends BaseActivity {
    private RecyclerView recyclerView2,types;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list of the product grid, given to gridAdapter; refresh and category changes empty
     * it, and each accepted page answer is appended to it.
     */
    List<GoodsPageVO> datas = new ArrayList<>();
    /**
     * Banner entries filled by Banner() and handed to the carousel adapter in initBanner.
     */
    List<BannerVo> BannerList = new ArrayList<>();
    private RecyclerGridAdapter gridAdapter;
    private ImageView shopCart;
    private StatusBar statusBar;
    private Banner bannerQbu;
    private RelativeLayout fanhui;
    private JSONObject goodsdata;
    private NestedScrollView scrollView;
    /**
     * Selected category position reported by TypesAdapter; 0 is the prepended 全部 entry and routes
     * loads to initData, any other value routes them to byTypeData.
     */
    private int pos=0;
    /**
     * PageIndex starts at 1 and is reset to 1 on refresh or category change and incremented on
     * load-more, so with PageSize 10 the third request asks for items 21 to 30.
     */
    private int PageIndex=1,PageSize=10;
    /**
     * Category entries shown in the strip; index 0 is the synthetic all-goods entry built in
     * GoodsproductTypeAppList.
     */
    private List<JSONObject> typelist=new ArrayList<>();
    /**
     * Category id sent by byTypeData, taken from the tapped entry's proTypeId value.
     */
    private int proTypeId = 0;
    /**
     * Advanced on each category change; a page answer is appended only while it still matches.
     */
    private int loadGeneration = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        fanhui = findViewById(R.id.fanhui);
        shopCart = findViewById(R.id.shopCart);
        bannerQbu = findViewById(R.id.banner_qbu);
        scrollView = findViewById(R.id.scrollView);
        // Any downward scroll turns the status bar white, and only reaching the very top makes it
        // transparent again; scrolling up anywhere else leaves it white.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY > oldScrollY){
                    statusBar.setColor(R.color.white);
                    statusBar.setTextColor(false);
                }
                if(scrollY == 0){
                    statusBar.setColor(R.color.transparent);
                }
            }
        });
        shopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecyclerViewActivity.this, ShoppingActivity.class);
                startActivity(intent);
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView2 = findViewById(R.id.view);
        types = findViewById(R.id.types);
        refreshLayout =findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Refresh restarts from page 1 and empties the grid before the answer arrives, then
        // reloads whichever mode pos selects.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PageIndex=1;
                datas.clear();
                gridAdapter.notifyDataSetChanged();
                if(pos==0) {
                    initData();
                }else {
                    byTypeData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only advances the page number, so the next answer is appended behind
                // the rows already shown.
                PageIndex++;
                if(pos==0) {
                    initData();
                }else {
                    byTypeData();
                }
            }
        });
        // The gesture listeners above read gridAdapter only when a gesture fires, which happens
        // after this assignment.
        gridAdapter = new RecyclerGridAdapter(this, datas);
        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView2.setLayoutManager(gridLayoutManager);//设置布局管理器
        gridAdapter.setCallBack(new RecyclerGridAdapter.CallBack() {
            @Override
            public void call(GoodsPageVO goodsPageVO) {
                // toString is called on getProductId(), so every item passed here needs a product
                // id.
                JumpGoodDetailsActivity(goodsPageVO.getProductId().toString(),goodsPageVO.getProductStatus());
            }

            @Override
            public void shop(GoodsPageVO goodsPageVO) {
                // The store screen opens only when the item carries a shop id, which is sent as a
                // String extra together with the shop name.
                if(goodsPageVO!=null) {
                    if(goodsPageVO.getShopId()!=null) {
                        Intent intent = new Intent(RecyclerViewActivity.this, ShopStoreActivity.class);
                        intent.putExtra("shopId",String.valueOf(goodsPageVO.getShopId()));
                        intent.putExtra("shopName",goodsPageVO.getShopName());
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView2.setAdapter(gridAdapter);
        //添加recyclerView的间距
        recyclerView2.addItemDecoration(new GridItemDecoration());

        // First load uses PageIndex 1 and pos 0, so it asks for all goods.
        initData();
        GoodsproductTypeAppList();

        Banner();
        BannerList.clear();
    }


    private void Banner() {
        GoodsApi.AllBanner(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Banner data is accepted in two shapes: a plain array of BannerVo, or an object
                // whose banner list is read through ShopBannerVO.getBannerVos. Either shape is
                // serialized back to JSON text and parsed into the target type.
                if (result.getData() != null) {
                    if (result.getCode() == 200 && result.getData() != null) {
                        Log.d("商城banner==========", JSON.toJSONString(result.getData()));

                        //数组
                        if(result.getData() instanceof List) {
                            List<BannerVo> bannerList = JSON.parseArray(JSON.toJSONString(result.getData()), BannerVo.class);
                            for (BannerVo banner : bannerList) {
                                BannerList.add(banner);
                            }
                        }

                        //obj
                        if(result.getData() instanceof JSONObject) {
                            List<BannerVo> bannerList = JSON.parseObject(JSON.toJSONString(result.getData()),ShopBannerVO.class).getBannerVos();
                            for (BannerVo banner : bannerList) {
                                BannerList.add(banner);
                            }
                        }
                    }
                }
                // initBanner runs on the UI thread after every successful callback, including a
                // non-200 code or null data, in which case the carousel shows whatever BannerList
                // already holds; onFailure leaves the banner unset.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    private void initBanner() {
        // Each slide loads its image from the banner's image URL with Glide.
        bannerQbu.setAdapter(new BannerImageAdapter<BannerVo>(BannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerVo data, int position, int size) {

                Glide.with(holder.imageView.getContext())
                        .load(data.getImageUrl())
                        .into(holder.imageView);
            }
        });
        //各种点击跳转事件按照后台类型区分
        bannerQbu.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                BannerVo bannerVo = (BannerVo) data;
                // urlType selects the target: 1 and 5 open a web page, 2 a topic page, 3 a
                // product, 4 a store; any other value does nothing.
                switch (Integer.valueOf(bannerVo.getUrlType())) {
                    case 1:

                        // The jump target is resolved against Url.url_api: a value starting with
                        // consult is appended directly, anything else becomes the query of
                        // StaticHtmlView, so "a=1" turns into url_api + "StaticHtmlView?a=1".
                        String jumpUrl = bannerVo.getJumpUrl();

                        //客服特殊处理
                        if(jumpUrl.startsWith("consult")){
                            jumpUrl= Url.url_api+jumpUrl;
                        }else {
                            jumpUrl = Url.url_api+"StaticHtmlView?" + jumpUrl;
                        }

                        Intent goodDetailIntent = new Intent(RecyclerViewActivity.this, RubikscubeWebViewActivity.class);
                        goodDetailIntent.putExtra("Title", bannerVo.getBannerName());
                        goodDetailIntent.putExtra("url", jumpUrl);
                        startActivity(goodDetailIntent);
                        //webview
                        break;
                    case 2:
                        //专题拼团
                        Intent topIntent = new Intent(RecyclerViewActivity.this, HomeSecondPageActivity.class);
                        // For topic banners jumpUrl is passed on unchanged as the
                        // appHomeContainerId extra.
                        topIntent.putExtra("appHomeContainerId", bannerVo.getJumpUrl());
                        startActivity(topIntent);
                        break;
                    case 3:
                        //商品
                        Intent particularsIntent = new Intent(RecyclerViewActivity.this, GoodDetailsActivity.class);
                        // For product banners jumpUrl is sent as the productId extra, with no
                        // productStatus, unlike JumpGoodDetailsActivity.
                        particularsIntent.putExtra("productId", bannerVo.getJumpUrl());
                        startActivity(particularsIntent);


                        break;
                    case 4:

                        Intent storeIntent = new Intent(RecyclerViewActivity.this, ShopStoreActivity.class);
                        //getJumpUrl直接是店铺ID
                        storeIntent.putExtra("shopId", bannerVo.getJumpUrl());
                        startActivity(storeIntent);
                        break;
                    case 5:
                        //外部链接
                        String appUrl = bannerVo.getJumpUrl();

                        //全部使用内部web
                        String url = "";
                        // Builds the URL the same way as case 1, but opens it in
                        // AppWebViewActivity under the AppUrl key and without a title.
                        if(appUrl.startsWith("consult")){
                            url = Url.url_api+appUrl;
                        }else {
                            url = Url.url_api + "StaticHtmlView?" + appUrl;
                        }

                        Intent intent = new Intent(RecyclerViewActivity.this, AppWebViewActivity.class);
                        intent.putExtra("AppUrl", url);
                        startActivity(intent);
                        break;
                }
            }
        });
        //自动轮播
        bannerQbu.isAutoLoop(true);
        //指示器样式
        bannerQbu.setIndicator(new CircleIndicator(this));
        //开始轮播
        bannerQbu.start();
    }

    /**
     * Opens the product page with productId as a String extra and productStatus as an Integer
     * extra.
     */
    private void JumpGoodDetailsActivity(String productId,Integer productStatus) {
        Intent intent = new Intent(this, GoodDetailsActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("productStatus",productStatus);
        System.out.println("上架-------------------下架-------------"+productStatus);

        startActivity(intent);
    }

    /**
     * 加载全部商品
     */
    private void initData() {
        GoodsPageDto goodsPageDto = new GoodsPageDto();
        goodsPageDto.setPageIndex(PageIndex);
        goodsPageDto.setPageSize(PageSize);

        // The generation is captured when the request starts; if a category tap advances
        // loadGeneration before the answer arrives, this page is dropped.
        final int generation = loadGeneration;
        GoodsApi.GoodsPage(goodsPageDto,new MyCallBack(){

            @Override
            public void onSuccessful(Result result) {
                System.out.println("全部商品="+result.getData());
                // A non-200 code is handled the same way as a transport failure.
                if (result.getCode() == 200) {

                    // The data payload is serialized back to JSON text, and only its records array
                    // is parsed into GoodsPageVO items.
                    String jsonStr = JSON.toJSONString(result.getData());
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    String data = jsonObject.getString("records");
                    List<GoodsPageVO> allGoods = JSON.parseArray(data, GoodsPageVO.class);

                    Log.d("===", "onSuccessful: "+allGoods.size());

                    // Saves each item's cateId under "proTypeId". Every write replaces the
                    // previous one, so the last item's id remains, and an empty page saves
                    // nothing. The proTypeId field stays unchanged.
                    allGoods.forEach((t)->{
                        Integer cateId = t.getCateId();
                        SharedPreferencesUtils.saveString(RecyclerViewActivity.this,"proTypeId",cateId+"");
                    });

                    if (generation == loadGeneration) {
                        datas.addAll(allGoods);
                    }
                    // Runs even when a stale page was dropped, so the pull indicators still
                    // finish.
                    initAdapter();
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(String message) {
                loadFailed();
            }
        });
    }

    /**
     * 获取商品分类
     */
    private void GoodsproductTypeAppList() {
        GoodsApi.GoodsproductTypeAppList(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // A bad code or missing data leaves the category strip unbuilt, and onFailure
                // ignores errors too.
                if (result.getCode() != 200 || result.getData() == null) {
                    return;
                }
                JSONArray array = JSONArray.parseArray(result.getData().toString());
                typelist.clear();
                // Prepends an all-goods entry whose numeric fields are all -1 and whose name is
                // 全部, so it sits at index 0, the position that pos 0 stands for.
                JSONObject j= JSONObject.parseObject("{\"createBy\":-1,\"createTime\":-1,\"deleted\":-1,\"parentId\":-1,\"proTypeId\":-1,\"sort\":-1,\"typeName\":\"全部\",\"useStatus\":-1}");
                typelist.add(j);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    typelist.add(object);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each successful answer builds a new TypesAdapter and layout manager for
                        // the strip.
                        TypesAdapter typesAdapter = new TypesAdapter(typelist, new TypesAdapter.CallBack() {
                            @Override
                            public void call(JSONObject j, int flag, int pos1) {
                                System.out.println("666666666666"+j);
                                proTypeId = j.getInteger("proTypeId");

                                Log.e("TAG", "777777="+proTypeId);

                                // The order matters: the page and mode are reset and the
                                // generation advanced before the grid is cleared and the new first
                                // page is requested, so any page still pending for the old
                                // category is discarded when it arrives.
                                PageIndex=1;
                                pos = flag;
                                loadGeneration++;
                                datas.clear();
                                gridAdapter.notifyDataSetChanged();
                                if(pos==0){
                                    initData();
                                }else {
                                    byTypeData();
                                }
                            }
                        },RecyclerViewActivity.this);
                        // Lays the categories out in one horizontal row.
                        LinearLayoutManager l = new LinearLayoutManager(RecyclerViewActivity.this);
                        l.setOrientation(LinearLayoutManager.HORIZONTAL);
                        types.setAdapter(typesAdapter );
                        types.setLayoutManager(l);
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
    /**
     * Pages through one category: the same paging and generation check as initData, with proTypeId
     * sent as a String alongside the page request.
     */
    private void byTypeData(){
        GoodsPageDto goodsPageDto = new GoodsPageDto();
        goodsPageDto.setPageSize(PageSize);
        goodsPageDto.setPageIndex(PageIndex);
        System.out.println("调用商品分类接口:"+proTypeId);
        final int generation = loadGeneration;
        GoodsApi.getProductTypeByProductId(goodsPageDto,String.valueOf(proTypeId),new MyCallBack() {

            @Override
            public void onSuccessful(Result result) {
                System.out.println("商品分类下的商品===========: " + JSON.toJSONString(result));
                if (result.getCode() == 200) {

                    String jsonStr = JSON.toJSONString(result.getData());
                    JSONObject jsonObject = JSON.parseObject(jsonStr);
                    String data = jsonObject.getString("records");
                    List<GoodsPageVO> allGoods = JSON.parseArray(data, GoodsPageVO.class);

                    if (generation == loadGeneration) {
                        datas.addAll(allGoods);
                    }
                    initAdapter();
                } else {
                    loadFailed();
                }
            }
            @Override
            public void onFailure(String message) {
                loadFailed();
            }
        });
    }
    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Repaints the grid on the UI thread, then finishes both refresh and load-more after a
        // 1000 ms delay, whichever gesture started the load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gridAdapter.notifyDataSetChanged();

                // 当刷新完成时手动调用结束刷新
                refreshLayout.finishRefresh(1000);

                // 当加载完成时手动调用结束加载更多
                refreshLayout.finishLoadMore(1000);

            }
        });
    }

    private void loadFailed() {
        // Finishing with false marks both the refresh and the load-more as failed before the toast
        // is shown.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        Toast.makeText(RecyclerViewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加recyclerview间距
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every cell gets 10 px on each side, so neighbouring cells end up 20 px apart and the
            // outer edges 10 px from the list border.
            outRect.set(10, 10, 10, 10);//四边间隔相等
        }
    }


}
