package com.rallerel.imgo.cmyys.util

import e.a.a.b.a.l
import e.a.a.b.a.r.f_2
import e.a.a.b.b.a_2

class DefaultDanmakuParser : a_2() {

    /**
     * Each call returns a new f_2 instance.
     */
    override fun parse(): l {
        return f_2()
    }
}
