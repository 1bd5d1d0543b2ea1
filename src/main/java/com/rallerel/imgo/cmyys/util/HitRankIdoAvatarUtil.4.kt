package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.squareup.picasso.Picasso
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * Holds the views and loaders behind the hit-rank popup. Nearly every member is dereferenced with
 * !!, so the views, imagePresenter, picasso and hitRankPopupWindow must be assigned before any
 * setter here runs, or it throws.
 */
class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FollowAdapter.FansClubListener, PagerGridLayoutManager.PageListener, PackageSendAdapter.PackageSelectListener {


    private var contexts: Context? = null

    internal var followStarInfoToTwo: FollowStarInfoToTwo? = null
    private var picasso: Picasso? = null
    private var imagePresenter: ImagePresenter? = null
    internal var hitRankPopupWindow: PopupWindow? = null
    private var tvHitRankHistory: TextView? = null
    private var tvHitRankYourContribute: TextView? = null
    private var tvHitRankVotes: TextView? = null
    private var civHitRankIdolAvatar: CircleImageView? = null
    private var civHitRankFansAvatar: CircleImageView? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread needs a Looper, and posted danmaku runnables run on it.
     */
    private var mHandler: Handler? = Handler()
    internal var dv_steal_my: DanmakuView? = null
    internal var ll_rc_select_fans: LinearLayout? = null
    private var layout_my_assets: LinearLayout? = null//我的资产信息
    private var ll_cent_heart_hint: LinearLayout? = null
    private var ll_tools_gift: LinearLayout? = null
    private var ll_tools_package: LinearLayout? = null
    private var layout_gift_asset: RelativeLayout? = null//我的礼物信息

    private var layoutHitRankNumTen: LinearLayout? = null
    private var layoutHitRankNumFifty: LinearLayout? = null
    private var layoutHitRankNumHeadrad: LinearLayout? = null
    private var layoutHitRankNumTwoHeadrad: LinearLayout? = null
    private var layoutHitRankNumFiveHeadrad: LinearLayout? = null
    private var layoutHitRankNumTenHeadrad: LinearLayout? = null

    /**
     * 初恋数据设置
     */
    fun setInitialLoveStarInfo(FollowStarInfoToTwo: FollowStarInfoToTwo?, isSummon: Boolean) {
        if (FollowStarInfoToTwo != null) {
            // The field must be set before the call below, because setFollowStarInfoToTwo reads
            // followStarInfoToTwo rather than its parameter.
            this.followStarInfoToTwo = FollowStarInfoToTwo
            // Passes the shared companion context, not the per-instance contexts field; it must be
            // non-null or the border colour lookup throws.
            setFollowStarInfoToTwo(context,FollowStarInfoToTwo,isSummon)
        }
    }

    private fun setFollowStarInfoToTwo(mContext: Activity?,hitRankInfo: FollowStarInfoToTwo?, isSummon: Boolean){
        if (hitRankInfo != null) {
            imagePresenter!!.displayImageWithGlide(mContext,followStarInfoToTwo!!.starImg, civHitRankIdolAvatar)
            imagePresenter!!.displayImageWithGlide(mContext,GlobalData.userAvatar, civHitRankFansAvatar)
            picasso!!.load(followStarInfoToTwo!!.starImg).into(civHitRankIdolAvatar)
            picasso!!.load(GlobalData.userAvatar).into(civHitRankFansAvatar)
            // The idol avatar has no border; the fan avatar gets a 2-wide white ring.
            civHitRankIdolAvatar!!.borderWidth = 0
            civHitRankIdolAvatar!!.borderColor = mContext!!.resources.getColor(R.color.white)
            civHitRankFansAvatar!!.borderWidth = 2
            civHitRankFansAvatar!!.borderColor = mContext.resources.getColor(R.color.white)
            tvHitRankVotes!!.text = hitRankInfo!!.starVoteCount.toString()
            // Fills {#A#} and {#B#} in an HTML string resource. fansVoteCount is parsed as an
            // integer, so a null or non-numeric value throws NumberFormatException.
            tvHitRankYourContribute!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_info)
                    .replace("{#A#}", followStarInfoToTwo!!.fansVoteCount.toString())
                    .replace("{#B#}", calRankPercent(Integer.parseInt(followStarInfoToTwo!!.fansVoteCount))))

