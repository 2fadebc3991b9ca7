/*
 * Stand-in for the Baidu Map SDK (a renderer and its map service; not served by the registry): only
 * the members this app calls; there is no map service to configure.
 */
package com.baidu.mapapi;

public class SDKInitializer {

    public static void setHttpsEnable(boolean enable) {
    }
}
