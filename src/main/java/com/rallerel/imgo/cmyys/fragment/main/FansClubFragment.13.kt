package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import b.j.b.a.b_2
import b.j.b.a.c_2
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.animation.ShrinkPulseAnimation
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.BaseRuntimeData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.FollowStarListener
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.TimeUtil
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmField

class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener,
    RecommendActionListener,
    FansClubMissionAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {

    private var headerTitleView: View? = null
    private var hitRankButton: TextView? = null
    private var imgRunDanmu: ImageView? = null
    private var completeTaskText: TextView? = null
    private var infoText: TextView? = null
    private var starFansPage: Int = 0
    private var idolListPage: Int = 0
    private var listView: ListView? = null
    private var signText: TextView? = null
    private var signDaysText: TextView? = null
    private var activeFrame: FrameLayout? = null
    private var beanIcon: ImageView? = null
    private var activeText: TextView? = null
    /**
     * 1 selects the star fans list and 2 the idol list. Each list keeps its own page index below.
     */
    private var currentTab = 1
    private var likeCommentCountVo: AsyncLikeCommmentCountVo? = null

    private var advertiseCount: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var advertiseList: List<AdvertiseMentVo> = arrayListOf()
    private var dynamicAdapter: FansClubAdapter2? = null
    private var fansClubClickListener: FollowStarListener? = null
    private var fansClubListener: FansClubListener? = null

    private var activeAnimator: c_2.c_3? = null
    private var beansAnimator: c_2.c_3? = null
    private var stealAnimator: c_2.c_3? = null

    private var addStatusEnabled = true //是否添加状态
    private var backgroundImage: ImageView? = null
    private var isLoaded = false //单体艺人

    private var hitAnimation: Animation? = null
    private var hitCount = 0

    private var popupWindow: PopupWindow? = null
    private var starInfoActivityHint: FollowStarInfo? = null
    private var backImage: ImageView? = null
    private var initialized = false
    private var currentPage = 0

    private val handler = Handler()

    /**
     * Used for the 200 ms step before the task popup is shown.
     */
    private val delayHandler = Handler()
    private var currentStar: FollowStarInfo? = null

    fun onVisible() {
        try {
            if (BaseRuntimeData.getFollowList().size > 0) {
                // currentStar!! throws if no star has been set yet. The catch below still resets
                // the title, so both paths end with isTitleChange(false).
                if (BaseRuntimeData.getFollowList()[ImgoApplication.getCurrentPosition()].starId == currentStar!!.starId) {
                    fansClubListener!!.isTitleChange(false)
                } else if (isLoaded) {
                    fansClubListener!!.isTitleChange(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fansClubListener!!.isTitleChange(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        headerTitleView!!.visibility = View.GONE
        try {
            if (isLoaded) {
                // If instance is null, the !! throws. The catch keeps that from stopping
                // onVisible, whose header was already hidden above.
                FansClubActivity.instance?.tvCollapseInfoName!!.setTextColor(Color.parseColor("#ffffff"))
                FansClubActivity.instance?.img_arrow_fansclub!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.icon_fans_club_back_arrow))
                FansClubActivity.instance?.img_fans_club_share!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.icon_fans_club_share_dot))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JPush展示任务
     */
    fun openTasksForJPush() {
        try {
            // The try covers only posting the runnable. After 2000 ms the task list is requested,
            // and the popup opens 200 ms later so the request has a head start.
            Handler().postDelayed({
                if (!popupWindow!!.isShowing) {
                    getFindAppUserTask(-1)
                    delayHandler.postDelayed({
                        b.t.a.c_2.onPageStart("task")
                        showPopupWindow(popupWindow, false)
                        HomeFragment.getInstance().hideProgress()
                    }, 200)
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun quitSuccess() {
        fansClubListener!!.refreshFollowStarInfo(true, false)
    }

    fun refreshFansList() {
        // This guard skips loading until initialization has finished.
        if (initialized) {
            getFansClubInfo()
        }
    }

    fun setFollowStarInfo(followStarInfo: FollowStarInfo, isSetInfo: Boolean) {
        this.currentStar = followStarInfo
        if (isSetInfo) {
            initStarInfo(followStarInfo)
            // Lists are reloaded only once advertiseCount reaches 2. Tab 1 loads star fans and tab
            // 2 the idol list; any other currentTab value loads nothing.
            if (advertiseCount >= 2) {
                when (currentTab) {
                    1 -> getStarFansList(starFansPage)
                    2 -> getIdolList(idolListPage)
                }
            }
        }
        // Only the value 1 counts as true. Any other number clears the flag.
        BaseRuntimeData.setSign(followStarInfo.isSignIn == 1)
        BaseRuntimeData.setCompleteTask(followStarInfo.isCompleteTask == 1)
    }

    fun setListToTop() {
        if (listView != null) {
            // The smooth scroll animates toward the top, and setSelectionFromTop then snaps there
            // at once.
            listView!!.smoothScrollToPositionFromTop(0, 0)
        }
        listView!!.setSelectionFromTop(0, 0)
    }

    fun setOnFansClubClickListener(onFansClubClickListener: FollowStarListener) {
        this.fansClubClickListener = onFansClubClickListener
    }

    fun setOnFansClubListener(onFansClubListener: FansClubListener) {
        this.fansClubListener = onFansClubListener
    }

    fun setSign(sign: Int, signInCount: String) {
        if (signText != null && signDaysText != null) {
            if (sign == 1) {
                // This matches the sign branch in setUserVisibleHint. A single artist that is not
                // in the added state shows "签到" even when sign is 1.
                if (isLoaded && !addStatusEnabled) {
                    signText!!.text = "签到"
                    signDaysText!!.visibility = View.GONE
                } else {
                    signText!!.text = "已签到"
                    signDaysText!!.visibility = View.VISIBLE
                    signDaysText!!.text = "已连续签到" + signInCount + "天"
                }
            } else {
                signText!!.text = "签到"
                // Without sign-in, the streak count is still shown unless isLoaded is set.
                if (isLoaded) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.visibility = View.VISIBLE
                    signDaysText!!.text = "已连续签到" + signInCount + "天"
                }
            }
        }
    }

    fun setSingle(single: Boolean, added: Boolean) {
        this.isLoaded = single
        this.addStatusEnabled = added
        // The adapter gets the new flag before any navigation, so its rows match the added state.
        dynamicAdapter?.addStatus = addStatusEnabled
        // In the added state, a non-single artist opens MainActivity, while a single artist
        // refreshes the follow list of an existing MainActivity.
        if (addStatusEnabled) {
            if (!isLoaded) {
                activity!!.startActivity(Intent(activity, MainActivity::class.java))
            } else if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().refreshMyFollowList("")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // One try wraps the whole refresh. The first null view or bad value abandons every
            // step after it.
            try {
                if (BaseRuntimeData.isCompleteTask()) {
                    completeTaskText!!.visibility = View.GONE
                } else {
                    completeTaskText!!.visibility = View.VISIBLE
                }
                if (BaseRuntimeData.isSign()) {
                    // A single artist that is not in the added state always shows the unsigned
                    // label, even when the user has signed in.
                    if (isLoaded && !addStatusEnabled) {
                        signText!!.text = "签到"
                        signDaysText!!.visibility = View.GONE
                    } else {
                        signText!!.text = "已签到"
                        // The streak is shown only when signInCount is non-empty and parses above
                        // 0. A non-numeric count throws here, and the outer catch skips every
                        // animation step after it.
                        if (!StringUtil.isEmpty(starInfoActivityHint!!.signInCount) && Integer.parseInt(starInfoActivityHint!!.signInCount) > 0) {
                            signDaysText!!.text = "已连续签到" + starInfoActivityHint!!.signInCount + "天"
                            signDaysText!!.visibility = View.VISIBLE
                        } else {
                            signDaysText!!.visibility = View.GONE
                        }
                    }
                } else {
                    signText!!.text = "签到"
                    if (isLoaded) {
                        signDaysText!!.visibility = View.GONE
                    } else {
                        if (!StringUtil.isEmpty(starInfoActivityHint!!.signInCount) && Integer.parseInt(starInfoActivityHint!!.signInCount) > 0) {
                            signDaysText!!.text = "已连续签到" + starInfoActivityHint!!.signInCount + "天"
                            signDaysText!!.visibility = View.VISIBLE
                        } else {
                            signDaysText!!.visibility = View.GONE
                        }
                    }
                }

                //播放碗
                beansAnimator = c_2.with(b_2.FadeIn).duration(100).playOn(beanIcon)
                // The swing loops forever (repeat -1) once the 100 ms fade-in has had 200 ms to
                // play. With zero beans, the fade-in animator is stopped instead.
                if (BaseRuntimeData.getBeansCount() > 0) {
                    Handler().postDelayed({
                        beansAnimator = c_2.with(b_2.Swing).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(beanIcon)
                    }, 200)
                } else {
                    beansAnimator!!.stop(true)
                }

                //播放活动
                activeAnimator = c_2.with(b_2.FadeIn).duration(100).playOn(activeText)
                // activeStatus 1 pulses the text, 3 keeps the frame but hides the text, and any
                // other value hides both.
                if (starInfoActivityHint!!.activeStatus == 1) {
                    activeFrame!!.visibility = View.VISIBLE
                    activeText!!.visibility = View.VISIBLE
                    Handler().postDelayed({
                        activeAnimator = c_2.with(ShrinkPulseAnimation()).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(activeText)
                    }, 200)
                } else if (starInfoActivityHint!!.activeStatus == 3) {
                    activeAnimator!!.stop(true)
                    activeFrame!!.visibility = View.VISIBLE
                    activeText!!.visibility = View.GONE
                } else {
                    activeAnimator!!.stop(true)
                    activeFrame!!.visibility = View.GONE
                    activeText!!.visibility = View.GONE
                }

                //播放劫弹幕动画
                if (StringUtil.isEmpty(starInfoActivityHint!!.stealTime)) {
                    // This default is written back into starInfoActivityHint, so later visits read
                    // it as if it were server data.
                    starInfoActivityHint!!.stealTime = "18:00:00-23:00:00"
                }
                stealAnimator = c_2.with(b_2.FadeIn).duration(100).playOn(imgRunDanmu)
                // Formatting the current time to HH:mm:ss and parsing it back drops the date, so
                // all three Dates share the same day and only time of day is compared. At
                // 19:30:00, for example, the time falls inside the default window
                // 18:00:00-23:00:00.
                val datetime = SimpleDateFormat("HH:mm:ss").parse(SimpleDateFormat("HH:mm:ss").format(Date(TimeUtil.getCurrentTimeMillis())))
                // stealTime must read "begin-end" with both halves as HH:mm:ss. A value with no
                // "-" or a bad time throws, and the outer catch then skips the background
                // animation below.
                val beginTime = SimpleDateFormat("HH:mm:ss").parse(starInfoActivityHint!!.stealTime!!.split("-")[0])
                val endTime = SimpleDateFormat("HH:mm:ss").parse(starInfoActivityHint!!.stealTime!!.split("-")[1])
                if (TimeUtil.isEffectiveDate(datetime, beginTime, endTime)) {
                    Handler().postDelayed({
                        stealAnimator = c_2.with(ShrinkPulseAnimation()).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(imgRunDanmu)
                    }, 200)
                } else {
                    stealAnimator!!.stop(true)
                }

                //顶部背景图
                backImage!!.clearAnimation()
                hitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_back)
                hitAnimation!!.setAnimationListener(this)
                backImage!!.startAnimation(hitAnimation)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * times is a delay in milliseconds before the rank button's click is simulated.
     */
    fun showHitRankWindow(times: Int) {
        Handler().postDelayed({
            hitRankButton?.performClick()
        }, times.toLong())
    }

    companion object {
        @JvmField
        var instance: FansClubFragment? = null

        // 隐藏软键盘
        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view returns early. A null context with a non-null view throws at the !!.
            if (view == null) {
                return
            }
            val inputMethodManager =
                context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
