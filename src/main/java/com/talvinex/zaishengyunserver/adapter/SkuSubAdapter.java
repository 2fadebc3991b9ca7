/*
 * Draws one spec group's values as selectable labels, and taps keep at most one of them selected.
 * A tap flips the selected flag on the bean, mirrors the change into the shared id list, redraws
 * the whole group and tells the listener which value position was tapped. Selection state lives on
 * the beans, so it survives rebinding and scrolling.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.SkuBean;

import java.util.List;

public class SkuSubAdapter extends RecyclerView.Adapter<SkuSubAdapter.ViewHolder> {
    public  Context mContext;
    public List<SkuBean.DataBean.SkuAndSpecsValueResponseListBean> list;
    private List<Long> mSkuSpecsValueIds;

    public SkuSubAdapter(Context mContext, List<SkuBean.DataBean.SkuAndSpecsValueResponseListBean> list,List<Long> mSkuSpecsValueIds) {
        this.mContext = mContext;
        this.list = list;
        this.mSkuSpecsValueIds=mSkuSpecsValueIds;
    }


    @NonNull
    @Override
    public SkuSubAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_sub_item,parent,false);
        return new SkuSubAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuSubAdapter.ViewHolder holder, int position) {
        holder.mTxSubItem.setText(list.get(position).getSpecsValueName());
        // Selected and unselected values differ only in text color and background drawable.
        if(list.get(position).isSelected()){
            holder.mTxSubItem.setTextColor(ContextCompat.getColor(mContext, R.color.color_1D7AD6));
            holder.mTxSubItem.setBackground(mContext.getResources().getDrawable(R.drawable.sku_item_selected_shape));
        }else{
            holder.mTxSubItem.setTextColor(ContextCompat.getColor(mContext, R.color.color_4C525A));
            holder.mTxSubItem.setBackground(mContext.getResources().getDrawable(R.drawable.hot_label_unselected_shape));
        }
        holder.mTxSubItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 SkuBean.DataBean.SkuAndSpecsValueResponseListBean vo=list.get(position);
                 // Tapping the selected value clears it and removes its id. Wrapping the id in
                 // Long makes List.remove match a value instead of treating the number as an
                 // index.
                 if(vo.isSelected()){
                     vo.setSelected(false);
                     Log.d("zsb", "-----------------------------1");
                     mSkuSpecsValueIds.remove(Long.valueOf(vo.getSpecsValueId()));
                 }else{
                     Log.d("zsb", "-----------------------------2");
                     // Before selecting, every selected value in this group is cleared and its id
                     // removed, so ids from other groups in the shared list stay. Example: A (id
                     // 7) selected, tap B (id 9): 7 is removed, all flags clear, then B is
                     // selected and 9 is added.
                     for(SkuBean.DataBean.SkuAndSpecsValueResponseListBean s:list){
                         if(s.isSelected()){
                             mSkuSpecsValueIds.remove(Long.valueOf(s.getSpecsValueId()));
                         }
                         s.setSelected(false);
                     }
                     vo.setSelected(true);
                     mSkuSpecsValueIds.add(Long.valueOf(vo.getSpecsValueId()));
                 }
                // Redraws every label in this group because one tap may change two of them.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.getSkuItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTxSubItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxSubItem=itemView.findViewById(R.id.tv_sku_sub_item);
        }
    }

    public OnGetChildrenSkuItemListener listener;

    public void setOnChildrenSkuItemListener(OnGetChildrenSkuItemListener listener) {
        this.listener = listener;
    }
    public interface OnGetChildrenSkuItemListener {
        void getSkuItem(int tagPosition);
    }
}
