/*
 * Fluent builder that configures and launches a full-screen image viewer activity. Most settings
 * go into the shared ViewerSpec.INSTANCE, which the adapter's holders read when they display each
 * image. The builder itself keeps only the launch options, the extras, the drawable ids and the
 * target class. Calls must go load, then setters, then start, because each load resets the shared
 * spec. Drawable resource ids are resolved only at start, when a Context is at hand.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvinex.zaishengyunserver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImageViewer {
    /**
     * This is the process-wide singleton, so two builders alive at once share and overwrite the
     * same settings.
     */
    private ViewerSpec mViewerSpec;
    /**
     * Either set by the caller or built on the first start and then kept, so later start calls on
     * this builder reuse it.
     */
    private ActivityOptionsCompat mOptionsCompat;
    private Bundle extrasBundle;
    private Class<?> imageViewerClass;
    /**
     * Zero means no resource id was given; initResource checks for that.
     */
    private int placeholderDrawableId;
    private int errorDrawableId;

    private ImageViewer(List<?> datas) {
        mViewerSpec = ViewerSpec.INSTANCE;
        // Resetting first drops every setting left from the previous viewer launch.
        mViewerSpec.reset();
        mViewerSpec.listData = datas;
        imageViewerClass = ImageViewerActivity.class;
    }

    private ImageViewer(Object data) {
        mViewerSpec = ViewerSpec.INSTANCE;
        mViewerSpec.reset();
        // A single item is wrapped in a one-element list, so the viewer always pages over a list.
        List<Object> list = new ArrayList<>();
        list.add(data);
        mViewerSpec.listData = list;
        imageViewerClass = ImageViewerActivity.class;
    }

    public static ImageViewer load(List<?> list) {
        return new ImageViewer(list);
    }

    public static ImageViewer load(String url) {
        return new ImageViewer(url);
    }

    public static ImageViewer load(Uri uri) {
        return new ImageViewer(uri);
    }

    public static ImageViewer load(int drawableId) {
        // Boxed to Integer so that the loaders' Integer branch treats it as a resource id.
        return new ImageViewer(Integer.valueOf(drawableId));
    }

    public static ImageViewer load(File file) {
        return new ImageViewer(file);
    }

    public static ImageViewer load(Object path) {
        return new ImageViewer(path);
    }

    public ImageViewer selection(int position) {
        // Index of the image shown first; it is stored without a range check.
        mViewerSpec.position = position;
        return this;
    }

    public ImageViewer placeholder(int drawableId) {
        // An id and a drawable exclude each other, and the last call wins. For example,
        // placeholder(drawable) then placeholder(id) leaves the drawable null, and initResource
        // then loads it from the id.
        placeholderDrawableId = drawableId;
        mViewerSpec.placeholderDrawable = null;
        return this;
    }

    public ImageViewer placeholder(Drawable placeholderDrawable) {
        mViewerSpec.placeholderDrawable = placeholderDrawable;
        placeholderDrawableId = 0;
        return this;
    }

    public ImageViewer error(int drawableId) {
        errorDrawableId = drawableId;
        mViewerSpec.errorDrawable = null;
        return this;
    }

    public ImageViewer error(Drawable errorDrawable) {
        mViewerSpec.errorDrawable = errorDrawable;
        errorDrawableId = 0;
        return this;
    }

    public ImageViewer imageLoader(ImageLoader imageLoader) {
        mViewerSpec.imageLoader = imageLoader;
        return this;
    }

    public ImageViewer indicator(boolean isShowIndicator) {
        mViewerSpec.isShowIndicator = isShowIndicator;
        return this;
    }

    public ImageViewer activityOptionsCompat(ActivityOptionsCompat optionsCompat) {
        mOptionsCompat = optionsCompat;
        return this;
    }

    public ImageViewer orientation(int orientation) {
        mViewerSpec.orientation = orientation;
        return this;
    }

    public ImageViewer theme(int theme) {
        mViewerSpec.theme = theme;
        return this;
    }

    public ImageViewer imageViewerClass(Class<?> imageViewerClass) {
        this.imageViewerClass = imageViewerClass;
        return this;
    }

    public ImageViewer extras(Bundle extras) {
        extrasBundle = extras;
        return this;
    }

    private void initResource(Context context) {
        // A drawable is filled in only when none was set directly and a nonzero id was. With
        // neither, the spec keeps null and the loaders receive null.
        if (mViewerSpec.placeholderDrawable == null && placeholderDrawableId != 0) {
            mViewerSpec.placeholderDrawable = ContextCompat.getDrawable(context, placeholderDrawableId);
        }

        if (mViewerSpec.errorDrawable == null && errorDrawableId != 0) {
            mViewerSpec.errorDrawable = ContextCompat.getDrawable(context, errorDrawableId);
        }
    }

    public void start(Activity activity) {
        start(activity, null);
    }

    public void start(Activity activity, View viewSharedElement) {
        // Resources are resolved before the intent is built, so the spec is complete when the
        // viewer activity starts.
        initResource(activity);
        Intent intent = new Intent(activity, imageViewerClass);
        if (null != extrasBundle) {
            intent.putExtras(extrasBundle);
        }
        activity.startActivity(intent, obtainActivityOptionsCompatBundle(activity, viewSharedElement));
    }

    public void start(Fragment fragment) {
        start(fragment, null);
    }

    public void start(Fragment fragment, View viewSharedElement) {
        // The fragment supplies its context for resources and its host activity for the transition
        // options.
        initResource(fragment.getContext());
        Intent intent = new Intent(fragment.getContext(), imageViewerClass);
        if (null != extrasBundle) {
            intent.putExtras(extrasBundle);
        }
        fragment.startActivity(intent, obtainActivityOptionsCompatBundle(fragment.getActivity(), viewSharedElement));
    }

    private Bundle obtainActivityOptionsCompatBundle(Activity activity, View viewSharedElement) {
        // An options object given by the caller wins. Otherwise a shared view gives a scene
        // transition under the name shared_element, and without one the iv_anim_in and iv_anim_out
        // custom animations are used.
        if (null == mOptionsCompat) {
            if (null != viewSharedElement) {
                mOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        viewSharedElement,
                        "shared_element");
            } else {
                mOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                        activity, R.anim.iv_anim_in, R.anim.iv_anim_out);
            }
        }
        return mOptionsCompat.toBundle();
    }
}
