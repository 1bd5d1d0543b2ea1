/*
 * Declares the lifecycle controls a countdown timer exposes: start, stop, pause, reset and resume.
 */
package com.rallerel.imgo.cmyys.util.countdown;

public interface ITimerSupport {
    /**
     * 开始倒计时
     */
    void start();

    /**
     * 结束倒计时
     */
    void stop();

    /**
     * 暂停倒计时
     */
    void pause();

    /**
     * 重置倒计时
     */
    void reset();

    /**
     * 恢复倒计时
     */
    void resume();

}
