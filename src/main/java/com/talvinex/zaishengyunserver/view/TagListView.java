/*
 * Holds a list of string tags and shows each one as a clickable TextView child of a FlowLayout
 * parent. Adding a tag appends the string to mTags and inflates one TextView from tagview_layout,
 * and any child width or height set beforehand becomes that view's minimum size. A click on a tag
 * goes to onClick, which passes the view's text to the registered OnTagClickListener. mTags and
 * the child views grow together through addTag and are cleared together by removeAllTags.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout implements View.OnClickListener {
    public static final String TAG = "TagListView";
    /**
     * Backing list, kept in the same order as the tag views that addTag appends.
     */
    private final List<String> mTags = new ArrayList<String>();
    private OnTagClickListener mOnTagClickListener;
    /**
     * A value of zero or less leaves the tag's minimum height unset. A change affects only tags
     * added afterwards, not existing views.
     */
    private int mChildHeight = -2;
    private int mChildWidth = -2;

    public TagListView(Context context) {
        super(context);
        init();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
    }

    @Override
    public void onClick(View view) {
        // Only TextView children are reported, and the string comes from the view's current text,
        // so two tags with equal text report the same string.
        if (view instanceof TextView){
            if (mOnTagClickListener!=null){
                mOnTagClickListener.onTagClick(((TextView) view).getText().toString());
            }
        }
    }

    private void inflateTagView(String text){
        TextView tagView = (TextView) View.inflate(getContext(),R.layout.tagview_layout,null);
        tagView.setText(text);
        tagView.setOnClickListener(this);

        //判断设置宽度和高度
        if (mChildWidth>0 && mChildHeight>0){
            // Layout params stay wrap-content, so the minimums only enlarge a tag smaller than
            // them, and longer text still grows past them. If neither size is positive, no params
            // are set and addView falls back to the parent's defaults.
            tagView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            tagView.setMinimumWidth(mChildWidth);
            tagView.setMinWidth(mChildWidth);
            tagView.setMinimumHeight(mChildHeight);
            tagView.setMinHeight(mChildHeight);
        }else {
            if (mChildWidth>0){
                tagView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                tagView.setMinimumWidth(mChildWidth);
                tagView.setMinWidth(mChildWidth);
            }
            if (mChildHeight>0){
                tagView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                tagView.setMinimumHeight(mChildHeight);
                tagView.setMinHeight(mChildHeight);
            }
        }

        addView(tagView);
    }

    public void addTag(String tag, boolean toTop) {
        mTags.add(tag);
        inflateTagView(tag);
    }

    public void addTags(List<String> tags){
        addTags(tags,false);
    }

    public void addTags(List<String> tags, boolean toTop){
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), toTop);
        }
    }

    /**
     * Returns the live list, not a copy, so editing it does not add or remove child views.
     */
    public List<String> getTags() {
        return mTags;
    }

    /**
     * Removes the child views and clears mTags.
     */
    public void removeAllTags(){
        mTags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener onClickListener) {
        mOnTagClickListener = onClickListener;
    }

    public void setChildWidth(int width){
        mChildWidth = width;
    }

    /**
     * Sets the minimum height of tags added later, not the height of this view.
     */
    public void setHeight(int height){
        mChildHeight = height;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
