/*
 * Centered consent dialog whose body text gets three clickable, recolored ranges at fixed
 * character offsets. Two ranges open agreement pages, built from Url.url_api_dlete_api, in
 * ResourceWebViewActivity. The third opens a page picked by which of three substrings
 * thirdLoginname contains. Both buttons call the CallBack and then dismiss. The spans are built in
 * initViews from the text already in the layout, so the offsets must match that text.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.api.Url;
import com.talvinex.zaishengyunserver.app.notification.main.ResourceWebViewActivity;

public class LoginConfirmDialog  extends BaseDialog {
    private TextView tv_content;
    private android.widget.Button btn_one;
    private android.widget.Button btn_two;
    private String thirdLoginname;
    private Context context;
    private CallBack callBack;
    private String stringContext;

    public LoginConfirmDialog(Context context,String thirdLoginname) {
        super(context);
        this.context = context;
        this.thirdLoginname = thirdLoginname;

    }
    @Override
    public void initViews() {
        super.initViews();
        btn_one = (Button) findViewById(R.id.btn_one);
        btn_two = (Button) findViewById(R.id.btn_two);
        tv_content = (TextView) findViewById(R.id.tv_content);

        // Spans wrap the text present at inflation; a later setText on tv_content would replace
        // them.
        SpannableString spannableString = new SpannableString(tv_content.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ResourceWebViewActivity.class);
                // The page id is appended to the base address as a query string; here it is paired
                // with the privacy-policy title.
                intent.putExtra("url",Url.url_api_dlete_api+"AppAgreement?id=2");
                intent.putExtra("Title","隐私政策");
                context.startActivity(intent);
            }

            // Not calling super means the span applies neither underline nor link color; the
            // separate ForegroundColorSpan supplies the color.
            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ResourceWebViewActivity.class);
                intent.putExtra("url",Url.url_api_dlete_api+"AppAgreement?id=1");
                intent.putExtra("Title","用户协议");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ResourceWebViewActivity.class);
                // thirdLoginname must be non-null. If no substring matches, no url extra is set
                // and the activity starts with only a title.
                if (thirdLoginname.contains("中国移动")){
                    intent.putExtra("url","https://wap.cmpassport.com/resources/html/contract2.html");

                }else if (thirdLoginname.contains("联通")){
                    intent.putExtra("url","https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                }else  if (thirdLoginname.contains("天翼")){
                    intent.putExtra("url","https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                }
                // The whole name is used as the page title.
                intent.putExtra("Title",thirdLoginname);
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };
        // Offsets are start-inclusive and end-exclusive: 5 to 11 and 12 to 18 cover six characters
        // each, and 19 to 28 covers nine. setSpan throws IndexOutOfBoundsException if the text is
        // shorter than 28 characters.
        spannableString.setSpan(clickableSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range carries a click span and a color span with the same bounds.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 19, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E75CB")), 19, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击后的颜色为透明
        tv_content.setHighlightColor(Color.parseColor("#00000000"));
        tv_content.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the ranges are only
        // colored.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void initData() {
        super.initData();
        setGravity(Gravity.CENTER);

        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and setCallBack must have been called first.
                callBack.cancle();
                dismiss();
            }
        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm follows the same order: callback first, then dismiss.
                callBack.confirm();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }


    public void setCallBack(CallBack callBack) {
        this.callBack =callBack;
    }
    public interface CallBack{
        void cancle();
        void confirm();
    }
    /**
     * 取消对话框
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public int setLayoutResId() {
        return R.layout.login_confirm_dialog_layout;
    }

}
