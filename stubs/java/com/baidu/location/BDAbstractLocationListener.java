/*
 * Stand-in for the Baidu Location SDK (a device and its location service; not served by the registry):
 * only the members this app calls.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
