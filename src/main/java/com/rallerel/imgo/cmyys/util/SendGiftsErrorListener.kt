/*
 * Answers any Volley error by calling ToastUtil.show with HitRankIdoAvatarUtil.context and ignores
 * the error details.
 */
package com.rallerel.imgo.cmyys.util

import com.android.volley.Response
import com.android.volley.VolleyError

object SendGiftsErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        ToastUtil.show(HitRankIdoAvatarUtil.context)
    }
}
