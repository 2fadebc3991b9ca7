/*
 * Shows a web page passed in by intent: "AppUrl" is loaded into the web view and "AppBannerName"
 * becomes the title. The back container finishes the activity. The share icon opens WXShareDialog,
 * and its two choices call WXShareUtils.shareWeb with the same title and url but scene 0 or 1. The
 * url and titleinfo fields set in onCreate are what both init and the share listener read.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.util.Util;
import com.talvinex.zaishengyunserver.util.WXShareUtils;
import com.talvinex.zaishengyunserver.view.WXShareDialog;

public class AppWebViewActivity extends AppCompatActivity {


    private WebView webView;
    /**
     * Set once from the intent; later in-page navigation never changes them, so sharing always
     * uses the page first opened.
     */
    private String url,titleinfo;
    private TextView title;
    private ImageView fanhui;
    LinearLayout layout_image;
    //分享
    private ImageView IvShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBar(this);
        setContentView(R.layout.activity_app_web_view);
        title=(TextView)findViewById(R.id.title);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        layout_image=(LinearLayout)findViewById(R.id.linear_image);
        IvShare = (ImageView) findViewById(R.id.iv_share);
        layout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        url = getIntent().getStringExtra("AppUrl");

        titleinfo = getIntent().getStringExtra("AppBannerName");
        title.setText(titleinfo);

        // Must run after url is read from the intent, since init loads that field immediately.
        init();

        //分享
        if(IvShare!=null){
            IvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("zsb","---------->url:"+url+";titleinfo="+titleinfo);
                    // onSceneClick and onTimeLineClick differ only in the last shareWeb argument,
                    // 0 or 1.
                    WXShareDialog.INSTANCE.showDialog(AppWebViewActivity.this,new WXShareDialog.onItemClickListener(){

                        @Override
                        public void onSceneClick() {
                            WXShareUtils.shareWeb(AppWebViewActivity.this,titleinfo,url,0);
                        }

                        @Override
                        public void onTimeLineClick() {
                            WXShareUtils.shareWeb(AppWebViewActivity.this,titleinfo,url,1);
                        }
                    });
                }
            });
        }
    }

    /**
     * loadUrl is called before the client and settings are applied. The override loads each link
     * into this same WebView and returns true, so links stay in the activity. Its url parameter
     * shadows the field, so the field keeps the original address.
     */
    private void init() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
