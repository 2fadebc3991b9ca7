/*
 * Centered wrap-content dialog that passes progress values to a MyCircleProgress found in
 * initViews.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.talvinex.zaishengyunserver.R;

public class LoadingRundDialog extends BaseDialogNew{
    private MyCircleProgress iv_loading;

    public LoadingRundDialog(Context context) {
        super(context, R.style.CommonDialog_light);
    }

    @Override
    public void initViews() {
        super.initViews();
        iv_loading=findViewById(R.id.iv_loading);
    }

    @Override
    public void initData() {
        super.initData();
        //设置点击屏幕外周边不能取消
        setCanceledOnTouchOutside(false);
        // Back-key cancel stays enabled, while touches outside are ignored.
        setCancelable(true);
        setGravity(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_rund_loading;
    }

    public void setProgress(int i) {
        // Passes the value through unchanged; iv_loading is null until initViews runs.
        iv_loading.SetCurrent(i);
    }
}
