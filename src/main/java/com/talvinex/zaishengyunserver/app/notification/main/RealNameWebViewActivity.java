/*
 * Reads the url extra in onCreate, then init sets up the WebView before loading it. The
 * WebViewClient keeps every link inside the view and checks each finished page for the success
 * path. The WebChromeClient answers the page's camera and audio requests by comparing their origin
 * with that same url field. The field must therefore be set before init runs. Tapping the image
 * bar finishes the activity without setting a result.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * Real-name (face/video) verification page opened by Order2Activity with the url of the
 * verification call. When the page lands on its success address, the "success" broadcast tells
 * Order2Activity that the user is verified.
 */
public class RealNameWebViewActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * The starting address from the intent and the reference origin for isPageOrigin. It keeps the
     * first page's address even after the view navigates elsewhere, because the url parameters
     * below shadow it.
     */
    private String url;
    LinearLayout layout_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_web_view);
        layout_image = (LinearLayout) findViewById(R.id.linear_image);
        layout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // If the extra is missing this is null, and isPageOrigin then denies every permission
        // request.
        url = getIntent().getStringExtra("url");
        init();
    }

    private void init() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view and returns true, so navigation never leaves
                // the activity. The url parameter here is not the field, which stays unchanged.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //认证成功后页面跳到成功地址，通知订单页已实名
                String path = url == null ? null : Uri.parse(url).getPath();
                if (path != null && path.contains("success")) {
                    // setPackage limits delivery to this app's receivers. The broadcast goes out
                    // on every matching finished load, so a receiver can get it more than once.
                    sendBroadcast(new Intent("success").setPackage(getPackageName()));
                }
            }
        });
        //人脸识别需要相机和录音，权限在订单页已申请，这里只给本页面
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every requested resource is granted only when the scheme and host match the
                // starting page. Any other origin, including a frame from another host, is denied.
                if (isPageOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    /**
     * Compares scheme and host case-insensitively and ignores port and path. The same host written
     * in other letter case matches, while the same host under a different scheme does not.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        // A relative or malformed url has no host or scheme, so this returns false and the request
        // is denied.
        return page.getHost() != null && page.getScheme() != null
                && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getScheme().equalsIgnoreCase(origin.getScheme());
    }
}
