package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.rallerel.imgo.cmyys.adapter.club.DetailAdapter
import com.rallerel.imgo.cmyys.adapter.club.FansClubAdapter
import com.rallerel.imgo.cmyys.adapter.club.FansClubCallback
import com.rallerel.imgo.cmyys.adapter.task.UserTaskAdapter
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.sunfusheng.marqueeview.MarqueeView
import java.util.ArrayList

class FansClubFragment : BaseFragment(), View.OnClickListener, DetailAdapter.DetailListener, FansClubAdapter.OnFansClubActionListener, FansClubCallback, UserTaskAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {


    private var backgroundImage: ImageView? = null

    private var fansAdapter: UserTaskAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    private var currentPage: Int = 0

    private var animator: ui.anim.core.effect.ViewAnimator.Controller? = null

    private var appUserTasks: MutableList<FindAppUserTask> = ArrayList()

    private var advertiseList: List<AdvertiseMentVo>? = null

    private var currentStar: FollowStarInfo? = null
    private var followStarInfo: FollowStarInfo? = null
    private val followStarInfoToTwo: FollowStarInfoToTwo = FollowStarInfoToTwo()

    private var isLoaded: Boolean = false

    private val sTabTitles: Array<String>

    private var isStarTabSelected: Boolean = false

    private val sFinishTaskLabels: Array<String>
    companion object {
        @JvmField
        var instance: FansClubFragment? = null
        @JvmField
        var TAG: String = ""
        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view is ignored. Otherwise context must be non-null for the input method
            // service lookup.
            if (view == null) return
            (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * A specialType of -1 fills the adapter's follow list; any other value is passed to
     * setSpecialList together with the list.
     */
    fun getFindAppUserTask(specialType: Int) {
        var url = "https://api.fansclub.example/appSys/android/user/userTask/findAppUserTask?version=2.5.1"
        HttpRequestUtil.get(url, object : Response.Listener<String> {
            override fun onResponse(response: String) {
                try {
                    if (StringUtil.isEmpty(response.toString())) {
                        return
                    }
                    val baseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                    // Any code other than "00000000" is ignored here, and the current list stays
                    // as it is.
                    if (baseDto.code != "00000000") {
                    } else {
                        if (baseDto.data == "" || baseDto.data == null) {
                            return
                        }
                        // The fetched list replaces appUserTasks before any reordering. Index 1 is
                        // read below, so a reply with fewer than two tasks ends in the catch and
                        // leaves the adapter as it was.
                        appUserTasks = JSON.parseArray(baseDto.data, FindAppUserTask::class.java)
                        // Completed login / phone-number tasks with nothing left to claim move to the end of the list
                        if (specialType == -1) {
                            // A task counts as done and fully claimed when finished equals
                            // countTask and noGetted is 0. Only such login or phone-number tasks
                            // are moved.
                            if (appUserTasks[0].taskDescription.contains("登录") && appUserTasks[0].finished.equals(appUserTasks[0].countTask) && appUserTasks[0].noGetted == 0) {
                                appUserTasks.add(appUserTasks[0])
                                // remove(element) drops the first equal entry, which is still at
                                // index 0, so the pair moves the task to the end. For example, [A,
                                // B, C] becomes [A, B, C, A] and then [B, C, A].
                                appUserTasks.remove(appUserTasks[0])
                                fansAdapter!!.notifyItemRemoved(0)
                                if (specialType == -1) {
                                    fansAdapter!!.setFollowList(appUserTasks)
                                } else {
                                    fansAdapter!!.setSpecialList(appUserTasks, specialType)
                                }
                            }
                            // This runs after the login move, so index 1 is read from the list as
                            // already reordered.
                            if (appUserTasks[1].taskDescription.contains("手机号") && appUserTasks[1].finished.equals(appUserTasks[1].countTask) && appUserTasks[1].noGetted == 0) {
                                appUserTasks.add(appUserTasks[1])
                                appUserTasks.remove(appUserTasks[1])
                                fansAdapter!!.notifyItemRemoved(1)
                                if (specialType == -1) {
                                    fansAdapter!!.setFollowList(appUserTasks)
                                } else {
                                    fansAdapter!!.setSpecialList(appUserTasks, specialType)
                                }
                            }
                            // This catches a phone task that was first in the list, or that
                            // reached index 0 after the login move. For example, [login, phone, X]
                            // becomes [phone, X, login]; index 1 is then X, so this check moves
                            // phone, giving [X, login, phone].
                            if (appUserTasks[0].taskDescription.contains("手机号") && appUserTasks[0].finished.equals(appUserTasks[0].countTask) && appUserTasks[0].noGetted == 0) {
                                appUserTasks.add(appUserTasks[0])
                                appUserTasks.remove(appUserTasks[0])
                                fansAdapter!!.notifyItemRemoved(0)
                                if (specialType == -1) {
                                    fansAdapter!!.setFollowList(appUserTasks)
                                } else {
                                    fansAdapter!!.setSpecialList(appUserTasks, specialType)
                                }
                            }
                            // This runs whether or not any task was moved, so the follow list
                            // always gets the reordered tasks.
                            fansAdapter!!.setFollowList(appUserTasks)
                        } else {
                            val foldIndex = currentPage
                            if (appUserTasks[0].taskDescription.contains("登录") && appUserTasks[0].finished.equals(appUserTasks[0].countTask) && appUserTasks[0].noGetted == 0) {
                                appUserTasks.add(appUserTasks[0])
                                appUserTasks.remove(appUserTasks[0])
                            }
                            if (appUserTasks[1].taskDescription.contains("手机号") && appUserTasks[1].finished.equals(appUserTasks[1].countTask) && appUserTasks[1].noGetted == 0) {
                                appUserTasks.add(appUserTasks[1])
                                appUserTasks.remove(appUserTasks[1])
                            }
                            if (appUserTasks[0].taskDescription.contains("手机号") && appUserTasks[0].finished.equals(appUserTasks[0].countTask) && appUserTasks[0].noGetted == 0) {
                                appUserTasks.add(appUserTasks[0])
                                appUserTasks.remove(appUserTasks[0])
                            }
                            // This branch uses the same three moves in the same order but sends no
                            // per-item notifications before the single update.
                            fansAdapter!!.setSpecialList(appUserTasks, specialType)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, MainFragmentRequestErrorHandler(ImgoApplication.getContext()), TAG)
    }

    fun getHitRankData(isCompare: Boolean, isPopup: Boolean) {
        // currentStar must be set before this is called, because its starId forms the query.
        var url = "https://api.fansclub.example/appSys/android/star/findStarFansStatistics?starId=" + currentStar!!.starId
        var listener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                try {
                    if (StringUtil.isEmpty(response)) {
                        return
                    }
                    val baseDto = JSON.parseObject(response, MyBaseDto::class.java)
                    // A failing code or an empty data field shows the server's message, and
                    // nothing is updated.
                    if (baseDto.code != "00000000" || StringUtil.isEmpty(baseDto.data)) {
                        ToastUtil.show(activity, baseDto.message)
                    } else {
                        // Only these four fields are copied into the existing followStarInfoToTwo;
                        // its other fields keep their earlier values.
                        followStarInfoToTwo.fansContribute = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).fansContribute
                        followStarInfoToTwo.starVoteCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).starVoteCount
                        followStarInfoToTwo.voteDayCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).voteDayCount
                        followStarInfoToTwo.fansVoteCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).fansVoteCount
                        try {
                            // The popup is attached to whichever activity hosts this fragment,
                            // using that activity's root layout.
                            if (activity is FansClubActivity) {
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.getUserAssetsData()
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.showHeartPopup(currentStar!!.starId.toLong().toInt(), 1, FansClubActivity.instance!!, FansClubActivity.instance!!.layoutRoot, "", "", isPopup, isCompare)
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.heartCompare(isCompare)
                                // The flag is cleared before the jump, so only the first response
                                // after the star tab was selected triggers obtainTasksToJump.
                                if (isStarTabSelected) {
                                    isStarTabSelected = false
                                    HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.obtainTasksToJump()
                                }
                            } else {
                                HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.getUserAssetsData()
                                HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.showHeartPopup(currentStar!!.starId.toLong().toInt(), 1, MainActivity.getInstance(), MainActivity.getInstance().layout_root, "", "", isPopup, isCompare)
                                HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.heartCompare(isCompare)
                                if (isStarTabSelected) {
                                    isStarTabSelected = false
                                    HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.obtainTasksToJump()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        var errorHandler = MainFragmentLoadErrorHandler(ImgoApplication.getContext().applicationContext)
        HttpRequestUtil.get(url, listener, errorHandler, TAG)
    }

}
