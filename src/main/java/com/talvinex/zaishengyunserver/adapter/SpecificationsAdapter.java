/*
 * Shows each spec value's name as one text row from the list handed to the constructor; there is
 * no click handling or selection.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.SkuAndSpecsValueResponseListVO;

import java.util.ArrayList;
import java.util.List;

public class SpecificationsAdapter extends RecyclerView.Adapter<SpecificationsAdapter.CustomViewHolder> {
    private List<SkuAndSpecsValueResponseListVO> datas = new ArrayList<>();
    private Context context;

    public SpecificationsAdapter(Context context, List<SkuAndSpecsValueResponseListVO> datas) {
        this.context = context;
        // Replaces the empty default with the caller's list by reference, so changes to it show
        // after a notify call.
        this.datas = datas;
    }

    @Override
    public SpecificationsAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(context).inflate(R.layout.tr_ggzhi_item, parent, false);
        CustomViewHolder cvh = new CustomViewHolder(itemView);
        return cvh;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecificationsAdapter.CustomViewHolder holder, int position) {


        // Sets only the text; every other part of the row's look comes from tr_ggzhi_item.
        holder.gg_zhi.setText(datas.get(position).getSpecsValueName());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView gg_zhi;

        public CustomViewHolder(View itemView) {
            super(itemView);
            gg_zhi = itemView.findViewById(R.id.gg_zhi);

        }
    }
}
