/*
 * Base dialog that builds its content in the constructor through hooks: beforeSetContentView, then
 * the layout from setLayoutResId, then initViews and initData. Subclasses override these hooks to
 * find and wire views, and can call setGravity to place the window. Clicks on views registered
 * with this dialog become onClick(int) calls keyed by view id.
 */
package com.talvinex.zaishengyunserver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.talvinex.zaishengyunserver.R;

public abstract class ToastBaseDialog extends Dialog implements View.OnClickListener {

    public ToastBaseDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    /**
     * The hooks run inside this constructor, before subclass field initializers and constructor
     * bodies, so a subclass field assigned there is still null or at its default inside them.
     */
    public ToastBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        beforeSetContentView();
        setContentView(setLayoutResId());
        initViews();
        initData();
    }

    public abstract int setLayoutResId();

    public void beforeSetContentView() {

    }

    public void initViews() {

    }

    public void initData() {

    }

    /**
     * Forces full width and wrap-content height along with the gravity. Use the three-argument
     * form for other sizes.
     */
    public ToastBaseDialog setGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    public ToastBaseDialog setGravity(int width, int height, int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width  = width;
        lp.height = height;
        window.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    public void onClick(int id) {

    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and the focused view has a
        // window token; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
