/*
 * Centered two-button dialog that reports the user's choice: btn_one calls CallBack.cancle and
 * btn_two calls CallBack.confirm, and each then dismisses the dialog. The callback runs before
 * dismiss, while the dialog is still showing. setCallBack must be called before either button is
 * pressed, since both listeners call it directly.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.talvinex.zaishengyunserver.R;

public class VersionUpdateDialog extends BaseDialog {

    private Context context;
    private Button btn_one;
    private Button btn_two;
    private CallBack callBack;
    Intent intentShowFragmnet = new Intent("version");


    public VersionUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initViews() {
        super.initViews();
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button) findViewById(R.id.btn_two);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);
        // Only these two buttons reach the callback here; closing the dialog any other way reports
        // nothing.
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.cancle();
                dismiss();
            }
        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.confirm();
                dismiss();
            }
        });
    }




    @Override
    public int setLayoutResId() {
        return R.layout.version_dialog_layout;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallBack( CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void confirm();
        void cancle();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
