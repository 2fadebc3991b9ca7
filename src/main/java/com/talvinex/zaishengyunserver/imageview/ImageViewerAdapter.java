/*
 * RecyclerView adapter that pages the viewer's images by inflating one item layout per entry. It
 * hands each list item to the image loader stored in ViewerSpec.INSTANCE, together with the spec's
 * placeholder and error drawables. Clicks on the image are forwarded to an optional listener with
 * the bound position.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerAdapter extends RecyclerView.Adapter<ImageViewerAdapter.ImageHolder> {
    private List<?> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public ImageViewerAdapter(List<?> datas) {
        // A null list becomes an empty one, so the count is zero and no bind happens.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_image_viewer_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        holder.displayImage(mDatas.get(position));
        // A new click listener is set on every bind so the reported position matches the item now
        // shown. The listener field is read at click time, so a listener set after binding still
        // gets clicks.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView photoView;

        private ImageHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photoView);
        }

        private void displayImage(Object imageSource) {
            // With no loader in the spec nothing is loaded, and the view keeps whatever it showed
            // before.
            if (ViewerSpec.INSTANCE.imageLoader != null) {
                ViewerSpec.INSTANCE.imageLoader.loadImage(photoView.getContext(), photoView, imageSource, ViewerSpec.INSTANCE.placeholderDrawable, ViewerSpec.INSTANCE.errorDrawable);
            }
        }

    }

}
