/*
 * Stand-in for the iFlytek MSC speech SDK (a microphone and a speech service; not served by the
 * registry): only the members this app calls; no recognition ever succeeds, so nothing creates one.
 */
package com.iflytek.cloud;

/**
 * 一段识别结果（json 或纯文本）
 */
public class RecognizerResult {

    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
