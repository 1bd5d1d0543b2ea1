package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.popup.FansClubAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo

import java.util.ArrayList

import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * description：明星偶像排行榜工具类
 */
class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FansClubAdapter.FansClubListener,
    PagerGridLayoutManager.PageListener,
    PackageSendAdapter.PackageSelectListener {
    private var douDouCount = 0
    private var coniCount = 0.0
    private var happyNum = 0
    private var rejoiceCoinCount = 0
    private var heartNum = 0
    private var voteNum = 0
    private var voteNum_select = 0
    private var happyNum_select = 0
    private var heartNum_select = 0
    var giftPositions = -1
    private var fansClubPositions = -1
    var activityId = "0"

    /**
     *  明星数据
     */
    private var mNorEnterTodayStarInfo: TodayStarInfo? = TodayStarInfo()
    var dv_steal_my: DanmakuView? = null
    private var isStolenListF: MutableList<DanMuVo> = ArrayList()

    /**
     * All six amount buttons are reset to the unfilled background first, so at most one is
     * highlighted afterwards. The first call skips the balance check because needToast starts
     * false. Every later call checks the balance.
     */
    fun changeVotesNumSelect(index: Int, type: Int) {
        layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        if (needToast) {
            when (type) {
                // When the balance is too low, the method returns with no button highlighted and
                // the selection for that type reset to 0. integralDialog and happyDialog are
                // dereferenced with !!, so they must be set again after dismiss() clears them.
                0 ->  //投票
                    if (voteNum > douDouCount || douDouCount == 0) {
                        integralDialog!!.show()
                        voteNum_select = 0
                        return
                    }
                1 ->  //爱心
                    if (heartNum > coniCount || coniCount == 0.0) {
                        happyDialog!!.show()
                        heartNum_select = 0
                        return
                    }
                2 ->  //开心币
                    if (happyNum > rejoiceCoinCount || rejoiceCoinCount == 0) {
                        ToastUtil.show(context, "开心币不足，请重新选择")
                        happyNum_select = 0
                        return
                    }
            }
        }
        needToast = true
        // Indexes 1 to 6 map to the ten, fifty, hundred, two-hundred, five-hundred and thousand
        // buttons in that order. Any other index, including 0 and 7, leaves every button unfilled.
        when (index) {
            1 -> {
                layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            2 -> {
                layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            3 -> {
                layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            4 -> {
                layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            5 -> {
                layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            6 -> {
                layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill_select)
            }
            else ->
                if (index == 0 || index == 7) {
                    layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                    layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                    layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                    layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                    layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                    layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
                }
        }
    }

    private var imgHitRankClose: ImageView? = null
    private var tvHitRankRank: TextView? = null
    var ll_total_gift /* 累计送出*/: LinearLayout? = null
    private var view_close: View? = null
    private var tvHitRankNumTen: TextView? = null
    private var tvHitRankNumFifty: TextView? = null
    private var layoutHitRankNumTen: LinearLayout? = null
    private var layoutHitRankNumFifty: LinearLayout? = null
    private var layoutHitRankNumHeadrad: LinearLayout? = null
    private var layoutHitRankNumTwoHeadrad: LinearLayout? = null
    private var layoutHitRankNumFiveHeadrad: LinearLayout? = null
    private var layoutHitRankNumTenHeadrad: LinearLayout? = null
    private var rl_dismiss_hint: RelativeLayout? = null
    var hitRankPopupWindow: PopupWindow? = null
    private var publicNorEnterPopupWindow: PopupWindow? = null
    private var layout_what_is_happy_coin /*什么是开心币*/: LinearLayout? = null
    var ll_rc_select_fans //粉丝列表
            : LinearLayout? = null
    var hitRankCallBack: HitRankListener? = null
    private var needToast = false // 是否需要提示
    private var isHeart = false // 是否爱心弹窗
    private var isMission = false // 是否任务弹窗
    private var integralDialog: CenterItemDialog? = null // 积分不足
    private var happyDialog: CenterItemDialog? = null // 爱心不足

    /**
     * This parser returns an empty Danmakus, so the view starts with no items and gets its content
     * added later.
     */
    fun getDefaultDanmakuParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }
    }

    fun clearCallBack() {
        if (null != hitRankCallBack) {
            hitRankCallBack = null
        }
    }

    fun clickPopupWindow() {
        // Every view must be bound before this is called, because each !! throws if its field is
        // still null.
        imgHitRankClose!!.setOnClickListener(this)
        rl_dismiss_hint!!.setOnClickListener(this)
        ll_total_gift!!.setOnClickListener(this)
        view_close!!.setOnClickListener(this)
        tvHitRankNumTen!!.setOnClickListener(this)
        tvHitRankNumFifty!!.setOnClickListener(this)
        tvHitRankRank!!.setOnClickListener(this)
        layoutHitRankNumTen!!.setOnClickListener(this)
        layoutHitRankNumFifty!!.setOnClickListener(this)
        layoutHitRankNumHeadrad!!.setOnClickListener(this)
        layoutHitRankNumTwoHeadrad!!.setOnClickListener(this)
        layoutHitRankNumFiveHeadrad!!.setOnClickListener(this)
        layoutHitRankNumTenHeadrad!!.setOnClickListener(this)
    }

    /**
     * 关闭所有的pop
     */
    fun closeAllPopup() {
        // Both popups are closed inside one try, so an exception from the first one also skips the
        // second.
        try {
            closePopup(hitRankPopupWindow)
            closePopup(publicNorEnterPopupWindow)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭popup
     */
    fun closePopup(popupWindow: PopupWindow?) {
        // This clears hitRankPopupWindow on every call, whichever popup is passed in. The dismiss
        // below still works because it uses the parameter, which already holds the reference.
        // After any call to this method, hitRankPopupWindow is null.
        try {
            if (null != hitRankPopupWindow) {
                hitRankPopupWindow = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null != popupWindow && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    /**
     * 关闭popup
     */
    fun dismiss(popupWindow: PopupWindow?) {
        try {
            layout_what_is_happy_coin!!.visibility = View.GONE
            ll_rc_select_fans!!.visibility = View.GONE
            giftPositions = -1
            fansClubPositions = -1
            // Only the dismiss and the background restore are posted to the UI thread. The field
            // resets around it run immediately on the calling thread.
            context!!.runOnUiThread {
                if (null != popupWindow && popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
                darkenBackground(1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isMission = false
        isHeart = false
        // The dialogs are dropped here, so the caller must create them again before the popup is
        // reused.
        happyDialog = null
        integralDialog = null
        try {
            // The danmaku view is released on every dismiss, so it must be prepared again before
            // it is shown.
            if (dv_steal_my != null) {
                dv_steal_my!!.release()
            }
            if (isStolenListF.size > 0) {
                isStolenListF.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加入明星粉丝团
     */
    fun follow() {
        val url = "http://fans.example/appSys/android/star/addStarFansGroup?starId=" + mNorEnterTodayStarInfo!!.starId
        // The application context is captured up front for the error listener. The shared Activity
        // field may have been replaced or cleared by the time the request fails.
        val applicationContext: Context = context!!.applicationContext
        HttpRequestUtil.get(
            url,
            object : Response.Listener<String> {
                override fun onResponse(s: String?) {
                    // An empty response is ignored and shows no toast.
                    if (!StringUtil.isEmpty(s)) {
                        val successMyBaseDto = JSON.parseObject(
                            s,
                            MyBaseDto::class.java
                        )
                        // Only code "00000000" counts as success. On success, the follow lists are
                        // refreshed and the joined fans clubs are reloaded. Any other code just
                        // shows the server message.
                        if ("00000000" == successMyBaseDto.code) {
                            ToastUtil.show(context, successMyBaseDto.message)
                            MainActivity.getInstance().isJumpFansClub(false)
                            MainActivity.getInstance().getFollowList()
                            MainActivity.getInstance().getFollowListSpecialFansClubStarChange()
                            obtainMyJoinFans()
                        } else {
                            ToastUtil.show(context, successMyBaseDto.message)
                        }
                    }
                }
            },
            Response.ErrorListener { error ->
                ToastUtil.show(applicationContext, error?.message)
            },
            "MainActivity"
        )
    }

    companion object {
        /**
         * 获取上下文
         */
        var context: Activity? = null

        /**
         * 赋值上下文并获取实例
         */
        fun with(activity: Activity?): HitRankIdoAvatarUtil {
            // A new instance is returned on every call, so any state held by an earlier instance
            // is not carried over.
            context = activity
            return HitRankIdoAvatarUtil()
        }
    }
}
