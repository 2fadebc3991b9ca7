/*
 * Inflates the activity_after_why layout when created and does nothing more: it binds no views,
 * reads no extras and loads no data.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * 申请售后页面
 */
public class AfterWhyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_why);



    }
}
