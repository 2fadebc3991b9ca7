/*
 * Shows avatar choices as check boxes and unchecks the previous choice when another is tapped,
 * tracking the checked row in selectedPosition. setList must be called before the adapter is
 * queried, because the count and binding read the list directly. getSelectedPosition reports the
 * chosen row.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.AvatarBean;

import java.util.List;

public class AvatarSeletorAdapter extends RecyclerView.Adapter<AvatarSeletorAdapter.ViewHolder> {
    private Context mContext;
    private List<AvatarBean> list;
    private int selectedPosition = -1;              //初始化选择状态为-1表示未选中

    public AvatarSeletorAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_style, parent, false);
        ViewHolder holder = new ViewHolder(item);
        return holder;
    }

    public void setList(List<AvatarBean> list) {
        this.list = list;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mCB.setButtonDrawable(list.get(position).getCheckresID());
        holder.mCB.setChecked(list.get(position).isChecked());
        // The bean's 1-based index is turned into a position, so a checked bean with index 3 sets
        // selectedPosition to 2. This relies on index order matching list order.
        if (list.get(position).isChecked())
            selectedPosition = list.get(position).getIndex() - 1;
        holder.mCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update runs later on the UI thread through post. By then the CheckBox has
                // toggled, so isChecked gives the state after the tap.
                holder.mCB.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: with the selection at 2, tapping row 4 to check it unchecks and
                        // redraws row 2, marks row 4 checked and sets selectedPosition to 4.
                        // Tapping row 4 again first clears it here, then stores the false state,
                        // and selectedPosition returns to -1.
                        if (selectedPosition != -1) {
                            list.get(selectedPosition).setChecked(false);
                            notifyItemChanged(selectedPosition);
                        }
                        list.get(position).setChecked(holder.mCB.isChecked());
                        if (holder.mCB.isChecked())
                            selectedPosition = position;
                        else
                            selectedPosition = -1;
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            mCB = itemView.findViewById(R.id.cb_avatar);
        }

        CheckBox mCB;
    }

    /**
     * Returns -1 when nothing is checked.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
