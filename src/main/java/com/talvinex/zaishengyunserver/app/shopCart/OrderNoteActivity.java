/*
 * Lets the user edit an order note, prefilled from the "note" extra, with a 100-character cap and
 * a counter. A hint view is shown only while the input is empty. Confirming writes the text into
 * the static Order2Activity.note and sends a local broadcast with action "note" before closing.
 * The back view closes without writing anything.
 */
package com.talvinex.zaishengyunserver.app.shopCart;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.order.Order2Activity;
import com.talvinex.zaishengyunserver.util.StatusBar;

public class OrderNoteActivity extends AppCompatActivity {

    private TextView bv;
    private EditText orderNoteInput ;
    private LinearLayout orderNoteInputBack ;
    private TextView bottomInfo ;
    private Button ok ;
    private String note;
    private LocalBroadcastManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

//       这是一个设置沉浸式的状态栏，需要在setContentView之前设置
        StatusBar statusBar2 = new StatusBar(OrderNoteActivity.this);
//        setColor（）方法出入的颜色值，是你页面顶部想要漏出的固定的颜色
        statusBar2.setColor(R.color.transparent);
//      是否将亮色状态栏 改成 暗色
        statusBar2.setTextColor(false);
        // The manager is obtained here because the confirm handler uses it to send the broadcast.
        manager= LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_order_note);
        // The "note" extra must be present, since initView calls length() on it.
        note = getIntent().getStringExtra("note");
        initView();
    }

    private void initView() {
        bv = findViewById(R.id.bv);
        orderNoteInput = findViewById(R.id.order_note_input);
        orderNoteInputBack = findViewById(R.id.order_note_input_back);
        bottomInfo = findViewById(R.id.bottom_info);
        ok = findViewById(R.id.ok);
        // A non-empty prefill hides the hint at once, because setting the text here happens before
        // the watcher is attached.
        if(note.length()>0){
            orderNoteInput.setText(note);
            orderNoteInputBack.setVisibility(View.GONE);
        }

        orderNoteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入为空时显示提示，否则隐藏
                if(TextUtils.isEmpty(s)){
                    orderNoteInputBack.setVisibility(View.VISIBLE);
                }else{
                    orderNoteInputBack.setVisibility(View.GONE);
                }
                //超过100字符截断
                bottomInfo.setText(s.length()+"/100");
                // Truncating calls setText, which runs this method again with length 100. A
                // 120-character paste therefore shows "120/100" and then settles at "100/100".
                if(s.length()>100){
                    orderNoteInput.setText(s.subSequence(0,100));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is written before the broadcast, so receivers that read
                // Order2Activity.note see the new text.
                Order2Activity.note = orderNoteInput.getText().toString();
                manager.sendBroadcast(new Intent ("note"));
                // RESULT_CANCELED is the same code a back press gives, so callers learn of the new
                // note from the broadcast, not the result code.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


}
