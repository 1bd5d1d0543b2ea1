/*
 * Runs the fans-club page for one selected star. onViewCreate inflates the layout, then initView
 * binds the header views and builds the popups, addViewAction wires the clicks and scrolling to
 * this fragment, and initData creates the feed adapter and shows any star already set. Header data
 * flows through initStarInfo, which also runs again after each getFansClubInfo reply and keeps the
 * result in followStarInfo. The feeds page by a 1-based pageNo plus the id of the last cached
 * post, and reloads are throttled by a time stored per star in SharedPreferences. A separate task
 * popup is filled by getFindAppUserTask, and the host activity's danmu views follow this
 * fragment's pause, resume and detach.
 */
package com.rallerel.imgo.cmyys.fragment.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.frame.view.util.FrameAnimationUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.daimajia.androidanimations.library.YoYo.YoYoString
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity
import com.rallerel.imgo.cmyys.activity.CallDetailActivity
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.TaskActivity
import com.rallerel.imgo.cmyys.activity.master.ChangeIdolIconActivity
import com.rallerel.imgo.cmyys.activity.my.ModifyPhoneNumberActivity
import com.rallerel.imgo.cmyys.activity.sign.SignActivity
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.animation.ShrinkPulseAnimation
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.FollowStarListener
import com.rallerel.imgo.cmyys.callback.QqShareListener
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil
import com.rallerel.imgo.cmyys.util.LayoutUtil
import com.rallerel.imgo.cmyys.util.NumberUtils
import com.rallerel.imgo.cmyys.util.ScreenUtil
import com.rallerel.imgo.cmyys.util.ShareUtil
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.TimeUtil
import com.rallerel.imgo.cmyys.util.ToPageUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.UmengUtil
import com.rallerel.imgo.cmyys.util.http.token.TokenRefresh
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask
import com.rallerel.imgo.cmyys.vo.home.GoodNickNameBean
import com.rallerel.imgo.cmyys.vo.home.ImglistBean
import com.rallerel.imgo.cmyys.vo.home.RecommendInfo
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo
import com.sunfusheng.marqueeview.MarqueeView
import master.flame.danmaku.ui.widget.DanmakuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.JvmField

