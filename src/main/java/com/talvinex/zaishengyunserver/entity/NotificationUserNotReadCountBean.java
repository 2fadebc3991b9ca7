/*
 * Holds the unread-message count reply, where data is the count itself as a boxed Integer.
 */
package com.talvinex.zaishengyunserver.entity;

/**
 * Unread message count (ssm/app/gtUserMessageRecord/getUserMessageRecordNotReadCount); data may be null.
 */
public class NotificationUserNotReadCountBean {

    private int code;
    private String message;
    /**
     * Boxed, so a missing count stays null; an assignment such as int n = getData() throws when it
     * is null.
     */
    private Integer data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
