/*
 * Has one no-argument method, so a lambda can implement it.
 */
package com.rallerel.imgo.cmyys.callback;

/**
 * @description: 点赞排行的成功监听
 */
public interface HitRankListener {

    void hitRankSuccess();
}
