/*
 * Shows one shop's page. It reads shopId, name and detail from the launching intent, then starts a
 * shop-data request and a banner request and fills the views from their callbacks. _fetchData
 * parses the shop JSON into product and label lists, builds the label flow layout and product
 * list, and wires the subscribe button, whose state lives in collectionFlag. Label taps reload the
 * product list either from mContentList or from a per-label request. Banner() collects entries
 * into BannerList1 and then runs initBanner, whose click handler routes by urlType to web,
 * activity, product or shop screens. productType comes from the shop response and drives every
 * list render and the search and see-more intents.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.adapter.ShopContentAdapter;
import com.talvinex.zaishengyunserver.adapter.ShopLabelAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.ToSubscribeApi;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopMy.ConsultingBusinessActivity;
import com.talvinex.zaishengyunserver.app.shopMy.TheStoreActivity;
import com.talvinex.zaishengyunserver.dialog.ShopDialog;
import com.talvinex.zaishengyunserver.entity.ShopHotContentBean;
import com.talvinex.zaishengyunserver.entity.ShoppingSearchResultBean;
import com.talvinex.zaishengyunserver.entity.StoreShopDTO;
import com.talvinex.zaishengyunserver.html.HtmlImageLoader;
import com.talvinex.zaishengyunserver.html.HtmlText;
import com.talvinex.zaishengyunserver.html.OnTagClickListener;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.vo.HardcoverShopsVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopBannerVO;
import com.talvinex.zaishengyunserver.vo.TheSVo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shop page screen; its views are bound in onCreate and most content is filled by asynchronous
 * callbacks.
 */
public class ShopStoreActivity extends BaseActivity {

    private RecyclerView mLabel, mContent;
    private TagFlowLayout tagFlow;
    private ImageView btVector;
    /**
     * Whether the tag flow is expanded; starts collapsed and is flipped by each btVector tap.
     */
    private boolean isVector = false;
    private ShopContentAdapter mContentAdapter;
    private ShopLabelAdapter mLabelAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TagAdapter<String> mAdapter;
    private TextView text1;
    private TextView text2;
    private Button shopCart;
    private Button btu_shop;
    private Button butn_zxsj;
    private RelativeLayout RealShoptore;
    /**
     * Full product list from the shop response, reused whenever the all-products label is tapped.
     */
    List<TheSVo.DataBean.ProductSpuListBean> mContentList;
    /**
     * Labels from the response; renderFlowLayout puts a synthetic all-products entry at index 0,
     * so tag positions match indexes in this list.
     */
    List<TheSVo.DataBean.AppShopLabelListBean> mLabelList;
    List<TheSVo.DataBean> mData;
    /**
     * Subscription state: 0 means not subscribed, 1 means subscribed. Any other value leaves the
     * subscribe button as laid out, and its taps do nothing.
     */
    int collectionFlag;
    List<ShoppingSearchResultBean.DataBean.RowsBean.TblDataShopListBean> list;
    private StatusBar statusBar;
    private LinearLayout linear_image;
    private ImageView Shop_Sok;
    private Button btu_shoc;
    private String subscribeType;
    private Banner ShopBanner;
    private ImageView storde_image;
    /**
     * Parsed from the string extra in onCreate, with 0 when the extra is absent. Read by the
     * search, see-more, consult and subscribe actions and by both requests.
     */
    private Integer shopId;

    //适配banner
    private List<HardcoverShopsVO> BannerList1 = new ArrayList<>();

