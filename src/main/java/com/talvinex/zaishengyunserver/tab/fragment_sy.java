/*
 * Builds a shop home screen: a pull-to-refresh scroll page with an image banner, five menu
 * shortcuts, a two-column grid of recommended goods and a list of recommended stores, each tapping
 * through to another activity. Loading starts in initData, which fires the banner request and the
 * menu request side by side. The banner callback, on a 200 code, requests recommended goods, and
 * that callback in turn requests recommended stores, so the three sections fill in that order. The
 * fragment owns the lists datas, vos and BannerList, and each adapter holds the same list object,
 * so a callback clears and refills a list and then posts a notify to the UI thread. Scrolling the
 * page broadcasts an "actionbar" intent carrying a fade value for the host screen.
 */
package com.talvinex.zaishengyunserver.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.RecyclerDecoratiionSy;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.search.SearchActivityX;
import com.talvinex.zaishengyunserver.app.shopCart.DirectlyRecyclerViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.InRecyclerViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.RecyclerViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShoppingActivity;
import com.talvinex.zaishengyunserver.app.shopMy.CouponActivity;
import com.talvinex.zaishengyunserver.app.shopMy.IntegralCenterActivity;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.MailMenu;
import com.talvinex.zaishengyunserver.vo.RecommendedStoreVO;
import com.talvinex.zaishengyunserver.vo.RecordsDTO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopBannerVO;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhx.myrounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the refresh listener in onViewCreated, so pulling the page down reruns the
 * full load chain through onRefresh.
 */
