/*
 * Stand-in for the Getui push SDK (a push service; not served by the registry): only the members this
 * app calls; the app is never registered with a push service, so it has no client id (the empty
 * string).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager sInstance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public String getClientid(Context context) {
        return "";
    }
}
