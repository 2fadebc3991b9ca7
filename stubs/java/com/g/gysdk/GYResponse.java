/*
 * Stand-in for the Getui one-click login SDK (a carrier sign-in service; not served by the registry):
 * only the members this app calls.
 */
package com.g.gysdk;

/**
 * 一键登录的结果：gyuid 和消息
 */
public class GYResponse {

    private final String gyuid;
    private final String msg;

    GYResponse(String gyuid, String msg) {
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GYResponse{gyuid=" + gyuid + ", msg=" + msg + "}";
    }
}
