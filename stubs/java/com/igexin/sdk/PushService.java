/*
 * Stand-in for the Getui push SDK (a push service; not served by the registry): only the members this
 * app calls; a service that does nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
