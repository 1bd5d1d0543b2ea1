/*
 * Runs a full-screen popup that lists stars whose votes can be stolen and plays two scrolling
 * danmaku streams of stealing messages. show() stores the star and layout, builds the popup and
 * its RecyclerView adapter, and configures both DanmakuViews. It then requests the star info. The
 * response fills the adapter, opens the popup and splits the messages by isStolen into two lists,
 * which bannerDanmu feeds to the views three seconds apart. One instance is shared through the
 * companion, whose Activity is used for resources, toasts and window dimming, and dismiss()
 * restores the window, drops pending posts, cancels adapter timers, releases both views and
 * empties the lists.
 */
package com.rallerel.imgo.cmyys.util.widget.danmu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.adapter.StealVoteAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.constants.ObjectConstants
import com.rallerel.imgo.cmyys.util.ScreenUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.danmu.StealVote
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo
import com.lzy.imagepicker.util.Utils
import com.squareup.picasso.Picasso

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

import kotlin.jvm.JvmField

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * Listens for clicks on the close button through onClick and for steal requests from the adapter
 * rows through goToSteal.
 */
class DanmuUtil : View.OnClickListener, StealVoteAdapter.StealListener {
    private var rootView: LinearLayout? = null
    private var danmuPopupWindow: PopupWindow? = null
    private var layoutRoot: LinearLayout? = null
    private var contexts: Context? = null
    private var hitRankConvertView: View? = null

    //记录双击时间
    private var exitTime: Long = 0
    /**
     * Set only through setOnFansClubListener; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onFansClubListener: FansClubListener
    /**
     * Points balance loaded by getCacheData and compared with voteNum in refreshStatus and
     * changeVotesNumSelect; set to 0 when the cached user data parses to null.
     */
    private var douDouCount = 0
    var starId: Long = 0
    var starLevel = 0
    private var mDanmuFansClubAdapter: StealVoteAdapter? = null
    /**
     * Compared against douDouCount: with voteNum 10 and a balance of 5, refreshStatus falls back
     * to selection 7.
     */
    private var voteNum = 0
    private var voteNum_select = 0
    private var picasso: Picasso? = null
    /**
     * Coin balance from the cached user info, compared as a Double against heartNum.
     */
    private var coniCount = 0.0
    private var heartNum = 0
    private var heartNum_select = 0
    private var layoutManager: LinearLayoutManager? = null
    private var recyclerView_task: RecyclerView? = null
    /**
     * Replaced by each successful star-info response; goToSteal indexes its stealStar list by
     * adapter position, so the adapter and this object must hold the same list.
     */
    private var mStealVote = StealVote()
    /**
     * follow() reads starId from this object, which is only default-constructed here.
     */
    private var mNorEnterTodayStarInfo = TodayStarInfo()
    private var ll_close_danmu: LinearLayout? = null
    private var imagePresenter: ImagePresenter? = null
    /**
     * Rebuilt on every initDanMuConfig call, so after show() addDanmaku uses the context created
     * for the second view.
     */
    private var mContext: DanmakuContext? = null
    /**
     * Messages with isStolen == 1, played on dv_steal_my; isStolenListF holds those with isStolen
     * == 0, played on dv_steal_other.
     */
    private var isStolenListT: MutableList<DanMuVo> = ArrayList()
    private var isStolenListF: MutableList<DanMuVo> = ArrayList()

    /**
     * Shared singleton holder. instance() overwrites context with the Activity passed on every
     * call, even when it reuses the existing object, so later toasts, resources and window dimming
     * go to the last Activity given.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var mHitRankIdoAvatarUtil: DanmuUtil? = null
        var context: Activity? = null
        fun instance(context: Activity): DanmuUtil? {
            this.context = context
            if (mHitRankIdoAvatarUtil == null) {
                mHitRankIdoAvatarUtil = DanmuUtil()
            }
            return mHitRankIdoAvatarUtil
        }
    }

    /**
     * Init blocks and property initializers run in textual order, so this runs before mHandler is
     * assigned in the last init block and must not touch it.
     */
    init {
        getCacheData()
    }

