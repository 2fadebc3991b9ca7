/*
 * Loads an article page given by the "url" extra into the zx_view WebView, titled by the "title"
 * extra, with back and share controls. Compared with AppWebViewActivity, the cache is bypassed and
 * the client is set before the page loads. Local file access is allowed, but file URLs may not
 * reach other files or origins. init also attaches the share listener, which passes the title and
 * the starting url to WXShareUtils.shareWeb.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.util.Util;
import com.talvinex.zaishengyunserver.util.WXShareUtils;
import com.talvinex.zaishengyunserver.view.WXShareDialog;

public class InformationWebActivity extends AppCompatActivity {


    private WebView webView;
    /**
     * Both come from the intent and are never updated, so sharing uses the first page even after
     * in-page navigation.
     */
    private String url,title;
    private TextView txTitle;
    private ImageView fanhui;
     LinearLayout layout_image;
   //分享
    private ImageView IvShare;
    private ProgressBar progressbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBar(this);
        setContentView(R.layout.activity_information_web);
        txTitle=(TextView)findViewById(R.id.title);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        // init looks up the same id again, so both lookups refer to the same view.
        webView=(WebView)findViewById(R.id.zx_view);
        url = getIntent().getStringExtra("url");
        Log.e("TAG", "HH55H5HH5=="+url);
        layout_image=(LinearLayout)findViewById(R.id.linear_image);
        layout_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must be assigned before init, because init attaches the share listener without a null
        // check.
        IvShare = (ImageView) findViewById(R.id.iv_share);
        title = getIntent().getStringExtra("title");
        txTitle.setText(title);
       init();

    }

    private void init() {
        webView = (WebView) findViewById(R.id.zx_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps followed links inside this WebView; the parameter shadows the url field,
                // which stays unchanged.
                webView.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch fresh content instead of using stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // The load comes after the client and settings are set, so the first page already uses
        // them.
        webView.loadUrl(url);


        //分享
        IvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("zsb","---------->url:"+url+";titleinfo="+title);
                WXShareDialog.INSTANCE.showDialog(InformationWebActivity.this,new WXShareDialog.onItemClickListener(){

                    @Override
                    public void onSceneClick() {
                        // The two dialog choices differ only in the final shareWeb argument, 0 or
                        // 1.
                        WXShareUtils.shareWeb(InformationWebActivity.this,title,url,0);
                    }

                    @Override
                    public void onTimeLineClick() {
                        WXShareUtils.shareWeb(InformationWebActivity.this,title,url,1);
                    }
                });
            }
        });
    }


}
