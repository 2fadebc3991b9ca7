/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls.
 */
package com.baidu.mapapi.search.route;

/**
 * 一条驾车路线
 */
public class DrivingRouteLine {
}
