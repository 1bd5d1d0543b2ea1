package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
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
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.facebook.drawee.view.SimpleDraweeView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.FollowStarListener
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.sunfusheng.marqueeview.MarqueeView

class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubMissionAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {

    private var layoutList: LinearLayout? = null
    private var layoutMission: RelativeLayout? = null
    private var ptrFansClubList: PullToRefreshListView? = null
    private var listView: ListView? = null
    private var layoutEmpty: LinearLayout? = null
    private var ll_fans_club_advertise: LinearLayout? = null
    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null
    private var headerTitleView: View? = null
    private var advertiseCount: Int = 0

    private var fansTitleText: TextView? = null
    private var idolTitleText: TextView? = null
    private var chatRoomTitleText: TextView? = null
    private var fansTitleLine: View? = null
    private var idolTitleLine: View? = null
    private var chatRoomTitleLine: View? = null

    private var isStarTabSelected: Boolean = false
    private var isLoaded: Boolean = false
    /**
     * The value 1 selects the star fans list and 2 selects the idol list. Any other value makes
     * both pull directions do nothing for the list.
     */
    private var indexSelect = 1
    private var contentLayout: RelativeLayout? = null
    private var imagePresenter: ImagePresenter? = null

    private var mTasksFansClubAdapter: FansClubMissionAdapter? = null
    private var fansClubAdapter: FansClubAdapter2? = null

    private var layoutRoot: FrameLayout? = null
    private var frameContainer: FrameLayout? = null
    private var addStatusEnabled = true
    private var pageLastIdForStar: String = ""
    private var recyclerView: RecyclerView? = null
    private var pageLastIdForIdo: String = ""
    private var followList: List<FollowStarInfo>? = null
    private var starFansDynamicInfoList: List<StarFansDynamicInfo>? = null
    private var idolDynamicInfoList: List<StarFansDynamicInfo>? = null
    private var layoutManager: LinearLayoutManager? = null
    private var starFansPage: Int = 0
    private var lastStarFetchTime: Long = 0
    private var idolListPage: Int = 0
    private var idolListDistanceTime: Long = 0
    private var lastDanmuTime: Long? = 0
    private val refreshHandler = Handler()

    private var initialized: Boolean = false
    private var advertiseList: List<AdvertiseMentVo> = ArrayList()

    private var appUserTasks: MutableList<FindAppUserTask> = ArrayList()

    private var asyncLikeCommentCountVo: AsyncLikeCommmentCountVo = AsyncLikeCommmentCountVo()

    private var followStarInfo: FollowStarInfo? = null
    private val followStarInfoToTwo: FollowStarInfoToTwo = FollowStarInfoToTwo()
    private var starInfoActivityHint: FollowStarInfo? = FollowStarInfo()

    private var goRankPopupWindow: PopupWindow? = null
    /**
     * Each label array is indexed by task state. Index 0 is the claim label, 1 is the done or
     * claimed label, and 2 is the action label for that task kind.
     */
    private val taskStatusLabels = arrayOf("领取", "已完成", "去完成")
    private val guardLabels = arrayOf("领取", "已领取", "守护")
    private val pointsLabels = arrayOf("领取", "已领取", "打榜")
    private val postLabels = arrayOf("领取", "已领取", "发帖")
    private val summonLabels = arrayOf("领取", "已领取", "召唤")
    private var heartDrawable: Drawable? = null
    private val tabTitles = arrayOf("领取", "已领取", "比心")

    private val likeTaskLabels = arrayOf("领取", "已领取", "点赞")
    private val commentLabels = arrayOf("领取", "已领取", "评论")
    private val claimTaskLabels = arrayOf("领取", "已领取", "领取")
    private val finishTaskLabels = arrayOf("领取", "已领取", "去完成")
    private val stealLabels = arrayOf("领取", "已领取", "收徒")
    private val beandAoradLabels = arrayOf("领取", "已领取", "拜师")

    private var activityAnimation: FrameAnimationUtil.FrameAnimation? = null
    private var stealAnimation: FrameAnimationUtil.FrameAnimation? = null
    private var welfareAnimation: FrameAnimationUtil.FrameAnimation? = null
    private var hitCount: Int = 1
    private var animationPhase: Int = 1
    private var hitRankAnimation: Animation? = null
    private var fansClubClickListener: FollowStarListener? = null
    private var onFansClubListener: FansClubListener? = null
    private var positionObtainGetTask: Int = 0

    private var summonPopup: PopupWindow? = null
    private var summonView: View? = null
    private var imgStarCircle: CircleImageView? = null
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

