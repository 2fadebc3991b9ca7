/*
 * Turns an HTML string into styled text for a TextView through a builder: from() keeps the source,
 * the two setters add an optional image loader and an optional click listener, and into() does all
 * the work. into() parses the HTML with Html.fromHtml, and its ImageGetter hands back an
 * ImageHolder placeholder for each image. The loader later fills that holder and resets the text
 * so the layout picks up the new size. When a listener is set, each image gets a clickable span
 * that reports its index in a shared list of image URLs, and each link span is replaced by one
 * that reports its URL.
 */
package com.talvinex.zaishengyunserver.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an HTML string in a TextView: images are loaded through an HtmlImageLoader, and taps on
 * images and links go to an OnTagClickListener.
 * <pre>
 * HtmlText.from(html).setImageLoader(loader).setOnTagClickListener(listener).into(textView);
 * </pre>
 */
public class HtmlText {
    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        this.source = source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    /**
     * The source and both settings are read only during this call, so setter calls made afterwards
     * do not change text that is already shown.
     */
    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = null;
        if (imageLoader != null) {
            imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String url) {
                    return loadDrawable(textView, url);
                }
            };
        }
        // A null source is parsed as empty text; with no loader the ImageGetter is null, and
        // Html.fromHtml then gives each image the framework's own placeholder.
        Spanned spanned = Html.fromHtml(source == null ? "" : source, imageGetter, null);
        // Copied into a builder because a Spanned cannot be changed, and spans are added and
        // removed below.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);

        if (onTagClickListener != null) {
            // 图片点击
            final List<String> imageUrls = new ArrayList<>();
            // imageUrls is filled in the order getSpans returns the spans, and position is that
            // same index; with three images, a tap on the second reports position 1 and the full
            // list of three URLs, which is complete before any tap.
            ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < imageSpans.length; i++) {
                imageUrls.add(imageSpans[i].getSource());
                final int position = i;
                // The clickable span lies over the image span, which stays, so the image still
                // draws and LinkMovementMethod finds the ClickableSpan at the tapped spot.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), imageUrls, position);
                    }
                }, text.getSpanStart(imageSpans[i]), text.getSpanEnd(imageSpans[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 链接点击
            for (final URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(urlSpan);
                int end = text.getSpanEnd(urlSpan);
                int flags = text.getSpanFlags(urlSpan);
                // The URLSpan is removed so that a tap reaches only the listener and not URLSpan's
                // own onClick, which opens the link; start, end and flags are read first because
                // they are lost once the span is gone.
                text.removeSpan(urlSpan);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), urlSpan.getURL());
                    }
                }, start, end, flags);
            }
        }

        // Without this movement method, ClickableSpans receive no taps; it is set even with no
        // listener, and links then open through their URLSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    /**
     * Returns a drawable that shows the default drawable now and the image once the loader has
     * delivered it; the text is then laid out again for the new size.
     */
    private Drawable loadDrawable(final TextView textView, String url) {
        // A new holder for each image is returned right away, so parsing does not wait for the
        // loader; it starts with the default drawable, and a null default gives it zero size.
        final ImageHolder holder = new ImageHolder();
        holder.setDrawable(imageLoader.getDefaultDrawable());
        imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    holder.setDrawable(imageLoader.getErrorDrawable());
                } else {
                    // Sized from the bitmap's own pixel width and height, adjusted just below,
                    // rather than from the drawable's density-scaled intrinsic size.
                    Drawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int maxWidth = imageLoader.getMaxWidth();
                    // Scales to maxWidth and keeps the aspect ratio: a 1200x800 bitmap with
                    // maxWidth 600 becomes 600x400, the height is truncated by integer division,
                    // and a maxWidth of 0 or less skips scaling.
                    if (maxWidth > 0 && (imageLoader.fitWidth() || width > maxWidth)) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    drawable.setBounds(0, 0, width, height);
                    holder.setDrawable(drawable);
                }
                // 重新设置文字，让 TextView 按图片的新尺寸重新排版
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /**
     * Stands in the text for an image and draws whatever drawable it currently holds.
     */
    private static class ImageHolder extends Drawable {
        private Drawable drawable;

        /**
         * The text layout sizes an image from the holder's bounds, so they are copied from the
         * inner drawable; a drawable with empty bounds first gets its intrinsic size.
         */
        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            if (drawable == null) {
                // A null drawable leaves a zero-size holder, and draw() then paints nothing.
                setBounds(0, 0, 0, 0);
                return;
            }
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        /**
         * Alpha and color filter are ignored here, and the inner drawable is not passed them.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reports translucent without asking the inner drawable, whatever that drawable is.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
