/*
 * Starts continuous Baidu location updates and delivers them to the given listener as bd09ll
 * coordinates, with the address, a location description and nearby POI details.
 */
package com.talvinex.zaishengyunserver.util

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

object LocationUtil {
    /**
     * Reading this before _startLocation has run throws UninitializedPropertyAccessException.
     */
    lateinit var mLocationClient: LocationClient

    fun _startLocation(context:Context,listener:BDAbstractLocationListener){
        LocationClient.setAgreePrivacy(true)
        //初始化定位
        mLocationClient = LocationClient(context)
        val option = LocationClientOption()
        option.openGps = true // 打开gps
        option.coorType = "bd09ll" // 设置返回值的坐标类型。
        // Requests repeat every 1000 ms, so the listener is called about once a second.
        option.scanSpan = 1000 // 设置发起定位请求的间隔时间为1000ms

        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)

        mLocationClient.locOption = option
        mLocationClient.registerLocationListener(listener)
        mLocationClient.start()
    }
}
