/*
 * Singleton Volley error listener that ignores every error, so failed requests give no feedback.
 */
package com.rallerel.imgo.cmyys.util

import com.android.volley.Response
import com.android.volley.VolleyError

object GetStarInfoErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }

}
