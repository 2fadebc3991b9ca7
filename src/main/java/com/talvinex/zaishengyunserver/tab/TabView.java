/*
 * Horizontal tab bar built from three parallel arrays: normal icons, selected icons and labels.
 * addIconAndText validates the arrays, then rebuilds one equal-width item per entry and selects
 * item 0. A tap selects that item by recoloring every label and swapping every icon, then reports
 * the index to the OnClickBottomListener if one is set. The image and text lists keep the same
 * order as the arrays, so index i refers to tab i everywhere.
 */
package com.talvinex.zaishengyunserver.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvinex.zaishengyunserver.R;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    //Text
    private int defaultTextColor;
    private int selectorTextColor;

    //Icon
    private float defaultIconSize;

    private List<ImageView> imageViewList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private int[] icons;
    private int[] selectorIcons;
    private String[] texts;

    private OnClickBottomListener mOnClickBottomListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the tabView attributes, falling back to the hex colors shown and to an icon size
        // from ScreenUtil.dp2px(context, 10).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tabView);
        defaultTextColor = a.getColor(R.styleable.tabView_defaultTextColor, Color.parseColor("#7C7C7C"));
        selectorTextColor = a.getColor(R.styleable.tabView_selectorTextColor, Color.parseColor("#F8F8FA"));
        defaultIconSize = a.getDimension(R.styleable.tabView_defaultIconSize, ScreenUtil.dp2px(context,10));
        // The TypedArray must be recycled once its values are read.
        a.recycle();
        initView();
    }

    private void initView() {

        setOrientation(HORIZONTAL); //横向
    }

    public void addIconAndText(int[] icons, int[] selectorIcons, String[] texts) {
        // If any array is null or the lengths differ, the call is ignored and the current items
        // are kept.
        if (icons == null || texts == null || selectorIcons == null
                || icons.length != texts.length || icons.length != selectorIcons.length) {
            return;
        }

        // The arrays are stored by reference, not copied.
        this.icons = icons;
        this.selectorIcons = selectorIcons;
        this.texts = texts;

        updateAddViews();
    }

    public void addIconAndText(String[] texts) {
    }

    private void updateAddViews() {
        int cont = icons.length;

        // Removing all children and clearing both lists keeps list indexes aligned with the new
        // items.
        removeAllViews();

        imageViewList.clear();
        textViewList.clear();

        for (int itemCont = 0; itemCont < cont; itemCont++) {

            View view = getItemView(icons[itemCont], texts[itemCont]);
            addView(view);

            // Runs right after item 0 is added, when the lists hold only that item, so tab 0
            // starts selected.
            if (itemCont == 0) {
                setSelectorPosition(0);
            }
            // Copies the loop index into an effectively final variable that the click listener can
            // capture.
            int finalItemCont = itemCont;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is selected before the listener hears of the click.
                    setSelectorPosition(finalItemCont);
                    if (mOnClickBottomListener != null) {
                        mOnClickBottomListener.clickView(v, finalItemCont);
                    }
                }
            });
        }
    }

    /**
     * Before any items exist this does nothing, because both update methods check the list size
     * first.
     */
    public void setSelectorPosition(int Position) {
        updateTextColor(Position);
        updateIcon(icons, selectorIcons, Position);
    }

    private void updateTextColor(int position) {

        // Position must be non-negative; a position at or past the item count leaves all colors
        // unchanged.
        if (textViewList.size()>position) {
            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setTextColor(defaultTextColor);
            }
            textViewList.get(position).setTextColor(selectorTextColor);
        }

    }

    private void updateIcon(int[] icons, int[] selecetorIcons, int position) {

        if (imageViewList.size()>position) {
            for (int i = 0; i < imageViewList.size(); i++) {
                // Every item gets its normal icon back, then only the chosen one gets its selected
                // icon. The check in addIconAndText ensures both arrays have as many entries as
                // the list.
                imageViewList.get(i).setImageResource(icons[i]);
            }
            imageViewList.get(position).setImageResource(selecetorIcons[position]);
        }

    }


    private View getItemView(int icon, String text) {

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        // Zero width with weight 1 splits the bar evenly, so with 4 tabs each item takes a quarter
        // of the width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Width and height are overwritten with the icon size, so the MATCH_PARENT values passed
        // above have no effect.
        params.width = (int) defaultIconSize;
        params.height = (int) defaultIconSize;
        imageView.setLayoutParams(params);
        imageView.setImageResource(icon);
        layout.addView(imageView);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(text);
        //修改字体颜色
        textView.setTextColor(defaultTextColor);
        // The size is in sp, the default unit of setTextSize.
        textView.setTextSize(14);
        layout.addView(textView);

        // Views are added in creation order, so a list index matches the tab's position in the
        // bar.
        imageViewList.add(imageView);
        textViewList.add(textView);

        return layout;
    }

    public interface OnClickBottomListener {
        /**
         * Receives the tapped item's container view and its zero-based index.
         */
        void clickView(View v, int posiion);
    }

    /**
     * May be set or replaced at any time, since it is read on each click.
     */
    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.mOnClickBottomListener = onClickBottomListener;
    }
}
