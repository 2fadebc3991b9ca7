/*
 * Binds a Banner carousel in a list item to a list of RecordsDTO. Each record's image is loaded
 * with Glide, and a tap on a slide opens a screen chosen by the record's urlType, passing along
 * its jumpUrl. bindData finds the Banner in the view holder and hands it to initBanner. initBanner
 * sets the adapter, click listener, auto-loop and indicator, then calls start last. Each call
 * builds a new adapter and listener on the given Banner.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.vo.RecordsDTO;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

//轮播图
public class HomeBannerBind {
    /**
     * The holder's layout must contain R.id.home_sec_banner. The Context given here is the one
     * used to start every screen a tap opens.
     */
    public static void bindData(Context context, BaseViewHolder helper, List<RecordsDTO> dtoList) {
        Banner banner = helper.getView(R.id.home_sec_banner);
        initBanner(context,banner,dtoList);
    }


    private static void initBanner(Context c,Banner banner, List<RecordsDTO> list) {
        // onBindView loads each record's imageUrl into the slide's ImageView. The click listener
        // below casts the clicked item back to RecordsDTO, so the adapter's data must stay of that
        // type.
        final BannerImageAdapter<RecordsDTO> recordsDTOBannerImageAdapter = new BannerImageAdapter<RecordsDTO>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, RecordsDTO data, int position, int size) {
                //图片加载自己实现  这里用的是Glide
                Glide.with(holder.imageView.getContext())
                        .load(data.getImageUrl())
                        .into(holder.imageView);
            }
        };

        banner.setAdapter(recordsDTOBannerImageAdapter);

        //点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                RecordsDTO record = (RecordsDTO) o;
                //1：URL；2：系列；3：商品；4：组织; 5:H5
                String urlType = record.getUrlType();
                Log.e("zsb", "---------------->8888=" + urlType+";dto.getJumpUrl()="+record.getJumpUrl());
                // urlType is a String parsed with Integer.valueOf, so a null or non-numeric value
                // throws NumberFormatException here. Numbers outside 1 to 5 fall to default, and
                // nothing opens.
                switch (Integer.valueOf(urlType)) {
                    default:
                        break;
                    case 1:
                        String url = record.getJumpUrl();
                        // Type 1 needs a non-null jumpUrl. A value starting with consult is
                        // appended to Url.url_api. Any other value becomes the query of
                        // StaticHtmlView on Url.url_api_dlete_api, so id=7 becomes
                        // url_api_dlete_api + StaticHtmlView?id=7. The result opens in
                        // RubikscubeWebViewActivity with the banner name as Title.
                        if (url.startsWith("consult")) {
                            url = Url.url_api + url;
                        } else {
                            url = Url.url_api_dlete_api + "StaticHtmlView?" + url;
                        }
                        Log.e("TAG", "H5H5H5H5H5H==" + url);
                        Log.e("TAG", "H5H5H5H5H5H==" + record.getBannerName());
                        Intent appHome = new Intent(c, RubikscubeWebViewActivity.class);
                        appHome.putExtra("Title",record.getBannerName());
                        appHome.putExtra("url",url);
                        c.startActivity(appHome);
                        break;

                    case 2:

                        // Type 2 passes jumpUrl unchanged as appHomeContainerId. Types 3 and 4
                        // pass it the same way, as productId and shopId.
                        Intent intent = new Intent(c, HomeSecondPageActivity.class);
                        intent.putExtra("appHomeContainerId", record.getJumpUrl());
                        c.startActivity(intent);
                        break;
                    case 3:
                        Intent intent2 = new Intent(c, GoodDetailsActivity.class);
                        intent2.putExtra("productId", record.getJumpUrl());
                        c.startActivity(intent2);
                        break;
                    case 4:
                        Intent intent3 = new Intent(c, ShopStoreActivity.class);
                        intent3.putExtra("shopId", record.getJumpUrl());
                        c.startActivity(intent3);
                        break;
                    case 5:
                        // Type 5 builds the URL like type 1, except that the StaticHtmlView form
                        // also uses Url.url_api. It opens AppWebViewActivity under the AppUrl
                        // extra, with no title.
                        String url2 = record.getJumpUrl();
                        if (url2.startsWith("consult")) {
                            url2 = Url.url_api + url2;
                        } else {
                            url2 = Url.url_api + "StaticHtmlView?" + url2;
                        }
                        Intent appWebView = new Intent(c, AppWebViewActivity.class);
                        appWebView.putExtra("AppUrl",url2);
                        c.startActivity(appWebView);
                        break;
                }
            }
        });
        //设置是否自动轮播
        banner.isAutoLoop(true);
        //设置指示器
        banner.setIndicator(new RectangleIndicator(c));
        //最后调用start方法开启轮播
        banner.start();

    }

}
