/*
 * Renders a single-choice list of specification options, each a JSONObject whose specsValueName
 * value is its label. index holds the selected position. It starts at 0, so the first option is
 * marked before any tap. A tap stores the new position, reports it to the optional callback and
 * redraws every row so the previous selection loses its highlight.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talvinex.zaishengyunserver.R;
import com.zhx.myrounded.RoundedTextView;

import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.ViewHolder> {

    private List<JSONObject> list;
    private int index = 0;
    private CallBack callBack;

    public SpecificationAdapter(List<JSONObject> list, CallBack callBack) {
        this.list = list;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The selected row gets the item_spec_click_t drawable and every other row gets
        // item_spec_click_f. Both are re-applied on each bind because row views are recycled.
        if (index == position) {
            holder.itemSpecInfo.setBackgroundDrawable(holder.itemSpecInfo.getContext().getResources().getDrawable(R.drawable.item_spec_click_t));
        } else {
            holder.itemSpecInfo.setBackground(holder.itemSpecInfo.getContext().getResources().getDrawable(R.drawable.item_spec_click_f));
        }
        holder.itemSpecInfo.setText(list.get(position).getString("specsValueName").toString());
        holder.itemSpecInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is set before the callback runs, so position and index are equal when it
                // fires; callBack may be null, and then only the redraw happens.
                index = position;
                if (callBack!=null){
                    callBack.call(list.get(position),position,index);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private RoundedTextView itemSpecInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            initView(itemView);
        }

        private void initView(@NonNull View itemView) {

            itemSpecInfo = itemView.findViewById(R.id.item_spec_info);
        }
    }


    public interface CallBack{
        void call(JSONObject jsonObject, int position, int index);
    }
}
