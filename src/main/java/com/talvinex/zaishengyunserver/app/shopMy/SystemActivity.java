/*
 * Inflates the system layout and looks up a RelativeLayout by id; neither it nor the Switch field
 * gets any listener or further use here.
 */
package com.talvinex.zaishengyunserver.app.shopMy;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class SystemActivity extends AppCompatActivity {
  Switch switcher;
 private RelativeLayout RelativeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);


        RelativeLayout=findViewById(R.id.rlative);

    }
}
