/*
 * Binds collected products into item_collection rows, showing the image, name, subtitle, price and
 * a mark for sell type 2. The isAll flag picks between two row modes: per-row cancel buttons, or
 * check boxes whose state is kept as collection ids in cancleList. A single cancel sends the row's
 * product id through CollectionApi.Cancel and removes the row locally on success. cancleall sends
 * every selected id through CollectionApi.CancelAll and leaves reloading to the callback's
 * refreshData. setCallBack has to be called before a row is tapped or a batch cancel succeeds,
 * because callBack is used without a null check.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.CollectionApi;
import com.talvinex.zaishengyunserver.vo.CollectionVO;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private CallBack callBack;
    private Context context;
    /**
     * Held by reference, not copied. A successful single cancel removes from it, so the caller's
     * list shrinks as well.
     */
    private List<CollectionVO.DataBean.RecordsBean> collvo;
    /**
     * Selected rows as the string form of getTblProductCollecId. Bind reads it to draw the check
     * icon, and cancleall parses it back with Integer.parseInt, so every entry must be a decimal
     * int.
     */
    private List<String> cancleList = new ArrayList<>();
    private boolean isChecked = false;
    /**
     * Receives the product id of each row whose cancel button is clicked, once per click.
     */
    private List<String> tblProductCollecldList = new ArrayList<>();


    private String unCollectFlag;
    /**
     * Read only inside onBindViewHolder, so a change shows only on rows bound after it.
     */
    private boolean isAll;

    public CollectionAdapter(Context context, List<CollectionVO.DataBean.RecordsBean> collvo) {
        this.context = context;
        this.collvo = collvo;
    }

    /**
     * Does not notify the adapter; rows already on screen keep their mode until they are rebound.
     */
    public void setAll(boolean all) {
        isAll = all;
    }

    /**
     * True adds each row's collection id that is not already present, so this path adds no
     * duplicates. For example, ids 5 and 7 with cancleList [7] give [7, 5]. False empties the
     * list. Icons change only when rows are rebound.
     */
    public void setAllchecked(boolean allchecked) {
        if (allchecked) {
            for (int i = 0; i < collvo.size(); i++) {
                if (!cancleList.contains(String.valueOf(collvo.get(i).getTblProductCollecId()))) {
                    cancleList.add(String.valueOf(collvo.get(i).getTblProductCollecId()));
                }
            }
        } else {
            cancleList.clear();
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_collection, viewGroup, false);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The image is shown only when the URL is non-null, non-empty and not the literal text
        // "null"; otherwise the ImageView is removed from layout with GONE.
        if (collvo.get(position).getProductMainimage() != null && !collvo.get(position).getProductMainimage().equals("") && !collvo.get(position).getProductMainimage().equals("null")) {
            holder.CollImage.setVisibility(View.VISIBLE);
            // 添加圆角
            new RequestOptions();
            // RoundedCorners(12) rounds the loaded bitmap's corners with a 12 px radius.
            RequestOptions cectangles = RequestOptions.bitmapTransform(new RoundedCorners(12));
            Glide.with(context)
                    .load(collvo.get(position).getProductMainimage())
                    .apply(cectangles)
                    .into(holder.CollImage);
        } else {
            holder.CollImage.setVisibility(View.GONE);
        }

        holder.CollShopName.setText(collvo.get(position).getProductName());
        holder.CollSpecificatioms.setText(collvo.get(position).getProductSubtitle());
        holder.CollPir.setText("¥" + collvo.get(position).getProductPrice());
        if (isAll) {
            holder.CollCancel.setVisibility(View.GONE);
            holder.rl_iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.CollCancel.setVisibility(View.VISIBLE);
            holder.rl_iv_check.setVisibility(View.GONE);
        }
        // At bind time the icon and the tag follow whether this row's id is in cancleList.
        if (cancleList.contains(String.valueOf(collvo.get(position).getTblProductCollecId()))) {
            holder.iv_checked_all.setBackground(context.getDrawable(R.drawable.ic_checked3));
            holder.iv_checked_all.setTag(holder.iv_checked_all);
        } else {
            holder.iv_checked_all.setBackground(context.getDrawable(R.drawable.ic_check2));
            holder.iv_checked_all.setTag(null);
        }

        // INVISIBLE keeps the mark's space in the layout when the sell type is not 2.
        if (collvo.get(position).getSellType() == 2) {
            holder.iv_goods_mark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_goods_mark.setVisibility(View.INVISIBLE);
        }
//                  取消收藏
        holder.CollCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. After a removal, notifyItemRangeChanged
                // rebinds the shifted rows, so their listeners capture fresh positions.
                Integer productId = collvo.get(position).getProductId();
                tblProductCollecldList.add(String.valueOf(productId));
                // Scans the whole list and keeps the last index whose product id matches, or 0 if
                // none matches. For example, product ids [3, 8, 8] with 8 clicked give index 2.
                int index = 0;
                for (int k = 0; k < collvo.size(); k++) {
                    if (productId == collvo.get(k).getProductId()) {
                        index = k;
                    }
                }
                final int finalIndex = index;
                // "2" is passed unchanged as the first argument. A failure does nothing and leaves
                // the row in place.
                CollectionApi.Cancel("2", new CollectionApi.GoodCallback() {
                    @Override
                    public void onSuccessful(String result) {
                        collvo.get(finalIndex);
                        Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        // Removes the row, then notifies from finalIndex to the new size so later
                        // rows rebind with their shifted positions.
                        collvo.remove(finalIndex);
                        notifyItemRemoved(finalIndex);
                        notifyItemRangeChanged(finalIndex, collvo.size());
                    }

                    @Override
                    public void onFailure(String result) {
                    }
                }, String.valueOf(productId));
            }
        });

        holder.rl_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.toGoodsDitails(collvo.get(position).getProductId());
            }
        });
        // The view tag marks a checked row here; cancleList is not consulted. Checking adds the
        // id, and unchecking drops it so cancleall no longer sends it. Clicks use the
        // ic_checked/ic_check drawables, while bind uses ic_checked3/ic_check2.
        holder.rl_iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.iv_checked_all.getTag() == null) {
                    holder.iv_checked_all.setBackground(context.getDrawable(R.drawable.ic_checked));
                    holder.iv_checked_all.setTag(holder.iv_checked_all);
                    Log.e("TAG", "aaaaaaaaaaa==" + "添加");
                    cancleList.add(String.valueOf(collvo.get(position).getTblProductCollecId()));

                } else {
                    holder.iv_checked_all.setBackground(context.getDrawable(R.drawable.ic_check));
                    holder.iv_checked_all.setTag(null);
                    Log.e("TAG", "aaaaaaaaaaa==" + "删除");

                    for (int i = 0; i < cancleList.size(); i++) {
                        if (String.valueOf(collvo.get(position).getTblProductCollecId()).equals(cancleList.get(i))) {
                            String s = cancleList.get(i);
                            cancleList.remove(s);
                        }
                    }
                    cancleList.remove(String.valueOf(collvo.get(position).getTblProductCollecId()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return collvo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView CollImage;
        private TextView CollShopName;
        private TextView CollSpecificatioms;
        private TextView CollPir;
        private Button CollCancel;
        private LinearLayout rl_holder;
        private ImageView iv_checked_all;
        private ImageView iv_goods_mark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            CollImage = itemView.findViewById(R.id.coll_image);
            CollShopName = itemView.findViewById(R.id.coll_shopName);
            CollSpecificatioms = itemView.findViewById(R.id.coll_specifications);
            CollPir = itemView.findViewById(R.id.coll_pir);
            CollCancel = itemView.findViewById(R.id.coll_cancel);
            rl_holder = itemView.findViewById(R.id.rl_holder);
            iv_checked_all = itemView.findViewById(R.id.iv_checked_all);
            iv_goods_mark = itemView.findViewById(R.id.iv_goods_mark);
            rl_iv_check = itemView.findViewById(R.id.rl_iv_check);
        }

        private RelativeLayout rl_iv_check;
    }

    /**
     * toGoodsDitails receives the tapped row's product id; refreshData runs after a batch cancel
     * succeeds.
     */
    public interface CallBack {
        public void toGoodsDitails(int productId);

        public void refreshData();
    }

    /**
     * Does nothing when nothing is selected. It sends "1" and the ids converted to Integer. On
     * success it shows a toast and calls refreshData; cancleList is not cleared here, and a
     * failure is ignored.
     */
    public void cancleall() {
        if (cancleList.size() > 0) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < cancleList.size(); i++) {
                list.add(Integer.parseInt(cancleList.get(i)));
            }
            CollectionApi.CancelAll("1", new CollectionApi.GoodCallback() {
                @Override
                public void onSuccessful(String result) {
                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    callBack.refreshData();
                }

                @Override
                public void onFailure(String result) {

                }
            }, list);
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
