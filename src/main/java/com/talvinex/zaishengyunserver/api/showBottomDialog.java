/*
 * Builds a fresh bottom sheet from dialog_bottom on each call and relabels its two rows as 男 and
 * 女. Each click reads selectSexListener at that moment, so the listener may be set before or after
 * the sheet opens, as long as it is set before the tap. Every row closes the sheet; the cancel row
 * reports nothing to the listener.
 */
package com.talvinex.zaishengyunserver.api;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvinex.zaishengyunserver.R;

/**
 * 底部弹出的性别选择框：男（1）、女（2）、取消。
 */
public class showBottomDialog {
    private SelectSexListener selectSexListener;

    /**
     * 显示选择框。选择结果在点击时交给当时设置的 SelectSexListener。
     */
    public void BottomDialog(Activity activity) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        // Inflated without a parent, so the bottom sheet container supplies the layout parameters.
        View bottomView = activity.getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        bottomSheetDialog.setContentView(bottomView);
        // 背景透明，显示 dialog_bottom 自己的圆角背景
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(0);

        // The ids come from a shared photo/album layout. Their rows are reused here, with the
        // photo row as 男 and the album row as 女.
        TextView tvMan = bottomView.findViewById(R.id.tv_take_pictures);
        TextView tvWoman = bottomView.findViewById(R.id.tv_open_album);
        TextView tvCancel = bottomView.findViewById(R.id.tv_cancel);
        tvMan.setText("男");
        tvWoman.setText("女");
        tvMan.setOnClickListener(v -> {
            if (selectSexListener != null) {
                selectSexListener.getSex(1);
            }
            bottomSheetDialog.cancel();
        });
        tvWoman.setOnClickListener(v -> {
            if (selectSexListener != null) {
                selectSexListener.getSex(2);
            }
            bottomSheetDialog.cancel();
        });
        tvCancel.setOnClickListener(v -> bottomSheetDialog.cancel());
        bottomSheetDialog.show();
    }

    public void setSelectSexListener(SelectSexListener selectSexListener) {
        this.selectSexListener = selectSexListener;
    }

    public interface SelectSexListener {
        void getSex(int sex);
    }
}
