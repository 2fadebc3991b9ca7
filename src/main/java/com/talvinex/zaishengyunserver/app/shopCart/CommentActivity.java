/*
 * Shows the products of one order in a vertical list beside a note input. The order arrives as a
 * serialized OrderInfo.RecordsBean under the "data" extra. onCreate reads that extra first, then
 * binds views, then builds the adapter, because initAdapter needs both recordsBean and tvGoodsRecy
 * set by the earlier steps. A text watcher shows a placeholder layout only while the note is
 * empty. Each row reuses the item_dd_xqi layout with its operation button hidden, so the list is
 * read-only.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.OrderInfo;

/**
 * 订单评价页面
 */
public class CommentActivity extends AppCompatActivity {

    private EditText orderNoteInput;
    private LinearLayout orderNoteInputBack;

    private RecyclerView tvGoodsRecy;
    private TextView fanhui;

    /**
     * Order handed over by the caller and read once in onCreate. Callers must supply it, because
     * initAdapter dereferences it without a null check.
     */
    private OrderInfo.RecordsBean recordsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        initView();
        initData();
        initAdapter();

        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        orderNoteInput = findViewById(R.id.order_note_input);
        orderNoteInputBack = findViewById(R.id.order_note_input_back);
        tvGoodsRecy = findViewById(R.id.tv_goods_recy);
        orderNoteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // TextUtils.isEmpty treats both null and zero length as empty. The placeholder
                // therefore comes back as soon as the last character is deleted and hides again on
                // the first typed character.
                if (TextUtils.isEmpty(s)) {
                    orderNoteInputBack.setVisibility(View.VISIBLE);
                } else {
                    orderNoteInputBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> adapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dd_xqi) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item) {
                helper.setText(R.id.tv_goods_name, item.getProductName());
                // Quantity, spec and price are prefixed with fixed labels. For example, a product
                // number of 2 shows as "数量:2".
                helper.setText(R.id.tv_goods_number, "数量:" + item.getProductNumber());
                helper.setText(R.id.tv_goods_specification, "规格:" + item.getSpecsValueName());
                helper.setText(R.id.tv_goods_price, "￥" + item.getProductPrice());

                // Glide applies the transforms in the order given: the image is center-cropped to
                // the view first, then its corners are rounded with a 10-pixel radius.
                Glide.with(mContext).load(item.getProductMainimage())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.iv_goods_logo));

                // The shared row layout carries an action button, which this list hides for every
                // row.
                helper.getView(R.id.bn_goods_operation).setVisibility(View.GONE);
            }
        };
        // Rows come straight from the order's SKU list. setNewData replaces any data the adapter
        // held before.
        adapter.setNewData(recordsBean.getSkuOrderResponse());
        tvGoodsRecy.setAdapter(adapter);
        tvGoodsRecy.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {

    }
}
