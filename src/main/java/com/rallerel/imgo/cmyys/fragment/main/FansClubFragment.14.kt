package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallerel.imgo.cmyys.activity.CallDetailActivity
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.adapter.fansclub.FansClubAdapter.DetailListener
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter.FansClubActionListener
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter.FansClubClickListener
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FollowStarListener
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.home.RecommendInfo
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView
import org.greenrobot.eventbus.EventBus

/**
 * Tab state selects the list that adapter positions index into, and a detail event is posted
 * sticky before the detail screen opens.
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, DetailListener,
        FansClubActionListener, RecommendActionListener, FansClubClickListener,
        MarqueeView.e_2, Animation.AnimationListener {

    // Collections
    private var dynamicList: MutableList<StarFansDynamicInfo>? = null
    private var idolDynamicList: MutableList<StarFansDynamicInfo>? = null

    private var fansClubClickListener: FollowStarListener? = null

    private val tabTitles: Array<String>
    private var asyncLikeCommentCountVo: AsyncLikeCommmentCountVo

    /**
     * 1 selects dynamicList ("Active") and 2 selects idolDynamicList ("Top").
     */
    private var currentTab = 1

    private var isStarTabSelected = false
    private var imgRunRank: ImageView? = null
    private var chatRoomLine: View? = null
    private var signText: TextView? = null
    private var backgroundImage: ImageView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var isLoaded = false

    private var popupWindow: PopupWindow? = null

    /**
     * An empty btnValue hands off to the listener, "0" opens the join screen with vote false, and
     * any other value does nothing.
     */
    override fun toNewFansClub(position: Int, btnValue: String) {
        if (btnValue == "") {
            val followStarInfo = FollowStarInfo()
            followStarInfo.starId = dynamicList!![position].starId.toLong()
            followStarInfo.starImg = dynamicList!![position].userImg
            fansClubClickListener!!.goToFansClub(followStarInfo, false, true)
        }
        if (btnValue == "0") {// 去加入
            val intent = Intent(activity, FansClubActivity::class.java)
            intent.putExtra("starId", dynamicList!![position].starId)
            intent.putExtra("vote", false)
            activity!!.startActivity(intent)
        }
    }

    override fun toDetail(position: Int) {
        var starFansDynamicInfo: StarFansDynamicInfo? = null
        // currentTab must be 1 or 2, or starFansDynamicInfo stays null and the !! below throws.
        if (currentTab == 1) {
            starFansDynamicInfo = dynamicList!![position]
            asyncLikeCommentCountVo.flag = TAG + "Active"
            asyncLikeCommentCountVo.setmList(dynamicList)
        } else if (currentTab == 2) {
            starFansDynamicInfo = idolDynamicList!![position]
            asyncLikeCommentCountVo.flag = TAG + "Top"
            asyncLikeCommentCountVo.setmList(idolDynamicList)
        }
        // Posted sticky so the event is still there when CallDetailActivity registers after
        // startActivity. The flag tells it which tab's list came with the event.
        EventBus.getDefault().postSticky(asyncLikeCommentCountVo)
        val intent = Intent(activity, CallDetailActivity::class.java)
        intent.putExtra("commentId", starFansDynamicInfo!!.callId.toString())
        intent.putExtra("dynamicInfoListPosition", position)
        activity!!.startActivity(intent)
    }

    override fun goToNewFansClubByRecommend(info: RecommendInfo) {

    }

    override fun useLightTools(position: Int) {
        // Any failure while dismissing or reloading is only logged.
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

    private fun setWindowAlpha(alpha: Float?) {
        // Falls back to the application's activity when the fragment is not attached.
        val activity = activity ?: ImgoApplication.getActivity()
        val lp = activity!!.window.attributes
        // Window alpha runs from 0.0 (transparent) to 1.0 (opaque), and a null alpha throws here.
        lp.alpha = alpha!!// 0.0-1.0
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showMissionWindow(times: Int) {
        // The delay is in milliseconds. imgRunRank is checked when the delay ends, not when it is
        // posted.
        Handler().postDelayed({
            if (imgRunRank != null) {
                imgRunRank!!.performClick()
            }
        }, times.toLong())
    }

    /**
     * Ranges are checked in order, and any count matching none of them returns "99%". For example,
     * 120 gives "30%" and 1500 gives "99%".
     */
    fun calRankPercent(votesCount: Double): String {
        if (votesCount == 0.0) return "0%"
        if (votesCount >= 10 && votesCount <= 50) return "10%"
        if (votesCount >= 60 && votesCount <= 100) return "20%"
        if (votesCount >= 110 && votesCount <= 150) return "30%"
        if (votesCount >= 160 && votesCount <= 200) return "40%"

        if (votesCount >= 210 && votesCount <= 250) return "50%"
        if (votesCount >= 260 && votesCount <= 300) return "60%"
        if (votesCount >= 310 && votesCount <= 500) return "70%"
        if (votesCount >= 510 && votesCount <= 600) return "80%"
        if (votesCount >= 610 && votesCount <= 700) return "90%"

        if (votesCount >= 710 && votesCount <= 800) return "95%"
        if (votesCount >= 810 && votesCount <= 900) return "96%"
        if (votesCount >= 910 && votesCount <= 1000) return "98%"
        return "99%"
    }

    fun showPopupWindow(popupWindow: PopupWindow?, isCenter: Boolean) {
        // 延迟加载
        Handler().postDelayed(ShowPopupRunnable(this, popupWindow, isCenter), 300)
    }

    companion object {

        /**
         * Exposed as a static field to Java callers. It also prefixes the event flags in toDetail.
         */
        @JvmField
        var TAG: String = FansClubFragment::class.java.simpleName

        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null)
                return
            // The context must be non-null whenever view is non-null.
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
