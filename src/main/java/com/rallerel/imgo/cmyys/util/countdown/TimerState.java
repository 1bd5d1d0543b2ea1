/*
 * Names the three states a countdown can be in: started, paused, finished.
 */
package com.rallerel.imgo.cmyys.util.countdown;

public enum  TimerState {
    START,
    PAUSE,
    FINISH
}
