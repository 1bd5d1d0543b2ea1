/*
 * Star list callbacks: two releaseCall overloads, with or without a StarInfo, and a notice that a
 * refresh succeeded.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.home.StarInfo;

public interface StarListListener {


    void releaseCall(StarInfo starInfo);

    void releaseCall();

    void refreshListSuccess();
}
