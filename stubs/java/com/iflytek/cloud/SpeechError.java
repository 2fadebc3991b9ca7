/*
 * Stand-in for the iFlytek MSC speech SDK (a microphone and a speech service; not served by the
 * registry): only the members this app calls.
 */
package com.iflytek.cloud;

/**
 * 识别出错，getMessage() 是出错原因
 */
public class SpeechError extends Exception {

    SpeechError(String description) {
        super(description);
    }
}
