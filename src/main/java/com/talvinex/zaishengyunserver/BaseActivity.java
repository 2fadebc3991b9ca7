package com.talvinex.zaishengyunserver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvinex.zaishengyunserver.base.IntentActivityResultContract;
import com.talvinex.zaishengyunserver.base.IntentCallBackInterface;

/**
 * 所有页面的基类
 * onCreate sets the layout named by getLayoutId(), so subclasses call super.onCreate and then
 * look up their views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingProgress;

    /**
     * Callback of the current startActivityForResult(Intent, IntentCallBackInterface) call. Only one
     * such request can be open at a time; a new call replaces it.
     */
    private IntentCallBackInterface intentCallBack;

    /**
     * Registered while the activity is constructed, as the result API requires. The contract gives
     * null for any result other than RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new IntentActivityResultContract(), new ActivityResultCallback<Intent>() {
                @Override
                public void onActivityResult(Intent result) {
                    IntentCallBackInterface callBack = intentCallBack;
                    intentCallBack = null;
                    if (callBack == null) {
                        return;
                    }
                    if (result != null) {
                        callBack.onResultOK(result);
                    } else {
                        callBack.onResultCanceled(null);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgress();
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 设置状态栏颜色
     *
     * @param color      status bar colour resource, e.g. R.color.white
     * @param isDarkFont true for dark status bar icons and text, for light colours
     */
    public void transparentGreenStatusBar(int color, boolean isDarkFont) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, color));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    /**
     * One dialog is reused across calls. It can be closed with Back, but not by touching outside it.
     */
    public void showProgressDialog(String message) {
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(this);
        }
        loadingProgress.setMessage(message);
        loadingProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingProgress.setCancelable(true);
        loadingProgress.setCanceledOnTouchOutside(false);
        loadingProgress.show();
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissLoadingProgress() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

    /**
     * 跳转页面并接收返回结果
     * RESULT_OK goes to onResultOK with the returned Intent (an empty one when the page returned no
     * data); any other result goes to onResultCanceled with null.
     */
    public void startActivityForResult(Intent intent, IntentCallBackInterface callBack) {
        intentCallBack = callBack;
        intentLauncher.launch(intent);
    }
}
