package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubAdapter
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.BaseRuntimeData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubTitleListener
import com.rallerel.imgo.cmyys.util.ScreenUtil
import com.rallerel.imgo.cmyys.util.ToPageUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView
import master.flame.danmaku.ui.widget.DanmakuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener,
    FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubAdapter.FansClubListener,
    MarqueeView.OnItemClickListener, Animation.AnimationListener {

    private val tabTitles: Array<String> = arrayOf()
    private val finishTaskLabels: Array<String> = arrayOf()
    private var currentTab = 1
    private var lastDanmuTime: Long? = 0L
    private val handler = Handler()
    private var headerTitleView: View? = null
    private var popupWindow: PopupWindow? = null
    private var summonPopup: PopupWindow? = null
    private var centerPopup: PopupWindow? = null
    private var dynamicList: MutableList<StarFansDynamicInfo>? = null
    private var idolDynamicList: MutableList<StarFansDynamicInfo>? = null
    private var imageView: ImageView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var dynamicAdapter: FansClubAdapter2? = null
    private var currentStar: FollowStarInfo? = null
    private var fansClubListener: FansClubTitleListener? = null
    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null
    private var isLoaded = false

    companion object {
        @JvmField
        var TAG = ""
        @JvmField
        var instance: FansClubFragment? = null

        /**
         * A null view returns without touching the context. With a non-null view, the context must
         * be non-null.
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    override fun onDestroy() {
        // Guarded so that it pairs with the guarded register in onViewCreate. A fragment that
        // never registered does not throw here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Dismissal failures are caught so that super.onDestroy always runs.
        try {
            dismissPopupWindow(popupWindow)
            dismissPopupWindow(summonPopup)
            dismissPopupWindow(centerPopup)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        try {
            var danmakuView: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            // The danmaku views come from FansClubActivity when it exists, otherwise from
            // MainActivity. The same choice is made in onDetchDanmu, onPause and onResume.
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
            // The lists are cleared only after both views are released. Any failure in this block,
            // including a missing list, is printed and swallowed.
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

    @Subscribe
    fun onEvent(asyncLikeCommmentCountVo: AsyncLikeCommmentCountVo) {
        // Events whose flag differs from TAG are ignored. The same TAG is set as the content
        // view's tag in onViewCreate.
        if (asyncLikeCommmentCountVo.flag == TAG) {
            // Tab 1 stores the list as dynamicList and tab 2 as idolDynamicList. Any other tab
            // drops the event. An empty list still replaces the field but leaves the adapter's
            // current items in place.
            if (currentTab == 1) {
                dynamicList = asyncLikeCommmentCountVo.mList as MutableList<StarFansDynamicInfo>
                if (dynamicList!!.size > 0) {
                    dynamicAdapter!!.setDynamicList(dynamicList!!)
                }
            } else if (currentTab == 2) {
                idolDynamicList = asyncLikeCommmentCountVo.mList as MutableList<StarFansDynamicInfo>
                if (idolDynamicList!!.size > 0) {
                    dynamicAdapter!!.setDynamicList(idolDynamicList!!)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    fun onInVisible() {
        try {
            // The title is reset when the followed star at the current position is the shown star,
            // or, failing that, once loading is done. An exception such as a bad index or a null
            // currentStar also resets it.
            if (BaseRuntimeData.getFollowList().size > 0) {
                val followStar = BaseRuntimeData.getFollowList()[ImgoApplication.getCurrentPosition()]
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

        // The header is shown whatever happened in the title check above.
        headerTitleView!!.visibility = View.VISIBLE
        try {
            // The collapse bar is recoloured only after loading has finished.
            if (isLoaded) {
                FansClubActivity.instance?.tvCollapseInfoName!!.setTextColor(Color.parseColor("#333333"))
                FansClubActivity.instance?.img_arrow_fansclub!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.go_back_single_fansclub
                    )
                )
                FansClubActivity.instance?.img_fans_club_share!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.share_point_single
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onItemClick(position: Int, textView: TextView?) {
        // The clicked position is used directly as an index into advertiseList.
        ToPageUtil.JPushJump(activity, advertiseList.get(position).jump, advertiseList.get(position).getTargetId())
    }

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
            // Only prepared views are paused.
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

    override fun onResume() {
        super.onResume()
        val currentDanmuTime = System.currentTimeMillis()
        // The stamp moves only after more than 800 ms: with a last stamp of 1000, a resume at 1500
        // leaves it at 1000, while one at 1900 sets it to 1900. It starts at 0, so the first
        // resume always updates it.
        if ((currentDanmuTime - lastDanmuTime!!) > 800) {
            lastDanmuTime = System.currentTimeMillis()
        }
        try {
            var damaku: DanmakuView? = null
            var damakuViewS: DanmakuView? = null
            if (FansClubActivity.instance != null) {
                damaku = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewMy
                damakuViewS = DanmuUtil.instance(FansClubActivity.instance!!)!!.danmakuViewOther
                // While the danmaku popup is showing, both views are resumed without checking
                // their state. The checks below resume them only if they are prepared and paused.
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
     * The marquee flips only between onStart and onStop. marqueeView must already be set by
     * initView.
     */
    override fun onStart() {
        super.onStart()
        marqueeView!!.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        marqueeView!!.stopFlipping()
    }

    private var advertiseList: List<AdvertiseMentVo> = emptyList()
    override fun onViewCreate(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?, key: String): View {
        contentView = inflater.inflate(R.layout.fragment_fans_club, container, false)
        // Registration comes before initData, so events posted while data loads reach onEvent. The
        // isRegistered check prevents a double registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ScreenUtil.getScreenHeight()
        ScreenUtil.getScreenWidth()
        // instance always points at the fragment whose view was created most recently.
        instance = this
        initView(contentView, inflater)
        addViewAction()
        initData()
        contentView!!.setTag(TAG)

        return contentView!!
    }

    private var contentView: View? = null
}
