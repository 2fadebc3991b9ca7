/*
 * A PopupWindow that shows a given view, either inflated from a layout id or passed in ready-made.
 * It is focusable, can be closed by touching outside, and has a transparent background. Each
 * constructor dims the host activity's window to 0.7 alpha right away, before the popup is even
 * shown, and dismiss sets the alpha back to 1.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talvinex.zaishengyunserver.BaseActivity;

public class RoomDialog extends PopupWindow {

    /**
     * Callers use this view to find and wire the popup's child views after construction.
     */
    public View getmMenuView() {
        return mMenuView;
    }

    private View mMenuView;
    private Context context;

    /**
     * The layout-id variant wraps its content in both directions.
     */
    public RoomDialog(Activity context, int layoutId) {
        super(context);
        this.context = context;
        mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focus and a non-null background, this lets a touch outside the popup close
        // it through dismiss, which also restores the window alpha.
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景为透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 弹出时调暗所在窗口
        WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        // The alpha applies to the host activity's entire window, not just the area behind the
        // popup.
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
    }
    /**
     * The view variant spans the full width and wraps its height.
     */
    public RoomDialog(Activity context, View sourceView) {
        super(context);
        this.context = context;
        this.mMenuView = sourceView;
        // 设置弹出窗体的View
        this.setContentView(sourceView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景为透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 弹出时调暗所在窗口
        WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
    }
    @Override
    public void dismiss() {
        // The popup is closed first, then the host window's alpha goes back to 1.
        super.dismiss();
        WindowManager.LayoutParams params = ((BaseActivity) context).getWindow()
                .getAttributes();
        params.alpha = 1f;
        ((BaseActivity) context).getWindow().setAttributes(params);
    }

}
