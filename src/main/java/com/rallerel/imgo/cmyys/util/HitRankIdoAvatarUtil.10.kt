package com.rallerel.imgo.cmyys.util

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import com.rallerel.imgo.cmyys.vo.star_fans_hint_list.IntegralOrCoinVo
import master.flame.danmaku.ui.widget.DanmakuView

class HitRankIdoAvatarUtil : View.OnClickListener,
    GiftSendAdapter.GiftSelectListener, FollowAdapter.FollowSelectListener,
    PagerGridLayoutManager.PageListener, PackageSendAdapter.PackageSelectListener {
    var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    /**
     * Kept mutable because obtainMyToolsPackage refills it in place rather than replacing it.
     */
    var packageList: MutableList<TaskIntroduceListVo> = ArrayList()
    var giftList: List<TaskIntroduceListVo> = ArrayList()

    private var ll_cent_heart_hint: LinearLayout? = null
    var ll_rc_select_fans: LinearLayout? = null
    private var ll_not_tools_gift: LinearLayout? = null
    private var ll_has_tools_gift: LinearLayout? = null
    private var ll_not_tools_package: LinearLayout? = null
    private var ll_has_tools_package: LinearLayout? = null
    private var ll_tools_gift: LinearLayout? = null
    private var ll_tools_package: LinearLayout? = null
    var dv_steal_my: DanmakuView? = null
    private var giftAdapter: GiftSendAdapter? = null
    private var activityHintType = ""
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var tvGiftIntegral: TextView? = null
    private var tvGiftHappy: TextView? = null
    private var tvGiftCoin: TextView? = null
    private var centsTitleTip = ""
    private var moneyTitleTip = ""
    private var happyTitleTip = ""
    private var starId = 0

    fun isOpenTaskPopupwindow(isOpen: Boolean) {
        try {
            isOpenFromTaskList = isOpen
            isOpenFromTaskList = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 我的加入的粉丝俱乐部
     */
    fun obtainMyJoinFans() {
        HttpRequestUtil.get("http://api.example/appSys/android/star/findListStarFansGroup",
            Response.Listener<String> { },
            object : VolleyErrorHandler(
                ImgoApplication.getContext()
            ) {}, "MainActivity")
    }

    /**
     * Last balances fetched by obtainMyToolsGift; they are overwritten on each successful
     * response.
     */
    private var coniCount = 0.0
    private var douDouCount = 0
    private var rejoiceCoinCount = 0

    /**
     * 获取我的所有可赠送的道具礼物
     */
    fun obtainMyToolsGift() {
        HttpRequestUtil.get("http://api.example/appSys/android/star/vote/findPayProps?pageNum=1", object :
            Response.Listener<String> {
            override fun onResponse(s: String?) {
                if (!StringUtil.isEmpty(s)) {
                    val mTwoForMap = JSON.parseObject(
                        s,
                        MyBaseDtoToTwoForMap::class.java
                    )
                    // Nothing changes unless the response reports success; a failed result leaves
                    // the previous list and counts on screen.
                    if (mTwoForMap.isSuccess) {
                        giftList = JSON.parseArray(
                            mTwoForMap.data["props"] as String?,
                            TaskIntroduceListVo::class.java
                        )
                        // The server sends each count as a JSON string inside the map, so it is
                        // cast to String and parsed again into a primitive.
                        coniCount =
                            JSON.parseObject(
                                mTwoForMap.data["coinCount"] as String?,
                                Double::class.javaPrimitiveType
                            ).toDouble()
                        douDouCount =
                            JSON.parseObject(
                                mTwoForMap.data["integralCount"] as String?,
                                Int::class.javaPrimitiveType
                            ).toInt()
                        rejoiceCoinCount =
                            JSON.parseObject(
                                mTwoForMap.data["rejoiceCoinCount"] as String?,
                                Int::class.javaPrimitiveType
                            ).toInt()
                        // These view and adapter fields must be set before the response arrives.
                        // Unlike the error handlers, this path has no try block, so an unset view
                        // throws.
                        tvGiftIntegral!!.text = douDouCount.toString()
                        tvGiftHappy!!.text = rejoiceCoinCount.toString()
                        // The coin balance is a Double but is shown whole: Math.round turns 12.5
                        // into 13 and 12.4 into 12.
                        tvGiftCoin!!.text = Math.round(coniCount).toString()
                        giftAdapter!!.setGiftList(giftList, -1)
                        // An empty prop list shows the "no tools" layout instead of the grid. The
                        // same pair is toggled on network and response errors.
                        if (giftList.size > 0) {
                            ll_not_tools_gift!!.visibility = View.GONE
                            ll_has_tools_gift!!.visibility = View.VISIBLE
                        } else {
                            ll_not_tools_gift!!.visibility = View.VISIBLE
                            ll_has_tools_gift!!.visibility = View.GONE
                        }
                    }
                }
            }
        }, object : VolleyErrorHandler(
            ImgoApplication.getContext()
        ) {
            override fun onNetWorkError() {
                super.onNetWorkError()
                // Failures fall back to the empty layout. The try block keeps unset views from
                // throwing inside the error callback.
                try {
                    ll_not_tools_gift!!.visibility = View.VISIBLE
                    ll_has_tools_gift!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
                try {
                    ll_not_tools_gift!!.visibility = View.VISIBLE
                    ll_has_tools_gift!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, "MainActivity")
    }

    private var packageAdapter: PackageSendAdapter? = null

    /**
     * 获取我的所有可赠送的道具包裹
     *
     */
    fun obtainMyToolsPackage() {
        HttpRequestUtil.get("http://api.example/appSys/android/knapsack/findMyProp", object : Response.Listener<String> {
            override fun onResponse(s: String?) {
                if (!StringUtil.isEmpty(s)) {
                    val mTwoForMap = JSON.parseObject(
                        s,
                        MyBaseDtoToTwoForMap::class.java
                    )
                    // A non-success result leaves packageList and both layouts as they were.
                    if (mTwoForMap.isSuccess) {
                        // The same list instance is cleared and refilled in place, so repeated
                        // calls never append duplicates. It is also the instance handed to the
                        // adapter.
                        packageList.clear()
                        //永久道具
                        packageList.addAll(
                            JSON.parseArray(
                                mTwoForMap.data["foreverPropList"] as String?,
                                TaskIntroduceListVo::class.java
                            )
                        )
                        //限时道具
                        packageList.addAll(
                            JSON.parseArray(
                                mTwoForMap.data["expirationPropList"] as String?,
                                TaskIntroduceListVo::class.java
                            )
                        )
                        packageAdapter!!.setPackageList(packageList, -1)
                        if (packageList.size > 0) {
                            ll_not_tools_package!!.visibility = View.GONE
                            ll_has_tools_package!!.visibility = View.VISIBLE
                        } else {
                            ll_not_tools_package!!.visibility = View.VISIBLE
                            ll_has_tools_package!!.visibility = View.GONE

                        }
                    }
                }
            }
        }, object : VolleyErrorHandler(
            ImgoApplication.getContext()
        ) {
            override fun onNetWorkError() {
                super.onNetWorkError()
                try {
                    ll_not_tools_package!!.visibility = View.VISIBLE
                    ll_has_tools_package!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
                try {
                    ll_not_tools_package!!.visibility = View.VISIBLE
                    ll_has_tools_package!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, "HitRank")
    }


    /**
     * 查询与上一名的积分差
     */
    fun obtainPreCentsDistance(currentRank: String) {
        // starId defaults to 0 and is put into the query string as it stands.
        HttpRequestUtil.get("http://api.example/appSys/android/star/findStarIntegralDifferByStarId?starId=" + starId,
            object :
                Response.Listener<String> {
                override fun onResponse(s: String?) {
                    if (!StringUtil.isEmpty(s)) {
                        val mTwoForMap = JSON.parseObject(s, MyBaseDto::class.java)
                        if (mTwoForMap.code == "00000000" && !StringUtil.isEmpty(mTwoForMap.data)) {
                            var vo = JSON.parseObject(
                                mTwoForMap.data,
                                IntegralOrCoinVo::class.java
                            )
                            centsTitleTip = vo.integral
                            happyTitleTip = vo.happy
                            moneyTitleTip = vo.coin
                            // The three tips are always cached. The visible text changes only when
                            // activityHintType differs from that literal, and only for whichever
                            // of the cent, heart or happy buttons is checked. The heart button
                            // shows the coin tip. If none of these is checked, the text stays as
                            // it was.
                            if (!activityHintType.equals("activityHintType")) {
                                if (rg_hit_rank_select_number_cent!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = centsTitleTip
                                } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                                } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = happyTitleTip
                                }
                            }
                        }
                    }
                }
            },
            object : VolleyErrorHandler(ImgoApplication.getContext()) {}, "MainActivity"
        )
    }

    /**
     * 从其他地方跳转至应援任务界面
     */
    private var isOpenFromTaskList = false

    /**
     * 从其他地方跳转至应援任务界面
     */
    fun obtainTasksToJump() {
        // Switches the panel to the package view: the hint row, danmaku view, fan selector and
        // gift panel are hidden, and every selector button is shown. All of these views must
        // already be bound, or the call throws.
        ll_cent_heart_hint!!.visibility = View.GONE
        dv_steal_my!!.visibility = View.GONE
        ll_rc_select_fans!!.visibility = View.GONE
        ll_tools_gift!!.visibility = View.GONE
        ll_tools_package!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_cent!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_heart!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_happy!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE

        rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE
        // The tools button is made visible before it is checked, so the selection lands on a shown
        // button.
        rg_hit_rank_select_number_tools!!.isChecked = true
    }
}
