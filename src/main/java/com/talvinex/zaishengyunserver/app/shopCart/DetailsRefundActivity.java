package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * 退款详情页面
 */
public class DetailsRefundActivity extends AppCompatActivity {
    /**
     * Only inflates the refund detail layout; it reads no extras and requests nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_refund);



    }
}
