/*
 * Shows the user's cart grouped by store, lets them check goods per store or all at once, deletes
 * checked goods on the server and hands the checked goods on to the order screen. shopList fetches
 * the cart into datas, which StoreAdapter renders in place. Check state lives on each good's
 * choice flag and on each store's own flag, and shopIdList mirrors which stores are fully checked.
 * Most check changes end in controlAllChecked, which sets the select-all image and calls
 * calculationPrice to refresh the total, the count and the settlement text. Settlement stores the
 * chosen goods in the application object before starting Order2Activity.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvinex.zaishengyunserver.BaseActivity;
import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.adapter.StoreAdapter;
import com.talvinex.zaishengyunserver.api.GoodsCallback;
import com.talvinex.zaishengyunserver.api.MyCallBack;
import com.talvinex.zaishengyunserver.api.ShoppingCart;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;
import com.talvinex.zaishengyunserver.vo.Result;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Passed as the third argument to StoreAdapter, and implements GoodsCallback through checkedStore
 * and calculationPrice.
 */
public class ShoppingActivity extends BaseActivity implements GoodsCallback, View.OnClickListener {
    public static final String TAG = "ShoppingActivity";
    private ImageView fanhui;
    private TextView tvZwshuju;
    private TextView tvEdit;
    private ImageView ivCheckedAll;
    private TextView tv_checked_all;
    private TextView tvTotal;
    private TextView tvSettlement;
    private RelativeLayout layEdit;
    private TextView tvDeleteGoods;
    private TextView tvCollectGoods;
    private TextView tvShareGoods;
    private RecyclerView rvStore;
    private StoreAdapter storeAdapter;
    /**
     * Store groups rendered by storeAdapter, which receives this list. The list is only cleared
     * and refilled in place, so each change is followed by notifyDataSetChanged.
     */
    private List<ShoppingCartVO> datas = new ArrayList<>();
    private List<ShopCartResponesBean> mList = new ArrayList<>();
    /**
     * Cart ids of the checked goods sent by the last delete. deleteGoods empties and refills it on
     * each call.
     */
    private List<Long> cartIds = new ArrayList<>();
    private SmartRefreshLayout refresh;
    private LinearLayout layEmpty;
    private AlertDialog dialog;
    /**
     * Edit mode flag toggled by the edit button; while it is true the edit bar layEdit is visible.
     */
    private boolean isEdit = false;
    /**
     * Whether every store counts as checked. controlAllChecked and isSelectAllStore set it, and
     * the select-all click reads it to choose between checking and unchecking everything.
     */
    private boolean isAllChecked = false;
    private List<Integer> shopIdList = new ArrayList<>();//ids of fully checked stores
    /**
     * Both totals are written by calculationPrice, and a delete sets totalCount back to 0.
     * totalCount is what the settlement and delete buttons check before doing anything.
     */
    private BigDecimal totalPrice = new BigDecimal("0.00");
    private int totalCount = 0; //number of checked goods
    /**
     * Set true once initView has run; the edit and settlement clicks check only this flag before
     * acting.
     */
    private boolean isHaveGoods = false;
    private SmartRefreshLayout refreshlayout;
    private RelativeLayout ShoppingFanhui;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentGreenStatusBar(R.color.white,true);
        fanhui = findViewById(R.id.fanhui);
        tvSettlement = findViewById(R.id.tv_settlement);
        ShoppingFanhui=findViewById(R.id.shopping_fanhui);
        // refreshlayout is the pull-to-refresh container that reloads the cart; refresh, bound in
        // initView, is a separate layout with refresh and load-more turned off.
        refreshlayout=findViewById(R.id.refreshLayout);
        refreshlayout.setRefreshHeader  (new ClassicsHeader(this));
        ShoppingFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh first empties the list and the fully checked store ids so old checks
                // cannot survive. On the empty list, controlAllChecked resets the select-all image
                // and brings the total and count to zero before shopList refills the list.
                datas.clear();
                shopIdList.clear();
                storeAdapter.notifyDataSetChanged();
                controlAllChecked();
                shopList();
            }
        });
        fanhui.setOnClickListener(v-> finish());
        // initView must run before shopList because the success callback notifies storeAdapter,
        // which initView creates.
        initView();
        shopList();
        // Runs after initView, so its listener replaces the setOnClickListener(this) set there and
        // settlement clicks go to this listener.
        OrderDetermine();
    }

    private void OrderDetermine() {
        tvSettlement.setOnClickListener(new View.OnClickListener() {
            // The collected list and the flag are fields of this listener, so they are created
            // once with it rather than on each click.
            List<ShoppingCartVO> shoppingCartVOList= new ArrayList<>();
            AtomicBoolean choice = new AtomicBoolean(false);
            @Override
            public void onClick(View view) {
                // totalCount comes from the last calculationPrice, so settlement is refused with a
                // message when no good is checked.
                if (totalCount==0){
                    showMsg("\u8bf7\u9009\u62e9\u8981\u7ed3\u7b97\u7684\u5546\u54c1");
                    return;
                }

                // A store with its own flag set is taken whole, with all its goods. Otherwise a
                // new ShoppingCartVO holding only the store's id, name and checked goods is built,
                // and it is dropped when none are checked. Example: store A flagged with 2 goods
                // and store B unflagged with 1 of its 3 goods checked give two entries, A with 2
                // goods and B with 1.
                datas.forEach(vo ->{
                    if (vo.isChoice()){
                        shoppingCartVOList.add(vo);
                        choice.set(true);
                    }else {
                        //store not fully checked: take only its checked goods
                        ShoppingCartVO vo1 = new ShoppingCartVO();
                        List<ShopCartResponesBean> list = new ArrayList<>();
                        for (ShopCartResponesBean bean : vo.getShopCartRespones()){
                            if (bean.getChoiceFlag()){
                                list.add(bean);
                                choice.set(true);
                            }
                        }
                        if (list.size()>0){
                            vo1.setShopId(vo.getShopId());
                            vo1.setShopName(vo.getShopName());
                            vo1.setShopCartRespones(list);
                            shoppingCartVOList.add(vo1);
                        }
                    }
                });
                // The selection travels through the application object, not the intent; only the
                // total text and type 1 go in the intent.
                MyApplication.getInstance().setShopList(shoppingCartVOList);
                // choice is true if any store was taken whole or any good was checked; then the
                // order screen opens and this activity finishes.
                if (choice.get()){
                    Log.d("==============>", "onClick: "+shoppingCartVOList.toString());
                    Intent intent = new Intent(ShoppingActivity.this, Order2Activity.class);
                    intent.putExtra("total",tvTotal.getText().toString());
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(ShoppingActivity.this,"\u8bf7\u9009\u62e9\u9700\u8981\u8d2d\u4e70\u7684\u5546\u54c1",Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    //loads the shopping cart list
    private void shopList() {
        // Only a response with code 200 changes the list. Failures end the refresh and show the message.
        ShoppingCart.ShoppingList(new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                // getData is written back to JSON text and parsed as a ShoppingCartVO array, so
                // fastjson builds typed objects from it.
                if (result.getCode()==200){
                    List<ShoppingCartVO> list = JSON.parseArray(JSON.toJSONString(result.getData()),ShoppingCartVO.class);
                        // The list is replaced first; the redraw and the end of the
                        // pull-to-refresh, delayed by 2000 ms, run through runOnUiThread.
                        datas.clear();
                        datas.addAll(list);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                storeAdapter.notifyDataSetChanged();
                                refreshlayout.finishRefresh(2000);
                            }
                        });
                }
            }

            @Override
            public void onFailure(String msg) {
                // finishRefresh(false) ends the pull-to-refresh marked as failed.
                refreshlayout.finishRefresh(false);
                showMsg(msg);
            }
        });
    }

    /**
     * Binds the views and sets up the store list.
     */
    private void initView() {
        rvStore = (RecyclerView) findViewById(R.id.rv_store);
        tvZwshuju = (TextView) findViewById(R.id.zwshuju);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        ivCheckedAll = (ImageView) findViewById(R.id.iv_checked_all);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvSettlement = (TextView) findViewById(R.id.tv_settlement);
        layEdit = (RelativeLayout) findViewById(R.id.lay_edit);
        tvDeleteGoods = (TextView) findViewById(R.id.tv_delete_goods);
        refresh = findViewById(R.id.refresh);
        layEmpty = (LinearLayout) findViewById(R.id.lay_empty);
        tv_checked_all = findViewById(R.id.tv_checked_all);
        // Both select-all views, this text and the image, share one case in onClick.
        tv_checked_all.setOnClickListener(this);
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshLayout -> {
            initView();
        });
        tvEdit.setOnClickListener(this);
        ivCheckedAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
        tvDeleteGoods.setOnClickListener(this);


        // The adapter gets datas and this activity as its callback.
        storeAdapter = new StoreAdapter(R.layout.item_store, datas, this);
        // Tapping a good opens its detail screen with the product id as a string extra.
        storeAdapter.setCallBack(new StoreAdapter.CallBack() {
            @Override
            public void call(ShopCartResponesBean bean) {
                Intent intent = new Intent(ShoppingActivity.this,GoodDetailsActivity.class);
                intent.putExtra("productId", bean.getProductId().toString());
                startActivity(intent);
            }
        });
        rvStore.setLayoutManager(new LinearLayoutManager(this));
        rvStore.setAdapter(storeAdapter);
        storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, so it is the store's place in the list.
                ShoppingCartVO vo = datas.get(position);
                if (view.getId() == R.id.iv_checked_store) {
                    // The whole store toggle is refused when any of its goods has sellType 2, and
                    // the store stays as it was.
                    for (int i = 0;i<vo.getShopCartRespones().size();i++){
                        //service goods (sellType 2) must be settled separately
                        if (vo.getShopCartRespones().get(i).getSellType()==2){
                            showMsg("\u670d\u52a1\u7c7b\u5546\u54c1\u548c\u666e\u901a\u5546\u54c1\u8bf7\u5206\u5f00\u7ed3\u7b97!");
                            return;
                        }
                    }
                    // Flips the store's own flag, then passes the new state to its goods through
                    // controlGoods and keeps shopIdList in step. The id is added once when the
                    // store is checked and removed when it is unchecked.
                    vo.setChecked(!vo.isChoice());
                    storeAdapter.notifyDataSetChanged();
                    if (datas != null && datas.size() > 0) {
                        if (vo.isChoice()) {
                            if (vo.getShopId() != null && vo.getShopId() != null) {
                                storeAdapter.controlGoods(vo.getShopId(), true);
                            }
                            if (!shopIdList.contains(vo.getShopId())) {
                                shopIdList.add(vo.getShopId());
                            }
                        } else {
                            if (vo.getShopId() == null) {
                                // A null shop id returns here and skips the recalculation below.
                                return;
                            }
                            storeAdapter.controlGoods(vo.getShopId(),false);
                            if (shopIdList.contains(vo.getShopId())) {
                                // getShopId returns an Integer, so remove(Object) is chosen and
                                // the id is removed by value, not by index.
                                shopIdList.remove(vo.getShopId());
                            }
                        }
                    }
                    // Refreshes select-all and the totals after the store and its goods changed.
                    controlAllChecked();

                } else if (view.getId() == R.id.btShopStore) {
                    // The store button opens that store's page with its id as a string and its
                    // name.
                    Intent intent = new Intent(ShoppingActivity.this,ShopStoreActivity.class);
                    intent.putExtra("shopId",String.valueOf(vo.getShopId()));
                    intent.putExtra("shopName",vo.getShopName());
                    startActivity(intent);
                }

            }
        });
        isHaveGoods = true;
        refresh.finishRefresh();
        // The edit bar starts hidden, matching isEdit being false.
        layEdit.setVisibility(View.GONE);

    }

    /**
     * Updates the select-all state from the checked stores and recalculates the total.
     */
    private void controlAllChecked() {
        // Depends on shopIdList holding no duplicates, which the contains checks before each add
        // ensure. Example: 3 stores with all 3 ids in shopIdList show as checked; 2 of 3, or an
        // empty cart, show as unchecked.
        if (shopIdList.size() == datas.size() && datas.size() != 0) {
            ivCheckedAll.setImageDrawable(getDrawable(R.drawable.ic_checked2));
            isAllChecked = true;
        } else {
            ivCheckedAll.setImageDrawable(getDrawable(R.drawable.ic_check2));
            isAllChecked = false;
        }
        calculationPrice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_checked_all:
            case R.id.tv_checked_all:
                // An empty cart refuses select-all with a message.
                if ( datas.size() == 0) {
                    showMsg("\u8d2d\u7269\u8f66\u4e3a\u7a7a!");
                    return;
                }else{
                    // Collects the sellType of every good in every store. Select-all is refused
                    // when any of them is 2 and there is more than one good. Example: a lone
                    // sellType 2 good passes, two ordinary goods pass, and one ordinary good plus
                    // one sellType 2 good is refused.
                    List<Integer> sellTypes = new ArrayList<>();
                    for (int i = 0;i<datas.size();i++){
                        List<ShopCartResponesBean> beans = datas.get(i).getShopCartRespones();
                        for (int j=0;j<beans.size();j++){
                            sellTypes.add(beans.get(j).getSellType());
                        }
                    }
                    //service goods cannot be selected together with other goods
                    if (sellTypes.contains(2)&&sellTypes.size()>1){
                        showMsg("\u670d\u52a1\u7c7b\u5546\u54c1\u548c\u666e\u901a\u5546\u54c1\u8bf7\u5206\u5f00\u7ed3\u7b97!");
                        return;
                    }
                }
                if (!isHaveGoods){
                    showMsg("\u5f53\u524d\u8d2d\u7269\u8f66\u7a7a\u7a7a\u5982\u4e5f~");
                    return ;
                }
                // isAllChecked picks the direction: a fully checked cart is unchecked, and
                // anything else is checked.
                if (isAllChecked) {
                    isSelectAllStore(false);
                } else {
                    isSelectAllStore(true);
                }

                break;
            case R.id.tv_edit:
                if (!isHaveGoods){
                    showMsg("\u5f53\u524d\u8d2d\u7269\u8f66\u7a7a\u7a7a\u5982\u4e5f");
                    return;
                }
                // Each tap switches the button text and shows or hides layEdit together with
                // isEdit.
                if (isEdit) {
                    tvEdit.setText("\u7f16\u8f91");
                    layEdit.setVisibility(View.GONE);
                    isEdit = false;
                } else {
                    tvEdit.setText("\u5b8c\u6210");
                    layEdit.setVisibility(View.VISIBLE);
                    isEdit = true;
                }
                break;
            case R.id.tv_delete_goods:
                // Nothing is deleted unless at least one good is checked. Otherwise a confirmation
                // dialog calls deleteGoods only from the positive button.
                if (totalCount == 0){
                    showMsg("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u5546\u54c1");
                    return;
                }
                dialog = new AlertDialog.Builder(this)
                        .setMessage("\u786e\u5b9a\u8981\u5220\u9664\u6240\u9009\u5546\u54c1\u5417\uff1f")
                        .setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
                            deleteGoods();
                        })
                        .setNegativeButton("\u53d6\u6d88", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                dialog.show();
                break;
            case R.id.tv_settlement:
                if (!isHaveGoods){
                    showMsg("\u5f53\u524d\u8d2d\u7269\u8f66\u7a7a\u7a7a\u5982\u4e5f~");
                    return ;
                }
                Log.e("TAG", "7777777777777==" + totalCount);
                if (totalCount == 0) {
                    showMsg("\u8bf7\u9009\u62e9\u8981\u7ed3\u7b97\u7684\u5546\u54c1");
                }
                break;
        }
    }

    /**
     * Deletes the checked goods from the cart.
     */
    private void deleteGoods() {
        // removeAll with the list itself empties it, so ids from an earlier delete are not sent
        // again.
        if (cartIds!=null){
            cartIds.removeAll(cartIds);
        }
        List<ShoppingCartVO> shoppingCartVOList = new ArrayList<>();
        // Every checked good's cart id is collected across all stores, whether or not the store's
        // own flag is set.
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartVO vo = datas.get(i);
            if (vo.isChoice()) {
                shoppingCartVOList.add(vo);
            }
            for (ShopCartResponesBean bean : datas.get(i).getShopCartRespones()) {
                if (bean.getChoiceFlag()) {
                    cartIds.add(bean.getCarId().longValue());
                }
            }
        }
        // All collected ids go to the server in one call.
        ShoppingCart.DeleteShoppingCart(cartIds, new MyCallBack() {
            @Override
            public void onSuccessful(Result result) {
                Log.d("444444444", "onSuccessful: "+cartIds.toString());
                // On success the checked goods and their count are dropped, the cart is reloaded,
                // edit mode is left, and the total and button texts are reset. Failures are ignored.
                if (result.getCode()==200){
                    totalCount = 0;
                    shopIdList.clear();
                    storeAdapter.clearGoods();
                    shopList();
                    tvEdit.setText("\u7f16\u8f91");
                    layEdit.setVisibility(View.GONE);
                    isEdit = false;
                    tvTotal.setText("\uffe50.0");
                    tvSettlement.setText("\u7acb\u5373\u7ed3\u7b97");
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    /**
     * Checks or unchecks all goods of all stores.
     *
     * @param isSelect
     */
    private void isSelectAllStore(boolean isSelect) {
        // Sets the flag on every good first. Then, for each store with a shop id, it tells the
        // adapter and calls checkedStore, which updates the store flag, shopIdList and the totals.
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < datas.get(i).getShopCartRespones().size(); j++) {
                datas.get(i).getShopCartRespones().get(j).setChoiceFlag(isSelect);
            }
        }
        ivCheckedAll.setBackground(getDrawable(isSelect ? R.drawable.ic_checked : R.drawable.ic_check));
        for (ShoppingCartVO vo : datas) {
            if (vo.getShopId() != null) {
                storeAdapter.controlGoods(vo.getShopId(),isSelect);
                checkedStore(vo.getShopId(), isSelect);
            }
        }
        // Set last so it holds the requested state even when checkedStore returned before
        // controlAllChecked could set it.
        isAllChecked = isSelect;
    }

    /**
     * Sets the checked state of the store with the given shop id.
     *
     * @param shopId shop id
     * @param isSelect
     */
    @Override
    public void checkedStore(int shopId, boolean isSelect) {

        // The loop returns on the first store without a shop id, which skips controlAllChecked.
        for (int i = 0; i < datas.size(); i++) {
            if (shopIdList != null) {
                if (datas.get(i).getShopId() == null) {
                    return;
                }
                // shopId is compared with the unboxed Integer. Only the store with the same number
                // gets the new flag and has its id added to or removed from shopIdList.
                if (shopId == datas.get(i).getShopId()) {
                    datas.get(i).setChecked(isSelect);
                    storeAdapter.notifyDataSetChanged();

                    if (!shopIdList.contains(datas.get(i).getShopId()) && isSelect) {
                        shopIdList.add(datas.get(i).getShopId());
                    } else if (!isSelect && shopIdList.contains(datas.get(i).getShopId())) {
                        // Removed by value, because the argument is an Integer.
                        shopIdList.remove(datas.get(i).getShopId());
                    }
                }
            }

        }


        // Recomputes select-all and the totals after the matching store was updated.
        controlAllChecked();


    }

    /**
     * Sums up price and count of the checked goods.
     */
    @Override
    public void calculationPrice() {
        // Adds quantity times price for each checked good and counts checked lines, not units. A
        // good with a null price still counts but adds nothing to the total.
        BigDecimal totalMoney = new BigDecimal("0.00");
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartVO vo = datas.get(i);
            for (int j = 0; j < vo.getShopCartRespones().size(); j++) {
                ShopCartResponesBean bean = vo.getShopCartRespones().get(j);
                if(bean.getChoiceFlag()){
                    count += 1 ;
                    if (bean.getProductPrice() != null){
                        // The quantity is already an int, so setScale(0) keeps it whole, and the
                        // price is rounded half-up to 2 places, so each product has scale 2.
                        // Example: 2 × 10.00 plus 1 × 5.5 gives 20.00 + 5.50 = 25.50, with a count
                        // of 2.
                        BigDecimal cou = new BigDecimal(bean.getProductNumber().intValue());
                        BigDecimal pri = new BigDecimal(bean.getProductPrice().doubleValue());
                        BigDecimal setSca = cou.setScale(0, BigDecimal.ROUND_DOWN);
                        BigDecimal pSc = pri.setScale(2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal multiply = setSca.multiply(pSc);
                        // The product is rebuilt from its string form before it is added, so the
                        // sum keeps scale 2.
                        totalMoney = totalMoney.add(new BigDecimal(multiply.toString()));
                    }
                }
            }

        }
        totalPrice = totalMoney;
        totalCount = count;
        // The total is shown after a fixed prefix, and the settlement text adds the count in
        // parentheses only when it is above zero.
        tvTotal.setText("\uffe5"+totalPrice.toString());
        tvSettlement.setText(totalCount==0?"\u7ed3\u7b97":"\u7ed3\u7b97("+totalCount+")");
    }

    private void showMsg(String msg) {
        Toast.makeText(ShoppingActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
