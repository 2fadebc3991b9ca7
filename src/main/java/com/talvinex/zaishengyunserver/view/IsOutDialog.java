/*
 * Centered dialog with title, body, cancel and confirm views. Its clicks go to a caller-supplied
 * CallBack and do not dismiss the dialog. initViews finds the four TextViews and initData wires
 * the clicks, so both must have run before setTitleAndContent is called or a button is used.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;

public class IsOutDialog extends BaseDialog {
    private Context context;
    private CallBack callBack;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_title;
    private TextView tv_content;

    public IsOutDialog(Context context) {
        super(context);
        this.context =context;
    }
    @Override
    public void initViews() {
        super.initViews();
        tv_cancle =(TextView) findViewById(R.id.tv_cancle);
        tv_confirm =(TextView) findViewById(R.id.tv_confirm);
        tv_title =(TextView) findViewById(R.id.tv_title);
        tv_content =(TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCallBack must have been called before a tap; the dialog stays open unless the
                // callback closes it.
                callBack.showcancle();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.showconfiem();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public int setLayoutResId() {
        return R.layout.is_out_layout;
    }

    public void  setCallBack(CallBack callBack){
        this.callBack =callBack;
    }
    public interface CallBack{
        void showcancle();
        void showconfiem();
    }

    public void  setTitleAndContent(String title ,String content){
        // The TextViews are null until initViews runs.
        tv_title.setText(title);
        tv_content.setText(content);
    }

    /**
     * 取消对话框
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
