/*
 * Displays the activity_theproblem layout and does nothing else.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class TheproblemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theproblem);
    }
}
