/*
 * Shows a fixed screen from the activity_evaluation_success layout, with no data loaded and no
 * listeners attached.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class EvaluationSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_success);
    }
}
