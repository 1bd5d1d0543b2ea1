/*
 * Popup callbacks: one hides the popup window, one passes the clicked WelfareInfo.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.welfare.WelfareInfo;

public interface WelfarePopupListener {
    void onHidePopupWindow();
    void onItemClick(WelfareInfo welfareInfo);
}
