/*
 * Reads the Title and url extras in onCreate, shows the title in the header, then init configures
 * one WebView and loads url. Every navigation stays in the same view. Any response the WebView
 * hands to its download listener is passed to an ACTION_VIEW intent instead of being shown.
 * ProjectWebViewActivity and ResourceWebViewActivity add nothing of their own, so any change here
 * applies to both.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * H5 page opened from banners, menus, topics, content rows and notifications (extras Title, url).
 * A link the WebView cannot show itself (a PDF agreement) is handed to the system viewer.
 */
public class RubikscubeWebViewActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * titleinfo only feeds the header text. url is the first page loaded and is not updated as the
     * user navigates, since the listener parameters shadow it.
     */
    private String url, titleinfo;
    private TextView title;
    LinearLayout layout_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubikscube_web_view);
        title = (TextView) findViewById(R.id.title);
        layout_image = (LinearLayout) findViewById(R.id.linear_image);
        layout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取传递过来的 url 和标题
        url = getIntent().getStringExtra("url");
        titleinfo = getIntent().getStringExtra("Title");
        // A missing Title extra gives null, which TextView shows as empty text.
        title.setText(titleinfo);

        init();
    }

    private void init() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading in the same view keeps every link inside this
                // activity rather than opening another app.
                webView.loadUrl(url);
                return true;
            }
        });
        //PDF 等网页无法显示的文件交给系统打开
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the url reaches the viewer. mimetype, contentDisposition and userAgent are
                // not passed on, so the system picks the app from the url alone.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_DEFAULT uses cached responses while they are valid and the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }
}
