package com.rallerel.imgo.cmyys.fragment.main

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView

/**
 * 粉丝团
 *
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener,
        FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubMissionAdapter.FansClubListener,
        MarqueeView.OnItemClickListener, Animation.AnimationListener {

    // 初始化布局的参数
    private var followStarInfo: FollowStarInfo? = null
    /**
     * Lazy resource reads need the fragment to be attached the first time they are accessed.
     */
    private val tabTitles by lazy {
        resources.getStringArray(R.array.fansclub2_title)
    }
    // 主页面各控件
    private var backgroundImage: ImageView? = null
    private var backImage: ImageView? = null
    private var avatarImage: RoundImageView? = null

    //粉丝id A、粉丝id B 眼镜 等角标 布局
    private var activeFrame: FrameLayout? = null

    // 攻略
    private var contentLayout: RelativeLayout? = null
    private var signText: TextView? = null

    // 广播
    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null

    // 观看明星 粉丝数
    private var beanIcon: ImageView? = null
    private var runCaresText: TextView? = null
    private var caresHeroText: TextView? = null

    //主功能布局
    private var chatRoomLayout: LinearLayout? = null
    private var layoutBottomLeft: LinearLayout? = null

    //明星榜和明星守护tab的外层布局
    private var chatRoomTitleLayout: LinearLayout? = null
    private var fansTitleLayout: LinearLayout? = null
    private var idolTitleLayout: LinearLayout? = null

    //聊天室狂奔布局
    private var imgRunDanmu: ImageView? = null


    //明星守护和明星偶像狂奔布局
    private var imgRunRank: ImageView? = null
    private var rankText: TextView? = null

    // 打榜
    private var contributeText: TextView? = null

    // 粉丝、偶像、贡献、集章、任务、荣誉
    private var fansLayout: LinearLayout? = null
    private var idolLayout: LinearLayout? = null
    private var iconOne: ImageView? = null
    private var iconTwo: ImageView? = null
    private var iconThree: ImageView? = null
    private var iconFour: ImageView? = null
    private var iconFive: ImageView? = null
    private var iconSix: ImageView? = null

    // 聊天室、狂奔榜按钮
    private var guardLayout: LinearLayout? = null
    private var hitRankButton: TextView? = null
    private var followCountText: TextView? = null
    private var backIcon: ImageView? = null
    // 主页面动画效果
    private var customView: View? = null
    // 粉丝id 眼睛旋转自带点旋转动画
    private var hitAnimation: Animation? = null

    // 明星守护和明星偶像列表
    private var listView: ListView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var pullToRefreshList: PullToRefreshListView? = null

    // Data
    private val finishTaskLabels: Array<String> by lazy {resources.getStringArray(R.array.fans_name)}
    /**
     * Only the values 1 and 2 select a list; any other value makes refresh and lazy load do
     * nothing.
     */
    private var currentTab = 1

    // 判断ListView是否已经加载数据
    private var isLoaded = false
    private var currentStar: FollowStarInfo? = null
    /**
     * Reset to 0 whenever the list is refreshed or reloaded.
     */
    private var starFansPage = 0
    private var idolListPage = 0

    //上次刷新的时间
    private var lastStarFetchTime = 0L
    private var idolListDistanceTime = 0L

    /**
     * Every view below must already be bound, because each !! throws on a null field; this
     * fragment handles all of the clicks.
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
                // The screen size is read on every scroll callback, and activity!! throws if the
                // fragment is detached mid-scroll.
                val pt = Point()
                val wm = activity!!.windowManager
                wm.defaultDisplay.getSize(pt)
                val SCREEN_WIDTH = pt.x
                val SCREEN_HEIGHT = pt.y
                val rect = Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)
                val location = IntArray(2)
                customView!!.getLocationInWindow(location)
                // Both branches call onVisible whenever customView.isShown is true and onInVisible
                // otherwise.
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

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                when (scrollState) {
                    // Glide requests resume only at idle, so ones paused by a fling stay paused
                    // through any touch scroll that follows until the list settles.
                    SCROLL_STATE_IDLE -> {
                        try {
                            // The context check skips Glide once the fragment is detached, where
                            // activity!! would throw.
                            if (context != null) {
                                Glide.with(activity!!).resumeRequests()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    SCROLL_STATE_FLING -> {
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

    companion object {
        /**
         * 关闭键盘事件
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }
            // context!! throws when a view is given without a context; a null view returns before
            // the context is used.
            val inputMethodManager = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken,
                    InputMethodManager.SHOW_FORCED)
        }
    }

    //下拉刷新回调函数
    private val refreshListener = PullToRefreshBase.OnRefreshListener<ListView> {
        when (currentTab) {
            //记录刷新时间,将page置0并重新获取
            1 -> {
                // A pull on tab 1 always refetches from page 0, and the stamped time makes a lazy
                // load within the interval skip the fetch.
                lastStarFetchTime = System.currentTimeMillis()
                starFansPage = 0
                getStarFansList(starFansPage)

            }
            2 -> {
                //距上次刷新超过间隔时间才重新获取,否则结束本次刷新
                if (System.currentTimeMillis() - idolListDistanceTime > SharedPreferencesUtil.distanceFansClubTimes) {
                    handler16.postDelayed({
                        idolListDistanceTime = System.currentTimeMillis()
                    }, 500)
                    idolListPage = 0
                    getIdolList(idolListPage)
                } else {
                    // The pull indicator is ended at once, and again 200 ms later together with
                    // hiding the progress.
                    pullToRefreshList!!.onRefreshComplete()
                    handler16.postDelayed({
                        hideProgress()
                        pullToRefreshList!!.onRefreshComplete()
                    }, 200)
                }
            }
        }
    }
    /**
     * Main-looper handler, so the delayed callbacks touch views on the UI thread.
     */
    private val handler16 = Handler(Looper.getMainLooper())
    /**
     * 按当前tab加载列表,距上次加载未超过间隔时间时只结束刷新
     */
    private fun loadLazyIfReady() {
        // currentStar!! throws when no star is set; the outer catch then swallows it and neither
        // list loads.
        try {
            when (currentTab) {
                1 -> {
                    // Tab 1 gates on lastStarFetchTime, which only the pull refresh sets; this
                    // branch writes the time to SharedPreferences under a key like "明星Id42"
                    // instead of updating the field.
                    if (System.currentTimeMillis() - lastStarFetchTime > SharedPreferencesUtil.distanceFansClubTimes) {
                        SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList,
                                "明星Id${currentStar!!.starId}", System.currentTimeMillis().toString())
                        starFansPage = 0
                        try {
                            showProgress()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        getStarFansList(starFansPage)
                    } else {
                        handler16.postDelayed({
                            try {
                                hideProgress()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            pullToRefreshList!!.onRefreshComplete()
                        }, 200)
                    }
                }
                // Unlike tab 1, progress is shown before the interval check, so the else branch
                // must hide it again after 200 ms.
                2 -> {
                    try {
                        showProgress()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // idolListDistanceTime is only set by the pull refresh; this branch stores the
                    // time in SharedPreferences 500 ms later and leaves the field unchanged.
                    if (System.currentTimeMillis() - idolListDistanceTime > SharedPreferencesUtil.distanceFansClubTimes) {
                        handler16.postDelayed({
                            SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList,
                                    "明星Id${ currentStar!!.starId}", System.currentTimeMillis().toString())
                        }, 500)
                        idolListPage = 0
                        getIdolList(idolListPage)
                    } else {
                        handler16.postDelayed({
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
        if (null != listView) {
            // Setting stackFromBottom to the value it already has does not re-lay out the list, so
            // it is flipped to true and back to false to force a layout anchored at the top.
            if (!listView!!.isStackFromBottom) {
                listView!!.isStackFromBottom = true
            }
            listView!!.isStackFromBottom = false
        }
    }
}
