package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.TaskActivity
import com.rallerel.imgo.cmyys.activity.master.ChangeIdolIconActivity
import com.rallerel.imgo.cmyys.activity.sign.SignActivity
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.QqShareListener
import com.rallerel.imgo.cmyys.util.ShareUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToPageUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.UmengUtil
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView

class FansClubFragment : BaseFragment(), View.OnClickListener,
        FollowCommentAdapter.DetailListener,
        FansClubAdapter2.OnFansClubActionListener,
        RecommendActionListener,
        FansClubMissionAdapter.FansClubListener,
        MarqueeView.e_2, Animation.AnimationListener {

    companion object {

        @JvmField
        var instance: FansClubFragment? = null
        lateinit var TAG: String

        /**
         * A null view makes this a no-op. With a non-null view, context must be non-null or the !!
         * throws.
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }

            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private var centerPopup: PopupWindow? = null
    private var labelView: TextView? = null
    private var popupWindow: PopupWindow? = null
    private var iconView: ImageView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var summonPopup: PopupWindow? = null
    private var currentStar: FollowStarInfo? = null
    private var selectedIndex: Int = 0
    private var layoutContainer: RelativeLayout? = null
    private var holder: b.j.b.a.c_2.c_3? = null
    private var loaded: Boolean = false
    private var addStatusEnabled: Boolean = true
    private val titles: Array<String>
    private var lastDanmuTime: Long? = null
    private val handler: Handler
    private var followStarInfo: FollowStarInfo? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.civ_fans_club_avatar_ -> {
                // Only permissionType 30 opens the icon editor. Any other value ignores the tap.
                if (followStarInfo!!.permissionType == 30) {
                    // Starting the editor requires an attached activity, otherwise a
                    // NullPointerException is thrown.
                    val intent = Intent(activity ?: throw NullPointerException(), ChangeIdolIconActivity::class.java)
                    startActivity(intent.putExtra("starImg", followStarInfo!!.starImg)
                            .putExtra("starId", followStarInfo!!.starId.toString()))
                }
            }
            //点击明星榜跳转明星榜打榜页面
            R.id.layout_rank -> {
                UmengUtil.CustomEvent(activity, "FanclubStarhits", "粉丝会跳转明星榜打榜,", "1")
                val intent = Intent()
                intent.setClass(activity ?: throw NullPointerException(), TodayStarListActivity::class.java)
                // This throws if the fragment is detached, before the !! below is reached.
                activity ?: throw NullPointerException()
                activity!!.startActivity(intent)
            }
            //点击签到跳转签到页面
            R.id.tv_fans_club_sign -> if (!addStatusEnabled) {
                // While addStatusEnabled is false, every gated action shows centerPopup instead of
                // navigating.
                showPopupWindow(centerPopup, true)
            } else {
                val intent = Intent(activity, SignActivity::class.java)
                intent.putExtra("starImg", followStarInfo!!.starImg)
                intent.putExtra("starName", followStarInfo!!.starName)
                intent.putExtra("starId", followStarInfo!!.starId.toString())
                startActivity(intent)
            }
            R.id.ll_activity -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                //点击跳转活动页面
                if (followStarInfo!!.activeStatus == 1) {
                    activity ?: throw NullPointerException()
                    activity!!.startActivity(Intent(activity, ActivityRankActivity::class.java)
                            .putExtra("activityId", followStarInfo!!.activityId))
                } else if (followStarInfo!!.activeStatus == 3) {
                    ToastUtil.show(ImgoApplication.getContext().applicationContext, followStarInfo!!.activeStatusStr + "")
                }
            }
            // This branch reads currentStar, while the sign and activity branches read
            // followStarInfo. The two fields are assigned separately.
            R.id.tv_fans_club_contribute -> ToPageUtil.goToNew(activity, "fansList", currentStar!!.starId.toString(), "", "FansClubFragment")
            R.id.tv_fans_club_homeland -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                ToPageUtil.goToNew(
                    activity,
                    "h5",
                    "http://h5.app.example/idol-egret/homeland/?starId=" + followStarInfo!!.starId,
                    "", TAG
                )
            }
            R.id.img_summon_qq -> {
                cancelRetry()
                // Each share tap posts getFindAppUserTask(-1) to run 3000 ms later on the looper
                // of the clicking thread. cancelRetry runs first.
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
                // The star id is saved before the share starts, for every share target.
                GlobalData.saveStarId(currentStar!!.starId.toString())
                ShareUtil.share(
                    false, ShareUrlUtil.shareFansClub + "?starId=" + currentStar!!.starId,
                    true, "为" + currentStar!!.starName + "打榜应援邀请函",
                    "#" + currentStar!!.starName + "#的粉丝会，传播偶像正能量，"
                            + (if (StringUtil.isEmpty(currentStar!!.fansName)) currentStar!!.starName else currentStar!!.fansName)
                            + "的人生巅峰",
                    activity, QqShareListener(activity),
                    "https://cdn.app.example/logo.png"
                )
                dismiss(summonPopup)
            }
            R.id.img_summon_qzone -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
                GlobalData.saveStarId(currentStar!!.starId.toString())
                // The QZone call differs from the QQ call only in the third argument. Both pass a
                // QqShareListener, while the WeChat targets pass null.
                ShareUtil.share(
                    false, ShareUrlUtil.shareFansClub + "?starId=" + currentStar!!.starId,
                    false, "为" + currentStar!!.starName + "打榜应援邀请函",
                    "#" + currentStar!!.starName + "#的粉丝会，传播偶像正能量，"
                            + (if (StringUtil.isEmpty(currentStar!!.fansName)) currentStar!!.starName else currentStar!!.fansName)
                            + "的人生巅峰",
                    activity, QqShareListener(activity),
                    "https://cdn.app.example/logo.png"
                )
                dismiss(summonPopup)
            }
            R.id.img_summon_wechat -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
                GlobalData.saveStarId(currentStar!!.starId.toString())
                ShareUtil.share(
                    true, ShareUrlUtil.shareFansClub + "?starId=" + currentStar!!.starId,
                    true, "为" + currentStar!!.starName + "打榜应援邀请函",
                    "#" + currentStar!!.starName + "#的粉丝会，传播偶像正能量，"
                            + (if (StringUtil.isEmpty(currentStar!!.fansName)) currentStar!!.starName else currentStar!!.fansName)
                            + "的人生巅峰",
                    activity, null,
                    "https://cdn.app.example/logo.png"
                )
                dismiss(summonPopup)
            }
            R.id.img_summon_wechat_circle -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
                // Unlike the other share targets, this one dismisses the summon popup before
                // sharing rather than after.
                dismiss(summonPopup)
                GlobalData.saveStarId(currentStar!!.starId.toString())
                ShareUtil.share(
                    true, ShareUrlUtil.shareFansClub + "?starId=" + currentStar!!.starId,
                    false, "为" + currentStar!!.starName + "打榜应援邀请函",
                    "#" + currentStar!!.starName + "#的粉丝会，传播偶像正能量，"
                            + (if (StringUtil.isEmpty(currentStar!!.fansName)) currentStar!!.starName else currentStar!!.fansName)
                            + "的人生巅峰",
                    activity, null,
                    "https://cdn.app.example/logo.png"
                )
            }
            R.id.img_summon_sina -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
                GlobalData.saveStarId(currentStar!!.starId.toString())
                ShareUtil.shareWeibo(activity, ShareUrlUtil.shareFansClub + "?starId=" + currentStar!!.starId,
                        "为" + currentStar!!.starName + "打榜应援邀请函",
                        "#" + currentStar!!.starName + "#的粉丝会，传播偶像正能量，"
                                + (if (StringUtil.isEmpty(currentStar!!.fansName)) currentStar!!.starName else currentStar!!.fansName)
                                + "的人生巅峰",
                        "https://cdn.app.example/logo.png")
                dismiss(summonPopup)
            }
            // The two ids come from different R classes, so the inner when tells apart which popup
            // to dismiss.
            R.id.img_summon_close, com.jalvatia.kuailefensihui.R.id.img_rank_down -> when (view.id) {
                //点击关闭召唤弹窗
                R.id.img_summon_close -> dismiss(summonPopup)
                //点击关闭粉丝会排行
                com.jalvatia.kuailefensihui.R.id.img_rank_down -> dismiss(popupWindow)
            }
            // Both the tab body and its title switch to the same index: 0 chat room, 1 fans, 2
            // idol.
            R.id.layout_fans_club_chat_room, R.id.layout_fans_club_chat_room_title -> changeTab(0)
            R.id.layout_fans_club_fans, R.id.layout_fans_club_fans_title -> changeTab(1)
            R.id.layout_fans_club_idol, R.id.layout_fans_club_idol_title -> changeTab(2)
            //点击跑道明星击拳
            R.id.img_fans_club_run_care, R.id.tv_fans_club_run_care -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                getHitRankData(true, false)
            }
            R.id.img_fans_club_run_rank, R.id.tv_fans_club_run_rank -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                val intent = Intent()
                intent.setClass(activity ?: throw NullPointerException(), TaskActivity::class.java)
                intent.putExtra("voteCount", followStarInfo!!.voteCount.toString())
                intent.putExtra("starId", followStarInfo!!.starId.toString())
                intent.putExtra("starName", followStarInfo!!.starName)
                intent.putExtra("fansName", followStarInfo!!.fansName)
                intent.putExtra("starImg", followStarInfo!!.starImg)
                activity ?: throw NullPointerException()
                activity!!.startActivity(intent)
            }
            R.id.img_fans_club_run_cares, R.id.tv_fans_club_run_cares -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                guardIdol(0)
            }
            R.id.img_fans_club_run_cares_hero, R.id.tv_fans_club_run_cares_hero -> {
                // startActivity does not create the activity synchronously, so goToWelfare runs on
                // whatever instance MainActivity.getInstance() returns at this moment.
                startActivity(Intent(activity, MainActivity::class.java))
                MainActivity.getInstance().goToWelfare()
            }
            // At most one danmu every two seconds
            R.id.img_fans_club_run_danmu, R.id.tv_fans_club_run_danmu -> if (System.currentTimeMillis() - lastDanmuTime!! > 2000) {
                // The timestamp updates before the addStatusEnabled check, so a tap that only
                // shows the popup still starts a new two-second wait.
                lastDanmuTime = System.currentTimeMillis()
                if (!addStatusEnabled) {
                    showPopupWindow(centerPopup, true)
                } else {
                    try {
                        val danmuUtil = DanmuUtil.instance(MainActivity.getInstance())
                        // The value read here is discarded. If MainActivity's DanmuUtil is null,
                        // the !! throws inside the try, so neither show call runs.
                        danmuUtil!!.cacheData
                        // FansClubActivity takes precedence whenever its instance is set.
                        // MainActivity's root layout is used only when it is null.
                        if (FansClubActivity.instance != null) {
                            DanmuUtil.instance(FansClubActivity.instance!!)!!.show(
                                currentStar!!, 1,
                                FansClubActivity.instance!!, FansClubActivity.instance!!.layoutRoot
                            )
                        } else {
                            DanmuUtil.instance(MainActivity.getInstance())!!.show(
                                currentStar!!, 1,
                                MainActivity.getInstance(), MainActivity.getInstance().layout_root
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure is printed and swallowed, so the tap simply has no visible
                        // effect.
                        e.printStackTrace()
                    }

                }
            }
            else -> {
            }
        }
    }

}
