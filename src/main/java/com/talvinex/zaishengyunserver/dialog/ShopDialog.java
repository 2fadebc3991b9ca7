/*
 * Shows a text string in a bottom-aligned, full-width dialog that closes when the tips image is
 * tapped. The constructor stores the content, and onCreate places it into tvContent only after the
 * layout is inflated.
 */
package com.talvinex.zaishengyunserver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvinex.zaishengyunserver.R;

public class ShopDialog extends Dialog {
    private String content;
    private TextView tvContent;
    private ImageView tips;

    public ShopDialog(@NonNull Context context, String content) {
        super(context, R.style.DialogStyle3);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_text);
        tvContent = findViewById(R.id.tvContent);
        tips = findViewById(R.id.tips);
        Window window = getWindow();
        //设置窗口显示状态
        window.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Views exist only after setContentView, which is why the constructor keeps the text
        // instead of setting it directly.
        tvContent.setText(content);
        // Tapping tips is the only dismiss handler this class installs.
        tips.setOnClickListener(v -> {
            dismiss();
        });
    }
}
