/*
 * Shows at most four expert detail entries, each with a main title, subtitle and content. Rows
 * alternate between two background colours by position parity.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ExpertDerailsVo;

import java.util.List;

public class ExpertDetailsAdapter extends RecyclerView.Adapter<ExpertDetailsAdapter.ExpertViewHolder> {
    /**
     * Caps getItemCount, so entries past the fourth are never bound.
     */
    private  final int limit = 4;
    private Context context;
    private List<ExpertDerailsVo> ExpertDerailsVo;
    public ExpertDetailsAdapter(Context context,List<ExpertDerailsVo> ExpertDerailsVo){
        this.context = context;
        this.ExpertDerailsVo = ExpertDerailsVo;
    }
    @NonNull
    @Override
    public ExpertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_xqi, parent, false);

        return new ExpertViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertViewHolder holder, final int position) {
        holder.xq_zc.setText(ExpertDerailsVo.get(position).getMainTitle());
        holder.xq_py.setText(ExpertDerailsVo.get(position).getSubtitle());
        holder.xq_wan.setText(ExpertDerailsVo.get(position).getContent());

        // Odd positions get colorWithRed14 and even positions colorWithRed13, applied to both the
        // container and the title. For example, position 0 uses red13 and position 1 uses red14.
        int index = position % 2;
        if(index != 0){
            holder.linear_zjxq.setBackgroundResource(R.color.colorWithRed14);
        }else{
            holder.linear_zjxq.setBackgroundResource(R.color.colorWithRed13);
        }


        //        左侧字体背景交替变换
        if(index != 0){
            holder.xq_zc.setBackgroundResource(R.color.colorWithRed14);
        }else{
            holder.xq_zc.setBackgroundResource(R.color.colorWithRed13);
        }
    }

    @Override
    public int getItemCount() {
        // For example, six entries show 4 rows and three entries show 3.
        if (ExpertDerailsVo.size()>limit){
            return limit;
        }else{
            return ExpertDerailsVo.size();
        }
    }
    public class ExpertViewHolder extends RecyclerView.ViewHolder{
        TextView xq_zc;
        TextView xq_py;
        TextView xq_wan;
        LinearLayout linear_zjxq;

        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            xq_zc = itemView.findViewById(R.id.xq_zc);
            xq_py = itemView.findViewById(R.id.xq_py);
            xq_wan = itemView.findViewById(R.id.xq_wan);
            linear_zjxq = itemView.findViewById(R.id.linear_zjxq);
        }
    }
}
