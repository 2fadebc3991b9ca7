/*
 * Lists every InformationVO as a RecyclerView row from item_zyjs, showing its image, title and
 * introduction, and opens ResourceWebViewActivity when a row is tapped. Unlike the expert
 * adapters, it has no row cap and no callback. The click handler builds the Intent itself, passing
 * the item's title under "Title" and a full address under "url". onCreateViewHolder inflates a
 * row, ZyStaggerViewHolder finds its views, and onBindViewHolder fills them for each position.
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
import com.talvinex.zaishengyunserver.vo.InformationVO;

import java.util.ArrayList;
import java.util.List;

public class ZyStaggerAdapter extends RecyclerView.Adapter<ZyStaggerAdapter.ZyStaggerViewHolder> {
    private Context context;
    /**
     * The empty list assigned here is always replaced by the constructor argument.
     */
    private List<InformationVO> informationVOS=new ArrayList<>();

    public ZyStaggerAdapter(Context context, List<InformationVO> informationVOS) {
        this.context = context;
        this.informationVOS = informationVOS;

    }


    @NonNull
    @Override
    public ZyStaggerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_zyjs,parent,false);
        return new ZyStaggerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ZyStaggerViewHolder holder, int position) {
        GlideLoader.loadImage(context,holder.image_zy,informationVOS.get(position).getImage());
        holder.zy_xm.setText(informationVOS.get(position).getTitle());
        holder.zy_wa.setText(informationVOS.get(position).getIntroduce());

        // A new listener is attached on each bind and reads the item at the position captured
        // during that bind.
        holder.linear_zyjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResourceWebViewActivity.class);
                intent.putExtra("Title",informationVOS.get(position).getTitle());
                // The address is a fixed prefix followed directly by getJumpUrl, with no separator
                // added and no encoding. A jump URL of "a/b" therefore yields the prefix
                // immediately followed by a/b.
                intent.putExtra("url","https://www.appserver.example:9000/api/" + informationVOS.get(position).getJumpUrl());
                context.startActivity(intent);

            }
        });
    }
    @Override
    public int getItemCount() {
        // One row per item, with no cap.
        return informationVOS.size();
    }
    public class ZyStaggerViewHolder extends RecyclerView.ViewHolder {

        ImageView image_zy;
        TextView zy_xm;
        TextView zy_wa;
        LinearLayout linear_zyjs;

        public ZyStaggerViewHolder(@NonNull View itemView) {
            super(itemView);
            image_zy = (ImageView) itemView.findViewById(R.id.image_zy);
            zy_xm = (TextView) itemView.findViewById(R.id.zy_xm);
            zy_wa = (TextView) itemView.findViewById(R.id.zy_wa);
            linear_zyjs = (LinearLayout) itemView.findViewById(R.id.linear_zyjs);
        }
    }
}
