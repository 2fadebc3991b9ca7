/*
 * Inflates the activity_business layout in onCreate. It adds no views, extras, listeners or
 * network calls of its own.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class BusinessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
    }
}
