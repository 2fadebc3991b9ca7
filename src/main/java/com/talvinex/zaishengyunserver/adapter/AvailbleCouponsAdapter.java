/*
 * Shows coupons from item_available_coupons with amount, coupon name and shop name, and reports
 * taps to an optional OnItemClickListener together with the row position. The list is held by
 * reference and its size is the item count.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.CoupoVo;

import java.util.List;

public class AvailbleCouponsAdapter extends RecyclerView.Adapter<AvailbleCouponsAdapter.ViewHolder> {
    private Context context; //上下文
    private List<CoupoVo.DataBean.RecordsBean> recordsBeans; //优惠券项
    private Integer userCouponCentreId;

    private int status;
    public AvailbleCouponsAdapter(Context context, List<CoupoVo.DataBean.RecordsBean> recordsBeans) {
        this.context = context;
        this.recordsBeans = recordsBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_available_coupons,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The amount is followed by 元 with no formatting; an amount of 10 reads as 10元.
        holder.my_pic_coupon.setText(recordsBeans.get(position).getCouponAmount()+"元");
        holder.my_coupon_mez.setText(recordsBeans.get(position).getCouponName());
        holder.my_shopName.setText(recordsBeans.get(position).getShopName());
        // position is the value captured when the row was bound, and it is what the listener
        // receives for a tap on this row's container.
        holder.relaLayout.setOnClickListener(new View.OnClickListener() {      //点击事件
            @Override
            public void onClick(View v) {
                // The listener is read at click time, not at bind time, so one set after rows are
                // shown still receives taps; with none set, a tap is ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsBeans.size();
    }

    /**
     * Receives the tapped container view and the bound row position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * 设置Item点击监听
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any previous listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView my_pic_coupon,my_coupon_mez,my_shopName;
        private RelativeLayout relaLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            my_pic_coupon = itemView.findViewById(R.id.my_pic_coupon);
            my_coupon_mez = itemView.findViewById(R.id.my_coupon_mez);
            my_shopName = itemView.findViewById(R.id.my_shopName);
            relaLayout = itemView.findViewById(R.id.relaLayout);
        }
    }

}
