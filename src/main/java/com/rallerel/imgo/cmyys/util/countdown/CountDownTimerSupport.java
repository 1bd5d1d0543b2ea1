/*
 * Wraps Android's CountDownTimer to add pause, resume and reset. Each start builds a fresh
 * CountDownTimer for the time left, which onTick keeps in millisUntilFinished. pause cancels that
 * timer, resume starts again from the stored value, and reset restores the full length. timerState
 * holds START, PAUSE or FINISH and guards each change.
 */
package com.rallerel.imgo.cmyys.util.countdown;

import android.os.CountDownTimer;

/**
 * 可暂停、恢复、重置的倒计时，回调在创建它的线程（主线程）上
 */
public class CountDownTimerSupport implements ITimerSupport {
    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * Time left. It is updated on each tick and used as the length of the next timer.
     */
    private long millisUntilFinished;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;
    /**
     * Starts as FINISH so that the first start() goes through.
     */
    private TimerState timerState = TimerState.FINISH;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public TimerState getTimerState() {
        return timerState;
    }

    @Override
    public void start() {
        // Calling start on a running timer does nothing.
        if (timerState == TimerState.START) {
            return;
        }
        // After a natural finish millisUntilFinished is 0, so start finishes at once until reset
        // is called.
        timer = new CountDownTimer(millisUntilFinished, countDownInterval) {
            @Override
            public void onTick(long millis) {
                // Holds the last reported value, so after a pause up to one interval of elapsed
                // time is counted again on resume.
                millisUntilFinished = millis;
                if (listener != null) {
                    listener.onTick(millis);
                }
            }

            @Override
            public void onFinish() {
                millisUntilFinished = 0;
                timerState = TimerState.FINISH;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        // With 0 ms left, CountDownTimer.start calls onFinish right away. START has to be set
        // first, so onFinish can then leave the state at FINISH.
        timerState = TimerState.START;
        timer.start();
    }

    /** 结束倒计时，不回调 onFinish */
    @Override
    public void stop() {
        // Leaves millisUntilFinished as it is, so a later start continues from the remaining time
        // unless reset runs first.
        cancelTimer();
        timerState = TimerState.FINISH;
    }

    @Override
    public void pause() {
        // Has no effect unless the timer is running, so pausing twice or pausing a finished timer
        // does nothing.
        if (timerState == TimerState.START) {
            cancelTimer();
            timerState = TimerState.PAUSE;
        }
    }

    @Override
    public void resume() {
        if (timerState == TimerState.PAUSE) {
            // Only a paused timer resumes. start() sees PAUSE and creates a timer for the
            // remaining time.
            start();
        }
    }

    /** 回到初始时长，需再次 start */
    @Override
    public void reset() {
        cancelTimer();
        millisUntilFinished = millisInFuture;
        timerState = TimerState.FINISH;
    }

    private void cancelTimer() {
        // The null check covers stop, pause or reset before any start. Setting the field to null
        // prevents a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
