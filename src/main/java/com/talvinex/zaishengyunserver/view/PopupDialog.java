package com.talvinex.zaishengyunserver.view;

import android.app.Dialog;
import android.content.Context;

import com.talvinex.zaishengyunserver.R;

/**
 * 通用弹窗：a dialog holding the given layout, set at once so findViewById works before show.
 * Callers size and place it through getWindow().
 */
public class PopupDialog extends Dialog {

    /**
     * @param touchOutSide 点击弹窗外部是否关闭
     */
    public PopupDialog(Context context, int layoutResId, boolean touchOutSide) {
        super(context, R.style.DialogTheme);
        setContentView(layoutResId);
        setCanceledOnTouchOutside(touchOutSide);
    }
}
