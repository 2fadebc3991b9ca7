/*
 * Shows up to four experts as RecyclerView rows inflated from item_zjku, with alternating
 * background colours. Each row holds the expert's hand image, name, company, major, title,
 * introduction and pinyin name. onCreateViewHolder inflates a row and ZjStaggerViewHolder looks up
 * its views once. onBindViewHolder then fills those views for a position, and getItemCount caps
 * the positions at four. Taps go to the CallBack set through setCallBack, if there is one.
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

public class ZjStaggerAdapter extends RecyclerView.Adapter<ZjStaggerAdapter.ZjStaggerViewHolder> {

    /**
     * Stored by reference, not copied; read on each bind and count.
     */
    private final List<ExpertDatabaseVO> experts;
    private Context context;
    /**
     * Row cap applied by getItemCount.
     */
    private final int limit = 4;
    /**
     * Null until setCallBack is called; taps before then are ignored.
     */
    private CallBack callBack;

    public ZjStaggerAdapter(Context context, List<ExpertDatabaseVO> experts) {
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
    public ZjStaggerAdapter.ZjStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_zjku,parent,false);
        return new ZjStaggerAdapter.ZjStaggerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZjStaggerAdapter.ZjStaggerViewHolder holder, int position) {
        GlideLoader.loadImage(context,holder.image_zj,experts.get(position).getHandImage());
        holder.zj_xm.setText(experts.get(position).getName());
        holder.zj_dw.setText(experts.get(position).getCompany());
        holder.zj_zy.setText(experts.get(position).getMajor());
        holder.zj_zc.setText(experts.get(position).getTitle());
        holder.zj_wa.setText(experts.get(position).getIntroduce());
        holder.zj_py.setText(experts.get(position).getPinyinName());
        // The listener is replaced on every bind and captures this bind's position, so it reports
        // the expert at that index when tapped.
        holder.linear_zjku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.call(experts.get(position));
                }
            }
        });
        // Both branches set a background on every bind, so a recycled row never keeps the other
        // parity's colour. Position 0 gets colorWithRed13, 1 gets colorWithRed14, and 2 gets
        // colorWithRed13 again.
        if (position % 2 != 0) {
            holder.linear_zjku.setBackgroundResource(R.color.colorWithRed14);
        } else {
            holder.linear_zjku.setBackgroundResource(R.color.colorWithRed13);
        }

    }



    @Override
    public int getItemCount() {
        // Example: 6 experts give 4 rows, 2 experts give 2, and an empty list gives none.
        if(experts.size()>limit){
            return limit;
        }
        else
            return experts.size();
    }
    public class ZjStaggerViewHolder extends RecyclerView.ViewHolder {

        ImageView image_zj;
        TextView zj_xm;
        TextView zj_dw;
        TextView zj_zy;
        TextView zj_zc;
        TextView zj_wa;
        TextView zj_py;
        LinearLayout linear_zjku;

        public ZjStaggerViewHolder(@NonNull View itemView) {
            super(itemView);
            image_zj = (ImageView)itemView.findViewById(R.id.image_zj);
            zj_xm = (TextView) itemView.findViewById(R.id.zj_xm);
            zj_dw = (TextView) itemView.findViewById(R.id.zj_dw);
            zj_zy = (TextView) itemView.findViewById(R.id.zj_zy);
            zj_zc = (TextView) itemView.findViewById(R.id.zj_zc);
            zj_wa = (TextView) itemView.findViewById(R.id.zj_wa);
            zj_py = (TextView) itemView.findViewById(R.id.zj_py);
            linear_zjku = (LinearLayout) itemView.findViewById(R.id.linear_zjku);
        }
    }
}