    /**
     * 根据余额刷新选中项，type：0-积分；1-快乐币
     */
    private fun refreshStatus(type: Int, douDouCount: Int, goldNum: Double) {
        // Type 0 checks points against voteNum and type 1 checks coins against heartNum. If the
        // amount is unaffordable or the balance is zero, the selection falls back to 7; otherwise
        // the stored selection is kept.
        when (type) {
            0 -> {
                val drawable =
                    context!!.resources.getDrawable(R.drawable.icon_hint_cent)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // Example: voteNum 10 and douDouCount 5 call changeVotesNumSelect(7, 0), which
                // then shows the insufficient-points toast because 10 > 5.
                if (voteNum > douDouCount || douDouCount == 0) {
                    changeVotesNumSelect(7, type)
                } else {
                    changeVotesNumSelect(voteNum_select, type)
                }
            }
            1 -> {
                val drawable1 =
                    context!!.resources.getDrawable(R.drawable.icon_hit)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                // heartNum is widened to Double for the comparison, so 3 against a goldNum of 2.5
                // takes the fallback branch.
                if (heartNum > goldNum || goldNum == 0.0) {
                    changeVotesNumSelect(7, type)
                } else {
                    changeVotesNumSelect(heartNum_select, type)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reads the cached user JSON, removes every '[' and ']' (including any inside values) so a
     * one-element array parses as a single object, then copies the point and coin balances. An
     * empty string leaves both balances unchanged.
     */
    fun getCacheData() {
        val uesrResult = HttpRequestUtil.userDataOppoA59m
        if (!StringUtil.isEmpty(uesrResult)) {
            val jsonString = uesrResult!!.replace("[", "").replace("]", "")
            if (!StringUtil.isEmpty(jsonString)) {
                val commonUserInfoToTwo = JSON.parseObject(
                    jsonString,
                    CommonUserInfoToTwo::class.java
                )
                if (commonUserInfoToTwo != null) {
                    ObjectConstants.userInfoToTwo = commonUserInfoToTwo
                    douDouCount = commonUserInfoToTwo.integralCount.toInt()
                    coniCount = commonUserInfoToTwo.coniCount.toDouble()
                } else {
                    douDouCount = 0
                }
            }
        }
    }

    /**
     * Opens the popup anchored at the bottom; danmuPopupWindow must already exist, or the !!
     * throws.
     */
    fun getHitRankDataToTwo(isSummon: Boolean) {
        showPopupWindow(danmuPopupWindow!!, false)
    }

    /**
     * Needs rootView, which show() sets, and a context that is an Activity, because of the cast
     * for the adapter. It also sets the two DanmakuView fields that initDanMuConfig and
     * bannerDanmu depend on.
     */
    fun initPopupWindow(context: Context) {
        layoutRoot = rootView!!.findViewById(R.id.root_view)
        hitRankConvertView = LayoutInflater.from(context).inflate(R.layout.layout_go_danmu_window, null, false)
        dv_steal_my = hitRankConvertView!!.findViewById(R.id.dv_steal_my)
        dv_steal_other = hitRankConvertView!!.findViewById(R.id.dv_steal_other)
        recyclerView_task = hitRankConvertView!!.findViewById(R.id.recyclerView_task_danmu)
        ll_close_danmu = hitRankConvertView!!.findViewById(R.id.ll_close_danmu)
        layoutManager = LinearLayoutManager(context.applicationContext)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView_task!!.layoutManager = layoutManager
        // The adapter starts with the current mStealVote; getStarInfo later swaps in fresh data
        // through setStealVoteStarList.
        mDanmuFansClubAdapter = StealVoteAdapter(context as Activity, mStealVote)
        mDanmuFansClubAdapter!!.setOnFansClubListener(this)
        recyclerView_task!!.adapter = mDanmuFansClubAdapter
        // The height given here is overwritten by the size set a few lines below, so the popup
        // ends up the size of the screen.
        danmuPopupWindow = PopupWindow(hitRankConvertView, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() + Utils.dp2px(context, context.resources.getDimension(R.dimen.margin_100dp)), true)
        danmuPopupWindow!!.isOutsideTouchable = true
        danmuPopupWindow!!.setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        danmuPopupWindow!!.isFocusable = true
        danmuPopupWindow!!.height = ScreenUtil.getScreenHeight()
        danmuPopupWindow!!.width = ScreenUtil.getScreenWidth()
        // Applies the point-balance check once when the popup is built.
        refreshStatus(0, douDouCount, coniCount)
        clickPopupWindow()
    }

    /**
     * Depends on the companion context set by instance(); without it the !! throws.
     */
    fun initData() {
        picasso = Picasso.Builder(context!!).build()
        imagePresenter = ImagePresenter()
    }

    private var dv_steal_other: DanmakuView? = null
    private var dv_steal_my: DanmakuView? = null

    /**
     * Both getters throw until initPopupWindow has found the views.
     */
    val danmakuViewMy: DanmakuView
        get() = dv_steal_my!!

    val danmakuViewOther: DanmakuView
        get() = dv_steal_other!!

    fun getisStolenListT(): MutableList<DanMuVo> {
        return isStolenListT
    }

    fun getisStolenListF(): MutableList<DanMuVo> {
        return isStolenListF
    }

    /**
     * Clears the tag map set in addDanmaku, which holds the avatar bitmap, when the library
     * releases a danmaku.
     */
    private val mBackgroundCacheStuffer: BaseCacheStuffer.Proxy = object : BaseCacheStuffer.Proxy() {
        override fun releaseResource(danmaku: BaseDanmaku) {
            danmaku.tag = null
        }

        override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
        }
    }
    /**
     * addDanmaku picks one of these four color strings at random for each danmaku.
     */
    private val mContentColorBg = arrayOf(
        "#0099ff",
        "#b2d15c",
        "#b9b9f1",
        "#f46c77"
    )

    /**
     * The parameter shadows the field and is called once for each view. Type 1 is limited to 2
     * lines, and overlap prevention is on for types 1 and 5. addDanmaku creates type
     * TYPE_SCROLL_RL danmaku.
     */
    private fun initDanMuConfig(dv_steal_my: DanmakuView?) {
        val maxLinesPair: MutableMap<Int, Int> = HashMap(16)
        maxLinesPair[1] = 2
        val overlappingEnablePair: MutableMap<Int, Boolean> = HashMap(16)
        overlappingEnablePair[1] = true
        overlappingEnablePair[5] = true
        mContext = DanmakuContext.create()
        mContext!!.setDuplicateMergingEnabled(false).setScrollSpeedFactor(2f).setScaleTextSize(1.2f)
                .setCacheStuffer(DanmuCacheStuffer(context), mBackgroundCacheStuffer)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
        if (dv_steal_my != null) {
            val parser = getDefaultDanmakuParser()
            dv_steal_my.setCallback(object : DrawHandler.Callback {
                override fun updateTimer(timer: DanmakuTimer) {}
                // Makes each stream loop: when a view finishes drawing it is cleared and refilled
                // from its own list. The identity checks pick the list, so dv_steal_my replays
                // isStolenListT and dv_steal_other replays isStolenListF.
                override fun drawingFinished() {
                    dv_steal_my.clear()
                    if (isStolenListT.size > 0 && dv_steal_my === this@DanmuUtil.dv_steal_my) {
                        bannerDanmu(isStolenListT, 1)
                    }
                    if (isStolenListF.size > 0 && dv_steal_my === this@DanmuUtil.dv_steal_other) {
                        bannerDanmu(isStolenListF, 0)
                    }
                }

                override fun danmakuShown(danmaku: BaseDanmaku) {
                }

                // prepare() below is asynchronous, and playback starts only once the view reports
                // that it is prepared.
                override fun prepared() {
                    dv_steal_my.start()
                }
            })
            dv_steal_my.prepare(parser, mContext)
            dv_steal_my.enableDanmakuDrawingCache(true)
            // Local to this view's listener, so each view tracks its own close state.
            var isCloseDanmu = false
            dv_steal_my.setOnDanmakuClickListener(object : IDanmakuView.OnDanmakuClickListener {
                override fun onDanmakuClick(danmakus: IDanmakus): Boolean {
                    exitTime = System.currentTimeMillis()
                    isCloseDanmu = false
                    return false
                }

                override fun onDanmakuLongClick(danmakus: IDanmakus): Boolean {
                    exitTime = System.currentTimeMillis()
                    isCloseDanmu = false
                    return false
                }

                // A tap on the view itself closes the popup unless it comes within 800 ms of the
                // last click. Example: a danmaku click at t=1000 sets the flag false, a view tap
                // at t=1500 (500 ms later) does not dismiss, and a tap at t=2000 (1000 ms later)
                // does.
                override fun onViewClick(view: IDanmakuView): Boolean {
                    if (System.currentTimeMillis() - exitTime > 800) {
                        exitTime = System.currentTimeMillis()
                        isCloseDanmu = true
                    }
                    if (isCloseDanmu) {
                        dismiss(danmuPopupWindow!!)
                    }
                    return false
                }
            })
        }
    }

    /**
     * Returns an empty danmaku set, so every item on screen comes from addDanmaku at runtime.
     */
    fun getDefaultDanmakuParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {
            override fun parse(): IDanmakus {
                return Danmakus()
            }
        }
    }

    /**
     * 批量添加弹幕
     */
    fun bannerDanmu(arrayList: List<DanMuVo>, index: Int) {
        if (index == 0) {
            for (i in arrayList.indices) {
                if (arrayList.size > i) {
                    val item = arrayList[i]
                    // The item is captured when scheduled, so clearing the list later does not
                    // cancel posts already queued; only removeCallbacksAndMessages does.
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            ThreadUtils.newCachedThreadPool(ThreadUtils.danmuRequest).execute {
                                try {
                                    addDanmaku(true, dv_steal_other!!, item.msgContent, item.personImgUrlMin)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }, i * 3000.toLong())
                }
            }
        }
        if (index == 1) {
            for (i in arrayList.indices) {
                if (arrayList.size > i) {
                    val item = arrayList[i]
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            ThreadUtils.newCachedThreadPool(ThreadUtils.danmuRequest).execute {
                                try {
                                    addDanmaku(true, dv_steal_my!!, item.msgContent, item.personImgUrlMin)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }, i * 3000.toLong())
                }
            }
        }
    }

    /**
     * Assigned in the last init block and bound to the Looper of the thread that constructs the
     * object. dismiss and closePopup clear all of its pending posts, which stops queued danmaku
     * that have not started.
     */
    private val mHandler: Handler
    /**
     * Creates a right-to-left scrolling danmaku whose tag map carries the text, a 40x40
     * circle-cropped avatar loaded synchronously, and a random color. Its time is the view's
     * current time, so it shows at once. It returns quietly if the factory yields null or the view
     * is null.
     */
    private fun addDanmaku(islive: Boolean, danmakuView: DanmakuView?, content: String, imgurl: String) {
        val danmu =
                mContext!!.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmu == null || danmakuView == null) {
            return
        }
        // releaseResource in mBackgroundCacheStuffer sets this map back to null.
        val map: MutableMap<String?, Any?> = HashMap(16)
        val bitmap = Glide.with(context!!).asBitmap().apply(RequestOptions().skipMemoryCache(true).dontAnimate().dontTransform().placeholder(R.drawable.ic_default_image_).circleCrop())
                .load(imgurl)
                .submit(40, 40)
                .get()
        map["content"] = content
        map["bitmap"] = bitmap
        val index = Random().nextInt(mContentColorBg.size)
        map["color"] = mContentColorBg[index]
        danmu.tag = map
        danmu.padding = 5
        // 可能会被各种过滤器过滤并隐藏显示
        danmu.priority = 0
        // 是否是直播弹幕
        danmu.isLive = islive
        danmu.time = danmakuView.currentTime
        danmu.textSize = 25f
        danmu.textColor = Color.RED
        danmu.textShadowColor = Color.WHITE
        danmu.borderColor = Color.GREEN
        danmakuView.addDanmaku(danmu)
    }

    /**
     * 更新勾选项
     */
    fun changeVotesNumSelect(position: Int, type: Int) {
        when (type) {
            0 -> {
                if (voteNum > douDouCount) {
                    ToastUtil.show(context, "积分不足，请重新选择")
                    return
                }
            }
            1 -> {
                if (heartNum > coniCount) {
                    ToastUtil.show(context, "快乐币不足，请重新选择")
                    return
                }
            }
            else -> {
            }
        }
    }

    /**
     * 点击绑定相关事件
     */
    fun clickPopupWindow() {
        // Sends taps on the close button to onClick, which calls dismiss.
        ll_close_danmu!!.setOnClickListener(this)
    }

    /**
     * 关闭弹窗
     */
    fun dismiss(popupWindow: PopupWindow?) {
        darkenBackground(1f)
        mHandler.removeCallbacksAndMessages(null)
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        try {
            // Adapter timers are looked up by keys 0 to size-1 and each is cancelled before the
            // map is emptied; any exception, such as a null adapter, is only printed.
            for (i in 0 until mDanmuFansClubAdapter!!.getTimerCountHashMap().size) {
                mDanmuFansClubAdapter!!.getTimerCountHashMap()[i]!!.cancel()
            }
            mDanmuFansClubAdapter!!.getTimerCountHashMap().clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val dv_steal_my: DanmakuView
            val dv_steal_other: DanmakuView
            val isStolenListT: MutableList<DanMuVo>
            val isStolenListF: MutableList<DanMuVo>
            // The views and lists are looked up through instance(), using FansClubActivity if it
            // exists and MainActivity otherwise. That call also resets the companion context to
            // the chosen Activity.
            if (FansClubActivity.instance != null) {
                dv_steal_my = instance(FansClubActivity.instance!!)!!.danmakuViewMy
                dv_steal_other = instance(FansClubActivity.instance!!)!!.danmakuViewOther
                isStolenListT = instance(FansClubActivity.instance!!)!!.getisStolenListT()
                isStolenListF = instance(FansClubActivity.instance!!)!!.getisStolenListF()
            } else {
                dv_steal_my = instance(MainActivity.getInstance())!!.danmakuViewMy
                dv_steal_other = instance(MainActivity.getInstance())!!.danmakuViewOther
                isStolenListT = instance(MainActivity.getInstance())!!.getisStolenListT()
                isStolenListF = instance(MainActivity.getInstance())!!.getisStolenListF()
            }
            dv_steal_my.release()
            dv_steal_other.release()
            // Emptying the lists stops drawingFinished from replaying old messages if the views
            // call back again.
            if (isStolenListT.size > 0) {
                isStolenListT.clear()
            }
            if (isStolenListF.size > 0) {
                isStolenListF.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 展示弹窗
     */
    fun show(followStarInfo: FollowStarInfo, starLevel: Int, context: Context, rootView: LinearLayout) {
        starId = followStarInfo.starId
        currentRank = followStarInfo.currentRank
        this.starLevel = starLevel
        this.rootView = rootView
        contexts = context
        initData()
        initPopupWindow(context)
        if (dv_steal_my != null && dv_steal_other != null) {
            initDanMuConfig(dv_steal_my)
            initDanMuConfig(dv_steal_other)
        }
        getStarInfo(starId)
    }

    /**
     * Sent as-is in the star-info query string, without URL encoding.
     */
    var currentRank: String = ""
    val danmaPopup: PopupWindow
        get() {
            return danmuPopupWindow!!
        }

    /**
     * Replaces the popup that getHitRankDataToTwo, danmaPopup and dismiss act on.
     */
    fun sethitRankPopupWindow(hitRankPopupWindow: PopupWindow?) {
        danmuPopupWindow = hitRankPopupWindow
    }

    fun setOnFansClubListener(onFansClubListener: FansClubListener) {
        this.onFansClubListener = onFansClubListener
    }

    /**
     * @param popupWindow
     * @param isCenter    是否居中
     */
    fun showPopupWindow(popupWindow: PopupWindow, isCenter: Boolean) {
        if (!popupWindow.isShowing) {
            darkenBackground(0.5f)
            if (isCenter) {
                layoutRoot!!.post {
                    popupWindow.animationStyle = R.style.AnimBottom
                    popupWindow.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0)
                    popupWindow.update()
                }
            } else {
                layoutRoot!!.post {
                    popupWindow.animationStyle = R.style.AnimBottom
                    popupWindow.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0)
                    popupWindow.update()
                }
            }
            popupWindow.setOnDismissListener { dismiss(popupWindow) }
        }
    }

    /**
     * Nulls danmuPopupWindow before dismissing the popup passed in. After this, danmaPopup and
     * getHitRankDataToTwo throw until initPopupWindow or sethitRankPopupWindow runs again.
     */
    fun closePopup(popupWindow: PopupWindow?) {
        try {
            if (danmuPopupWindow != null) {
                mHandler.removeCallbacksAndMessages(null)
                danmuPopupWindow = null
                darkenBackground(1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun closeAllPopup() {
        try {
            closePopup(danmuPopupWindow)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the Activity window's alpha: 0.5f dims and 1f restores. FLAG_DIM_BEHIND is added on
     * every call and never cleared here. A null argument throws at the !!.
     */
    fun darkenBackground(bgColor: Float?) { //weeken activity display
        context!!.window.attributes.apply {
            alpha = bgColor!!.toFloat()
            context!!.window
                    .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context!!.window
                    .attributes = this
        }
    }

    /**
     * The popup opens only on a successful response with non-empty data. mStealVote is replaced
     * and pushed to the adapter, and the data is parsed a second time to split stealMsg into the
     * two lists. The lists are cleared only when the new stealMsg is non-empty; otherwise the
     * previous entries stay and are played again.
     */
    fun getStarInfo(starId: Long) {
        HttpRequestUtil.get("http://fansclub.example/sys/android/FansStealVoteController/findStealStar?currentRank=$currentRank&starId=$starId", { response: String? ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if (myBaseDto.code == "00000000" && !StringUtil.isEmpty(myBaseDto.data)) {
                    mStealVote = JSON.parseObject(myBaseDto.data, StealVote::class.java)
                    mDanmuFansClubAdapter!!.setStealVoteStarList(mStealVote)
                    getHitRankDataToTwo(false)
                    val stealVote = JSON.parseObject(myBaseDto.data, StealVote::class.java)
                    if (stealVote.stealMsg != null && stealVote.stealMsg.size > 0) {
                        isStolenListT.clear()
                        isStolenListF.clear()
                    }
                    for (i in stealVote.stealMsg.orEmpty().indices) {
                        // Messages whose isStolen is null or anything other than 0 or 1 go into
                        // neither list.
                        if (stealVote.stealMsg[i].isStolen != null && stealVote.stealMsg[i].isStolen == 1) {
                            isStolenListT.add(stealVote.stealMsg[i])
                        }
                        if (stealVote.stealMsg[i].isStolen != null && stealVote.stealMsg[i].isStolen == 0) {
                            isStolenListF.add(stealVote.stealMsg[i])
                        }
                    }
                    if (isStolenListT.size > 0) {
                        bannerDanmu(isStolenListT, 1)
                    }
                    if (isStolenListF.size > 0) {
                        bannerDanmu(isStolenListF, 0)
                    }
                } else {
                    // Any other code shows the server's message, and the popup stays closed.
                    ToastUtil.show(context!!, myBaseDto.message)
                }
            }
        }, { error: VolleyError? ->
            if (error != null && !StringUtil.isEmpty(error.message)) {
                ToastUtil.show(context, "网络请求失败，请重试！")
            }
        }, FansClubActivity.TAG)
    }

    /**
     * pos indexes mStealVote.stealStar, so it must match the adapter's current list; only the star
     * name is URL-encoded. On success just that row is refreshed with the returned bean. On
     * failure the server message is shown and the whole star info is reloaded. Parse errors are
     * only printed.
     */
    public override fun goToSteal(pos: Int, param: String?) {
        HttpRequestUtil.get(
                "http://fansclub.example/sys/android/FansStealVoteController/fansStealVote?starId=" + starId
                        + "&stolenId=" + mStealVote.stealStar[pos].starId
                        + "&stolenName=" + URLEncoder.encode(mStealVote.stealStar[pos].starName, "UTF-8"), { response: String? ->
            if (!StringUtil.isEmpty(response)) {
                try {
                    val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                    if (myBaseDto.isSuccess) {
                        val stealStarBean = JSON.parseObject(
                                myBaseDto.data,
                                StealVote.StealStarBean::class.java
                        )
                        ToastUtil.show(context!!, stealStarBean.getMsg())
                        mDanmuFansClubAdapter!!.refreshItem(stealStarBean, pos)
                    } else {
                        ToastUtil.show(context!!, myBaseDto.message)
                        getStarInfo(starId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, { error: VolleyError? ->
            if (error != null && !StringUtil.isEmpty(error.message)) {
                ToastUtil.show(context, "网络请求失败，请重试！")
            }
        }, FansClubActivity.TAG)
    }

    /**
     * Joins the fan group of mNorEnterTodayStarInfo's star. On the success code it updates
     * MainActivity's jump flag and follow list, then reloads the joined groups through
     * obtainMyJoinFans; otherwise it only shows the message.
     */
    fun follow() {
        val url = "http://fansclub.example/sys/android/star/addStarFansGroup?starId=" + mNorEnterTodayStarInfo.starId
        HttpRequestUtil.get(url, { s: String? ->
            if (!StringUtil.isEmpty(s)) {
                val bean = JSON.parseObject(s, MyBaseDto::class.java)
                if (bean.code == "00000000") {
                    ToastUtil.show(context, bean.message)
                    MainActivity.getInstance().isJumpFansClub(false)
                    MainActivity.getInstance().getFollowList()
                    obtainMyJoinFans()
                } else {
                    ToastUtil.show(context, bean.message)
                }
            }
        }, object : VolleyErrorHandler(context!!.applicationContext) {
            override fun onNetWorkError() {
                super.onNetWorkError()
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
            }
        }, "MainActivity")
    }

    /**
     * 获取粉丝团
     */
    fun obtainMyJoinFans() {
        // Replaces the global follow list only on the success code with non-empty data; any other
        // response leaves it unchanged.
        HttpRequestUtil.get("http://fansclub.example/sys/android/star/findListStarFansGroup",
                { response: String? ->
                    if (!StringUtil.isEmpty(response)) {
                        val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                        if (myBaseDto.code == "00000000" && !StringUtil.isEmpty(myBaseDto.data)) {
                            GlobalData.setFollowList(JSON.parseArray(
                                    myBaseDto.data,
                                    FollowStarInfo::class.java
                            ))
                        }
                    }
                },
                object : VolleyErrorHandler(ImgoApplication.getContext()) {
                    override fun onNetWorkError() {
                        super.onNetWorkError()
                    }

                    override fun onResponseError(error: VolleyError) {
                        super.onResponseError(error)
                    }
                },
                "MainActivity"
        )
    }

    /**
     * Only the close button is registered with this listener, so any other id does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_close_danmu -> dismiss(danmuPopupWindow)
        }
    }

    /**
     * Runs after every property initializer, so mHandler is set before any public method can post
     * to it.
     */
    init {
        mHandler = Handler()
    }
}
