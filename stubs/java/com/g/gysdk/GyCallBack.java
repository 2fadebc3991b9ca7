/*
 * Stand-in for the Getui one-click login SDK (a carrier sign-in service; not served by the registry):
 * only the members this app calls.
 */
package com.g.gysdk;

public interface GyCallBack {

    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
