/*
 * Row views are looked up once in CustomViewHolder and filled on each bind from the product at
 * that position. The image is loaded through GlideLoader, and the name, price, detail and sales
 * count are shown as text. A tap on the row's group layout passes that product to the callback
 * given to setCallBack, if one is set.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;
import com.talvinex.zaishengyunserver.vo.TheSVo;

import java.util.List;

/**
 * Horizontal product list. Rows and item count come from products.
 */
public class StoreShopAdapter extends RecyclerView.Adapter<StoreShopAdapter.CustomViewHolder>{

    /**
     * Null until setCallBack is called, and taps are ignored while it is null.
     */
    private RecyclerGridAdapter.CallBack callBack;
    private  Context context ;
    public interface  CallBack{
        void call(GoodsPageVO goodsPageVO);
    }
    private List<TheSVo.DataBean.ProductSpuListBean> products;
    public StoreShopAdapter(Context context,List<TheSVo.DataBean.ProductSpuListBean> products) {
        this.context = context;
        this.products = products;
    }

    public void setCallBack(RecyclerGridAdapter.CallBack callBack){
        this.callBack=callBack;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.rv_horizont_item,parent,false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, final int position) {

        // The listener captures the bind position and reads the product at that index when tapped.
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){

                    callBack.call(products.get(position));
                }
            }
        });


        System.out.println("66666傻逼"+products.get(position).getProductMainimage());
        GlideLoader.loadImage(context,holder.iv_pic,products.get(position).getProductMainimage());

        holder.text_sp.setText(products.get(position).getProductName());
        // The price is prefixed with a currency sign, and the sales count below is followed by a
        // fixed suffix.
        holder.text_je.setText("￥" +products.get(position).getProductPrice());
        holder.text_wan.setText(products.get(position).getProductDetail());
        holder.gom.setText(products.get(position).getProductSalesNb() +"购买");



        System.out.println("数据流7878"+products.get(position).getProductMainimage());



    }

    @Override
    public int getItemCount() {
        // products must be non-null, since the count is its size.
        return products.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_group;
        ImageView iv_pic;
        TextView text_sp;
        TextView text_je;
        TextView text_wan;
        TextView gom;



        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_group=itemView.findViewById(R.id.ll);
            iv_pic=itemView.findViewById(R.id.iv_pic);
            text_sp=itemView.findViewById(R.id.text_sp);
            text_je=itemView.findViewById(R.id.text_je);
            text_wan=itemView.findViewById(R.id.text_wan);
            gom=itemView.findViewById(R.id.gom);

        }
    }
}
