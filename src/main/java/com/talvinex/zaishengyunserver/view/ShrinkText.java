package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可收起的文字：shows at most three lines, ending in "…" when the text is longer. A tap shows the
 * whole text and another tap shrinks it again. Each new text starts shrunk.
 */
public class ShrinkText extends AppCompatTextView {

    private static final int SHRINK_LINES = 3;

    /**
     * No initializer: setText runs inside the TextView constructor, before field initializers.
     */
    private boolean isExpanded;

    public ShrinkText(Context context) {
        this(context, null);
    }

    public ShrinkText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRINK_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpanded = !isExpanded;
                setMaxLines(isExpanded ? Integer.MAX_VALUE : SHRINK_LINES);
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Rows are recycled, so a row that was expanded shrinks again for its new text.
        if (isExpanded) {
            isExpanded = false;
            setMaxLines(SHRINK_LINES);
        }
        super.setText(text, type);
    }
}
