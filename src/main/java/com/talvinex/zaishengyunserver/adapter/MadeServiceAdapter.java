/*
 * Binds a list of service-provider records into rows that show the name, logo, distance,
 * business-scope labels and three actions: navigation, a detail web page and a shop page. convert
 * fills each row and attaches click listeners that capture that row's record, so a tap acts on the
 * record bound at that moment. Navigation needs both coarse and fine location permission. When
 * either is missing, the adapter hands the request back to its host through Callback, which must
 * first be set with setCallback. The nested BaseAdapter renders a scope list as blue text rows,
 * using the view-holder tag pattern.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.baidumaps.NavigationActivity;
import com.talvinex.zaishengyunserver.app.notification.main.RubikscubeWebViewActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.bean.MadeServiceBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MadeServiceAdapter extends BaseQuickAdapter<MadeServiceBean.DataDTO.RecordsDTO, BaseViewHolder> {
    /**
     * Context given by the caller; it is used for Glide, the toast and the shop intent, while the
     * navigation and detail intents use the base class's mContext.
     */
    private Context context;
    private int type;
    /**
     * Same list reference handed to the base class; getItemCount reads its size directly, so it
     * must be non-null.
     */
    private List<MadeServiceBean.DataDTO.RecordsDTO> dataList;
    private Callback callback;
    /**
     * Called when the go-there button is tapped without both location permissions granted.
     */
    public interface Callback {
        void requestPomessionFromAdapter();
    }
    public MadeServiceAdapter(Context context, int layoutResId, @Nullable List<MadeServiceBean.DataDTO.RecordsDTO> data,int type) {
        super(layoutResId, data);
        this.context = context;
        this.dataList=data;
        this.type=type;
    }
    @Override
    public int getItemCount() {
        // Counts only the records list given to the constructor.
        return dataList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is only reused
        // for that same position.
        return position;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    protected void convert(BaseViewHolder helper,final MadeServiceBean.DataDTO.RecordsDTO item) {
        TextView tv_co_name = helper.getView(R.id.tv_co_name);
        tv_co_name.setText(item.getCustomerName());
        // The logo is loaded only for a non-empty URL that is not the literal text "null";
        // otherwise the image view is left untouched.
        if(item.getLogoUrl() != null && !item.getLogoUrl().equals("") &&
                !item.getLogoUrl().equals("null")){
            // RoundedCorners rounds the image with a 15-pixel radius.
            Glide.with(context).load(item.getLogoUrl())
                    .apply(new RequestOptions().transforms(new RoundedCorners(15)))
                    .into((ImageView) helper.getView(R.id.iv_companylogo));
        }
        TextView tv_distance = helper.getView(R.id.tv_distance);
        double distance = item.getDistance();
        // Distances above 1000 are shown in kilometres with one decimal, e.g. 1534 becomes 1.5km;
        // 1000 or less is rounded to whole metres, e.g. 999.6 becomes 1000m.
        if (distance > 1000.00) {
            double distance_ = distance / 1000.00;
            DecimalFormat df = new DecimalFormat("0.0");// 格式化小数
            String num = df.format(distance_);// 返回的是String类型
            tv_distance.setText(num+"km");
        } else {
            int distance_ = (int) Math.round(distance);
            tv_distance.setText(distance_+"m");
        }
        RelativeLayout rl_go_there = helper.getView(R.id.rl_go_there);
        rl_go_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coarse and fine location must be granted; if either one is missing, control
                // goes to the callback branch.
                if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    // The navigation screen receives the company's coordinates, name and address
                    // as extras under these keys.
                    Intent intent = new Intent();
                    intent.putExtra("latitude",item.getCompanyLat());
                    intent.putExtra("longitude",item.getCompanyLong());
                    intent.putExtra("customer",item.getCustomerName());
                    intent.putExtra("address",item.getAddress());
                    intent.setClass(mContext, NavigationActivity.class);
                    mContext.startActivity(intent);
                }else{
                    // With no registered callback there is no one to ask for permission, so a
                    // short toast is shown instead.
                    if(callback != null){
                        callback.requestPomessionFromAdapter();
                    }else{
                        Toast.makeText(context,"页面已销毁",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        LabelsView labelsView = helper.getView(R.id.labels);
        List<MadeServiceBean.DataDTO.RecordsDTO.ScopeListDTO> scopeList = item.getScopeList();
        ArrayList<String> transStrings1 = new ArrayList<String>();
        // Each scope adds its business-scope name as one label, in list order; the scope list must
        // be non-null.
        for (int i=0;i<scopeList.size();i++) {
            transStrings1.add(scopeList.get(i).getBusinessScopeName());
        }
        labelsView.setLabels(transStrings1);
        helper.getView(R.id.ll_to_service_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty detail URL makes the tap do nothing.
                if (item.getDetailsUrl() == null) return;
                if (item.getDetailsUrl().equals("")) return;
                Intent intent1 = new Intent(mContext,RubikscubeWebViewActivity.class);
                intent1.putExtra("Title", item.getCustomerName());
                intent1.putExtra("url", item.getDetailsUrl());
                Log.e("TAG", "88888888888==" + item.getDetailsUrl());
                mContext.startActivity(intent1);
            }
        });
        RelativeLayout iv_toshop = helper.getView(R.id.iv_toshop);
        // Shop ids 0 and -1 both mean no shop, so the button is hidden and no listener is set; any
        // other id shows it and wires the tap.
        if(item.getShopId()==0||item.getShopId() == -1){
            iv_toshop.setVisibility(View.GONE);
        }else{
            iv_toshop.setVisibility(View.VISIBLE);
            iv_toshop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ShopStoreActivity.class);
                    // The shop id is passed as a String, not as a number.
                    intent.putExtra("shopId", String.valueOf(item.getShopId()));
                    intent.putExtra("shopName",item.getShopName());
                    context.startActivity(intent);
                }
            });
        }

    }
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
    /**
     * Must be called before the user taps go-there, otherwise the toast branch runs.
     */
    public void setCallback(Callback mcallback){
        this.callback = mcallback;
    }

    /**
     * List adapter over one record's scope entries; it shows each business-scope name as a label.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<MadeServiceBean.DataDTO.RecordsDTO.ScopeListDTO> dataList;
        public MyAdapter(Context mContext,  List<MadeServiceBean.DataDTO.RecordsDTO.ScopeListDTO> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }
        @Override
        public int getCount() {
            // A null list gives zero rows instead of failing.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered; its holder is stored as the
            // view tag, so a reused view skips findViewById.
            if (convertView == null) {
                // Inflates with the outer adapter's context, not with this adapter's mContext.
                convertView = View.inflate(context, R.layout.made_layout_txt, null);
                holder = new ViewHolder();
                holder.textViewlable = convertView.findViewById(R.id.tv_lable_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textViewlable.setText(dataList.get(position).getBusinessScopeName());
            // Fixed opaque blue, the same value MadeServiceLableAdapter uses for a selected label.
            holder.textViewlable.setTextColor(0xFF0698FA);
            return convertView;
        }
        class ViewHolder{
            TextView textViewlable;
        }
    }
}