            tvHitRankHistory!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_history)
                    .replace("{#A#}", followStarInfoToTwo!!.voteDayCount.toString())
                   .replace("{#B#}", followStarInfoToTwo!!.fansContribute.toString()))
            // With isSummon true, the popup is filled but not shown.
            if (!isSummon) showPopupWindow(hitRankPopupWindow!!, false)
        }
    }

    private fun setHitRankInfo(hitRankInfo: FollowStarInfoToTwo?, isSummon: Boolean) {
        if (hitRankInfo != null) {
            imagePresenter!!.displayImageWithGlide(contexts,followStarInfoToTwo!!.starImg, civHitRankIdolAvatar)
            imagePresenter!!.displayImageWithGlide(contexts,GlobalData.userAvatar, civHitRankFansAvatar)
            civHitRankIdolAvatar!!.borderWidth = 0
            civHitRankIdolAvatar!!.borderColor = contexts!!.resources.getColor(R.color.white)
            civHitRankFansAvatar!!.borderWidth = 2
            civHitRankFansAvatar!!.borderColor = contexts!!.resources.getColor(R.color.white)
            tvHitRankVotes!!.text = hitRankInfo!!.starVoteCount.toString()
            // This path needs both contexts (for colours) and the companion context (for strings)
            // to be non-null.
            tvHitRankYourContribute!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_info)
                    .replace("{#A#}", hitRankInfo.fansVoteCount.toString())
                    .replace("{#B#}", calRankPercent(java.lang.Integer.valueOf(hitRankInfo.fansVoteCount))))

            tvHitRankHistory!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_history)
                    .replace("{#A#}", hitRankInfo.voteDayCount.toString())
                    .replace("{#B#}", hitRankInfo.fansContribute.toString()))
            // Unlike the path above, this one always shows the popup.
            showPopupWindow(hitRankPopupWindow!!, false)
        }
    }

    // 每条弹幕间隔 3 秒依次发送
    fun bannerDanmu(arrayList: MutableList<DanMuVo>, index: Int) {
        // Any index other than 1 schedules nothing.
        if (index == 1) {
            var i = 0
            val size = arrayList.size
            do {
                // The do-while runs its body once even for an empty list, so this guard keeps item
                // 0 from being posted when size is 0.
                if (arrayList!!.size > i) {
                    // Posts are staggered 3000 ms apart: item 0 at once, item 1 at 3 s, item 2 at
                    // 6 s.
                    mHandler!!.postDelayed(BannerDanmuRunnable(this,arrayList, i), 3000 * i.toLong())
                }
                ++i
            } while (i < size)
        }
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance of this class.
         */
        private var context:  Activity?= null
    }


    /**
     * 0 shows the heart hint and assets, 1 the gift tools, and 2 the package tools. The danmaku
     * view stays visible in all three, and any other value changes nothing. Only 0 hides
     * ll_rc_select_fans.
     */
    fun changeCentHeartHintOrTools(value: Int) {
        if (value == 0) {
            dv_steal_my!!.setVisibility(View.VISIBLE)
            ll_cent_heart_hint!!.setVisibility(View.VISIBLE)
            layout_my_assets!!.setVisibility(View.VISIBLE)
            ll_rc_select_fans!!.setVisibility(View.GONE)
            layout_gift_asset!!.setVisibility(View.GONE)
            ll_tools_package!!.setVisibility(View.GONE)
            ll_tools_gift!!.setVisibility(View.GONE)
        } else if (value == 1) {
            layout_gift_asset!!.setVisibility(View.VISIBLE)
            ll_cent_heart_hint!!.setVisibility(View.GONE)
            layout_my_assets!!.setVisibility(View.GONE)
            ll_tools_gift!!.setVisibility(View.VISIBLE)
            ll_tools_package!!.setVisibility(View.GONE)
            dv_steal_my!!.setVisibility(View.VISIBLE)
        } else if (value == 2) {
            dv_steal_my!!.setVisibility(View.VISIBLE)
            ll_tools_package!!.setVisibility(View.VISIBLE)
            ll_cent_heart_hint!!.setVisibility(View.GONE)
            layout_gift_asset!!.setVisibility(View.GONE)
            layout_my_assets!!.setVisibility(View.GONE)
            ll_tools_gift!!.setVisibility(View.GONE)
        }

    }
    /**
     * 初次CHECK
     */
    fun changeInitialCheck() {

        // Resets all six count options to the same filled background.
        layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
    }




}
