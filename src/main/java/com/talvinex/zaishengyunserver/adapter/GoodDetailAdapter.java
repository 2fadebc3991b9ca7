/*
 * Shows a product's detail images in a RecyclerView, one image per row, and reports image taps
 * through a listener set from outside. For three specific product ids the image is loaded with
 * Picasso. Otherwise a single image is loaded with Glide directly, and with several images each
 * one is loaded at full size and the row is resized to the screen width while keeping the image's
 * aspect ratio. Binding reads the list given to the constructor, so the list must be set before
 * the adapter is attached.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public class GoodDetailAdapter extends RecyclerView.Adapter<GoodDetailAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private int productId;
    private RecyclerView mRecycler;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept by reference, so later changes to it are seen by getItemCount and binding
     * once the adapter is notified.
     */
    public GoodDetailAdapter(Context context, List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> goodsPageVOS, Activity activity, int productId) {
        this.context = context;
        this.goodsPageVOS = goodsPageVOS;
        this.activity = activity;
        this.productId = productId;
    }

    private List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> goodsPageVOS;

    @Override
    public GoodDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ctu2, parent, false);
        ViewHolder vh = new ViewHolder(inflate);
        return vh;
    }

    @Override
    public void onBindViewHolder(GoodDetailAdapter.ViewHolder holder, int position) {
        // These ids are checked before the list size, so they always use Picasso even when there
        // is only one image.
        if (productId == 77 || productId == 74 || productId == 76) {
            // 这几个商品的图片直接用 Picasso 加载
            Picasso.get().load(goodsPageVOS.get(position).getStoragePath()).into(holder.image_ctu);
        } else {
            if (goodsPageVOS.size() == 1) {
                Glide.with(context).asBitmap().load(goodsPageVOS.get(position).getStoragePath()).into(holder.image_ctu);
            } else {
                try {
                    // SIZE_ORIGINAL makes Glide decode the full image, so the width and height
                    // read in onResourceReady are the real pixel sizes used for the aspect ratio.
                    Glide.with(context).asBitmap().load(goodsPageVOS.get(position).getStoragePath()).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(holder.image_ctu) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int minWidth = resource.getWidth();//获取资源位图的宽
                            int minHeight = resource.getHeight();//获取资源位图的高
                            int screenWidth = ScreenUtils.getScreenWidth();
                            // The height is scaled by the screen width over the image width,
                            // multiplying first so integer division loses little; a 750x1500 image
                            // on a 1080 pixel wide screen gives 1500 * 1080 / 750 = 2160.
                            int screenHeight = minHeight * screenWidth / minWidth;
                            setImgSize(screenHeight, resource);
                        }

                        private void setImgSize(int screenHeight, Bitmap resource) {
                            ViewGroup.LayoutParams imgeLayoutParams = holder.image_ctu.getLayoutParams();
                            imgeLayoutParams.height = screenHeight;
                            imgeLayoutParams.width = ScreenUtils.getScreenWidth();
                            holder.image_ctu.setImageBitmap(resource);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The listener captures the position this row was bound with, so the reported position is
        // the one from the latest bind of this holder.
        holder.image_ctu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onClick(v, position);
            }
        });
    }


    /**
     * Opens the URL on a new background thread, decodes the stream to a bitmap, and hands it to
     * showImg; an IOException is printed and nothing is shown.
     */
    private void requestImg(URL imgUrl, ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(imgUrl.openStream());
                    showImg(bitmap, imageView);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showImg(final Bitmap bitmap, final ImageView imageView) {
        // The bitmap is set through runOnUiThread because views may only be changed on the main
        // thread and requestImg's callback runs on its worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_ctu;

        public ViewHolder(View view) {
            super(view);
            image_ctu = view.findViewById(R.id.image_ctu);
        }
    }

    @Override
    public int getItemCount() {
        return goodsPageVOS.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int pos);
    }
}
