/*
 * Centered toast-style dialog. setText puts a message in tv_toast and posts a delayed message that
 * dismisses the dialog 1500 ms later.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;

public class ToastDialog extends ToastBaseDialog {

    private Context context;
    private TextView tv_toast;
    private CallBack callBack;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the dialog. Every message dismisses the dialog, whatever its what value.
     */
    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };


    public ToastDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initViews() {
        super.initViews();
        tv_toast = (TextView) findViewById(R.id.tv_toast);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);
    }

    /**
     * Each call queues another dismissal, so two calls within 1500 ms dismiss twice. tv_toast is
     * found during the superclass constructor, so this works right after construction.
     */
    public void setText(String msg){
        tv_toast.setText(msg);
        mhandler.sendEmptyMessageDelayed(1,1500);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.toast_layout;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallBack( CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void showEn(String empty);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
