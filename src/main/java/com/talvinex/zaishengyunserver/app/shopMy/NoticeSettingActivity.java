/*
 * Notification settings screen that only inflates its layout; it wires no listeners and keeps no
 * state.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class NoticeSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setting);
    }
}
