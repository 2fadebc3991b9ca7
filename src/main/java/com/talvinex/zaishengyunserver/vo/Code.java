/*
 * Defines shared status codes: 200 success, 500 server error, 4000 invalid request, 4001 not
 * logged in, 4003 no permission and 9999 exception.
 */
package com.talvinex.zaishengyunserver.vo;

public class Code {

    public static final String SUCCESS_CONTENT = "";

    /**
     * 处理成功的编码
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * 请求无效的编码
     */
    public static final int CODE_INVALID_REQUEST = 4000;

    /**
     * 当用户没有登录时候返回的状态码
     */
    public static final int CODE_NOT_LOGIN = 4001;

    /**
     * 当用户没有权限进行此操作时候返回的状态码
     */
    public static final int CODE_NOT_JUR = 4003;

    /**
     * 发生异常时的状态码
     */
    public static final int EXCEPTION_CODE = 9999;

    /**
     * 当服务器内发送异常或者错误时返回的状态码
     */
    public static final int CODE_ERROR = 500;


}
