/*
 * Stand-in for the Baidu Map SDK (a renderer and its map service; not served by the registry): only
 * the members this app calls.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
