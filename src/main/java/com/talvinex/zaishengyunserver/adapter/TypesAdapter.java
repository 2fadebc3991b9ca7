/*
 * Shows a single-choice row of type labels built from JSON objects, highlighting the label at
 * index. The first label has a suffix appended to its typeName, and the others show typeName
 * alone. A tap stores the position in index and reports the item, position and index to the
 * callback. It then redraws every row so the previous label loses its highlight.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.R;
import com.zhx.myrounded.RoundedTextView;

import java.util.List;

public class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.ViewHolder> {

    private List<JSONObject> list;
    private CallBack callBack;
    /**
     * Position of the highlighted label. It starts at 0, so the first label is highlighted before
     * any tap.
     */
    private int index = 0;
    private Context mContext;

    public interface CallBack {
        void call(JSONObject item, int position, int index);
    }

    public TypesAdapter(List<JSONObject> list, CallBack callBack, Context context) {
        this.list = list;
        this.callBack = callBack;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_types, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set the text colour and background, because a recycled holder may still
        // carry the other state.
        if (index == position) {
            holder.itemSpecInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_1D7AD6));
            holder.itemSpecInfo.setBackground(
                    mContext.getResources().getDrawable(R.drawable.sku_item_selected_shape));
        } else {
            holder.itemSpecInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_4C525A));
            holder.itemSpecInfo.setBackground(
                    mContext.getResources().getDrawable(R.drawable.hot_label_unselected_shape));
        }


        if (position == 0) {

            holder.itemSpecInfo.setText(list.get(position).getString("typeName") + "商品");
        } else {

            holder.itemSpecInfo.setText(list.get(position).getString("typeName"));
        }


        holder.itemSpecInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // index is set before the callback, so position and index always match in the
                // call.
                index = position;

                if (callBack != null) {
                    callBack.call(list.get(position), position, index);
                }
                // A full refresh redraws the previously highlighted row as unselected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedTextView itemSpecInfo;

        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            itemSpecInfo =  view.findViewById(R.id.item_spec_info);
        }
    }


}
