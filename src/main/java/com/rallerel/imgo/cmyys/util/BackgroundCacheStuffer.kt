/*
 * Acts as a danmaku cache proxy that drops each danmaku's tag when its resources are released and
 * does nothing before drawing.
 */
package com.rallerel.imgo.cmyys.util

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

class BackgroundCacheStuffer : BaseCacheStuffer.Proxy() {

    override fun releaseResource(danmaku: BaseDanmaku) {
        danmaku.tag = null
    }

    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
    }

}
