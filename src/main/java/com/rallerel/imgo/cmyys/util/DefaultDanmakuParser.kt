/*
 * Gives the danmaku engine a parser that loads nothing, so any danmaku shown must be added to the
 * view separately.
 */
package com.rallerel.imgo.cmyys.util

import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class DefaultDanmakuParser : BaseDanmakuParser() {

    /**
     * Each call returns a new Danmakus instance.
     */
    override fun parse(): IDanmakus {
        return Danmakus()
    }
}
