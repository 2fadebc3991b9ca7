/*
 * Lists search-result records as cards built from item_zx, each showing a picture, title and push
 * time. A tap on a card reads the record's jump type and jump URL and starts one of four screens,
 * passing the URL field either as a web address or as an id. Records come from the list given to
 * the constructor, which the adapter keeps by reference and uses for its count.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.AppWebViewActivity;
import com.talvinex.zaishengyunserver.app.notification.main.HomeSecondPageActivity;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.app.shopCart.ShopStoreActivity;
import com.talvinex.zaishengyunserver.vo.AppSearchVo;

import java.util.List;

public class AppContentAdapter extends RecyclerView.Adapter<AppContentAdapter.ViewHolder>{

    private static final String TAG = "AppContentAdapter";
    private Context mContext;
    private List<AppSearchVo.DataBean.RecordsBean> list;
    private int type;
    public AppContentAdapter(Context context, List<AppSearchVo.DataBean.RecordsBean> object,int type){         //构造函数 参数类型是数据的类型
        this.list = object;
        this.mContext = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zx, parent, false);
        return new ViewHolder(mView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //专项拿出数据来
        AppSearchVo.DataBean.RecordsBean recordsBean = list.get(position);
        // Image loading goes through GlideLoader with the record's title picture as the source.
        GlideLoader.loadImage(mContext,holder.mImage,recordsBean.getTitlePicture());
        holder.mZyName.setText(recordsBean.getTitle());
        holder.mZyJsa.setText(recordsBean.getPushTime());        //获取子项的详细信息
        // recordsBean is captured from this bind, so each click acts on the record the row showed
        // when it was bound.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后根据类型 做出点击判断
                Log.d("zsb","type="+recordsBean.getJumpType()+";"+"url="+recordsBean.getJumpUrl());
                // Jump type decides both the target screen and how getJumpUrl is read: 1 and 5
                // treat it as a page address, 2 as a container id, 3 as a product id and 4 as a
                // shop id. Any other value makes the tap do nothing.
                switch (recordsBean.getJumpType()){
                    case 1:
                        Intent intent_1 = new Intent(mContext,AppWebViewActivity.class);
                        // For type 1 the jump URL is joined to Url.url_api by plain string
                        // concatenation, so any separator between the base and the path must
                        // already be in one of the two parts.
                        intent_1.putExtra("AppUrl", Url.url_api+recordsBean.getJumpUrl());           //带有h5的webView
                        mContext.startActivity(intent_1);
                        break;
                    case 2:
                        // The record title travels with the container id as the "title" extra.
                        Intent intent_2 = new Intent(mContext, HomeSecondPageActivity.class);
                        intent_2.putExtra("appHomeContainerId",recordsBean.getJumpUrl());
                        intent_2.putExtra("title",recordsBean.getTitle());
                        mContext.startActivity(intent_2);
                        break;
                    case 3:
                        Intent intent_3 = new Intent(mContext, GoodDetailsActivity.class);
                        // For a product jump the URL field itself is the product id, passed as the
                        // same "productId" extra that other screens use for GoodDetailsActivity.
                        intent_3.putExtra("productId",recordsBean.getJumpUrl());
                        mContext.startActivity(intent_3);
                        break;
                    case 4:
                        Intent intent_4 = new Intent(mContext, ShopStoreActivity.class);
                        intent_4.putExtra("shopId",recordsBean.getJumpUrl());      //店铺的id
                        mContext.startActivity(intent_4);
                        break;
                    case 5:
                        Intent intent_5 = new Intent(mContext,AppWebViewActivity.class);
                        // Type 5 passes the URL as stored, with no base prefix, so it must already
                        // be a complete address.
                        intent_5.putExtra("AppUrl",recordsBean.getJumpUrl());
                        mContext.startActivity(intent_5);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Caches the image, title, time and container views of one card so each bind only sets data
     * and the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mZyName,mZyJsa;
        LinearLayout mContainer;
        public ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.zx_image);
            mZyName = (TextView) itemView.findViewById(R.id.zx_text);
            mZyJsa = (TextView) itemView.findViewById(R.id.zx_time);
            mContainer = (LinearLayout)itemView.findViewById(R.id.linear_zxym);
        }
    }
}