/**
 * 粉丝团
 *
 * Hosts two feeds for the selected star, star-fans posts and idol posts, and both fill the same
 * dynamicAdapter and emptyLayout. Whichever response arrives last decides what the list shows.
 *
 * 粉丝后援会的fragment
 *
 *@description:粉丝福利
 *
 * The fragment is itself the listener for clicks, both adapter callback sets, marquee item clicks
 * and animation events.
 *
 * Fragment for the fans-club screen. It is the listener for its adapters and the marquee, and for
 * its own hit animation, which restarts itself from onAnimationEnd.
 *
 * Tab state selects the list that adapter positions index into, and a detail event is posted
 * sticky before the detail screen opens.
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubMissionAdapter.FansClubListener, MarqueeView.OnItemClickListener, Animation.AnimationListener {

    private var layoutList: LinearLayout? = null
    private var layoutMission: RelativeLayout? = null
    private var listView: ListView? = null
    private var layoutEmpty: LinearLayout? = null
    private var ll_fans_club_advertise: LinearLayout? = null
    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null
    private var headerTitleView: View? = null
    /**
     * Counts guardAdvertisement calls and stops at 2. Once it holds 2, initStarInfo notifies
     * MainActivity of a star change and setFollowStarInfo reloads the current feed page, so
     * neither happens during the first notice load.
     */
    private var advertiseCount: Int = 0

    private var fansTitleText: TextView? = null
    private var idolTitleText: TextView? = null
    private var chatRoomTitleText: TextView? = null
    private var fansTitleLine: View? = null
    private var idolTitleLine: View? = null
    private var chatRoomTitleLine: View? = null

    /**
     * Set only by useLightTools. The next successful getHitRankData reply clears it and calls
     * obtainTasksToJump once, so a prop used from the login-task dialog leads to a task jump after
     * the heart popup is set up.
     */
    private var isStarTabSelected: Boolean = false
    /**
     * Comes from setSingle's first argument. It changes the sign labels, lets initData start the
     * feed at once, and gates the title and colour changes in onVisible and onInVisible.
     */
    private var isLoaded: Boolean = false
    private var contentLayout: RelativeLayout? = null
    private var imagePresenter: ImagePresenter? = null
    private var fansClubAdapter: FansClubAdapter2? = null

    internal var layoutRoot: FrameLayout? = null
    private var frameContainer: FrameLayout? = null
    /**
     * 是否开启加号
     */
    private var addStatusEnabled = true
    private var pageLastIdForStar: String = ""
    private var recyclerView: RecyclerView? = null
    private var pageLastIdForIdo: String = ""
    /**
     * Replaced in initData by GlobalData's follow list. Both feed replies walk it to mark posts of
     * followed stars, so it must be non-null by the time the first reply arrives.
     */
    private var followList: List<FollowStarInfo>? = null
    private var starFansDynamicInfoList: List<StarFansDynamicInfo>? = null
    private var idolDynamicInfoList: List<StarFansDynamicInfo>? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Zero-based page of the fans feed. The request sends page + 1, so 0 asks for pageNo=1, and
     * page 0 is also the signal to clear dynamicList before adding the reply.
     */
    private var starFansPage: Int = 0
    /**
     * Refresh time read back from SharedPreferences after each successful fans-feed load. A
     * pull-down reloads only when now minus this value exceeds
     * SharedPreferencesUtil.distanceFansClubTimes; 0 means nothing was stored, so the next pull
     * goes through.
     */
    private var lastStarFetchTime: Long = 0
    /**
     * Zero-based page of the idol feed, handled like starFansPage but for getIdolList and
     * idolDynamicList.
     */
    private var idolListPage: Int = 0
    /**
     * Idol-feed counterpart of lastStarFetchTime, read back from the IdollList preference key
     * after a successful idol reply.
     */
    private var idolListDistanceTime: Long = 0
    /**
     * Time of the last accepted danmu tap. onClick drops taps within 2000 ms of it, and onResume
     * moves it to now whenever it is more than 800 ms old.
     */
    private var lastDanmuTime: Long? = 0
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * fragment; the pull listener uses it for its delayed refresh completions and the delayed idol
     * timestamp write.
     */
    private val refreshHandler = Handler()

    /**
     * Becomes true at the end of initData; refreshFansList does nothing before that.
     */
    private var initialized: Boolean = false
    /**
     * Notices shown in the marquee. onItemClick indexes this list by the marquee position, so it
     * must stay the same list that was passed to startWithList.
     */
    private var advertiseList: List<AdvertiseMentVo> = ArrayList()

    /**
     * Task rows shown by fansAdapter. claimTaskReward writes a row by position and
     * goToNewFansClubByFollow reads one by position, so these positions have to match the
     * adapter's rows.
     */
    private var appUserTasks: MutableList<FindAppUserTask> = ArrayList()

    /**
     * One event object reused by every toDetail call; each call overwrites its flag and list
     * before posting it sticky.
     */
    private var asyncLikeCommentCountVo: AsyncLikeCommmentCountVo = AsyncLikeCommmentCountVo()

    /**
     * Star info last applied by initStarInfo. Fans-club, summon and sign requests read its starId,
     * each fetched post copies its permissionType and starName, and several intents pass its
     * fields as extras.
     */
    private var followStarInfo: FollowStarInfo? = null
    /**
     * Receives the four statistics fields that getHitRankData copies from the reply; any other
     * fields keep their earlier values.
     */
    private val followStarInfoToTwo: FollowStarInfoToTwo = FollowStarInfoToTwo()
    /**
     * After initStarInfo it is the same object as followStarInfo. setUserVisibleHint reads sign
     * count, active status and steal time from it, and the empty starting instance gives those
     * reads an object before any info arrives.
     */
    private var starInfoActivityHint: FollowStarInfo? = FollowStarInfo()

    private var goRankPopupWindow: PopupWindow? = null
    private val taskStatusLabels = arrayOf("领取", "已完成", "去完成")
    /**
     * Each label array is read as index 0 for the claim text, 1 for the claimed text and 2 for the
     * action text; goToNewFansClubByFollow compares a row's button text with index 0 to claim and
     * index 2 to start the task.
     */
    private val guardLabels = arrayOf("领取", "已领取", "守护")
    private val pointsLabels = arrayOf("领取", "已领取", "打榜")
    private val postLabels = arrayOf("领取", "已领取", "发帖")
    private val summonLabels = arrayOf("领取", "已领取", "召唤")
    private var heartDrawable: Drawable? = null
    private val heartLabels = arrayOf("领取", "已领取", "比心")

    private val likeTaskLabels = arrayOf("领取", "已领取", "点赞")
    private val commentLabels = arrayOf("领取", "已领取", "评论")
    private val claimTaskLabels = arrayOf("领取", "已领取", "领取")
    private val finishTaskLabels = arrayOf("领取", "已领取", "去完成")
    private val stealLabels = arrayOf("领取", "已领取", "收徒")
    private val beandAoradLabels = arrayOf("领取", "已领取", "拜师")

    private var activityAnimation: FrameAnimationUtil.FrameAnimation? = null
    private var stealAnimation: FrameAnimationUtil.FrameAnimation? = null
    private var welfareAnimation: FrameAnimationUtil.FrameAnimation? = null
    /**
     * Counts ends of the hit animation, starting at 1, and goes up once per onAnimationEnd before
     * the image is chosen.
     */
    private var hitCount: Int = 1
    /**
     * 1 after a back animation was loaded, 0 after a front one; onAnimationEnd reads it to choose
     * the next animation and its delay, then flips it.
     */
    private var animationPhase: Int = 1
    private var hitRankAnimation: Animation? = null
    /**
     * Set through setOnFansClubClickListener and used by toNewFansClub, which dereferences it with
     * !!.
     */
    private var fansClubClickListener: FollowStarListener? = null
    private var onFansClubListener: FansClubListener? = null
    private var positionObtainGetTask: Int = 0

    /**
     * Share sheet for the summon task. initHandler fills its vote numbers before showing it, and
     * each share icon closes it through dismiss.
     */
    private var summonPopup: PopupWindow? = null
    private var summonView: View? = null
    private var imgStarCircle: CircleImageView? = null
    /**
     * Shows the star's vote count, shortened to 万 or 亿 by initHandler.
     */
    private var summonCurrentVotes: TextView? = null
    private var summonVotesInfo: TextView? = null
    private var publicNorEnterPopupWindow: PopupWindow? = null
    private var backgroundImage: ImageView? = null
    private var rankView: View? = null
    private var avatarImage: RoundImageView? = null
    private var avatarDraweeView: SimpleDraweeView? = null
    private var rankText: TextView? = null
    private var fansText: TextView? = null
    private var followCountText: TextView? = null
    private var runCaresText: TextView? = null
    private var enterView: View? = null
    private var hitRankButton: TextView? = null
    private var avatar1Image: RoundImageView? = null
    private var avatar2Image: RoundImageView? = null
    private var avatar3Image: RoundImageView? = null
    private var avatar4Image: RoundImageView? = null
    private var avatar5Image: RoundImageView? = null
    private var img_fans_club_run_danmu: ImageView? = null
    private var img_fans_club_run_care: ImageView? = null
    private var img_fans_club_run_cares_hero: ImageView? = null
    private var tv_fans_club_run_care: TextView? = null
    private var tv_fans_club_activity_running: TextView? = null
    private var rankNumText: TextView? = null
    private var guardNumText: TextView? = null
    private var guardLayout: LinearLayout? = null
    private var layoutBottomLeft: LinearLayout? = null
    private var layoutSign: LinearLayout? = null
    private var layoutTask: LinearLayout? = null
    private var layoutTabFans: LinearLayout? = null
    private var layoutTabIdol: LinearLayout? = null
    private var layoutTabChat: LinearLayout? = null
    private var completeTaskText: TextView? = null
    private var backIcon: ImageView? = null
    private var signText: TextView? = null
    private var signDaysText: TextView? = null
    private var iconOne: ImageView? = null
    private var iconTwo: ImageView? = null
    private var iconThree: ImageView? = null
    private var iconFour: ImageView? = null
    private var iconFive: ImageView? = null
    private var iconSix: ImageView? = null
    private var customView: View? = null
    private var lineView: View? = null
    private var extraView: View? = null
    private var img_fans_club_run_rank: ImageView? = null
    private var activeFrame: FrameLayout? = null
    private var activeText: TextView? = null
    private var caresHeroText: TextView? = null
    private var bottomHintText: TextView? = null

    /**
     * Pull handler for a list set to both directions. Pulling down reloads tasks, page 0 of the
     * current tab when its gap has passed, the notices and the header; pulling up asks for the
     * next page of the current tab.
     */
    private val refreshListener = object : PullToRefreshBase.OnRefreshListener2<ListView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
            // Passing -1 makes getFindAppUserTask move finished login and phone-number tasks to
            // the end and hand the list to setFollowList.
            getFindAppUserTask(-1)
            // Tab 1 is the fans feed; tab 0 (chat room) reloads only tasks and header here.
            if (currentTab == 1) {
                // Reload only when the time stored for this star is older than the configured gap;
                // otherwise no request is made and the pull is completed after 200 ms.
                if (System.currentTimeMillis() - lastStarFetchTime > SharedPreferencesUtil.distanceFansClubTimes) {
                    // The current time is stored before the request, under a key made of 明星Id and
                    // the star id. It becomes the new baseline only when a successful
                    // getStarFansList reply reads it back into lastStarFetchTime.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + followStarInfo!!.starId, System.currentTimeMillis().toString())
                    // Page 0 makes the reply clear dynamicList, so a pull-down replaces the feed
                    // rather than appending to it.
                    starFansPage = 0
                    try {
                        showProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // Reloads the notice marquee and also advances advertiseCount, which can
                        // trigger a MainActivity refresh from the second call on.
                        guardAdvertisement()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    getStarFansList(starFansPage)
                } else {
                    // Skipped reload: after 200 ms the spinner hides and the pull ends, while the
                    // list keeps its current posts.
                    refreshHandler.postDelayed({
                        try {
                            hideProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        pullToRefreshList!!.onRefreshComplete()
                    }, 200)
                }
            } else if (currentTab == 2) {
                // Unlike tab 1, the spinner is shown before the gap check, so both paths below
                // must hide it: the reply handler or the delayed completion.
                try {
                    showProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (System.currentTimeMillis() - idolListDistanceTime > SharedPreferencesUtil.distanceFansClubTimes) {
                    // The idol timestamp is written 500 ms later through refreshHandler rather
                    // than at once.
                    refreshHandler.postDelayed({
                        SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList, "明星Id" + followStarInfo!!.starId, System.currentTimeMillis().toString())
                    }, 500)
                    idolListPage = 0
                    try {
                        guardAdvertisement()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    getIdolList(idolListPage)
                } else {
                    refreshHandler.postDelayed({
                        try {
                            hideProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        pullToRefreshList!!.onRefreshComplete()
                    }, 200)
                }
            }
            // Runs on every pull-down, whatever the tab, and ends in initStarInfo once the
            // fans-group reply arrives.
            getFansClubInfo()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
            if (currentTab == 1) {
                // The page counter goes up before the request; the cursor id sent with it is the
                // last post id from earlier replies.
                starFansPage++
                getStarFansList(starFansPage)
            } else if (currentTab == 2) {
                idolListPage++
                getIdolList(idolListPage)
            }
        }
    }

    /**
     * Used only by openTasksForJPush for the 200 ms step before the task popup opens.
     */
    private val delayHandler2 = Handler()
    private val delayHandler = Handler()
    /**
     * One map reused for every login-task claim; it is posted on EventBus with toolsGiftCount set
     * to 1.
     */
    private var paramsMap: HashMap<String, String> = HashMap()


    /**
     * Dismisses only a window that exists and is showing; onDestroy uses it for all three popups.
     */
    private fun dismissPopupWindow(window: PopupWindow?) {
        if (window != null && window.isShowing()) {
            window.dismiss()
        }
    }


    /**
     * 领取任务
     */
    private fun claimTaskReward(type: Int, position: Int) {
        // Asks the server to grant the reward of the given task type. On the expected code the
        // reply data is one FindAppUserTask that replaces the row at position, and the whole list
        // is handed back to fansAdapter.
        val url = "http://fansclub.example/mghdSys/android/user/userTask/getAppIntegral?type=" + type + "&version=2.5.1"
        HttpRequestUtil.get(url, Response.Listener<String> { response ->
            try {
                if (!StringUtil.isEmpty(response.toString())) {
                    val base = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                    // Only this code string leads to parsing the data; any other code toasts the
                    // server message, and an empty body does nothing.
                    if (base.code == "00000000") {
                        val userTask = JSON.parseObject<FindAppUserTask>(base.data,
                                FindAppUserTask::class.java)
                        // The row is replaced in place, so the list keeps its length and the other
                        // rows keep their positions.
                        appUserTasks[position] = userTask
                        fansAdapter!!.setFollowList(appUserTasks)
                        ToastUtil.show(this@FansClubFragment.activity, "领取成功")
                    } else {
                        ToastUtil.show(this@FansClubFragment.activity, base.message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        },
                MainFragmentErrorHandler(ImgoApplication.getContext()), TAG)
    }


    /**
     * 召唤任务
     */
    private fun cancelRetry() {
        // Reports a summon for followStarInfo's star. The reply is not read, and each share icon
        // calls this before sharing and reloads tasks 3 seconds later.
        HttpRequestUtil.get("http://fansclub.example/mghdSys/android/star/summon/summonTask?starId=" + followStarInfo!!.starId,
                EmptyStringResponseListener,
                MainFragmentFailureHandler(ImgoApplication.getContext()), TAG)
    }


    /**
     * 弹出打榜信息（票数与守护人数）
     */
    private fun initHandler() {
        // Parses voteCount as a double and shortens it. Above 99999999 it is divided by 100000000
        // with two decimals and 亿, above 9999 by 10000 with one decimal and 万. For example
        // 123456789 shows 1.23亿, 56789 shows 5.7万 and 9999 is shown as is.
        summonCurrentVotes!!.text = (if (java.lang.Double.valueOf(followStarInfo!!.voteCount) > 99999999) String.format("%.2f", java.lang.Double.valueOf(followStarInfo!!.voteCount) / 100000000) + "亿" else if (java.lang.Double.valueOf(followStarInfo!!.voteCount) > 9999) String.format("%.1f", java.lang.Double.valueOf(followStarInfo!!.voteCount) / 10000) + "万" else followStarInfo!!.voteCount).toString()
        // Fills the template's {#A#} with guardCount as text and {#B#} with calRankPercent of that
        // count, then renders the result as HTML; 120 guards put "30%" into the text.
        summonVotesInfo!!.text = Html.fromHtml(resources.getString(R.string.fans_club_hit_rank_info).replace("{#A#}", followStarInfo!!.guardCount.toString()).replace("{#B#}", calRankPercent(followStarInfo!!.guardCount)))
        // The popup appears 300 ms later, because showPopupWindow posts it.
        showPopupWindow(summonPopup, true)

    }

    /**
     * instance is set in onViewCreate so other screens can reach the live fragment; nothing in
     * this class clears it.
     */
    companion object {
        @JvmField
        var instance: FansClubFragment? = null
        /**
         * Tag for every Volley request here, and the flag that onEvent accepts.
         */
        @JvmField
        var TAG: String = "FansClubFragment"

        /**
         * 隐藏键盘
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view returns at once; otherwise a context is required.
            if (view == null) return
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS closes the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Loaded on first use, because resources can only be read while the fragment is attached.
     */
    private val tabTitles by lazy {
        resources.getStringArray(R.array.fansclub2_title)
    }

    /**
     * Run-track hit icon; it runs the back and front animation cycle and opens the statistics
     * popup when tapped.
     */
    private var backImage: ImageView? = null

    // 观看明星 粉丝数
    private var beanIcon: ImageView? = null

    //主功能布局
    private var chatRoomLayout: LinearLayout? = null

    //明星榜和明星守护tab的外层布局
    private var chatRoomTitleLayout: LinearLayout? = null
    /**
     * Pinned title tabs outside the list; they switch tabs exactly like the header tabs.
     */
    private var fansTitleLayout: LinearLayout? = null
    private var idolTitleLayout: LinearLayout? = null

    //聊天室狂奔布局
    private var imgRunDanmu: ImageView? = null

    //明星守护和明星偶像狂奔布局
    private var imgRunRank: ImageView? = null

    // 打榜
    private var contributeText: TextView? = null

    // 粉丝、偶像、贡献、集章、任务、荣誉
    private var fansLayout: LinearLayout? = null
    private var idolLayout: LinearLayout? = null
    // 粉丝id 眼睛旋转自带点旋转动画
    private var hitAnimation: Animation? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Pull-to-refresh wrapper whose inner ListView holds the inflated header and the feed adapter.
     */
    private var pullToRefreshList: PullToRefreshListView? = null
    /**
     * 0 is the chat room, 1 the fans feed and 2 the idol feed. Only changeTab sets it, and paging,
     * likes, detail, the post-star tap and onEvent read it to pick dynamicList or idolDynamicList.
     */
    private var currentTab = 1
    /**
     * Star set by setFollowStarInfo. The feed, statistics, notice, guard and share calls use its
     * id and names, while the header shows followStarInfo.
     */
    private var currentStar: FollowStarInfo? = null

    /**
     * Must run after initView, since every view here is looked up there and dereferenced with !!;
     * onClick receives all of these clicks, and the marquee reports to onItemClick.
     */
    fun addViewAction() {
        contentLayout!!.setOnClickListener(this)
        signText!!.setOnClickListener(this)
        marqueeView!!.setOnItemClickListener(this)
        runCaresText!!.setOnClickListener(this)
        beanIcon!!.setOnClickListener(this)
        caresHeroText!!.setOnClickListener(this)
        avatarImage!!.setOnClickListener(this)
        //分发点击
        activeFrame!!.setOnClickListener(this)
        backIcon!!.setOnClickListener(this)
        chatRoomLayout!!.setOnClickListener(this)
        chatRoomTitleLayout!!.setOnClickListener(this)
        fansTitleLayout!!.setOnClickListener(this)
        idolTitleLayout!!.setOnClickListener(this)
        layoutBottomLeft!!.setOnClickListener(this)
        backgroundImage!!.setOnClickListener(this)
        guardLayout!!.setOnClickListener(this)
        hitRankButton!!.setOnClickListener(this)
        backImage!!.setOnClickListener(this)
        followCountText!!.setOnClickListener(this)
        imgRunDanmu!!.setOnClickListener(this)
        rankText!!.setOnClickListener(this)
        imgRunRank!!.setOnClickListener(this)
        fansLayout!!.setOnClickListener(this)
        idolLayout!!.setOnClickListener(this)
        contributeText!!.setOnClickListener(this)
        // The six icons belong to summonView, which initView built through initPopupWindow, so
        // they already exist at this point.
        iconOne!!.setOnClickListener(this)
        iconTwo!!.setOnClickListener(this)
        iconThree!!.setOnClickListener(this)
        iconFour!!.setOnClickListener(this)
        iconFive!!.setOnClickListener(this)
        iconSix!!.setOnClickListener(this)
        pullToRefreshList!!.setOnRefreshListener(refreshListener)
        // 滑动时暂停和恢复图片加载
        pullToRefreshList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val pt = Point()
                val wm = activity!!.windowManager
                wm.defaultDisplay.getSize(pt)
                val SCREEN_WIDTH = pt.x
                val SCREEN_HEIGHT = pt.y
                val rect = Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)
                val location = IntArray(2)
                customView!!.getLocationInWindow(location)
                if (customView!!.getLocalVisibleRect(rect)) {// 可见
                    if (customView!!.isShown) {
                        onVisible()
                    } else {// 可见  -- 不可见
                        onInVisible()
                    }
                } else {// 不可见
                    if (customView!!.isShown) {
                        onVisible()
                    } else {// 不可见 -- 不可见
                        onInVisible()
                    }
                }
            }

            // Image loading pauses on a fling and resumes when the list comes to rest; a touch
            // scroll changes nothing, so loading goes on while dragging.
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                when (scrollState) {
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                        try {
                            // The context check keeps Glide from being called on a fragment no
                            // longer attached to an activity.
                            if (context != null) {
                                Glide.with(activity!!).resumeRequests()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    AbsListView.OnScrollListener.SCROLL_STATE_FLING -> {
                        try {
                            if (context != null) {
                                Glide.with(activity!!).pauseRequests()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Main-looper handler for the delayed completions in loadLazyIfReady.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 按当前tab加载列表,距上次加载未超过间隔时间时只结束刷新
     */
    private fun loadLazyIfReady() {
        // Same gap-checked reload as a pull-down, but keyed on currentStar and without the task,
        // notice and header reloads. Any exception, such as currentStar still being null, is
        // printed and the load is skipped.
        try {
            when (currentTab) {
                1 -> {
                    if (System.currentTimeMillis() - lastStarFetchTime > SharedPreferencesUtil.distanceFansClubTimes) {
                        // Stores the time as text under the StarList preference name with the key
                        // 明星Id plus the star id; getStarFansList reads the same key back after a
                        // successful reply.
                        SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList,
                                "明星Id${currentStar!!.starId}", System.currentTimeMillis().toString())
                        starFansPage = 0
                        try {
                            showProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Page 0 clears the fans cache when the reply arrives.
                        getStarFansList(starFansPage)
                    } else {
                        mainHandler.postDelayed({
                            try {
                                hideProgress()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            pullToRefreshList!!.onRefreshComplete()
                        }, 200)
                    }
                }
                // Tab 2 shows the spinner first, so the skip path below must hide it after 200 ms.
                2 -> {
                    try {
                        showProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (System.currentTimeMillis() - idolListDistanceTime > SharedPreferencesUtil.distanceFansClubTimes) {
                        // The idol timestamp is written 500 ms later, under the IdollList
                        // preference name.
                        mainHandler.postDelayed({
                            SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList,
                                    "明星Id${ currentStar!!.starId}", System.currentTimeMillis().toString())
                        }, 500)
                        idolListPage = 0
                        getIdolList(idolListPage)
                    } else {
                        mainHandler.postDelayed({
                            try {
                                hideProgress()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            pullToRefreshList!!.onRefreshComplete()
                        }, 200)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 列表回到顶部
     */
    fun ScrollTop() {
        // Sets isStackFromBottom to true when it is not already, then back to false, which leaves
        // the list stacking from the top.
        if (null != listView) {
            if (!listView!!.isStackFromBottom) {
                listView!!.isStackFromBottom = true
            }
            listView!!.isStackFromBottom = false
        }
    }

    /**
     * Chat-room area inside the list header; only tab 0 shows it.
     */
    private var chatRoomContainer: FrameLayout? = null
    private var idolText: TextView? = null
    private var chatRoomText: TextView? = null
    private var chatRoomLine: View? = null
    private var dynamicList: MutableList<StarFansDynamicInfo>? = null        //星粉圈数据源
    private var idolDynamicList: MutableList<StarFansDynamicInfo>? = null    //偶像动态数据源
    /**
     * Task popup built in initPopupWindow. Closing this popup through dismiss also reloads the
     * header with getFansClubInfo.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * The one adapter for both feeds. changeTab and the feed replies swap its list with
     * setDynamicList instead of creating a new adapter.
     */
    private var dynamicAdapter: FansClubAdapter2? = null
    /**
     * Holds the active-text animation so initStarInfo and setUserVisibleHint can stop it when the
     * activity is not running.
     */
    private var activeAnimator: YoYoString? = null
    private var emptyLayout: LinearLayout? = null
    /**
     * Records the tab, restyles both tab rows (header and pinned title) and swaps the adapter's
     * list. A feed whose cache is empty is fetched from page 0; otherwise the cache is shown
     * without a request.
     */
    fun changeTab(index: Int) {
        currentTab = index
        // Tab 0 shows the chat-room container and gives the adapter an empty list, so no posts
        // appear under it; the empty view is hidden whichever way the size check goes.
        if (index == 0) {
            if (dynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.GONE
            }
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleText!!.setTextColor(Color.parseColor("#999999"))
            fansTitleLine!!.visibility = View.GONE
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolTitleText!!.setTextColor(Color.parseColor("#999999"))
            idolTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.VISIBLE
            //聊天室
            chatRoomText!!.setTextColor(Color.parseColor("#FE97CD"))
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            chatRoomTitleLine!!.visibility = View.VISIBLE
            chatRoomTitleLayout!!.visibility = View.VISIBLE
            chatRoomTitleText!!.setTextColor(Color.parseColor("#FE97CD"))
            fansTitleText!!.setTextColor(Color.parseColor("#999999"))
            idolTitleText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomContainer!!.visibility = View.VISIBLE
            dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
        } else if (index == 1) {
            // Tab 1 shows the empty view when no fans posts are cached, until getStarFansList's
            // reply changes it.
            if (dynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
            chatRoomContainer!!.visibility = View.GONE
            //动态
            fansText!!.setTextColor(Color.parseColor("#ffffff"))
            fansText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_pink)
            fansTitleText!!.setTextColor(Color.parseColor("#ffffff"))
            fansTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_pink)
            fansTitleLine!!.visibility = View.GONE
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_white)
            idolTitleText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_white)
            idolTitleLine!!.visibility = View.GONE
            chatRoomTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.GONE
            chatRoomText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomTitleText!!.setTextColor(Color.parseColor("#999999"))
            // Cached fans posts are reused; only an empty cache triggers a page-0 request while an
            // empty list is shown.
            if (dynamicList!!.size > 0) {
                dynamicAdapter!!.setDynamicList(dynamicList!!)
            } else {
                dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
                getStarFansList(0)
            }
            // Passes the feed's label to the adapter, 动态 for fans posts and 精华 for idol posts.
            dynamicAdapter!!.setTypeTabs("动态")
        } else if (index == 2) {
            // Tab 2 does the same with the idol cache and getIdolList.
            if (idolDynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
            chatRoomContainer!!.visibility = View.GONE
            //精华
            idolText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_pink)
            idolText!!.setTextColor(Color.parseColor("#ffffff"))
            idolTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_pink)
            idolTitleText!!.setTextColor(Color.parseColor("#ffffff"))
            idolTitleLine!!.visibility = View.GONE
            fansText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_white)
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_white)
            fansTitleText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleLine!!.visibility = View.GONE
            chatRoomTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.GONE
            chatRoomText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomTitleText!!.setTextColor(Color.parseColor("#999999"))
            if (idolDynamicList!!.size > 0) {
                dynamicAdapter!!.setDynamicList(idolDynamicList!!)
            } else {
                dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
                getIdolList(0)
            }
            dynamicAdapter!!.setTypeTabs("精华")
        }
    }

    /**
     * Every popup is closed through here. Window alpha goes back to 1 and the "task" analytics
     * page ends for any popup; only the task popup also reloads the header.
     */
    fun dismiss(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        // The comparison is by reference, so only the popupWindow field itself counts as the task
        // popup.
        if (popupWindow == this.popupWindow) {
            getFansClubInfo()
        }
        darkenBackground(1f)
        com.umeng.analytics.MobclickAgent.onPageEnd("task")
    }

    /**
     * Maps an action name to the adapter call for the post with callId. follow and cancelFollow
     * share setFollowCall with 1 and 0, and unknown names do nothing.
     */
    fun getFansClubAdapter(callId: String, type: String) {
        when (type) {
            "addQuintessence" ->                 //改为精华
                dynamicAdapter!!.setQuintessenceCall(callId)
            "delete" -> dynamicAdapter!!.deleteCall(callId)
            "top_cancel" ->                 //取消置顶
                dynamicAdapter!!.cancelTopCall(callId)
            "top" -> dynamicAdapter!!.topCall(callId)
            "cancelQuintessence" ->                 //取消精华
                dynamicAdapter!!.setCancelQuintessenceCall(callId)
            "follow" -> dynamicAdapter!!.setFollowCall(callId, 1)
            "cancelFollow" -> dynamicAdapter!!.setFollowCall(callId, 0)
        }
    }

    /**
     * Loads the fans-group info for followStarInfo's star and applies it through initStarInfo,
     * which then replaces followStarInfo. followStarInfo must be set before this runs.
     */
    fun getFansClubInfo() {
        HttpRequestUtil.get(
            "http://fansclub.example/appSys/android/star/findStarFansGroup?starId=" + followStarInfo!!.starId,
            Response.Listener<String> { response ->
                if (!StringUtil.isEmpty(response)) {
                    val baseDto = JSON.parseObject(
                        response,
                        MyBaseDto::class.java
                    )
                    // Needs both the expected code and non-empty data; otherwise the server
                    // message is shown as a toast.
                    if ("00000000" == baseDto.code && !StringUtil.isEmpty(baseDto.data)) {
                        val starInfo: FollowStarInfo = JSON.parseObject(
                            baseDto.data,
                            FollowStarInfo::class.java
                        )
                        initStarInfo(starInfo)
                    } else {
                        ToastUtil.show(activity, baseDto.message)
                    }
                }
            },
            MainFragmentNetworkHandler(ImgoApplication.getContext()),
            FansClubActivity.TAG
        )
    }

    /**
     * Task list adapter, created in initPopupWindow with this fragment as its listener.
     */
    private var fansAdapter: FansClubMissionAdapter? = null

    /**
     * Position of the last tapped task row; goToNewFansClubByFollow sets it and guardIdol reloads
     * tasks with it as specialType.
     */
    private var currentPage: Int = 0

    private var animator: YoYo.YoYoString? = null

    /**
     * Loads all user tasks into a new appUserTasks list, then moves finished login and
     * phone-number tasks with nothing left to claim (finished equals countTask and noGetted is 0)
     * to the end. specialType -1 hands the list to setFollowList, and any other value goes to
     * setSpecialList with that type.
     */
    fun getFindAppUserTask(specialType: Int) {
        var url = "https://api.fansclub.example/appSys/android/user/userTask/findAppUserTask?version=2.5.1"
        HttpRequestUtil.get(url, object : Response.Listener<String> {
            override fun onResponse(response: String) {
                try {
                    // An empty body leaves the current tasks as they are.
                    if (StringUtil.isEmpty(response.toString())) {
                        return
                    }
                    val baseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                    // A different code is ignored, so the adapter keeps the previous task list.
                    if (baseDto.code != "00000000") {
                    } else {
                        if (baseDto.data == "" || baseDto.data == null) {
                            return
                        }
                        // appUserTasks now points to the new list; fansAdapter sees it only when
                        // setFollowList or setSpecialList is called below.
                        appUserTasks = JSON.parseArray(baseDto.data, FindAppUserTask::class.java)
                        // Completed login / phone-number tasks with nothing left to claim move to the end of the list
                        if (specialType == -1) {
                            // Only the first two positions are checked, in this order: login at 0,
                            // phone at 1, then a phone task that the first move shifted into 0.
                            // For example [login, phone, guard], all finished, becomes [phone,
                            // guard, login], then [guard, login, phone].
                            if (appUserTasks[0].taskDescription.contains("登录") && appUserTasks[0].finished.equals(appUserTasks[0].countTask) && appUserTasks[0].noGetted == 0) {
                                // Adding the row to the end and then calling remove(object), which
                                // drops the first occurrence, has the effect of moving the row
                                // from its slot to the end.
                                appUserTasks.add(appUserTasks[0])
                                appUserTasks.remove(appUserTasks[0])
                                // The adapter is told the row left its slot before the full list
                                // is set again.
                                fansAdapter!!.notifyItemRemoved(0)
                                if (specialType == -1) {
                                    fansAdapter!!.setFollowList(appUserTasks)
                                } else {
                                    fansAdapter!!.setSpecialList(appUserTasks, specialType)
                                }
                            }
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
                            // The list is set again after the moves, so the adapter shows the new
                            // reply even when nothing moved.
                            fansAdapter!!.setFollowList(appUserTasks)
                        } else {
                            val foldIndex = currentPage
                            // Same three moves without row notifications; the list is handed over
                            // once through setSpecialList.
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
                            fansAdapter!!.setSpecialList(appUserTasks, specialType)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, MainFragmentRequestErrorHandler(ImgoApplication.getContext()), TAG)
    }

    /**
     * Loads the star's fans statistics for currentStar, copies four fields into
     * followStarInfoToTwo and opens the heart popup through HitRankIdoAvatarUtil. The util is
     * taken for FansClubActivity when that is the host and for MainActivity otherwise, and
     * isCompare and isPopup are passed on unchanged.
     */
    fun getHitRankData(isCompare: Boolean, isPopup: Boolean) {
        var url = "https://api.fansclub.example/appSys/android/star/findStarFansStatistics?starId=" + currentStar!!.starId
        var listener = object : Response.Listener<String> {
            override fun onResponse(response: String) {
                try {
                    if (StringUtil.isEmpty(response)) {
                        return
                    }
                    val baseDto = JSON.parseObject(response, MyBaseDto::class.java)
                    // A different code or empty data only shows the server message, and no popup
                    // opens.
                    if (baseDto.code != "00000000" || StringUtil.isEmpty(baseDto.data)) {
                        ToastUtil.show(activity, baseDto.message)
                    } else {
                        // Only these four fields are copied from the reply; each line parses the
                        // data again.
                        followStarInfoToTwo.fansContribute = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).fansContribute
                        followStarInfoToTwo.starVoteCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).starVoteCount
                        followStarInfoToTwo.voteDayCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).voteDayCount
                        followStarInfoToTwo.fansVoteCount = JSON.parseObject(baseDto.data, FollowStarInfoToTwo::class.java).fansVoteCount
                        try {
                            // The host decides which activity's util, layout root and popup are
                            // used.
                            if (activity is FansClubActivity) {
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.getUserAssetsData()
                                // The star id is narrowed to Int for the popup call.
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.showHeartPopup(currentStar!!.starId.toLong().toInt(), 1, FansClubActivity.instance!!, FansClubActivity.instance!!.getLayoutRoot(), "", "", isPopup, isCompare)
                                HitRankIdoAvatarUtil.instance(FansClubActivity.instance!!)!!.heartCompare(isCompare)
                                // A pending request from useLightTools is used once: the flag is
                                // cleared and obtainTasksToJump runs after the popup call.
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

    private var lastStarFansId: String = ""                       //星粉圈列表最后一个id(作为加载更多参数)
    private var lastIdolDynamicId: String = ""                    //偶像最后一个动态id(作为加载更多参数)
    /**
     * 获取偶像动态接口
     */
    fun getIdolList(page: Int) {
        // pageNo is page + 1 and id carries lastIdolDynamicId from the earlier replies.
        var requestUrl = "http://api.fanscircle.example/appSys/android/star/starFansCircle/findStarSaid?pageNo=" + (page + 1) + "&starId=" + currentStar!!.starId + "&id=" + lastIdolDynamicId
        var netListener = object : Response.Listener<String> {
            override fun onResponse(response: String?) {
                // The spinner is hidden first; if that throws, the trace is printed and the reply
                // is still handled.
                try {
                    hideProgress()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                try {
                    // The pull state ends on every reply, including one with an empty body.
                    pullToRefreshList!!.onRefreshComplete()
                    if (!StringUtil.isEmpty(response)) {
                        var dto = com.alibaba.fastjson.JSON.parseObject(response, MyBaseDto::class.java)
                        if (dto.code == "00000000" && !StringUtil.isEmpty(dto.data)) {
                            var dataList = com.alibaba.fastjson.JSON.parseArray(dto.data, StarFansDynamicInfo::class.java)
                            // Page 0 clears the idol cache so a reload replaces the posts rather
                            // than appending to them.
                            if (page == 0) {
                                idolDynamicList!!.clear()
                            }
                            // Each post takes permissionType and starName from followStarInfo, not
                            // from the reply.
                            for (i in 0 until dataList.size) {
                                (dataList[i] as StarFansDynamicInfo).permissionType = followStarInfo!!.permissionType
                                (dataList[i] as StarFansDynamicInfo).starName = followStarInfo!!.starName
                            }
                            idolDynamicList!!.addAll(dataList)
                            // Clearing dataList after addAll leaves the items already copied into
                            // idolDynamicList in place.
                            dataList.clear()

                            if (idolDynamicList!!.size > 0) {
                                // The next page's cursor is the id of the last cached post.
                                lastIdolDynamicId = idolDynamicList!![idolDynamicList!!.size - 1].id.toString()
                            }

                            if (idolDynamicList!!.size == 0) {
                                emptyLayout!!.visibility = View.VISIBLE
                            } else {
                                emptyLayout!!.visibility = View.GONE
                            }
                            //成功刷新列表后读取保存的刷新时间
                            idolListDistanceTime = if ("" == SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList, "明星Id" + currentStar!!.starId)) {
                                // Nothing stored for this star gives 0, so the next pull-down
                                // reloads; otherwise the stored text is parsed as the new
                                // baseline.
                                0L
                            } else {
                                java.lang.Long.valueOf(SharedPreferencesUtil.getStringSp(activity!!, SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList, "明星Id" + currentStar!!.starId))
                            }
                        } else if (StringUtil.isEmpty(dto.data)) {
                            if (page > 0) {
                                ToastUtil.show(ImgoApplication.getContext().applicationContext,
                                        "没有更多动态了~")
                            } else {
                                emptyLayout!!.visibility = View.VISIBLE
                            }
                        }
                        // Runs over every cached post, not only the new page. A post whose starId
                        // equals a followed star's id (7 and 7, say) gets isFollows 1, and each
                        // contentImgList string becomes an ImglistBean passed through setImglist.
                        if (followList!!.size > 0) {                //对星粉动态进行逻辑判断是否关注、组装图片
                            for (i in idolDynamicList!!.indices) {
                                var mImglistBeen: ArrayList<ImglistBean> = ArrayList()
                                //对关注的明星进行判断
                                for (j in followList!!.indices) {
                                    if (idolDynamicList!![i].starId.toLong() == followList!![j].starId) {
                                        idolDynamicList!![i].setIsFollows(1)
                                    }
                                }
                                //加载圖片
                                if (idolDynamicList!![i].contentImgList != null) {
                                    //对图片重新组装一下，方便回显
                                    for (j in idolDynamicList!![i].contentImgList.indices) {
                                        var imglistBean = ImglistBean()
                                        imglistBean.setImgUrl(idolDynamicList!![i].contentImgList[j] as String)
                                        mImglistBeen.add(imglistBean)
                                    }
                                    idolDynamicList!![i].setImglist(mImglistBeen)
                                }
                            }
                        }
                        // The adapter receives the whole idol cache on every reply that had a
                        // body.
                        dynamicAdapter!!.setDynamicList(idolDynamicList!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // On a network or response error the pull state ends, the base handler runs and the
        // spinner hides; the cache is not touched.
        HttpRequestUtil.get(requestUrl, netListener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {
            override fun onNetWorkError() {
                pullToRefreshList!!.onRefreshComplete()
                super.onNetWorkError()
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onResponseError(error: VolleyError) {
                pullToRefreshList!!.onRefreshComplete()
                super.onResponseError(error)
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, TAG)
    }

    /**
     * 获取星粉圈动态接口
     */
    fun getStarFansList(page: Int) {
        // 未选中明星时在此直接抛出异常
        currentStar!!.starId
        // Starts empty and is replaced by the built URL; pageNo is page + 1 and id is
        // lastStarFansId.
        var requestUrl: String = ""
        try {
            requestUrl = ("http://api.fanscircle.example/appSys/android/star/starFansCircle/findStarFansCircle?pageNo=" + (page + 1)
                    + "&starId=" + currentStar!!.starId + "&id="
                    + lastStarFansId)
        } catch (e: Exception) {
            e.printStackTrace()
            requestUrl = ""
        }

        var netListener = object : Response.Listener<String> {
            // Mirrors getIdolList's reply handling for dynamicList, lastStarFansId and
            // lastStarFetchTime.
            override fun onResponse(response: String?) {
                try {
                    hideProgress()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                try {
                    pullToRefreshList!!.onRefreshComplete()
                    if (!StringUtil.isEmpty(response)) {
                        var dto = com.alibaba.fastjson.JSON.parseObject(response, MyBaseDto::class.java)
                        if (dto.code == "00000000" && !StringUtil.isEmpty(dto.data)) {
                            var dataList = com.alibaba.fastjson.JSON.parseArray(dto.data, StarFansDynamicInfo::class.java)
                            // Page 0 clears the fans cache before the new posts are added.
                            if (page == 0) {
                                dynamicList!!.clear()
                            }
                            // A null parse result skips the copy, and the empty-view check below
                            // then uses the cache as it stands.
                            if (dataList != null) {
                                for (i in 0 until dataList.size) {
                                    (dataList[i] as StarFansDynamicInfo).permissionType = followStarInfo!!.permissionType
                                    (dataList[i] as StarFansDynamicInfo).starName = followStarInfo!!.starName
                                }
                                dynamicList!!.addAll(dataList)
                                if (dynamicList!!.size > 0) {
                                    // The cursor for the next page is the id of the last cached
                                    // fans post.
                                    lastStarFansId = dynamicList!![dynamicList!!.size - 1].id.toString()
                                }
                                dataList.clear()
                            }

                            if (dynamicList!!.size == 0) {
                                emptyLayout!!.visibility = View.VISIBLE
                            } else {
                                emptyLayout!!.visibility = View.GONE
                            }
                            //成功刷新列表后读取保存的刷新时间
                            lastStarFetchTime = if ("" == SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + currentStar!!.starId)) {
                                // Nothing stored under this star's StarList key gives 0; otherwise
                                // the stored text becomes lastStarFetchTime.
                                0L
                            } else {
                                java.lang.Long.valueOf(SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + currentStar!!.starId))
                            }
                        } else if (StringUtil.isEmpty(dto.data)) {
                            // Later pages only show a toast; page 0 shows the empty view and keeps
                            // the cache.
                            if (page > 0) {
                                ToastUtil.show(ImgoApplication.getContext().applicationContext,
                                        "没有更多动态了~")
                            } else {
                                emptyLayout!!.visibility = View.VISIBLE
                            }
                        }
                        // Marks followed stars and rebuilds image lists for every cached fans
                        // post, the same way the idol reply does.
                        if (followList!!.size > 0) {                //对星粉动态进行逻辑判断是否关注、组装图片
                            for (i in dynamicList!!.indices) {
                                var mImglistBeen: ArrayList<ImglistBean> = ArrayList()
                                //对关注的明星进行判断
                                for (j in followList!!.indices) {
                                    if (dynamicList!![i].starId.toLong() == followList!![j].starId) {
                                        dynamicList!![i].setIsFollows(1)
                                    }
                                }
                                //加载圖片
                                if (dynamicList!![i].contentImgList != null) {
                                    //对图片重新组装一下，方便回显
                                    for (j in dynamicList!![i].contentImgList.indices) {
                                        var imglistBean = ImglistBean()
                                        imglistBean.setImgUrl(dynamicList!![i].contentImgList[j] as String)
                                        mImglistBeen.add(imglistBean)
                                    }
                                    dynamicList!![i].setImglist(mImglistBeen)
                                }
                            }
                        }
                        dynamicAdapter!!.setDynamicList(dynamicList!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Error handling matches getIdolList: the pull ends, the base handler runs and the spinner
        // hides.
        HttpRequestUtil.get(requestUrl, netListener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {

            override fun onNetWorkError() {
                pullToRefreshList!!.onRefreshComplete()
                super.onNetWorkError()
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onResponseError(error: VolleyError) {
                pullToRefreshList!!.onRefreshComplete()
                super.onResponseError(error)
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, TAG)
    }

    /**
     * Host callbacks set through setOnFansClubListener; posting, guarding, quitting, joining and
     * the title changes all dereference it with !!.
     */
    private var fansClubListener: FansClubListener? = null
    /**
     * Handles a task-row button: pos indexes appUserTasks and text is the row's current label. The
     * first keyword found in taskDescription picks the label set, checked in the order 手机号, 守护,
     * 比心, 积分, 召唤, 发帖, 评论, 点赞, 登录. Index 0 claims the reward, index 2 starts the task, and index 1
     * does nothing.
     */
    override fun goToNewFansClubByFollow(pos: Int, text: String) {
        // Stored before anything else, so guardIdol later reloads tasks with this position.
        currentPage = pos
        // An empty task list ignores the tap.
        if (appUserTasks.size > 0) {
            val findAppUserTask = appUserTasks[pos]
            when {
                // Example: a row with 手机号 and the label 去完成 opens the phone-number screen, while
                // 领取 claims the reward and records an analytics event.
                findAppUserTask.taskDescription.contains("手机号") -> {
                    when {
                        text == finishTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskBindmobile", "任务绑定手机号", "1")
                        }
                        text != finishTaskLabels[1] && text == finishTaskLabels[2] -> {
                            activity!!.startActivity(Intent(activity, ModifyPhoneNumberActivity::class.java))
                        }
                    }
                }
                // 守护 with the label 守护 sends a guard request for currentStar.
                findAppUserTask.taskDescription.contains("守护") -> {
                    when {
                        text == guardLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                        }
                        text != guardLabels[1] && text == guardLabels[2] -> {
                            guardIdol(pos)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("比心") -> {
                    when {
                        text == heartLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskHearthits", "任务比心打榜", "1")
                        }
                        text != heartLabels[1] && text == heartLabels[2] -> {
                            // The task popup flag is set on MainActivity's util before the
                            // statistics request opens the heart popup; 比心 passes isCompare false
                            // and 积分 passes true.
                            val hitRankIdoAvatarUtil = HitRankIdoAvatarUtil.instance(MainActivity.getInstance())
                            hitRankIdoAvatarUtil!!.isOpenTaskPopupwindow(true)
                            getHitRankData(false, true)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("积分") -> {
                    when {
                        text == pointsLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskPointshits", "任务积分打榜", "1")
                        }
                        text != pointsLabels[1] && text == pointsLabels[2] -> {
                            val hitRankIdoAvatarUtil = HitRankIdoAvatarUtil.instance(MainActivity.getInstance())
                            hitRankIdoAvatarUtil!!.isOpenTaskPopupwindow(true)
                            getHitRankData(true, true)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("召唤") -> {
                    when {
                        text == summonLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskShare", "任务分享成功", "1")
                        }
                        text != summonLabels[1] && text == summonLabels[2] -> {
                            // Opens the summon share sheet with vote numbers filled in.
                            initHandler()
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("发帖") -> {
                    when {
                        text == postLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskPost", "任务发帖成功", "1")
                        }
                        text != postLabels[1] && text == postLabels[2] -> {
                            // Closes the task popup first, then hands posting over to the host's
                            // releaseCall.
                            dismiss(popupWindow)
                            fansClubListener!!.releaseCall()
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("评论") -> {
                    when {
                        text == commentLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskComment", "任务评论", "1")
                        }
                        text != commentLabels[1] && text == commentLabels[2] -> {
                            dismiss(popupWindow)
                            // Comment and like tasks close the popup and switch to the fans feed,
                            // where the action takes place.
                            changeTab(1)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("点赞") -> {
                    when {
                        text == likeTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskThumb", "任务点赞", "1")
                        }
                        text != likeTaskLabels[1] && text == likeTaskLabels[2] -> {
                            dismiss(popupWindow)
                            changeTab(1)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("登录") -> {
                    when {
                        text == claimTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            // Sets toolsGiftCount to 1 in the shared map and posts that map on
                            // EventBus to any subscriber.
                            paramsMap!!["toolsGiftCount"] = "1"
                            EventBus.getDefault().post(paramsMap)
                            UmengUtil.CustomEvent(activity, "taskLoginprop", "任务登录道具", "1")
                            // Shows a dialog with the task's introduce text. The left button
                            // closes it and calls useLightTools, which opens the heart popup with
                            // a pending task jump; the right button only closes it.
                            LayoutUtil.takeLightDialog(activity, findAppUserTask.taskIntroduceVo.introduce, object : LayoutUtil.DialogCallBack{
                               override fun onLeftClick(dialog: Dialog) {
                                   dialog.dismiss()
                                   useLightTools(pos)
                               }

                               override fun onRightClick(dialog: Dialog) {
                                   dialog.dismiss()
                               }
                            })
                        }
                        text != claimTaskLabels[1] && text == claimTaskLabels[2] -> {
                            TokenRefresh.refreshToken(activity, TAG)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the star's notices into the marquee and hides the notice bar when the reply has none
     * or the request fails.
     */
    fun guardAdvertisement() {
        // 从第二次调用起刷新明星粉丝团，计数最多为2
        if (advertiseCount == 0){
            advertiseCount = 1
        }else{
            // Example: the first call moves the count 0 to 1; the second moves it to 2 and
            // refreshes MainActivity; each later call goes to 3, refreshes again and is set back
            // to 2.
            advertiseCount+=1
            if (advertiseCount >= 2){
                MainActivity.getInstance().refreshStarFansClubCareMaster()
                advertiseCount = 2
            }
        }
        // Uses currentStar, so setFollowStarInfo must have run first.
        val url = "http://fansclub.example/sys/android/notice/findStarNotice?starId=" + currentStar!!.starId
        val listener = Response.Listener<String> { s ->
            try {
                if (!StringUtil.isEmpty(s.toString())) {
                    val myBaseDto = JSON.parseObject<MyBaseDto>(s.toString(), MyBaseDto::class.java)
                    // A different code or null data hides the bar and keeps the previous
                    // advertiseList.
                    if (myBaseDto.code != "00000000" || myBaseDto.data == null) {
                        advertiseLayout!!.visibility = View.GONE
                        return@Listener
                    }
                    // advertiseList is replaced before the size check, so an empty reply also
                    // empties the list that onItemClick reads.
                    advertiseList = JSON.parseArray(myBaseDto.data, AdvertiseMentVo::class.java)
                    if (advertiseList!!.size == 0) {
                        advertiseLayout!!.visibility = View.GONE
                        return@Listener
                    } else {
                        advertiseLayout!!.visibility = View.VISIBLE
                    }
                    // The marquee shows the new list; onStart and onStop start and stop its
                    // flipping.
                    marqueeView!!.startWithList(advertiseList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A network or response failure hides the bar after the base handler runs.
        HttpRequestUtil.get(url, listener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {
            override fun onNetWorkError() {
                super.onNetWorkError()
                advertiseLayout!!.visibility = View.GONE
            }

            override fun onResponseError(volleyError: VolleyError) {
                super.onResponseError(volleyError)
                advertiseLayout!!.visibility = View.GONE
            }
        }, TAG)
    }

    // 守护
    fun guardIdol(position: Int) {
        // Sends a guard for currentStar. On the expected code the host refreshes star info, tasks
        // reload with currentPage as specialType, and a toast confirms; other codes show the
        // server message.
        val url = "http://fansclub.example/sys/android/star/guard/updateGuardCount?starId=" + currentStar!!.starId
        val listener = Response.Listener<String> { s ->
            try {
                if (!StringUtil.isEmpty(s.toString())) {
                    val myBaseDto = JSON.parseObject<MyBaseDto>(s.toString(), MyBaseDto::class.java)
                    if (myBaseDto.code == "00000000") {
                        fansClubListener!!.refreshFollowStarInfo(false, false)
                        getFindAppUserTask(currentPage)
                        ToastUtil.show(activity, "守护成功")
                    } else {
                        ToastUtil.show(activity, "" + myBaseDto.message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Failures go to the base VolleyErrorHandler only.
        HttpRequestUtil.get(url, listener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {}, TAG)
    }

    /**
     * Third step of onViewCreate. Creates the caches and the one feed adapter with this fragment
     * as detail, follow and like listener, applies any star already set, and starts the hit
     * animation on backImage.
     */
    fun initData() {
        followList = ArrayList()
        ArrayList<Any>()
        imagePresenter = ImagePresenter()
        ArrayList<Any>()
        idolDynamicList = ArrayList()
        ArrayList<Any>()
        dynamicList = ArrayList()
        // followList ends as GlobalData's follow list, which both feed replies use to mark
        // followed stars.
        followList = GlobalData.getFollowList()
        // Starts with an empty list; changeTab or a feed reply fills it.
        dynamicAdapter = FansClubAdapter2(activity!!, ArrayList())
        dynamicAdapter?.setAddStatus(addStatusEnabled)
        dynamicAdapter?.setOnDetailListener(this@FansClubFragment)
        dynamicAdapter?.setOnFollowListener(this@FansClubFragment)
        dynamicAdapter?.setOnLikeListener(this@FansClubFragment)
        pullToRefreshList!!.setAdapter(dynamicAdapter)
        // Does nothing when setFollowStarInfo has not run yet, because initStarInfo returns on
        // null.
        initStarInfo(currentStar)
        // Only an isLoaded page loads its feed here; otherwise the feed waits for loadLazyData.
        if (isLoaded) {
            loadLazyIfReady()
        }
        initialized = true
        // The first back animation starts the cycle that onAnimationEnd keeps going.
        hitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_back)
        hitAnimation!!.setAnimationListener(this@FansClubFragment)
        backImage!!.startAnimation(hitAnimation)
    }

    private var advertiseLayout: LinearLayout? = null

    /**
     * Prompt shown to users who have not joined; many onClick branches open it instead of their
     * action.
     */
    private var centerPopup: PopupWindow? = null
    private var textView: TextView? = null
    private var flag: Boolean = false

    /**
     * 构建任务排行、召唤和粉丝团入口弹窗
     */
    fun initPopupWindow() {
        // Builds three full-screen, focusable popups: the task list (popupWindow), the summon
        // share sheet (summonPopup) and the join prompt (centerPopup).
        heartDrawable = resources.getDrawable(R.drawable.icon_heart_success_gray)
        val heartBitmap = heartDrawable as BitmapDrawable?
        rankView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_go_rank_window, null, false)
        summonView = LayoutInflater.from(activity).inflate(R.layout.layout_summon_window, null, false)
        backgroundImage = rankView!!.findViewById(com.jalvatia.kuailefensihui.R.id.img_rank_down)
        recyclerView = rankView!!.findViewById(R.id.recyclerView_task)
        layoutManager = LinearLayoutManager(activity!!.applicationContext)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        // The adapter is given appUserTasks as it stands now; later replies reach it only through
        // setFollowList or setSpecialList.
        fansAdapter = FansClubMissionAdapter(activity, appUserTasks)
        fansAdapter!!.setOnFansClubListener(this)
        recyclerView!!.adapter = fansAdapter
        // Full-screen in both directions, so the popup covers the whole window.
        popupWindow = PopupWindow(rankView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        popupWindow!!.height = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.animationStyle = R.style.fans_club_popup
        // With a background set, touches outside the content can dismiss the window.
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())

        imgStarCircle = summonView!!.findViewById(R.id.civ_summon_avatar)
        summonCurrentVotes = summonView!!.findViewById(R.id.tv_summon_current_votes)
        summonVotesInfo = summonView!!.findViewById(R.id.tv_summon_votes_info)
        iconOne = summonView!!.findViewById(R.id.img_summon_wechat_circle)
        iconTwo = summonView!!.findViewById(R.id.img_summon_wechat)
        iconThree = summonView!!.findViewById(R.id.img_summon_sina)
        iconFour = summonView!!.findViewById(R.id.img_summon_qq)
        iconFive = summonView!!.findViewById(R.id.img_summon_qzone)
        iconSix = summonView!!.findViewById(R.id.img_summon_close)
        // Transparent background so the share sheet's own layout is the only thing drawn.
        summonPopup = PopupWindow(summonView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        summonPopup!!.isOutsideTouchable = true
        summonPopup!!.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))

        enterView = LayoutInflater.from(activity).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false)
        // Both buttons close the prompt; only the play_game button also asks the host to join the
        // fans club.
        enterView!!.findViewById<View>(R.id.tv_fans_welfare_create_team).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss(centerPopup)
            }
        })
        enterView!!.findViewById<View>(R.id.tv_fans_welfare_play_game).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss(centerPopup)
                //参加粉丝应援
                fansClubListener!!.joinFansClub()
            }
        })
        // The join prompt is shown through showPopupWindow with isCenter true.
        centerPopup = PopupWindow(enterView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        centerPopup!!.isOutsideTouchable = true
        centerPopup!!.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
    }

    private var beansAnimator: YoYo.YoYoString? = null
    private var stealAnimator: YoYo.YoYoString? = null
    private lateinit var rankTitleText: TextView
    private var fansListLayout: RelativeLayout? = null

    /**
     * Applies star info to the header and keeps it in followStarInfo and starInfoActivityHint;
     * null is ignored. It sets the global sign and task flags, the avatars, vote count, sign text,
     * up to five fan avatars, the bean, activity and steal animations, restarts the hit animation
     * and shows the week rank.
     */
    fun initStarInfo(starInfo: FollowStarInfo?) {
        if (starInfo == null) {
            return
        }

        this.followStarInfo = starInfo
        this.starInfoActivityHint = starInfo

        // The global flags let setUserVisibleHint redraw the sign and task dot later without this
        // object.
        GlobalData.setSign(starInfo.getIsSignIn() == 1)
        GlobalData.setCompleteTask(starInfo.getIsCompleteTask() == 1)

        // An empty image skips all avatar updates, and with them the MainActivity notice below.
        if (!StringUtil.isEmpty(starInfo.getStarImg())) {
            imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarImg(), avatarImage)
            avatarImage!!.setBorder(Color.parseColor("#FD64D1"), 2)
            // The large background avatar is a blurred copy of the same image.
            FrescoUtils.showUrlBlur(avatarDraweeView, starInfo.getStarImg(), 26, 26)
            imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarImg(), imgStarCircle)
            imgStarCircle!!.borderWidth = 2
            imgStarCircle!!.borderColor = Color.parseColor("#FFFFFF")
            // Fires only once guardAdvertisement has run at least twice.
            if (advertiseCount == 2) {
                MainActivity.getInstance().getFollowListSpecialFansClubStarChange()
            }
        }

        // formatNum shortens the vote count for the header.
        rankNumText!!.text = NumberUtils.formatNum(starInfo.getVoteCount(), false)

        // Signed in: a loaded page whose user has not joined shows plain 签到 with no days;
        // otherwise 已签到 and, when signInCount parses above 0, 已连续签到N天, so 5 gives 已连续签到5天.
        if (starInfo.getIsSignIn() == 1) {
            if (isLoaded && !addStatusEnabled) {
                signText!!.text = "签到"
                signDaysText!!.visibility = View.GONE
            } else {
                signText!!.text = "已签到"
                // signInCount is parsed with toInt, so non-numeric text throws out of
                // initStarInfo.
                if (StringUtil.isEmpty(starInfo.getSignInCount()) || starInfo.getSignInCount().toInt() <= 0) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.text = "已连续签到" + starInfo.getSignInCount() + "天"
                    signDaysText!!.visibility = View.VISIBLE
                }
            }
        } else {
            signText!!.text = "签到"
            // Not signed in: the days line appears only when isLoaded is false and the count is
            // above 0.
            if (isLoaded) {
                signDaysText!!.visibility = View.GONE
            } else {
                if (StringUtil.isEmpty(starInfo.getSignInCount()) || starInfo.getSignInCount().toInt() <= 0) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.text = "已连续签到" + starInfo.getSignInCount() + "天"
                    signDaysText!!.visibility = View.VISIBLE
                }
            }
        }

        // The red dot shows while tasks are not complete.
        if (starInfo.getIsCompleteTask() == 1) {
            completeTaskText!!.visibility = View.GONE
        } else {
            completeTaskText!!.visibility = View.VISIBLE
        }

        // Shows one fan avatar per entry, up to five. Slots beyond the list size keep whatever
        // visibility they already had, and an empty or null list hides the whole row.
        if (starInfo.getStarFansRankVo() != null && starInfo.getStarFansRankVo().size > 0) {
            if (starInfo.getStarFansRankVo().size > 0) {
                avatar1Image!!.visibility = View.VISIBLE
                avatar1Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[0].userImg, avatar1Image)
            }
            if (starInfo.getStarFansRankVo().size > 1) {
                avatar2Image!!.visibility = View.VISIBLE
                avatar2Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[1].userImg, avatar2Image)
            }
            if (starInfo.getStarFansRankVo().size > 2) {
                avatar3Image!!.visibility = View.VISIBLE
                avatar3Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[2].userImg, avatar3Image)
            }
            if (starInfo.getStarFansRankVo().size > 3) {
                avatar4Image!!.visibility = View.VISIBLE
                avatar4Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[3].userImg, avatar4Image)
            }
            if (starInfo.getStarFansRankVo().size > 4) {
                avatar5Image!!.visibility = View.VISIBLE
                avatar5Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[4].userImg, avatar5Image)
            }
            fansListLayout!!.visibility = View.VISIBLE
        } else {
            fansListLayout!!.visibility = View.GONE
        }

        // A 100 ms fade-in is stored first so the else branch has an animator to stop. With beans
        // above 0, an endless 2000 ms swing replaces it after 200 ms.
        beansAnimator = YoYo.with(Techniques.FadeIn)
            .duration(100)
            .playOn(beanIcon)
        if (GlobalData.getBeansCount() > 0) {
            Handler().postDelayed({
                beansAnimator = YoYo.with(Techniques.Swing)
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(beanIcon)
            }, 200)
        } else {
            beansAnimator!!.stop(true)

        }

        // Same pattern for the activity text: fade-in first, then an endless pulse when the
        // activity is running.
        activeAnimator = YoYo.with(Techniques.FadeIn)
            .duration(100)
            .playOn(activeText)
        // activeStatus 1 shows frame and text with the pulse, 3 shows only the frame, and any
        // other value hides both.
        if (starInfo.getActiveStatus() == 1) {
            activeFrame!!.visibility = View.VISIBLE
            activeText!!.visibility = View.VISIBLE
            Handler().postDelayed({
                activeAnimator = YoYo.with(ShrinkPulseAnimation())
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(activeText)
            }, 200)

        } else if (starInfo.getActiveStatus() == 3) {
            activeAnimator!!.stop(true)
            activeFrame!!.visibility = View.VISIBLE
            activeText!!.visibility = View.GONE
        } else {
            activeAnimator!!.stop(true)
            activeFrame!!.visibility = View.GONE
            activeText!!.visibility = View.GONE
        }

        // Same pattern for the steal icon, driven by the time window below.
        stealAnimator = YoYo.with(Techniques.FadeIn)
            .duration(100)
            .playOn(imgRunDanmu)
        // A missing steal window defaults to 18:00:00-23:00:00, and that value is written into
        // starInfo.
        if (StringUtil.isEmpty(starInfo.getStealTime())) {
            starInfo.setStealTime("18:00:00-23:00:00")
        }

        // Pulse the steal icon only while the current time of day lies in the "start-end" steal window
        val nowdataStr = SimpleDateFormat("HH:mm:ss").parse(SimpleDateFormat("HH:mm:ss").format(Date(TimeUtil.getCurrentTimeMillis())))
        // Now, start and end are all parsed with the same HH:mm:ss pattern, so each holds only a
        // time of day and they can be compared. A window without "-" has no index 1 and throws out
        // of initStarInfo.
        val startDate = SimpleDateFormat("HH:mm:ss").parse(starInfo.getStealTime()!!.split("-")[0])
        val endDate = SimpleDateFormat("HH:mm:ss").parse(starInfo.getStealTime()!!.split("-")[1])
        if (TimeUtil.isEffectiveDate(nowdataStr, startDate, endDate)) {
            Handler().postDelayed({
                stealAnimator = YoYo.with(ShrinkPulseAnimation())
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(imgRunDanmu)
            }, 200)
        } else {
            stealAnimator!!.stop(true)
        }

        // Clearing first makes the cycle restart from a fresh back animation instead of running
        // two at once.
        backImage!!.clearAnimation()
        hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_back)
        hitAnimation!!.setAnimationListener(this)
        backImage!!.startAnimation(hitAnimation)

        // A weekRank of 0 or less shows 未上榜; 3 shows No.3.
        if (starInfo.getWeekRank() <= 0) {
            guardNumText!!.text = "未上榜"
        } else {
            guardNumText!!.text = "No." + starInfo.getWeekRank()
        }
    }


    /**
     * Reports the joined flag last set by setSingle, true by default.
     */
    fun isAddedFansClub(): Boolean {
        return addStatusEnabled
    }

    /**
     * First step of onViewCreate. Finds the pinned title views in the root and the rest in a
     * header inflated here, makes the list pull both ways, applies the starting tab colours for
     * tab 1 and builds the popups.
     */
    fun initView(rootView: View?, inflater: LayoutInflater) {
        headerTitleView = rootView!!.findViewById(R.id.layout_fans_header_title)
        val imageBg = rootView.findViewById<ImageView>(R.id.img_default_bg)
        fansTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_fans_title)
        fansTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_fans_title)
        fansTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_fans_line_title)
        idolTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_idol_title)
        idolTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_idol_title)
        idolTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_idol_line_title)
        chatRoomTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_chat_room_title)
        chatRoomTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_chat_room_title)
        chatRoomTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_chat_room_line_title)
        // Inflated without a parent and added as a ListView header, so it scrolls together with
        // the posts.
        val headerView: View = inflater.inflate(R.layout.layout_fans_header, null)
        pullToRefreshList = rootView.findViewById(R.id.ptr_fans_club_list)
        layoutRoot = rootView.findViewById(R.id.layout_root)


        // BOTH enables the pull-down reload and the pull-up next page in refreshListener.
        pullToRefreshList!!.mode = PullToRefreshBase.Mode.BOTH
        listView = pullToRefreshList!!.refreshableView
        listView!!.addHeaderView(headerView)
        contentLayout = headerView.findViewById(R.id.tv_fans_club_homeland)
        signText = headerView.findViewById(R.id.tv_fans_club_sign)
        signDaysText = headerView.findViewById(R.id.tv_fans_club_sign_text)
        marqueeView = headerView.findViewById(R.id.marqueeView)
        beanIcon = headerView.findViewById(R.id.img_fans_club_run_cares_hero)
        caresHeroText = headerView.findViewById(R.id.tv_fans_club_run_cares_hero)
        advertiseLayout = headerView.findViewById(R.id.ll_fans_club_advertise)
        val activeLayout = headerView.findViewById<LinearLayout>(R.id.ll_steal_stamp)
        activeFrame = headerView.findViewById(R.id.ll_activity)
        activeText = headerView.findViewById(R.id.tv_fans_club_activity_running)
        customView = headerView.findViewById(R.id.custom_view)
        layoutBottomLeft = headerView.findViewById(R.id.layout_rank)
        chatRoomContainer = headerView.findViewById(R.id.fl_chat_room)
        emptyLayout = headerView.findViewById(R.id.layout_empty)
        guardLayout = headerView.findViewById(R.id.layout_guard)
        hitRankButton = headerView.findViewById(R.id.tv_fans_club_run_care)
        backImage = headerView.findViewById(R.id.img_fans_club_run_care)
        followCountText = headerView.findViewById(R.id.tv_fans_club_run_danmu)
        imgRunDanmu = headerView.findViewById(R.id.img_fans_club_run_danmu)
        rankNumText = headerView.findViewById(R.id.tv_fans_club_rank_num)
        val rankTitleText = headerView.findViewById<TextView>(R.id.tv_fans_club_rank)
        guardNumText = headerView.findViewById(R.id.tv_fans_club_guard_num)
        avatarDraweeView = headerView.findViewById(R.id.civ_fans_club_avatar)
        avatarImage = headerView.findViewById(R.id.civ_fans_club_avatar_)
        rankText = headerView.findViewById(R.id.tv_fans_club_run_rank)
        completeTaskText = headerView.findViewById(R.id.tv_fans_club_mission_dot)
        backIcon = headerView.findViewById(R.id.img_fans_club_run_cares)
        imgRunRank = headerView.findViewById(R.id.img_fans_club_run_rank)
        runCaresText = headerView.findViewById(R.id.tv_fans_club_run_cares)
        fansLayout = headerView.findViewById(R.id.layout_fans_club_fans)
        idolLayout = headerView.findViewById(R.id.layout_fans_club_idol)
        fansText = headerView.findViewById(R.id.tv_fans_club_fans)
        idolText = headerView.findViewById(R.id.tv_fans_club_idol)
        contributeText = headerView.findViewById(R.id.tv_fans_club_contribute)
        fansListLayout = headerView.findViewById(R.id.layout_fans_list)
        avatar1Image = headerView.findViewById(R.id.civ_avatar1)
        avatar2Image = headerView.findViewById(R.id.civ_avatar2)
        avatar3Image = headerView.findViewById(R.id.civ_avatar3)
        avatar4Image = headerView.findViewById(R.id.civ_avatar4)
        avatar5Image = headerView.findViewById(R.id.civ_avatar5)
        chatRoomLayout = headerView.findViewById(R.id.layout_fans_club_chat_room)
        chatRoomText = headerView.findViewById(R.id.tv_fans_club_chat_room)
        chatRoomLine = headerView.findViewById(R.id.view_fans_club_chat_room_line)


        // The notice bar stays hidden until guardAdvertisement finds notices.
        advertiseLayout!!.visibility = View.GONE
        // When MainActivity.isEmulatorFlag is set, the run-track entries, the bean icon and the
        // activity frame start hidden.
        if (MainActivity.isEmulatorFlag) {
            rankText!!.visibility = View.GONE
            imgRunRank!!.visibility = View.GONE
            hitRankButton!!.visibility = View.GONE
            backImage!!.visibility = View.GONE
            followCountText!!.visibility = View.GONE
            imgRunDanmu!!.visibility = View.GONE
            runCaresText!!.visibility = View.GONE
            backIcon!!.visibility = View.GONE
            caresHeroText!!.visibility = View.GONE
            beanIcon!!.visibility = View.GONE

            activeFrame!!.visibility = View.GONE
        }
        // The chat room starts hidden and the fans tab gets the selected white text to match
        // currentTab 1.
        chatRoomContainer!!.visibility = View.GONE
        chatRoomLayout!!.visibility = View.GONE
        chatRoomText!!.setTextColor(Color.parseColor("#FE97CD"))
        fansText!!.setTextColor(Color.parseColor("#ffffff"))
        idolText!!.setTextColor(Color.parseColor("#FD64D1"))
        chatRoomTitleLayout!!.visibility = View.GONE
        fansTitleLine!!.visibility = View.GONE
        chatRoomTitleText!!.setTextColor(Color.parseColor("#FE97CD"))
        fansTitleText!!.setTextColor(Color.parseColor("#ffffff"))
        idolTitleText!!.setTextColor(Color.parseColor("#FD64D1"))

        // Built here so addViewAction can wire the summon icons and the rank close button.
        initPopupWindow()
    }

    /**
     * Adapter like callback; position indexes the current tab's list.
     */
    override fun likeCall(position: Int) {
        likeUnlike(position)
    }

    private var titleText: TextView? = null

    /**
     * Toggles a like on the post at position in the current tab's list: isLike 0 sends addlike and
     * 1 sends removeLike. The reply updates the post's like flag, liker avatars and count in
     * place; the adapter is not refreshed here.
     */
    fun likeUnlike(position: Int) {
        val starFansDynamicInfo: StarFansDynamicInfo?
        starFansDynamicInfo = if (currentTab == 1) {
            dynamicList!![position]
        } else if (currentTab == 2) {
            idolDynamicList!![position]
        } else {
            null
        }
        // Tab 0 leaves the post null, so the !! throws before any request.
        starFansDynamicInfo!! //这里是点赞，运用Volley发送Get请求
        if (starFansDynamicInfo.isLike == 0) { //点赞
            val finalStarFansDynamicInfo: StarFansDynamicInfo = starFansDynamicInfo
            // The same post object is also indexed again by position in the reply, so the list
            // must not have been replaced in between.
            HttpRequestUtil.get("http://api.starclub.example/appSys/android/star/like/addlike?starId=" + starFansDynamicInfo.starId + "&targetId=" + starFansDynamicInfo.callId + "&userUniId=" + starFansDynamicInfo.userUniId, object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        if (!StringUtil.isEmpty(response!!.toString())) {
                            val myBaseDto2: MyBaseDto
                            myBaseDto2 = com.alibaba.fastjson.JSON.parseObject(response!!.toString(), MyBaseDto::class.java)
                            // Only this code updates the post; other codes show 点赞 followed by the
                            // server message.
                            if (myBaseDto2.code == "00000000") { //点赞成功
                                finalStarFansDynamicInfo.isLike = 1 //点赞以后替换数据
                                val goodNickNameBean = GoodNickNameBean()
                                goodNickNameBean.personImgUrlMin = GlobalData.getUserAvatar()
                                // The user's avatar goes first, then the earlier likers in order;
                                // every size branch gives the same result, so [a, b] becomes [me,
                                // a, b].
                                var objectMutableList: MutableList<GoodNickNameBean> = ArrayList()
                                if (finalStarFansDynamicInfo.goodNickName != null && finalStarFansDynamicInfo.goodNickName.size != 0) {
                                    if (finalStarFansDynamicInfo.goodNickName.size == 1) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 2) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 3) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo.goodNickName[2])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 4) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo.goodNickName[2])
                                        objectMutableList.add(4, finalStarFansDynamicInfo.goodNickName[3])
                                    } else {
                                        objectMutableList.add(0, goodNickNameBean)
                                        val size = finalStarFansDynamicInfo.goodNickName.size
                                        var i = 0
                                        while (i < size) {
                                            objectMutableList.add(i + 1, finalStarFansDynamicInfo.goodNickName[i])
                                            i++
                                        }
                                    }
                                } else {
                                    objectMutableList = ArrayList()
                                    objectMutableList.add(goodNickNameBean)
                                }
                                if (currentTab == 1) {
                                    dynamicList!![position].goodNickName = objectMutableList
                                    // The count goes up by one locally instead of coming from the
                                    // server.
                                    dynamicList!![position].goodCount = finalStarFansDynamicInfo.goodCount + 1
                                } else if (currentTab == 2) {
                                    idolDynamicList!![position].goodNickName = objectMutableList
                                    idolDynamicList!![position].goodCount = finalStarFansDynamicInfo.goodCount + 1
                                }
                            } else {
                                ToastUtil.show(activity, "点赞：" + myBaseDto2.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
                override fun onNetWorkError() {
                    super.onNetWorkError()
                }

                // A response error shows 点赞 plus the error message before the base handler runs.
                override fun onResponseError(error: VolleyError) {
                    ToastUtil.show(activity, "点赞" + error.message)
                    super.onResponseError(error)
                }
            }, TAG)
        } else if (starFansDynamicInfo.isLike == 1) { //取消点赞
            val finalStarFansDynamicInfo1: StarFansDynamicInfo = starFansDynamicInfo
            // Removal sends only the target id.
            HttpRequestUtil.get("http://api.starclub.example/appSys/android/star/like/removeLike?targetId=" + starFansDynamicInfo.callId, object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        if (!StringUtil.isEmpty(response!!.toString())) {
                            val myBaseDto: MyBaseDto = com.alibaba.fastjson.JSON.parseObject(response!!.toString(), MyBaseDto::class.java)
                            if (myBaseDto.code == "00000000") { //取消点赞成功
                                // The removal reply carries the new like count in UnLikeVo, which
                                // replaces goodCount below.
                                val unLikeVo: UnLikeVo = com.alibaba.fastjson.JSON.parseObject<UnLikeVo>(myBaseDto.data, UnLikeVo::class.java)
                                finalStarFansDynamicInfo1.isLike = 0
                                val goodNickNameBean = GoodNickNameBean()
                                goodNickNameBean.personImgUrlMin = GlobalData.getUserAvatar()
                                // The list is rebuilt with the user's avatar in front, then every
                                // entry with that avatar URL is removed, which also removes the
                                // user's earlier entry: [me, a] becomes [me, me, a] and then [a].
                                var objectMutableList: MutableList<GoodNickNameBean> = ArrayList()
                                if (finalStarFansDynamicInfo1.goodNickName != null && finalStarFansDynamicInfo1.goodNickName.size != 0) {
                                    if (finalStarFansDynamicInfo1.goodNickName.size == 1) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 2) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 3) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo1.goodNickName[2])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 4) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo1.goodNickName[2])
                                        objectMutableList.add(4, finalStarFansDynamicInfo1.goodNickName[3])
                                    } else {
                                        objectMutableList.add(0, goodNickNameBean)
                                        val size = finalStarFansDynamicInfo1.goodNickName.size
                                        var i = 0
                                        while (i < size) {
                                            objectMutableList.add(i + 1, finalStarFansDynamicInfo1.goodNickName[i])
                                            i++
                                        }
                                    }
                                } else {
                                    objectMutableList = ArrayList()
                                    objectMutableList.add(goodNickNameBean)
                                }
                                objectMutableList.removeAll { it.personImgUrlMin == goodNickNameBean.personImgUrlMin }
                                if (currentTab == 1) {
                                    dynamicList!![position].goodNickName = objectMutableList
                                    dynamicList!![position].goodCount = unLikeVo.likeCount
                                } else if (currentTab == 2) {
                                    idolDynamicList!![position].goodNickName = objectMutableList
                                    idolDynamicList!![position].goodCount = unLikeVo.likeCount
                                }
                            } else {
                                ToastUtil.show(activity, "取消点赞：" + myBaseDto.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
                override fun onNetWorkError() {
                    super.onNetWorkError()
                }

                // A response error shows 取消点赞 plus the error message.
                override fun onResponseError(error: VolleyError) {
                    ToastUtil.show(activity, "取消点赞" + error.message)
                    super.onResponseError(error)
                }
            }, TAG)
        }
    }

    /**
     * Runs the gap-checked feed load, then loads notices one second later; that call also advances
     * advertiseCount.
     */
    override fun loadLazyData() {
        super.loadLazyData()
        loadLazyIfReady()
        // Any failure in the delayed notice load is printed and ignored.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                try {
                    guardAdvertisement()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 1000)
    }

    /**
     * 粉丝未入会时显示中央弹窗
     */
    override fun norEnterFansClub() {
        // The prompt appears 300 ms later through showPopupWindow.
        showPopupWindow(centerPopup, true)
    }

    //动画交替路径，正-反-正-反
    override fun onAnimationEnd(animation: Animation) {
        // The phase alternates. After a back animation (phase 1) the front one starts at once, and
        // after a front one the back one waits 1500 ms. Starting from phase 0, the first end loads
        // image_back with a 1.5 s pause, and the next end loads image_front with no pause.
        // A fragment taken off its page (its last animation ending after it was detached) stops the cycle.
        if (context == null) {
            return
        }
        // Back animations start at once and front ones wait 1500 ms, as chosen below.
        var delayMillis = 0L
        hitCount++
        if (animationPhase == 1) {
            hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_front)
            hitAnimation!!.setAnimationListener(this)
            animationPhase = 0
            delayMillis = 0
        } else {
            hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_back)
            hitAnimation!!.setAnimationListener(this)
            animationPhase = 1
            delayMillis = 1500
        } //前4次动画交替路由
        when (hitCount) {
            1 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            2 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            3 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            4 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            else -> if (hitCount >= 5) {
                if (hitCount % 4 == 1) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 2) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 3) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 0) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                }
            }
        }
        val finalDelayMillis = delayMillis
        // Each new animation is posted on a fresh Handler; with this fragment as its listener, its
        // end calls this method again.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                backImage!!.startAnimation(hitAnimation)
            }
        }, finalDelayMillis)
    }

    private var labelView: TextView? = null
    private var iconView: ImageView? = null
    private var selectedIndex: Int = 0
    private var layoutContainer: RelativeLayout? = null
    private var holder: YoYo.YoYoString? = null
    private var loaded: Boolean = false
    private val handler = Handler()

    /**
     * Dispatches by view id. Most entries first check addStatusEnabled and show the join prompt
     * instead of their action when the user has not joined.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.civ_fans_club_avatar_ -> {
                // Only permissionType 30 opens the avatar change screen; any other value ignores
                // the tap.
                if (followStarInfo!!.permissionType == 30) {
                    val intent = Intent(activity ?: throw NullPointerException(), ChangeIdolIconActivity::class.java)
                    startActivity(intent.putExtra("starImg", followStarInfo!!.starImg)
                            .putExtra("starId", followStarInfo!!.starId.toString()))
                }
            }
            //点击明星榜跳转明星榜打榜页面
            R.id.layout_rank -> {
                // Records the analytics event before opening the star list.
                UmengUtil.CustomEvent(activity, "FanclubStarhits", "粉丝会跳转明星榜打榜,", "1")
                val intent = Intent()
                intent.setClass(activity ?: throw NullPointerException(), TodayStarListActivity::class.java)
                activity ?: throw NullPointerException()
                activity!!.startActivity(intent)
            }
            //点击签到跳转签到页面
            R.id.tv_fans_club_sign -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                // Passes the star's image, name and id as text extras to the sign screen.
                val intent = Intent(activity, SignActivity::class.java)
                intent.putExtra("starImg", followStarInfo!!.starImg)
                intent.putExtra("starName", followStarInfo!!.starName)
                intent.putExtra("starId", followStarInfo!!.starId.toString())
                startActivity(intent)
            }
            // Tapping the activity frame opens the ranking for a running activity (status 1),
            // toasts the status text for status 3, and does nothing otherwise.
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
            // Opens the fans list for currentStar without checking the joined flag.
            R.id.tv_fans_club_contribute -> ToPageUtil.goToNew(activity, "fansList", currentStar!!.starId.toString(), "", "FansClubFragment")
            R.id.tv_fans_club_homeland -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                // Opens the homeland page in the in-app web view with followStarInfo's id.
                ToPageUtil.goToNew(
                    activity,
                    "h5",
                    "http://h5.app.example/idol-egret/homeland/?starId=" + followStarInfo!!.starId,
                    "", TAG
                )
            }
            // Each share icon reports the summon through cancelRetry, reloads tasks after 3
            // seconds, saves the star id globally, shares an invite built from the star name and
            // the fans name (the star name when the fans name is empty), and closes the summon
            // popup.
            R.id.img_summon_qq -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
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
            // The first boolean passed to ShareUtil.share differs between these icons and the two
            // above, and the third differs within each pair.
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
            // This icon closes the popup before sharing rather than after.
            R.id.img_summon_wechat_circle -> {
                cancelRetry()
                Handler().postDelayed({ getFindAppUserTask(-1) }, 3000)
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
            // Uses shareWeibo, which takes no listener.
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
            // The outer branch groups both close buttons and the inner when picks which popup to
            // close.
            R.id.img_summon_close, com.jalvatia.kuailefensihui.R.id.img_rank_down -> when (view.id) {
                //点击关闭召唤弹窗
                R.id.img_summon_close -> dismiss(summonPopup)
                //点击关闭粉丝会排行
                com.jalvatia.kuailefensihui.R.id.img_rank_down -> dismiss(popupWindow)
            }
            // The header tabs and the pinned title tabs map to the same tab index.
            R.id.layout_fans_club_chat_room, R.id.layout_fans_club_chat_room_title -> changeTab(0)
            R.id.layout_fans_club_fans, R.id.layout_fans_club_fans_title -> changeTab(1)
            R.id.layout_fans_club_idol, R.id.layout_fans_club_idol_title -> changeTab(2)
            //点击跑道明星击拳
            R.id.img_fans_club_run_care, R.id.tv_fans_club_run_care -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                // Opens the statistics popup with isCompare true and no popup flag.
                getHitRankData(true, false)
            }
            R.id.img_fans_club_run_rank, R.id.tv_fans_club_run_rank -> if (!addStatusEnabled) {
                showPopupWindow(centerPopup, true)
            } else {
                // Opens TaskActivity with the star's votes, id, name, fans name and image.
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
                // A guard from the header passes 0 as position.
                guardIdol(0)
            }
            // Starts MainActivity and then calls goToWelfare on its current instance, whether or
            // not the user has joined.
            R.id.img_fans_club_run_cares_hero, R.id.tv_fans_club_run_cares_hero -> {
                startActivity(Intent(activity, MainActivity::class.java))
                MainActivity.getInstance().goToWelfare()
            }
            // At most one danmu every two seconds
            R.id.img_fans_club_run_danmu, R.id.tv_fans_club_run_danmu -> if (System.currentTimeMillis() - lastDanmuTime!! > 2000) {
                // The time is stamped before the joined check, so a tap that opens the join prompt
                // also starts the 2-second wait.
                lastDanmuTime = System.currentTimeMillis()
                if (!addStatusEnabled) {
                    showPopupWindow(centerPopup, true)
                } else {
                    try {
                        val danmuUtil = DanmuUtil.instance(MainActivity.getInstance())
                        // If MainActivity's DanmuUtil is null,
                        // the !! throws inside the try, so neither show call runs.
                        danmuUtil!!.getCacheData()
                        // Shows the danmu on FansClubActivity when it exists; otherwise on
                        // MainActivity.
                        if (FansClubActivity.instance != null) {
                            DanmuUtil.instance(FansClubActivity.instance!!)!!.show(
                                currentStar!!, 1,
                                FansClubActivity.instance!!, FansClubActivity.instance!!.getLayoutRoot()
                            )
                        } else {
                            DanmuUtil.instance(MainActivity.getInstance())!!.show(
                                currentStar!!, 1,
                                MainActivity.getInstance(), MainActivity.getInstance().layout_root
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            else -> {
            }
        }
    }

    private var imageView: ImageView? = null
    /**
     * Unregisters from EventBus (registered in onViewCreate) and closes all three popups before
     * the base teardown.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        try {
            dismissPopupWindow(popupWindow)
            dismissPopupWindow(summonPopup)
            dismissPopupWindow(centerPopup)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Releases both danmaku views of the host's danmu util; any exception, such as a missing util,
     * is printed and ignored.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            var danmakuView: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            if (FansClubActivity.instance != null) {
                danmakuView = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewOther
            } else {
                danmakuView = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewOther
            }
            if (danmakuView != null) {
                danmakuView!!.release()
            }
            if (damakuViewS != null) {
                damakuViewS!!.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same release as onDetach, plus it clears both stolen lists held by the util.
     */
    fun onDetchDanmu() {
        try {
            var danmakuView: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            var giftMapT: MutableList<DanMuVo>? = null
            var giftMapF: MutableList<DanMuVo>? = null
            if (FansClubActivity.instance != null) {
                danmakuView = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewOther

                giftMapT = DanmuUtil.instance(FansClubActivity.instance!!)!!.getisStolenListT()
                giftMapF = DanmuUtil.instance(FansClubActivity.instance!!)!!.getisStolenListF()
            } else {
                danmakuView = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewOther

                giftMapT = DanmuUtil.instance(MainActivity.getInstance())!!.getisStolenListT()
                giftMapF = DanmuUtil.instance(MainActivity.getInstance())!!.getisStolenListF()
            }
            if (danmakuView != null) {
                danmakuView!!.release()
            }
            if (damakuViewS != null) {
                damakuViewS!!.release()
            }
            // A null list throws out of the try, which leaves the other list as it was.
            if (giftMapT!!.size > 0) {
                giftMapT!!.clear()
            }
            if (giftMapF!!.size > 0) {
                giftMapF!!.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Accepts only events whose flag equals TAG, so the TAG+Active and TAG+Top events posted by
     * toDetail do not match here.
     */
    @Subscribe
    fun onEvent(asyncLikeCommmentCountVo: AsyncLikeCommmentCountVo) {
        if (asyncLikeCommmentCountVo.flag == TAG) {
            if (currentTab == 1) {
                // The event's list replaces the field itself, so later paging appends to that
                // list. An empty list is stored but not shown.
                dynamicList = asyncLikeCommmentCountVo.getmList() as MutableList<StarFansDynamicInfo>
                if (dynamicList!!.size > 0) {
                    dynamicAdapter!!.setDynamicList(dynamicList!!)
                }
            } else if (currentTab == 2) {
                idolDynamicList = asyncLikeCommmentCountVo.getmList() as MutableList<StarFansDynamicInfo>
                if (idolDynamicList!!.size > 0) {
                    dynamicAdapter!!.setDynamicList(idolDynamicList!!)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Called while the header's custom view is not shown: asks the host to show the title, shows
     * the pinned tab bar and, when isLoaded, switches FansClubActivity's title and icons to the
     * dark versions.
     */
    fun onInVisible() {
        try {
            if (GlobalData.getFollowList().size > 0) {
                // ImgoApplication.getCurrentPosition picks the follow-list entry. The title
                // changes for the current star or when isLoaded, and also when this lookup throws.
                val followStar = GlobalData.getFollowList()[ImgoApplication.getCurrentPosition()]
                if (followStar.starId == currentStar!!.starId) {
                    fansClubListener!!.isTitleChange(true)
                } else if (isLoaded) {
                    fansClubListener!!.isTitleChange(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fansClubListener!!.isTitleChange(true)
        }

        headerTitleView!!.visibility = View.VISIBLE
        try {
            if (isLoaded) {
                FansClubActivity.instance?.getTvCollapseInfoName()!!.setTextColor(Color.parseColor("#333333"))
                FansClubActivity.instance?.getImg_arrow_fansclub()!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.go_back_single_fansclub
                    )
                )
                FansClubActivity.instance?.getImg_fans_club_share()!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.share_point_single
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marquee tap: jumps with the notice's jump type and target id at that position.
     */
    override fun onItemClick(position: Int, textView: TextView?) {
        ToPageUtil.JPushJump(activity, advertiseList.get(position).jump, advertiseList.get(position).getTargetId())
    }

    /**
     * Pauses each danmaku view only once it is prepared.
     */
    override fun onPause() {
        super.onPause()
        try {
            var danmakuView: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            if (FansClubActivity.instance != null) {
                danmakuView = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewOther
            } else {
                danmakuView = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewOther
            }
            if (danmakuView != null && danmakuView!!.isPrepared()) {
                danmakuView!!.pause()
            }
            if (damakuViewS != null && damakuViewS!!.isPrepared()) {
                damakuViewS!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Resumes the danmu views paused in onPause.
     */
    override fun onResume() {
        super.onResume()
        val currentDanmuTime = System.currentTimeMillis()
        // Moves lastDanmuTime to now when it is more than 800 ms old, which restarts the 2-second
        // danmu wait after a resume: a tap 1 second after resuming is ignored.
        if ((currentDanmuTime - lastDanmuTime!!) > 800) {
            lastDanmuTime = System.currentTimeMillis()
        }
        try {
            var damaku: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            if (FansClubActivity.instance != null) {
                damaku = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewOther
                // While the danmu popup is showing, both views resume at once; the checks below
                // resume any view that is prepared and paused.
                if (DanmuUtil.instance(FansClubActivity.instance!!)!!.danmaPopup.isShowing) {
                    damaku!!.resume()
                    damakuViewS!!.resume()
                }
            } else {
                damaku = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(MainActivity.getInstance())!!.danmakuViewOther
                if (DanmuUtil.instance(MainActivity.getInstance())!!.danmaPopup.isShowing) {
                    damaku!!.resume()
                    damakuViewS!!.resume()
                }
            }
            if (damaku != null && damaku!!.isPrepared() && damaku!!.isPaused) {
                damaku!!.resume()
            }
            if (damakuViewS != null && damakuViewS!!.isPrepared() && damakuViewS!!.isPaused) {
                damakuViewS!!.resume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The marquee flips only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        marqueeView!!.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        marqueeView!!.stopFlipping()
    }

    /**
     * Registers for EventBus, publishes instance, then runs initView, addViewAction and initData
     * in that order, each relying on the one before, and tags the root view with TAG.
     */
    override fun onViewCreate(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?, key: String): View {
        contentView = inflater.inflate(R.layout.fragment_fans_club, container, false)
        // The registration check prevents a second registration when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ScreenUtil.getScreenHeight()
        ScreenUtil.getScreenWidth()
        instance = this
        initView(contentView, inflater)
        addViewAction()
        initData()
        contentView!!.setTag(TAG)

        return contentView!!
    }

    private var contentView: View? = null
    private var infoText: TextView? = null
    private var likeCommentCountVo: AsyncLikeCommmentCountVo? = null

    /**
     * Called while the header's custom view is shown: asks the host to hide the title, hides the
     * pinned tab bar and, when isLoaded, switches FansClubActivity's title and icons to the light
     * versions.
     */
    fun onVisible() {
        try {
            if (GlobalData.getFollowList().size > 0) {
                if (GlobalData.getFollowList()[ImgoApplication.getCurrentPosition()].starId == currentStar!!.starId) {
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
        // The pinned tab bar and the header tabs are never both visible after a scroll callback.
        headerTitleView!!.visibility = View.GONE
        try {
            if (isLoaded) {
                FansClubActivity.instance?.getTvCollapseInfoName()!!.setTextColor(Color.parseColor("#ffffff"))
                FansClubActivity.instance?.getImg_arrow_fansclub()!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.icon_fans_club_back_arrow))
                FansClubActivity.instance?.getImg_fans_club_share()!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.icon_fans_club_share_dot))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * JPush展示任务
     */
    fun openTasksForJPush() {
        // After 2 seconds, if the task popup is closed, reloads tasks; 200 ms later it starts the
        // task analytics page, shows the popup (itself posted 300 ms later) and hides
        // HomeFragment's progress.
        try {
            Handler().postDelayed({
                if (!popupWindow!!.isShowing) {
                    getFindAppUserTask(-1)
                    delayHandler.postDelayed({
                        com.umeng.analytics.MobclickAgent.onPageStart("task")
                        showPopupWindow(popupWindow, false)
                        HomeFragment.getInstance().hideProgress()
                    }, 200)
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the host to refresh star info with true as its first argument.
     */
    fun quitSuccess() {
        fansClubListener!!.refreshFollowStarInfo(true, false)
    }

    /**
     * Reloads the header only after initData has finished.
     */
    fun refreshFansList() {
        if (initialized) {
            getFansClubInfo()
        }
    }

    /**
     * Sets currentStar, which the feeds, notices and statistics need, so it has to run before
     * loadLazyData. With isSetInfo it also applies the header and, once advertiseCount has reached
     * 2, reloads the current tab at its current page.
     */
    fun setFollowStarInfo(followStarInfo: FollowStarInfo, isSetInfo: Boolean) {
        this.currentStar = followStarInfo
        if (isSetInfo) {
            initStarInfo(followStarInfo)
            if (advertiseCount >= 2) {
                when (currentTab) {
                    1 -> getStarFansList(starFansPage)
                    2 -> getIdolList(idolListPage)
                }
            }
        }
        // The global sign and task flags are updated even without isSetInfo.
        GlobalData.setSign(followStarInfo.isSignIn == 1)
        GlobalData.setCompleteTask(followStarInfo.isCompleteTask == 1)
    }

    /**
     * Smooth-scrolls to the top, then jumps there at once.
     */
    fun setListToTop() {
        if (listView != null) {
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

    /**
     * Same rules as initStarInfo's sign block, except that the days line is shown without checking
     * that signInCount is above 0.
     */
    fun setSign(sign: Int, signInCount: String) {
        if (signText != null && signDaysText != null) {
            if (sign == 1) {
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
                if (isLoaded) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.visibility = View.VISIBLE
                    signDaysText!!.text = "已连续签到" + signInCount + "天"
                }
            }
        }
    }

    /**
     * Sets isLoaded and the joined flag and passes the flag to the adapter. When joined and not
     * isLoaded it starts MainActivity; when joined and isLoaded it refreshes MainActivity's follow
     * list if that instance exists.
     */
    fun setSingle(single: Boolean, added: Boolean) {
        this.isLoaded = single
        this.addStatusEnabled = added
        dynamicAdapter?.setAddStatus(addStatusEnabled)
        if (addStatusEnabled) {
            if (!isLoaded) {
                activity!!.startActivity(Intent(activity, MainActivity::class.java))
            } else if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().refreshMyFollowList("")
            }
        }
    }

    /**
     * On becoming visible, redraws the task dot, sign text and the three icon animations from the
     * global flags and starInfoActivityHint, then restarts the hit animation. Before initView has
     * run the view fields are null, and the resulting exception is caught and printed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (GlobalData.isCompleteTask()) {
                    completeTaskText!!.visibility = View.GONE
                } else {
                    completeTaskText!!.visibility = View.VISIBLE
                }
                if (GlobalData.isSign()) {
                    if (isLoaded && !addStatusEnabled) {
                        signText!!.text = "签到"
                        signDaysText!!.visibility = View.GONE
                    } else {
                        signText!!.text = "已签到"
                        // signInCount is parsed with Integer.parseInt, so only a positive number
                        // shows the days line, for example 3 gives 已连续签到3天.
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
                beansAnimator = YoYo.with(Techniques.FadeIn).duration(100).playOn(beanIcon)
                // Same bean, activity and steal rules as initStarInfo, read from
                // starInfoActivityHint.
                if (GlobalData.getBeansCount() > 0) {
                    Handler().postDelayed({
                        beansAnimator = YoYo.with(Techniques.Swing).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(beanIcon)
                    }, 200)
                } else {
                    beansAnimator!!.stop(true)
                }

                //播放活动
                activeAnimator = YoYo.with(Techniques.FadeIn).duration(100).playOn(activeText)
                if (starInfoActivityHint!!.activeStatus == 1) {
                    activeFrame!!.visibility = View.VISIBLE
                    activeText!!.visibility = View.VISIBLE
                    Handler().postDelayed({
                        activeAnimator = YoYo.with(ShrinkPulseAnimation()).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(activeText)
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
                    // The default window is written into starInfoActivityHint, which is the same
                    // object as followStarInfo after initStarInfo.
                    starInfoActivityHint!!.stealTime = "18:00:00-23:00:00"
                }
                stealAnimator = YoYo.with(Techniques.FadeIn).duration(100).playOn(imgRunDanmu)
                val datetime = SimpleDateFormat("HH:mm:ss").parse(SimpleDateFormat("HH:mm:ss").format(Date(TimeUtil.getCurrentTimeMillis())))
                val beginTime = SimpleDateFormat("HH:mm:ss").parse(starInfoActivityHint!!.stealTime!!.split("-")[0])
                val endTime = SimpleDateFormat("HH:mm:ss").parse(starInfoActivityHint!!.stealTime!!.split("-")[1])
                if (TimeUtil.isEffectiveDate(datetime, beginTime, endTime)) {
                    Handler().postDelayed({
                        stealAnimator = YoYo.with(ShrinkPulseAnimation()).repeat(-1).duration(2000).interpolate(AccelerateDecelerateInterpolator()).playOn(imgRunDanmu)
                    }, 200)
                } else {
                    stealAnimator!!.stop(true)
                }

                //顶部背景图
                backImage!!.clearAnimation()
                // Restarts the back-front cycle from a fresh back animation.
                hitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_back)
                hitAnimation!!.setAnimationListener(this)
                backImage!!.startAnimation(hitAnimation)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Clicks the hit-rank button after times ms, which runs the same branch as a user tap.
     */
    fun showHitRankWindow(times: Int) {
        Handler().postDelayed({
            hitRankButton?.performClick()
        }, times.toLong())
    }

    /**
     * Tap on a post's star button. An empty btnValue opens that star through
     * fansClubClickListener; "0" opens FansClubActivity for the star with vote false; other values
     * do nothing.
     */
    override fun toNewFansClub(position: Int, btnValue: String) {
        // Tab 2 reads the idol cache; any other tab, including 0, reads the fans cache.
        val tabList = if (currentTab == 2) idolDynamicList!! else dynamicList!!
        if (btnValue == "") {
            val followStarInfo = FollowStarInfo()
            followStarInfo.starId = tabList[position].starId.toLong()
            followStarInfo.starImg = tabList[position].userImg
            fansClubClickListener!!.goToFansClub(followStarInfo, false, true)
        }
        if (btnValue == "0") {// 去加入
            val intent = Intent(activity, FansClubActivity::class.java)
            intent.putExtra("starId", tabList[position].starId)
            intent.putExtra("vote", false)
            activity!!.startActivity(intent)
        }
    }

    /**
     * Posts the current feed sticky with flag TAG+Active or TAG+Top, then opens the detail screen
     * with the post's callId and its position in that list. Tab 0 leaves the post null and the !!
     * throws.
     */
    override fun toDetail(position: Int) {
        var starFansDynamicInfo: StarFansDynamicInfo? = null
        if (currentTab == 1) {
            starFansDynamicInfo = dynamicList!![position]
            asyncLikeCommentCountVo.flag = TAG + "Active"
            asyncLikeCommentCountVo.setmList(dynamicList)
        } else if (currentTab == 2) {
            starFansDynamicInfo = idolDynamicList!![position]
            asyncLikeCommentCountVo.flag = TAG + "Top"
            asyncLikeCommentCountVo.setmList(idolDynamicList)
        }
        // Posted before the screen starts, so a subscriber on the detail screen can receive it on
        // registration.
        EventBus.getDefault().postSticky(asyncLikeCommentCountVo)
        val intent = Intent(activity, CallDetailActivity::class.java)
        intent.putExtra("commentId", starFansDynamicInfo!!.callId.toString())
        intent.putExtra("dynamicInfoListPosition", position)
        activity!!.startActivity(intent)
    }

    override fun goToNewFansClubByRecommend(info: RecommendInfo) {

    }

    /**
     * Closes the task popup, marks a pending task jump and opens the statistics popup with
     * isCompare true.
     */
    override fun useLightTools(position: Int) {
        try {
            dismiss(popupWindow)
            isStarTabSelected = true
            getHitRankData(true, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun followUser(position: Int) {

    }

    override fun joinFansClub(position: Int) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onAnimationStart(animation: Animation) {

    }

    /**
     * Falls back to ImgoApplication's activity when detached. dismiss passes 1 to undo any
     * dimming, and FLAG_DIM_BEHIND is added on every call.
     */
    fun darkenBackground(alpha: Float?) {
        val activity = activity ?: ImgoApplication.getActivity()
        val lp = activity!!.window.attributes
        // alpha must be non-null; the window takes values from 0.0 to 1.0.
        lp.alpha = alpha!!// 0.0-1.0
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clicks imgRunRank after times ms, which opens TaskActivity for a joined user or the join
     * prompt otherwise.
     */
    fun showMissionWindow(times: Int) {
        Handler().postDelayed({
            if (imgRunRank != null) {
                imgRunRank!!.performClick()
            }
        }, times.toLong())
    }

    /**
     * Ranges are checked in order, and any count over 1000 returns "99%". For example, 120 gives
     * "30%" and 1500 gives "99%".
     */
    fun calRankPercent(votesCount: Double): String {
        // Steps are 50 wide up to 310, then 200 wide to 510, then 100 wide, and the limits are
        // exclusive except the last: 60 gives 20%, 1000 gives 98%, 1000.5 gives 99%, and negative
        // counts give 0%.
        if (votesCount < 10) return "0%"
        if (votesCount < 60) return "10%"
        if (votesCount < 110) return "20%"
        if (votesCount < 160) return "30%"
        if (votesCount < 210) return "40%"

        if (votesCount < 260) return "50%"
        if (votesCount < 310) return "60%"
        if (votesCount < 510) return "70%"
        if (votesCount < 610) return "80%"
        if (votesCount < 710) return "90%"

        if (votesCount < 810) return "95%"
        if (votesCount < 910) return "96%"
        if (votesCount <= 1000) return "98%"
        return "99%"
    }

    /**
     * Posts a ShowPopupRunnable 300 ms later with isCenter passed through; a null window throws at
     * once because of !!.
     */
    fun showPopupWindow(popupWindow: PopupWindow?, isCenter: Boolean) {
        // 延迟加载
        Handler().postDelayed(ShowPopupRunnable(this, popupWindow!!, isCenter), 300)
    }
}
