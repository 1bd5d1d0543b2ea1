/*
 * Carries the util, list and index for one banner danmaku and runs the add on a cached thread
 * pool.
 */
package com.rallerel.imgo.cmyys.util

import com.rallerel.imgo.cmyys.util.thread.ThreadUtils

class BannerDanmuRunnable(val util: HitRankIdoAvatarUtil, val arrayList: List<*>?,
                          val i: Int) : Runnable {
    override fun run() {
        ThreadUtils.newCachedThreadPool(ThreadUtils.danmuRequest).execute(BannerDanmuAddRunnable(this))
    }
}
