/*
 * Binds each coupon's amount with "元" and its name into item_my_forpoints rows. It sets no click
 * handling and does not look at status, so every row is drawn the same way.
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

/*
* 兑换优惠券
* */
public class CouponForPointsAdapter extends RecyclerView.Adapter<CouponForPointsAdapter.ViewHolder> {
    private Context context;
    private List<CoupoVo.DataBean.RecordsBean> recordsBeans;
    private int status;
    private Integer userCouponCentreId;

    /**
     * The list is kept by reference; later changes to it need an adapter notify to show.
     */
    public CouponForPointsAdapter(Context context, List<CoupoVo.DataBean.RecordsBean> recordsBeans) {
        this.context = context;
        this.recordsBeans = recordsBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_forpoints, viewGroup, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // String concatenation turns a null amount into "null元" instead of throwing.
        holder.my_pic_coupon.setText(recordsBeans.get(position).getCouponAmount()+"元");
        holder.my_coupon_mez.setText(recordsBeans.get(position).getCouponName());

    }

    @Override
    public int getItemCount() {
        return recordsBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView my_pic_coupon;
        private TextView my_coupon_mez;
        private Button coupon_ljsy;
        private Button coupon_yqu;


        /**
         * Only the two text views are looked up; the Button fields are left null.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            my_pic_coupon = itemView.findViewById(R.id.my_pic_coupon);
            my_coupon_mez = itemView.findViewById(R.id.my_coupon_mez);
        }
    }
}
