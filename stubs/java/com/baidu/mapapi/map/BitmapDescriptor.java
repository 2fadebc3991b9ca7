/*
 * Stand-in for the Baidu Map SDK (a renderer and its map service; not served by the registry): only
 * the members this app calls.
 */
package com.baidu.mapapi.map;

/**
 * 地图上用的图标，记着它的图片资源
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
