/*
 * Shows a full-screen pager of images from the shared ViewerSpec singleton, which must be filled
 * before this screen starts, since nothing is read from the Intent. The theme is applied before
 * the window exists. Orientation, layout and an adapter over spec.listData are then set up, and
 * the pager opens at spec.position. Tapping any image goes back. A "current/total" label follows
 * the page when it is enabled and there is more than one image.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.talvinex.zaishengyunserver.R;

/**
 * Full-screen image viewer. Swipes through ViewerSpec.INSTANCE.listData starting at its position;
 * a tap on an image closes the screen.
 */
public class ImageViewerActivity extends AppCompatActivity {
    private ViewPager2 viewPager;
    private TextView tvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final ViewerSpec spec = ViewerSpec.INSTANCE;
        // The theme has to be set before super.onCreate creates the window.
        if (spec.theme != 0) {
            setTheme(spec.theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        setContentView(R.layout.image_viewer_activity);
        viewPager = findViewById(R.id.viewPager);
        tvIndicator = findViewById(R.id.tvIndicator);
        // Same name as ImageViewer's shared element transition.
        ViewCompat.setTransitionName(viewPager, "shared_element");

        ImageViewerAdapter adapter = new ImageViewerAdapter(spec.listData);
        adapter.setOnItemClickListener(new ImageViewerAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                onBackPressed();
            }
        });
        viewPager.setAdapter(adapter);
        // false jumps straight to the start page with no scroll animation.
        viewPager.setCurrentItem(spec.position, false);

        final int count = adapter.getItemCount();
        if (spec.isShowIndicator && count > 1) {
            tvIndicator.setVisibility(View.VISIBLE);
            // Positions are zero-based, so the label adds one: starting at position 2 of 5 images
            // shows "3/5".
            tvIndicator.setText((spec.position + 1) + "/" + count);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    tvIndicator.setText((position + 1) + "/" + count);
                }
            });
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
    }
}
