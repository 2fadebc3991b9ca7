/*
 * Binds shopping cart rows: name, subtitle, price, quantity, a rounded product image and a checked
 * or unchecked selection icon. For each row it also asks GoodsApi for the product's details, and
 * when the returned product status is 5 it shows a mark over the item and sets the shown quantity
 * to "0". The image click goes to an optional CallBack, while the check box and the plus and minus
 * buttons are registered as child clicks that the base adapter passes on to its own child click
 * listener.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<ShopCartResponesBean, BaseViewHolder> {
    /**
     * Both fields are shared by the whole adapter and overwritten by whichever details response
     * arrives last.
     */
    private int goodsStatus;
    private int selltype;
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public GoodsAdapter(int layoutResId, List<ShopCartResponesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartResponesBean item) {
        helper.setText(R.id.tv_good_name, item.getProductName())
                .setText(R.id.tv_good_text, item.getProductSubtitle())
                .setText(R.id.tv_goods_price, "￥" + item.getProductPrice())
                .setText(R.id.tv_goods_num, item.getProductNumber() + "");

        ImageView iv_goods = helper.getView(R.id.iv_goods);
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(10));
        Glide.with(mContext).load(item.getProductMainimage()).apply(options).into(iv_goods);
        ImageView iv_goods_mark = helper.getView(R.id.iv_goods_mark);
        TextView tv_goods_num = helper.getView(R.id.tv_goods_num);
        // The item is stored as a tag on the mark view before the request so the response can be
        // checked against the row that is shown when it arrives.
        iv_goods_mark.setTag(R.id.iv_goods_mark, item);
        GoodsApi.GoodsDetails(String.valueOf(item.getProductId()), new GoodsApi.GoodCallback() {
            @Override
            public void onSuccessful(String response) {
                // Rows are recycled, so a response for an item no longer bound to this view is
                // dropped by comparing object identity with the tag.
                if (iv_goods_mark.getTag(R.id.iv_goods_mark) != item) {
                    return;
                }
                GooDetailsVo googDetailsVO = GsonUtils.fromJson(response, GooDetailsVo.class);
                goodsStatus = googDetailsVO.getData().getData().getProductStatus();
                selltype = googDetailsVO.getData().getData().getSellType();
                // Comparing the text of the int with "5" gives the same result as goodsStatus ==
                // 5.
                if (String.valueOf(goodsStatus).equals("5")) {
                    iv_goods_mark.setVisibility(View.VISIBLE);
                    tv_goods_num.setText("0");
                } else {
                    iv_goods_mark.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast("请求失败");
            }
        });


        iv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(item);
                }
            }
        });
        ImageView iv_checked_goods = helper.getView(R.id.iv_checked_goods);
        // Both branches set a drawable because a recycled view still holds the icon from its
        // previous item.
        if (item.getChoiceFlag()) {
            iv_checked_goods.setImageDrawable(mContext.getDrawable(R.drawable.ic_checked2));
        } else {
            iv_checked_goods.setImageDrawable(mContext.getDrawable(R.drawable.ic_check2));
        }
        // These ids are delivered through the base adapter's item child click listener, not
        // handled here.
        helper.addOnClickListener(R.id.iv_checked_goods)
                .addOnClickListener(R.id.tv_increase_goods_num)
                .addOnClickListener(R.id.tv_reduce_goods_num);


    }


    public interface CallBack {
        void call(ShopCartResponesBean shopCartResponesBean);
    }
}
