package com.talvinex.zaishengyunserver.html;

import android.content.Context;

import java.util.List;

/**
 * Taps on the images and links of an HTML text shown by HtmlText.
 */
public interface OnTagClickListener {

    /**
     * imageUrls holds every image of the text in order; position is the tapped one.
     */
    void onImageClick(Context context, List<String> imageUrls, int position);

    void onLinkClick(Context context, String url);
}
