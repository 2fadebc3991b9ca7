/*
 * Lists the goods of one order and lets the user choose refund, return or exchange. The order
 * record and one SKU arrive as Serializable extras data and data2. The list shows every SKU of the
 * order. Each of the three buttons forwards both objects under the same keys to its own screen.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class ReqAfterActivity extends AppCompatActivity {

    private RecyclerView recycler_sqshoh;
    private OrderInfo.RecordsBean recordsBean;
    private OrderInfo.RecordsBean.SkuOrderResponseBean skuOrderResponseBean;
    private LinearLayout tuikuan,tuihuo,huanhuo;
    private RelativeLayout AfterRelative;
    private ImageView fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_after);

        recycler_sqshoh=findViewById(R.id.recycler_sqshoh);
        // The casts expect these extra types; initAdapter reads recordsBean's SKU list, so the
        // caller must supply data, while data2 is only passed on.
        recordsBean = (OrderInfo.RecordsBean) getIntent().getSerializableExtra("data");
        skuOrderResponseBean = (OrderInfo.RecordsBean.SkuOrderResponseBean) getIntent().getSerializableExtra("data2");
        tuikuan=findViewById(R.id.tuikuan);
        tuihuo=findViewById(R.id.tuihuo);
        huanhuo=findViewById(R.id.huanhuo);
        // The after_relative area and the fanhui icon both close this screen.
        AfterRelative=findViewById(R.id.after_relative);
        AfterRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initData only builds the SKU list adapter.
        initData();
        tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button packs the same two objects under the same keys, so the refund,
                // return and exchange screens receive what this screen received.
                Intent intent=new Intent(ReqAfterActivity.this, ReqRefundActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", recordsBean);
                bundle.putSerializable("data2", skuOrderResponseBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tuihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ReqAfterActivity.this, ReturnGoodsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", recordsBean);
                bundle.putSerializable("data2", skuOrderResponseBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        huanhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ReqAfterActivity.this, ExchangeMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", recordsBean);
                bundle.putSerializable("data2", skuOrderResponseBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    private void initData() {
        initAdapter();
    }
    private void initAdapter() {
        // Binds one SKU row: name, quantity, spec and price, with string concatenation, so a null
        // value shows as the text null.
        BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<OrderInfo.RecordsBean.SkuOrderResponseBean, BaseViewHolder>(R.layout.item_dd_xqi) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo.RecordsBean.SkuOrderResponseBean item) {
                helper.setText(R.id.tv_goods_name, item.getProductName());
                helper.setText(R.id.tv_goods_number, "数量:" + item.getProductNumber());
                helper.setText(R.id.tv_goods_specification, "规格:" + item.getSpecsValueName());
                helper.setText(R.id.tv_goods_price, "￥" + item.getProductPrice());
                // The product image is center-cropped, then given corners rounded by 10 px.
                Glide.with(mContext).load(item.getProductMainimage())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                        .into((ImageView) helper.getView(R.id.iv_goods_logo));

            }
        };

        // The list shows all SKUs of the order, not only the one passed as data2.
        baseQuickAdapter.setNewData(recordsBean.getSkuOrderResponse());
        recycler_sqshoh.setAdapter(baseQuickAdapter);
        recycler_sqshoh.setLayoutManager(new LinearLayoutManager(this));
    }
}
