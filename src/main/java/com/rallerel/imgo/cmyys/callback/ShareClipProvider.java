/*
 * Four string suppliers, one per share target, each returned by a no-argument method.
 */
package com.rallerel.imgo.cmyys.callback;

public interface ShareClipProvider {

    String clipQQ();

    String clipQQRoom();

    String clipCopyUrl();

    String clipWeiBo();

}
