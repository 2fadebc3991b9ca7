/*
 * Shows a list of Baidu map PoiInfo results as rows with name, address, latitude and longitude,
 * and hands a tapped row's PoiInfo to an optional listener. The constructor stores the caller's
 * list reference directly, so the adapter reads whatever that list holds each time it binds or
 * counts. The listener is read only when a tap happens, so it may be set before or after the rows
 * are bound.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talvinex.zaishengyunserver.R;

import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
    private Context mcontext;
    private List<PoiInfo> mPoilist;
    /**
     * Stays null until setOnGetChildrenLocationListener is called; taps are ignored while it is
     * null.
     */
    private OnGetChildrenLocationListener mOnGetChildrenLocationListener = null;

    public PoiListAdapter(Context mcontext, List<PoiInfo> poilist) {
        this.mcontext = mcontext;
        this.mPoilist = poilist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.poiName.setText(mPoilist.get(position).getName());
        holder.poiAddress.setText(mPoilist.get(position).getAddress());
        // A fixed label is prepended to the raw double value, so the text shows the full precision
        // of the coordinate with no rounding.
        holder.mTxLat.setText("维度："+mPoilist.get(position).location.latitude);
        holder.mTxLong.setText("经度："+mPoilist.get(position).location.longitude);
        // The handler uses the position captured at bind time, which the SuppressLint on the
        // parameter allows, and looks the PoiInfo up again only when tapped.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnGetChildrenLocationListener!=null){
                    mOnGetChildrenLocationListener.getChildrenLocation(mPoilist.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPoilist.size();
    }


    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView poiName;
        TextView poiAddress;
        TextView mTxLat;
        TextView mTxLong;
        LinearLayout mContainer;

        public ViewHolder(@NonNull View view) {
            super(view);
            poiName = (TextView) view.findViewById(R.id.poi_name);
            poiAddress = (TextView) view.findViewById(R.id.poi_address);
            mTxLat=view.findViewById(R.id.tv_lat);
            mTxLong=view.findViewById(R.id.tv_long);
            mContainer=view.findViewById(R.id.ll_container);
        }
    }
    public void setOnGetChildrenLocationListener(OnGetChildrenLocationListener onGetChildrenLocationListener){
        this.mOnGetChildrenLocationListener=onGetChildrenLocationListener;
    }
    /**
     * Each item's id is simply its index in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback that receives the PoiInfo of the tapped row.
     */
    public interface OnGetChildrenLocationListener{
        void getChildrenLocation(PoiInfo poiInfo);
    }
}
