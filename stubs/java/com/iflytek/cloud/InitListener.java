/*
 * Stand-in for the iFlytek MSC speech SDK (a microphone and a speech service; not served by the
 * registry): only the members this app calls.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
