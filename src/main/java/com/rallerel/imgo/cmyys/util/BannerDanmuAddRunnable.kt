/*
 * Adds one banner danmaku, taken from the DanMuVo at the task's index, to the task's danmaku view.
 */
package com.rallerel.imgo.cmyys.util

import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo

class BannerDanmuAddRunnable(private val task: BannerDanmuRunnable) : Runnable {
    override fun run() {
        try {
            // An index at or past the list size adds nothing, and any exception, such as a null
            // list or a non-DanMuVo item, is caught and printed.
            if (task.arrayList!!.size > task.i) {
                task.util.addDanmaku(true, task.util.dv_steal_my!!, (task.arrayList[task.i] as DanMuVo).msgContent, (task.arrayList[task.i] as DanMuVo).personImgUrlMin)
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
