/*
 * Shows a contract page in a WebView and lets the user either confirm the signing or leave.
 * onCreate reads the order, coupon and points extras. It installs a chrome client that routes page
 * file pickers through onActivityResult and grants page permission requests only to the loaded
 * page's own scheme and host. It then calls init to load the url. The confirm button asks the
 * server whether the product is signed and, if so, forwards the same extras to PayActivity and
 * closes this screen; the exit button opens a confirm dialog.
 */
package com.talvinex.zaishengyunserver.app.notification.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.talvinex.zaishengyunserver.OkHttp.SharedPreferencesUtils;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.SignProductyApi;
import com.talvinex.zaishengyunserver.app.shopCart.PayActivity;
import com.talvinex.zaishengyunserver.entity.AddOrderRequestListDTO;
import com.talvinex.zaishengyunserver.entity.IsSignBean;
import com.talvinex.zaishengyunserver.entity.NewOrderDTO;
import com.talvinex.zaishengyunserver.view.PopupDialog;

public class SigendWebViewActivity extends AppCompatActivity {

    private TextView real_sm;// 点击去实名认证
    private TextView real_tc;//退出合同
    private Boolean touchOutSide = true;
    private PopupDialog OrderDialog;  //提示信息
    private AddOrderRequestListDTO mAddOrderRequestListDTO;
    private NewOrderDTO mDto;
    private int payType = 10;
    private int integer = 0;//积分使用判断

    /**
     * Static, so values from the most recent launch are shared by every instance of this class;
     * onCreate overwrites them and the sign check forwards them to PayActivity.
     */
    public static String userCouponId;
    public static double couponAmount;

    private String orderNo;
    private String productNo;
    private Integer skuId;

    private double integerMoney;

    private WebView webView;
    private String url;

    private String cameraFilePath;
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessageAboveL = null;
    /**
     * Request code that ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST = 1001;//网页选择文件


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigend_web_view);
        SharedPreferencesUtils.getString(SigendWebViewActivity.this, "isVerifyIdentity", "111");
        real_tc = findViewById(R.id.real_tc);
        real_sm = findViewById(R.id.real_sm);
        webView= (WebView) findViewById(R.id.web_view);
        userCouponId = getIntent().getStringExtra("userCouponId");
        couponAmount = getIntent().getDoubleExtra("couponAmount", 0);
        integer = getIntent().getIntExtra("integer", 0);
        integerMoney = getIntent().getDoubleExtra("integerMoney", 0);
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // This legacy hook hands null back at once, so the page gets no file through this
                // path even though the callback is then stored.
                uploadMsg.onReceiveValue(null);
                uploadMessage = uploadMsg;
                System.out.println("setWebChromeClient......");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                System.out.println("onShowFileChooser......");
                // Returning true tells the WebView this activity now owns filePathCallback, which
                // must be answered once; onActivityResult does that.
                startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST);

                return true;
            }
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                System.out.println("onPermissionRequest......");
                // Only API levels above 21 reach the origin check; on 21 the request is neither
                // granted nor denied.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Grants every requested resource when the requester shares the loaded page's
                    // scheme and host, and denies all others.
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });

        productNo = getIntent().getStringExtra("productNo");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra yields -1, which is forwarded to PayActivity unchanged.
        skuId = getIntent().getIntExtra("skuId", -1);
        Log.d("zsb", "------BB---->orderNo=" + orderNo);

        //点击合同试名
        real_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignProductyApi.isSign(new SignProductyApi.Callback() {
                    @Override
                    public void onSuccessful(String data) {
                        // The data field of the parsed response picks the branch: true opens
                        // payment with the same extras, false shows a toast and stays here.
                        Boolean isSign = GsonUtils.fromJson(data, IsSignBean.class).getData();
                        if (isSign) {
                            Intent intent = new Intent(SigendWebViewActivity.this, PayActivity.class);
                            intent.putExtra("skuId", skuId);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("couponAmount", couponAmount);
                            intent.putExtra("userCouponId", userCouponId);
                            intent.putExtra("integer", integer);
                            intent.putExtra("integerMoney", integerMoney);

                            System.out.println("签署合同skuId++++"+String.valueOf(skuId));
                            System.out.println("签署合同订单编号==="+String.valueOf(orderNo));
                            SigendWebViewActivity.this.startActivity(intent);
                            // Finishing removes the contract page from the back stack, so going
                            // back from payment does not return here.
                            SigendWebViewActivity.this.finish();

                        } else {
                            Toast.makeText(SigendWebViewActivity.this, "签章未成功！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.d("zsb", "----------->onFailure=" + error);
                    }
                }, productNo);

            }
        });
        // url must be read before init runs, since init loads it and isPageOrigin compares
        // permission origins against it.
        url = getIntent().getStringExtra("url");
        System.out.println("789789789798"+url);
        //点击退出合同
        real_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInformationDialog();

            }

        });

        init();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择的文件（取消时为 null）交回网页
        if (requestCode == FILE_CHOOSER_REQUEST && uploadMessageAboveL != null) {
            // parseResult yields null on cancel, which still answers the page so a later chooser
            // can open; clearing the field afterwards keeps the old callback from being answered
            // twice.
            uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessageAboveL = null;
        }
    }

    /**
     * Compares scheme and host case-insensitively and ignores port and path. For example, a page
     * loaded over https from host h accepts an origin with scheme HTTPS and host H. A null origin
     * or url, or a page without host or scheme, gives false.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return page.getHost() != null && page.getScheme() != null
                && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getScheme().equalsIgnoreCase(origin.getScheme());
    }

    private void init() {//初始化后URL


        webView =  (WebView)findViewById(R.id.web_view);

        webView.loadUrl(url);
        // Every link the page follows is loaded back into this same WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

        });

        //覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
        WebSettings webSettings = webView.getSettings();
        //      支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //      按缓存头决定是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pages loaded from file URLs may not read content from other origins, while the file and
        // content access below stays on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
//        允许访问文件
        webSettings.setAllowContentAccess(true);
//        允许打开文件
        webSettings.setAllowFileAccess(true);
//        自适应屏幕
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);


    }
    private void openInformationDialog() {
        // A new dialog is built on every exit tap. Its height is a fixed 500 pixels, and
        // setCancelable(false) means only its two buttons close it.
        OrderDialog = new PopupDialog(this, R.layout.item_qshuht, touchOutSide);
        OrderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 500);
        OrderDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        OrderDialog.setCancelable(false);
        Button cancelbutton = OrderDialog.findViewById(R.id.cancelbutton);
        Button determinebutton = OrderDialog.findViewById(R.id.determinebutton);
        OrderDialog.show();
        // 确定按钮退出页面
        determinebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigendWebViewActivity.this.finish();
            }
        });


        // 取消按钮关闭弹窗
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDialog.dismiss();
            }
        });
    }



}
