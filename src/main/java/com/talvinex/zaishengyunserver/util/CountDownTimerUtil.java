/*
 * Wraps CountDownTimer so it reports elapsed time instead of remaining time. Each inner tick
 * subtracts the remaining milliseconds from the total, and finish passes the total. Subclasses
 * implement both callbacks, and nothing runs until start is called.
 */
package com.talvinex.zaishengyunserver.util;

import android.os.CountDownTimer;

/**
 * 倒计时。与 CountDownTimer 不同，回调给出的是已经过去的毫秒数：
 * onTick(已过时间)，onFinish(总时长)。
 */
public abstract class CountDownTimerUtil {
    private final long millisInFuture;
    private final CountDownTimer timer;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Total 10 000 ms with 7 000 ms left gives onTick(3000).
                CountDownTimerUtil.this.onTick(CountDownTimerUtil.this.millisInFuture - millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownTimerUtil.this.onFinish(CountDownTimerUtil.this.millisInFuture);
            }
        };
    }

    /**
     * Returns this so construction and start can be chained.
     */
    public final CountDownTimerUtil start() {
        timer.start();
        return this;
    }

    public abstract void onTick(long l);

    public abstract void onFinish(long l);
}
