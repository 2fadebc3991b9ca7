/*
 * Shows a vertical run of pictures from ProductPopularPicturesBean items. Each is loaded by Glide
 * at its original size and drawn at screen width, with the height scaled to keep the bitmap's
 * proportions. Tapping a picture opens it in ImageViewerHelper when both external-storage
 * permissions are granted. Otherwise the missing permissions are requested from the hosting
 * Activity with code 3000, and the picture opens only on a later tap. The context must be an
 * Activity for that request to work.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.draggable.library.extension.ImageViewerHelper;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.SpecialPageVO;

import java.util.ArrayList;
import java.util.List;

public class LongfigureAdapter extends RecyclerView.Adapter<LongfigureAdapter.LongfigureViewHolde> {
    private  List<SpecialPageVO.DataBean.ProductPopularPicturesBean> special;
    private Context context;

    public LongfigureAdapter(Context context, List<SpecialPageVO.DataBean.ProductPopularPicturesBean> special) {
        this.context = context;
        this.special = special;
    }

    @NonNull
    @Override
    public LongfigureViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ctu2, parent, false);
        return new LongfigureViewHolde(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LongfigureViewHolde holder, final int position) {
        try {
            // Target.SIZE_ORIGINAL makes the bitmap keep its own pixel size, which the height
            // calculation below needs. Failures while starting the load are caught and printed.
            Glide.with(context).asBitmap().load(special.get(position).getPictureUrl()).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(holder.image_ctu) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int imageviewHegth = resource.getHeight();
                    int imageWidth = resource.getWidth();
                    // Multiplying before dividing keeps integer precision. For example, a
                    // 1080-pixel-wide screen and a 750×1500 bitmap give 1080*1500/750 = 2160.
                    int willHeight = ScreenUtils.getScreenWidth()*imageviewHegth/imageWidth;
                    // The existing layout params object is changed in place, setting width to
                    // screen width and height to the scaled value, before the bitmap is set.
                    ViewGroup.LayoutParams lp = holder.image_ctu.getLayoutParams();
                    lp.height = willHeight;
                    lp.width = ScreenUtils.getScreenWidth();
                    holder.image_ctu.setImageBitmap(resource);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.image_ctu.setOnClickListener(view -> {
            // Both read and write storage permissions must be granted before the viewer opens; if
            // either is missing, a request is made instead.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ImageViewerHelper.INSTANCE.showSimpleImage(context, special.get(position).getPictureUrl(), "", holder.image_ctu, true);
            } else {
                // The result arrives in the hosting Activity's onRequestPermissionsResult with
                // request code 3000, not in this adapter.
                requestPermission(3000);
                Log.d("zsb", "--------------------------->1");
            }
        });
    }

    private void requestPermission(int requestCode) {
        // Runtime permission requests exist only from API 23 (M); on older versions nothing is
        // requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> applyPermissions = new ArrayList<>();
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };
            // Collects only the permissions not yet granted; READ_PHONE_STATE is checked alongside
            // the two storage permissions.
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    applyPermissions.add(permission);
                }
            }
            // When everything is already granted the list is empty and no dialog is shown.
            if (!applyPermissions.isEmpty()) {
                //最终还是三种结果，允许/拒绝/拒绝且不再询问
                ((Activity) context).requestPermissions(applyPermissions.toArray(new String[applyPermissions.size()]), requestCode);
            }
        }
    }

    @Override
    public int getItemCount() {
        return special.size();
    }
    private GoodDetailAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(GoodDetailAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds the single ImageView of the item_ctu2 layout, which binds load into and attach the
     * click handler to.
     */
    public class LongfigureViewHolde extends RecyclerView.ViewHolder {
        ImageView image_ctu;
        public LongfigureViewHolde(@NonNull View view) {
            super(view);
            image_ctu = view.findViewById(R.id.image_ctu);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
