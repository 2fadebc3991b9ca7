/*
 * Bottom-anchored dialog with one non-cyclic wheel of ethnic group names. Confirming passes the
 * chosen name to a CallBack and dismisses. The BaseDialog constructor first calls initViews, which
 * finds the wheel and the two buttons, then initData, which fills the list, sets up the wheel and
 * wires the buttons. The wheel's selection listener stores the index in selectIndex, and the
 * confirm handler reads it from there.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cn.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywindX.listener.OnItemSelectedListener;
import com.contrarywindX.view.WheelView;
import com.talvinex.zaishengyunserver.R;

import java.util.ArrayList;
import java.util.List;

public class EthnicPicker extends BaseDialog {

    /**
     * This is assigned only after super returns, so it is still null while initViews and initData
     * run.
     */
    private Context context;

    public EthnicPicker(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int setLayoutResId() {
        // The layout must contain the views with ids options1, tv_cancle and tv_confirm that
        // initViews looks up.
        return R.layout.time_picker_layout;
    }

    private WheelView options1;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private List<String> mOptionsItems;
    /**
     * -1 means the wheel has not reported a selection yet. This initializer runs after the
     * BaseDialog constructor has already called initData, which is harmless only because initData
     * does not set it. The fields above have no initializers, so the values stored during the
     * hooks survive.
     */
    private int selectIndex = -1;

    @Override
    public void initViews() {
        super.initViews();
        options1 = findViewById(R.id.options1);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mOptionsItems = new ArrayList<>();
        mOptionsItems = new ArrayList<>();
        // The order of this list fixes the indexes the wheel reports. There are 56 names, and
        // index 0 is what confirm reports if the wheel is never moved.
        mOptionsItems.add("汉族");
        mOptionsItems.add("壮族");
        mOptionsItems.add("满族");
        mOptionsItems.add("回族");
        mOptionsItems.add("苗族");
        mOptionsItems.add("维吾尔族");
        mOptionsItems.add("土家族");
        mOptionsItems.add("彝族");
        mOptionsItems.add("蒙古族");
        mOptionsItems.add("藏族");
        mOptionsItems.add("布依族");
        mOptionsItems.add("侗族");
        mOptionsItems.add("瑶族");
        mOptionsItems.add("朝鲜族");
        mOptionsItems.add("白族");
        mOptionsItems.add("哈尼族");
        mOptionsItems.add("哈萨克族");
        mOptionsItems.add("黎族");
        mOptionsItems.add("傣族");
        mOptionsItems.add("畲族");
        mOptionsItems.add("傈僳族");
        mOptionsItems.add("仡佬族");
        mOptionsItems.add("东乡族");
        mOptionsItems.add("高山族");
        mOptionsItems.add("拉祜族");
        mOptionsItems.add("水族");
        mOptionsItems.add("佤族");
        mOptionsItems.add("纳西族");
        mOptionsItems.add("羌族");
        mOptionsItems.add("土族");
        mOptionsItems.add("仫佬族");
        mOptionsItems.add("锡伯族");
        mOptionsItems.add("柯尔克孜族");
        mOptionsItems.add("达斡尔族");
        mOptionsItems.add("景颇族");
        mOptionsItems.add("毛南族");
        mOptionsItems.add("撒拉族");
        mOptionsItems.add("布朗族");
        mOptionsItems.add("塔吉克族");
        mOptionsItems.add("阿昌族");
        mOptionsItems.add("普米族");
        mOptionsItems.add("鄂温克族");
        mOptionsItems.add("裕固族");
        mOptionsItems.add("京族");
        mOptionsItems.add("基诺族");
        mOptionsItems.add("德昂族");
        mOptionsItems.add("保安族");
        mOptionsItems.add("俄罗斯族");
        mOptionsItems.add("乌孜别克族");
        mOptionsItems.add("门巴族");
        mOptionsItems.add("鄂伦春族");
        mOptionsItems.add("独龙族");
        mOptionsItems.add("塔塔尔族");
        mOptionsItems.add("赫哲族");
        mOptionsItems.add("怒族");
        mOptionsItems.add("珞巴族");

        //关闭循环
        options1.setCyclic(false);
        //设置字体大小
        options1.setTextSize(20);
        //初始化WheelView并关联List<String>
        setWheelView(options1);

        // Cancel dismisses without calling the callback.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack is used without a null check, so setCallBack must be called before the
                // user confirms.
                if (selectIndex == -1){
                    // selectIndex is still -1 only if the listener never fired, and in that case
                    // the first name is reported.
                    callBack.showSelect_ethnic(mOptionsItems.get(0));
                }else {
                    callBack.showSelect_ethnic(mOptionsItems.get(selectIndex));
                }
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView categoryView) {

        // The adapter shows mOptionsItems, and the listener overwrites selectIndex on every
        // selection, so confirm always reads the latest index.
        categoryView.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));//设置显示数据

        //选中监听
        categoryView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectIndex = index;
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface CallBack {
        /**
         * Receives the selected name string, not its index.
         */
        void showSelect_ethnic(String mienethnic);
    }
}
