/*
 * Sets the send-gift text view to the send_gift_info string with its {#A#} placeholder replaced by
 * info, rendered as HTML.
 */
package com.rallerel.imgo.cmyys.util

import android.text.Html
import com.rallerel.imgo.cmyys.R

class SendGiftInfoRunnable(private val task: SendGiftsToolsListener, private val info: String) : Runnable {
    override fun run() {
        task.util.tv_send_gift_info!!.setText(Html.fromHtml(
                HitRankIdoAvatarUtil.context!!.getString(R.string.send_gift_info).replace("{#A#}", info)))
    }
}
