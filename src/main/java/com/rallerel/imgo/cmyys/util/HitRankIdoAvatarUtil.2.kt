package com.rallerel.imgo.cmyys.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuCacheStuffer
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.ui.widget.DanmakuView

class HitRankIdoAvatarUtil : View.OnClickListener,
    GiftSendAdapter.GiftSelectListener,
    FollowAdapter.FansClubListener, PagerGridLayoutManager.a_2,
    PackageSendAdapter.PackageSelectListener {
    /**
     * One Activity shared by every instance; getDrawable and the adapters read it, so it must be
     * assigned before they run.
     */
    companion object {
        var context: Activity? = null
    }

    private var mContext: DanmakuContext? = null
    private var exitTime: Long = 0
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var view_close: View? = null
    private var rc_gift_list: RecyclerView? = null
    /**
     * -1 means the tap did not land on a fans club item; the list touch handler closes on that
     * value.
     */
    private var fansClubPositions: Int = -1
    private var mToolsGiftAdapter: FollowAdapter? = null
    private var giftRecyclerView: RecyclerView? = null
    private var packageRecyclerView: RecyclerView? = null
    private var ck_select_use_gift: CheckBox? = null
    private var ck_select_use_package: CheckBox? = null
    private var tv_gift_list_tip: TextView? = null
    private var mGiftLayoutManager: PagerGridLayoutManager? = null
    private var mPackageLayoutManager: PagerGridLayoutManager? = null
    /**
     * 礼物道具适配器
     */
    private var giftAdapter: GiftSendAdapter? = null
    /**
     * 背包道具适配器
     */
    private var packageAdapter: PackageSendAdapter? = null
    var packageList: MutableList<TaskIntroduceListVo> = ArrayList<TaskIntroduceListVo>()
    /**
     * 礼物适配器Adapter 所需要的 Bean
     */
    var giftList: MutableList<TaskIntroduceListVo> = ArrayList<TaskIntroduceListVo>()
    var hitRankPopupWindow: PopupWindow? = null
    private var isStolenListF: List<DanMuVo> = ArrayList<DanMuVo>()
    var rg_hit_rank_select_number_gift: RadioButton? = null
        private set

    /**
     * Every index returns the same icon whether or not isClick is set: 0 gives cent, 1 gives
     * heart, anything else gives happy. Bounds are set because a drawable with no bounds draws at
     * zero size. The shared context must be set first or this throws.
     */
    private fun getDrawable(index: Int, isClick: Boolean): Drawable {
        val drawable: Drawable
        if (index == 0) {
            if (isClick) {
                drawable = context!!.resources.getDrawable(R.drawable.icon_hint_cent)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            } else {
                drawable = context!!.resources.getDrawable(R.drawable.icon_hint_cent)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            }
        } else if (index == 1) {
            if (isClick) {
                drawable = context!!.resources.getDrawable(R.drawable.icon_hint_heart)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            } else {
                drawable = context!!.resources.getDrawable(R.drawable.icon_hint_heart)!!
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            }
        } else if (isClick) {
            drawable = context!!.resources.getDrawable(R.drawable.icon_hint_happy)!!
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        } else {
            drawable = context!!.resources.getDrawable(R.drawable.icon_hint_happy)!!
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        return drawable
    }

    private val mBackgroundCacheStuffer = BackgroundCacheStuffer()


    /**
     * A null view has no window token, so there is nothing to hide.
     */
    private fun hideSoftKeyboard(context: Context, view: View?) {
        if (view == null) {
            return
        }
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }


    private fun initDanMuConfig(danmakuview: DanmakuView?) {
        // 设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>(16)
        // Key 1 is capped at 3 lines, and keys 1 and 5 are set to true in the overlap map below.
        maxLinesPair[1] = 3 // 最大显示3行
        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>(16)
        overlappingEnablePair[1] = true

        overlappingEnablePair[5] = true

        // mContext must exist before prepare() below, which receives it.
        mContext = DanmakuContext.create()
        mContext!!
            .setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(2.0f)
            .setScaleTextSize(1.2f)
            .setCacheStuffer(DanmuCacheStuffer(DanmuUtil.context), mBackgroundCacheStuffer) // 绘制背景使用BackgroundCacheStuffer
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair)
        if (danmakuview != null) {
            val parser = defaultDanmakuParser

            danmakuview.setCallback(object : DrawHandler.Callback {
                override fun updateTimer(timer: DanmakuTimer) {

                }

                // Each time drawing finishes, the view is cleared and isStolenListF is shown
                // again, so a non-empty list keeps repeating.
                override fun drawingFinished() {
                    danmakuview.clear()
                    if (isStolenListF.isNotEmpty()) {
                        bannerDanmu(isStolenListF, 1)
                    }

                }

                override fun danmakuShown(danmaku: BaseDanmaku) {}

                // Playback starts only once the parser is ready, and the star danmaku are
                // requested after start.
                override fun prepared() {
                    danmakuview.start()
                    getStarInfoDanmu(starId)
                }
            })
            danmakuview.prepare(parser, mContext)
            danmakuview.enableDanmakuDrawingCache(true)

            var isCloseDanmu = false
            danmakuview.setOnDanmakuClickListener(object : IDanmakuView.OnDanmakuClickListener {
                override fun onDanmakuClick(danmakus: IDanmakus): Boolean {
                    // Records the danmaku tap time so that a view tap within the next 800 ms does
                    // not close the popup.
                    exitTime = System.currentTimeMillis()
                    isCloseDanmu = false
                    return false
                }

                override fun onDanmakuLongClick(danmakus: IDanmakus): Boolean {
                    exitTime = System.currentTimeMillis()
                    isCloseDanmu = false
                    return false
                }

                override fun onViewClick(view: IDanmakuView): Boolean {
                    // A view tap more than 800 ms after the last danmaku tap restarts the timer
                    // and marks the popup to close. A tap within 800 ms of a danmaku tap keeps the
                    // flag false, so tapping a danmaku does not dismiss the popup.
                    // hitRankPopupWindow must be set by then or this throws.
                    if ((System.currentTimeMillis() - exitTime) > 800) {
                        exitTime = System.currentTimeMillis()
                        isCloseDanmu = true
                    }
                    if (isCloseDanmu) dismiss(hitRankPopupWindow!!)
                    return false
                }

            })
        }
    }

    private fun initGiftListTools() {
        //加载数据
        giftAdapter = GiftSendAdapter(giftList, context)
        giftAdapter!!.setOnSelectedGiftsListener(this)
        packageAdapter = PackageSendAdapter(packageList, context)
        packageAdapter!!.setOnSelectedGiftsListener(this)
        // Pages of 2 by 4, so each page holds 8 items.
        mGiftLayoutManager = PagerGridLayoutManager(
            2,
            4, 1
        )

        mPackageLayoutManager = PagerGridLayoutManager(2, 4, 1)
        // Both RecyclerViews must already be bound, or these !! calls throw.
        giftRecyclerView!!.layoutManager = mGiftLayoutManager

        packageRecyclerView!!.layoutManager = mPackageLayoutManager
        //实现Recyclerview 滑动到指定位置的辅助类,PagerGridSnapHelper
        PagerGridSnapHelper().attachToRecyclerView(giftRecyclerView)
        PagerGridSnapHelper().attachToRecyclerView(packageRecyclerView)
        //设置adapter
        giftRecyclerView!!.adapter = giftAdapter
        packageRecyclerView!!.adapter = packageAdapter

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initMyFansClubs() {
        // With no followed clubs, the tip text is shown in place of the empty list.
        if (GlobalData.followList.size > 0) {
            tv_gift_list_tip!!.visibility = View.GONE
            rc_gift_list!!.visibility = View.VISIBLE
        } else {
            tv_gift_list_tip!!.visibility = View.VISIBLE
            rc_gift_list!!.visibility = View.GONE
        }
        mToolsGiftAdapter = FollowAdapter(context, GlobalData.followList)
        val gridLayoutManager =
            GridLayoutManager(context,4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        rc_gift_list!!.layoutManager = gridLayoutManager
        mToolsGiftAdapter!!.setOnFansClubListenerS(this)
        rc_gift_list!!.adapter = mToolsGiftAdapter
        rc_gift_list!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // A finger lifted outside any item acts as a tap on the close view. Returning
                // false lets the RecyclerView still handle the event, so item taps keep working.
                if (event.action == MotionEvent.ACTION_UP) {   //判断手指的行为标志(抬起)
                    if (fansClubPositions == -1) {           //点击区域为非item区
                        view_close!!.performClick()
                    }
                }
                return false
            }
        })
        // Both use checkboxes start unchecked, disabled and grey each time the club list is set
        // up.
        ck_select_use_gift!!.isChecked = false
        ck_select_use_gift!!.isEnabled = false
        ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        ck_select_use_package!!.isChecked = false
        ck_select_use_package!!.isEnabled = false
        ck_select_use_package!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        // The cent option is the default, and all other count options are cleared.
        rg_hit_rank_select_number_cent!!.isChecked = true //默认选中
        rg_hit_rank_select_number_heart!!.isChecked = false
        rg_hit_rank_select_number_happy!!.isChecked = false
        rg_hit_rank_select_number_gift!!.isChecked = false
        rg_hit_rank_select_number_tools!!.isChecked = false
    }
}
