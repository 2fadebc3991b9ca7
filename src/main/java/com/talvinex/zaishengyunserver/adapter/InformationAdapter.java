/*
 * Binds a list of InformationVO news items to RecyclerView rows. Each row shows an optional
 * rounded title picture, the title, the date, the read count and the like count, with a like icon
 * chosen from the like flag. Tapping a row raises the local read count, reports the read through
 * HomeUserOperateApi._addInfoRead and opens InformationWebActivity with a URL chosen by jumpType.
 * Tapping the like area changes the count at once, and the flag flips only after _addInfoLikes
 * succeeds. setDatas, addMoreValue and removeValue change the list without calling any notify
 * method, so the caller decides when to refresh.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.HomeUserOperateApi;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.InformationWebActivity;
import com.talvinex.zaishengyunserver.vo.InformationVO;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe (资讯Adapter)
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.CustomViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * changes made here are visible to the caller and the reverse.
     */
    private List<InformationVO> vos=new ArrayList<>();
    private Context context;

    public InformationAdapter(Context context, List<InformationVO> list) {
        this.context = context;
        vos = list;
    }


    @NotNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zx, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull CustomViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(context).load(vos.get(position).getTitlePicture()).into(holder.zx_image);  // 标题图路径
        // A title picture counts as absent when it is null, empty or the literal text "null". The
        // view is then GONE so the row closes up; otherwise it is loaded with corners rounded by
        // 15 pixels.
        if (vos.get(position).getTitlePicture()==null || vos.get(position).getTitlePicture().equals("")  || vos.get(position).getTitlePicture().equals("null") ){
            holder.zx_image.setVisibility(View.GONE);
        }else {
            holder.zx_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(vos.get(position).getTitlePicture()).apply(new RequestOptions().transforms(new RoundedCorners(15))).into(holder.zx_image);
        }
        holder.zx_text.setText(vos.get(position).getTitle());//标题
        Log.e("TAG","111111=="+vos.get(position).getTitle());
        // Keeps only the part before the first space and swaps dashes for dots, so text shaped
        // "yyyy-MM-dd HH:mm:ss" is shown as "yyyy.MM.dd".
        holder.zx_time.setText(vos.get(position).getCreateTime().split(" ")[0].replace("-","."));
        // hitsNum and likesNum are strings handed straight to setText. They must hold plain
        // integers because the click handlers parse them with Integer.valueOf.
        holder.shape_ydul.setText(vos.get(position).getHitsNum());//阅读量
        holder.shape_dzyfu.setText(vos.get(position).getLikesNum());//点赞
        // The null check comes before unboxing. Only a flag of exactly 1 shows the liked icon;
        // null or any other value shows the unliked one.
        if (null != vos.get(position).getLikeFlag() && 1 == vos.get(position).getLikeFlag()){
            holder.iv_shape_dzyfu.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.zan_icon3x));
        }else {
            holder.iv_shape_dzyfu.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.dianzan_icon3x));
        }
        //点击资讯跳转页面事件
        holder.linear_zxym.setOnClickListener(v -> {
            // Any exception here, such as a NumberFormatException from a non-numeric hitsNum or
            // jumpType, is printed, and the remaining steps of the handler are skipped.
            try {
                // The read count is raised locally before the server hears of it. For example "41"
                // becomes "42", and the row is rebound to show it.
                int temp = Integer.valueOf(vos.get(position).getHitsNum())+1;
                vos.get(position).setHitsNum(String.valueOf(temp));
                notifyItemChanged(position);
                Log.d("zsb", "%%%%vos.get(position).getConsultId())="+vos.get(position).getConsultId());
                // The server's answer to the read report is only logged; the local count is not
                // changed by it.
                HomeUserOperateApi._addInfoRead(new HomeUserOperateApi.UserOperateCallback() {
                    @Override
                    public void onSuccessful(String data) {
                        Log.d("zsb", "##########data="+data);
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        Log.d("zsb", "##########errorMsg="+errorMsg);
                    }
                }, String.valueOf(vos.get(position).getConsultId()));
                // jumpType 1 treats jumpUrl as a path joined to a base URL, and 2 treats it as a
                // full URL. Any other value opens nothing, though the read has already been
                // counted.
                switch (Integer.valueOf(vos.get(position).getJumpType())){
                    case 1:
                        Intent intent = new Intent(context, InformationWebActivity.class);
                        // A jumpUrl containing "consult" is appended straight to Url.url_api.
                        // Otherwise it becomes the query string of StaticHtmlView under
                        // Url.url_api_dlete_api.
                        if (vos.get(position).getJumpUrl().contains("consult")){
                            intent.putExtra("url", Url.url_api+vos.get(position).getJumpUrl());
                        }else {
                            intent.putExtra("url", Url.url_api_dlete_api+"StaticHtmlView?"+vos.get(position).getJumpUrl());
                        }

                        intent.putExtra("title", vos.get(position).getTitle());
                        context.startActivity(intent);
                        break;
                    case 2:
                        Intent fullUrlIntent = new Intent(context, InformationWebActivity.class);
                        fullUrlIntent.putExtra("url", vos.get(position).getJumpUrl());
                        fullUrlIntent.putExtra("title", vos.get(position).getTitle());
                        context.startActivity(fullUrlIntent);
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Rows are recycled, so the old listener is cleared first. A row whose likeFlag is null
        // then keeps no handler from the item it showed before.
        holder.bt_shape_dzyfu.setOnClickListener(null);
        if (vos.get(position).getLikeFlag() != null) {
            holder.bt_shape_dzyfu.setOnClickListener(v -> {
                try {
                    // The count moves down when the flag is 1 (liked) and up otherwise. This happens
                    // before the server call and before the flag flips.
                    int temp = Integer.valueOf(vos.get(position).getLikesNum());
                    if (vos.get(position).getLikeFlag() == 1) {
                        temp -= 1;
                    } else {
                        temp += 1;
                    }
                    vos.get(position).setLikesNum(String.valueOf(temp));
                    notifyItemChanged(position);
                    // Example: flag 0 and count "7" shows "8" at once, and the flag becomes 1 only
                    // in onSuccessful, so the next tap then counts down.
                    HomeUserOperateApi._addInfoLikes(new HomeUserOperateApi.UserOperateCallback() {
                        @Override
                        public void onSuccessful(String data) {
                            if (vos.get(position).getLikeFlag() == 1) {
                                vos.get(position).setLikeFlag(0);
                            } else {
                                vos.get(position).setLikeFlag(1);
                            }
                            // The rebind is posted to the view's message queue so
                            // notifyItemChanged runs on the main thread, whatever thread delivers
                            // the callback.
                            holder.iv_shape_dzyfu.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(position);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errorMsg) {

                        }
                    }, vos.get(position).getConsultId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return  vos.size();
    }

    /**
     * 刷新
     */
    public void setDatas(List<InformationVO> vos) {
        // Only the reference is swapped, and the old list is left untouched.
        this.vos = vos;
    }
    /**
     * def 加载更多
     * @param list
     */
    public void addMoreValue(List<InformationVO> list){
            // Appends to whatever list is current, which may be the caller's own list.
            vos.addAll(list);
    }
    /**
     * def 删除数据
     */
    public void removeValue(){
        // Removing the list from itself empties it in place, so a list shared with the caller is
        // emptied there too.
        vos.removeAll(vos);
    }
    /**
     * Looks up each child view by id once per inflated row, so binds reuse the references instead
     * of searching the layout again.
     */
    public  class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView zx_image;
        TextView shape_ydul,shape_dzyfu;
        LinearLayout linear_zxym,bt_shape_dzyfu;
        TextView zx_text;
        TextView zx_time;
        private ImageView iv_shape_dzyfu;

        public CustomViewHolder(View view) {
            super(view);
            zx_image = (ImageView) view.findViewById(R.id.zx_image);
            zx_text = (TextView) view.findViewById(R.id.zx_text);
            zx_time = (TextView) view.findViewById(R.id.zx_time);
            linear_zxym = (LinearLayout) view.findViewById(R.id.linear_zxym);
            bt_shape_dzyfu = (LinearLayout) view.findViewById(R.id.bt_shape_dzyfu);
            shape_ydul = (TextView) view.findViewById(R.id.shape_ydul);
            shape_dzyfu = (TextView) view.findViewById(R.id.shape_dzyfu);
            iv_shape_dzyfu = view.findViewById(R.id.iv_shape_dzyfu);

        }
    }
}
