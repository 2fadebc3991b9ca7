/*
 * Inflates the activity_all_evaluation layout when created. It binds no views, reads no intent
 * extras and fetches nothing.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * 所有评论
 */
public class AllEvaluationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_evaluation);
    }
}
