/*
 * Shows a web page inside the item_ctu layout. onCreate turns on JavaScript, turns off the cache,
 * and enables wide-viewport and overview mode so the page is scaled to the screen width, then
 * loads agreementUrl. requestImg downloads and decodes a bitmap on a background thread and passes
 * it to showImg, which posts a Runnable to the UI thread.
 */
package com.talvinex.zaishengyunserver.app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvinex.zaishengyunserver.R;

import java.io.IOException;
import java.net.URL;

public class ImageV extends AppCompatActivity {

    private WebView image_ctu;
    private String agreementUrl="https://agreement.example/AppAgreement?id=1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_ctu);
          image_ctu=findViewById(R.id.image_ctu);

        WebSettings webSettings = image_ctu.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        image_ctu.loadUrl(agreementUrl);//加载协议页面
    }
    private void requestImg(final URL imgUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The stream is opened on a worker thread because Android does not allow
                    // network access on the main thread. On an IOException the trace is printed
                    // and showImg is not called.
                    Bitmap bitmap= BitmapFactory.decodeStream(imgUrl.openStream());
                    showImg(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showImg(final Bitmap bitmap){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