    //请求店铺接口指定的限制条数
    int PageSize = 10;
    /**
     * First page, sent together with PageSize in the StoreShop request.
     */
    int PageIndex = 1;
    /**
     * Layout mode taken from the shop response: 0 gives a vertical list and 1 a two-column
     * staggered grid. It stays 0 until the response arrives, so search or see-more tapped earlier
     * pass 0.
     */
    int productType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar = new StatusBar(this);
        //修改状态栏颜色
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        mRichText = findViewById(R.id.tv_rich);
        tv_shopName = findViewById(R.id.tv_shopName);
        butn_zxsj = findViewById(R.id.butn_zxsj);
        tagFlow = findViewById(R.id.tagFlow);
        btVector = findViewById(R.id.btVector);
        storde_image=findViewById(R.id.store_image);
        ShopBanner=findViewById(R.id.shop_banner);
        btu_shop = findViewById(R.id.btu_shop);
        shopCart = findViewById(R.id.shopCart);
        shop_text = findViewById(R.id.shop_text);
        Shop_Sok = findViewById(R.id.Shop_Sok);
        linear_image = findViewById(R.id.linear_image);
        RealShoptore = findViewById(R.id.real_shoptore);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        // Gives the pull-to-refresh container its classic header and footer views.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mContent = findViewById(R.id.rv_shop_content);
        btu_shoc = findViewById(R.id.btu_shoc);
        //底部的scrollView
        scrollView = findViewById(R.id.scrollView);
        // Any downward scroll (scrollY growing) turns the status bar white, and only reaching the
        // top restores transparency. For example, 0→50 turns it white, 50→20 keeps it white, and
        // 20→0 makes it transparent.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动时修改状态栏颜色
                if (scrollY > oldScrollY) {
                    statusBar.setColor(R.color.white);
                    statusBar.setTextColor(false);
                }
                if (scrollY == 0) {
                    statusBar.setColor(R.color.transparent);
                }
            }
        });

        //原生返回按钮
        RealShoptore.setOnClickListener(new View.OnClickListener() {//创建监听
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //    跳转店铺搜索框
        Shop_Sok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current productType is passed along with shopId so the search screen can use
                // the same item layout.
                Intent intent = new Intent(ShopStoreActivity.this, TheStoreActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("productType",productType);
                System.out.println("店铺搜索框--------shopID=====" + shopId);
                startActivity(intent);
            }
        });

        shop_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap with the text shown at that moment, and the
                // same instance is reused on later taps.
                if (shopDialog == null) {
                    shopDialog = new ShopDialog(ShopStoreActivity.this, shop_text.getText().toString());
                }
                shopDialog.show();
            }
        });

        shopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopStoreActivity.this, ShoppingActivity.class);
                startActivity(intent);
            }
        });

        btu_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给底部两个的button绑定点击事件
                Intent intent = new Intent(ShopStoreActivity.this, SeeMoreActivity.class);
                // Sends the same shopId and productType the search screen receives.
                intent.putExtra("shopId",shopId);
                intent.putExtra("productType",productType);
                startActivity(intent);
            }
        });

        butn_zxsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给底部两个的button绑定点击事件
                Intent intent = new Intent(ShopStoreActivity.this, ConsultingBusinessActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);

            }
        });

        productMainimage=getIntent().getStringExtra("productMainimage");

        // shopId arrives as a string extra. Banner case 4 launches this screen the same way.
        String shopIds = getIntent().getStringExtra("shopId");

        //获取首页传来的shopId
        if (shopIds != null) {
            // Integer.valueOf throws NumberFormatException for a non-numeric extra, so callers
            // must pass digits.
            shopId = Integer.valueOf(shopIds);
        } else {
            //默认shopId为0
            shopId = 0;
        }

        //获取首页或搜索的店铺名称传过来
        shopName = getIntent().getStringExtra("shopName");
        tv_shopName.setText(shopName);

        //获取传过来的店铺详情
        detail = getIntent().getStringExtra("detail");
        // Placeholder text; _fetchData overwrites it with the response's detail field.
        shop_text.setText(detail);

        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 结束当前 Activity，返回到上一个 Activity
            }
        });

        StoreShopDTO data=new StoreShopDTO();
        data.setPageIndex(1);
        data.setPageSize(10);
        data.setShopId(shopId);

        // flag true makes the first response render the rich-text shop description.
        _fetchData(shopId,true);
        // The banner request runs independently of the shop request, and their callbacks update
        // different views.
        Banner();
        BannerList1.clear();
        // Needed so links inside the rich text receive taps and reach onLinkClick.
        mRichText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //查询店铺接口
    private void _fetchData(int shopId,boolean flag) {
        // Only code 200 is handled. Other codes leave the screen with the intent-supplied values,
        // and any parse or view error inside the try is only logged.
        GoodsApi.StoreShop(PageSize,PageIndex,shopId, new MyCallBack() {//这里在回调里处理网络请求的结果
            @Override
            public void onSuccessful(Result result) {
                if (result.getCode() == 200) {
                    try {
                        // Serialising getData and parsing it again yields a fastjson JSONObject,
                        // whatever concrete type the data field has.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(result.getData()));
                        String name=jsonObject.getString("shopName");
                        String image=jsonObject.getString("shopImage");
                        String detail=jsonObject.getString("shopContent");
                        String detail1=jsonObject.getString("detail");
                        String store=jsonObject.getString("shopBackground");
                        String intensity=jsonObject.getString("shopScore");
                        System.out.println("订阅状态========="+ collectionFlag);

                        // getIntValue returns 0 for a missing key, so an absent shopCollection is
                        // treated as not subscribed.
                        collectionFlag=jsonObject.getIntValue("shopCollection");
                        tv_shopName.setText(name);

                        //detail为空则隐藏textview
                        if (detail1==null){
                            text2.setVisibility(View.GONE);
                        }
                        shop_text.setText(detail1);
                        // A missing productType also reads as 0, giving the vertical list layout.
                        productType=jsonObject.getIntValue("productType");
                        // shopContent is HTML. The flag lets later calls skip rebuilding the rich
                        // text.
                        if (flag)
                            setupRichText(detail);
                    // fastjson's parseArray returns null when the key is missing, which the null
                    // checks below rely on.
                    mContentList=JSON.parseArray(jsonObject.getString("productSpuList"),
                            TheSVo.DataBean.ProductSpuListBean.class);
                    mLabelList =JSON.parseArray(jsonObject.getString("appShopLabelList"),
                            TheSVo.DataBean.AppShopLabelListBean.class);

                        //将内容隐藏
                    if (mContentList==null){
                        btu_shop.setVisibility(View.GONE);
                        text1.setVisibility(View.GONE);
                    }


                    if (!(mContentList == mContentList) && !(mContentList.size() > 0)) {//判断数据是否为空
                        mContent.setVisibility(View.GONE);
                    } else {
                        try {

                            // The flow layout is shown only when labels exist; renderFlowLayout
                            // adds the all-products entry to the list.
                            if (mLabelList != null && mLabelList.size()>0) {
                                tagFlow.setVisibility(View.VISIBLE);
                                renderFlowLayout();
                            } else {
                                tagFlow.setVisibility(View.GONE);
                            }

                            if (mContentList != null && mContentList.size() > 0) {
                                // firstLoad true adds the list spacing decoration exactly once.
                                renderContentRecycler(mContentList, productType, true);
                            }

                            // The same four-item threshold renderContentRecycler applies.
                            if (mContentList!=null&&mContentList.size()>=4){
                                btu_shop.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                        //展示商家图片
                        if (store!=null&&!store.equals("")) {
                            Glide.with(ShopStoreActivity.this)
                                    .load(store)
                                    .into(storde_image);

                            Shop_Sok.setImageDrawable(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.shop_sosk3));
                            fanhui.setImageDrawable(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.icon_white2));

                        }

                        //店铺是否订阅
                        if (collectionFlag == 0) {
                            btu_shoc.setText("订阅");
                            btu_shoc.setBackground(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.bg_shoc));
                        } else if (collectionFlag == 1) {
                            btu_shoc.setText("已订阅");
                            btu_shoc.setBackground(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.bg_shoc2));
                        }

                        //店铺订阅
                        btu_shoc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (collectionFlag == 0) {
                                    // Qualified to the field because _fetchData's parameter has
                                    // the same name; both hold the same id here.
                                    ToSubscribeApi.AddToSubscribe(ShopStoreActivity.this.shopId, new ToSubscribeApi.GoodCallback() {
                                        @Override
                                        public void onSuccessful(String returnedValue) {
                                            Toast.makeText(ShopStoreActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
                                            btu_shoc.setText("已订阅");
                                            // The flag changes only after the server confirms, so
                                            // the next tap sends a cancel.
                                            collectionFlag = 1;
                                            btu_shoc.setBackground(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.bg_shoc2));

                                        }

                                        @Override
                                        public void onFailure(String returnedValue) {

                                        }
                                    });
                                } else if (collectionFlag == 1) {
                                    ToSubscribeApi.CancelToSubscribe(ShopStoreActivity.this.shopId, new ToSubscribeApi.GoodCallback() {
                                        @Override
                                        public void onSuccessful(String returnedValue) {
                                            Toast.makeText(ShopStoreActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
                                            btu_shoc.setText("+订阅");
                                            // Back to 0 so the next tap subscribes again.
                                            collectionFlag = 0;
                                            btu_shoc.setBackground(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.bg_shoc));

                                        }

                                        @Override
                                        public void onFailure(String returnedValue) {

                                        }
                                    });
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String returnedValue) {
                System.out.println("店铺数据onFailure");
            }
        });
    }

    //店铺banner
    private void Banner(){

        // The banner payload may be either a JSON array or an object holding hardcoverShopsVOS.
        // Both forms append to BannerList1.
        GoodsApi.StoreBanner(shopId, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // Entries are added only for code 200 with non-null data; the UI-thread post below
                // still runs in every other success case.
                if (result.getData() != null && result.getCode() == 200) {
                    System.out.println("id获取店铺banner" + result.getCode());
                    if (result.getData() != null) {

                        Log.d("店铺banner==========", JSON.toJSONString(result.getData()));

                        if (result.getData() instanceof List){
                            List<HardcoverShopsVO> list1 = JSON.parseArray(JSON.toJSONString(result.getData()), HardcoverShopsVO.class);
                            // An empty array hides the banner and returns before initBanner, so no
                            // adapter is set.
                            if (list1 != null && list1.size() <= 0) {
                                ShopBanner.setVisibility(View.GONE);
                                return;
                            }
                            for (HardcoverShopsVO dataBean : list1) {
                                BannerList1.add(dataBean);
                            }
                        }



                        if (result.getData() instanceof JSONObject) {
                            ShopBannerVO shopBannerVO = JSON.parseObject(JSON.toJSONString(result.getData()), ShopBannerVO.class);
                            for (HardcoverShopsVO hardcoverShopsVO : shopBannerVO.getHardcoverShopsVOS()) {
                                BannerList1.add(hardcoverShopsVO);
                            }
                        }
                    }
                }

                // initBanner touches views, so it is posted to the UI thread. It runs with
                // whatever BannerList1 holds, including an empty list after a non-200 code.
                ShopStoreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });
            }
            @Override
            public void onFailure(String returnedValue) {

            }
        });


    }
    //加载banner轮播图
    private void initBanner() {
        // The adapter holds BannerList1 itself, and each item is bound from its imageUrl.
        ShopBanner.setAdapter(new BannerImageAdapter<HardcoverShopsVO>(BannerList1) {//data是网络请求成功后传过来的数据

                                  @Override

                                  public void onBindView(BannerImageHolder holder, HardcoverShopsVO data, int position, int size) {

                                      // Banners whose shopId equals 25 are loaded through a raw
                                      // URL stream on a background thread, while all others go
                                      // through Glide as bitmaps. A malformed URL throws here and
                                      // is only logged, leaving the slot blank.
                                      if (data.getShopId()==25){
                                          try {
                                              //使用Java的网络连接类型URL类来获取图片资源
                                              URL url = new URL(data.getImageUrl());
                                              //调用下面自己写某种图片格式的代码
                                              requestImg(url, holder.imageView);
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                      }else {


                                          //图片加载
                                          Glide.with(holder.imageView.getContext())
                                                  .asBitmap()
                                                  .load(data.getImageUrl())
                                                  .into(holder.imageView);

                                          System.out.println("店铺banner"+data.getImageUrl());
                                      }

                                  }

                              }
        );

        ShopBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                //数字跳转
                HardcoverShopsVO dataBean = (HardcoverShopsVO) data;
                // urlType is a string parsed to an int; a null or non-numeric value throws. Types
                // other than 1 to 5 do nothing.
                Integer view_type = Integer.valueOf(dataBean.getUrlType());
                switch (view_type) {//类型切换
                    case 1: {
                        //web

                        String target = dataBean.getJumpUrl();

                        // Jump values not starting with "consult" are treated as a query string
                        // for the static page. For example, "id=7" becomes Url.url_api +
                        // "StaticHtmlView?id=7", while "consult/x" becomes Url.url_api +
                        // "consult/x".
                        if (!target.startsWith("consult")) {
                            target = Url.url_api + "StaticHtmlView?" + target;
                        }else target = Url.url_api +target;

                        Intent intent = new Intent(ShopStoreActivity.this,RubikscubeWebViewActivity.class);

                        intent.putExtra("Title",dataBean.getShopBannerName());
                        intent.putExtra("url",target);
                        startActivity(intent);

                        break;
                    }
                    case 2: {
                        //活动
                        String ActivityId = dataBean.getJumpUrl();
                        Intent intent = new Intent(ShopStoreActivity.this, HomeSecondPageActivity.class);
                        // For activity banners the jump value is the home container id.
                        intent.putExtra("appHomeContainerId", ActivityId);
                        startActivity(intent);
                        break;

                    }
                    case 3: {
                        //跳转商品详情
                        String productId=dataBean.getJumpUrl();
                        Intent intent = new Intent(ShopStoreActivity.this, GoodDetailsActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                        break;
                    }

                    case 4: {
                        //跳转店铺界面
                        String shopId=dataBean.getJumpUrl();
                        // Opens another instance of this screen; the string extra matches what
                        // onCreate parses.
                        Intent intent = new Intent(ShopStoreActivity.this, ShopStoreActivity.class);
                        intent.putExtra("shopId", shopId);
                        startActivity(intent);
                        break;
                    }

                    // Builds the URL the same way as type 1 but opens AppWebViewActivity under the
                    // AppUrl key, with no title.
                    case 5:{
                        String target = dataBean.getJumpUrl();
                        if (!target.startsWith("consult")) {
                            target = Url.url_api + "StaticHtmlView?" + target;
                        }else target = Url.url_api +target;
                        Intent intent = new Intent(ShopStoreActivity.this, AppWebViewActivity.class);
                        intent.putExtra("AppUrl",target);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });


        // A round-rect outline of radius 10 px, combined with setClipToOutline, clips the banner's
        // corners.
        ShopBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
            }
        });

        ShopBanner.setClipToOutline(true);//裁切
        ShopBanner.isAutoLoop(true);//自动开启轮播

        //设置指示器
        ShopBanner.setIndicator(new CircleIndicator(this));//显示指示器
        ShopBanner.setBannerRound(1f);//圆角设置
        // Starts looping only after the adapter, outline and indicator are set.
        ShopBanner.start();
    }

    /**
     * Network reads are not allowed on Android's main thread, so the stream is read on a new
     * thread each call. try-with-resources closes the stream; an IOException is logged and leaves
     * the image unchanged.
     */
    private void requestImg(URL imgUrl, ImageView imageView) {

        //像这种查询图片或者加载图片的操作都是需要请求网络的，请求网络属于耗时操作，应该要开启一个子线程来执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = imgUrl.openStream()) {//打开URL链接的输入流
                    // decodeStream returns null for undecodable data, and the null bitmap is then
                    // set, clearing the view.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);//解析输入流进为Bitmap
                    //图片显示在界面上的方法
                    showImg(bitmap, imageView);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The bitmap comes from a worker thread, and views may only be changed on the UI thread.
     */
    private void showImg(Bitmap bitmap, ImageView imageView) {
        //在ui线程显示图片
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    //跳转商品详情逻辑
    private void JumpGoodDetailsActivity(String productId) {
        Intent intent = new Intent(ShopStoreActivity.this, GoodDetailsActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /**
     * Screen width minus the rich text's horizontal padding. For example, 1080 − 30 − 30 = 1020
     * px, used as the widest image the HTML may show.
     */
    private int getTextWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels - mRichText.getPaddingLeft() - mRichText.getPaddingRight();
    }

    /**
     * mRichText shows the HTML description, tv_shopName the shop name, and shop_text the detail
     * text that also seeds the dialog.
     */
    private TextView mRichText, tv_shopName,shop_text;
    private NestedScrollView scrollView;

    private String shopName, detail,productMainimage;
    /**
     * Created lazily by the first tap on shop_text.
     */
    private ShopDialog shopDialog;
    private RatingBar ratingBar;
    private ImageView fanhui;

    /**
     * Renders HTML into mRichText. Images load through Glide as bitmaps, scaled to fit
     * getTextWidth, with a loading drawable used as both default and error image. Image taps are
     * ignored, and link taps open an ACTION_VIEW intent whose failures, such as no handling app,
     * are only logged.
     */
    private void setupRichText(String html) {
        Log.d("linp1", "setupRichText var=" + html);
        HtmlText.from(html)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(@NonNull String url, @NonNull final Callback callback) {
                        Log.d("linp1", "url=" + url);
                        // The callback is invoked only when the bitmap is ready.
                        Glide.with(ShopStoreActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                callback.onLoadComplete(resource);
                            }
                        });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(ShopStoreActivity.this, com.g.gysdk.R.drawable.loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(ShopStoreActivity.this, com.g.gysdk.R.drawable.loading);
                    }

                    @Override
                    public int getMaxWidth() {
                        return getTextWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        return true;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageUrls, int position) {

                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .into(mRichText);
    }

    /**
     * Builds a horizontal label list with an all-products entry (id −1) at index 0. It inserts
     * that entry itself, so running it and renderFlowLayout on the same list would add two. Taps
     * keep exactly one label selected and reload the product list.
     */
    private void renderLabelRecycler() {
        TheSVo.DataBean.AppShopLabelListBean dataBean = new TheSVo.DataBean.AppShopLabelListBean();
        dataBean.setLabelName("全部商品");
        dataBean.setAppShopLabelId(-1);
        dataBean.setSelected(true);
        mLabelList.add(0, dataBean);

        mLabelAdapter = new ShopLabelAdapter(this, R.layout.item_shop_label_layout, mLabelList);
        mLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLabel.addItemDecoration(new RecyclerDecoration(ScreenUtil.dp2px(this, 10), 0, 0, 0));
        mLabel.setAdapter(mLabelAdapter);
        mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                try {
                    TheSVo.DataBean.AppShopLabelListBean lvo = mLabelList.get(position);
                    // Clears every selection before marking the tapped label, so only one stays
                    // selected.
                    for (TheSVo.DataBean.AppShopLabelListBean l : mLabelList) {
                        l.setSelected(false);
                    }
                    lvo.setSelected(true);
                    adapter.notifyDataSetChanged();

                    if (lvo.getAppShopLabelId() == -1) {
                        //如果是全部商品，直接获取所有商品
                        renderContentRecycler(mContentList, productType,false);
                    } else {
                        GoodsApi._fetchHotContent(lvo.getAppShopLabelId(), new GoodsApi.HotShopCallback() {
                            @Override
                            public void onSuccessful(String returnedValue) {
                                // A parse failure or empty result renders an empty list, which
                                // also hides the see-more button. onFailure keeps the previous
                                // products.
                                ShopHotContentBean data = GsonUtils.fromJson(returnedValue, ShopHotContentBean.class);
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    renderContentRecycler(data.getData(), productType,false);
                                } else {
                                    List<TheSVo.DataBean.ProductSpuListBean> spuContentLabelList = new ArrayList<>();
                                    renderContentRecycler(spuContentLabelList,productType,false);
                                }
                            }

                            @Override
                            public void onFailure(String returnedValue) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //展示所有内容
    private void renderContentRecycler(List<TheSVo.DataBean.ProductSpuListBean> contentList, int productType,boolean firstLoad) {

        // Four or more items show the see-more button. For example, 3 items hide it and 4 show it.
        if (contentList != null && contentList.size() >=4) {
            btu_shop.setVisibility(View.VISIBLE);
        }else
            btu_shop.setVisibility(View.GONE);


        // Each call builds a new adapter and layout manager. productType values other than 0 and 1
        // leave the previous adapter in place.
        switch (productType) {
            case 0:
                mContentAdapter = new ShopContentAdapter(this, contentList,productType);
                mContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                //第一次加载增加分隔符
                if (firstLoad) {
                    mContent.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 10), 0, 0));
                }
                mContent.setAdapter(mContentAdapter);
                break;
            case 1:
                mContentAdapter = new ShopContentAdapter(this, contentList,productType);
                mContent.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                //第一次加载增加分隔符
                if (firstLoad) {
                    // Grid spacing with a smaller vertical gap and an extra offset for the
                    // two-column layout.
                    mContent.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(this, 5), ScreenUtil.dp2px(this, 10), 0));
                }
                mContent.setAdapter(mContentAdapter);
                break;
        }

    }

    //初始化标签打开流式布局
    private void renderFlowLayout() {

        // Synthetic all-products entry, id −1, inserted at index 0; tag taps map positions
        // straight into mLabelList.
        TheSVo.DataBean.AppShopLabelListBean dataBean = new TheSVo.DataBean.AppShopLabelListBean();
        dataBean.setLabelName("全部商品");
        dataBean.setAppShopLabelId(-1);
        dataBean.setSelected(true);
        mLabelList.add(0, dataBean);

        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < mLabelList.size(); i++) {
            stringList.add(mLabelList.get(i).getLabelName());
        }

        // The count includes the all-products entry. For example, 12 labels plus it make 13, which
        // shows the expand arrow.
        if (mLabelList.size() > 12) {
            btVector.setVisibility(View.VISIBLE);
        } else {
            btVector.setVisibility(View.GONE);
        }

        mAdapter = new TagAdapter<String>(stringList) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {

                TextView tv = (TextView) LayoutInflater.from(ShopStoreActivity.this).inflate(R.layout.layout_tv, tagFlow, false);
                tv.setText(o);
                return tv;
            }
        };

        tagFlow.setAdapter(mAdapter);
        // Marks the all-products tag as selected initially, matching the full list rendered by
        // _fetchData.
        mAdapter.setSelectedList(0);


        tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Id −1 restores the cached full list; any other id requests that label's
                // products.
                if (mLabelList.get(position).getAppShopLabelId() == -1) {
                    //如果是全部商品，直接获取所有商品
                    renderContentRecycler(mContentList, productType, false);
                } else {
                    GoodsApi._fetchHotContent(mLabelList.get(position).getAppShopLabelId(), new GoodsApi.HotShopCallback() {
                        @Override
                        public void onSuccessful(String returnedValue) {
                            ShopHotContentBean data = GsonUtils.fromJson(returnedValue, ShopHotContentBean.class);
                            if (data != null && data.getData() != null && data.getData().size() > 0) {
                                renderContentRecycler(data.getData(), productType, false);
                            } else {
                                List<TheSVo.DataBean.ProductSpuListBean> spuContentLabelList = new ArrayList<>();
                                renderContentRecycler(spuContentLabelList, productType, false);
                            }
                        }

                        @Override
                        public void onFailure(String returnedValue) {
                        }
                    });
                }

                // Returning true consumes the tap.
                return true;
            }

        });


        // The same params object is mutated and reapplied on each toggle.
        ViewGroup.LayoutParams layoutParams = tagFlow.getLayoutParams();
        btVector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting collapsed, the first tap expands to wrap content and the next collapses
                // to 200 px, with the arrow icon swapped each time.
                if (!isVector) {
                    btVector.setImageDrawable(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.ic_vector_2));
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    tagFlow.setLayoutParams(layoutParams);
                } else {
                    btVector.setImageDrawable(ContextCompat.getDrawable(ShopStoreActivity.this, R.drawable.ic_vector_1));
                    //单位：像素（px）
                    layoutParams.height = 200;
                    tagFlow.setLayoutParams(layoutParams);
                }
                isVector = !isVector;
            }
        });


    }

    /**
     * Layout resource for this screen, supplied through the BaseActivity hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_store;
    }


    /**
     * Item decoration giving every item a 10 px offset on all four sides.
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(10, 10, 10, 10);
        }
    }
}
