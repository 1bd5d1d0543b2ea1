package com.rallerel.imgo.cmyys.util

import e.a.a.b.a.d_2
import e.a.a.b.a.r.b_2

class BackgroundCacheStuffer : b_2.a_2() {

    /**
     * Clearing tag drops the object the item carried once it leaves the cache.
     */
    override fun releaseResource(danmaku: d_2) {
        danmaku.tag = null
    }

    /**
     * Does nothing; no per-item setup is needed before drawing.
     */
    override fun prepareDrawing(danmaku: d_2, fromWorkerThread: Boolean) {
    }

}
