/*
 * Lists the shops the user subscribes to, each with a circle-cropped logo and its name. Tapping a
 * row opens ShopStoreActivity with the shop's id, as a string, and its name as extras. Tapping the
 * cancel label asks ToSubscribeApi to cancel that subscription and, on success, removes the shop
 * from the list passed in and animates the row out; a failure only shows a toast. The list is the
 * caller's own, so the caller sees each removal.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.ToSubscribeApi;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.vo.ToSubscribleVo;

import java.util.List;

public class SpecialpageAdapter extends RecyclerView.Adapter<SpecialpageAdapter.ViewHolder> {

    /**
     * Caller's list, kept by reference; successful cancellations remove entries from it.
     */
    private List<ToSubscribleVo.DataBean> ToSub;
    private Context context;



    private int shopId;
    public SpecialpageAdapter(Context context, List<ToSubscribleVo.DataBean> ToSub) {
        this.context = context;
        this.ToSub = ToSub;


    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tosubscrible, parent, false);
        ViewHolder viewHolder= new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(ToSub.get(position).getShopImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.image_dytu);
        holder.to_name.setText(ToSub.get(position).getShopName());
        holder.to_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopStoreActivity.class);
                // The target activity receives the id as a string even though the bean holds it as
                // an Integer.
                intent.putExtra("shopId", String.valueOf(ToSub.get(position).getShopId()));
                intent.putExtra("shopName", ToSub.get(position).getShopName());
                context.startActivity(intent);
            }
        });


        holder.to_quxdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Integer shopId =  ToSub.get(position).getShopId();
                // Finds the shop's index at tap time by matching ids; when ids repeat the last
                // match wins, and -1 stays if none match. Searching again keeps the index right
                // when earlier removals shifted rows.
                int index = -1;
                for(int i = 0;i<ToSub.size();i++){
                    if(shopId.intValue() == ToSub.get(i).getShopId()){
                        index= i;
                    }
                }

                // The callback needs a final copy of the index.
                final int pdj=index;
                ToSubscribeApi.CancelToSubscribe(shopId, new ToSubscribeApi.GoodCallback() {
                    @Override
                    public void onSuccessful(String data) {
                        ToSub.get(pdj);
                        Toast.makeText(context,"取消订阅成功",Toast.LENGTH_SHORT).show();
                        // Removes by the index found at tap time; notifyItemRangeChanged then
                        // rebinds the following rows so their click handlers capture positions
                        // from the shifted list.
                        ToSub.remove(pdj);
                        notifyItemRemoved(pdj);
                        notifyItemRangeChanged(pdj,ToSub.size());

                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(context,"取消订阅失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        return ToSub.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView image_dytu;
        private TextView to_quxdy;
        private TextView to_name;
        private LinearLayout to_line;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image_dytu=itemView.findViewById(R.id.image_dytu);
            to_quxdy=itemView.findViewById(R.id.to_quxdy);
            to_name=itemView.findViewById(R.id.to_name);
            to_line=itemView.findViewById(R.id.to_line);

        }
    }
}
