/*
 * Abstract dialog base that runs subclass setup from its constructor and adds window-sizing and
 * click helpers. The two-argument constructor calls beforeSetContentView, inflates
 * setLayoutResId() as the content view, then calls initViews and initData, so subclasses fill
 * these hooks. Clicks from any view that uses this dialog as its listener are forwarded to
 * onClick(int) with the view's id.
 */
package com.talvinex.zaishengyunserver.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.talvinex.zaishengyunserver.R;

/**
 * BaseDialogNew是对Dialog的封装 扩展了使用上的快捷方式 布局的inflater。
 */
public abstract class BaseDialogNew extends Dialog implements View.OnClickListener {
    /**
     * The returned id goes straight into setContentView during construction, so it must be a valid
     * layout and must not depend on subclass fields.
     */
    public abstract int setLayoutResId();

    /**
     * 在setContentView之前的设定、初始化*
     */
    public void beforeSetContentView() {
    }

    /**
     * 在setContentView之后的设定、初始化*
     */
    public void initViews() {
    }

    /**
     * 在setContentView之后的设定、初始化*
     */
    public void initData() {
    }

    public BaseDialogNew(@NonNull Context context) {
        // The one-argument constructor uses R.style.CommonDialog as the theme.
        this(context, R.style.CommonDialog);
    }

    public BaseDialogNew(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // These hooks run inside a subclass's super call, before that subclass's field
        // initializers and constructor body. Any field a hook sets must have no initializer, or
        // the initializer resets it afterwards.
        beforeSetContentView();
        setContentView(setLayoutResId());
        initViews();
        initData();
    }

    /**
     * 设置Dialog的居中方式
     */
    public BaseDialogNew setGravity(int gravity) {
        // Returns this so calls can be chained. A MATCH_PARENT width with a WRAP_CONTENT height
        // suits a dialog pinned to an edge, such as with Gravity.BOTTOM.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;                 //在哪个地方弹出，就要设置宽度了
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return this;
    }

    /**
     * 设置Dialog的居中方式*
     */
    public BaseDialogNew setGravity(int witch, int high, int gravity) {
        // Same as the one-argument form, but takes explicit width and height, either in pixels or
        // as LayoutParams constants.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = witch;                                //在哪个地方弹出，就要设置宽度了
        lp.height = high;
        window.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Forwards to the id-based hook, which does nothing unless a subclass overrides it.
        onClick(v.getId());
    }

    public void onClick(int vId) {
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists. Otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
