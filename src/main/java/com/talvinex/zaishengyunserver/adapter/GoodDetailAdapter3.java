/*
 * Shows a product's detail images in a BaseQuickAdapter list, using the same loading rules as
 * GoodDetailAdapter. Three specific product ids load with Picasso, a single image loads into the
 * view with Glide, and with several images each bitmap arrives in a callback that sizes the view
 * to the screen width and a height that keeps the image's aspect ratio. The list passed in is both
 * handed to the base adapter and kept to check its size.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodDetailAdapter3 extends BaseQuickAdapter<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean, BaseViewHolder> {

    private Context mContext;
    private int productId;
    private List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> data;

    public GoodDetailAdapter3(Context mContext, List<GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean> data, int productId) {
        super(R.layout.item_ctu2, data);
        this.mContext = mContext;
        this.productId = productId;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GooDetailsVo.DataBeanX.DataBean.TblProductFilesSubimageBean item) {
        // Null items are skipped, leaving whatever the recycled view last showed.
        if (item != null) {
            final ImageView imageView = (ImageView) helper.getView(R.id.image_ctu);
            if (productId == 77 || productId == 74 || productId == 76) {
                // 这几个商品的图片直接用 Picasso 加载
                Picasso.get().load(item.getStoragePath()).into(imageView);
            } else {
                if (data.size() == 1) {
                    Glide.with(mContext).asBitmap().load(item.getStoragePath()).into(imageView);
                } else {
                    try {
                        // SimpleTarget is not bound to the view, so the bitmap is only shown when
                        // the callback sets it, after the view's size has been changed.
                        Glide.with(mContext).asBitmap().load(item.getStoragePath()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int minWidth = resource.getWidth();//获取资源位图的宽
                                int minHeight = resource.getHeight();//获取资源位图的高
                                int screenWidth = ScreenUtils.getScreenWidth();
                                // For example, a 600x900 image on a 1080 pixel screen gives 900 *
                                // 1080 / 600 = 1620 pixels of height.
                                int screenHeight = minHeight * screenWidth / minWidth;
                                setImgSize(screenHeight, resource);
                            }

                            private void setImgSize(int screenHeight, Bitmap resource) {
                                ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
                                imageViewLayoutParams.height = screenHeight;
                                imageViewLayoutParams.width = ScreenUtils.getScreenWidth();
                                imageView.setImageBitmap(resource);
                            }
                        });
                    } catch (Exception e) {
                        // Only exceptions thrown while the request is built are caught and
                        // printed.
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
