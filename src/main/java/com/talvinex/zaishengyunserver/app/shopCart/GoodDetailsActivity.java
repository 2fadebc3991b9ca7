/*
 * Shows one product's detail page and lets the user add it to the cart or buy it now. The product
 * id, recommender code and status come from the launching intent, then a details request fills the
 * name, price, sales, freight, banner, detail images and evaluations. When those details arrive, a
 * specification request follows, plus one price request per spec value, to find the spec whose
 * price matches the list price and remember its sku id. Cart, buy and collect actions first check
 * a stored login flag; cart and buy may fetch specifications again and open a bottom dialog where
 * spec picks and quantity re-query price, stock and sku id. State passes between these network
 * callbacks and the dialog through the shared fields bean, mSkuBean, mSkuItemPriceBean,
 * mSkuSpecsValueIds and skuId.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.OkHttp.SpUtils;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.EvaluationParentAdapter;
import com.talvinex.zaishengyunserver.adapter.GoodDetailAdapter;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoration;
import com.talvinex.zaishengyunserver.adapter.SkuAdapter;
import com.talvinex.zaishengyunserver.api.CollectionApi;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.ShareApi;
import com.talvinex.zaishengyunserver.api.ShoppingCart;
import com.talvinex.zaishengyunserver.app.evaluation.EvaluationAllActivity;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;
import com.talvinex.zaishengyunserver.app.shopMy.ConsultingBusinessActivity;
import com.talvinex.zaishengyunserver.entity.AddShoppingCartDto;
import com.talvinex.zaishengyunserver.entity.ShareGoodsBean;
import com.talvinex.zaishengyunserver.entity.SkuBean;
import com.talvinex.zaishengyunserver.entity.SkuItemPriceBean;
import com.talvinex.zaishengyunserver.imageview.ImageViewer;
import com.talvinex.zaishengyunserver.imageview.PicassoImageLoader;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;
import com.talvinex.zaishengyunserver.util.LoginUtil;
import com.talvinex.zaishengyunserver.util.StatusBar;
import com.talvinex.zaishengyunserver.util.WXShareUtils;
import com.talvinex.zaishengyunserver.view.WXShareDialog;
import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhx.myrounded.RoundedButton;
import com.zhx.myrounded.RoundedImageView;
import com.zhx.myrounded.RoundedLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class GoodDetailsActivity extends BaseActivity implements SkuAdapter.OnGetChildrenSkuItemListener{
    private Banner banner;
    private ImageView goodCollect;
    private TextView goodName;
    private TextView goodPrice;
    private TextView goodSale;
    private TextView goodTitle;
    private RoundedLinearLayout goodSpecification;
    private TextView goodSpecificationInfo;
    private ImageView goods_image;
    private RoundedButton joinCollect;
    private RoundedButton instanlyBuy;
    private RelativeLayout close;
    private GoodsPageVO goodsPageVO;
    /**
     * Parsed details response; null until GoodsDetails succeeds, which is why the shop and service
     * click handlers return early while it is null.
     */
    private GooDetailsVo bean;
    private GoodDetailAdapter goodDetailAdapter;
    private List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> goodsPageVOS =new ArrayList<>();
    private List<String> images=new ArrayList<>();
    private TextView GoodsDpu;
    private TextView GoodsKf;
    private TextView GoodsSc;
    private TextView GoodsXqJs;
    /**
     * Product id as text from the intent extra "productId"; it is parsed with Integer.valueOf for
     * the specification request and for the cart and product ids in instanlyBuy, so it must hold
     * digits.
     */
    private String productId;
    /**
     * Read with getIntExtra, so it is -1 when the launching intent carries no "productStatus".
     */
    private Integer productStatus;
    /**
     * Read by openSkuDialog to choose which dialog button is visible; any value other than 1,
     * including the default 0, shows only the buy-now button.
     */
    private int buyType; //1:加入购物车;2:立即购买
    private RelativeLayout goods_SpXj;
    private RelativeLayout goods_SpZc;
    /**
     * 0 means not collected, anything else collected; it starts from the details response and
     * flips only when a collect or cancel request succeeds.
     */
    private int collectFlag;
    private RecyclerView GoodsCtu;
    private RoundedLinearLayout StoreInfo;
    /**
     * Reset to "2" on every press of the collect button and passed as the first argument of
     * CollectionApi.Cancel.
     */
    private String unCollectFlag;
    /**
     * Storage paths of the detail images, in adapter order, so a tapped position maps straight
     * into this list for the full-screen preview.
     */
    private List<String>listData;
    /**
     * Storage paths of the banner images, filled in initBanner and used by the banner click
     * preview.
     */
    private List<String>listData1;
    private List<String>listData2;

    private int goodPir; // 商品邮费0包邮,1快递
    /**
     * Stays -1 until the details response arrives; the value 5 greys out both dialog buttons and
     * makes their handlers return early.
     */
    private int goodsStatus = -1;//商品状态4在仓,5下架

    private StatusBar statusBar;
    private ImageView GoodShare;
    private TextView text_dpum;
    TextView mTextEvaluation;
    TextView mTextEvaluationNum;
    private RecyclerView mEvaluationRecycler;
    private RelativeLayout mEvaluationHeaderContainer;
    private NestedScrollView scrollView;
    private EvaluationParentAdapter mEvaluationAdapter;
    private int pageSize = 10;
    private int pageIndex = 1;

    /**
     * Forwarded unchanged to the order page under the extra "code" when the user buys now.
     */
    private String mRecommendCode;

    /**
     * Assigned each time the spec dialog opens and then written by queryPrice, so queryPrice must
     * only run after openSkuDialog has found these views.
     */
    TextView mDialogTextPrice;
    TextView mDialogTextStock;
    private TextView freightMoney;
    /**
     * The spec dialog opened most recently; joinCollect dismisses it on success when one exists.
     */
    private RoomDialog roomDialog;
    /**
     * Last parsed specification response; written by initSkus and again by ShowCollect, and read
     * by both bottom buttons to count the first group's values.
     */
    private SkuBean mSkuBean;
    /**
     * Latest price response; initSkus' per-spec requests and queryPrice both write it, so
     * whichever response lands last is what buy-now sees.
     */
    private SkuItemPriceBean mSkuItemPriceBean;
    private SkuAdapter adapter;
    /**
     * Selected spec value ids; the same list object is handed to SkuAdapter, filled by
     * selectedDefault, sent by queryPrice and cleared when the dialog closes or adds to the cart.
     */
    private List<Long> mSkuSpecsValueIds = new ArrayList<>();
    /**
     * Sku id as text, taken from a price response; it stays null until one arrives, and
     * instanlyBuy then leaves the item's sku unset.
     */
    private String skuId;
    private String sellType;
    private RelativeLayout mGoodsShare;
    /**
     * The detail price rendered through String.valueOf; initSkus compares each spec price against
     * this exact text.
     */
    private String tempPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_details;
    }

    @Override
    protected void onCreate(Bundle saved){
        super.onCreate(saved);
        //沉浸式状态栏
        statusBar=new StatusBar(this);
        // The bar starts transparent over the banner; the scroll listener below switches it to
        // white once the page moves down.
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        productId = getIntent().getStringExtra("productId");
        goodsPageVO = (GoodsPageVO)getIntent().getSerializableExtra("data");
        // getIntExtra yields -1 when the extra is missing.
        productStatus = getIntent().getIntExtra("productStatus",-1);
        //推荐人的mRecommendCode
        mRecommendCode = getIntent().getStringExtra("code");
        //商品情况判断状态:4在仓,5下架
        if(productStatus.equals("4")) {
            goods_SpZc.setVisibility(View.VISIBLE);
            goods_SpZc.setVisibility(View.GONE);
        }else if (productStatus.equals("5")){
            goods_SpXj.setVisibility(View.VISIBLE); //显示下架布局
        }else {
            // initView has to run before initGoods, because the details callback writes into views
            // that initView looks up.
            initView();
            initGoods(productId);
        }
    }
    private void initView() {
        text_dpum = (TextView) findViewById(R.id.text_dpum);
        close = (RelativeLayout) findViewById(R.id.close);
        goodCollect = (ImageView) findViewById(R.id.good_collect);
        banner = (Banner) findViewById(R.id.banner);
        goodName = (TextView) findViewById(R.id.good_name);
        goodPrice =(TextView) findViewById(R.id.good_price);
        goodSale = (TextView) findViewById(R.id.good_sale);
        goodTitle = (TextView) findViewById(R.id.good_title);
        goodSpecification = (RoundedLinearLayout) findViewById(R.id.good_specification);
        goods_image = (ImageView) findViewById(R.id.goods_image);
        joinCollect = findViewById(R.id.join_collect);
        instanlyBuy = findViewById(R.id.instanly_buy);
        StoreInfo = (RoundedLinearLayout)findViewById(R.id.StoreInfo); //进去店铺主页
        GoodsDpu = (TextView)findViewById(R.id.Goods_dpu); //店铺主页
        GoodsKf = (TextView)findViewById(R.id.Goods_kfu); //客服中心
        GoodsSc = (TextView)findViewById(R.id.Goods_sc);  //商品收藏
        GoodsXqJs = (TextView)findViewById(R.id.Goods_xqjshao);  //商品详情
        goods_SpXj = (RelativeLayout) findViewById(R.id.goods_SpXj); //商品下架的布局
        goods_SpZc = (RelativeLayout) findViewById(R.id.goods_SpZc); //商品在仓的布局
        GoodsCtu = (RecyclerView)findViewById(R.id.Goods_Ctu);  //商品详情图
        goodSpecificationInfo = findViewById(R.id.good_specification_info);
        freightMoney = findViewById(R.id.freightMoney);
        mTextEvaluation = findViewById(R.id.tx_user_evaluation_more);//更多评价
        mTextEvaluationNum = findViewById(R.id.tx_user_evaluation_num); //评价多少人
        mEvaluationRecycler = findViewById(R.id.rv_evaluation_simple); //评价适配
        listData=new ArrayList<>();
        listData1=new ArrayList<>();
        listData2=new ArrayList<>();
        mEvaluationHeaderContainer=findViewById(R.id.rl_container_one);  //评价布局
        scrollView=findViewById(R.id.scrollView);
        // Any downward scroll (scrollY greater than oldScrollY) turns the bar white, and only a
        // return to scrollY 0 makes it transparent again; scrolling up partway leaves it white.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY>oldScrollY){
                    statusBar.setColor(R.color.white);
                    statusBar.setTextColor(false);
                }
                if (scrollY ==0){
                    statusBar.setColor(R.color.transparent);
                }
            }
        });
        mGoodsShare=findViewById(R.id.rl_goods_share_container);
        mTextEvaluation.setOnClickListener(new View.OnClickListener() {  //跳转评价界面
            @Override
            public void onClick(View v) {
                // The evaluation list page receives the same product id text that this page was
                // opened with.
                startActivity(new Intent(GoodDetailsActivity.this, EvaluationAllActivity.class).putExtra("productId",productId));
            }
        });
        GoodsKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent intent=new Intent(GoodDetailsActivity.this, ConsultingBusinessActivity.class);
                // Here the shop id goes out as whatever type getShopId returns, while the store
                // page handlers below append "" so that they send it as a String.
                intent.putExtra("shopId",bean.getData().getData().getShopId());   //商家id
                startActivity(intent);
            }
        });
        GoodsDpu.setOnClickListener(new View.OnClickListener() {   //店铺主页
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent intent=new Intent(GoodDetailsActivity.this, ShopStoreActivity.class);
                // Appending "" turns the shop id into a String extra, which is the form the store
                // page is handed here and in the StoreInfo handler.
                intent.putExtra("shopId",bean.getData().getData().getShopId()+"");   //商家id

                intent.putExtra("shopName",bean.getData().getData().getShopName());   //店铺名字
                startActivity(intent);
            }
        });
        //点击店铺去到店铺主页
        StoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent intent=new Intent(GoodDetailsActivity.this, ShopStoreActivity.class);
                intent.putExtra("shopId",bean.getData().getData().getShopId()+"");   //商家id

                intent.putExtra("shopName",bean.getData().getData().getShopName());   //店铺名字
                startActivity(intent);
            }
        });
        //跳转购物车
        goodCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodDetailsActivity.this, ShoppingActivity.class));
            }
        });
        //点击关闭键
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击查看商品详细规格
        goodSpecification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zsb","------------------->1111");
                ShowCollect(goodSpecification);
            }
        });
        //点击加入购物车按钮
        joinCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is a boolean under "login" in SpUtils, false when absent; users who
                // are not logged in are sent to login and nothing else happens.
                boolean account = SpUtils.getBoolean(GoodDetailsActivity.this, "login", false);
                    if (!account) {
                        LoginUtil.toLogin(GoodDetailsActivity.this);
                    }else {
                        // mSkuBean is set by the spec response that follows the details response,
                        // so taps before then do nothing.
                        if (mSkuBean == null) {
                            return;
                        }
                        // Only the first spec group of the response is looked at to decide between
                        // opening the dialog and adding directly.
                        List<SkuBean.DataBean.SkuAndSpecsValueResponseListBean> skuAndSpecsValueResponseList = mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList();
                        //规格数量
                        if (skuAndSpecsValueResponseList.size()>1){
                            ShowCollect(joinCollect);
                            buyType=1;
                        }else {
                            joinCollect(productId, "1", skuId);
                        }
                    }
            }
        });
        //点击立即购买按钮
        instanlyBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean account = SpUtils.getBoolean(GoodDetailsActivity.this, "login", false);
                if (!account) {
                    LoginUtil.toLogin(GoodDetailsActivity.this);
                }else {
                    //已有价格且只有一个规格时直接购买
                    if (mSkuItemPriceBean!=null&&mSkuItemPriceBean.getData()!=null
                            &&mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().size()==1) {
                        // The unit price is the text shown in goodPrice (the detail price), so a
                        // shown "99.0" with quantity "1" gives a total of 99.0; the subtitle text
                        // stands in for the product name argument.
                        instanlyBuy(productId, "1", skuId, String.valueOf(goodPrice.getText().toString()), "1", null, goodTitle.getText().toString());
                    } else {
                        ShowCollect(instanlyBuy);
                        buyType = 2;
                    }
                }
            }
        });
        //点击收藏按钮
        GoodsSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unCollectFlag = String.valueOf(2);
                boolean account = SpUtils.getBoolean(GoodDetailsActivity.this, "login", false);
                if (!account) {
                    LoginUtil.toLogin(GoodDetailsActivity.this);
                }else {
                    // A value of 0 sends a collect request and anything else sends a cancel
                    // request; on success the star icon and the flag change together, and failures
                    // change nothing.
                    if(collectFlag == 0) {
                        CollectionApi.ShopCollection(productId, new CollectionApi.GoodCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                collectFlag=1;
                                GoodsSc.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.xingxing_icon3x,null),null,null);
                                Toast.makeText(GoodDetailsActivity.this, "收藏成功，可在”我的—商品收藏“查看和管理", Toast.LENGTH_LONG).show();
                            }
                            @Override
                            public void onFailure(String errormsg) {
                            }
                        });
                    }else {
                        // Cancel gets the fixed flag "2" together with the product id, and on
                        // success the flag returns to 0 and the outline icon comes back.
                        CollectionApi.Cancel(unCollectFlag, new CollectionApi.GoodCallback() {
                            @Override
                            public void onSuccessful(String data) {
                                collectFlag=0;
                                GoodsSc.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.shoucang_goods3x,null),null,null);
                                Toast.makeText(GoodDetailsActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                            }
                            @Override
                            public void onFailure(String errormsg) {
                            }
                        }, productId);
                    }
                }

            }
        });
        //商品分享
        mGoodsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zsb","-------------->mGoodsShare productId="+productId);
                // The returned JSON is parsed into ShareGoodsBean, and its data text is what the
                // share dialog passes to WXShareUtils for either target.
                ShareApi.INSTANCE.appShareElement("2", productId, new ShareApi.shareCallback() {
                    @Override
                    public void onSuccessful(String data) {
                        try {
                            ShareGoodsBean shareGoodsBean = GsonUtils.fromJson(data, ShareGoodsBean.class);
                            WXShareDialog.INSTANCE.showDialog(GoodDetailsActivity.this, new WXShareDialog.onItemClickListener() {
                                @Override
                                public void onSceneClick() {
                                    //0:微信会话
                                    WXShareUtils.shareText(GoodDetailsActivity.this,0,shareGoodsBean.getData());
                                }

                                @Override
                                public void onTimeLineClick() {
                                    //1:朋友圈
                                    WXShareUtils.shareText(GoodDetailsActivity.this,1,shareGoodsBean.getData());
                                }
                            });

                        }catch (Exception e){}

                    }

                    @Override
                    public void onFailure(String e) {

                    }
                });
            }
        });
    }
    //商品数据传递--获取商品Image，name，title，sale，price
    private void initGoods(String productId) {
        System.out.println("productId:"+productId);
        //获取商品数据
        GoodsApi.GoodsDetails(productId, new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String data) {
                // Every field below is read through bean.getData().getData(), so a response
                // without those nested objects throws inside this callback.
                bean = GsonUtils.fromJson(data, GooDetailsVo.class);
                goodName.setText(bean.getData().getData().getProductName());
                goodTitle.setText(bean.getData().getData().getProductSubtitle());
                GoodsXqJs.setText(bean.getData().getData().getProductDetail());
                goodSale.setText("已售"+bean.getData().getData().getProductSalesNb());
                goodPrice.setText(String.valueOf(bean.getData().getData().getProductPrice()));
                // tempPrice has to be set before initSkus is called, because each spec price
                // response is compared against it.
                tempPrice=String.valueOf(bean.getData().getData().getProductPrice());
                initSkus(productId); // 详情价到了再取规格价，才能比对
                text_dpum.setText(bean.getData().getData().getShopName());
                goodPir=bean.getData().getData().getFreightType(); //商品邮费
                goodsStatus = bean.getData().getData().getProductStatus(); //商品状态
                // The collect flag from the server is the starting state for the collect toggle in
                // initView.
                collectFlag=bean.getData().getData().getCollectFlag();  //商品是否收藏
                //label 收藏商品皮肤更换
                if (bean.getData().getData().getCollectFlag()== 0){
                    GoodsSc.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.shoucang_goods3x,null),null,null);
                }else {
                    GoodsSc.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.xingxing_icon3x,null),null,null);
                }
                //商品情况判断状态:4在仓,5下架
                if(String.valueOf(goodsStatus).equals("5")){
                    goods_SpZc.setVisibility(View.GONE);
                    goods_SpXj.setVisibility(View.VISIBLE);
                }
                //运费
                switch (bean.getData().getData().getSellType()){
                    case 1:
                        switch (bean.getData().getData().getFreightType()){
                            case 0:
                                freightMoney.setText("快递(包邮)");
                                break;
                            case 1:
                                freightMoney.setText("快递(运费:¥"+bean.getData().getData().getFreightMoney()+")");
                                break;
                        }
                        break;
                    case 2:
                        freightMoney.setText("冷链物流");
                        break;
                }

                //banner
               initBanner(bean.getData().getData().getTblProductFiles());
                //评价
                mTextEvaluationNum.setText(String.format(getString(R.string.str_evaluation_number),bean.getData().getData().getProductEvaluaRespones().getEvaluationsNum()));
                setupEvaluationRecycler(bean.getData().getData().getProductEvaluaRespones().getOneEvaluationsList());

                //保存
                SharedPreferencesUtils.saveString(GoodDetailsActivity.this,"sellType",String.valueOf(bean.getData().getData().getSellType()));//1实物,2服务
                SharedPreferencesUtils.saveString(GoodDetailsActivity.this,"umbilical",String.valueOf(bean.getData().getData().getUmbilical())); //是否临时上架:0普通商品,1在提货箱
                SharedPreferencesUtils.saveString(GoodDetailsActivity.this,"productStatus",String.valueOf(bean.getData().getData().getProductStatus()));   //商品状态4在仓,5下架
                SharedPreferencesUtils.saveString(GoodDetailsActivity.this,"freightMoney",String.valueOf(bean.getData().getData().getFreightMoney())); //快递费
                SharedPreferencesUtils.saveString(GoodDetailsActivity.this,"freightType",String.valueOf(bean.getData().getData().getFreightType()));//运费类型:0包邮,1快递(收运费)

                //RecyclCler
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodDetailsActivity.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                GoodsCtu.setLayoutManager(linearLayoutManager);

               // Detail images are shown only when the list is non-null and non-empty; otherwise
               // GoodsCtu gets no adapter and there is nothing to preview.
               if(bean.getData().getData().getTblProductFilesSubimage()!=null&&bean.getData().getData().getTblProductFilesSubimage().size()>0) {
                   List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> list = bean.getData().getData().getTblProductFilesSubimage();
                   // This int productId from the response shadows the String parameter inside this
                   // block and is what the adapter receives.
                   int productId = bean.getData().getData().getProductId();
                   goodDetailAdapter = new GoodDetailAdapter(GoodDetailsActivity.this, list,GoodDetailsActivity.this, productId);
                   GoodsCtu.setAdapter(goodDetailAdapter);
                for (int x=0;x<bean.getData().getData().getTblProductFilesSubimage().size();x++){
                    // Paths are added in the same order as the adapter list, which is what lets
                    // the click position index listData.
                    listData.add(bean.getData().getData().getTblProductFilesSubimage().get(x).getStoragePath());
                }
                //点击预览
                goodDetailAdapter.setOnItemClickListener(new GoodDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The preview opens at the tapped image and, unlike the banner preview,
                        // follows the full sensor orientation.
                        ImageViewer.load(listData)
                                .selection(position)
                                .indicator(true) //index
                                .imageLoader(new PicassoImageLoader())
                                .theme(R.style.ImageViewerTheme)
                                .orientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
                                .start(GoodDetailsActivity.this);
                    }
                });
               }
            }
            @Override
            public void onFailure(String errormsg) {
                ToastUtils.showToast("请求失败");
            }
        });
    }

    private void initSkus(String productId) {
        //获取商品的所有规格数据

        GoodsApi.GoodSpecifications(Integer.valueOf(productId), new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String data) {
                Log.e("TAG","33333=="+data);
                mSkuBean = GsonUtils.fromJson(data, SkuBean.class);
                // Each level is checked in turn: response, data list, first group, its value list,
                // its first value and that value's name; a null at any level clears the spec label
                // instead.
                if (mSkuBean!=null){
                    if (mSkuBean.getData() != null) {
                        if (mSkuBean.getData().get(0) != null) {
                            if (mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList() != null) {
                                if (mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().get(0) != null) {
                                    if (mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().get(0).getSpecsValueName()!=null){
                                        // Each value of the first group gets its own price
                                        // request, built from a list that holds only that value's
                                        // id.
                                        for (int i =0; i <mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().size();i++){
                                            mSkuSpecsValueIds.add(Long.valueOf(mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().get(i).getSpecsValueId()));
                                            // finalI copies the loop index so that the callback
                                            // can find the value name belonging to this request.
                                            int finalI = i;
                                            GoodsApi.GoodPrice(mSkuSpecsValueIds, new GoodsApi.GoodCallback() {
                                                @Override
                                                public void onSuccessful(String data) {
                                                    mSkuItemPriceBean = GsonUtils.fromJson(data, SkuItemPriceBean.class);
                                                    // The comparison is textual: both sides go through
                                                    // String.valueOf, so the SKU price must print
                                                    // exactly as the product price did. tempPrice is set
                                                    // by the details response, which sends this request.
                                                    if (String.valueOf(mSkuItemPriceBean.getData().getProductPrice()).equals(tempPrice)){
                                                        // Only the spec whose price text equals the detail
                                                        // price labels the selection and sets skuId; for
                                                        // example "99.0" matches "99.0" but not "99".
                                                        goodSpecificationInfo.setText("已选:"+mSkuBean.getData().get(0).getSkuAndSpecsValueResponseList().get(finalI).getSpecsValueName());
                                                        skuId=String.valueOf(mSkuItemPriceBean.getData().getSkuId());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String errormsg) {

                                                }
                                            });
                                            // The id list is emptied after each call so that the
                                            // next iteration starts from an empty list.
                                            mSkuSpecsValueIds.clear();
                                        }
                                    }else{
                                        goodSpecificationInfo.setText("");
                                    }
                                }else{
                                    goodSpecificationInfo.setText("");
                                }
                            }else{
                                goodSpecificationInfo.setText("");
                            }
                        }else{
                            goodSpecificationInfo.setText("");
                        }
                    }else{
                        goodSpecificationInfo.setText("");
                    }
                }
            }

            @Override
            public void onFailure(String errormsg) {

            }
        });
    }

    private void initBanner(List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesBean> bannerList) {
        // The banner shows the product file list it is given, loading each storage path with
        // Glide.
        banner.setAdapter(new BannerImageAdapter<GooDetailsVo.DataBeanX.DataBean.TblProductFilesBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, GooDetailsVo.DataBeanX.DataBean.TblProductFilesBean data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.imageView.getContext())
                        .load(data.getStoragePath())
                        .into(holder.imageView);
            }
        });
        // The preview paths come from bean rather than from bannerList; the caller passes the same
        // list, so positions line up with the banner pages.
        for (int g = 0; g<bean.getData().getData().getTblProductFiles().size(); g++){
            listData1.add(bean.getData().getData().getTblProductFiles().get(g).getStoragePath());
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ImageViewer.load(listData1)
                        .selection(position)
                        .indicator(true) //index
                        .imageLoader(new PicassoImageLoader())
                        .theme(R.style.ImageViewerTheme)
                        .orientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND)
                        .start(GoodDetailsActivity.this);
            }
        });
        // Auto-loop, the circle indicator and start() are all set after the adapter, and start()
        // begins the banner with those settings.
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(this));
        banner.start();
    }

    /**
     *  加入购物车的方法
     * @param productId 商品ID
     * @param productNumber 商品数量
     * @param skuId 规格skuId
     */
    private void joinCollect(String productId,String productNumber, String skuId) {
        Log.d("zsb","-->joinCollect productid="+productId+";skuid="+skuId);
        // The user id comes from SharedPreferences and is "" when none is stored.
        String uid = SharedPreferencesUtils.getString(this, "userId", "");
        final AddShoppingCartDto addShoppingCartDto= new AddShoppingCartDto();
        addShoppingCartDto.setUserId(uid);
        addShoppingCartDto.setProductId(productId); //商品ID
        addShoppingCartDto.setProductNumber(productNumber); //商品数量
        addShoppingCartDto.setSkuId(skuId);//skuId
        System.out.println("新增购物车"+addShoppingCartDto);
        ShoppingCart.AddShoppingCart(addShoppingCartDto, new MyCallBack() {
            @Override
            public void onSuccessful(Result data) {
                System.out.println("加入购物车="+data);
                // On success an open spec dialog is dismissed; the dialog's own button has already
                // dismissed it, so this mostly covers other paths.
                if (roomDialog!=null){roomDialog.dismiss();}
                Toast.makeText(GoodDetailsActivity.this,"添加购物车成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errormsg) {
                // Failures only show a toast; the dialog and the selected ids are not restored.
                ToastUtils.showToast("添加购物车失败");

            }


        });
    }

    /**
     * 跳到订单页
     * @param productId
     * @param productNumber
     */
    private void instanlyBuy(String productId,String productNumber, String skuId, String productPrice, String choiceNumber, String refundMoney, String productName) {
        Log.d("zsb","------>"+"instanlyBuy:productid="+productId+";skuid="+skuId+";productnum="+productNumber);
        SharedPreferencesUtils.getString(this, "userId", "");
        // Total is unit price times quantity, for example "12.5" and "3" give 37.5, sent as
        // "37.5"; Double.valueOf throws if the price text is not numeric.
        double total =Double.valueOf(productPrice)*Integer.valueOf(productNumber).intValue();
        final String getTotal=String.valueOf(total);
        List<ShoppingCartVO> cartVOList = new ArrayList<>();
        ShoppingCartVO cartVO = new ShoppingCartVO();
        cartVO.setShopId(bean.getData().getData().getShopId());
        cartVO.setShopName(bean.getData().getData().getShopName());
        cartVO.setChecked(true);

        //子商品列表
        List<ShopCartResponesBean> subGoodList = new ArrayList<>();
        //创建子商品列表的一个商品类
        ShopCartResponesBean good = new ShopCartResponesBean();
        // With no cart row behind this item, the product id is also used as its cart id.
        good.setCarId(Integer.valueOf(productId));
        good.setProductId(Integer.valueOf(productId));
        good.setProductNumber(Integer.valueOf(productNumber));
        good.setIsChoice(0);
        // A null skuId leaves the item's sku unset rather than failing in Integer.valueOf.
        if (skuId!=null) {
            good.setSkuId(Integer.valueOf(skuId));
        }
        good.setProductPrice(Double.valueOf(productPrice));
        good.setShopName(bean.getData().getData().getProductName());
        good.setProductMainimage(bean.getData().getData().getProductMainimage());
        good.setShopId(bean.getData().getData().getShopId());
        good.setProductName(bean.getData().getData().getProductName());
        // The productName argument fills the subtitle field; both callers pass goodTitle's text,
        // which shows the product subtitle.
        good.setProductSubtitle(productName);//商品副标题
        subGoodList.add(good);  //将商品类添加到商品列表
        cartVO.setShopCartRespones(subGoodList); //将商品列表传给子商品列表。
        cartVOList.add(cartVO);

        //将要购买的商品列表放进单例类
        MyApplication.getInstance().setShopList(cartVOList);

        Intent intent=new Intent(this, Order2Activity.class);
        intent.putExtra("total",getTotal);  //总价
        intent.putExtra("price",Double.valueOf(productPrice)); //单价
        intent.putExtra("code",mRecommendCode);
        startActivity(intent);
        // The detail page closes once the order page has been started.
        finish();
    }
    private void ShowCollect(View Show) {
        String pid = productId;
        // A null or empty product id means no request is sent and no dialog opens.
        if (pid!=null&& !pid.equals("")){
            GoodsApi.GoodSpecifications(Integer.valueOf(pid), new GoodsApi.GoodCallback() {
                @Override
                public void onSuccessful(String data) {
                    Log.e("TAG","444=="+data);
                    // The fresh specification response replaces mSkuBean before the dialog is
                    // built from it.
                    mSkuBean = GsonUtils.fromJson(data, SkuBean.class);
                    openSkuDialog(Show,mSkuBean);
                }

                @Override
                public void onFailure(String errormsg) {

                }
            });
        }
    }
    //弹出属性
    private void openSkuDialog(View show,SkuBean skuBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shop_collect, null);
        // The dialog is built from the inflated layout and shown at the bottom, anchored to
        // whichever view was tapped.
        roomDialog = new RoomDialog(GoodDetailsActivity.this, view);
        final View mMenuView = roomDialog.getmMenuView(); //数据填充确定布局
        roomDialog.showAtLocation(show, Gravity.BOTTOM, 0, 0);
        final RoundedImageView mDialogImage = mMenuView.findViewById(R.id.iv_logo);  //图片
        final TextView mDialogName = mMenuView.findViewById(R.id.tv_name); //名字
        mDialogTextPrice = mMenuView.findViewById(R.id.tv_price);  //价格
        ImageView mDialogClosed = mMenuView.findViewById(R.id.iv_closed);  //关闭
        TextView mDialogNum = mMenuView.findViewById(R.id.tv_num);     //数量
        mDialogTextStock= mMenuView.findViewById(R.id.tv_repe);     //库存
        final TextView mDialogGg = mMenuView.findViewById(R.id.tv_gg); //商品规格
        final TextView mTextTitle = mMenuView.findViewById(R.id.tx_sku_title);  //商品规格名
        RecyclerView rvSku = mMenuView.findViewById(R.id.recy);            //规格
        RoundedButton joinCartButton = mMenuView.findViewById(R.id.join_collect);    //加入购物车
        RoundedButton buyNowButton = mMenuView.findViewById(R.id.instanly_buy);    //立即购买
        TextView mTextSub = mMenuView.findViewById(R.id.sub);   //减
        TextView mTextPlus = mMenuView.findViewById(R.id.add);             //加
        // Cart mode (buyType 1) shows only the add-to-cart button; every other value shows only
        // buy-now.
        if (buyType==1){
            buyNowButton.setVisibility(View.GONE);
            joinCartButton.setVisibility(View.VISIBLE);
        }else {
            buyNowButton.setVisibility(View.VISIBLE);
            joinCartButton.setVisibility(View.GONE);
        }

        //商品情况判断状态:4在仓,5下架
        if(goodsStatus == 5){
            joinCartButton.setClickable(false);
            buyNowButton.setClickable(false);
            joinCartButton.setBackgroundColor(Color.parseColor("#999999"));
            buyNowButton.setBackgroundColor(Color.parseColor("#999999"));
        }else {
            joinCartButton.setClickable(true);
            buyNowButton.setClickable(true);
        }

        mDialogImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads bean.getData(), so it assumes the details response has already
                // arrived.
                if (bean.getData() != null) {
                    //创建ImageViewer
                    ImageViewer.load(bean.getData().getData().getProductMainimage())
                            .indicator(true) //index
                            .imageLoader(new PicassoImageLoader())
                            .theme(R.style.ImageViewerTheme)
                            .orientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND)
                            .start(GoodDetailsActivity.this);
                }
            }
        });
        //点击加入购物车
        joinCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsStatus ==5){
                    return;
                }
                // Clearing the label means the page no longer shows a spec after a dialog
                // purchase; initSkus is not run again to refill it.
                goodSpecificationInfo.setText("");
                // Quantity is the dialog's number text, and skuId is whatever the latest price
                // response set.
                joinCollect(productId,mDialogNum.getText().toString(),skuId);
                roomDialog.dismiss();
                // selectedDefault appends the defaults each time the dialog opens, so clearing
                // here keeps old ids from piling up in the next query.
                mSkuSpecsValueIds.clear();
            }
        });
        //立即购买
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsStatus ==5){
                    return;
                }

                // Buying is blocked until a price response with a non-null price has arrived for
                // the current selection.
                if (mSkuItemPriceBean == null || mSkuItemPriceBean.getData() == null
                        || mSkuItemPriceBean.getData().getProductPrice() == null) {
                    return;
                }
                // The dialog quantity is passed as both product number and choice number, and the
                // unit price comes from the selected spec's price response.
                instanlyBuy(productId,mDialogNum.getText().toString(),skuId,String.valueOf(mSkuItemPriceBean.getData().getProductPrice()),mDialogNum.getText().toString(),null,goodTitle.getText().toString());
                roomDialog.dismiss();
            }
        });
        //减(最少1)
        mTextSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity never goes below 1: at 1 the tap changes nothing.
                int num = Integer.valueOf(mDialogNum.getText().toString().trim());
                if (num>1){
                    mDialogNum.setText(String.valueOf(num-1));
                }
            }
        });
        //加
        mTextPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "2" is the sellType saved from the details response; for that type the quantity
                // stays at its current value and a toast explains the one-item limit.
                if (SharedPreferencesUtils.getString(GoodDetailsActivity.this, "sellType", "").equals("2")){
                    Toast.makeText(GoodDetailsActivity.this, "服务类产品只能单次购买一个", Toast.LENGTH_SHORT).show();
                }else {
                    int num = Integer.valueOf(mDialogNum.getText().toString().trim());
                    mDialogNum.setText(String.valueOf(num+1));
                }
            }
        });
        //加载图片
        Glide.with(mDialogImage.getContext()).load(bean.getData().getData().getProductMainimage()).into(mDialogImage);
        //名字
        mDialogName.setText(bean.getData().getData().getProductName());
        //商品规格名
        mTextTitle.setText(skuBean.getData().get(0).getProductSpecsName());
        //关闭操作
        mDialogClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomDialog.dismiss();
                mSkuSpecsValueIds.clear();
            }
        });

        //初始化商品的默认规格
        selectedDefault(skuBean);
        queryPrice();

        // 规格列表适配器，选中规格时回调getSkuItem
        adapter = new SkuAdapter(this, skuBean.getData(),mSkuSpecsValueIds);
        adapter.setOnChildrenSkuItemListener(this);
        rvSku.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvSku.addItemDecoration(new RecyclerDecoration(ScreenUtil.dp2px(this, 10), ScreenUtil.dp2px(this, 10), 0, 0));
        rvSku.setAdapter(adapter);
    }
    private void queryPrice() {
        // The current id list is sent as is; on success the price is shown only when it is
        // non-null, while stock and skuId are always overwritten from the response.
        GoodsApi.GoodPrice(mSkuSpecsValueIds, new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String data) {
                mSkuItemPriceBean = GsonUtils.fromJson(data, SkuItemPriceBean.class);
                Log.d("zsb","mSkuItemPriceBean="+mSkuItemPriceBean.getCode());
                if (mSkuItemPriceBean.getData().getProductPrice()!=null) {
                    mDialogTextPrice.setText("￥"+mSkuItemPriceBean.getData().getProductPrice());
                }
                mDialogTextStock.setText("库存："+mSkuItemPriceBean.getData().getStock());
                // This skuId is what both dialog buttons pass on, so the last price response
                // received decides which sku is ordered.
                skuId=String.valueOf(mSkuItemPriceBean.getData().getSkuId());
            }

            @Override
            public void onFailure(String errormsg) {

            }
        });
    }

    private void selectedDefault(SkuBean responseSku) {
        List<SkuBean.DataBean> entrys = responseSku.getData();
        // A null or empty data list selects nothing, leaving mSkuSpecsValueIds untouched.
        if (entrys == null || entrys.size() <= 0){
            return;
        }

        // For each group the first value is marked selected and its id added; for groups color
        // [red, blue] and size [S, M] the list ends up holding red's id and then S's id.
        for (int x = 0; x < entrys.size(); x++) {
            List<SkuBean.DataBean.SkuAndSpecsValueResponseListBean> items = entrys.get(x).getSkuAndSpecsValueResponseList();
            if (items != null && items.size() > 0) {
                //每次都选第一个
                items.get(0).setSelected(true);
                mSkuSpecsValueIds.add(Long.valueOf(items.get(0).getSpecsValueId()));
            }
        }
    }
    @Override
    public void getSkuItem(int position) {
        // Called by SkuAdapter after a pick; the position is not used, the price is simply
        // re-queried from the shared id list, and nothing happens while that list is empty.
        if (mSkuSpecsValueIds.size() >0 ){
            //如果用户选中，此时的规格sku可能改变
            queryPrice();
        }
    }
    private void setupEvaluationRecycler(List<GooDetailsVo.DataBeanX.DataBean.ProductEvaluaResponesBean.OneEvaluationsListBean> list){
        // An empty evaluation list hides the whole evaluation block; otherwise a vertical list
        // shows the entries.
        if (list.size()<=0){
            mEvaluationHeaderContainer.setVisibility(View.GONE);
        }else {
            mEvaluationHeaderContainer.setVisibility(View.VISIBLE);
            mEvaluationAdapter = new EvaluationParentAdapter(this, list);
            mEvaluationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mEvaluationRecycler.setAdapter(mEvaluationAdapter);
        }

    }
}
