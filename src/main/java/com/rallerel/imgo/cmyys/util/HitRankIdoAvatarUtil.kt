package com.rallerel.imgo.cmyys.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog
import com.rallerel.imgo.cmyys.dialog.HitRankSuccessDialog
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.squareup.picasso.Picasso
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import java.util.Random
import java.util.concurrent.ExecutionException
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * The constructor is private, so instances can only be created inside this class. The companion's
 * Activity, dpi and instance fields are shared by every use of the class.
 */
class HitRankIdoAvatarUtil private constructor() : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FollowAdapter.FollowSelectListener, PagerGridLayoutManager.PageListener, PackageSendAdapter.PackageSelectListener {
    companion object {
        private var context: Activity? = null
        private var dpi = 0f
        private var mHitRankIdoAvatarUtil: HitRankIdoAvatarUtil? = null
    }

    private var contexts: Context? = null
    private var isOpenFromTaskList = false
    private var publicNorEnterPopupWindow: PopupWindow? = null
    //名人堂没有来星时的点亮展示页面
    private var publicNorEnterConvertView: View? = null
    private var civHitRankIdolAvatar: CircleImageView? = null
    private var civHitRankFansAvatar: CircleImageView? = null
    private var tvHitRankNumHeadrad: TextView? = null
    private var tvHitRankYourContribute: TextView? = null
    private var tvHitRankRank: TextView? = null
    private var tvHitRankNumTwoHeadrad: TextView? = null
    private var tvHitRankNumFiveHeadrad: TextView? = null
    private var tvHitRankNumTenHeadrad: TextView? = null
    private var tvHitRankHistory: TextView? = null
    private var layoutHitRankNumTwoHeadrad: LinearLayout? = null
    private var layoutHitRankNumFiveHeadrad: LinearLayout? = null
    private var layoutHitRankNumTenHeadrad: LinearLayout? = null
    private var layoutHitRankNumHeadrad: LinearLayout? = null

    private var rootView: LinearLayout? = null

    private var layoutHitRankNumTen: LinearLayout? = null
    private var tvHitRankNumTen: TextView? = null
    private var layoutHitRankNumFifty: LinearLayout? = null
    private var tvHitRankNumFifty: TextView? = null

    private var tvHitRankVotes: TextView? = null
    private var imgHitRankNumFiveHeadrad: ImageView? = null
    private var imgHitRankNumTwoHeadrad: ImageView? = null
    private var imgHitRankNumTenHeadrad: ImageView? = null
    private var imgHitRankNumTen: ImageView? = null
    private var imgHitRankNumFifty: ImageView? = null
    private var imgHitRankNumHeadrad: ImageView? = null

    private var imgHitRankClose: ImageView? = null

    internal var hitRankPopupWindow: PopupWindow? = null
    internal var hitRankConvertView: View? = null
    private var voteNum = 0
    private var starId = 0
    private var imagePresenter: ImagePresenter? = null
    private var view_close: View? = null
    private var giftAdapter: GiftSendAdapter? = null
    private var rg_hit_rank_select_number: RadioGroup? = null
    private var rg_hit_rank_select_number_tools: RadioButton? = null
    internal var rg_hit_rank_select_number_gift: RadioButton? = null
    private var rg_hit_rank_select_number_heart: RadioButton? = null
    private var rg_hit_rank_select_number_cent: RadioButton? = null
    private var rg_hit_rank_select_number_happy: RadioButton? = null
    private var rg_hit_rank_select_number_tip: TextView? = null
    private var rg_hit_rank_select_number_tip_image: ImageView? = null
    private var layoutRoot: LinearLayout? = null
    private var giftRecyclerView: RecyclerView? = null
    private var packageRecyclerView: RecyclerView? = null
    private var mToolsGiftAdapter: FollowAdapter? = null


    private var tvGiftCoin: TextView? = null
    private var tvGiftHappy: TextView? = null
    private var tvGiftIntegral: TextView? = null

    private var voteNum_select = 0
    private var heartNum = 0
    private var heartNum_select = 0
    private var coniCount = 0.0
    private var happyNum = 0


    private var happyNum_select = 0

    private var onFansClubListener: FansClubListener? = null
    private var hitRankCallBack: HitRankListener? = null
    private var picasso: Picasso? = null
    private var needToast = false
    private var layout_my_assets: LinearLayout? = null
    private var layout_gift_asset: RelativeLayout? = null
    private var layoutRecharge: LinearLayout? = null
    private var layout_what_is_happy_coin: LinearLayout? = null
    private var douDouCount = 0
    private var rejoiceCoinCount = 0
    private var isHeart = false
    private var exitTime: Long = 0


    private var mGiftLayoutManager: PagerGridLayoutManager? = null
    private var mPackageLayoutManager: PagerGridLayoutManager? = null

    /**
     * 权益单元下标
     */
    internal var giftPositions = -1
    /**
     * Selection indexes start at -1, which is not a valid list index, so check them before
     * indexing into giftList or packageList.
     */
    internal var packagePositions = -1
    private var fansClubPositions = -1
    internal var packageList: List<TaskIntroduceListVo> = ArrayList()
    internal var giftList: List<TaskIntroduceListVo> = ArrayList()
    private var ll_part_num_first: LinearLayout? = null//投票点赞数据选择
    internal var layout_send_gift_info: LinearLayout? = null//赠送的礼物数据
    internal var img_bottom_bg: ImageView? = null

