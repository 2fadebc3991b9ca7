/*
 * Shows a web page under a title bar, like WebViewActivity but with its own layout and with the
 * address and title taken from the "zxUrl" and "ZxBannerName" extras. The back image finishes the
 * activity. init() loads the address, keeps clicked links in the same WebView and turns on
 * JavaScript, DOM storage, cache-first loading and wide-viewport layout.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

public class ZxWebViewActivity extends AppCompatActivity {

    private TextView title;
    private WebView webView;
    private String url;        //导航进入时的URL路径
    private String titleinfo;  //导航进入时候的标题
    private ImageView fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx_web_view);

        title = (TextView) findViewById(R.id.title);
        fanhui= findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取传递过来的 url
        url =  getIntent().getStringExtra("zxUrl");
        titleinfo = getIntent().getStringExtra("ZxBannerName");
        title.setText(titleinfo);
        // Writes the received address to standard output before loading it.
        System.out.println("url="+url);
        init();
    }

    private void init() {
        webView = findViewById(R.id.web_view);

        webView.loadUrl(url);

        //通过设置WebViewClient对象处理跳转,点击事件,请求响应等操作
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中加载
                view.loadUrl(url);
                // Returning true after loading the link here keeps every followed link inside this
                // activity's WebView.
                return true;
            }
        });

        //WebView的设置
        WebSettings webSettings = webView.getSettings();
        
        //是否支持 js
        webSettings.setJavaScriptEnabled(true);

        //设置DOM 存储
        webSettings.setDomStorageEnabled(true);

        //设置缓存模式：优先使用缓存，没有缓存时从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Enable responsive layout
        webSettings.setUseWideViewPort(true);

        // Zoom out if the content width is greater than the width of the viewport
        webSettings.setLoadWithOverviewMode(true);
    }
}
