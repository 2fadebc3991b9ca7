/*
 * Lists published activities as image-and-title cards; tapping a card opens the screen chosen by
 * that item's jump type. onBindViewHolder loads the image, sets the title and wires a click
 * listener that passes the bound item to jump. jump maps types 1 to 6 to a web view, a
 * second-level home page, a product detail, a shop, a separate app web view or an activity photo
 * page. Web addresses are built from the Url base constants, and any other type is ignored.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.ActivePhotoActivity;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.entity.HomeSecondBean;

import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.ViewHolder> {

    public Context mContext;
    public List<HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean> list;



    public MeetingAdapter(Context mContext, List<HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_meeting_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image is drawn through GlideRoundTransform with a value of 8.
        Glide.with(mContext).load(list.get(position).getImageUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext,8))).into(holder.roudiv);
        holder.tv_meeting_title.setText(list.get(position).getPublishName());
        holder.ll_active_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the tap opens whatever item sits at
                // that index in list when it is clicked.
                jump(mContext,list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView roudiv;
        TextView tv_meeting_title;
        LinearLayout ll_active_container;
        public ViewHolder(View itemView) {
            super(itemView);
            roudiv = itemView.findViewById(R.id.roudiv);
            tv_meeting_title = itemView.findViewById(R.id.tv_meeting_title);
            ll_active_container = itemView.findViewById(R.id.ll_active_container);
        }
    }

    /**
     * 按跳转类型打开对应页面
     * @param context
     * @param bean
     */
    private static void jump(Context context, HomeSecondBean.DataBean.AppContainerArrBean.ActivityPublishArrBean bean) {
        // Unknown jump types fall to default and nothing opens.
        switch (bean.getJumpType()) {
            case 1://跳H5
                // url here and intent below are declared inside case 1 but are in scope for the
                // whole switch; later cases assign them before use, so moving case 1 or wrapping
                // it in braces would stop those cases compiling.
                String url = bean.getJumpUrl();
                // Addresses that start with consult are appended to Url.url_api as a path; any
                // other value is treated as a query for StaticHtmlView on the url_api_dlete_api
                // base, e.g. id=7 becomes url_api_dlete_api + "StaticHtmlView?id=7".
                if (!url.startsWith("consult")) {
                    url = Url.url_api_dlete_api + "StaticHtmlView?" + url;
                }else {
                    url=Url.url_api+ url;
                }
                Intent intent = new Intent(context, RubikscubeWebViewActivity.class);
                intent.putExtra("Title", bean.getPublishName());
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;
            case 2://跳二级页
                // For types 2 to 4, jumpUrl carries an id rather than an address: a container id,
                // a product id or a shop id, passed unchanged as a String.
                intent = new Intent(context, HomeSecondPageActivity.class);
                intent.putExtra("appHomeContainerId", bean.getJumpUrl());
                intent.putExtra("title", bean.getPublishName());
                context.startActivity(intent);
                break;
            case 3://商品详情
                intent = new Intent(context, GoodDetailsActivity.class);
                intent.putExtra("productId", bean.getJumpUrl());
                context.startActivity(intent);
                break;
            case 4://店铺首页
                intent = new Intent(context, ShopStoreActivity.class);
                intent.putExtra("shopId", bean.getJumpUrl());
                context.startActivity(intent);
                break;
            case 5://跳转副app
                url = bean.getJumpUrl();
                // Same rule as type 1, except that the StaticHtmlView form is built on url_api
                // instead of url_api_dlete_api.
                if (!url.startsWith("consult")) {
                    url = Url.url_api + "StaticHtmlView?" + url;
                }else {
                    url=Url.url_api+ url;
                }
                // This web view reads the address under AppUrl rather than url and is given no
                // title.
                Intent intent_WebView = new Intent(context, AppWebViewActivity.class);
                intent_WebView.putExtra("AppUrl", url);
                context.startActivity(intent_WebView);
                break;
            case 6://跳转活动区活动详情
                // Activity details are addressed by list type and publish id, not by jumpUrl.
                intent = new Intent(context, ActivePhotoActivity.class);
                intent.putExtra("type", bean.getListType());
                intent.putExtra("id", bean.getAppActivityPublishId());
                intent.putExtra("title", bean.getPublishName());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
