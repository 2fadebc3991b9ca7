/*
 * Lists spec groups, each row holding a three-column staggered grid of that group's values drawn
 * by SkuSubAdapter. Every sub adapter gets the same mSkuSpecsValueIds list, so selections from all
 * groups collect in one list owned by the caller. A value tap reaches getSkuItem here and is
 * passed on to this adapter's own listener, if one is set.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.SkuBean;
import com.talvinex.zaishengyunserver.tab.ScreenUtil;

import java.util.List;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.ViewHolder> implements SkuSubAdapter.OnGetChildrenSkuItemListener {

    private Context mContext;
    private List<SkuBean.DataBean> list;
    /**
     * Shared by reference with the caller and every SkuSubAdapter; the sub adapters add and remove
     * ids in it.
     */
    private List<Long> mSkuSpecsValueIds;


    public SkuAdapter(Context mContex, List<SkuBean.DataBean> list, List<Long> mSkuSpecsValueIds) {
        this.mContext = mContex;
        this.list = list;
        this.mSkuSpecsValueIds = mSkuSpecsValueIds;
    }

    @NonNull
    @Override
    public SkuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_layout, parent, false);
        return new SkuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuAdapter.ViewHolder holder, int position) {
        // The tag marks an inner list that is already set up. Without it, every rebind would add
        // another decoration and the spacing would grow. The holder may now show another group,
        // so every bind gives its inner list a sub adapter for that group's values.
        SkuSubAdapter adapter = new SkuSubAdapter(mContext, list.get(position).getSkuAndSpecsValueResponseList(), mSkuSpecsValueIds);
        adapter.setOnChildrenSkuItemListener(this);
        if (holder.content.getTag() == null) {
            holder.content.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // The spacing is 5 dp converted to pixels by ScreenUtil.dp2px.
            holder.content.addItemDecoration(new RecyclerDecoration(0, ScreenUtil.dp2px(mContext, 5), 0, 0));
            holder.content.setTag("SkuItem");
        }
        holder.content.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void getSkuItem(int position) {
        if(listener!=null) {
            listener.getSkuItem(position);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView content;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.rv_sku);
        }
    }


    /**
     * Public and may stay null; getSkuItem then drops the event.
     */
    public OnGetChildrenSkuItemListener listener;

    public void setOnChildrenSkuItemListener(OnGetChildrenSkuItemListener listener) {
        this.listener = listener;
    }


    public interface OnGetChildrenSkuItemListener {
        void getSkuItem(int tagPosition);
    }
}
