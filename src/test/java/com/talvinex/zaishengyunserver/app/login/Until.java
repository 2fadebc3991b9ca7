package com.talvinex.zaishengyunserver.app.login;

import com.talvinex.zaishengyunserver.AppRun;

import java.util.function.BooleanSupplier;

/** Settles the main looper until a condition holds (network replies take longer on a busy machine), at most a few seconds. */
final class Until {
    private Until() {
    }

    static void settled(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        AppRun.settle(50);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.settle(50);
        }
    }
}
