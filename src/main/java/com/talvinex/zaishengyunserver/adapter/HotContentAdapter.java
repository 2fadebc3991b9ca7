/*
 * Lists nearby records in a RecyclerView, showing each record's name, distance, address and phone,
 * and gives every row two tap targets. The navigation area passes the record's coordinates, name
 * and address to the map navigation screen. Tapping the rest of the row opens a screen picked by
 * the record's skip type, and the skip URL is used as a page address, container id, product id or
 * shop id. The constructor's type flag only decides whether the sales label is shown.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.baidumaps.NavigationActivity;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.entity.HotContentBean;

import java.util.List;

public class HotContentAdapter extends RecyclerView.Adapter<HotContentAdapter.ViewHolder> {
    /**
     * The caller's list itself is stored, not a copy; rows are read from it by position on each
     * bind and counted in getItemCount.
     */
    private List<HotContentBean.DataBean.RecordsBean> list;
    private Context mContext;
    /**
     * Only the value 2 makes the sales label visible; any other value hides it.
     */
    private int type;
    private static final String TAG = "HotContentAdapter";

    public HotContentAdapter(Context context, List<HotContentBean.DataBean.RecordsBean> list, int type) {
        this.list = list;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_content_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotContentBean.DataBean.RecordsBean bean = list.get(position);
        holder.mCompany.setText(bean.getCustomerName());
        double distance = bean.getDistance();
        // Distance is treated as metres. Above 1000 it is shown in km without rounding (2500 gives
        // 2.5km). Otherwise it is rounded to whole metres (1000 gives 1000m, 356.6 gives 357m).
        if (distance > 1000) {
            holder.mDistance.setText(mContext.getResources().getString(R.string.str_distance_prefix) + distance / 1000.0 + "km");
        } else {
            holder.mDistance.setText(mContext.getResources().getString(R.string.str_distance_prefix) + Math.round(distance) + "m");
        }
        holder.mAddress.setText(bean.getAddress());
        holder.mPhoneNumber.setText(bean.getCompanyPhoneNum());
        // A new listener is set on every bind and replaces the one left by the holder's previous
        // row, so a tap always uses the record bound last.
        holder.mNavigationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                intent = new Intent();
                Log.e("TAG", "zzzzzzzzzzzzzzzz");
                intent.putExtra("latitude", bean.getLatitude());
                intent.putExtra("longitude", bean.getLongitude());
                intent.putExtra("customer", bean.getCustomerName());
                intent.putExtra("address", bean.getAddress());
                intent.setClass(mContext, NavigationActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Both branches set visibility because holders are recycled; if only one case set it, a
        // row would keep the label state of an earlier row.
        if (type == 2) {
            holder.mSales.setVisibility(View.VISIBLE);
        } else {
            holder.mSales.setVisibility(View.GONE);
        }
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zsb", "type=" + bean.getSkipType() + ";url=" + bean.getSkipUrl());
                // Skip types 1 and 5 open web pages, 2 opens another home-style page by container
                // id, 3 opens a product and 4 opens a shop. Any other type does nothing.
                switch (bean.getSkipType()) {
                    case 1:
                        String url = bean.getSkipUrl();
                        String realUrl = "";
                        // A skip URL that starts with consult is appended to the API base as a
                        // path. Any other value is used as the query string of the StaticHtmlView
                        // page, so id=5 becomes url_api + StaticHtmlView?id=5.
                        if (!url.startsWith("consult")){
                            realUrl = Url.url_api + "StaticHtmlView?" + url;
                        }else {
                            realUrl = Url.url_api + url;
                        }
                        // The record's name is passed as Title along with the built URL.
                        Intent intent = new Intent(mContext, RubikscubeWebViewActivity.class);
                        intent.putExtra("url", realUrl);
                        intent.putExtra("Title", bean.getCustomerName());
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(mContext, HomeSecondPageActivity.class);
                        intent1.putExtra("appHomeContainerId",bean.getSkipUrl());
                        intent1.putExtra("title",bean.getCustomerName());
                        mContext.startActivity(intent1);
                        break;
                    case 3:
                        Intent intent3 = new Intent(mContext, GoodDetailsActivity.class);
                        intent3.putExtra("productId",bean.getSkipUrl());
                        mContext.startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(mContext, ShopStoreActivity.class);
                        intent4.putExtra("shopId", bean.getSkipUrl());
                        mContext.startActivity(intent4);
                        break;
                    // Uses the same URL rule as case 1, but opens AppWebViewActivity under the
                    // AppUrl key and sends no title.
                    case 5:
                        String url_ = bean.getSkipUrl();
                        String realUrl_ = "";
                        if (!url_.startsWith("consult")){
                            realUrl_ = Url.url_api + "StaticHtmlView?" + url_;
                        }else {
                            realUrl_ = Url.url_api + url_;
                        }
                        Intent intent2 = new Intent(mContext, AppWebViewActivity.class);
                        intent2.putExtra("AppUrl", realUrl_);
                        mContext.startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the child views of item_hot_content_layout once per inflated row, so binding does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mCompany;
        TextView mDistance;
        TextView mAddress;
        TextView mPhoneNumber;
        TextView mNavigate;
        TextView mSales;
        LinearLayout mContainer;
        RelativeLayout mNavigationContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mCompany = itemView.findViewById(R.id.tv_item_hot_company);
            mDistance = itemView.findViewById(R.id.tv_item_hot_distance);
            mAddress = itemView.findViewById(R.id.tv_item_hot_address);
            mPhoneNumber = itemView.findViewById(R.id.tv_item_hot_telephone_num);
            mNavigate = itemView.findViewById(R.id.tv_go_there);
            mSales = itemView.findViewById(R.id.tv_hot_sales);
            mContainer = itemView.findViewById(R.id.ll_item_hot_container);
            mNavigationContainer = itemView.findViewById(R.id.rl_go_there_container);
        }
    }
}
