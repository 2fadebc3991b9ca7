/*
 * Confirmation screen shown after payment. It totals the items held in the application-wide
 * shopping list and displays that sum. It offers two exits: the view-orders button opens the order
 * tabs and closes this screen, and the other button only closes it.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.MyApplication;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;
import com.talvinex.zaishengyunserver.vo.ShoppingCartVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySuccessfulActivity extends AppCompatActivity {
    private Button CkddSwu,FuiSye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successful);
        CkddSwu=(Button)findViewById(R.id.ckdd_swu);
        FuiSye=(Button)findViewById(R.id.fui_sye);
        // The items come from the shared application list, not from intent extras, so the total
        // reflects whatever that list holds when this screen is created.
        List<ShoppingCartVO> shopList = MyApplication.getInstance().getShopList();
        List carList = new ArrayList<>();
        double shoppRealPrice = 0.0;
        // Each shop's cart entries are flattened into one list of string maps holding carId,
        // productNumber and skuId. Meanwhile the total adds quantity times unit price: 2 units at
        // 9.5 plus 1 unit at 3.0 gives 22.0.
        for (ShoppingCartVO shoppingCartVOS : shopList) {
            List<ShopCartResponesBean> shopCartRespones = shoppingCartVOS.getShopCartRespones();
            for (ShopCartResponesBean shopCartResponesBean : shopCartRespones) {
                Map carIds = new HashMap();
                carIds.put("carId", shopCartResponesBean.getCarId()+"");
                carIds.put("productNumber", shopCartResponesBean.getProductNumber()+"");
                carIds.put("skuId", shopCartResponesBean.getSkuId()+"");
                carList.add(carIds);
                shoppRealPrice += shopCartResponesBean.getProductNumber()*shopCartResponesBean.getProductPrice();
            }
        }
        // 显示订单总金额
        ((TextView)findViewById(R.id.mTvPay_sjzf)).setText(shoppRealPrice + "元");

        CkddSwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting the order list means pressing back from there skips
                // this confirmation.
                Intent intent = new Intent(PaySuccessfulActivity.this,MyorderActivity.class);
                startActivity(intent);
                finish();
            }
        });

        FuiSye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
