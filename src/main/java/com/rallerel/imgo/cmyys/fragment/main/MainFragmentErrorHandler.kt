/*
 * VolleyErrorHandler subclass; both overrides just forward to super, so network and response
 * errors are handled exactly as the base class does.
 */
package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import com.android.volley.VolleyError
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler

internal class MainFragmentErrorHandler(context: Context) : VolleyErrorHandler(context) {

    override fun onNetWorkError() {
        super.onNetWorkError()
    }

    override fun onResponseError(error: VolleyError) {
        super.onResponseError(error)
    }
}
