/*
 * Shows a bottom sheet listing the SKU lines of one order so the user can pick one to refund.
 * onCreate inflates the layout, makes the window full width at the bottom, and binds the SKU list
 * of recordsBean to a RecyclerView; tapping a row stores its position in oldPosition and redraws
 * every row so only that one shows the checked icon. The refund button needs a selection, then
 * sends the order and the chosen SKU to ReqRefundActivity and finishes the host activity.
 */
package com.talvinex.zaishengyunserver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.ReqRefundActivity;
import com.talvinex.zaishengyunserver.entity.OrderInfo;

import java.io.Serializable;

public class RefundDialog extends Dialog {
    private Context mContext;
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;
    private OrderInfo.RecordsBean recordsBean;
    private ImageView tips;
    private RecyclerView recyclerView;
    private TextView btRefund;
    private Activity activity;

    public RefundDialog(@NonNull Context context, OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean, OrderInfo.RecordsBean recordsBean, Activity activity) {
        super(context, R.style.DialogStyle3);
        mContext = context;
        this.recordsBean = recordsBean;
        this.skuOrderResponseBean = skuOrderResponseBean;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund);
        tips = findViewById(R.id.tips);
        recyclerView = findViewById(R.id.recycler);
        btRefund = findViewById(R.id.btRefund);
        // A RecyclerView lays out no rows without a layout manager, so this must be set before the
        // adapter draws.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Window window = getWindow();
        //设置窗口显示状态
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width changes on the attributes take effect only once written back with setAttributes.
        window.setAttributes(attributes);
        initAdapter();
        tips.setOnClickListener(v -> {
            dismiss();
        });
        btRefund.setOnClickListener(view -> {
            // -1 means no row has been tapped yet, so the refund screen is not opened without a
            // chosen item.
            if(oldPosition==-1){
                ToastUtils.showToast("请选择要退款的商品");
                return;
            }
            Intent intent = new Intent(mContext, ReqRefundActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", recordsBean);
            // oldPosition indexes the same list given to the adapter, so it picks the tapped SKU;
            // the cast requires that element to be Serializable at runtime.
            bundle.putSerializable("data2", (Serializable) recordsBean.getSkuOrderResponse().get(oldPosition));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // Closes the activity passed into the constructor, not just this dialog, after
            // starting the refund screen.
            activity.finish();
        });
    }

    /**
     * Adapter position of the selected row, or -1 while nothing is selected; read and written by
     * the click listener, convert and the refund button.
     */
    private int oldPosition = -1;

    private void initAdapter() {
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dialog_refund) {
            @Override
            protected void convert(BaseViewHolder holder, OrderInfo.RecordsBean.SkuOrderResponseBean item) {
                holder.setText(R.id.tv_goods_name, item.getProductName());
                holder.setText(R.id.tv_goods_num, "x" + item.getProductNumber());
                holder.setText(R.id.tv_good_text, "规格:" + item.getSpecsValueName());
                holder.setText(R.id.tv_goods_price, item.getProductPrice());
                Glide.with(mContext).load(item.getProductMainimage()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(((ImageView) holder.getView(R.id.iv_goods)));
                // Rows are recycled, so both branches set the icon; otherwise a reused view could
                // keep another row's checked state.
                if (oldPosition == holder.getLayoutPosition()) {
                    holder.getView(R.id.iv_checked).setBackground(mContext.getDrawable(R.drawable.ic_checked));
                } else {
                    holder.getView(R.id.iv_checked).setBackground(mContext.getDrawable(R.drawable.ic_check));
                }
            }
        };
        mAdapter.setNewData(recordsBean.getSkuOrderResponse());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            oldPosition = position;
            // Rebinds all rows so the previously checked row switches back to the unchecked icon.
            mAdapter.notifyDataSetChanged();
        });
    }
}
