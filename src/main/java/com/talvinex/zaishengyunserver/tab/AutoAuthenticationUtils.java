/*
 * Builds the parameter object a GY SDK one-click login page needs from caller-supplied views and
 * listeners, and fills a privacy TextView with the agreement wording for that page. initPrivacyTv
 * reads the SDK's stored prelogin result and dereferences it with no null check, so a prelogin
 * result must be available before it is called.
 */
package com.talvinex.zaishengyunserver.tab;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GyPreloginResult;

public class AutoAuthenticationUtils {
    /**
     * 设置调起授权页activity的参数
     *
     * @param activity    传入您将要使用预取号结果页的activity的实例，此参数必传。
     * @param numberText  号码栏控件
     * @param sloganText  slogan控件
     * @param loginBtn    登录按钮控件
     * @param privacyCB   复选框控件
     * @param privacyText 协议控件
     * @param listener    授权页面的状态码回调监听
     * @param listener2   登录按钮点击监听
     * @return :  返回EloginActivityParam的设置好的实例
     */
    public static EloginActivityParam initEloginActivityParam(final Activity activity,
                                                              TextView numberText,
                                                              TextView sloganText,
                                                              Button loginBtn,
                                                              CheckBox privacyCB,
                                                              TextView privacyText,
                                                              EloginActivityParam.UIErrorListener listener,
                                                              View.OnClickListener listener2) {
        // Each setter returns the same EloginActivityParam, so the chain builds and returns one
        // configured instance; nothing is validated here.
        return new EloginActivityParam()
                .setActivity(activity)
                .setNumberTextview(numberText)
                .setSloganTextview(sloganText)
                .setLoginButton(loginBtn)
                .setPrivacyCheckbox(privacyCB)
                .setPrivacyTextview(privacyText)
                .setUiErrorListener(listener)
                .setLoginOnClickListener(listener2);
    }


    /**
     * Rebuilds the privacy text from scratch and returns the privacy name taken from the prelogin
     * result, the same name shown between the 《》 marks.
     */
    public static String initPrivacyTv(TextView privaryTextview) {
        privaryTextview.setLineSpacing(8F,1F);
        // Lets any clickable spans in the text react to taps.
        privaryTextview.setMovementMethod(LinkMovementMethod.getInstance());
        String privacyName = "";
        GyPreloginResult result = GYManager.getInstance().getPreLoginResult();

        // append adds to whatever text is already there, so without this reset a second call would
        // show the wording twice.
        privaryTextview.setText(""); //需要先清空掉

        privaryTextview.append("登录即认可");
        privaryTextview.append("《"+result.getPrivacyName()+"》");
        privaryTextview.append("");
        privaryTextview.append("和再生云《隐私政策》和《用户协议》");
        privaryTextview.append("并使\u2f64用本机号码登录");
        privacyName = result.getPrivacyName();


        return privacyName;
    }
}
