/*
 * Shows each shop in a shopping cart as a row with a shop checkbox and a nested GoodsAdapter list
 * of its products. It also tracks the products chosen for checkout in goodsContainer. Before a
 * product's checkbox or quantity buttons take effect, the product's details are fetched through
 * GoodsApi. The returned status and sell type are used to refuse a delisted product or a mixed
 * checkout. After a choice or quantity change, the GoodsCallback host recalculates the price and
 * controlStore reports whether all of a shop's products are chosen. controlGoods applies a
 * shop-wide choice, and clearGoods empties the chosen set.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.OkHttp.ToastUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.GoodsApi;
import com.talvinex.zaishengyunserver.api.GoodsCallback;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.ShoppingCart;
import com.talvinex.zaishengyunserver.vo.GooDetailsVo;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<ShoppingCartVO, BaseViewHolder> {
    /**
     * Set on every bind, so it holds the delete view of the row bound most recently.
     */
    private TextView TvItem;
    private CallBack callBack;
/**
 * Overwritten on every bind and used only inside that bind to attach the nested product list.
 */
private   RecyclerView rvGood;
    /**
     * Sell type from the latest product details response. It is shared by all rows and overwritten
     * by each response.
     */
    private int sellType;
    /**
     * Products chosen across every shop. The click handler adds and removes one product at a time,
     * controlGoods adds or removes a whole shop's products, and clearGoods empties it.
     */
    private List<ShopCartResponesBean> goodsContainer = new ArrayList<>();
    /**
     * Receives products passed up from each nested GoodsAdapter's own callback.
     */
    public interface CallBack{
        void call(ShopCartResponesBean shopCartResponesBean);
    }
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }

    private GoodsCallback goodsCallback;
    /**
     * The list given to the constructor, searched by shop id in controlGoods.
     */
    private List<ShoppingCartVO>storeBean;


    /**
     * goodsCallback must be non-null, because price recalculation and shop checks call it without
     * a null check.
     */
    public StoreAdapter(int layoutResId, @Nullable List<ShoppingCartVO> data,GoodsCallback goodsCallback) {
        super(layoutResId, data);
        this.goodsCallback=goodsCallback;
        this.storeBean=data;
    }

    /**
     * A new GoodsAdapter and a new child click listener are created on every bind, and each
     * captures this item, so clicks act on the shop shown in this row.
     */
    @Override
    protected void convert(BaseViewHolder helper,final ShoppingCartVO item) {


       rvGood = helper.getView(R.id.rv_goods);
        helper.setText(R.id.tv_store_name,item.getShopName());
        TvItem = helper.getView(R.id.tv_item_delete);
        ImageView ivChecked = helper.getView(R.id.iv_checked_store);
        //当整个商店是选中的时候
   if (item.isChoice()){
       ivChecked.setImageDrawable(mContext.getDrawable(R.drawable.ic_checked2));
   }else {
       ivChecked.setImageDrawable(mContext.getDrawable(R.drawable.ic_check2));
   }

//商店选择按钮监听
        helper.addOnClickListener(R.id.iv_checked_store);

//商店跳转监听
        helper.addOnClickListener(R.id.btShopStore);

        List<ShopCartResponesBean> shopCartRespones =

                item.getShopCartRespones();
        final GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.item_good, shopCartRespones);

        goodsAdapter.setCallBack(new GoodsAdapter.CallBack() {
            @Override
            public void call(ShopCartResponesBean goodsBean) {
                if (callBack!=null){
                    callBack.call(goodsBean);
                }
            }
        });

        rvGood.setLayoutManager(new LinearLayoutManager(mContext));

        rvGood.setAdapter(goodsAdapter);


        // Each child click waits for a fresh product details request. Nothing changes locally
        // until that request succeeds, and a failure only shows a toast.
        goodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {



           List<ShopCartResponesBean> goods = item.getShopCartRespones();

               final ShopCartResponesBean goodsItem= goods.get(position);

                GoodsApi.GoodsDetails(String.valueOf(goodsItem.getProductId()), new GoodsApi.GoodCallback() {
                    @Override
                    public void onSuccessful(String data) {


                                 GooDetailsVo productDetailsVo = GsonUtils.fromJson(data, GooDetailsVo.class);
                           // Stored in the shared field and read back by the increase case within
                           // this same callback.
                           sellType = productDetailsVo.getData().getData().getSellType();
                             int productStatus = productDetailsVo.getData().getData().getProductStatus();

                             switch (view.getId()){
                                 case R.id.iv_checked_goods:

                                     // A product status of 5 refuses the choice with a toast and
                                     // changes nothing else.
                                     if(productStatus==5){

                                         Toast.makeText(mContext, "该商品已下架!", Toast.LENGTH_SHORT).show();

                                    } else {

                            // An empty container always takes an unchosen item. Otherwise a chosen item is
                            // removed, a new sell type 2 item is refused, and a new item is
                            // refused when the first chosen one has sell type 2. Example: with one
                            // type 1 item held, a type 2 pick is refused and another type 1 pick
                            // is added.
                            if(goodsContainer.size()==0&&!goodsItem.getChoiceFlag()){

                                 goodsContainer.add(goodsItem);
                            }

                            else {

                                if (goodsItem.getChoiceFlag()){
                                    goodsContainer.remove(goodsItem);
                                }

                            else {
                                    if(goodsItem.getSellType()==2){

                                        Toast.makeText(mContext, "服务类商品和普通类商品请分开结算!", Toast.LENGTH_SHORT).show();

                                // Returning here skips the flag flip, the shop check and the price
                                // update below, so the product stays unchosen.
                                return;
                            }
                            else if(goodsContainer.size()>0){

                                if(goodsContainer.get(0).getSellType()==2) {
                                    Toast.makeText(mContext, "服务类商品和普通类商品请分开结算!", Toast.LENGTH_SHORT).show();
                                    return;
                                }else {
                                    goodsContainer.add(goodsItem);
                                }
                            }
                                }
                                }

                            Log.e("TAG","666666666666666=="+goodsContainer.size());

                            // The flag is flipped only after the container change, because the
                            // rule above reads the old flag.
                            goods.get(position).setChoiceFlag(!goods.get(position).getChoiceFlag());
                            goodsAdapter.notifyDataSetChanged();
                            // Rechecks whether this whole shop is now chosen, then the host
                            // recalculates the total.
                            controlStore(item);


                                        goodsCallback.calculationPrice();
                        }
                        break;
                    case R.id.tv_increase_goods_num:

                        if(productStatus==5){

                            Toast.makeText(mContext, "该商品已下架", Toast.LENGTH_SHORT).show();
                        }
                      else {

                            // A sell type of 2 refuses any increase. The reduce case below has no
                            // status or sell type check.
                            if(sellType==2){
                            Toast.makeText(mContext, "服务类产品单次只能购买一个", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            updateGoodsNum(goodsItem, goodsAdapter, true);
                        }
                        }
                        break;

                    case R.id.tv_reduce_goods_num:

                        updateGoodsNum(goodsItem, goodsAdapter, false);
                        break;

                }
                    }

                    @Override





            public void onFailure(String error) {
                ToastUtils.showToast("请求失败");
                    }
                });





            }
        });

    }


    //更新商品数量
    private void updateGoodsNum(ShopCartResponesBean goodsItem, GoodsAdapter goodsAdapter, boolean increase) {
        // The increase test holds for every count, so an increase always adds one. A decrease
        // subtracts only when the count is above 1. Example: 1 stays 1 on reduce, and 3 becomes 2.
        int num = goodsItem.getProductNumber();
        final int oldNum = num;
        if(increase){
            if(num>=0||num!=0){
                num++;
            }
        }else{
            if(num>=1&&num!=1){
                num--;
            }
        }
        // The local count, list and price are updated before the request. A failed request
        // restores the previous count.
        goodsItem.setProductNumber(num);
        goodsAdapter.notifyDataSetChanged();
        goodsCallback.calculationPrice();
        // The server receives the count already set locally, so success needs no further work.
        ShoppingCart.ShoppingNumber(goodsItem.getCarId(), goodsItem.getProductNumber(), new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {

            }

            @Override
            public void onFailure(String s) {
                goodsItem.setProductNumber(oldNum);
                goodsAdapter.notifyDataSetChanged();
                goodsCallback.calculationPrice();
                ToastUtils.showToast("请求失败");
            }
        });

    }




    //判断当前商店是否被全选
    private void controlStore(ShoppingCartVO shoppingCartVO){
// Counts products whose isChoice is 1. The shop is reported chosen only when that count equals the
// list size. An empty list reports nothing. Example: 3 of 3 chosen reports true, and 2 of 3
// reports false when shopId is set.
int num=0;
        for (ShopCartResponesBean shopCartResponesBean : shoppingCartVO.getShopCartRespones()) {
            if (shopCartResponesBean.getIsChoice() == 1) {
                num += 1;
            }
        }

        if (shoppingCartVO!=null&&shoppingCartVO.getShopCartRespones().size()>0) {

            if (num==shoppingCartVO.getShopCartRespones().size()) {
                goodsCallback.checkedStore(shoppingCartVO.getShopId(), true);
            } else if (shoppingCartVO.getShopId() != null) {
                goodsCallback.checkedStore(shoppingCartVO.getShopId(), false);
            }
        }
    }
    //删除后清空已选商品
    public void clearGoods(){
        // Only the set is emptied. The products' own choice flags are left as they are.
        goodsContainer.clear();
    }
    //控制商品选中状态
    public void controlGoods(int shopId, final boolean state){

        // Shops are matched by id, and rows with a null shopId are skipped. Each product of the
        // matching shop gets its own details request. Each response sets that product's flag and
        // container entry independently, so a product with status 5 keeps its old flag.
        for(int i=0; i<storeBean.size(); i++){

            if(storeBean.get(i).getShopId()!=null&&shopId==storeBean.get(i).getShopId()){
                List<ShopCartResponesBean> shopCartRespones = storeBean.get(i).getShopCartRespones();

                for (final ShopCartResponesBean bean : shopCartRespones) {


                    GoodsApi.GoodsDetails(String.valueOf(bean.getProductId()), new GoodsApi.GoodCallback() {
                        @Override
                        public void onSuccessful(String data) {

                            GooDetailsVo detailsVo = GsonUtils.fromJson(data, GooDetailsVo.class);
                            sellType = detailsVo.getData().getData().getSellType();

                            int productStatus = detailsVo.getData().getData().getProductStatus();

                            if(productStatus==5){
                                Toast.makeText(mContext, "该商品已下架", Toast.LENGTH_SHORT).show();

                            }
                            else {

                                bean.setChoiceFlag(state);
                                if (state) {
                                    // The contains check stops a product that is already chosen
                                    // from being added twice.
                                    if (!goodsContainer.contains(bean)) {
                                        goodsContainer.add(bean);
                                    }
                                } else {
                                    goodsContainer.remove(bean);
                                }

                    // The price and the whole list are refreshed once per product response, not
                    // once per shop.
                    goodsCallback.calculationPrice();

                            notifyDataSetChanged();}

                        }

                        @Override
                        public void onFailure(String error) {

                            ToastUtils.showToast("请求失败");
                        }
                    });

                }

            }
        }
    }
}