    private var ll_cent_heart_hint: LinearLayout? = null//空投爱心弹框
    internal var ll_cent_heart_hint_for_all: LinearLayout? = null//超级空投爱心弹框
    internal var tv_send_gift_info: TextView? = null//赠送的礼物数量
    private var tv_gift_list_tip: TextView? = null//礼物空样式提示语
    private var rl_dismiss_hint: RelativeLayout? = null//点击关闭提示框

    private var rc_gift_list: RecyclerView? = null
    internal var ll_rc_select_fans: LinearLayout? = null
    internal var ll_total_gift: LinearLayout? = null
    private var ll_not_tools_gift: LinearLayout? = null
    private var ll_has_tools_gift: LinearLayout? = null
    private var ll_tools_gift: LinearLayout? = null
    private var ll_not_tools_package: LinearLayout? = null
    private var ll_has_tools_package: LinearLayout? = null
    private var ll_tools_package: LinearLayout? = null
    private var ck_select_use_gift: CheckBox? = null
    private var ck_select_use_package: CheckBox? = null
    private var tv_hot_percents_gift: TextView? = null //网站提权占比
    private var tv_hot_percents_package: TextView? = null //专属包裹占比
    private var tv_hit_rank_rank_mine: TextView? = null //我的榜单
    private var tv_hit_rank_rank_obtain_cent: TextView? = null
    private var tv_hit_rank_rank_obtain_cent_happy: TextView? = null
    //空投礼物权益
    private var packageAdapter: PackageSendAdapter? = null
    private var isMission = false//是否在任务中进入
    private var happyDialog: CenterItemDialog? = null
    private var integralDialog: CenterItemDialog? = null
    private var hitRankSuccessDialog: HitRankSuccessDialog? = null
    private var mNorEnterTodayStarInfo: TodayStarInfo = TodayStarInfo()
    private var activityHintType: String = ""
    private var isStolenListF: List<DanMuVo> = ArrayList()
    private var centsTitleTip: String = ""
    private var moneyTitleTip: String = ""
    private var happyTitleTip: String = ""
    internal var hashMapResult: HashMap<String, String> = HashMap()
    private var activityId: String = "0"
    private var pagesType: String = ""
    private var mContext: DanmakuContext? = null
    private val mBackgroundCacheStuffer = BackgroundCacheStuffer()

  /**
   * The no-argument Handler binds to the Looper of the thread that constructs this object, and
   * throws if that thread has none.
   */
  private var mHandler: Handler = Handler()

    private var starLevel: Int = 0
    internal var followStarInfoToTwo: FollowStarInfoToTwo? = null

    internal var dv_steal_my: DanmakuView? = null
    internal var rl_gift_tools: RelativeLayout? = null
    private var allHappy = false
    private var allCoin = false
    private var allCents = false


    /**
     * Adds one right-to-left scrolling danmaku carrying an avatar bitmap, text and a random
     * background colour. mContext must already be set, or the first line throws a
     * NullPointerException. The declared exceptions come from the blocking image load.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun addDanmaku(islive: Boolean, danmakuview: DanmakuView?, content: String?, imgUrl: String?) {
        val danmaku = mContext!!.mDanmakuFactory
                .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)

        // Returning here, before the image request, means no load is started when there is nothing
        // to show it in.
        if (danmaku == null || danmakuview == null) {
            return
        }
        // The tag carries exactly three keys, "content", "bitmap" and "color". Whatever draws the
        // danmaku must read these names. 16 is only the initial capacity.
        val hashMap = HashMap<String, Any?>(16)
        // skipMemoryCache means each call decodes the avatar again instead of reusing an in-memory
        // copy. circleCrop gives a round 40x40 image.
        val resource = Glide.with(DanmuUtil.context!!)
                .asBitmap()
                .apply(
                        RequestOptions()
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .dontTransform()
                                .placeholder(R.drawable.ic_default_image_)
                                .circleCrop()
                )
                .load(imgUrl)
                .submit(40, 40)
        // get() blocks the calling thread until the 40x40 bitmap is loaded. Glide rejects this
        // call on the main thread, so addDanmaku must run on a background thread. Load failures
        // surface as ExecutionException and interruption as InterruptedException.
        val bitmap = resource.get()


        hashMap["content"] = content
        hashMap["bitmap"] = bitmap
        val random = Random()
        // With four colours, nextInt gives 0 to 3, so each colour is equally likely on every call.
        val index = random.nextInt(mContentColorBg.size)
        hashMap["color"] = mContentColorBg[index]


        danmaku.tag = hashMap
        danmaku.padding = 5
        danmaku.priority = 0
        danmaku.isLive = islive
        // Taking the view's current time makes the item start scrolling immediately rather than at
        // a later timeline position.
        danmaku.time = danmakuview.currentTime
        danmaku.textSize = 25f
        danmaku.textColor = Color.RED

        danmaku.textShadowColor = Color.WHITE
        danmaku.borderColor = Color.GREEN


        danmakuview.addDanmaku(danmaku)

    }

    /**
     * Must stay non-empty, because addDanmaku picks an index with nextInt(size), and nextInt(0)
     * throws IllegalArgumentException. Property initialisers run during construction, so the array
     * is ready before any method call.
     */
    private val mContentColorBg: Array<String> = arrayOf("#0099ff", "#b2d15c", "#b9b9f1", "#f46c77")

    //设置 activity 背景透明度
    private fun darkenBackground(bgColor: Float?) {

        // alpha applies to the whole activity window. For example, 0.5f makes it half transparent
        // and 1f makes it fully opaque. A null bgColor or a null context throws a
        // NullPointerException.
        val lp = context!!.window.attributes
        lp.alpha = bgColor!!
        context!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context!!.window.attributes = lp
    }
}
