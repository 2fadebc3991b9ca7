/*
 * Dialog at the top of the window that shows to_user_layout. Its lifecycle overrides only delegate
 * to BaseDialog, and no view in the layout gets a listener here.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.talvinex.zaishengyunserver.R;

public class ToUserInfomationDialog extends BaseDialog {

    Intent intentShowFragmnet = new Intent("version");
    private CallBack callBack;
    private Context context;


    /**
     * context is stored after super returns, so it is null for any code the superclass constructor
     * runs.
     */
    public ToUserInfomationDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.TOP);

    }



    @Override
    public int setLayoutResId() {
        return R.layout.to_user_layout;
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
