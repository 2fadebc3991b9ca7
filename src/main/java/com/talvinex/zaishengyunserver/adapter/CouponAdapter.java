/*
 * Lists coupons, each row showing its amount followed by "元" and its name, with one of two buttons
 * chosen by the coupon's status. Only the claim button reports clicks, and it forwards the bound
 * position to an optional OnItemClickListener.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.CoupoVo;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHodler> {
    private Context context;
    private List<CoupoVo.DataBean.RecordsBean> recordsBeans;
    private int status;

    public CouponAdapter(Context context, List<CoupoVo.DataBean.RecordsBean> recordsBeans) {
        this.context = context;
        this.recordsBeans = recordsBeans;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_coupon, viewGroup, false);

        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, final int position) {

        hodler.pic_coupon.setText(recordsBeans.get(position).getCouponAmount()+"元");
        hodler.coupon_mez.setText(recordsBeans.get(position).getCouponName());
        // status is stored in a field and overwritten on every bind. With status 3
        // the claim button is hidden and the claimed button is shown. Status 2 and
        // other values show the claim button and hide the claimed button.
        status = recordsBeans.get(position).getStatus();
        // Both buttons are reset before the status check because holders are recycled; otherwise a
        // row reusing a status-3 holder would keep the claimed button.
        hodler.coupon_ljlq.setVisibility(View.VISIBLE);
        hodler.coupon_yqu.setVisibility(View.GONE);
        if (status == 3){
            View viewById = hodler.coupon_yqu.findViewById(R.id.coupon_ylq);
            hodler.coupon_ljlq.setVisibility(View.GONE);
            hodler.coupon_yqu.setVisibility(View.VISIBLE);
        }else if (status == 2){

            View viewById = hodler.coupon_ljlq.findViewById(R.id.coupon);
        }

        // The position is captured at bind time; with no listener set, the click is ignored.
        hodler.coupon_ljlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v,position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return recordsBeans.size();
    }
    public class ViewHodler extends RecyclerView.ViewHolder{
        private TextView pic_coupon;
        private TextView coupon_mez;
        private Button coupon_ljlq;
        private Button coupon_yqu;


        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            pic_coupon = itemView.findViewById(R.id.pic_coupon);
            coupon_mez = itemView.findViewById(R.id.coupon_mez);
            // coupon_ljlq is looked up by R.id.coupon and coupon_yqu by R.id.coupon_ylq.
            coupon_ljlq = itemView.findViewById(R.id.coupon);
            coupon_yqu = itemView.findViewById(R.id.coupon_ylq);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Optional; set through setOnItemClickListener, and left null when claim clicks are not
     * needed.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(CouponAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