public class fragment_sy extends Fragment implements OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_stagger;
    private RecyclerView rlView2;
    private StaggeredGridLayoutManager layoutManager;
    private StaggeredGridLayoutManager layoutManager1;
    private MyStaggerAdapter myStaggerAdapter;
    private MyStoreAdapter myStoreAdapter;
    /**
     * Holds the id of the last tapped goods item; it is set just before JumpGoodDetailsActivity
     * reads it.
     */
    private String productId;
    private NestedScrollView sc_actionbar_change;

    private Banner mBanner;
    /**
     * Refilled by the banner request; initBanner hands this same list to the banner adapter each
     * time it rebuilds the banner.
     */
    private List<RecordsDTO> BannerList = new ArrayList<>();
    private ImageView rl_shopping;
    private LinearLayout ll_quanbu;
    private LinearLayout ll_rzhu;
    private LinearLayout ll_zhiying;
    private LinearLayout ll_lingjuan;
    private LinearLayout ll_jifen;
    private LinearLayout recycler_souk;
    private LinearLayout tj_store;
    private Button iv_start_lat;

    private TextView quanbu;
    private ImageView iv_quanbu;
    private TextView ruzhu;
    private ImageView iv_rzhu;
    private TextView zhiying;
    private ImageView iv_zhiying;
    private TextView lingjuan;
    private ImageView iv_lingjuan;
    private TextView jifen;
    private ImageView iv_jifen;
    /**
     * Shared with myStaggerAdapter by reference: initSpaciData clears and refills this same
     * object, so the adapter sees new goods after notifyDataSetChanged without being handed a new
     * list.
     */
    private List<GoodsPageVO> datas=new ArrayList<>();
    /**
     * One intent reused for every scroll event; each broadcast overwrites the same "actionbar"
     * extra before sending.
     */
    Intent intentShowactionbar=new Intent("actionbar");

    /**
     * Shared with myStoreAdapter by reference, the same way datas is shared with the goods
     * adapter; initServerdata refills it in place.
     */
    private List<RecommendedStoreVO> vos=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment framework adds the
        // returned view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_sye, container, false);
        Log.d("1111111111111", "onViewCreated: =======================================================");
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        sc_actionbar_change=rootView.findViewById(R.id.sc_actionbar_change);
        ruzhu=rootView.findViewById(R.id.rzhu);
        iv_rzhu=rootView.findViewById(R.id.iv_rzhu);
        ll_rzhu=rootView.findViewById(R.id.ll_rzhu);
        quanbu=rootView.findViewById(R.id.quanbu);
        iv_quanbu=rootView.findViewById(R.id.iv_quanbu);
        ll_quanbu=rootView.findViewById(R.id.ll_quanbu);
        zhiying =rootView.findViewById(R.id.zhiying);
        iv_zhiying=rootView.findViewById(R.id.iv_zhiying);
        ll_zhiying=rootView.findViewById(R.id.ll_zhiying);
        lingjuan=rootView.findViewById(R.id.lingjuan);
        iv_lingjuan=rootView.findViewById(R.id.iv_lingjuan);
        ll_lingjuan=rootView.findViewById(R.id.ll_lingjuan);
        jifen=rootView.findViewById(R.id.jifen);
        iv_jifen=rootView.findViewById(R.id.iv_jifen);
        ll_jifen=rootView.findViewById(R.id.ll_jifen);
        mBanner=rootView.findViewById(R.id.banner);
        rl_shopping=rootView.findViewById(R.id.rl_shopping);
        tj_store=rootView.findViewById(R.id.tj_store);
        recycler_souk=rootView.findViewById(R.id.recycler_souk);
        iv_start_lat = rootView.findViewById(R.id.iv_start_lat);

        // Starts the banner and menu requests; their callbacks later touch refreshLayout and the
        // two adapters, which are assigned further down in this method.
        initData(); //轮播图等相关
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));//设置下拉刷新样式
        refreshLayout.setOnRefreshListener(this);

        // Every vertical scroll of the page recomputes the header fade through changeAphla.
        sc_actionbar_change.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeAphla(oldScrollY,scrollY);
            }
        });
        rl_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), ShoppingActivity.class);
                startActivity(intent);
            }
        });
        ll_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至全部店铺
                Intent intent = new Intent(getActivity(), RecyclerViewActivity.class);
                startActivity(intent);
            }
        });
        ll_rzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至入驻店
                Intent intent = new Intent(getActivity(), InRecyclerViewActivity.class);
                startActivity(intent);
            }
        });
        ll_zhiying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至直营店
                Intent intent = new Intent(getActivity(), DirectlyRecyclerViewActivity.class);
                startActivity(intent);
            }
        });
        ll_lingjuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至领券中心
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                startActivity(intent);
            }
        });
        ll_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至积分中心
                Intent intent = new Intent(getActivity(), IntegralCenterActivity.class);
                startActivity(intent);
            }
        });
        // The search row and the button at iv_start_lat both open the same search screen with type
        // 1.
        recycler_souk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至商品搜索
                Intent intent = new Intent(getActivity(), SearchActivityX.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        iv_start_lat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivityX.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });



        //推荐商品 =============================================================
        rv_stagger=rootView.findViewById(R.id.Rlview);
        // Two vertical columns whose items may have different heights, which gives the staggered
        // goods grid.
        layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        rv_stagger.setLayoutManager(layoutManager);
        myStaggerAdapter = new MyStaggerAdapter(getContext(), datas);
        // call opens goods details by product id; shop opens the store page with id and name, and
        // does nothing for an item with no shop id.
        myStaggerAdapter.setCallBack(new MyStaggerAdapter.CallBack() {
            @Override
            public void call(GoodsPageVO vo) {
                // toString here requires getProductId to be non-null for the tapped item.
                productId=vo.getProductId().toString();
                JumpGoodDetailsActivity();
            }

            @Override
            public void shop(GoodsPageVO vo) {
                if (vo != null && vo.getShopId() != null) {
                    Intent intent = new Intent(getActivity(), ShopStoreActivity.class);
                    intent.putExtra("shopId", String.valueOf(vo.getShopId()));
                    intent.putExtra("shopName", vo.getShopName());
                    startActivity(intent);
                }
            }
        });
        rv_stagger.setAdapter(myStaggerAdapter);

        //推荐店铺=============================================================
        rlView2=rootView.findViewById(R.id.Rlview2);
        rlView2.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        myStoreAdapter = new MyStoreAdapter(getContext(), vos);
        // Adds 10 dp, converted to pixels by ScreenUtil, as the second of the four spacing values
        // between store rows.
        rlView2.addItemDecoration(new RecyclerDecoratiionSy(0, ScreenUtil.dp2px(getContext(), 10),0,0));//设置条目之间的间距
        rlView2.setAdapter(myStoreAdapter);

    }

    /**
     * Turns the scroll offset into a value on a 0 to 255 scale measured against the status bar
     * height, then broadcasts it. The height comes from the platform dimen "status_bar_height"; if
     * that resource is not found it stays -1. Example: with a 72 px status bar, scrollY 36 gives
     * 255 * 36 / 72 = 127.5, and scrollY 144 gives 510, since the value is not capped.
     */
    private void changeAphla(int oldScrollY,int scrollY) {
        int statusBarHeight = -1;//状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The extra is a double, so a receiver must read it as a double; once scrollY passes the
        // status bar height the value rises above 255.
        intentShowactionbar.putExtra("actionbar",255 * (Double.valueOf(scrollY).doubleValue() / Double.valueOf(statusBarHeight).doubleValue()));
        // requireContext throws if the fragment is no longer attached when a scroll event arrives.
        requireContext().sendBroadcast(intentShowactionbar);


    }

    //跳转至商品详情
    private void JumpGoodDetailsActivity(){
        // Reads the productId field, so the caller must set it first, as the goods card callback
        // does.
        Intent intent = new Intent(getActivity(), GoodDetailsActivity.class);
        intent.putExtra("productId",productId);
        startActivity(intent);
    }

    /**
     * Requests banner records and accepts two data shapes: a plain array of records, or an object
     * parsed as ShopBannerVO whose records list holds them. Only on a 200 code with data does it
     * refill BannerList and go on to initSpaciData. initBanner is posted afterwards in either
     * case, so a response with another code rebuilds the banner from whatever the list already
     * held.
     */
    private void Banner() {
        GoodsApi.ShopBanner( new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if(result.getData()!=null&&result.getCode()==200){
                    if (result.getData() != null) {
                        // Cleared before adding, so a refresh replaces the records instead of
                        // appending to them.
                        BannerList.clear();
                        //轮播图数据
                        if (result.getData() instanceof List){
                            // Round-trips the generic data through a JSON string to get typed
                            // RecordsDTO objects.
                            List<RecordsDTO> list = JSON.parseArray(JSON.toJSONString(result.getData()), RecordsDTO.class);
                            for (RecordsDTO s : list) {
                                BannerList.add(s);
                            }
                        }
                        if(result.getData() instanceof JSONObject){
                            ShopBannerVO shopBannerVO = JSON.parseObject(JSON.toJSONString(result.getData()), ShopBannerVO.class);
                            for (RecordsDTO s : shopBannerVO.getRecords()) {
                                BannerList.add(s);
                            }
                        }
                    }
                    // Chains the goods request here, so goods and then stores load only after a
                    // successful banner response.
                    initSpaciData();

                }
                // getActivity is null once the fragment is detached; the null check skips the
                // banner rebuild in that case.
                FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBanner();
                    }
                });

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * Called from onViewCreated and from every pull-to-refresh; the banner and menu requests run
     * independently of each other.
     */
    private void initData() {
        //获取轮播图数据
        Banner();
        //获取5个icon标签
        getMailMenu();
    }

    /**
     * Fills the five shortcut labels and icons from the menu list by position: index 0 goes to
     * quanbu and iv_quanbu, 1 to ruzhu, 2 to zhiying, 3 to lingjuan and 4 to jifen. Entries past
     * index 4 are ignored, and a shorter list leaves the remaining slots unchanged. The click
     * targets set in onViewCreated stay fixed whatever names and icons arrive.
     */
    public void getMailMenu(){
        GoodsApi.getMailMenuList(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                List<MailMenu> list = JSON.parseArray(JSON.toJSONString(result.getData()), MailMenu.class);
                // Also stops when the fragment is detached, since Glide.with is given the
                // activity.
                if(list!=null&&getActivity()!=null){
                    for (int i = 0; i < list.size(); i++) {
                        if(i==0){
                            quanbu.setText(list.get(0).getMenuName());
                            Glide.with(getActivity()).load(list.get(0).getIconUrl()).into(iv_quanbu);
                        }else if(i==1){
                            ruzhu.setText(list.get(1).getMenuName());
                            Glide.with(getActivity()).load(list.get(1).getIconUrl()).into(iv_rzhu);
                        }else if(i==2){
                            zhiying.setText(list.get(2).getMenuName());
                            Glide.with(getActivity()).load(list.get(2).getIconUrl()).into(iv_zhiying);
                        }else if(i==3){
                            lingjuan.setText(list.get(3).getMenuName());
                            Glide.with(getActivity()).load(list.get(3).getIconUrl()).into(iv_lingjuan);

                        }else if(i==4){
                            jifen.setText(list.get(4).getMenuName());
                            Glide.with(getActivity()).load(list.get(4).getIconUrl()).into(iv_jifen);
                        }

                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }


    /**
     * Loads recommended goods into datas and, on a 200 code with data, chains on to initServerdata
     * for the stores.
     */
    private void initSpaciData() {
        //获取推荐商品数据（图文形式）
        GoodsApi.productRecommend(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                Log.e("TAG", "3333==" + result);
                if (result.getData() != null&&result.getCode()==200) {
                    // Parses first, then clears and adds, so the list is replaced as a whole; the
                    // change happens on the callback's thread while the notify is posted to the UI
                    // thread.
                    List<GoodsPageVO> list = JSON.parseArray(JSON.toJSONString(result.getData()), GoodsPageVO.class);
                    datas.clear();
                    datas.addAll(list);
                    FragmentActivity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myStaggerAdapter.notifyDataSetChanged();
                        }
                    });
                    // Store loading starts only after the goods response succeeded with code 200.
                    initServerdata();
                }

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Loads recommended stores into vos, posts a notify for myStoreAdapter on the UI thread and
     * ends the refresh indicator.
     */
    private void initServerdata() {
        //获取推荐店铺数据
        GoodsApi.RecommendedStore(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                if(result.getData()!=null&&result.getCode()==200) {
                    // Cleared before parsing, so the list holds only this response's stores.
                    vos.clear();
                    List<RecommendedStoreVO> list = JSON.parseArray(JSON.toJSONString(result.getData()), RecommendedStoreVO.class);

                    for (int i = 0; i < list.size(); i++) {
                        vos.add(list.get(i));
                        Log.e("TAG", "aaaaaaaaaa" + i + "==" + list.get(i).getShopName());
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myStoreAdapter.notifyDataSetChanged();//刷新数据
                        }
                    });

                    // Runs from the callback, so refreshLayout must already be assigned; onRefresh
                    // also finishes the refresh right after starting the loads.
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Rebuilds the banner on each call with a new adapter over BannerList, wires click routing by
     * urlType and starts auto-looping.
     */
    private void initBanner() {
        mBanner.setAdapter(new BannerImageAdapter<RecordsDTO>(BannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, RecordsDTO data, int position, int size) {
                Glide.with(holder.imageView.getContext())
                        .load(data.getImageUrl())
                        .into(holder.imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Intent intent;
                RecordsDTO recordsDTO = (RecordsDTO) data;
                // urlType is parsed with Integer.valueOf, so it must be a numeric string; a null
                // or non-numeric value throws NumberFormatException.
                Integer urlType = Integer.valueOf(recordsDTO.getUrlType());
                // Routing by urlType: 1 and 5 open web pages, 2 a second-level home page, 3 goods
                // details, 4 a store page; any other number does nothing.
                switch (urlType) {
                    case 1:
                        //1.简介
                        StringBuilder BuforeUrl ;
                        String jumpUrl = recordsDTO.getJumpUrl();
                        // Case 1 tests contains, so a jumpUrl with "consult" anywhere in it is
                        // appended to Url.url_api; otherwise it becomes the query of
                        // StaticHtmlView on Url.url_api_dlete_api. Example: jumpUrl "id=7" gives
                        // url_api_dlete_api + "StaticHtmlView?id=7".
                        if (jumpUrl.contains("consult")) {
                            BuforeUrl = new StringBuilder(Url.url_api + jumpUrl);
                        } else {
                            BuforeUrl = new StringBuilder(Url.url_api_dlete_api + "StaticHtmlView?" + jumpUrl);
                        }

                        // The web page title comes from the banner name, passed as the "Title"
                        // extra.
                        intent = new Intent(getActivity(), RubikscubeWebViewActivity.class);
                        intent.putExtra("Title", recordsDTO.getBannerName());
                        intent.putExtra("url", BuforeUrl.toString());
                        Log.e("TAG", "aa==" + BuforeUrl.toString());
                        getActivity().startActivity(intent);


                        break;
                    case 2:
                        //跳转二级页面
                        intent = new Intent(getActivity(), HomeSecondPageActivity.class);
                        // For types 2 to 4 the raw jumpUrl is passed unchanged, as the container
                        // id, product id or shop id.
                        intent.putExtra("appHomeContainerId", recordsDTO.getJumpUrl());
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        //跳转商品详情
                        intent = new Intent(getActivity(), GoodDetailsActivity.class);
                        intent.putExtra("productId", recordsDTO.getJumpUrl());
                        getActivity().startActivity(intent);
                        break;
                    case 4:
                        //跳转店铺
                        intent = new Intent(getActivity(), ShopStoreActivity.class);
                        intent.putExtra("shopId", recordsDTO.getJumpUrl());
                        getActivity().startActivity(intent);
                        break;
                    case 5:
                        //跳转站内链接
                        StringBuilder afterUrl;

                        jumpUrl = recordsDTO.getJumpUrl();
                        // Unlike case 1, this tests startsWith and builds both branches on
                        // Url.url_api, then opens AppWebViewActivity with the "AppUrl" extra.
                        // Example: "consult/3" gives url_api + "consult/3", while "x=consult"
                        // gives url_api + "StaticHtmlView?x=consult".
                        if (jumpUrl.startsWith("consult")) {
                            afterUrl = new StringBuilder(Url.url_api + jumpUrl);
                        } else {
                            afterUrl = new StringBuilder(Url.url_api + "StaticHtmlView?" + jumpUrl);
                        }
                        intent = new Intent(getActivity(), AppWebViewActivity.class);
                        intent.putExtra("AppUrl", afterUrl.toString());
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        // Turns on auto-looping and sets a rectangle page indicator before start begins playback.
        mBanner.isAutoLoop(true);//设置开启轮播
        mBanner.setIndicator(new RectangleIndicator(getContext()));

        mBanner.start();
    }

    /**
     * Reruns the whole load chain and finishes the refresh indicator at once instead of waiting
     * for the requests; initServerdata finishes it again when the stores arrive.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
        refreshLayout.finishRefresh();
    }


    //轮播图适配器
    public class ImageAdapter extends BannerAdapter<RecordsDTO, ImageAdapter.BannerViewHolder> {
        /**
         * A banner adapter that builds its own full-size, center-cropped ImageView for each page
         * and loads each record's image URL with Glide.
         */
        public ImageAdapter(List<RecordsDTO> data) {
            super(data);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            public BannerViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView=imageView;
            }
        }
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Creates the image view in code, filling the page and cropping to its center.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }
        @Override
        public void onBindView(BannerViewHolder holder, RecordsDTO data, int position, int size) {
            Glide.with(holder.imageView.getContext())
                    .load(data.getImageUrl())
                    .into(holder.imageView);
        }
    }

    //推荐店铺适配器
    public static class MyStoreAdapter extends RecyclerView.Adapter<MyStoreAdapter.MyStotreViewHolder> {

        /**
         * Callback for the store list: call receives the tapped store after its store page has
         * been started.
         */
        public interface CallBack{
            void call(RecommendedStoreVO recommendedStoreVO);
        }

        private Context context;
        private CallBack callBack;
        private List<RecommendedStoreVO> vo=new ArrayList<>();

        public MyStoreAdapter(Context context ,List<RecommendedStoreVO> vo) {
            this.context = context;
            this.vo=vo;
        }

        public void setCallBack(MyStaggerAdapter.CallBack callBack) {
            this.callBack = (CallBack) callBack;
        }

        @NonNull
        @Override
        public MyStotreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyStotreViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_ico_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyStotreViewHolder holder, int position) {
            // Treats null, an empty string and the literal text "null" as no image, and shows the
            // dianpu04_image placeholder instead.
            if(vo.get(position).getShopImage()!=null&&!vo.get(position).getShopImage().equals("")&&!vo.get(position).getShopImage().equals("null")){
                Glide.with(context).load(vo.get(position).getShopImage())
                        .apply(new RequestOptions().transforms(new RoundedCorners(15)))
                        .into(holder.piv);
            }else {
                // Clears any pending Glide load on the recycled view, so an earlier store's image
                // cannot land after the placeholder is set.
                Glide.with(context).clear(holder.piv);
                holder.piv.setImageResource(R.mipmap.dianpu04_image);
            }
            //店铺图标点击跳转
            holder.piv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopStoreActivity.class);
                    Log.e("TAG", "666666666666" + vo.get(position).getDetail());
                    intent.putExtra("shopId", String.valueOf(vo.get(position).getShopId()));
                    intent.putExtra("shopName",vo.get(position).getShopName());
                    intent.putExtra("detail",vo.get(position).getDetail());
                    intent.putExtra("productMainimage",vo.get(position).getShopImage());
                    context.startActivity(intent);
                    if(callBack!=null){
                        callBack.call(vo.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return vo.size();
        }

        public class MyStotreViewHolder extends RecyclerView.ViewHolder {

            ImageView piv;

            public MyStotreViewHolder(@NonNull View itemView) {
                super(itemView);
                piv= itemView.findViewById(R.id.pic);
            }
        }
    }

    //推荐商品图文适配器
    public static class MyStaggerAdapter extends RecyclerView.Adapter<MyStaggerAdapter.MyStaggerViewHolder> {

        /**
         * Two actions per goods card: call for a tap on the card itself, shop for a tap on its
         * shop-name button.
         */
        public interface CallBack{
            void call(GoodsPageVO goodsPageVO);

            void shop(GoodsPageVO vo);
        }
        private CallBack callBack;
        /**
         * Until a callback is set, taps on cards and shop buttons do nothing.
         */
        public void setCallBack(CallBack callBack){
            this.callBack=callBack;
        }

        private Context context;
        /**
         * The same list object the fragment refills, so getItemCount follows each refresh after
         * notifyDataSetChanged.
         */
        private List<GoodsPageVO> datas;

        public MyStaggerAdapter(Context context,List<GoodsPageVO> datas) {
            this.context = context;
            this.datas=datas;
        }

        @NonNull
        @Override
        public MyStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyStaggerViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_tjshop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyStaggerViewHolder viewHolder, int position) {
            System.out.println("推荐商品数据---------6666========="+datas);
            // Rounds the picture corners by 10 px through a Glide transform.
            Glide.with(context).load(datas.get(position).getProductMainimage())
                    .apply(new RequestOptions().transforms(new RoundedCorners(10)))
                    .into(viewHolder.iv_pic);
            viewHolder.tv_name.setText(datas.get(position).getProductName());
            viewHolder.tv_wan.setText(datas.get(position).getProductSubtitle());
            // A missing shop name hides the whole shop button with GONE, so it takes no space in
            // the card.
            if(datas.get(position).getShopName()!=null){
                viewHolder.tvShopName.setText(datas.get(position).getShopName());
                viewHolder.btShopName.setVisibility(View.VISIBLE);
            }else {
                viewHolder.btShopName.setVisibility(View.GONE);
            }
            // Renders the price as HTML so the number shows enlarged after the prefix character;
            // for example a price of 12.5 shows the prefix followed by a big "12.5".
            viewHolder.tv_price.setText(Html.fromHtml("\uffe5<big>" + datas.get(position).getProductPrice() + "</big>"));
            // sellType 2 shows the mark; any other value uses INVISIBLE, which keeps its space so
            // the card layout does not shift.
            if (datas.get(position).getSellType()==2){
                viewHolder.iv_goods_mark.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_goods_mark.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on each bind and capture the bound position, so a recycled
            // card always acts on its current item.
            viewHolder.tj_shop.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(callBack!=null){
                        callBack.call(datas.get(position));
                    }
                }
            });
            viewHolder.btShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.shop(datas.get(position));
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class MyStaggerViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_group;
            RoundedImageView iv_pic;
            TextView tv_name;
            TextView tv_price;
            TextView tv_wan;
            RelativeLayout tj_shop;
            //店铺部分
            TextView tvShopName; //店铺名
            LinearLayout btShopName;
            ImageView iv_goods_mark;

            public MyStaggerViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_group=itemView.findViewById(R.id.ll);
                iv_pic=itemView.findViewById(R.id.iv_picc);
                tv_name=itemView.findViewById(R.id.tv_name);
                tv_price=itemView.findViewById(R.id.tv_price);
                tv_wan=itemView.findViewById(R.id.tv_wenan);
                tj_shop=itemView.findViewById(R.id.tj_shop);
                tvShopName = itemView.findViewById(R.id.tvShopName);
                btShopName = itemView.findViewById(R.id.btShopName);
                iv_goods_mark = itemView.findViewById(R.id.iv_goods_mark);
            }
        }
    }

}
