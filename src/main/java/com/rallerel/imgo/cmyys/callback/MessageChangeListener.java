/*
 * Single no-argument callback, so the implementer receives no data about what changed.
 */
package com.rallerel.imgo.cmyys.callback;

public interface MessageChangeListener {
    void onMessageChanged();
}
