package com.talvinex.zaishengyunserver.app.notification;

/**
 * 继承个推 SDK 的 PushService
 */
public class PushService extends com.igexin.sdk.PushService {
}
