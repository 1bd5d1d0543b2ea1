package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter.FansClubListener
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter.GiftSelectListener
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter.PackageSelectListener
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo

import java.util.ArrayList
import kotlin.jvm.JvmStatic

import master.flame.danmaku.ui.widget.DanmakuView

/**
 * 一句话描述 爱豆榜
 */
class HitRankIdoAvatarUtil : View.OnClickListener, FansClubListener, PackageSelectListener,
    PagerGridLayoutManager.PageListener, GiftSelectListener {
    private var layoutRoot: LinearLayout? = null
    private var contexts: Context? = null
    private var tv_hit_rank_rank_obtain_cent: TextView? = null
    private var ck_select_use_package: CheckBox? = null
    private var layout_gift_asset: RelativeLayout? = null
    private var layout_my_assets: LinearLayout? = null
    private var ll_cent_heart_hint: LinearLayout? = null
    internal var dv_steal_my: DanmakuView? = null
    internal var hitRankPopupWindow: PopupWindow? = null
    internal var ll_rc_select_fans: LinearLayout? = null
    private var ll_tools_gift: LinearLayout? = null
    private var ll_tools_package: LinearLayout? = null
    private var packageRecyclerView: RecyclerView? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    internal var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var rootView: LinearLayout? = null

    private var hitRankCallBack: HitRankListener? = null
    private var voteNum = 0
    private var voteNum_select = 0
    private var heartNum = 0
    private var heartNum_select = 0
    private var happyNum = 0
    private var happyNum_select = 0
    private var starId = 0
    private var starLevel = 0
    /**
     * -1 means no package is selected.
     */
    internal var packagePositions = -1
    internal var packageList: MutableList<TaskIntroduceListVo> = ArrayList()
    private var activityHintType = ""

    fun showPackageLightBtn() { //显示可以点亮
        // A starId of zero or less means no fan club has been chosen.
        if (starId <= 0) {
            ToastUtil.show(
                context,
                "请选择粉丝会名称～"
            )
            return
        }
        // A propCode check runs only when a package is selected (index not -1). The index must
        // then be within packageList.
        if (packagePositions != -1 && packageList[packagePositions].getPropCode().equals("")) {
            ToastUtil.show(context, "请选择赠送的礼物～")
            return
        }
        //显示一键点亮
        ck_select_use_package!!.isChecked = true
        ck_select_use_package!!.isEnabled = true
        ck_select_use_package!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go)
    }

    private var activityId = "0"
    private var pagesType = ""
    fun showPopup(
        starId: Int, starLevel: Int, context: Context,
        rootView: LinearLayout, activityId: String, pagesType: String,
        hitRankCallBack: HitRankListener
    ) {
        // The callback is stored here only. The other overloads keep whatever callback an earlier
        // call set.
        this.hitRankCallBack = hitRankCallBack
        showPopup(
            starId,
            starLevel,
            context,
            rootView,
            activityId,
            pagesType
        )
    }

    fun showPopupWindow(popupWindow: PopupWindow, isCenter: Boolean) {
        // Skips an already visible window so it is not shown twice.
        if (!popupWindow.isShowing) {
            if (isCenter) {
                // post defers showing until layoutRoot has been attached and laid out, since
                // showAtLocation needs its window token.
                layoutRoot!!.post {
                    popupWindow.showAtLocation(
                        layoutRoot,
                        Gravity.CENTER,
                        0,
                        0
                    )
                    popupWindow.update()
                }
            } else {
                layoutRoot!!.post {
                    popupWindow.animationStyle = R.style.AnimBottom
                    popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, 0, 0)
                    popupWindow.update()
                }
            }
            // The dismiss listener is set on every show, replacing any earlier one.
            popupWindow.setOnDismissListener { dismiss(popupWindow) }
        }
    }

    private var isMission = false
    fun showPopup(
        starId: Int,
        starLevel: Int,
        context: Context,
        rootView: LinearLayout,
        activityId: String,
        pagesType: String,
        isMission: Boolean
    ) {
        // The six-argument overload never resets isMission, so a value from an earlier call
        // carries over.
        this.isMission = isMission
        showPopup(
            starId,
            starLevel,
            context,
            rootView,
            activityId,
            pagesType
        )
    }

    fun showPopup(
        starId: Int, starLevel: Int, context: Context, rootView: LinearLayout,
        activityId: String, pagesType: String
    ) {
        this.activityId = activityId
        this.pagesType = pagesType
        this.starLevel = starLevel
        this.rootView = rootView
        contexts = context
        this.starId = starId
        // Counts and selections reset on every open, even when the window is reused.
        voteNum = 0
        heartNum = 0
        happyNum = 0
        voteNum_select = 0
        heartNum_select = 0
        happyNum_select = 0
        // The window and its views are built only on the first call. Later calls reuse them, so
        // every view dereferenced below with !! depends on initPopupWindow having run once.
        if (hitRankPopupWindow == null) {
            initData()
            initPopupWindow(contexts!!)
            getUserAssetsData()
        }
        //更新数据
        initMyFansClubs()
        rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE //工具
        rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE //礼物
        // Danmaku setup is skipped when that view does not exist.
        if (dv_steal_my != null) initDanMuConfig(dv_steal_my!!)
        changeInitialCheck()
        try {
            // In mission mode, the earn-points label is hidden while it still reads "赚积分". Any
            // failure here is logged and the popup keeps opening.
            if (isMission) {
                if (tv_hit_rank_rank_obtain_cent!!.text == "赚积分") {
                    tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                } else {
                    tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                }
            } else {
                tv_hit_rank_rank_obtain_cent!!.visibility =
                    View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        initDialog()
        // Star details are requested only for a positive starId.
        if (starId > 0) getStarInfo(starId)

        obtainMyToolsPackage() //我的礼包
        obtainMyToolsGift() //我的礼物

        // With starLevel -1, only the package layout is shown and the window opens at once. The
        // other branch sets the full layout but does not call showPopupWindow itself.
        if (hitRankPopupWindow != null && this.starLevel == -1) {
            ll_cent_heart_hint!!.visibility = View.GONE
            dv_steal_my!!.visibility = View.GONE
            ll_rc_select_fans!!.visibility = View.GONE


            ll_tools_gift!!.visibility = View.GONE
            ll_tools_package!!.visibility = View.VISIBLE
            packageRecyclerView!!.visibility = View.VISIBLE
            rg_hit_rank_select_number_cent!!.visibility = View.GONE //积分
            rg_hit_rank_select_number_heart!!.visibility = View.GONE //人气
            rg_hit_rank_select_number_happy!!.visibility = View.GONE //欢乐
            rg_hit_rank_select_number_gift!!.visibility = View.GONE
            rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE //礼包
            layout_my_assets!!.visibility = View.GONE
            layout_gift_asset!!.visibility = View.GONE

            showPopupWindow(hitRankPopupWindow!!, isCenter = false)
        } else { //别的是显示礼物跟积分
            ll_cent_heart_hint!!.visibility = View.VISIBLE
            dv_steal_my!!.visibility = View.VISIBLE
            ll_rc_select_fans!!.visibility = View.GONE

            ll_tools_gift!!.visibility = View.GONE
            ll_tools_package!!.visibility = View.GONE
            rg_hit_rank_select_number_cent!!.visibility = View.VISIBLE //积分
            rg_hit_rank_select_number_heart!!.visibility = View.VISIBLE //人气
            rg_hit_rank_select_number_happy!!.visibility = View.VISIBLE //欢乐
            rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE //礼物
            rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE
            layout_my_assets!!.visibility = View.VISIBLE
            layout_gift_asset!!.visibility = View.GONE
        }

        // This runs after the block above and overrides its choice with the full layout. It may
        // request showing a second time.
        if (hitRankPopupWindow != null && activityHintType.equals("activityHintType")) {
            ll_cent_heart_hint!!.visibility = View.VISIBLE
            dv_steal_my!!.visibility = View.VISIBLE
            ll_rc_select_fans!!.visibility = View.GONE

            ll_tools_gift!!.visibility = View.GONE
            ll_tools_package!!.visibility = View.GONE
            rg_hit_rank_select_number_cent!!.visibility = View.VISIBLE //积分
            rg_hit_rank_select_number_heart!!.visibility = View.VISIBLE //人气
            rg_hit_rank_select_number_happy!!.visibility = View.VISIBLE //欢乐
            rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE //礼物
            rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE
            layout_my_assets!!.visibility = View.VISIBLE
            layout_gift_asset!!.visibility = View.GONE

            showPopupWindow(hitRankPopupWindow!!, isCenter = false)
        }
        showToolsGift()
    }

    /**
     * The first matching branch wins and ranges step by 50, so 120 gives "30%" and 0 gives "0%".
     * Any value outside the listed ranges, including anything above 1000, gives "99%".
     */
    fun calRankPercent(votesCount: Int): String {
        return when {
            votesCount == 0 -> "0%"
            votesCount in 10..50 -> "10%"
            votesCount in 60..100 -> "20%"
            votesCount in 110..150 -> "30%"
            votesCount in 160..200 -> "40%"
            votesCount in 210..250 -> "50%"
            votesCount in 260..300 -> "60%"
            votesCount in 310..500 -> "70%"
            votesCount in 510..600 -> "80%"
            votesCount in 610..700 -> "90%"
            votesCount in 710..800 -> "95%"
            votesCount in 810..900 -> "96%"
            votesCount in 910..1000 -> "98%"
            else -> "99%"
        }
    }

    companion object {
        var mHitRankIdoAvatarUtil: HitRankIdoAvatarUtil? = null
        var context: Activity? = null
        var dpi = 0f

        @JvmStatic
        fun instance(context: Activity): HitRankIdoAvatarUtil? {
            this.context = context
            if (mHitRankIdoAvatarUtil == null) {
                dpi = ScreenUtil.getScreenHeight()
                    .toFloat() / ScreenUtil.getScreenWidth()
                mHitRankIdoAvatarUtil =
                    HitRankIdoAvatarUtil()
            }
            return mHitRankIdoAvatarUtil!!
        }

    }

    override fun onPageSelect(pageIndex: Int) {}

    override fun onPageSizeChanged(pageSize: Int) {}

    fun showToolsGift() {}

}
