/*
 * Shows project cards, each with an image loaded through GlideLoader and a title. Tapping either
 * the image or the details button opens ProjectWebViewActivity, passing the title and a web
 * address made of a fixed API base followed by the item's jumpUrl. The list given to the
 * constructor is kept in a final field named ProjectVo, the same name as the item type.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.notification.main.ProjectWebViewActivity;
import com.talvinex.zaishengyunserver.vo.ProjectVo;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolde> {

    private Context context;
    /**
     * Inside this class, ProjectVo.get(...) refers to this list field, not to the type.
     */
    private final List<ProjectVo> ProjectVo;

    public ProjectAdapter(Context context, List<ProjectVo> workList) {
        this.context = context;
        this.ProjectVo = workList;
    }
    @NonNull
    @Override


    public ProjectAdapter.ProjectViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_xmjs, parent, false);
        return new ProjectViewHolde(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectAdapter.ProjectViewHolde holde, int position) {

        // The image is loaded from the item's projectImage value into the card's image view.
        GlideLoader.loadImage(context,holde.app_xmjs_image,ProjectVo.get(position).getProjectImage());

        holde.zmu.setText(ProjectVo.get(position).getProjectTitle());
        holde.app_xmjs_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProjectWebViewActivity.class);
                intent.putExtra("Title",ProjectVo.get(position).getProjectTitle());
                // jumpUrl is appended directly after the fixed base, which already ends in a
                // slash; a null jumpUrl becomes the text "null" in the address.
                intent.putExtra("url", "https://www.service-host.example:9000/api/"+ProjectVo.get(position).getJumpUrl());
                context.startActivity(intent);
            }
        });
        // Builds exactly the same intent as the image click, so any change to the extras or the
        // address has to be made in both handlers.
        holde.btn_ckxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProjectWebViewActivity.class);
                intent.putExtra("Title",ProjectVo.get(position).getProjectTitle());
                intent.putExtra("url", "https://www.service-host.example:9000/api/"+ProjectVo.get(position).getJumpUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ProjectVo.size();
    }


    public class ProjectViewHolde extends RecyclerView.ViewHolder  {
        ImageView app_xmjs_image;
        TextView zmu,btn_ckxq;
        public ProjectViewHolde(@NonNull View itemView) {
            super(itemView);
            app_xmjs_image = itemView.findViewById(R.id.app_xmjs_image);
            zmu=itemView.findViewById(R.id.zmu);
            btn_ckxq=itemView.findViewById(R.id.btn_ckxq);
        }


    }
}
