/*
 * Stand-in for the Getui one-click login SDK (a carrier sign-in service; not served by the registry):
 * only the members this app calls.
 */
package com.g.gysdk;

/**
 * 预取号结果：运营商协议名称
 */
public class GyPreloginResult {

    private final String privacyName;

    GyPreloginResult(String privacyName) {
        this.privacyName = privacyName;
    }

    public String getPrivacyName() {
        return privacyName;
    }
}
