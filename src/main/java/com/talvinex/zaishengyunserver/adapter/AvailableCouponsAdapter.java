/*
 * Adapter for coupon rows in item_avail_coupons that reports zero items, so RecyclerView never
 * creates or binds a row, whatever list is passed to the constructor. The context and coupon list
 * are kept. Binding is empty and the holder looks up no views.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.CoupoVo;

import java.util.List;

public class AvailableCouponsAdapter extends RecyclerView.Adapter<AvailableCouponsAdapter.ViewHodler> {
    private Context context; //上下文
    private List<CoupoVo.DataBean.RecordsBean> recordsBeans; //优惠券项
    private Integer userCouponCentreId;
    private int status;
    public AvailableCouponsAdapter(Context context, List<CoupoVo.DataBean.RecordsBean> recordsBeans) {
        this.context = context;
        this.recordsBeans = recordsBeans;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_avail_coupons,parent,false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, final int position) {

    }

    // 返回项
    @Override
    public int getItemCount() {
        // The count does not read recordsBeans, so the list's size has no effect on what is shown.
        return 0;
    }


    public class ViewHodler extends RecyclerView.ViewHolder {
        public ViewHodler(View itemView) {
            super(itemView);
        }
    }

}
