/*
 * Shows the user privacy screen by inflating activity_user_privacy; it holds no fields, listeners
 * or requests of its own.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class UserPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy);
    }
}
