/*
 * Shows up to four experts from a list as RecyclerView rows inflated from item_zjwx, each filled
 * with the expert's hand image, name, pinyin name and literature text. RecyclerView calls
 * onCreateViewHolder to inflate a row, and WxStaggerViewHolder looks up its views once. It then
 * calls onBindViewHolder to fill that row for a position, while getItemCount caps how many
 * positions exist. When a row is tapped, the expert in it goes to the CallBack registered through
 * setCallBack.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ExpertDatabaseVO;

import java.util.List;

public class WxStaggerAdapter extends RecyclerView.Adapter<WxStaggerAdapter.WxStaggerViewHolder> {

    /**
     * The list is stored by reference, not copied, and is read again on every bind and every
     * count.
     */
    private final List<ExpertDatabaseVO> experts;
    private Context context;
    /**
     * Row cap applied by getItemCount.
     */
    private final int limit = 4;
    /**
     * Null until setCallBack is called, so taps before then do nothing.
     */
    private CallBack callBack;

    public WxStaggerAdapter(Context context, List<ExpertDatabaseVO> experts) {
        this.context = context;
        this.experts = experts;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void call(ExpertDatabaseVO expert);
    }

    @NonNull
    @Override
    public WxStaggerAdapter.WxStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_zjwx,parent,false);
        return new WxStaggerAdapter.WxStaggerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WxStaggerAdapter.WxStaggerViewHolder holder, int position) {
        // Every bind sets all fields again, so a recycled row never keeps the previous expert's
        // text.
        GlideLoader.loadImage(context,holder.image_zj,experts.get(position).getHandImage());
        holder.zj_xm.setText(experts.get(position).getName());
        holder.zj_dw.setText(experts.get(position).getPinyinName());
        holder.zj_wa.setText(experts.get(position).getLiterature());
        // A new listener is attached on each bind and captures this bind's position, so a tap
        // reports experts.get(position) as it stood when the row was bound.
        holder.linear_wxzjku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.call(experts.get(position));
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // With 10 experts this returns 4, with 3 it returns 3, and an empty list gives 0 rows.
        if(experts.size()>limit){
            return limit;
        }
        else
            return experts.size();
    }
    public class WxStaggerViewHolder extends RecyclerView.ViewHolder {

        ImageView image_zj;
        TextView zj_xm;
        TextView zj_dw;
        TextView zj_wa;
        LinearLayout linear_wxzjku;

        public WxStaggerViewHolder(@NonNull View itemView) {
            super(itemView);
            image_zj = (ImageView)itemView.findViewById(R.id.image_zj);
            zj_xm = (TextView) itemView.findViewById(R.id.zj_xm);
            zj_dw = (TextView) itemView.findViewById(R.id.zj_dw);
            zj_wa = (TextView) itemView.findViewById(R.id.zj_wa);
            linear_wxzjku = (LinearLayout) itemView.findViewById(R.id.linear_wxzjku);
        }
    }
}