    private val refreshListener = object : PullToRefreshBase.OnRefreshListener2<ListView> {
        override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
            // The task list is refreshed on every pull-down, before any tab check.
            getFindAppUserTask(-1)
            if (indexSelect == 1) {
                // Pull-down is throttled. Only when more than distanceFansClubTimes has passed
                // since lastStarFetchTime is page 0 refetched; otherwise the pull just ends.
                if (System.currentTimeMillis() - lastStarFetchTime > SharedPreferencesUtil.distanceFansClubTimes) {
                    // The refresh time is stored per star under "明星Id" plus starId, so
                    // followStarInfo must already be set before a pull-down on this tab.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + followStarInfo!!.starId, System.currentTimeMillis().toString())
                    starFansPage = 0
                    // showProgress and guardAdvertisement are each wrapped on their own, so a
                    // failure in either still lets getStarFansList run.
                    try {
                        showProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        guardAdvertisement()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    getStarFansList(starFansPage)
                } else {
                    // Even when no fetch happens, the list must still be told the refresh is over,
                    // or the pull indicator stays on screen. The 200 ms delay lets the pull
                    // animation show briefly first.
                    refreshHandler.postDelayed({
                        try {
                            hideProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        ptrFansClubList!!.onRefreshComplete()
                    }, 200)
                }
            } else if (indexSelect == 2) {
                // Unlike the star tab, progress is shown here before the throttle check, so the
                // skip branch below must hide it again.
                try {
                    showProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (System.currentTimeMillis() - idolListDistanceTime > SharedPreferencesUtil.distanceFansClubTimes) {
                    // The idol-list timestamp is written 500 ms later, and followStarInfo is read
                    // at that moment rather than now.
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

                        ptrFansClubList!!.onRefreshComplete()
                    }, 200)
                }
            }
            // Club info is reloaded on every pull-down, whichever tab is selected and whether or
            // not the list fetch was throttled.
            getFansClubInfo()
        }

        override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
            if (indexSelect == 1) {
                // Pages start at 0 and pull-down resets them to 0, so each pull-up asks for the
                // next page after the last one requested.
                starFansPage++
                getStarFansList(starFansPage)
            } else if (indexSelect == 2) {
                idolListPage++
                getIdolList(idolListPage)
            }
        }
    }
    private val delayHandler2 = Handler()
    private val delayHandler = Handler()
    private var paramsMap: HashMap<String, String> = HashMap()


    private fun dismissPopupWindow(window: PopupWindow?) {
        // This does nothing for a null window or one that is not showing, so callers need not
        // check either.
        if (window != null && window.isShowing()) {
            window.dismiss()
        }
    }


    /**
     * 领取任务
     */
    private fun claimTaskReward(type: Int, position: Int) {
        // The reward type goes in the query string, together with a fixed version parameter.
        val url = "http://fansclub.example/mghdSys/android/user/userTask/getAppIntegral?type=" + type + "&version=2.5.1"
        HttpRequestUtil.get(url, Response.Listener<String> { response ->
            try {
                // An empty response is dropped without a toast or any state change.
                if (!StringUtil.isEmpty(response.toString())) {
                    val base = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                    // Only code "00000000" counts as success. Any other code shows the server
                    // message instead.
                    if (base.code == "00000000") {
                        val userTask = JSON.parseObject<FindAppUserTask>(base.data,
                                FindAppUserTask::class.java)
                        // position must be a valid index into appUserTasks. If it is not, the
                        // exception is caught below and only printed, and the success toast is
                        // skipped.
                        appUserTasks[position] = userTask
                        // The adapter is handed the updated list again so the claimed task's new
                        // state is shown.
                        mTasksFansClubAdapter!!.followList = appUserTasks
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
        // The server response is ignored here. followStarInfo must be set, since starId is read
        // with a non-null assertion.
        HttpRequestUtil.get("http://fansclub.example/mghdSys/android/star/summon/summonTask?starId=" + followStarInfo!!.starId,
                EmptyStringResponseListener,
                MainFragmentFailureHandler(ImgoApplication.getContext()), TAG)
    }


    /**
     * 弹出打榜信息（票数与守护人数）
     */
    private fun initHandler() {
        // Vote counts above 99999999 are shown in units of 亿 with two decimals, and counts above
        // 9999 in units of 万 with one decimal. Smaller counts are shown as the raw string. For
        // example, "123456789" becomes "1.23亿", "56789" becomes "5.7万" and "9999" stays "9999".
        // voteCount must parse as a number, or Double.valueOf throws before the popup opens.
        summonCurrentVotes!!.text = (if (java.lang.Double.valueOf(followStarInfo!!.voteCount) > 99999999) String.format("%.2f", java.lang.Double.valueOf(followStarInfo!!.voteCount) / 100000000) + "亿" else if (java.lang.Double.valueOf(followStarInfo!!.voteCount) > 9999) String.format("%.1f", java.lang.Double.valueOf(followStarInfo!!.voteCount) / 10000) + "万" else followStarInfo!!.voteCount).toString()
        // The string resource carries the placeholders {#A#} and {#B#}. They are replaced with the
        // guard count and with calRankPercent of that count, and the result is parsed as HTML
        // markup.
        summonVotesInfo!!.text = Html.fromHtml(resources.getString(R.string.fans_club_hit_rank_info).replace("{#A#}", followStarInfo!!.guardCount.toString()).replace("{#B#}", calRankPercent(followStarInfo!!.guardCount)))
        // Both texts are filled before the popup is shown, so it never opens with stale values.
        showPopupWindow(summonPopup, true)

    }

    companion object {
        @JvmField
        var instance: FansClubFragment? = null
        @JvmField
        var TAG: String = "FansClubFragment"

        /**
         * 隐藏键盘
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view returns early, but a non-null view with a null context throws on the
            // assertion below.
            if (view == null) return
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
