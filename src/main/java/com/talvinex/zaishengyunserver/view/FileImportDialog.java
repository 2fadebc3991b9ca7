/*
 * Bottom sheet offering three import sources, WeChat, QQ and files. Each source button reports an
 * ImportType constant through Callback.onResult and then dismisses, while cancel only dismisses.
 * All setup runs in initData, which the BaseDialogNew constructor calls after inflating
 * dialog_file_import.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.talvinex.zaishengyunserver.R;

public class FileImportDialog extends BaseDialogNew {

    public FileImportDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int setLayoutResId() {
        //自定义布局
        return R.layout.dialog_file_import;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.BOTTOM);
        //设置点击外围解散
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        StyleTextView tv_wx = findViewById(R.id.tv_wx);
        StyleTextView tv_qq = findViewById(R.id.tv_qq);
        StyleTextView tv_files = findViewById(R.id.tv_file);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        tv_wx.setOnClickListener(v -> {
            // The callback is null-checked, so the dialog still dismisses on a tap even when no
            // callback is set. Because onResult takes an int, the ImportType constants must be
            // ints.
            if (callback != null) callback.onResult(ImportType.WECHAT);
            dismiss();
        });
        tv_qq.setOnClickListener(v -> {
            if (callback != null) callback.onResult(ImportType.QQ);
            dismiss();
        });
        tv_files.setOnClickListener(v -> {
            if (callback != null) callback.onResult(ImportType.FILE);
            dismiss();
        });
    }

    /**
     * This field has no initializer, so it is not reset after construction. setCallback can be
     * called any time before the user taps a source.
     */
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * 显示Dialog
     */
    @Override
    public void show() {
        super.show();
    }
    public interface Callback{
        void onResult(int type);
    }
}
