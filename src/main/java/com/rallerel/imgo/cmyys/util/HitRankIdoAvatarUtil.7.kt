package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.a_2.parseObject
import com.alibaba.fastjson.d_2
import com.android.volley.Response
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.dialog.HitRankSuccessDialog
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.HeartCount
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import kotlin.math.roundToInt

class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener,
    FollowAdapter.FollowSelectListener, PagerGridLayoutManager.PageListener,
    PackageSendAdapter.PackageSelectListener {
    /**
     * Shared by every instance. It must be set before either vote runs, because both error toasts
     * take its application context through !!.
     */
    companion object {
        var context: Activity? = null
    }

    private var douDouCount = 0
    private var heartNum = 0
    private var happyNum = 0
    /**
     * Holds the coin balance after dividing the server count by 100, so it can have a fractional
     * part.
     */
    private var coniCount = 0.0
    private var rejoiceCoinCount = 0
    private var contexts: Context? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var tv_hit_rank_rank_mine: TextView? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    var followStarInfoToTwo: FollowStarInfoToTwo? = null
    private var hitRankCallBack: HitRankListener? = null
    private var onFansClubListener: FansClubListener? = null
    private var hitRankSuccessDialog: HitRankSuccessDialog? = null
    private var allCoin = false
    private var allHappy = false
    private var centsTitleTip = ""
    private var moneyTitleTip = ""
    private var happyTitleTip = ""
    private var activityId = "0"

    //投票活动提示
    var activityHintType: String = ""
    /**
     * Posts a coin vote for followStarInfoToTwo. The request goes out only when heartNum is at
     * least 1.
     */
    fun goCoinVote(coinNum: Int) {
        if (heartNum < 1) {
            ToastUtil.show(
                contexts, "请选择数量"
            )
            return
        }
        val map: HashMap<String, String?> = HashMap()
        // With allCoin set, "all"="1" is sent together with coinNum.
        if (allCoin) {
            map["all"] = "1"
        }
        var url: String? = ""
        // Only "" and "activityHintType" choose an endpoint. The activity endpoint also gets
        // activityId.
        if (activityHintType == "") {
            // The count is sent multiplied by 100, so 5 goes out as "500".
            map["coinNum"] = "" + (coinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/vote/coinVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            map["coinNum"] = "" + (coinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/activity/vote/coinVote/2.5.1"
        }
        val listener = object : Response.Listener<d_2> {
            override fun onResponse(response: d_2) {
                if (!StringUtil.isEmpty(response.toString())) {
                    val baseDto: MyBaseDto =
                        parseObject(response.toString(), MyBaseDto::class.java)
                    if (baseDto.isSuccess()) {
                        try {
                            val heartCount =
                                parseObject(baseDto.data.toString(), HeartCount::class.java)
                            val s: String = heartCount.getNowCoinCount()
                            // For example, "1250" becomes 12.5, which the label below shows
                            // rounded as 13.
                            coniCount = s.toDouble() / 100.0
                            GlobalData.setBeansCount(heartCount.getNowBeansCount())
                            centsTitleTip = heartCount.getIntegralMsg()
                            happyTitleTip = heartCount.getHappyMsg()
                            moneyTitleTip = heartCount.getCoinMsg()
                        } catch (e: Exception) {
                            coniCount = 0.0
                        }
                        if (hitRankCallBack != null) {
                            hitRankCallBack!!.hitRankSuccess()
                        }
                        tv_hit_rank_rank_mine!!.text = "我的快乐币：" + coniCount.roundToInt()
                        // After this, the local balance drops by heartNum and the dialog shows
                        // heartNum * 200, so 3 selected shows 600.
                        if (onFansClubListener != null) {
                            onFansClubListener!!.refreshFollowStarInfo(false, false)
                        }
                        //投票成功后刷新本地快乐币数量
                        GlobalData.saveUserCoinBalance(GlobalData.getUserCoinBalance() - heartNum)
                        //弹窗
                        hitRankSuccessDialog!!.showSuccessDialog(
                            followStarInfoToTwo!!.starImg,
                            followStarInfoToTwo!!.starName,
                            heartNum * 200,
                            moneyTitleTip,
                            1
                        )
                        // The rank data is reloaded before the vote status and tip are refreshed.
                        getHitRankData(false)
                        // The vote status is refreshed only when the heart option is the one
                        // checked.
                        if (rg_hit_rank_select_number_heart!!.isChecked) {
                            refreshStatus(
                                1,
                                douDouCount,
                                coniCount,
                                rejoiceCoinCount
                            ) //设置投票状态
                        }
                        // In activity mode, the tip text is left as it was.
                        if (!activityHintType.equals("activityHintType")) {
                            if (rg_hit_rank_select_number_cent!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = centsTitleTip
                            } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                            } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = happyTitleTip
                            }
                        }
                    } else {
                        ToastUtil.show(context, baseDto.message)
                    }
                }
            }
        }
        // The error listener captures only the application context, not the Activity.
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.postJsonMap(
            url,
            map,
            listener,
            Response.ErrorListener { error -> ToastUtil.show(applicationContext, error.message) },
            FansClubFragment.TAG
        )
    }

    /**
     * Same flow as goCoinVote, but for happy coins. It needs happyNum of at least 1, and allHappy
     * sends "all"="1".
     */
    fun goHappyVote(happyCoinNum: Int) {
        if (happyNum < 1) {
            ToastUtil.show(
                contexts, "请选择数量"
            )
            return
        }
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        if (allHappy) {
            map["all"] = "1"
        }
        var url: String? = ""
        if (activityHintType == "") {
            map["coinNum"] = "" + (happyCoinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/vote/happyCoinVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            map["coinNum"] = "" + (happyCoinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/activity/vote/happyCoinVote/2.5.1"
        }
        val listener = object : Response.Listener<d_2> {
            override fun onResponse(response: d_2) {
                if (!StringUtil.isEmpty(response.toString())) {
                    val baseDto: MyBaseDto =
                        parseObject(response.toString(), MyBaseDto::class.java)
                    // Success here is judged by the exact code string, not by isSuccess().
                    if (baseDto.getCode() == "00000000") {
                        try {
                            val heartCount =
                                parseObject(baseDto.data.toString(), HeartCount::class.java)
                            val nowCoinCount: String = heartCount.getNowCoinCount()
                            // Integer division drops the remainder, so "1250" gives 12.
                            rejoiceCoinCount = nowCoinCount.toInt() / 100
                            centsTitleTip = heartCount.getIntegralMsg()
                            happyTitleTip = heartCount.getHappyMsg()
                            moneyTitleTip = heartCount.getCoinMsg()
                        } catch (e: Exception) {
                            coniCount = 0.0
                        }
                        if (hitRankCallBack != null) {
                            hitRankCallBack!!.hitRankSuccess()
                        }
                        tv_hit_rank_rank_mine!!.text = "我的开心币：" + rejoiceCoinCount
                        if (onFansClubListener != null) {
                            onFansClubListener!!.refreshFollowStarInfo(false, false)
                        }
                        // The local balance drops by happyNum. The dialog shows happyNum * 200
                        // with the happy tip and type 2.
                        GlobalData.saveUserCoinBalance(GlobalData.getUserCoinBalance() - happyNum)
                        //弹窗
                        hitRankSuccessDialog!!.showSuccessDialog(
                            followStarInfoToTwo!!.starImg,
                            followStarInfoToTwo!!.starName,
                            happyNum * 200,
                            happyTitleTip,
                            2
                        )
                        getHitRankData(false)
                        // The status is refreshed only when the happy option is checked.
                        if (rg_hit_rank_select_number_happy!!.isChecked) {
                            refreshStatus(2, douDouCount, coniCount, rejoiceCoinCount)
                        }
                        if (activityHintType != "activityHintType") {
                            if (rg_hit_rank_select_number_cent!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = centsTitleTip
                            } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                            } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = happyTitleTip
                            }
                        }
                    } else {
                        ToastUtil.show(context, baseDto.message)
                    }
                }
            }
        }
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.postJsonMap(
            url,
            map,
            listener,
            Response.ErrorListener { error -> ToastUtil.show(applicationContext, error.message) },
            FansClubFragment.TAG
        )
    }
}
