package com.talvinex.zaishengyunserver.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.talvinex.zaishengyunserver.R;

/**
 * 服务提示弹窗：shown before the service information form. determinebutton reports tonext and
 * cancelbutton reports cancle; the dialog does not dismiss itself, the callback decides.
 */
public class ServerTipsDialog extends BaseDialog {

    private Button cancelbutton;
    private Button determinebutton;
    private CallBack callBack;

    public ServerTipsDialog(Activity context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        cancelbutton = (Button) findViewById(R.id.cancelbutton);
        determinebutton = (Button) findViewById(R.id.determinebutton);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);
        //提示需看完，点击外部不关闭
        setCanceledOnTouchOutside(false);
        // The listeners are set here, before the caller's countdown makes determinebutton
        // unclickable; setOnClickListener would make it clickable again.
        determinebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCallBack must be called before either button is tapped.
                callBack.tonext();
            }
        });
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancle();
            }
        });
    }

    @Override
    public int setLayoutResId() {
        return R.layout.server_tips_layout;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void tonext();
        void cancle();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
