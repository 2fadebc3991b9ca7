/*
 * Receives the Intent of an activity result, split into an OK case and a canceled case.
 */
package com.talvinex.zaishengyunserver.base;

import android.content.Intent;

public interface IntentCallBackInterface {
    void onResultOK(Intent result);
    void onResultCanceled(Intent result);
}
