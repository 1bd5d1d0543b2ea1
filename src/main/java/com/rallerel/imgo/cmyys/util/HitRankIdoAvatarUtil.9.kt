package com.rallerel.imgo.cmyys.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import java.util.ArrayList
import master.flame.danmaku.ui.widget.DanmakuView

// This is one section of a larger class that manages the hit-rank popup. This section builds the
// popup window, binds its views, and wires up the tab selection, gift and package lists, and the
// send buttons. Members it uses but does not declare here:
//   companion object property context: Activity?
//   private fun initGiftListTools()
//   private fun refreshStatus(index: Int, douDouCount: Int, coinCount: Double, rejoiceCoinCount: Int)
//   fun changeCentHeartHintOrTools(value: Int)
//   fun clickPopupWindow()
//   fun dismiss(popupWindow: PopupWindow?)
//   fun follow()
//   fun getStarId(): Int
//   fun goMission()
//   fun sendGiftsTools(propCode: String, expirationTime: String, starId: String)
class HitRankIdoAvatarUtil : View.OnClickListener,
    GiftSendAdapter.GiftSelectListener,
    FollowAdapter.FansClubListener,
    PagerGridLayoutManager.PageListener,
    PackageSendAdapter.PackageSelectListener {

    private var civHitRankFansAvatar: CircleImageView? = null
    private var civHitRankIdolAvatar: CircleImageView? = null
    private var ck_select_use_gift: CheckBox? = null
    private var ck_select_use_package: CheckBox? = null
    /**
     * Passed to refreshStatus as coinCount, so it is fractional while the other two counts are
     * whole numbers.
     */
    private var coniCount: Double = 0.0
    private var douDouCount: Int = 0
    internal var dv_steal_my: DanmakuView? = null
    private var giftRecyclerView: RecyclerView? = null
    internal var hitRankConvertView: View? = null
    internal var hitRankPopupWindow: PopupWindow? = null
    private var imgHitRankClose: ImageView? = null
    private var imgHitRankNumFifty: ImageView? = null
    private var imgHitRankNumFiveHeadrad: ImageView? = null
    private var imgHitRankNumHeadrad: ImageView? = null
    private var imgHitRankNumTen: ImageView? = null
    private var imgHitRankNumTenHeadrad: ImageView? = null
    private var imgHitRankNumTwoHeadrad: ImageView? = null
    internal var img_bottom_bg: ImageView? = null
    private var layoutHitRankNumFifty: LinearLayout? = null
    private var layoutHitRankNumFiveHeadrad: LinearLayout? = null
    private var layoutHitRankNumHeadrad: LinearLayout? = null
    private var layoutHitRankNumTen: LinearLayout? = null
    private var layoutHitRankNumTenHeadrad: LinearLayout? = null
    private var layoutHitRankNumTwoHeadrad: LinearLayout? = null
    private var layoutRecharge: LinearLayout? = null
    private var layoutRoot: LinearLayout? = null
    private var layout_gift_asset: RelativeLayout? = null
    private var layout_my_assets: LinearLayout? = null
    internal var layout_send_gift_info: LinearLayout? = null
    private var layout_what_is_happy_coin: LinearLayout? = null
    private var ll_cent_heart_hint: LinearLayout? = null
    internal var ll_cent_heart_hint_for_all: LinearLayout? = null
    private var ll_has_tools_gift: LinearLayout? = null
    private var ll_has_tools_package: LinearLayout? = null
    private var ll_not_tools_gift: LinearLayout? = null
    private var ll_not_tools_package: LinearLayout? = null
    private var ll_part_num_first: LinearLayout? = null
    internal var ll_rc_select_fans: LinearLayout? = null
    private var ll_tools_gift: LinearLayout? = null
    private var ll_tools_package: LinearLayout? = null
    internal var ll_total_gift: LinearLayout? = null
    private var packageRecyclerView: RecyclerView? = null
    private var publicNorEnterConvertView: View? = null
    private var publicNorEnterPopupWindow: PopupWindow? = null
    private var rc_gift_list: RecyclerView? = null
    private var rejoiceCoinCount: Int = 0
    private var rg_hit_rank_select_number: RadioGroup? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    internal var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    private var rg_hit_rank_select_number_tip_image: ImageView? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    private var rl_dismiss_hint: RelativeLayout? = null
    internal var rl_gift_tools: RelativeLayout? = null
    private var rootView: LinearLayout? = null
    private var tvGiftCoin: TextView? = null
    private var tvGiftHappy: TextView? = null
    private var tvGiftIntegral: TextView? = null
    private var tvHitRankHistory: TextView? = null
    private var tvHitRankNumFifty: TextView? = null
    private var tvHitRankNumFiveHeadrad: TextView? = null
    private var tvHitRankNumHeadrad: TextView? = null
    private var tvHitRankNumTen: TextView? = null
    private var tvHitRankNumTenHeadrad: TextView? = null
    private var tvHitRankNumTwoHeadrad: TextView? = null
    private var tvHitRankRank: TextView? = null
    private var tvHitRankVotes: TextView? = null
    private var tvHitRankYourContribute: TextView? = null
    private var tv_gift_list_tip: TextView? = null
    private var tv_hit_rank_rank_mine: TextView? = null
    private var tv_hit_rank_rank_obtain_cent: TextView? = null
    private var tv_hit_rank_rank_obtain_cent_happy: TextView? = null
    private var tv_hot_percents_gift: TextView? = null
    private var tv_hot_percents_package: TextView? = null
    internal var tv_send_gift_info: TextView? = null
    private var view_close: View? = null
    /**
     * Starts at -1, which is not a valid index into giftList.
     */
    internal var giftPositions = -1
    /**
     * Starts at -1, which is not a valid index into packageList.
     */
    internal var packagePositions = -1
    internal var packageList: MutableList<TaskIntroduceListVo> = ArrayList()
    internal var giftList: MutableList<TaskIntroduceListVo> = ArrayList()
    /**
     * Compared in initPopupWindow against "" and one fixed title. Its value at build time decides
     * whether the danmaku view or the dismiss hint is shown.
     */
    private var pagesType: String = ""

    /**
     * Builds both popup windows, binds every view and registers the listeners. rootView and the
     * companion context must be set before this is called, or the !! dereferences throw. Each call
     * creates new windows and rebinds the views.
     */
    fun initPopupWindow(contexts: Context) {
        // Throws if rootView has not been assigned yet.
        layoutRoot = rootView!!.findViewById(R.id.root_view)
        hitRankConvertView = LayoutInflater.from(contexts).inflate(R.layout.layout_hit_rank_window, null, false)
        hitRankPopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        hitRankPopupWindow?.setContentView(hitRankConvertView)
        hitRankPopupWindow?.isFocusable = true
        hitRankPopupWindow?.isOutsideTouchable = true
        // A non-null background lets touches outside the window and the back key dismiss it on
        // older platform versions. The empty drawable draws nothing.
        hitRankPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        // Resizes the window content rather than covering it when the soft keyboard appears.
        hitRankPopupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        hitRankConvertView?.let {
            layout_what_is_happy_coin = it.findViewById(R.id.layout_what_is_happy_coin)
            imgHitRankClose = it.findViewById<View>(R.id.img_hit_rank_close) as ImageView
            img_bottom_bg = it.findViewById<View>(R.id.img_bottom_bg) as ImageView
            civHitRankIdolAvatar = it.findViewById(R.id.civ_hit_rank_idol_avatar)
            rl_dismiss_hint = it.findViewById(R.id.rl_dismiss_hint)
            dv_steal_my = it.findViewById(R.id.dv_danmu_hint)
            civHitRankFansAvatar = it.findViewById(R.id.civ_hit_rank_fans_avatar)
            tvHitRankVotes = it.findViewById(R.id.tv_hit_rank_votes)
            tvHitRankYourContribute = it.findViewById(R.id.tv_hit_rank_your_contribute)
            tvHitRankHistory = it.findViewById(R.id.tv_hit_rank_history)
            tvHitRankRank = it.findViewById(R.id.tv_hit_rank_rank)
            layoutHitRankNumTen = it.findViewById(R.id.layout_hit_rank_num_ten)
            imgHitRankNumTen = it.findViewById(R.id.img_hit_rank_num_ten)
            tvHitRankNumTen = it.findViewById(R.id.tv_hit_rank_num_ten)
            layoutHitRankNumFifty = it.findViewById(R.id.layout_hit_rank_num_fifty)
            imgHitRankNumFifty = it.findViewById(R.id.img_hit_rank_num_fifty)
            tvHitRankNumFifty = it.findViewById(R.id.tv_hit_rank_num_fifty)
            layoutHitRankNumHeadrad = it.findViewById(R.id.layout_hit_rank_num_headrad)
            imgHitRankNumHeadrad = it.findViewById(R.id.img_hit_rank_num_headrad)
            tvHitRankNumHeadrad = it.findViewById(R.id.tv_hit_rank_num_headrad)
            layoutHitRankNumTwoHeadrad = it.findViewById(R.id.layout_hit_rank_num_two_headrad)
            imgHitRankNumTwoHeadrad = it.findViewById(R.id.img_hit_rank_num_two_headrad)
            tvHitRankNumTwoHeadrad = it.findViewById(R.id.tv_hit_rank_num_two_headrad)
            layoutHitRankNumFiveHeadrad = it.findViewById(R.id.layout_hit_rank_num_five_headrad)
            imgHitRankNumFiveHeadrad = it.findViewById(R.id.img_hit_rank_num_five_headrad)
            tvHitRankNumFiveHeadrad = it.findViewById(R.id.tv_hit_rank_num_five_headrad)
            layoutHitRankNumTenHeadrad = it.findViewById(R.id.layout_hit_rank_num_ten_headrad)
            imgHitRankNumTenHeadrad = it.findViewById(R.id.img_hit_rank_num_ten_headrad)
            tvHitRankNumTenHeadrad = it.findViewById(R.id.tv_hit_rank_num_ten_headrad)
            // On an emulator the rank text is hidden. Nothing in this method makes it visible
            // again.
            if (MainActivity.isEmulatorFlag) {
                tvHitRankRank!!.visibility = View.GONE
            }
            // pagesType is read only while the window is built, so changing it later has no effect
            // on these views. Any value other than the two checked here leaves both views as the
            // layout defines them.
            if (pagesType == "") {
                rl_dismiss_hint!!.visibility = View.INVISIBLE
                dv_steal_my!!.visibility = View.VISIBLE
            } else if (pagesType == "活动榜单"){
                rl_dismiss_hint!!.visibility = View.VISIBLE
                dv_steal_my!!.visibility = View.GONE
            }

            layout_my_assets = it.findViewById(R.id.layout_my_assets)
            layout_gift_asset = it.findViewById(R.id.layout_gift_asset)
            rg_hit_rank_select_number = it.findViewById(R.id.rg_hit_rank_select_number)
            rg_hit_rank_select_number_cent = it.findViewById(R.id.rg_hit_rank_select_number_cent)
            rg_hit_rank_select_number_heart = it.findViewById(R.id.rg_hit_rank_select_number_heart)
            rg_hit_rank_select_number_happy = it.findViewById(R.id.rg_hit_rank_select_number_happy)
            rg_hit_rank_select_number_tools = it.findViewById(R.id.rg_hit_rank_select_number_tools)
            rg_hit_rank_select_number_gift = it.findViewById(R.id.rg_hit_rank_select_number_gift)
            ll_rc_select_fans = it.findViewById(R.id.ll_rc_select_fans)
            view_close = it.findViewById(R.id.view_close)
            rc_gift_list = it.findViewById(R.id.rc_gift_list)
            tv_gift_list_tip = it.findViewById(R.id.tv_gift_list_tip)
            rg_hit_rank_select_number_tip = it.findViewById(R.id.rg_hit_rank_select_number_tip)
            rg_hit_rank_select_number_tip_image = it.findViewById(R.id.rg_hit_rank_select_number_tip_image)

            ll_cent_heart_hint = it.findViewById(R.id.ll_cent_heart_hint)
            ll_cent_heart_hint_for_all = it.findViewById(R.id.ll_cent_heart_hint_for_all)
            ll_tools_gift = it.findViewById(R.id.ll_tools_gift)
            ll_not_tools_gift = it.findViewById(R.id.ll_not_tools_gift)
            ll_has_tools_gift = it.findViewById(R.id.ll_has_tools_gift)
            tv_hot_percents_gift = it.findViewById(R.id.tv_hot_percents_gift)
            ck_select_use_gift = it.findViewById(R.id.ck_select_use_gift)

            ll_tools_package = it.findViewById(R.id.ll_tools_package)
            ll_not_tools_package = it.findViewById(R.id.ll_not_tools_package)
            ll_has_tools_package = it.findViewById(R.id.ll_has_tools_package)
            tv_hot_percents_package = it.findViewById(R.id.tv_hot_percents_package)
            ck_select_use_package = it.findViewById(R.id.ck_select_use_package)


            tvGiftCoin = it.findViewById(R.id.tv_gift_coin)
            tvGiftHappy = it.findViewById(R.id.tv_gift_happy)
            layoutRecharge = it.findViewById(R.id.layout_recharge)
            tvGiftIntegral = it.findViewById(R.id.tv_gift_integral)
            giftRecyclerView = it.findViewById(R.id.rl_hint_tools_gift)
            packageRecyclerView = it.findViewById(R.id.rl_hint_tools_package)
            rl_gift_tools = it.findViewById(R.id.rl_gift_tools)
            ll_total_gift = it.findViewById(R.id.ll_total_gift)
            tv_send_gift_info = it.findViewById(R.id.tv_send_gift_info)
            layout_send_gift_info = it.findViewById(R.id.layout_send_gift_info)
            ll_part_num_first = it.findViewById(R.id.ll_part_num_first)
            tv_hit_rank_rank_mine = it.findViewById(R.id.tv_hit_rank_rank_mine)
            tv_hit_rank_rank_obtain_cent = it.findViewById(R.id.tv_hit_rank_rank_obtain_cent)
            tv_hit_rank_rank_obtain_cent_happy = it.findViewById(R.id.tv_hit_rank_rank_obtain_cent_happy)
            // Tapping the explainer hides it; the handler below shows it again.
            layout_what_is_happy_coin!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    layout_what_is_happy_coin!!.visibility = View.GONE
                }
            })
            tv_hit_rank_rank_obtain_cent_happy!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    layout_what_is_happy_coin!!.visibility = View.VISIBLE
                }

            })
            layoutRecharge!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opening recharge also dismisses the hit-rank window, so returning from
                    // recharge does not show the old popup.
                    context!!.startActivity(Intent(context, RechargeActivity::class.java))
                    dismiss(hitRankPopupWindow)
                }
            })
            tv_hit_rank_rank_obtain_cent!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dispatch depends on the label's exact text, so the strings here must match
                    // whatever text is set on this view elsewhere. Any other label, including
                    // empty, opens the happy-coin explainer.
                    if (tv_hit_rank_rank_obtain_cent!!.text.toString() == "赚积分") {
                        // Earn-points goes to the mission screen without dismissing the window
                        // here.
                        goMission()
                        UmengUtil.CustomEvent(context, "hitsEarnpoints", "打榜跳转赚积分,", "1")
                    } else if (tv_hit_rank_rank_obtain_cent!!.text.toString() == "充值") {
                        UmengUtil.CustomEvent(context, "HearthitsRecharge", "比心跳转充值,", "1")
                        // The recharge path logs its analytics event before leaving, then
                        // dismisses the window the same way as the recharge layout does.
                        context!!.startActivity(Intent(context, RechargeActivity::class.java))
                        dismiss(hitRankPopupWindow)
                    } else {
                        layout_what_is_happy_coin!!.visibility = View.VISIBLE
                    }
                }
            })

            // The cent tab is bolded before any selection event, because the listener below does
            // not run for the initial state.
            rg_hit_rank_select_number_cent!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            rg_hit_rank_select_number!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // All five tabs are reset to normal weight first, so exactly one tab stays
                    // bold after any change.
                    rg_hit_rank_select_number_cent!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_heart!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_happy!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_gift!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_tools!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    // Tab-to-argument mapping: cent, heart and happy pass 0, 1 and 2 to
                    // refreshStatus and 0 to changeCentHeartHintOrTools. Tools passes 2 and gift
                    // passes 1 to changeCentHeartHintOrTools, and neither calls refreshStatus.
                    when (checkedId) {
                        R.id.rg_hit_rank_select_number_cent -> {
                            rg_hit_rank_select_number_cent!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.GONE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                            layout_my_assets!!.visibility = View.VISIBLE
                            layout_gift_asset!!.visibility = View.GONE
                            changeCentHeartHintOrTools(0)
                            refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
                        }
                        R.id.rg_hit_rank_select_number_heart -> {
                            rg_hit_rank_select_number_heart!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.GONE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                            layout_my_assets!!.visibility = View.VISIBLE
                            layout_gift_asset!!.visibility = View.GONE
                            changeCentHeartHintOrTools(0)
                            refreshStatus(1, douDouCount, coniCount, rejoiceCoinCount)
                        }
                        // The happy tab swaps the earn/recharge label for the happy-coin label,
                        // which opens the explainer.
                        R.id.rg_hit_rank_select_number_happy -> {
                            rg_hit_rank_select_number_happy!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.VISIBLE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                            layout_my_assets!!.visibility = View.VISIBLE
                            layout_gift_asset!!.visibility = View.GONE

                            changeCentHeartHintOrTools(0)
                            refreshStatus(2, douDouCount, coniCount, rejoiceCoinCount)
                        }
                        // The tools and gift tabs hide both asset views and the earn/recharge
                        // label. Only the gift tab shows the gift asset view.
                        R.id.rg_hit_rank_select_number_tools -> {
                            rg_hit_rank_select_number_tools!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.GONE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                            layout_gift_asset!!.visibility = View.GONE
                            layout_my_assets!!.visibility = View.GONE
                            changeCentHeartHintOrTools(2)
                        }
                        R.id.rg_hit_rank_select_number_gift -> {
                            rg_hit_rank_select_number_gift!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.GONE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                            layout_gift_asset!!.visibility = View.VISIBLE
                            layout_my_assets!!.visibility = View.GONE

                            changeCentHeartHintOrTools(1)
                        }
                    }
                }
            })
            // The RadioGroup listener only fires on later changes, so the tab already checked when
            // the layout is inflated gets its first refreshStatus call here, using the cached
            // counts (zero until something assigns them).
            if (rg_hit_rank_select_number_cent!!.isChecked) {
                refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
            }
            if (rg_hit_rank_select_number_heart!!.isChecked) {
                refreshStatus(1, douDouCount, coniCount, rejoiceCoinCount)
            }
            if (rg_hit_rank_select_number_happy!!.isChecked) {
                // Named arguments here pass the same values, in the same order, as the two calls
                // above.
                refreshStatus(2, douDouCount, coinCount = coniCount, rejoiceCoinCount = rejoiceCoinCount)
            }
        }
        //初始化publicNorEnterPopupWindow
        publicNorEnterConvertView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false)
        // Create-team only closes the window, while play-game closes it and then calls follow().
        publicNorEnterConvertView!!.findViewById<View>(R.id.tv_fans_welfare_create_team).setOnClickListener {
            dismiss(publicNorEnterPopupWindow)
        }
        publicNorEnterConvertView!!.findViewById<View>(R.id.tv_fans_welfare_play_game).setOnClickListener {
            dismiss(publicNorEnterPopupWindow)
            follow()
        }
        publicNorEnterPopupWindow = PopupWindow(publicNorEnterConvertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // The constructor's last argument already makes this window focusable. Outside touches
        // dismiss it only because a background is set next.
        publicNorEnterPopupWindow!!.isOutsideTouchable = true
        publicNorEnterPopupWindow!!.setBackgroundDrawable(context!!.resources.getDrawable(android.R.color.transparent))

        // These run after every view above is bound, because they work with the same fields.
        clickPopupWindow()
        initGiftListTools()
        // giftPositions must already be a valid index into giftList when this is clicked; at its
        // initial -1 the lookup throws.
        ck_select_use_gift!!.setOnClickListener {
            sendGiftsTools(
                giftList[giftPositions].propCode,
                giftList[giftPositions].expirationTime,
                getStarId().toString()
            )
        }
        // Same rule as the gift checkbox: packagePositions must index into packageList, and its
        // initial -1 does not.
        ck_select_use_package!!.setOnClickListener {
            UmengUtil.CustomEvent(context,"PokeyUse", "我的背包使用,", "1")
            sendGiftsTools(
                packageList[packagePositions].propCode,
                packageList[packagePositions].expirationTime,
                getStarId().toString()
            )
        }

    }
}
