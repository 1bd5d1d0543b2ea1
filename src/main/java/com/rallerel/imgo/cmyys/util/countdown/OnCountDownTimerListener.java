package com.rallerel.imgo.cmyys.util.countdown;

/**
 * These are the callbacks from a countdown. onTick reports the remaining time in milliseconds.
 */
public interface OnCountDownTimerListener {
    /**
     * 倒计时结束回调
     */
    void onFinish();

    /**
     * 倒计时进行回调
     * @param millisUntilFinished 剩余时长转换成毫秒
     */
    void onTick(long millisUntilFinished);
}
