/*
 * Launches whatever Intent the caller builds and hands back the result data only on RESULT_OK.
 */
package com.talvinex.zaishengyunserver.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class IntentActivityResultContract extends ActivityResultContract<Intent, Intent> {

    @Override
    public Intent parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        } else {
            // An OK result with no data still yields an empty Intent, so null always means a
            // non-OK result.
            return intent == null ? new Intent() : intent;
        }
    }

    @Override
    public Intent createIntent(Context context, Intent intent) {
        return intent;
    }
}
