/*
 * Static helpers that start Glide loads into an ImageView. The three-argument laodImageRound
 * center-crops with 8 px rounded corners. The radius variant applies fitCenter and
 * GlideRoundTransform and shows pictures_no with the same transform as a thumbnail. loadImage only
 * adds pictures_no as a placeholder.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;

public class GlideLoader {
    public static void laodImageRound(Context context, ImageView imageView, String url) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image.
        Glide.with(context).load(url).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(8)))
                .into(imageView);
    }
    public static void laodImageRound(Context context, ImageView imageView, String url,int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().fitCenter()
                        .transform(new GlideRoundTransform(context,radius)))
                .thumbnail(loadTransform(context,R.drawable.pictures_no,radius))
                .into(imageView);
    }
    public static void loadImage(Context context, ImageView imageView, String url){
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.drawable.pictures_no)).into(imageView);
    }

    /**
     * 根据资源文件  = 加载通用请求工具 + 转换器
     *
     * @param context 上下文
     * @param resId   图片资源文件
     * @return 图片加载通用请求
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, int resId,int radius) {
        // Loads a drawable resource id instead of a URL, using the same fitCenter and round
        // transform as the radius variant.
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().fitCenter()
                        .transform(new GlideRoundTransform(context,radius)));
    }
}
