/*
 * A VolleyErrorHandler subclass that accepts a nullable Context, and whose constructor and both
 * error callbacks only delegate to the base class behavior.
 */
package com.rallerel.imgo.cmyys.util

import android.content.Context
import com.android.volley.VolleyError
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler

class HitRankDataToTwoErrorHandler : VolleyErrorHandler {

    constructor(context: Context?) : super(context) {
    }

    override fun onNetWorkError() {
        super.onNetWorkError()
    }

    override fun onResponseError(error: VolleyError) {
        super.onResponseError(error)
    }
}
