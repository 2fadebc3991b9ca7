/*
 * Shows a shipment route page in a WebView, reusing the app web-view layout. If the intent carries
 * "routeMapUrl", that page loads directly. Otherwise the "orderNo" extra is sent to
 * MyServicesApi.getExpress, the JSON reply is parsed with GsonUtils into MyServiceExpressBean, and
 * its route map url is loaded. A reply without data, or a failed request, only shows a toast and
 * leaves the web view empty.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.MyServicesApi;
import com.talvinex.zaishengyunserver.entity.MyServiceExpressBean;

public class ExpressWebActivity extends AppCompatActivity {


    private WebView webView;
    LinearLayout back;
    /**
     * Read from the intent; used only when no routeMapUrl extra was supplied.
     */
    String orderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web_view);
        orderNo=getIntent().getStringExtra("orderNo");

        back =findViewById(R.id.linear_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.d("zsb","------------->orderNo="+orderNo);
        //商品订单已查到物流地址（routeMapUrl），直接打开
        String routeMapUrl = getIntent().getStringExtra("routeMapUrl");
        // A present extra skips the network call entirely; only a missing (null) extra triggers
        // fetchData.
        if (routeMapUrl != null) {
            init(routeMapUrl);
        } else {
            fetchData(orderNo);
        }
    }

    private void fetchData(String orderNo) {
        MyServicesApi.getExpress(orderNo, new MyServicesApi.Callback() {
            @Override
            public void onSuccessful(String s) {
                MyServiceExpressBean myServiceExpressBean = GsonUtils.fromJson(s, MyServiceExpressBean.class);
                // Only the data object is checked for null; its route map url is passed to init
                // as-is.
                if (myServiceExpressBean.getData()!=null){
                    String routeMapUrl = myServiceExpressBean.getData().getRouteMapUrl();
                    init(routeMapUrl);
                }else {
                    Toast.makeText(ExpressWebActivity.this,"没有物流信息",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(String e) {
                // The failure text from the API is not shown; the user sees a fixed message.
                Toast.makeText(ExpressWebActivity.this,"获取物流信息失败",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Called either from onCreate or from the fetch callback; in both cases the page is loaded
     * first, then the client and settings are applied.
     */
    private void init( String url) {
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
