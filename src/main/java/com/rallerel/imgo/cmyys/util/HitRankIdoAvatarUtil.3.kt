package com.rallerel.imgo.cmyys.util

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import kotlin.math.roundToInt

class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FollowAdapter.FansClubListener, PagerGridLayoutManager.a_2,
        PackageSendAdapter.PackageSelectListener {

    private var tvGiftCoin: TextView? = null
    private var tvGiftIntegral: TextView? = null
    private var tvGiftHappy: TextView? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    private var rg_hit_rank_select_number_tip_image: ImageView? = null
    private var tv_hit_rank_rank_mine: TextView? = null
    private var tv_hit_rank_rank_obtain_cent: TextView? = null
    private var tv_hit_rank_rank_obtain_cent_happy: TextView? = null
    private var imgHitRankNumTen: ImageView? = null
    private var imgHitRankNumFifty:ImageView? = null
    private var imgHitRankNumHeadrad:ImageView? = null
    private var imgHitRankNumTwoHeadrad:ImageView? = null
    private var imgHitRankNumFiveHeadrad:ImageView? = null
    private var imgHitRankNumTenHeadrad:ImageView? = null
    private var tvHitRankNumTen: TextView? = null
    private var tvHitRankNumFifty:TextView? = null
    private var tvHitRankNumHeadrad:TextView? = null
    private var tvHitRankNumTwoHeadrad:TextView? = null
    private var tvHitRankNumFiveHeadrad:TextView? = null
    private var tvHitRankNumTenHeadrad:TextView? = null

    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var isMission = false
    private var needToast = false
    private var voteNum = 0
    //选中的档位
    private var voteNum_select = 0
    private var heartNum = 0
    //选中的档位
    private var heartNum_select = 0
    private var happyNum = 0
    //选中的档位
    private var happyNum_select = 0
    private var activityHintType = ""
    private var centsTitleTip = ""
    private var moneyTitleTip = ""
    private var happyTitleTip = ""

    /**
     * 根据状态刷新界面
     */
    private fun refreshStatus(currentPosition: Int, douDouCount: Int, coinCount: Double, rejoiceCoinCount: Int) {
        // Every view field must be bound before this runs. Each !! throws NullPointerException on
        // a field that is still null.
        tvGiftIntegral!!.text = douDouCount.toString()
        tvGiftHappy!!.text = rejoiceCoinCount.toString()
        // roundToInt rounds ties upward, so 2.5 shows as 3. A NaN balance throws
        // IllegalArgumentException here, before any tier is chosen.
        tvGiftCoin!!.text = coinCount.roundToInt().toString()
        // Positions outside 0..2 match no branch. The counters above still update, but the tier
        // labels, icons and selection stay as they were.
        when (currentPosition) {
            0 -> {
                needToast = false
                if (voteNum <= douDouCount && douDouCount != 0) {
                    changeVotesNumSelect(voteNum_select, currentPosition)
                } else {
                    // Tier 7 replaces the remembered tier when points are zero or fewer than
                    // voteNum. For example, voteNum 520 with 300 points falls back to 7.
                    changeVotesNumSelect(7, currentPosition)
                }
                if (isMission) {
                    // This reads the label text left by the previous call, because the cent branch
                    // below rewrites it to "赚积分" only afterwards. Moving that assignment above
                    // this check would hide the label on the first call too.
                    if (tv_hit_rank_rank_obtain_cent!!.text == "赚积分") {
                        tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                    } else {
                        tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                    }
                } else {
                    tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                }
                // The first five tiers show amounts, while the sixth always shows text. Points use
                // larger steps than the other two currencies, which share 1, 5, 16, 88 and 188.
                tvHitRankNumTen!!.text = "88"
                tvHitRankNumFifty!!.text = "520"
                tvHitRankNumHeadrad!!.text = "666"
                tvHitRankNumTwoHeadrad!!.text = "888"
                tvHitRankNumFiveHeadrad!!.text = "1314"
                tvHitRankNumTenHeadrad!!.text = "全心全意"
                imgHitRankNumTen!!.setImageResource(R.drawable.icon_hint_cent)
                imgHitRankNumFifty!!.setImageResource(R.drawable.icon_hint_cent)
                imgHitRankNumHeadrad!!.setImageResource(R.drawable.icon_hint_cent)
                imgHitRankNumTwoHeadrad!!.setImageResource(R.drawable.icon_hint_cent)
                imgHitRankNumFiveHeadrad!!.setImageResource(R.drawable.icon_hint_cent)
                imgHitRankNumTenHeadrad!!.setImageResource(R.drawable.icon_hint_cent)
            }
            1 -> {
                needToast = false
                // The Int heartNum is compared with the Double balance without rounding. With 87.6
                // coins, a heartNum of 88 fails the check, yet the counter above shows 88.
                if (heartNum <= coinCount && coinCount != 0.0) {
                    changeVotesNumSelect(heartNum_select, currentPosition)
                } else {
                    changeVotesNumSelect(7, currentPosition)
                }
                tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                tvHitRankNumTen!!.text = "1"
                tvHitRankNumFifty!!.text = "5"
                tvHitRankNumHeadrad!!.text = "16"
                tvHitRankNumTwoHeadrad!!.text = "88"
                tvHitRankNumFiveHeadrad!!.text = "188"
                tvHitRankNumTenHeadrad!!.text = "全心全意"
                imgHitRankNumTen!!.setImageResource(R.drawable.icon_hint_heart)
                imgHitRankNumFifty!!.setImageResource(R.drawable.icon_hint_heart)
                imgHitRankNumHeadrad!!.setImageResource(R.drawable.icon_hint_heart)
                imgHitRankNumTwoHeadrad!!.setImageResource(R.drawable.icon_hint_heart)
                imgHitRankNumFiveHeadrad!!.setImageResource(R.drawable.icon_hint_heart)
                imgHitRankNumTenHeadrad!!.setImageResource(R.drawable.icon_hint_heart)
            }
            2 -> {
                needToast = false
                if (happyNum <= rejoiceCoinCount && rejoiceCoinCount != 0) {
                    changeVotesNumSelect(happyNum_select, currentPosition)
                } else {
                    changeVotesNumSelect(7, currentPosition)
                }
                // Only the happy position shows this second label. No branch in this method hides
                // it again.
                tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.VISIBLE
                tvHitRankNumTen!!.text = "1"
                tvHitRankNumFifty!!.text = "5"
                tvHitRankNumHeadrad!!.text = "16"
                tvHitRankNumTwoHeadrad!!.text = "88"
                tvHitRankNumFiveHeadrad!!.text = "188"
                tvHitRankNumTenHeadrad!!.text = "全心全意"
                imgHitRankNumTen!!.setImageResource(R.drawable.icon_hint_happy)
                imgHitRankNumFifty!!.setImageResource(R.drawable.icon_hint_happy)
                imgHitRankNumHeadrad!!.setImageResource(R.drawable.icon_hint_happy)
                imgHitRankNumTwoHeadrad!!.setImageResource(R.drawable.icon_hint_happy)
                imgHitRankNumFiveHeadrad!!.setImageResource(R.drawable.icon_hint_happy)
                imgHitRankNumTenHeadrad!!.setImageResource(R.drawable.icon_hint_happy)
            }
        }

        // The hint, button text and "mine" label follow the checked radio button, not
        // currentPosition. If none of the three is checked, these views keep their previous
        // contents.
        if (rg_hit_rank_select_number_cent!!.isChecked) {
            // When the type equals this exact literal, fixed hint strings are shown. Any other
            // value, including the empty default, shows the stored tip fields.
            if (activityHintType == "activityHintType") {
                rg_hit_rank_select_number_tip!!.text = "1个积分可以增加1人气哦"
            } else {
                rg_hit_rank_select_number_tip!!.text = centsTitleTip
            }
            tv_hit_rank_rank_obtain_cent!!.text = "赚积分"
            tv_hit_rank_rank_mine!!.text = "我的积分：${douDouCount}"
            rg_hit_rank_select_number_tip_image!!.setImageResource(R.drawable.icon_hint_cent)

        } else if (rg_hit_rank_select_number_heart!!.isChecked) {
            if (activityHintType == "activityHintType") {
                rg_hit_rank_select_number_tip!!.text = "1个比心可以增加200人气哦！"
            } else {
                rg_hit_rank_select_number_tip!!.text = moneyTitleTip
            }
            tv_hit_rank_rank_obtain_cent!!.text = "充值"
            tv_hit_rank_rank_mine!!.text = "我的快乐币：${coinCount.roundToInt()}"
            rg_hit_rank_select_number_tip_image!!.setImageResource(R.drawable.icon_hint_heart)
        } else if (rg_hit_rank_select_number_happy!!.isChecked) {
            if (activityHintType == "activityHintType") {
                rg_hit_rank_select_number_tip!!.text = "1个开心币可以增加200人气哦!"
            } else {
                rg_hit_rank_select_number_tip!!.text = happyTitleTip
            }
            tv_hit_rank_rank_obtain_cent!!.text = "如何获得开心币？"
            tv_hit_rank_rank_mine!!.text = "我的开心币：${rejoiceCoinCount}"
            rg_hit_rank_select_number_tip_image!!.setImageResource(R.drawable.icon_hint_happy)
        }
    }


}
