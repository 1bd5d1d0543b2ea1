/*
 * Volley string listener that discards every response, including null.
 */
package com.rallerel.imgo.cmyys.fragment.main

import com.android.volley.Response

internal object EmptyStringResponseListener : Response.Listener<String> {
    override fun onResponse(response: String?) {}
}
