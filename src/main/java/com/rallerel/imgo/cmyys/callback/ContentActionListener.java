/*
 * Callbacks for a comment's actions: alarmOrDelete receives a uid, and the two copy actions take
 * no arguments.
 */
package com.rallerel.imgo.cmyys.callback;

public interface ContentActionListener {
    void alarmOrDelete(String uid);

    /**
     * 复制整段评论的到剪切板
     */
    void clickCopyContent();

    /**
     * 复制该条评论的链接
     */
    void clickCopyLink();

}
