package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.volley.Response
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.master.FansListActivity
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog
import com.rallerel.imgo.cmyys.dialog.HitRankSuccessDialog
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.HankCount
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.squareup.picasso.Picasso
import java.util.HashMap

// 打榜点击事件处理
class HitRankIdoAvatarUtil
/**
 * The constructor is private, so instances come only from within this class.
 */
private constructor() : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FollowAdapter.FansClubListener, PagerGridLayoutManager.PageListener, PackageSendAdapter.PackageSelectListener {
    private var douDouCount: Int = 0
    private var coniCount: Double = 0.toDouble()
    private var rejoiceCoinCount: Int = 0
    private var onFansClubListener: FansClubListener? = null
    private val mHandler = Handler()
    private var centsTitleTip = ""
    private var moneyTitleTip = ""
    private var happyTitleTip = ""
    private var activityHintType = ""
    // activityId is sent only in activity mode and defaults to "0".
    var activityId = "0"
    private var fansClubPositions = -1

    private var picasso: Picasso? = null
    private var imagePresenter: ImagePresenter? = null

    private var hitRankPopupWindow: PopupWindow? = null
    var starId: Int = 0
    //用于全选免费的辣条
    private var allCents: Boolean = false

    private var contexts: Context? = null
    internal var followStarInfoToTwo: FollowStarInfoToTwo? = null
    private var happyDialog: CenterItemDialog? = null
    private var integralDialog: CenterItemDialog? = null
    private var hitRankSuccessDialog: HitRankSuccessDialog? = null
    private var hitRankCallBack: HitRankListener? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    private var tv_hit_rank_rank_mine: TextView? = null

    /**
     * 打投（辣条）
     */

    fun goHitRank(voteNum: Int) {

        // A count below 1 shows a toast and sends no request.
        if (voteNum < 1) {
            ToastUtil.show(contexts, "请选择数量")
            return
        }

        val params = HashMap<String, String>()
        // allCents adds "all"=1 in both vote modes, alongside the chosen integralNum.
        if (allCents) {
            params["all"] = "1"
        }
        var url: String? = ""
        // An empty activityHintType posts a plain star vote. Only the literal value
        // "activityHintType" adds activityId and posts to the activity vote endpoint.
        if (activityHintType == "") {
            params["integralNum"] = Integer.toString(voteNum)
            params["starId"] = followStarInfoToTwo!!.starId
            url = "https://api.fansvote.example/voteSys/android/star/vote/integralVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            params["activityId"] = activityId
            params["integralNum"] = Integer.toString(voteNum)
            params["starId"] = followStarInfoToTwo!!.starId
            url = "https://api.fansvote.example/voteSys/android//star/activity/vote/integralVote/2.5.1"
        }
        val urlTemp = url
        HttpRequestUtil.postJsonMap(urlTemp,
                params,
                Response.Listener<JSONObject> { response ->
                    if (!StringUtil.isEmpty(response.toString())) {
                        val dto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                        // Only code "00000000" counts as success. Any other code shows the
                        // server's message.
                        if (dto.code == "00000000") {
                            // When data is null or empty, nothing after this runs: no callbacks,
                            // no success dialog, no ranking refresh.
                            if (dto.data != null && dto.data != "") {
                                // If HankCount parsing fails, douDouCount drops to 0 but the
                                // callbacks and success dialog still run. The three tip strings
                                // keep their earlier values.
                                try {
                                    val count = JSON.parseObject(dto.data.toString(), HankCount::class.java)
                                    douDouCount = Integer.valueOf(count.nowIntegralCount)
                                    tv_hit_rank_rank_mine!!.text = "我的积分：$douDouCount"
                                    centsTitleTip = count.integralMsg
                                    happyTitleTip = count.happyMsg
                                    moneyTitleTip = count.coinMsg

                                } catch (e: Exception) {
                                    douDouCount = 0
                                }

                                if (hitRankCallBack != null) {
                                    hitRankCallBack!!.hitRankSuccess()
                                }

                                if (onFansClubListener != null) {
                                    onFansClubListener!!.refreshFollowStarInfo(false, false)
                                }

                                hitRankSuccessDialog!!.showSuccessDialog(followStarInfoToTwo!!.starImg, followStarInfoToTwo!!.starName, voteNum, centsTitleTip, 0)
                                // The status is redrawn with type 0 only while the cent tab is
                                // selected, so other tabs keep their display.
                                if (rg_hit_rank_select_number_cent!!.isChecked) {
                                    refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
                                }
                                //刷新排行榜
                                getHitRankData(false)
                                // In activity mode the tip text is left unchanged. Otherwise it
                                // shows the message for whichever tab is checked.
                                if (!activityHintType.equals("activityHintType")) {
                                    if (rg_hit_rank_select_number_cent!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(centsTitleTip)
                                    } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(moneyTitleTip)
                                    } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(happyTitleTip)
                                    }
                                }

                            }
                        } else {
                            ToastUtil.show(context, dto.message)
                        }
                    }
                }, Response.ErrorListener { error ->
                    if (error == null) {
                        ToastUtil.show(context, "服务繁忙，请稍后再试")
                        return@ErrorListener
                    }
                    // Every status code, 500 or otherwise, shows the same busy message.
                    when (error.networkResponse.statusCode) {
                        500 -> ToastUtil.show(context, "服务繁忙，请稍后再试")
                        else -> ToastUtil.show(context, "服务繁忙，请稍后再试")
                    }
                }, FansClubFragment.TAG)
    }

    /**
     * 点击领取任务
     */
    fun goMission() {
        // The popup is dismissed first. The navigation runs 100 ms later on the handler's looper.
        dismiss(hitRankPopupWindow)
        mHandler.postDelayed({
            val starInfo = FollowStarInfo()
            // starId is a String here. toLong() throws NumberFormatException if it is not numeric.
            starInfo.starId = followStarInfoToTwo!!.starId.toLong()
            starInfo.starImg = followStarInfoToTwo!!.starImg
            // This branches on the shared companion context. For any activity type not listed,
            // nothing happens after the popup closes.
            if (context is MainActivity) {
                MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
            } else if (context is FansClubActivity) {
                FansClubActivity.instance!!.showMissionWindow()
            } else if (context is FansListActivity) {
                // The list screen is finished before the mission window opens. If no
                // FansClubActivity instance exists, MainActivity opens the fans club instead.
                FansListActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            } else if (context is TodayStarListActivity) {
                TodayStarListActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            } else if (context is ActivityRankActivity) {
                ActivityRankActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            }
        }, 100)
    }

    fun initData() {
        // Each call builds a new Picasso instance from the shared context.
        picasso = Picasso.Builder(context).build()
        imagePresenter = ImagePresenter()
    }

    fun initDialog() {

        //欢乐币充值的dialog
        happyDialog = CenterItemDialog(context, R.layout.dialog_happy_tips, intArrayOf(R.id.view_recharge))
        happyDialog!!.setDialogSize(254, 235)
        happyDialog!!.setOnCenterItemClickListener { dialog, view ->
            dialog!!.dismiss()
            context!!.startActivity(Intent(contexts, RechargeActivity::class.java))
        }

        //积分任务的dialog
        integralDialog = CenterItemDialog(context, R.layout.dialog_integral_tips, intArrayOf(R.id.view_mission))
        integralDialog!!.setDialogSize(254, 235)
        integralDialog!!.setOnCenterItemClickListener { dialog, view ->
            dialog!!.dismiss()
            goMission()
        }


        //打榜成功dialog
        hitRankSuccessDialog = HitRankSuccessDialog(context)
    }

    override fun goToNewFansClubByFollow(position: Int) {
        fansClubPositions = position
        // The position is stored before the star lookup. The follow list entry must be a
        // FollowStarInfo, or the cast throws ClassCastException.
        getStarInfo((GlobalData.getFollowList().get(position) as FollowStarInfo).starId.toString().toInt())
        showPackageLightBtn()
    }


    // true selects the cent tab and redraws with type 0. false selects the heart tab with type 1.
    // The other tabs are cleared so exactly one stays checked.
    fun heartCompare(isHitRank: Boolean) {
        if (isHitRank) {
            rg_hit_rank_select_number_cent!!.isChecked = true
            rg_hit_rank_select_number_heart!!.isChecked = false
            rg_hit_rank_select_number_happy!!.isChecked = false
            rg_hit_rank_select_number_tools!!.isChecked = false
            rg_hit_rank_select_number_gift!!.isChecked = false
            refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
        } else {
            rg_hit_rank_select_number_cent!!.isChecked = false
            rg_hit_rank_select_number_heart!!.isChecked = true
            rg_hit_rank_select_number_happy!!.isChecked = false
            rg_hit_rank_select_number_tools!!.isChecked = false
            rg_hit_rank_select_number_gift!!.isChecked = false
            refreshStatus(1, douDouCount, coniCount, rejoiceCoinCount)
        }
    }

    // This context is shared by every instance and drives dialogs, image loading and navigation.
    // The per-instance contexts field is used only for the toast and the recharge Intent.
    companion object {
        var context: Activity? = null
    }

}
