/*
 * Bottom dialog that lets the user pick one of four fixed strings on a non-cyclic WheelView. Each
 * wheel selection records its index and reports the string to the CallBack at once. Confirm
 * reports the recorded string again, or the first item if the wheel never reported a selection,
 * and then closes. Cancel, back and a touch outside only close the dialog; strings already
 * reported stay reported.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cn.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywindX.listener.OnItemSelectedListener;
import com.contrarywindX.view.WheelView;
import com.talvinex.zaishengyunserver.R;

import java.util.ArrayList;
import java.util.List;

public class Timepicker extends BaseDialog {

    private WheelView options1;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private List<String> mOptionsItems;
    /**
     * -1 means the wheel has not reported a selection yet.
     */
    private int selectIndex=-1;
    private CallBack callBack;
    private Context context;



    public Timepicker(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initViews() {
        super.initViews();
        options1 = (WheelView) findViewById(R.id.options1);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);  //点击返回时，dialog对象消除。
        setCanceledOnTouchOutside(true);   //点击固定区域以外的对象时，dialog对象消除。

        mOptionsItems = new ArrayList<>();
        mOptionsItems.add("A型");
        mOptionsItems.add("B型");
        mOptionsItems.add("AB型");
        mOptionsItems.add("O型");
        options1.setCyclic(false);
        options1.setTextSize(20F);
        setWheelView(options1);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the user confirms without scrolling, selectIndex is still -1, so item 0 is
                // reported. After scrolling to index 2, confirm reports the third item a second
                // time.
                if (selectIndex==-1){
                    callBack.showSelect(mOptionsItems.get(0));
                }
                else {
                    callBack.showSelect(mOptionsItems.get(selectIndex));
                }
                dismiss();


            }
        });

    }

    /**
     * The adapter is built from mOptionsItems, so the list must be filled before this call, as
     * initData does.
     */
    private void setWheelView(WheelView view) {
        view.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        view.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Recording the index first keeps confirm's report in step with the last value
                // sent.
                selectIndex = index;
                callBack.showSelect(mOptionsItems.get(index));
            }
        });
    }


    @Override
    public int setLayoutResId() {
        return R.layout.time_picker_layout;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface CallBack {
        void showSelect(String str);
    }

    /**
     * callBack is called on every wheel selection and on confirm, so set it before the dialog is
     * shown.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
