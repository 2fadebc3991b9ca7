/*
 * Opens payUrl in a WebView and routes each navigation by its scheme. http and https pages load in
 * place, while any other scheme goes to the system so the cashier page can launch a wallet app. If
 * no such app is installed, a toast says so and the page stays open. Tapping lkl_relative finishes
 * without a result, so the caller gets nothing about payment from this screen.
 */
package com.talvinex.zaishengyunserver.app.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

/**
 * Lakala cashier page (extra payUrl, the counterUrl PayActivity gets from the server). It only
 * shows the page; whether the order is paid is up to the cashier and the server.
 */
public class LklWebViewActivity extends AppCompatActivity {

    private WebView webView;
    private String payUrl;
    private RelativeLayout lkl_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lkl_pay_activity);
        lkl_relative = (RelativeLayout) findViewById(R.id.lkl_relative);
        lkl_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payUrl = getIntent().getStringExtra("payUrl");
        init();
    }

    private void init() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") matches both http and https. Wallet deep links such as
                // alipays: or weixin: fall through to the else branch.
                if (url.startsWith("http")) {
                    webView.loadUrl(url);
                } else {
                    //收银台拉起支付宝、微信等应用
                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // scheme, and the catch turns that into the toast below.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LklWebViewActivity.this, "未安装对应的支付应用", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns true in both branches, so the WebView itself never tries to load a url
                // that is not http.
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(payUrl);
    }
}
