package com.rallerel.imgo.cmyys.util;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer callbacks to a listener; with no listener both callbacks do nothing.
 */
public class TimerCount extends CountDownTimer {

    private TimerCountListener listener;
    /**
     * 后面参数是count down interval(单位毫秒)
     *
     * @param millisInFuture    The number of millis in the future from the call to (单位毫秒)
     *                          {@link #start()} until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public TimerCount(long millisInFuture, long countDownInterval, TimerCountListener listener) {
        super(millisInFuture, countDownInterval);

        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    public interface TimerCountListener {

        void onFinish();

        void onTick(long millisUntilFinished);
    }

    public interface Tick {
        void onTick(long millisUntilFinished, int leftTimes);
    }

    /**
     * Leaves listener null, so onTick and onFinish have no effect.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    private int tag = 0;

}
