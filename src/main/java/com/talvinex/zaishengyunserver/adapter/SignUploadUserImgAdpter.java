/*
 * Shows a user's picked images (LocalMedia from the PictureSelector library) as rounded thumbnails
 * in a RecyclerView, with an add tile when there are none. The adapter copies the items passed in,
 * so later changes to the caller's list do not show here, while getData hands out the live
 * internal list. Tapping the add tile calls openPicture on the item listener, tapping a thumbnail
 * reports its current position, and the delete icon removes that item in place. Listeners must be
 * set before items bind, since binding attaches click handlers only when a listener exists.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SignUploadUserImgAdpter extends RecyclerView.Adapter<SignUploadUserImgAdpter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public static final String TAG = "PictureSelector";
    private final LayoutInflater mInflater;
    /**
     * Copy of the constructor list; delete, remove and the delete icon all change this list, and
     * getData returns it without copying.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private int ResId;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private CallBack callBack;

    public SignUploadUserImgAdpter(Context context, List<LocalMedia> mList) {
        mInflater = LayoutInflater.from(context);
        list.addAll(mList);
    }

    // 删除图片
    public void delete(int position) {
        // Skips NO_POSITION and indexes past the end; any other negative index reaches remove, and
        // the exception it throws is caught and printed. notifyItemRangeChanged rebinds the rows
        // that shifted down so their views match the list.
        try {
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除
     *
     */
    public interface CallBack {
        void deletePicture(int position);
    }


    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    /**
     * Unlike delete, this sends no notify call, so the RecyclerView keeps showing the old rows
     * until the adapter is notified elsewhere; a negative position throws.
     */
    public void remove(int position) {
        if (position < list.size()) {
            list.remove(position);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the add tile can show; with items the count
        // equals the list size, which leaves no extra slot for the add tile.
        if (list.size() == 0)
            return 1;
        else
            return list.size();

    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder decides how each holder is used.
        View itemView = mInflater.inflate(R.layout.item_sign_upload_img, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 判断是否显示+号添加图片
     *
     */
    private boolean isShowAddItem(int position) {
        // Both branches give list.size(). With an empty list, position 0 equals size 0 and becomes
        // the add tile; with three items, positions run 0 to 2 and never reach 3, so no add tile
        // appears.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    public  void setDefaultImageResource(int    i) {
             this.ResId=i;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // The add tile only gets a click handler here; its image is whatever the layout holds.
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null)
                        mItemClickListener.openPicture();
                }
            });
        } else {
            final LocalMedia media = list.get(position);
            String path = media.getAvailablePath();//图片路径
            // Paths starting with https: hide the delete icon, so such images cannot be removed
            // from this row; INVISIBLE keeps the icon's space in the layout.
            if(!path.startsWith("https:")) {
                holder.mIvDel.setVisibility(View.VISIBLE);
            }else{
                holder.mIvDel.setVisibility(View.INVISIBLE);
            }
            //删除图片
            holder.mIvDel.setOnClickListener(view -> {
                // Reads the position at click time rather than the bound one, because earlier
                // removals shift rows before every holder is rebound.
                int index = holder.getAbsoluteAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                }
            });
            long duration = media.getDuration();
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(10));
            Glide.with(holder.itemView.getContext())
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                            ? Uri.parse(path) : path)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImg);
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
            if (mItemLongClickListener != null) {
                // Returning true consumes the long press, so no plain click follows it.
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    return true;
                });
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            // fiv holds the thumbnail or add-tile image and iv_del the delete icon.
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void openPicture();
    }
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }
    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }
    public void setCallBack(CallBack callBack ) {
        this.callBack = callBack;
    }
}
