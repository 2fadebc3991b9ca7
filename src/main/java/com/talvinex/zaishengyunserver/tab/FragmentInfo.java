/*
 * Shows an auto-looping image banner above a single-column list of information items loaded page
 * by page. onViewCreated wires the views and starts two independent requests: the banner list and
 * page 1 of the items. The first items response creates the adapter. Later pages come from pull-up
 * load-more, whose callback posts each page to mHandler, where it is appended and the load-more
 * indicator is closed. mFetchList holds only the latest page received, not the whole list, and
 * pageIndexup tracks the last page that load-more asked for.
 */
package com.talvinex.zaishengyunserver.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.InformationAdapter;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.InformationApi;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.vo.InformationVO;
import com.talvinex.zaishengyunserver.vo.RecordsDTO;
import com.talvinex.zaishengyunserver.vo.Result;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo extends Fragment {

    private Banner banner;
    private List<RecordsDTO> mBannerList;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rvContent;
    private List<InformationVO> mFetchList;
    /**
     * pageIndexdown and pageSizedown are used only for the first request, which asks for page 1
     * with 10 items.
     */
    private int pageSizedown = 10;
    private int pageIndexdown = 1;
    private int pageSizeup = 10;
    /**
     * Starts at 1 to match the first page, so the first load-more asks for page 2.
     */
    private int pageIndexup = 1;
    private InformationAdapter mInformationAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //使用 R 文件的方法引入已经写好的布局文件
        View v = inflater.inflate(R.layout.fragment_zx,container,false);//inflater.inflate()中的第2个参数（这里为container）是要绑定到的父视图。
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = (Banner) view.findViewById(R.id.zxBanner);
        mBannerList = new ArrayList<>();
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Keeps the list usable while a load-more is in progress.
        mRefreshLayout.setDisableContentWhenLoading(false);
        mFetchList = new ArrayList<>();
        rvContent = view.findViewById(R.id.rv_Information);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("TAG","22222222222222222222");
                // Until the first page has created the adapter, load-more is closed as failed
                // without advancing the page, because the handler's append would otherwise reach a
                // null adapter.
                if (mInformationAdapter == null) {
                    mRefreshLayout.finishLoadMore(false);
                    return;
                }
                // Example: after page 1 is shown, the first pull-up sets pageIndexup to 2 and
                // requests 10 items of page 2.
                pageSizeup = 10;
                pageIndexup++;

                // The page is appended in the request's callback, through mHandler.
                iniRecycleViewDatas(true,pageIndexup,pageSizeup);
            }

        });

        // The two requests run independently and may complete in either order.
        initBannerDatas(false);
        iniRecycleViewDatas(false,pageIndexdown,pageSizedown);
    }
    //what 1：刷新数据，what 2：追加更多数据
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the handler's looper; in both cases msg.obj must be a List of InformationVO.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    List<InformationVO> refreshedList = (List<InformationVO>) msg.obj;
                    mRefreshLayout.finishRefresh(true);
                    // An empty refresh result keeps the current items; only the refresh indicator
                    // is closed.
                    if (refreshedList.size() != 0){
                        mInformationAdapter.setDatas(refreshedList);
                        mInformationAdapter.notifyDataSetChanged();
                        return false ;
                    }
                    break;
                case 2:
                    List<InformationVO> moreList = (List<InformationVO>) msg.obj;
                    // An empty page still counts as a successful load, and pageIndexup stays
                    // advanced.
                    mRefreshLayout.finishLoadMore(true);

                    mInformationAdapter.addMoreValue(moreList);
                    mInformationAdapter.notifyDataSetChanged();
                    break;
            }
            return false;

        }
    });
    /**
     * Requests one page of information. On code 200 it replaces mFetchList with the "records"
     * array from the response data. When isUpData is false it also builds a new adapter and sets
     * it on the RecyclerView; otherwise the page is appended through mHandler. Other codes and
     * failures leave the list and adapter as they were.
     */
    private void iniRecycleViewDatas(boolean isUpData, int pageIndex, int pageSize) {
        // Argument order is page size first, then page index.
        InformationApi.InformationList(pageSize,pageIndex, new MyCallBack() {
            @Override
            public void onSuccessful(Result response) {
                if (response.getCode()==200) {
                    // The data is turned back into text and parsed again so that its "records"
                    // array can be read as InformationVO objects.
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    mFetchList = JSON.parseArray(jsonObject.getString("records"),InformationVO.class);
                    Log.e("TAG","pagesize=="+pageSize+"||pageindex=="+pageIndex+"||数据个数=="+mFetchList.size());
                    if (!isUpData){
                        // One span in vertical orientation makes the grid a plain single-column
                        // list.
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
                        mInformationAdapter = new InformationAdapter(getContext(),mFetchList);

                        rvContent.setLayoutManager(mGridLayoutManager);
                        rvContent.setAdapter(mInformationAdapter);
                    } else {
                        mHandler.obtainMessage(2, mFetchList).sendToTarget();
                    }

                } else if (isUpData) {
                    // A non-200 code on load-more closes the indicator as failed. Unlike
                    // onFailure, it does not roll back pageIndexup.
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailure(String err) {
                if (isUpData) {
                    // Rolls back the increment so the next pull retries the same page. For
                    // example, if page 3 fails, pageIndexup returns to 2 and the next pull
                    // requests page 3 again. A failed first load does nothing here and leaves no
                    // adapter.
                    pageIndexup--;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    //加载banner
    private void initBannerDatas(Boolean isUPdata) {
        GoodsApi.InformationBanner(new MyCallBack() {
            @Override
            public void onSuccessful(Result response) {
                if (response.getCode()==200) {
                    // The data is serialized back to JSON and parsed as a list of RecordsDTO,
                    // which replaces the previous banner list before the banner is rebuilt.
                    mBannerList = JSON.parseArray(JSON.toJSONString(response.getData()),RecordsDTO.class);
                    setupBanner();
                }
            }
            @Override
            public void onFailure(String err) {
                // Failure only shows the error text in a short toast; the banner is left as it
                // was.
                Toast.makeText(getContext(),err,Toast.LENGTH_SHORT).show();

            }
        });
    }




    /**
     * Installs an adapter over the current mBannerList, a click handler that routes by each item's
     * urlType, auto-looping and a dot indicator, then starts the banner.
     */
    private void setupBanner() {
        banner.setAdapter(new BannerImageAdapter(mBannerList) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                // Banner items arrive as RecordsDTO; each one's imageUrl is loaded with Glide into
                // the holder's ImageView.
                RecordsDTO bannerRecords = (RecordsDTO) data;
                //通过图片载入工具类加载网络图片
                Glide.with(getContext())
                        .load(bannerRecords.getImageUrl())
                        .into(((BannerImageHolder) holder).imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

                // urlType is a string parsed to int. A non-numeric value throws
                // NumberFormatException, and values outside 1 to 5 do nothing.
                RecordsDTO bannerRecords = (RecordsDTO) data;
                //                *** 当code取值为1时调用H5地址跳转url地址，取值为2时打开APP内部某页面url地址跳转，取值为3时，打开详情**
                int UrlType = Integer.parseInt(bannerRecords.getUrlType());
                switch (UrlType) {
                    case 1 :
                        String JumptUrl=bannerRecords.getJumpUrl();

                        // Either branch yields Url.url_api followed by the jump path, which opens
                        // in RubikscubeWebViewActivity with the banner name as title.
                        String url = JumptUrl.startsWith("consult")?Url.url_api+JumptUrl:Url.url_api+JumptUrl;
                        Log.e("TAG","H5h55h5=="+url);
                        Intent intent =new Intent(getContext(), RubikscubeWebViewActivity.class);
                        intent.putExtra("Title",bannerRecords.getBannerName());
                        intent.putExtra("url",url);
                        startActivity(intent);
                    break;
                    case 2:
                        // For types 2, 3 and 4 the jump path is passed unchanged as a container
                        // id, a product id or a shop id.
                        Intent intent2Goods = new Intent(getContext(),HomeSecondPageActivity.class);
                        intent2Goods.putExtra("appHomeContainerId",bannerRecords.getJumpUrl());
                        startActivity(intent2Goods);
                        break;
                    case 3:
                        Intent intent2Goods3 = new Intent(getContext(), GoodDetailsActivity.class);
                        intent2Goods3.putExtra("productId",bannerRecords.getJumpUrl());
                        startActivity(intent2Goods3);
                        break;
                    case 4:
                        Intent intent2Goods4 = new Intent(getContext(), ShopStoreActivity.class);
                        intent2Goods4.putExtra("shopId", bannerRecords.getJumpUrl());
                        startActivity(intent2Goods4);

                        break;
                    case 5:
                        Intent intent2Goods5 = new Intent(getContext(), AppWebViewActivity.class);
                        String AppUrl= bannerRecords.getJumpUrl();
                        // Paths starting with "consult" become a query string, so "consultX" gives
                        // url_api + "StaticHtmlView?consultX"; other paths are appended to url_api
                        // directly.
                        String url2 = AppUrl.startsWith("consult") ? Url.url_api +"StaticHtmlView?"+ AppUrl:Url.url_api +AppUrl ;
                        intent2Goods5.putExtra("AppUrl",url2);
                        startActivity(intent2Goods5);


                        break;
                }
            }
        });
        banner.isAutoLoop(true);
        banner.setIndicator(new CircleIndicator(getContext()));//小圆点
        banner.start();
    }

}
