/*
 * Stand-in for the Getui one-click login SDK (a carrier sign-in service; not served by the registry):
 * only the members this app calls; one-click login is unavailable: a tap on the login button that the
 * app lets through gets onFailed.
 */
package com.g.gysdk;

import android.view.View;

public class GYManager {

    private static GYManager sInstance;

    private GYManager() {
    }

    public static synchronized GYManager getInstance() {
        if (sInstance == null) {
            sInstance = new GYManager();
        }
        return sInstance;
    }

    /**
     * No carrier took part, so the result names no carrier agreement.
     */
    public GyPreloginResult getPreLoginResult() {
        return new GyPreloginResult("");
    }

    /**
     * Binds the page's login button. The app's login click listener runs first and may refuse the
     * tap by throwing IllegalStateException; otherwise the login fails.
     */
    public void eAccountLogin(final EloginActivityParam param, int timeout, final GyCallBack callBack) {
        param.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (param.loginOnClickListener != null) {
                    try {
                        param.loginOnClickListener.onClick(v);
                    } catch (IllegalStateException e) {
                        return;
                    }
                }
                callBack.onFailed(new GYResponse(null, "一键登录不可用"));
            }
        });
    }
}
