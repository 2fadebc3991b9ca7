/*
 * Lists content entries as item_zyjs rows, each showing a picture, title and menu name. Tapping a
 * row opens ResourceWebViewActivity with the entry's title and a page address. That address is
 * built by appending the entry's htmlId to a fixed endpoint.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;
import com.talvinex.zaishengyunserver.vo.ThesecondaryVo;

import java.util.List;

public class ThesecondaryAdapter extends RecyclerView.Adapter<ThesecondaryAdapter.TheseViewHolder> {

    private Context context;
    /**
     * The field has the same name as its element type, so the constructor uses the full package
     * name to refer to the type.
     */
    private List<ThesecondaryVo>ThesecondaryVo;

    public ThesecondaryAdapter(Context context, List<com.talvinex.zaishengyunserver.vo.ThesecondaryVo> thesecondaryVo) {
        this.context = context;
        this.ThesecondaryVo = thesecondaryVo;
    }

    @NonNull
    @Override
    public TheseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zyjs,parent,false);
        return new TheseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TheseViewHolder holder,int position) {
        // The picture URL passes through String.valueOf, so any value is loaded as its text form.
        GlideLoader.loadImage(context, holder.image_zy,String.valueOf(ThesecondaryVo.get(position).getPictureUrl()));
        holder.zy_xm.setText(ThesecondaryVo.get(position).getTitle());
        holder.zy_wa.setText(ThesecondaryVo.get(position).getAppMenuName());
        // The listener captures the bind position and reads the list entry at that index when
        // tapped.
        holder.linear_zyjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResourceWebViewActivity.class);
                intent.putExtra("Title",ThesecondaryVo.get(position).getTitle());
                // The page address is a fixed endpoint followed by the entry's htmlId.
                intent.putExtra("url","https://server.example:9000/api/consult/admin/tblPageContent/tblPageContentById/" + ThesecondaryVo.get(position).getHtmlId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since the count is its size.
        return ThesecondaryVo.size();
    }

    public class TheseViewHolder extends RecyclerView.ViewHolder{
        private TextView zy_xm;
        private TextView zy_wa;
        private ImageView image_zy;
        private LinearLayout linear_zyjs;

        public TheseViewHolder(@NonNull View itemView) {
            super(itemView);
            zy_xm = itemView.findViewById(R.id.zy_xm);
            zy_wa = itemView.findViewById(R.id.zy_wa);
            image_zy = itemView.findViewById(R.id.image_zy);
            linear_zyjs = itemView.findViewById(R.id.linear_zyjs);
        }
    }
}
