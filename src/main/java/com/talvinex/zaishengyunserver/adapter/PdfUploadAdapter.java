/*
 * Keeps its own list of picked files, shows each as a row with the file name, and reports taps and
 * long presses to listeners the host sets. The constructor copies the caller's files into a
 * private list; getData, remove and delete all act on that copy, and only delete also tells the
 * RecyclerView to refresh. Click handlers look up the row's current position when they fire, so
 * they stay correct after rows are removed.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfUploadAdapter extends RecyclerView.Adapter<PdfUploadAdapter.ViewHolder> {
    /**
     * View type for the add slot, the position just past the last file.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public final static String TAG = "PictureSelector";
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private final LayoutInflater mInflater;
    /**
     * Filled once from the constructor's list; later changes to the caller's list do not reach it.
     */
    private final ArrayList<File> list = new ArrayList<>();

    private int selectMax = 9;
    private CallBack callBack;

    //单击事件
    public interface OnItemClickListener {
        void openPicture();
        void onItemClick(View v, int position);

    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }
    public int getSelectMax() {
        return selectMax;
    }

    /**
     * Returns the live internal list, not a copy; changes made through it bypass the adapter's
     * notify calls.
     */
    public ArrayList<File> getData() {
        return list;
    }

    /**
     * Indexes at or past the end are ignored; unlike delete, nothing is notified, so the caller
     * must refresh the view.
     */
    public void remove(int i) {
        if (i < list.size())
            list.remove(i);
    }

    @Override
    public int getItemCount() {
        return list.size() ;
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.pdf_import_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断该位置是否为添加按钮的位置
     *
     * @param position 当前索引下标
     * @return true 位置等于文件数量
     */
    private boolean isShowAddItem(int position) {
        int size = list.size();
        // e.g. with 3 files, only position 3 counts as the add slot.
        return position == size;
    }

    private int ResId;

    public void setDefaultImageResource(int res) {
        this.ResId = res;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only file rows are filled, and they show the file name, not its path.
        if (getItemViewType(position) != TYPE_CAMERA) {
            File file = list.get(position);
            String path=file.getPath();
            String name = file.getName();
            holder.tv_name.setText(name);

            // A listener registered after a row is bound reaches that row only when it is bound
            // again.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time, e.g. a row bound at 3 reports 2 after
                    // the file at 1 was deleted.
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }

            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder,adapterPosition,v);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                });
            }
        }
    }

    /**
     * 从列表中删除指定位置的文件
     *
     * @param position
     */
    public void delete(int position) {
        try {
            // NO_POSITION is -1, which a detached holder can report; together with the size check,
            // any out-of-range index becomes a no-op.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                // notifyItemRemoved animates the removal, and the range change then rebinds rows
                // from position onward so their indexes refresh; e.g. deleting index 2 of 5 files
                // rebinds from 2 with a count of 4.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public PdfUploadAdapter(Context context, List<File> list) {
        this.mInflater = LayoutInflater.from(context);
        // Copies the elements, so the passed list must be non-null, and later changes to it have
        // no effect here.
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mItemLongClickListener = longClickListener;
    }

    /**
     * 设置回调监听
     *
     * @param callBack
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 删除图片回调接口
     */
    public interface CallBack {
        void deletePicture(int position);
    }
}
