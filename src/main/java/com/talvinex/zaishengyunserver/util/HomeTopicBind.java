/*
 * Shows news headlines in a MarqueeView that flips through them. parseData inflates one
 * item_marquee_news view per HTopicBean.DataBean and wires its inner rl layout to jump, which
 * opens a screen chosen by urlType. bindData then clears the marquee, adds the views in list
 * order, sets the flip interval and starts flipping. Each bind inflates fresh views from the data.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.entity.HTopicBean;
import com.talvinex.zaishengyunserver.entity.TopicContentBean;
import com.talvinex.zaishengyunserver.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻主题样式
 */
public class HomeTopicBind {

    /**
     * mItem must be non-null. An empty list still clears the marquee and starts flipping with no
     * children, and the interval is left unchanged.
     */
    public static void bindData(Context context, BaseViewHolder helper, List<HTopicBean.DataBean> mItem) {
        MarqueeView marqueeView = helper.getView(R.id.mq_content);

        List<TopicContentBean> result = parseData(context, mItem);
        marqueeView.removeAllViews();

        for (int i = 0; i < result.size(); i++) {
            TopicContentBean topicContentBean = result.get(i);
            // A view can have only one parent, and addView throws for a view that already has one,
            // so any parent is emptied first. Views from parseData are inflated without a parent.
            ViewGroup parent = (ViewGroup) result.get(i).getView().getParent();
            if (parent != null) {     //先解除父子关系
                parent.removeAllViews();
            }
            //设置广告轮播频率
            HTopicBean.DataBean dataBean = topicContentBean.getBean();
            // The interval is set once per item, so the last item's rollingFrequency decides it:
            // frequencies 3 then 5 give 5000.
            marqueeView.setFlipInterval(dataBean.getRollingFrequency() * 1000);
            final int position = i;
            // This listener sits on the item's root layout and only logs. Navigation is bound to
            // the inner rl layout in parseData.
            topicContentBean.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //循环浏览的新闻内容的点击效果------
                    HTopicBean.DataBean clicked = result.get(position).getBean();
                    Log.e("zsb", "result=" + clicked.getUrlType() + ";result.getJumpUrl()=" + clicked.getJumpUrl());
                }
            });
            marqueeView.addView(result.get(i).getView());
        }

        // 开始轮播（必须调用）
        marqueeView.startFlipping();

    }

    private static List<TopicContentBean> parseData(Context context, List<HTopicBean.DataBean> list) {
        List<TopicContentBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            TopicContentBean topicContentBean = new TopicContentBean();
            HTopicBean.DataBean dataBean = list.get(i);
            //设置加载视图
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_marquee_news,
                    null);

            RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.rl);

            TextView titleView = (TextView) layout.findViewById(R.id.tx_marquee_news_title);
            TextView contentView = (TextView) layout.findViewById(R.id.tx_marquee_news_content);

            titleView.setText(dataBean.getRollingLabelName() + ":");
            // The label name is set, but the title view is hidden, so only the headline text
            // shows.
            titleView.setVisibility(View.GONE);

            contentView.setText(dataBean.getTitle());
            // Each listener captures its own iteration's dataBean, so a tap navigates for the
            // headline that view shows.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jump(context, dataBean);
                }
            });

            topicContentBean.setBean(dataBean);
            topicContentBean.setView(layout);
            result.add(topicContentBean);
        }
        return result;
    }

    private static void jump(Context context, HTopicBean.DataBean dataBean) {

        // urlType here is an int, so no parsing is needed. Values outside 1 to 5 match default and
        // do nothing.
        switch (dataBean.getUrlType()) {//1：URL；2：系列；3：商品；4：组织; 5:H5
            default:
                break;
            case 1:
                //h5
                String jumpUrl = dataBean.getJumpUrl();
                String url;
                // Types 1 and 5 need a non-null jumpUrl. Type 1 appends a consult-prefixed value
                // to Url.url_api and puts any other value behind StaticHtmlView? on
                // Url.url_api_dlete_api. It then opens RubikscubeWebViewActivity with the headline
                // as Title.
                if (jumpUrl.startsWith("consult")) {
                    url = Url.url_api + jumpUrl;
                } else {
                    url = Url.url_api_dlete_api + "StaticHtmlView?" + jumpUrl;
                }
                Intent appHome2 = new Intent(context, RubikscubeWebViewActivity.class);
                appHome2.putExtra("Title", dataBean.getTitle());
                appHome2.putExtra("url", url);
                Log.e("TAG", "111111111==" + url);

                context.startActivity(appHome2);
                break;

            case 2:
                Log.e("TAG", "22222222");

                // Type 2 passes jumpUrl as appHomeContainerId plus the headline as title. Types 3
                // and 4 pass jumpUrl as productId and shopId.
                Intent intent = new Intent(context, HomeSecondPageActivity.class);
                intent.putExtra("appHomeContainerId", dataBean.getJumpUrl());
                intent.putExtra("title", dataBean.getTitle());
                context.startActivity(intent);
                break;
            case 3:
                Log.e("TAG", "33333333333333333");
                Intent intent2 = new Intent(context, GoodDetailsActivity.class);
                intent2.putExtra("productId", dataBean.getJumpUrl());
                context.startActivity(intent2);
                break;
            case 4:
                Log.e("TAG", "4444444444444");

                Intent intent3 = new Intent(context, ShopStoreActivity.class);
                intent3.putExtra("shopId", dataBean.getJumpUrl());
                context.startActivity(intent3);
                break;
            case 5:
                Log.e("TAG", "55555555555555");
                String jumpUrl2 = dataBean.getJumpUrl();
                String url2;
                // Type 5 uses Url.url_api for both forms, so id=7 becomes url_api +
                // StaticHtmlView?id=7. It opens AppWebViewActivity with only the AppUrl extra.
                if (jumpUrl2.startsWith("consult")) {
                    url2 = Url.url_api + jumpUrl2;
                } else {
                    url2 = Url.url_api + "StaticHtmlView?" + jumpUrl2;
                }
                Intent appWebView = new Intent(context, AppWebViewActivity.class);
                appWebView.putExtra("AppUrl", url2);
                context.startActivity(appWebView);
                break;
        }

    }
}
