package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView

/**
 *
 *@description:粉丝福利
 *
 */


class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubMissionAdapter.FansClubListener, MarqueeView.OnItemClickListener, Animation.AnimationListener {

    private var centerPopup: PopupWindow? = null
    private var textView: TextView? = null
    private var popupWindow: PopupWindow? = null
    private var rankView: View? = null
    private var backgroundImage: ImageView? = null
    private var fansAdapter: FansClubMissionAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var summonPopup: PopupWindow? = null
    private var summonView: View? = null
    private var imgStarCircle: CircleImageView? = null
    private var summonCurrentVotes: TextView? = null
    private var summonVotesInfo: TextView? = null
    private var iconOne: ImageView? = null
    private var iconTwo: ImageView? = null
    private var iconThree: ImageView? = null
    private var iconFour: ImageView? = null
    private var iconFive: ImageView? = null
    private var iconSix: ImageView? = null
    private var fansClubListener: FansClubListener? = null
    private var heartDrawable: Drawable? = null
    private var flag: Boolean = false
    private var appUserTasks: MutableList<FindAppUserTask> = ArrayList()
    private var followStarInfo: FollowStarInfo? = null

    companion object {
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }
            // A null context throws here once the view is non-null, because the null-view check
            // above returns before the context is read.
            val inputMethodManager = context!!.getSystemService("input_method") as InputMethodManager
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened
            // explicitly stays up.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 2)
        }
    }

    /**
     * 构建任务排行、召唤和粉丝团入口弹窗
     */
    fun initPopupWindow() {
        // Every call inflates fresh views and replaces all three popups. The fragment must be
        // attached, since both resources and activity!! throw otherwise.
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
        fansAdapter = FansClubMissionAdapter(activity, appUserTasks)
        fansAdapter!!.setOnFansClubListener(this)
        recyclerView!!.adapter = fansAdapter
        // Passing true as focusable lets the window take key events, so back closes the popup
        // before reaching the activity.
        popupWindow = PopupWindow(rankView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        popupWindow!!.height = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.animationStyle = R.style.fans_club_popup
        // A background drawable lets outside touches and the back key dismiss the window on older
        // platform versions, even though this one draws nothing.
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
        summonPopup = PopupWindow(summonView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        summonPopup!!.isOutsideTouchable = true
        // The transparent background keeps the full-screen window see-through while still allowing
        // dismissal from outside touches.
        summonPopup!!.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))

        enterView = LayoutInflater.from(activity).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false)
        enterView!!.findViewById<View>(R.id.tv_fans_welfare_create_team).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss(centerPopup)
            }
        })
        enterView!!.findViewById<View>(R.id.tv_fans_welfare_play_game).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup closes first. The listener call then throws if no FansClubListener was
                // set on this fragment.
                dismiss(centerPopup)
                //参加粉丝应援
                fansClubListener!!.joinFansClub()
            }
        })
        // All three popups are full screen, so the inflated layout decides which region looks like
        // the dialog and which looks like outside.
        centerPopup = PopupWindow(enterView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        centerPopup!!.isOutsideTouchable = true
        centerPopup!!.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
    }
    private var enterView: View? = null

}
