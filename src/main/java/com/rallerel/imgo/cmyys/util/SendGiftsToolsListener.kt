/*
 * Handles the JSON reply to a send-gift request. On the success code with nonempty data, it
 * switches the popup held by HitRankIdoAvatarUtil to the gift-effect layout, shows a star name
 * plus vote count line, plays light and scale effects, reloads the gift or package list chosen by
 * the radio button, and posts a result map on EventBus. Every view, list and index it touches
 * comes from the util instance, so these must be set before a response arrives. Any other code
 * only shows a toast with the server message.
 */
package com.rallerel.imgo.cmyys.util

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.volley.Response
import com.rallerel.imgo.cmyys.util.gift.GiftUtls
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import com.rallerel.imgo.cmyys.vo.fans.ToolsInfoCountVo
import org.greenrobot.eventbus.EventBus

class SendGiftsToolsListener : Response.Listener<JSONObject> {
    /**
     * Source of all views, lists, selection indexes and the shared result map used while handling
     * the response.
     */
    val util: HitRankIdoAvatarUtil

    constructor(popupUtil: HitRankIdoAvatarUtil) {
        this.util = popupUtil
    }

    override fun onResponse(response: JSONObject?) {
        if (!StringUtil.isEmpty(response.toString())) {
            val baseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
            if (baseDto.code == "00000000") {
                // Null or empty data ends handling with no UI change and no EventBus post.
                if (baseDto.data != null && baseDto.data != "") {
                    val pag = JSON.parseObject(baseDto.data, ToolsInfoCountVo::class.java)
                    // Shows the gift-effect container and hides the hint, fan selector and bottom
                    // background while the effect plays.
                    util.rl_gift_tools!!.setVisibility(View.VISIBLE)
                    util.ll_cent_heart_hint_for_all!!.setVisibility(View.GONE)
                    util.ll_rc_select_fans!!.setVisibility(View.GONE)
                    util.img_bottom_bg!!.setVisibility(View.GONE)
                    // Clears any running animation on the info layout so the scale animations
                    // below start from zero.
                    util.layout_send_gift_info!!.clearAnimation()
                    // Builds the info text as star name, a plus sign and the vote count, for
                    // example "Star+5".
                    var info = StringBuilder()
                            .append((util.followStarInfoToTwo!!).starName).append("+")
                            .append(pag.voteCount).toString()
                    // The 100 ms delay lets the view changes above take effect before the HTML
                    // text is set on the thread that created this Handler.
                    Handler().postDelayed(SendGiftInfoRunnable(this, info), 100)
                    var imgUrl: String
                    // The checked radio button picks the effect image from the gift list at
                    // giftPositions, otherwise from the package list at packagePositions.
                    if (util.rg_hit_rank_select_number_gift!!.isChecked) {
                        imgUrl = (util.giftList[util.giftPositions] as TaskIntroduceListVo).propEffectImgUrl
                    } else {
                        imgUrl = (util.packageList[util.packagePositions] as TaskIntroduceListVo).propEffectImgUrl
                    }
                    GiftUtls.getInstance().showLight(util.rl_gift_tools,
                            util.ll_total_gift,
                            util.ll_cent_heart_hint_for_all,
                            util.hitRankPopupWindow!!,
                            util.hitRankConvertView,
                            imgUrl, false)
                    // Each animator scales from 0 through 0.5 to 1 over 2000 ms, and all four
                    // start together, so both views grow in step.
                    val animatorX = ObjectAnimator.ofFloat(util.rl_gift_tools, "scaleX", 0.0f, 0.5f, 1.0f)
                    val animatorY = ObjectAnimator.ofFloat(util.rl_gift_tools, "scaleY", 0.0f, 0.5f, 1.0f)
                    val animatorX1 = ObjectAnimator.ofFloat(util.layout_send_gift_info, "scaleX", 0.0f, 0.5f, 1.0f)
                    val animatorY1 = ObjectAnimator.ofFloat(util.layout_send_gift_info, "scaleY", 0.0f, 0.5f, 1.0f)
                    animatorX.duration = 2000
                    animatorY.duration = 2000
                    animatorX1.duration = 2000
                    animatorY1.duration = 2000
                    animatorX.start()
                    animatorY.start()
                    animatorX1.start()
                    animatorY1.start()

                    if (util.rg_hit_rank_select_number_gift!!.isChecked) {
                        // 获取我的工具-道具礼物
                        util.obtainMyToolsGift()
                    } else {
                        // 获取我的工具-道具里列表
                        util.obtainMyToolsPackage()
                    }
                    // Puts "0" under toolsGiftCount before posting, so subscribers receive the
                    // shared map object with that value.
                    util.hashMapResult.put("toolsGiftCount", "0")
                    EventBus.getDefault().post(util.hashMapResult)
                }
            } else {
                // Shows the server message for any code other than the success value.
                ToastUtil.show(HitRankIdoAvatarUtil.context, baseDto.message)
            }
        }
    }
}
