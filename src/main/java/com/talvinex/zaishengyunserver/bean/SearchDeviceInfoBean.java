package com.talvinex.zaishengyunserver.bean;

/**
 * Tracking data of one device (getDeviceInfo). The screen parses it but reads no field of it.
 */
public class SearchDeviceInfoBean {
}
