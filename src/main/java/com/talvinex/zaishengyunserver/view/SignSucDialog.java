package com.talvinex.zaishengyunserver.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;

/**
 * 签到成功弹窗：the points today's sign-in earned and the points tomorrow's sign-in will earn.
 * btn_i_know or a touch outside closes it.
 */
public class SignSucDialog extends BaseDialog {

    private TextView tv_get_core;
    private TextView tv_get_core_tom;
    private Button btn_i_know;

    public SignSucDialog(Activity context, int points, int tomorrowPoints) {
        super(context);
        // The views are set in initViews, which runs inside super(), so the texts go here.
        tv_get_core.setText("获得" + points + "积分");
        tv_get_core_tom.setText("明天签到可获得" + tomorrowPoints + "积分");
    }

    @Override
    public void initViews() {
        super.initViews();
        tv_get_core = (TextView) findViewById(R.id.tv_get_core);
        tv_get_core_tom = (TextView) findViewById(R.id.tv_get_core_tom);
        btn_i_know = (Button) findViewById(R.id.btn_i_know);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        btn_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutResId() {
        return R.layout.sign_suc;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
