package com.rallerel.imgo.cmyys.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import java.util.ArrayList
import java.util.HashMap

class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener,
        FollowAdapter.FansClubListener, PagerGridLayoutManager.a_2, PackageSendAdapter.PackageSelectListener {
    companion object {
        /**
         * This lives in the companion object, so every instance shares one Activity for its
         * toasts.
         */
        private var context: Activity? = null
    }

    var hitRankPopupWindow: PopupWindow? = null

    private var giftAdapter: GiftSendAdapter? = null
    private var packageAdapter: PackageSendAdapter? = null
    var ll_rc_select_fans: LinearLayout? = null
    private var ck_select_use_gift: CheckBox? = null
    private var integralDialog: CenterItemDialog? = null
    private var happyDialog: CenterItemDialog? = null
    private var onFansClubListener: FansClubListener? = null

    private var tv_hot_percents_gift: TextView? = null
    private var tv_hot_percents_package: TextView? = null
    var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null

    private var voteNum = 0
    private var voteNum_select = 0
    private var happyNum = 0
    private var happyNum_select = 0
    private var starId = 0
    private var starLevel = 0
    private var heartNum = 0
    private var heartNum_select = 0
    private var isHeart = false
    /**
     * -1 means no gift has been selected yet.
     */
    internal var giftPositions = -1
    /**
     * -1 means no package item has been selected yet.
     */
    internal var packagePositions = -1
    private var isMission = false

    internal var packageList: MutableList<TaskIntroduceListVo> = ArrayList()
    internal var giftList: MutableList<TaskIntroduceListVo> = ArrayList()
    private var exitTime: Long = 0

    private var coniCount = 0.0
    private var douDouCount: Int = 0
    private var rejoiceCoinCount: Int = 0
    private var allCoin = false
    private var allCents = false
    private var allHappy = false
    private var activityHintType = ""
    /**
     * "0" is the activityId sent until setActivityId is called.
     */
    private  var activityId = "0"
    private var pagesType = ""

    override fun onClick(view: View) {
        when (view.id) {
            // Taps on the vote button less than 1000 ms apart are ignored. The timestamp is stored
            // before any vote call, so a second tap is throttled even if the first one fails.
            R.id.tv_hit_rank_rank -> if (System.currentTimeMillis() - exitTime > 1000) {
                exitTime = System.currentTimeMillis()
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    goHappyVote(happyNum)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    goCoinVote(heartNum)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    goHitRank(voteNum)
                }
            }
            R.id.img_hit_rank_close -> dismiss(hitRankPopupWindow)
            R.id.rl_dismiss_hint, R.id.view_close -> dismiss(hitRankPopupWindow)
            // Index 6 is the "all" choice. It takes the whole balance of the checked currency and
            // sets its all-flag, and every other choice clears that flag.
            R.id.layout_hit_rank_num_ten_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 6
                    happyNum = rejoiceCoinCount
                    allHappy = true
                    // The second argument is the currency type: 2 is happy, 1 is heart and 0 is
                    // cent.
                    changeVotesNumSelect(6, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 6
                    // coniCount is a Double and toInt truncates toward zero, so 12.9 becomes 12.
                    heartNum = coniCount.toInt()
                    allCoin = true
                    changeVotesNumSelect(6, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 6
                    voteNum = douDouCount
                    allCents = true
                    changeVotesNumSelect(6, 0)
                }
            }
            // Index 1 is 1 for happy and heart, but 88 for cent.
            R.id.layout_hit_rank_num_ten -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 1
                    happyNum = 1
                    allHappy = false
                    changeVotesNumSelect(1, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 1
                    heartNum = 1
                    allCoin = false
                    changeVotesNumSelect(1, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 1
                    voteNum = 88
                    allCents = false
                    changeVotesNumSelect(1, 0)
                }
            }
            // Index 2 is 5 for happy and heart, and 520 for cent.
            R.id.layout_hit_rank_num_fifty -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 2
                    happyNum = 5
                    allHappy = false
                    changeVotesNumSelect(2, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 2
                    heartNum = 5
                    allCoin = false
                    changeVotesNumSelect(2, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 2
                    voteNum = 520
                    allCents = false
                    changeVotesNumSelect(2, 0)
                }
            }
            // Index 3 is 16 for happy and heart, and 666 for cent.
            R.id.layout_hit_rank_num_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 3
                    happyNum = 16
                    allHappy = false
                    changeVotesNumSelect(3, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 3
                    heartNum = 16
                    allCoin = false
                    changeVotesNumSelect(3, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 3
                    voteNum = 666
                    allCents = false
                    changeVotesNumSelect(3, 0)
                }
            }
            // Index 5 is 188 for happy and heart, and 1314 for cent.
            R.id.layout_hit_rank_num_five_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 5
                    happyNum = 188
                    allHappy = false
                    changeVotesNumSelect(5, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 5
                    heartNum = 188
                    allCoin = false
                    changeVotesNumSelect(5, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 5
                    voteNum = 1314
                    allCents = false
                    changeVotesNumSelect(5, 0)
                }
            }
            // Index 4 is 88 for happy and heart, and 888 for cent.
            R.id.layout_hit_rank_num_two_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 4
                    happyNum = 88
                    allHappy = false
                    changeVotesNumSelect(4, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 4
                    heartNum = 88
                    allCoin = false
                    changeVotesNumSelect(4, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 4
                    voteNum = 888
                    allCents = false
                    changeVotesNumSelect(4, 0)
                }
            }
        }
    }

    /**
     * 赠送礼物
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun sendGiftsTools(propCode: String, expirationTime: String, starId: String) {
        // A non-numeric or empty starId makes toLong throw NumberFormatException before this check
        // runs. Zero or a negative id means no fan club is chosen.
        if (starId.toLong() <= 0) {
            ToastUtil.show(context, "请选择粉丝会名称～")
            return
        }
        if (propCode == "") {
            ToastUtil.show(context, "请选择赠送的礼物～")
            return
        }
        val map = HashMap<String, String>()
        map["propCode"] = propCode
        map["starId"] = starId
        var url = ""
        // The activity endpoints and activityId are used only when the hint equals this exact
        // literal. Any other value, including the "" set by sethitRankPopupWindow, selects the
        // regular endpoints.
        if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            // With the gift tab checked the purchase endpoint is called; otherwise the prop
            // endpoint is used.
            url = if (rg_hit_rank_select_number_gift!!.isChecked) "http://vote.example/voteSys/android/star/activity/vote/buyPropVote" else "http://vote.example/voteSys/android/star/activity/vote/propVote/2.5.1"
        } else {
            url = if (rg_hit_rank_select_number_gift!!.isChecked) "http://vote.example/voteSys/android/star/vote/buyPropVote" else "http://vote.example/voteSys/android/star/vote/propVote/2.5.1"
        }
        // expirationTime is sent only while the tools tab is checked.
        if (rg_hit_rank_select_number_tools!!.isChecked) {
            map["expirationTime"] = expirationTime
        }
        // Only success dismisses the popup. The failure callback is empty, so the popup stays
        // open.
        HttpRequestUtil.postJsonMap(url, map, { dismiss(hitRankPopupWindow) },
                { }, FansClubFragment.TAG)
    }

    override fun selectedGifts(position: Int) {
        giftPositions = position
        // A starLevel of -1 makes the fan-club selection row visible.
        if (starLevel == -1) {
            ll_rc_select_fans!!.visibility = View.VISIBLE
        }
        // propTimes is a percentage where 100 is the base effect. For example, 150 shows "+50%",
        // and 100 or less shows nothing.
        if (giftList[position].propTimes - 100 > 0) {
            tv_hot_percents_gift!!.text = "活动期间效果 +" + (giftList[position].propTimes - 100) + "%"
        } else {
            tv_hot_percents_gift!!.text = ""
        }
        val money: Int
        // Only items with isInActivity == 1 are priced by propRealMoney. toInt drops any fraction.
        if (giftList[position].isInActivity == 1) {
            val propRealMoney = giftList[position].propRealMoney
            money = propRealMoney.toInt()
        } else {
            val propMoney = giftList[position].propMoney
            money = propMoney.toInt()
        }
        // Each costType is checked against its own balance: 1 against coniCount, 2 against
        // douDouCount, 3 against rejoiceCoinCount. For example, money 100 with coniCount 99.5
        // opens happyDialog.
        if (giftList[position].costType == 1 && money > coniCount) {
            happyDialog!!.show()
        } else if (giftList[position].costType == 2 && money > douDouCount) {
            integralDialog!!.show()
        } else if (giftList[position].costType == 3 && money > rejoiceCoinCount) {
            ToastUtil.show(context, "开心币不足")
            ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        } else {
            showGiftLightBtn()
        }
        // The adapter is refreshed with the new position whether or not the balance check passed.
        giftAdapter!!.setGiftList(giftList, position)
    }

    override fun selectedPackage(position: Int) {
        packagePositions = position
        if (starLevel == -1) {
            ll_rc_select_fans!!.visibility = View.VISIBLE
        }
        if (packageList[position].propTimes - 100 > 0) {
            tv_hot_percents_package!!.text = "活动期间效果 +" + (packageList[position].propTimes - 100) + "%"
        } else {
            tv_hot_percents_package!!.text = ""
        }
        // Package items get no balance check, so the use button is always lit.
        showPackageLightBtn()
        packageAdapter!!.setPackageList(packageList, position)
    }

    fun showGiftLightBtn() {
        ck_select_use_gift!!.isChecked = true
        ck_select_use_gift!!.isEnabled = true
        ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go)
    }



    fun setActivityId(activityId: String) {
        this.activityId = activityId
    }

    fun setActivityHint(activityHintType: String) {
        this.activityHintType = activityHintType
    }

    fun setOnFansClubListener(onFansClubListener: FansClubListener) {
        this.onFansClubListener = onFansClubListener
    }

    fun setPagesType(pagesType: String) {
        this.pagesType = pagesType
    }

    fun setStarId(starId: Int) {
        this.starId = starId
    }

    fun setStarLevel(starLevel: Int) {
        this.starLevel = starLevel
    }

    fun showHeartPopup(starId: Int, starLevel: Int, context: Context, rootView: LinearLayout, activityId: String, pagesType: String, isMission: Boolean, isHeart: Boolean) {
        // These flags are set before showPopup runs, so they are already in place during it.
        this.isHeart = isHeart
        this.isMission = isMission
        showPopup(starId, starLevel, context, rootView, activityId, pagesType)
    }




    /**
     * Clearing the hint here means setActivityHint must be called after this for the activity
     * endpoints to be used.
     */
    fun sethitRankPopupWindow(hitRankPopupWindow: PopupWindow?) {
        activityHintType = ""
        this.hitRankPopupWindow = hitRankPopupWindow
    }

}
