package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import b.j.b.a.b_2
import b.j.b.a.c_2
import com.facebook.drawee.view.SimpleDraweeView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.animation.ShrinkPulseAnimation
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.util.NumberUtils
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.TimeUtil
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.vo.async_like_comment_count.AsyncLikeCommmentCountVo
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView
import java.text.SimpleDateFormat
import java.util.Date

class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener,
    FansClubAdapter2.OnFansClubActionListener, RecommendActionListener,
    FansClubMissionAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {

    private var currentPage = 0
    private var followStarInfo: FollowStarInfo? = null
    private var advertiseList: List<AdvertiseMentVo>? = null
    private var asyncLikeCommentCountVo: AsyncLikeCommmentCountVo? = null

    private var isLoaded = false
    private var addStatusEnabled = true

    private var rankNumText: TextView? = null
    private var guardNumText: TextView? = null

    private var avatarImage: RoundImageView? = null
    private var avatarDraweeView: SimpleDraweeView? = null

    private var backImage: ImageView? = null

    private var signText: TextView? = null
    private var signDaysText: TextView? = null
    private var completeTaskText: TextView? = null

    private var beanIcon: ImageView? = null
    private var beansAnimator: b.j.b.a.c_2.c_3? = null

    private var imgRunDanmu: ImageView? = null
    private var stealAnimator: b.j.b.a.c_2.c_3? = null

    private var activeAnimator: b.j.b.a.c_2.c_3? = null
    private var activeFrame: FrameLayout? = null
    private var hitCount = 0

    private var activeText: TextView? = null
    private var hitAnimation: Animation? = null

    private var avatar1Image: RoundImageView? = null
    private var avatar2Image: RoundImageView? = null
    private var avatar3Image: RoundImageView? = null
    private var avatar4Image: RoundImageView? = null
    private var avatar5Image : RoundImageView? = null

    private lateinit var layoutManager: LinearLayoutManager

    private var imagePresenter: ImagePresenter? = null
    private lateinit var rankTitleText: TextView
    private var fansListLayout: RelativeLayout? = null

    private var backgroundImage: ImageView? = null
    private var imgStarCircle: CircleImageView? = null
    private var advertiseCount = 0

    /**
     * Returns without touching anything when starInfo is null. Otherwise it needs imagePresenter
     * and every view field already set, because the !! dereferences throw on null.
     */
    fun initStarInfo(starInfo: FollowStarInfo?) {
        if (starInfo == null) {
            return
        }

        this.followStarInfo = starInfo

        // Both global flags are true only when the server sends exactly 1. Any other value counts
        // as false.
        GlobalData.setSign(starInfo.getIsSignIn() == 1)
        GlobalData.setCompleteTask(starInfo.getIsCompleteTask() == 1)

        if (!StringUtil.isEmpty(starInfo.getStarImg())) {
            imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarImg(), avatarImage)
            avatarImage!!.setBorder(Color.parseColor("#FD64D1"), 2)
            FrescoUtils.showUrlBlur(avatarDraweeView, starInfo.getStarImg(), 26, 26)
            imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarImg(), imgStarCircle)
            imgStarCircle!!.borderWidth = 2
            imgStarCircle!!.borderColor = Color.parseColor("#FFFFFF")
            // The MainActivity call is made only when advertiseCount is exactly 2 and the star
            // image is not empty.
            if (advertiseCount == 2) {
                MainActivity.getInstance().getFollowListSpecialFansClubStarChange()
            }
        }

        rankNumText!!.text = NumberUtils.formatNum(starInfo.getVoteCount(), false)

        if (starInfo.getIsSignIn() == 1) {
            // Once isLoaded is set and addStatusEnabled is false, the sign-in prompt and hidden
            // streak are shown even though the server reports a sign-in.
            if (isLoaded && !addStatusEnabled) {
                signText!!.text = "签到"
                signDaysText!!.visibility = View.GONE
            } else {
                signText!!.text = "已签到"
                // The empty check runs first, so toInt() is never reached on an empty count. A
                // non-numeric count still throws NumberFormatException. The streak text appears
                // only for counts of 1 or more.
                if (StringUtil.isEmpty(starInfo.getSignInCount()) || starInfo.getSignInCount().toInt() <= 0) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.text = "已连续签到" + starInfo.getSignInCount() + "天"
                    signDaysText!!.visibility = View.VISIBLE
                }
            }
        } else {
            signText!!.text = "签到"
            // When not signed in after loading, the streak is always hidden, whatever count the
            // server sends.
            if (isLoaded) {
                signDaysText!!.visibility = View.GONE
            } else {
                if (StringUtil.isEmpty(starInfo.getSignInCount()) || starInfo.getSignInCount().toInt() <= 0) {
                    signDaysText!!.visibility = View.GONE
                } else {
                    signDaysText!!.text = "已连续签到" + starInfo.getSignInCount() + "天"
                    signDaysText!!.visibility = View.VISIBLE
                }
            }
        }

        if (starInfo.getIsCompleteTask() == 1) {
            completeTaskText!!.visibility = View.GONE
        } else {
            completeTaskText!!.visibility = View.VISIBLE
        }

        // Only the first five entries fill avatar slots, and entries past index 4 are ignored.
        // Each slot is shown only when the list is long enough to reach it.
        if (starInfo.getStarFansRankVo() != null && starInfo.getStarFansRankVo().size > 0) {
            if (starInfo.getStarFansRankVo().size > 0) {
                avatar1Image!!.visibility = View.VISIBLE
                avatar1Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[0].userImg, avatar1Image)
            }
            if (starInfo.getStarFansRankVo().size > 1) {
                avatar2Image!!.visibility = View.VISIBLE
                avatar2Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[1].userImg, avatar2Image)
            }
            if (starInfo.getStarFansRankVo().size > 2) {
                avatar3Image!!.visibility = View.VISIBLE
                avatar3Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[2].userImg, avatar3Image)
            }
            if (starInfo.getStarFansRankVo().size > 3) {
                avatar4Image!!.visibility = View.VISIBLE
                avatar4Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[3].userImg, avatar4Image)
            }
            if (starInfo.getStarFansRankVo().size > 4) {
                avatar5Image!!.visibility = View.VISIBLE
                avatar5Image!!.setBorder(Color.parseColor("#ffffff"), 1)
                imagePresenter!!.displayImageWithGlide(ImgoApplication.getContext(), starInfo.getStarFansRankVo()[4].userImg, avatar5Image)
            }
            fansListLayout!!.visibility = View.VISIBLE
        } else {
            fansListLayout!!.visibility = View.GONE
        }

        // The fade-in assigns beansAnimator before the branch, so the stop(true) call below never
        // hits a null. The 200 ms delay is longer than the 100 ms given to the fade-in.
        beansAnimator = c_2.with(b_2.FadeIn)
            .duration(100)
            .playOn(beanIcon)
        if (GlobalData.getBeansCount() > 0) {
            Handler().postDelayed({
                beansAnimator = c_2.with(b_2.Swing)
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(beanIcon)
            }, 200)
        } else {
            beansAnimator!!.stop(true)

        }

        activeAnimator = c_2.with(b_2.FadeIn)
            .duration(100)
            .playOn(activeText)
        // Status 1 shows both views and starts the pulse. Status 3 keeps the frame but hides the
        // text. Every other value hides both.
        if (starInfo.getActiveStatus() == 1) {
            activeFrame!!.visibility = View.VISIBLE
            activeText!!.visibility = View.VISIBLE
            Handler().postDelayed({
                activeAnimator = c_2.with(ShrinkPulseAnimation())
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(activeText)
            }, 200)

        } else if (starInfo.getActiveStatus() == 3) {
            activeAnimator!!.stop(true)
            activeFrame!!.visibility = View.VISIBLE
            activeText!!.visibility = View.GONE
        } else {
            activeAnimator!!.stop(true)
            activeFrame!!.visibility = View.GONE
            activeText!!.visibility = View.GONE
        }

        stealAnimator = c_2.with(b_2.FadeIn)
            .duration(100)
            .playOn(imgRunDanmu)
        // The default window is written back into starInfo itself, so later readers of this object
        // see it too.
        if (StringUtil.isEmpty(starInfo.getStealTime())) {
            starInfo.setStealTime("18:00:00-23:00:00")
        }

        // Pulse the steal icon only while the current time of day lies in the "start-end" steal window
        val nowdataStr = SimpleDateFormat("HH:mm:ss").parse(SimpleDateFormat("HH:mm:ss").format(Date(TimeUtil.getCurrentTimeMillis())))
        // The steal time must have the form "HH:mm:ss-HH:mm:ss". Without a dash, index 1 throws,
        // and any other format makes parse throw ParseException.
        val startDate = SimpleDateFormat("HH:mm:ss").parse(starInfo.getStealTime()!!.split("-")[0])
        val endDate = SimpleDateFormat("HH:mm:ss").parse(starInfo.getStealTime()!!.split("-")[1])
        // All three values are parsed from time-only text, so they fall on the same day and only
        // time of day is compared. For example, 20:15:00 lies within 18:00:00-23:00:00, so the
        // pulse starts.
        if (TimeUtil.isEffectiveDate(nowdataStr, startDate, endDate)) {
            Handler().postDelayed({
                stealAnimator = c_2.with(ShrinkPulseAnimation())
                    .repeat(-1)
                    .duration(2000)
                    .interpolate(AccelerateDecelerateInterpolator())
                    .playOn(imgRunDanmu)
            }, 200)
        } else {
            stealAnimator!!.stop(true)
        }

        // Clearing first lets a repeated call restart the animation from the beginning. The
        // listener is this fragment, so its AnimationListener callbacks receive the events.
        backImage!!.clearAnimation()
        hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_back)
        hitAnimation!!.setAnimationListener(this)
        backImage!!.startAnimation(hitAnimation)

        // A week rank of 0 or below shows the unranked text. A rank of 5 shows "No.5".
        if (starInfo.getWeekRank() <= 0) {
            guardNumText!!.text = "未上榜"
        } else {
            guardNumText!!.text = "No." + starInfo.getWeekRank()
        }
    }

    companion object KeyboardHelper {

        /**
         * A null view makes this a no-op. A non-null view with a null context throws at the !!.
         * HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null)
                return
            val inputtManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputtManager.hideSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

}
