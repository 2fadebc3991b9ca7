/*
 * Shows product entries from a mall response as rows of image, name and price, one row per list
 * element, each inflated from the rv_tjshop_item layout.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.MallVo;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.ViewHodler> {
    private static final String TAG = "AppContentAdapter";
    private List<MallVo.DataBean.RowsBean.TblProductSpuListBean> list;
    private Context mContext;
    private int type;

    public MallAdapter(Context mContext, List<MallVo.DataBean.RowsBean.TblProductSpuListBean> list, int type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the row still gets the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_tjshop_item, parent, false);
        return new ViewHodler(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        MallVo.DataBean.RowsBean.TblProductSpuListBean bean = list.get(position);

        // The product's main image address goes to GlideLoader along with the target view.
        GlideLoader.loadImage(mContext,hodler.iv_pic,bean.getProductMainimage());
            hodler.tv_name.setText(bean.getProductName());
            // Appending an empty string turns the price into text; an int passed straight to
            // setText would instead be read as a string resource id.
            hodler.tv_price.setText(bean.getProductPrice()+"");
    }
    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must be non-null.
        return list.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private TextView tv_name,tv_price;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
