/*
 * Shows a list of report images, each in one ImageView that opens a full-screen viewer when
 * tapped. When the list holds exactly one image, it is loaded as a bitmap and the view is resized
 * to the screen width, keeping the image's aspect ratio. With any other count, each image is
 * passed to GlideLoader.loadImage.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draggable.library.extension.ImageViewerHelper;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.MyReportBean;

import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.LongfigureViewHolde> {
    private GoodDetailAdapter.OnItemClickListener mOnItemClickListener;
    private Context context;
    private List<MyReportBean.DataBean> special;

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public ShowImageAdapter(Context context, List<MyReportBean.DataBean> special) {
        this.context = context;
        this.special = special;
    }

    @Override
    public LongfigureViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ctu2, parent, false);
        return new LongfigureViewHolde(view);
    }

    @Override
    public void onBindViewHolder(LongfigureViewHolde holder, int position) {
        // The check is on the size of the whole list: only a one-image list takes the resize path,
        // and lists of two or more images leave the view's size as the layout gives it.
        if (special.size() == 1) {
            try {
                // asBitmap with a SimpleTarget delivers the decoded Bitmap. Its width and height
                // are needed for the size calculation, and because the target is not the view, the
                // bitmap has to be set on image_ctu by hand.
                Glide.with(context)
                        .asBitmap()
                        .load(special.get(position).getStoragePath())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The view height is the screen width times the image height
                                // divided by the image width. For example, a 600×400 bitmap on a
                                // 1080-pixel-wide screen gives 1080 × 400 / 600 = 720. Multiplying
                                // first matters: computing 400 / 600 in integer math first would
                                // give 0.
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                //按屏幕宽度等比例计算view高度
                                int viewHeight = (ScreenUtils.getScreenWidth() * height) / width;
                                ViewGroup.LayoutParams layoutParams = holder.image_ctu.getLayoutParams();
                                // The height and width are written into the view's existing layout
                                // params, so the view keeps the same LayoutParams object.
                                layoutParams.height = viewHeight;
                                layoutParams.width = ScreenUtils.getScreenWidth();
                                holder.image_ctu.setImageBitmap(resource);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            GlideLoader.loadImage(context, holder.image_ctu, special.get(position).getStoragePath());
        }

        // Each bind sets a new listener. A tap passes this position's storage path to
        // ImageViewerHelper's simple image viewer, with image_ctu as the source view.
        holder.image_ctu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerHelper.INSTANCE.showSimpleImage(context, special.get(position).getStoragePath(), "", holder.image_ctu, true);
            }
        });
    }

    public void setOnItemClickListener(GoodDetailAdapter.OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return special.size();
    }

    public class LongfigureViewHolde extends RecyclerView.ViewHolder {
        ImageView image_ctu;

        public LongfigureViewHolde(View itemView) {
            super(itemView);
            image_ctu = itemView.findViewById(R.id.image_ctu);
        }
    }

}
