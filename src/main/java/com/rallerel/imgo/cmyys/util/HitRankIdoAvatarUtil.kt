/*
 * Runs a full-screen popup in which a fan votes for a star by spending integral, coins or happy
 * coins, by buying a gift or by using an owned prop, plus a centered popup offering to join that
 * star's fan group. A caller takes the shared instance and calls a showPopup overload: the first
 * call builds every view and adapter, and each call resets the chosen amounts, restarts the
 * scrolling vote messages and sends the requests for star info, balances, gifts and packages. The
 * Volley replies, parsed with fastjson, write into shared fields (the star's statistics, three
 * balances, three tip texts) and redraw whichever radio tab is checked, so the tabs, amount tiles
 * and labels all read one set of state. Tile taps and adapter callbacks fix an amount or a prop,
 * and the vote request that follows updates the balances on success, shows a success dialog and
 * refetches the statistics. dismiss is the common teardown, and showPopupWindow attaches it to
 * each window's own dismissal.
 */
package com.rallerel.imgo.cmyys.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON.parseObject
import com.android.volley.Response
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.master.FansListActivity
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity
import com.rallerel.imgo.cmyys.activity.today_star_list.TodayStarListActivity
import com.rallerel.imgo.cmyys.adapters.FollowAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.HitRankListener
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.constants.ObjectConstants
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog
import com.rallerel.imgo.cmyys.dialog.HitRankSuccessDialog
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuCacheStuffer
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.danmu.hintrank.HintRankVo
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap
import com.rallerel.imgo.cmyys.vo.fans.HankCount
import com.rallerel.imgo.cmyys.vo.fans.HeartCount
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo
import com.rallerel.imgo.cmyys.vo.star_fans_hint_list.IntegralOrCoinVo
import com.squareup.picasso.Picasso
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ExecutionException
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

// 打榜点击事件处理
/**
 * The constructor is private, so instances can only be created inside this class. The companion's
 * Activity, dpi and instance fields are shared by every use of the class.
 *
 * Holds the views and loaders behind the hit-rank popup. Nearly every member is dereferenced with
 * !!, so the views, imagePresenter, picasso and hitRankPopupWindow must be assigned before any
 * setter here runs, or it throws.
 *
 * description：明星偶像排行榜工具类
 *
 * Holds the hit-rank popup state, the followed star's statistics and the user's balances, and
 * implements the click and selection callbacks listed here.
 *
 * 一句话描述 爱豆榜
 */
class HitRankIdoAvatarUtil
/**
 * onClick receives taps from the vote button, the close views and the amount tiles registered in
 * clickPopupWindow; selectedGifts and selectedPackage come from the two pager adapters built in
 * initGiftListTools; goToNewFansClubByFollow comes from the followed-star grid built in
 * initMyFansClubs.
 */
private constructor() : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FollowAdapter.FansClubListener, PagerGridLayoutManager.PageListener, PackageSendAdapter.PackageSelectListener {

    companion object {
        /**
         * Singleton slot filled lazily by instance(). with() never writes it, so objects made
         * there keep their own state and share only the companion fields.
         */
        var mHitRankIdoAvatarUtil: HitRankIdoAvatarUtil? = null
        /**
         * Activity shared by every instance. instance() and with() both overwrite it on each call,
         * so the most recent caller's Activity is the one used for resources, dialogs, toasts and
         * startActivity throughout this class.
         */
        var context: Activity? = null
        /**
         * Screen height divided by width, computed once when the singleton is first created; a
         * 1080 by 1920 screen gives 1920 / 1080 ≈ 1.78.
         */
        var dpi = 0f

        @JvmStatic
        fun instance(context: Activity): HitRankIdoAvatarUtil? {
            // The Activity is replaced even when the singleton already exists, so a screen that
            // calls this later takes over the shared instance.
            this.context = context
            if (mHitRankIdoAvatarUtil == null) {
                dpi = ScreenUtil.getScreenHeight()
                    .toFloat() / ScreenUtil.getScreenWidth()
                mHitRankIdoAvatarUtil =
                    HitRankIdoAvatarUtil()
            }
            return mHitRankIdoAvatarUtil!!
        }

        /**
         * 赋值上下文并获取实例
         */
        fun with(activity: Activity?): HitRankIdoAvatarUtil {
            context = activity
            // Returns a fresh object on every call while still overwriting the shared Activity;
            // its view fields stay null until showPopup builds them.
            return HitRankIdoAvatarUtil()
        }
    }

    // Context passed to the latest showPopup. It inflates the hit-rank layout and is used for the
    // Glide loads in setHitRankInfo and for the 'choose an amount' toasts, while most other calls
    // use the companion Activity.
    private var contexts: Context? = null
    /**
     * 从其他地方跳转至应援任务界面
     */
    private var isOpenFromTaskList = false
    // Centered popup offering to join the star's fan group. getHitRankDataToTwo shows it when the
    // statistics request does not succeed; one of its buttons only closes it, the other closes it
    // and calls follow().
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

    // Layout handed to showPopup. initPopupWindow looks up root_view inside it, and that view
    // anchors both popups in showPopupWindow.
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

    // Null until the first showPopup, and null again after closePopup or
    // sethitRankPopupWindow(null). showPopup uses that null to decide whether to rebuild every
    // view field, so all view lookups depend on this check.
    internal var hitRankPopupWindow: PopupWindow? = null
    internal var hitRankConvertView: View? = null
    // Integral amount for the cent tab: 88, 520, 666, 888 or 1314 from the tiles, or the whole
    // douDouCount for the last tile. showPopup resets it to 0, and goHitRank rejects 0 with a
    // toast.
    private var voteNum = 0
    // Star whose data the popup shows. showPopup, setStarId and getStarInfo set it, and it is read
    // by the danmaku fetch, the integral-difference request, the package button check and both use
    // buttons.
    private var starId = 0
    private var imagePresenter: ImagePresenter? = null
    // Tapping it dismisses the popup. The followed-star grid also clicks it when a finger lifts
    // there before any star is picked.
    private var view_close: View? = null
    /**
     * 礼物道具适配器
     */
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
    // Grid adapter over GlobalData's follow list, rebuilt by initMyFansClubs on every showPopup.
    private var mToolsGiftAdapter: FollowAdapter? = null

    private var tvGiftCoin: TextView? = null
    private var tvGiftHappy: TextView? = null
    private var tvGiftIntegral: TextView? = null

    // Tile index from 1 to 6 last chosen on the cent tab, with 0 for none. refreshStatus
    // highlights it again while the balance still covers the amount. heartNum_select and
    // happyNum_select follow the same scheme for their tabs.
    private var voteNum_select = 0
    // Coin amount for the heart tab: 1, 5, 16, 88, 188, or all coins from the last tile.
    // goCoinVote sends it multiplied by 100.
    private var heartNum = 0
    private var heartNum_select = 0
    // Coin balance, which can hold a fraction. Vote replies report it in hundredths and goCoinVote
    // divides by 100.0, so 12345 becomes 123.45, and the label shows it rounded as 123.
    private var coniCount = 0.0
    // Happy-coin amount for the happy tab, using the same tile values as heartNum.
    private var happyNum = 0

    private var happyNum_select = 0

    private var onFansClubListener: FansClubListener? = null
    private var hitRankCallBack: HitRankListener? = null
    private var picasso: Picasso? = null
    // Gate for the balance check in changeVotesNumSelect. refreshStatus clears it so that
    // restoring an earlier highlight never opens a dialog, and changeVotesNumSelect sets it again
    // once it gets past the check, so later tile taps are checked.
    private var needToast = false
    private var layout_my_assets: LinearLayout? = null
    private var layout_gift_asset: RelativeLayout? = null
    private var layoutRecharge: LinearLayout? = null
    private var layout_what_is_happy_coin: LinearLayout? = null
    // Integral balance, which is also the amount of the last cent tile; rejoiceCoinCount is the
    // happy-coin balance. getUserAssetsData, obtainMyToolsGift and the vote replies fill both.
    private var douDouCount = 0
    private var rejoiceCoinCount = 0
    private var isHeart = false
    // Time of the last accepted tap. The danmaku click listener uses it for an 800 ms window and
    // onClick uses it for a 1000 ms debounce on the vote button.
    private var exitTime: Long = 0

    private var mGiftLayoutManager: PagerGridLayoutManager? = null
    private var mPackageLayoutManager: PagerGridLayoutManager? = null

    /**
     * 权益单元下标
     */
    internal var giftPositions = -1
    // Index of the selected package prop in packageList, or -1 for none. Unlike giftPositions,
    // dismiss does not reset it.
    internal var packagePositions = -1
    // Set by goToNewFansClubByFollow and reset to -1 by dismiss. While it is -1, lifting a finger
    // on the followed-star grid closes the popup.
    private var fansClubPositions = -1
    // Owned props, with permanent ones first and time-limited ones after, in the order
    // obtainMyToolsPackage appends them. That method clears and refills this list in place, then
    // hands it to packageAdapter.
    internal var packageList: MutableList<TaskIntroduceListVo> = ArrayList()
    /**
     * 礼物适配器Adapter 所需要的 Bean
     */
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
    // Followed-star picker. It appears when starLevel is -1 and a gift or prop is chosen, and
    // dismiss and most layouts hide it.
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
    // When true, refreshStatus and showPopup hide the earn-integral link while it reads 赚积分.
    // dismiss resets it.
    private var isMission = false//是否在任务中进入
    private var happyDialog: CenterItemDialog? = null
    private var integralDialog: CenterItemDialog? = null
    private var hitRankSuccessDialog: HitRankSuccessDialog? = null
    /**
     *  明星数据
     */
    private var mNorEnterTodayStarInfo: TodayStarInfo = TodayStarInfo()
    // "" means ordinary voting and "activityHintType" means activity voting. The latter switches
    // every vote request to the activity endpoints with activityId and replaces the server tips
    // with fixed texts. No other value matches either branch.
    private var activityHintType: String = ""
    /**
     * 滚屏的数据源
     */
    private var isStolenListF: MutableList<DanMuVo> = ArrayList()
    // Tip lines for the cent, heart and happy tabs. obtainPreCentsDistance and each vote reply
    // overwrite them from the server, and they are shown only outside activity mode.
    private var centsTitleTip: String = ""
    private var moneyTitleTip: String = ""
    private var happyTitleTip: String = ""
    internal var hashMapResult: HashMap<String, String> = HashMap()
    // Sent with every vote once activityHintType selects activity mode; showPopup and
    // setActivityId overwrite it.
    private var activityId: String = "0"
    // Read only while initPopupWindow builds the views. "" shows the danmaku and hides
    // rl_dismiss_hint, and "活动榜单" does the reverse, so a later change has no effect until the
    // popup is rebuilt.
    private var pagesType: String = ""
    // Danmaku settings. initDanMuConfig creates a new one on each showPopup, and addDanmaku
    // dereferences it, so initDanMuConfig must run first.
    private var mContext: DanmakuContext? = null
    private val mBackgroundCacheStuffer = BackgroundCacheStuffer()

  // Handler bound to the Looper of the thread that created this object. It times the danmu posts
  // in bannerDanmu and the delayed route in goMission.
  private var mHandler: Handler = Handler()

    // -1 puts showPopup into package-only mode and makes choosing a gift or prop reveal
    // ll_rc_select_fans.
    private var starLevel: Int = 0
    // Star being voted for. getStarInfo or setInitialLoveStarInfo fills it, and the two
    // getHitRankData methods patch it with fresh statistics. The three currency vote methods
    // dereference it for starId, starImg and starName.
    internal var followStarInfoToTwo: FollowStarInfoToTwo? = null

    internal var dv_steal_my: DanmakuView? = null
    internal var rl_gift_tools: RelativeLayout? = null
    // Set by the last tile (全心全意) of the happy, heart and cent tabs; while true, the vote request
    // adds all=1 next to the amount. Any other tile clears the flag.
    private var allHappy = false
    private var allCoin = false
    private var allCents = false


    @Throws(InterruptedException::class, ExecutionException::class)
    fun addDanmaku(islive: Boolean, danmakuview: DanmakuView?, content: String?, imgUrl: String?) {
        // Creates a right-to-left scrolling item from the DanmakuContext made in initDanMuConfig;
        // without that call mContext is null and this line throws.
        val danmaku = mContext!!.mDanmakuFactory
                .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)

        if (danmaku == null || danmakuview == null) {
            return
        }
        val hashMap = HashMap<String, Any?>(16)
        // submit(40, 40).get() blocks the calling thread until the 40 by 40 circle-cropped avatar
        // is decoded. Glide refuses this blocking get on the main thread, and a failed load
        // surfaces as the ExecutionException this method declares.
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
        val bitmap = resource.get()


        // The tag map carries the text, the bitmap and a background color picked at random from
        // the four entries of mContentColorBg (index 0 to 3) along with the item.
        hashMap["content"] = content
        hashMap["bitmap"] = bitmap
        val random = Random()
        val index = random.nextInt(mContentColorBg.size)
        hashMap["color"] = mContentColorBg[index]


        danmaku.tag = hashMap
        danmaku.padding = 5
        danmaku.priority = 0
        danmaku.isLive = islive
        // Timed at the view's current position, so the item starts scrolling at once instead of
        // waiting in the timeline.
        danmaku.time = danmakuview.currentTime
        danmaku.textSize = 25f
        danmaku.textColor = Color.RED

        danmaku.textShadowColor = Color.WHITE
        danmaku.borderColor = Color.GREEN


        // Adding the item is enough to show it, because the prepared callback in initDanMuConfig
        // has already started the view.
        danmakuview.addDanmaku(danmaku)

    }

    private val mContentColorBg: Array<String> = arrayOf("#0099ff", "#b2d15c", "#b9b9f1", "#f46c77")

    //设置 activity 背景透明度
    private fun darkenBackground(bgColor: Float?) {

        // Writes the alpha into the Activity window's attributes; dismiss passes 1f, which makes
        // the window fully opaque again. FLAG_DIM_BEHIND is added on every call.
        val lp = context!!.window.attributes
        lp.alpha = bgColor!!
        context!!.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context!!.window.attributes = lp
    }

    // Returns the cent icon for 0, the heart icon for 1 and the happy icon for any other index;
    // isClick does not change the resource. Bounds are set to the minimum size, as
    // TextView.setCompoundDrawables needs bounds before it can draw a drawable.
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


    // Does nothing for a null view; otherwise hides the keyboard attached to the view's window.
    // HIDE_NOT_ALWAYS leaves open a keyboard that the user opened explicitly.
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
        maxLinesPair[1] = 3 // 最大显示3行
        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>(16)
        overlappingEnablePair[1] = true

        overlappingEnablePair[5] = true

        // A fresh context on each call, with duplicate merging off, scroll speed factor 2.0, text
        // scaled by 1.2, and DanmuCacheStuffer drawing with mBackgroundCacheStuffer as its proxy.
        mContext = DanmakuContext.create()
        mContext!!
            .setDuplicateMergingEnabled(false)
            .setScrollSpeedFactor(2.0f)
            .setScaleTextSize(1.2f)
            .setCacheStuffer(DanmuCacheStuffer(DanmuUtil.context), mBackgroundCacheStuffer) // 绘制背景使用BackgroundCacheStuffer
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair)
        if (danmakuview != null) {
            val parser = getDefaultDanmakuParser()

            // prepared starts playback and fetches the star's vote messages. drawingFinished
            // clears the view and, if messages remain, schedules them again, so the list replays
            // in a loop until dismiss empties it.
            danmakuview.setCallback(object : DrawHandler.Callback {
                override fun updateTimer(timer: DanmakuTimer) {

                }

                override fun drawingFinished() {
                    danmakuview.clear()
                    if (isStolenListF.isNotEmpty()) {
                        bannerDanmu(isStolenListF, 1)
                    }

                }

                override fun danmakuShown(danmaku: BaseDanmaku) {}

                override fun prepared() {
                    danmakuview.start()
                    getStarInfoDanmu(starId)
                }
            })
            // The parser yields no items, so everything shown arrives later through addDanmaku.
            danmakuview.prepare(parser, mContext)
            danmakuview.enableDanmakuDrawingCache(true)

            // This flag is local to one setup. A tap on an item stamps exitTime and sets it false,
            // so a blank-area tap within 800 ms does not close the popup. Example: an item tapped
            // at t = 0 and a blank tap at 500 ms keep the popup; a blank tap at 1000 ms dismisses
            // it.
            var isCloseDanmu = false
            danmakuview.setOnDanmakuClickListener(object : IDanmakuView.OnDanmakuClickListener {
                override fun onDanmakuClick(danmakus: IDanmakus): Boolean {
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

    // Builds both pager grids. Each adapter reports selections back to this object, and each
    // PagerGridSnapHelper makes scrolling stop on page boundaries. It must run after
    // initPopupWindow has looked up the recycler views.
    private fun initGiftListTools() {
        //加载数据
        giftAdapter = GiftSendAdapter(giftList, context)
        giftAdapter!!.setOnSelectedGiftsListener(this)
        packageAdapter = PackageSendAdapter(packageList, context)
        packageAdapter!!.setOnSelectedGiftsListener(this)
        // 2 rows by 4 columns, so each page holds 8 gifts; the package grid below uses the same
        // shape.
        mGiftLayoutManager = PagerGridLayoutManager(
            2,
            4, 1
        )

        mPackageLayoutManager = PagerGridLayoutManager(2, 4, 1)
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
        // An empty follow list shows the tip text instead of the grid.
        if (GlobalData.getFollowList().size > 0) {
            tv_gift_list_tip!!.visibility = View.GONE
            rc_gift_list!!.visibility = View.VISIBLE
        } else {
            tv_gift_list_tip!!.visibility = View.VISIBLE
            rc_gift_list!!.visibility = View.GONE
        }
        mToolsGiftAdapter = FollowAdapter(context, GlobalData.getFollowList())
        val gridLayoutManager =
            GridLayoutManager(context,4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        rc_gift_list!!.layoutManager = gridLayoutManager
        mToolsGiftAdapter!!.setOnFansClubListenerS(this)
        rc_gift_list!!.adapter = mToolsGiftAdapter
        // An ACTION_UP while no followed star has been picked (fansClubPositions is -1) clicks
        // view_close, which dismisses the popup. Returning false lets the grid still handle the
        // touch.
        rc_gift_list!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {   //判断手指的行为标志(抬起)
                    if (fansClubPositions == -1) {           //点击区域为非item区
                        view_close!!.performClick()
                    }
                }
                return false
            }
        })
        // Both use buttons start unchecked, disabled and gray. showGiftLightBtn and
        // showPackageLightBtn are the only methods that enable them.
        ck_select_use_gift!!.isChecked = false
        ck_select_use_gift!!.isEnabled = false
        ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        ck_select_use_package!!.isChecked = false
        ck_select_use_package!!.isEnabled = false
        ck_select_use_package!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        // If cent was not already checked, checking it fires the RadioGroup listener set in
        // initPopupWindow, which shows the currency panel and runs refreshStatus(0).
        rg_hit_rank_select_number_cent!!.isChecked = true //默认选中
        rg_hit_rank_select_number_heart!!.isChecked = false
        rg_hit_rank_select_number_happy!!.isChecked = false
        rg_hit_rank_select_number_gift!!.isChecked = false
        rg_hit_rank_select_number_tools!!.isChecked = false
    }

    /**
     * 根据状态刷新界面
     */
    private fun refreshStatus(currentPosition: Int, douDouCount: Int, coinCount: Double, rejoiceCoinCount: Int) {
        // The douDouCount and rejoiceCoinCount parameters shadow the fields of the same name, and
        // every call here passes the fields themselves. The gift panel's balance labels are
        // updated first.
        tvGiftIntegral!!.text = douDouCount.toString()
        tvGiftHappy!!.text = rejoiceCoinCount.toString()
        tvGiftCoin!!.text = coinCount.roundToInt().toString()
        // For the given tab, the tile chosen earlier is highlighted again only if the balance is
        // non-zero and covers its amount; otherwise 7 clears all tiles. needToast is cleared
        // first, so this restore opens no dialog. Example: douDouCount 500 with voteNum 520 from
        // tile 2 gives 520 > 500, so nothing is highlighted, though voteNum still holds 520.
        when (currentPosition) {
            0 -> {
                needToast = false
                if (voteNum <= douDouCount && douDouCount != 0) {
                    changeVotesNumSelect(voteNum_select, currentPosition)
                } else {
                    changeVotesNumSelect(7, currentPosition)
                }
                if (isMission) {
                    // Reads the label that the previous call left; in mission mode the
                    // earn-integral shortcut is hidden while it reads 赚积分.
                    if (tv_hit_rank_rank_obtain_cent!!.text == "赚积分") {
                        tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                    } else {
                        tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                    }
                } else {
                    tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                }
                // Tile labels must match the amounts onClick assigns: the cent tiles stand for 88,
                // 520, 666, 888 and 1314 integral, and the last tile for the whole balance.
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
                if (heartNum <= coinCount && coinCount != 0.0) {
                    changeVotesNumSelect(heartNum_select, currentPosition)
                } else {
                    changeVotesNumSelect(7, currentPosition)
                }
                tv_hit_rank_rank_obtain_cent!!.visibility = View.VISIBLE
                // The heart and happy tabs share the coin amounts 1, 5, 16, 88 and 188.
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
                // The happy tab swaps the shortcut for tv_hit_rank_rank_obtain_cent_happy, which
                // opens the happy-coin explainer.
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

        // The bottom tip follows the checked radio button, not currentPosition. In activity mode
        // fixed texts give the rate (1 integral adds 1 popularity, 1 heart or happy coin adds
        // 200); otherwise the server tips are shown. The shortcut label set here is the text that
        // its click listener in initPopupWindow matches on.
        if (rg_hit_rank_select_number_cent!!.isChecked) {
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

    /**
     * 初恋数据设置
     */
    fun setInitialLoveStarInfo(FollowStarInfoToTwo: FollowStarInfoToTwo?, isSummon: Boolean) {
        // A null argument is ignored; otherwise the star is stored and drawn. With isSummon true,
        // the views are filled but the popup is not shown.
        if (FollowStarInfoToTwo != null) {
            this.followStarInfoToTwo = FollowStarInfoToTwo
            setFollowStarInfoToTwo(context,FollowStarInfoToTwo,isSummon)
        }
    }

    private fun setFollowStarInfoToTwo(mContext: Activity?,hitRankInfo: FollowStarInfoToTwo?, isSummon: Boolean){
        if (hitRankInfo != null) {
            // The star image is read from the field, not the argument, and both callers pass the
            // field, so the two are the same object. It needs imagePresenter and picasso from
            // initData.
            imagePresenter!!.displayImageWithGlide(mContext,followStarInfoToTwo!!.starImg, civHitRankIdolAvatar)
            imagePresenter!!.displayImageWithGlide(mContext,GlobalData.getUserAvatar(), civHitRankFansAvatar)
            picasso!!.load(followStarInfoToTwo!!.starImg).into(civHitRankIdolAvatar)
            picasso!!.load(GlobalData.getUserAvatar()).into(civHitRankFansAvatar)
            civHitRankIdolAvatar!!.borderWidth = 0
            civHitRankIdolAvatar!!.borderColor = mContext!!.resources.getColor(R.color.white)
            civHitRankFansAvatar!!.borderWidth = 2
            civHitRankFansAvatar!!.borderColor = mContext.resources.getColor(R.color.white)
            tvHitRankVotes!!.text = hitRankInfo!!.starVoteCount.toString()
            // The string resource is a template: {#A#} becomes the fan's vote count and {#B#} the
            // band from calRankPercent, so "120" shows 30%. fansVoteCount must parse as an Int or
            // Integer.parseInt throws.
            tvHitRankYourContribute!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_info)
                    .replace("{#A#}", followStarInfoToTwo!!.fansVoteCount.toString())
                    .replace("{#B#}", calRankPercent(Integer.parseInt(followStarInfoToTwo!!.fansVoteCount))))

            // History line: {#A#} is voteDayCount and {#B#} is fansContribute.
            tvHitRankHistory!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_history)
                    .replace("{#A#}", followStarInfoToTwo!!.voteDayCount.toString())
                   .replace("{#B#}", followStarInfoToTwo!!.fansContribute.toString()))
            // Slides the popup up from the bottom unless the caller only wanted the data filled
            // in.
            if (!isSummon) showPopupWindow(hitRankPopupWindow!!, false)
        }
    }

    private fun setHitRankInfo(hitRankInfo: FollowStarInfoToTwo?, isSummon: Boolean) {
        if (hitRankInfo != null) {
            // Same drawing as setFollowStarInfoToTwo, but with the showPopup context, without
            // Picasso, and showing the popup whatever isSummon is. Votes reach it through
            // getHitRankData; showPopupWindow does nothing while the window is already up.
            imagePresenter!!.displayImageWithGlide(contexts,followStarInfoToTwo!!.starImg, civHitRankIdolAvatar)
            imagePresenter!!.displayImageWithGlide(contexts,GlobalData.getUserAvatar(), civHitRankFansAvatar)
            civHitRankIdolAvatar!!.borderWidth = 0
            civHitRankIdolAvatar!!.borderColor = contexts!!.resources.getColor(R.color.white)
            civHitRankFansAvatar!!.borderWidth = 2
            civHitRankFansAvatar!!.borderColor = contexts!!.resources.getColor(R.color.white)
            tvHitRankVotes!!.text = hitRankInfo!!.starVoteCount.toString()
            tvHitRankYourContribute!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_info)
                    .replace("{#A#}", hitRankInfo.fansVoteCount.toString())
                    .replace("{#B#}", calRankPercent(java.lang.Integer.valueOf(hitRankInfo.fansVoteCount))))

            tvHitRankHistory!!.text = Html.fromHtml(context!!.resources.getString(R.string.fans_club_hit_rank_history)
                    .replace("{#A#}", hitRankInfo.voteDayCount.toString())
                    .replace("{#B#}", hitRankInfo.fansContribute.toString()))
            showPopupWindow(hitRankPopupWindow!!, false)
        }
    }

    // 每条弹幕间隔 3 秒依次发送
    fun bannerDanmu(arrayList: MutableList<DanMuVo>, index: Int) {
        // Only index 1 schedules anything. Item i is posted at 3000 × i ms, so items 0, 1 and 2
        // run at 0, 3 and 6 seconds. The do-while body runs once even for an empty list, and the
        // size check turns that pass into a no-op.
        if (index == 1) {
            var i = 0
            val size = arrayList.size
            do {
                if (arrayList!!.size > i) {
                    mHandler!!.postDelayed(BannerDanmuRunnable(this,arrayList, i), 3000 * i.toLong())
                }
                ++i
            } while (i < size)
        }
    }


    // 0 shows the currency panel, 1 the bought-gift panel and 2 the owned-package panel. The
    // danmaku stays visible in all three, and value 1 leaves ll_rc_select_fans as it was.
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

        // Clears the highlight on all six amount tiles; showPopup calls it after resetting the
        // amounts to 0.
        layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
    }

    // index is the tile (1 to 6, with 0 or 7 meaning none) and type is the tab (0 cent, 1 heart, 2
    // happy). All tiles are reset first, so at most one ends up highlighted.
    fun changeVotesNumSelect(index: Int, type: Int) {
        layoutHitRankNumTen!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFifty!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTwoHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumFiveHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        layoutHitRankNumTenHeadrad!!.setBackgroundResource(R.drawable.shape_heart_num_bg_fill)
        // While needToast is set, an amount above the balance, or any amount against a zero
        // balance, is refused. Integral opens integralDialog (earn integral through goMission),
        // coins open happyDialog (recharge), and happy coins show a toast. The tab's select index
        // drops to 0 and no tile stays highlighted. Example: heartNum 16 with coniCount 10.0 opens
        // happyDialog.
        if (needToast) {
            when (type) {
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
        // Reached only when the check passed or was skipped, so the next call checks again.
        needToast = true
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

    // Supplies an empty Danmakus, so prepare() starts with nothing and every item comes from
    // addDanmaku.
    fun getDefaultDanmakuParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }
    }

    // Drops the vote-success listener set by the showPopup overload that takes one; later votes
    // then skip the callback.
    fun clearCallBack() {
        if (null != hitRankCallBack) {
            hitRankCallBack = null
        }
    }

    fun clickPopupWindow() {
        // All these views route to onClick, which dispatches on the view id.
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
        // Closes the hit-rank popup and the join-group popup; any exception is printed and
        // swallowed.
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
        // Clears the hitRankPopupWindow field before dismissing, whichever window is passed, so
        // the next showPopup rebuilds every view. The passed reference still works because it was
        // read before the field was cleared.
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
        // Teardown shared by all close paths. Panels and selection indexes are reset first. The
        // window close and the alpha restore go through runOnUiThread, which runs them at once
        // when already on the UI thread.
        try {
            layout_what_is_happy_coin!!.visibility = View.GONE
            ll_rc_select_fans!!.visibility = View.GONE
            giftPositions = -1
            fansClubPositions = -1
            context!!.runOnUiThread {
                // popupWindow.dismiss() fires the listener that showPopupWindow installed, which
                // calls this method again. By then the window no longer reports showing, so the
                // second pass only repeats the resets.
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
        // Both balance dialogs are dropped; showPopup creates them again through initDialog.
        happyDialog = null
        integralDialog = null
        try {
            // release() stops the danmaku view, and initDanMuConfig prepares it again on the next
            // showPopup. Clearing the list also stops drawingFinished from replaying old messages.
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
        // Joins the fan group of the star that the failure path of getHitRankDataToTwo stored. On
        // code 00000000 the main screen reloads its follow lists and obtainMyJoinFans refetches
        // the joined groups; any other code only shows the server message.
        val url = "http://fans.example/appSys/android/star/addStarFansGroup?starId=" + mNorEnterTodayStarInfo!!.starId
        // Captured up front so that the error toast uses the application context.
        val applicationContext: Context = context!!.applicationContext
        HttpRequestUtil.get(
            url,
            object : Response.Listener<String> {
                override fun onResponse(s: String?) {
                    if (!StringUtil.isEmpty(s)) {
                        val successMyBaseDto = JSON.parseObject(
                            s,
                            MyBaseDto::class.java
                        )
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

    fun getHitRankData(isSummon: Boolean){
        // Refetches the star statistics after a vote. Each of the four fields is parsed from the
        // same data string and copied onto followStarInfoToTwo, then setHitRankInfo redraws and
        // shows the popup; a failing code shows the server message.
        val url ="http://fans.example/appSys/android/star/findStarFansStatistics?starId=" + followStarInfoToTwo!!.starId.toString()
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto.code=="00000000" && !StringUtil.isEmpty(myBaseDto.data)){
                    followStarInfoToTwo!!.fansContribute =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansContribute// 粉丝总贡献值
                    followStarInfoToTwo!!.starVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).starVoteCount// 明星总得票数
                    followStarInfoToTwo!!.voteDayCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).voteDayCount// 当日粉丝投票总数
                    followStarInfoToTwo!!.fansVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansVoteCount
                    setHitRankInfo(followStarInfoToTwo,isSummon)
                } else {
                    ToastUtil.show(context, myBaseDto.message)
                }
            }

        }, Response.ErrorListener { error ->
            ToastUtil.show(applicationContext, error.message)
        }, FansClubFragment.TAG)
    }

    fun getHitRankDataToTwo(isSummon: Boolean){
        // Same statistics request, but here the reply decides which popup the user sees. Success
        // fills and shows the hit-rank popup; a failing reply or empty data closes it and opens
        // the centered join-group popup for this star instead.
        val url ="http://fans.example/appSys/android/star/findStarFansStatistics?starId=" + followStarInfoToTwo!!.starId
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto!!.isSuccess && !StringUtil.isEmpty(myBaseDto.data)){
                    followStarInfoToTwo!!.fansContribute =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansContribute// 粉丝总贡献值
                    followStarInfoToTwo!!.starVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).starVoteCount// 明星总得票数
                    followStarInfoToTwo!!.voteDayCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).voteDayCount// 当日粉丝投票总数
                    followStarInfoToTwo!!.fansVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansVoteCount
                    if(context!=null){
                        setFollowStarInfoToTwo(context!!, followStarInfoToTwo,false)
                    }
                }else{
                    // The star id is copied so that follow(), run by the join button, knows which
                    // group to join.
                    mNorEnterTodayStarInfo!!.starId =followStarInfoToTwo!!.starId.toLong()

                    dismiss(hitRankPopupWindow!!)
                    showPopupWindow(publicNorEnterPopupWindow!!,true)
                }
            }
        }, Response.ErrorListener { error ->
            ToastUtil.show(applicationContext, error.message)
        }, FansClubFragment.TAG)
    }

    fun getStarInfo(starId: Int){
        // Stored before the request, so callers such as goToNewFansClubByFollow see the new id at
        // once.
        this.starId=starId
        val url ="http://fans.example/appSys/android/star/findStarFansGroup?starId=" + starId
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                // On success the star info replaces followStarInfoToTwo, then the tips and the
                // statistics are fetched, and the statistics reply is what shows a popup. A
                // failing reply is silent.
                if(myBaseDto.code.equals("00000000") && !StringUtil.isEmpty(myBaseDto.data)){
                    followStarInfoToTwo = JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java)
                    obtainPreCentsDistance(followStarInfoToTwo!!.currentRank)
                    getHitRankDataToTwo(false)
                }
            }

        }, Response.ErrorListener { error -> ToastUtil.show(context?.applicationContext, error.message) }, FansClubActivity.TAG)
    }

    fun getStarInfoDanmu(starId: Int){
        val url ="http://fans.example/appSys/android/message/findVoteMsgByStarId?starId=" + starId
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto.code.equals("00000000") && !StringUtil.isEmpty(myBaseDto.data)){
                    // An empty message list leaves the previous messages in place, and a non-empty
                    // one replaces them. Each message keeps only the avatar URL and the text.
                    val voteMsgList= JSON.parseArray(myBaseDto.data, HintRankVo::class.java)
                    /**
                     * 清空数据源
                     */
                    if(voteMsgList.size>0){
                        isStolenListF.clear()
                    }
                    for(i in 0 until voteMsgList.size){
                        val danMuVo= DanMuVo()
                        danMuVo.personImgUrlMin = voteMsgList[i].imgUrl
                        danMuVo.msgContent = voteMsgList[i].msgContent
                        isStolenListF.add(danMuVo)
                    }
                    if(isStolenListF.size>0){
                        bannerDanmu(isStolenListF,1)
                    }
                } else {
                    // A failing code toasts through DanmuUtil's context; network errors are
                    // ignored by the empty error listener.
                    ToastUtil.show(DanmuUtil.context!!, myBaseDto.message)
                }
            }

        }, Response.ErrorListener { }, "MainActivity")
    }

    fun getUserAssetsData(){
        val url ="http://fans.example/appSys/android/user/findLoginUserInfo"
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            Log.d("MainActivity", response)
            // Loads the logged-in user's balances. The raw data is kept in
            // HttpRequestUtil.userDataOppoA59m and the parsed info in
            // ObjectConstants.userInfoToTwo, and the coin, integral and happy-coin counts feed the
            // vote tabs.
            if (StringUtil.isEmpty(response.toString())) {
                return@Listener
            }
            val myBaseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
            if(myBaseDto.isSuccess){
                HttpRequestUtil.userDataOppoA59m = myBaseDto.data
                if(!StringUtil.isEmpty(response)){
                    if(!StringUtil.isEmpty(response)){
                        val commonUserInfoToTwo =JSON.parseObject(myBaseDto.data,CommonUserInfoToTwo::class.java)
                        if (commonUserInfoToTwo != null) {
                            ObjectConstants.userInfoToTwo = commonUserInfoToTwo!!
                            coniCount = commonUserInfoToTwo.coniCount.toDouble()
                            douDouCount = commonUserInfoToTwo.integralCount.toInt()
                            rejoiceCoinCount = commonUserInfoToTwo.rejoiceCoinCount.toInt()
                            GlobalData.setBeansCount(commonUserInfoToTwo.beansCount)
                        }
                        // The view updates sit in a try, so a missing view only prints the
                        // exception; the balances above are already stored.
                        try{
                            if (rg_hit_rank_select_number_cent!!.isChecked) {
                                refreshStatus(0,douDouCount,coniCount,rejoiceCoinCount)
                            }

                            if (rg_hit_rank_select_number_heart!!.isChecked) {
                                refreshStatus(1,douDouCount,coniCount,rejoiceCoinCount)
                            }

                            if (rg_hit_rank_select_number_happy!!.isChecked) {
                                refreshStatus(2,douDouCount,coniCount,rejoiceCoinCount)
                            }
                            if(tv_hit_rank_rank_mine!=null){
                                if (rg_hit_rank_select_number_cent!!.isChecked) {
                                    tv_hit_rank_rank_mine!!.text = "我的积分：$douDouCount"
                                }
                                if (rg_hit_rank_select_number_heart!!.isChecked) {
                                    // Math.round on the Double gives a Long, so 123.5 shows as
                                    // 124.
                                    tv_hit_rank_rank_mine!!.text = "我的快乐币："+Math.round(coniCount)
                                }
                                if (rg_hit_rank_select_number_happy!!.isChecked) {
                                    tv_hit_rank_rank_mine!!.text = "我的开心币："+rejoiceCoinCount
                                }

                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                    }
                }
            }

        }, Response.ErrorListener { }, "MainActivity")
    }

    fun goCoinVote(coinNum: Int) {
        // heartNum gates the call, not the argument; onClick passes heartNum as the argument. The
        // amount is sent in hundredths, so 16 coins goes out as coinNum "1600".
        if (heartNum < 1) {
            ToastUtil.show(
                contexts, "请选择数量"
            )
            return
        }
        val map: HashMap<String, String?> = HashMap()
        // all=1 marks a vote of the whole balance from the last tile.
        if (allCoin) {
            map["all"] = "1"
        }
        var url: String? = ""
        // activityHintType picks the plain endpoint or the activity endpoint, and only the
        // activity one carries activityId.
        if (activityHintType == "") {
            map["coinNum"] = "" + (coinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/vote/coinVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            map["coinNum"] = "" + (coinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/activity/vote/coinVote/2.5.1"
        }
        val listener = object : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                if (!StringUtil.isEmpty(response.toString())) {
                    val baseDto: MyBaseDto =
                        parseObject(response.toString(), MyBaseDto::class.java)
                    if (baseDto.isSuccess()) {
                        try {
                            val heartCount =
                                parseObject(baseDto.data.toString(), HeartCount::class.java)
                            // The reply's coin count is in hundredths, so 12345 becomes 123.45; a
                            // parse failure sets the local balance to 0.
                            coniCount = heartCount.getNowCoinCount().toDouble() / 100.0
                            GlobalData.setBeansCount(heartCount.getNowBeansCount())
                            centsTitleTip = heartCount.getIntegralMsg()
                            happyTitleTip = heartCount.getHappyMsg()
                            moneyTitleTip = heartCount.getCoinMsg()
                        } catch (e: Exception) {
                            coniCount = 0.0
                        }
                        // On success the steps run in this order: listener callback, balance
                        // label, fan-club refresh, local balance, success dialog, statistics
                        // refetch, heart tab redraw. The dialog shows heartNum × 200 popularity,
                        // so 16 coins shows 3200.
                        if (hitRankCallBack != null) {
                            hitRankCallBack!!.hitRankSuccess()
                        }
                        tv_hit_rank_rank_mine!!.text = "我的快乐币：" + coniCount.roundToInt()
                        if (onFansClubListener != null) {
                            onFansClubListener!!.refreshFollowStarInfo(false, false)
                        }
                        //投票成功后刷新本地快乐币数量
                        GlobalData.saveUserCoinBalance(GlobalData.getUserCoinBalance() - heartNum)
                        //弹窗
                        hitRankSuccessDialog!!.showSuccessDialog(
                            followStarInfoToTwo!!.starImg,
                            followStarInfoToTwo!!.starName,
                            heartNum * 200,
                            moneyTitleTip,
                            1
                        )
                        getHitRankData(false)
                        if (rg_hit_rank_select_number_heart!!.isChecked) {
                            refreshStatus(
                                1,
                                douDouCount,
                                coniCount,
                                rejoiceCoinCount
                            ) //设置投票状态
                        }
                        // Outside activity mode, the tip under the tabs switches to the server
                        // text just received.
                        if (!activityHintType.equals("activityHintType")) {
                            if (rg_hit_rank_select_number_cent!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = centsTitleTip
                            } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                            } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = happyTitleTip
                            }
                        }
                    } else {
                        ToastUtil.show(context, baseDto.message)
                    }
                }
            }
        }
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.postJsonMap(
            url,
            map,
            listener,
            Response.ErrorListener { error -> ToastUtil.show(applicationContext, error.message) },
            FansClubFragment.TAG
        )
    }

    fun goHappyVote(happyCoinNum: Int) {
        // Happy-coin counterpart of goCoinVote, with the same gate on happyNum, the same ×100
        // amount and all flag, and its own endpoints.
        if (happyNum < 1) {
            ToastUtil.show(
                contexts, "请选择数量"
            )
            return
        }
        val map: HashMap<String?, String?> = HashMap<String?, String?>()
        if (allHappy) {
            map["all"] = "1"
        }
        var url: String? = ""
        if (activityHintType == "") {
            map["coinNum"] = "" + (happyCoinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/vote/happyCoinVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            map["coinNum"] = "" + (happyCoinNum * 100).toString()
            map["starId"] = followStarInfoToTwo!!.starId.toString()
            url = "https://api.example/appSys/android/star/activity/vote/happyCoinVote/2.5.1"
        }
        val listener = object : Response.Listener<JSONObject> {
            override fun onResponse(response: JSONObject) {
                if (!StringUtil.isEmpty(response.toString())) {
                    val baseDto: MyBaseDto =
                        parseObject(response.toString(), MyBaseDto::class.java)
                    // Success here is the literal code 00000000, checked directly.
                    if (baseDto.getCode() == "00000000") {
                        try {
                            val heartCount =
                                parseObject(baseDto.data.toString(), HeartCount::class.java)
                            val nowCoinCount: String = heartCount.getNowCoinCount()
                            // Integer division drops the remainder, so "12399" becomes 123. A
                            // string that is not an integer throws, and the catch sets the balance
                            // to 0.
                            rejoiceCoinCount = nowCoinCount.toInt() / 100
                            centsTitleTip = heartCount.getIntegralMsg()
                            happyTitleTip = heartCount.getHappyMsg()
                            moneyTitleTip = heartCount.getCoinMsg()
                        } catch (e: Exception) {
                            rejoiceCoinCount = 0
                        }
                        // The success steps match goCoinVote; the dialog shows happyNum × 200, so
                        // 5 happy coins shows 1000.
                        if (hitRankCallBack != null) {
                            hitRankCallBack!!.hitRankSuccess()
                        }
                        tv_hit_rank_rank_mine!!.text = "我的开心币：" + rejoiceCoinCount
                        if (onFansClubListener != null) {
                            onFansClubListener!!.refreshFollowStarInfo(false, false)
                        }
                        GlobalData.saveUserCoinBalance(GlobalData.getUserCoinBalance() - happyNum)
                        //弹窗
                        hitRankSuccessDialog!!.showSuccessDialog(
                            followStarInfoToTwo!!.starImg,
                            followStarInfoToTwo!!.starName,
                            happyNum * 200,
                            happyTitleTip,
                            2
                        )
                        getHitRankData(false)
                        if (rg_hit_rank_select_number_happy!!.isChecked) {
                            refreshStatus(2, douDouCount, coniCount, rejoiceCoinCount)
                        }
                        if (activityHintType != "activityHintType") {
                            if (rg_hit_rank_select_number_cent!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = centsTitleTip
                            } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                            } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                rg_hit_rank_select_number_tip!!.text = happyTitleTip
                            }
                        }
                    } else {
                        ToastUtil.show(context, baseDto.message)
                    }
                }
            }
        }
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.postJsonMap(
            url,
            map,
            listener,
            Response.ErrorListener { error -> ToastUtil.show(applicationContext, error.message) },
            FansClubFragment.TAG
        )
    }

    /**
     * 打投（辣条）
     */

    fun goHitRank(voteNum: Int) {

        // The argument shadows the voteNum field, and onClick passes the field. Integral is sent
        // unscaled, one point per vote.
        if (voteNum < 1) {
            ToastUtil.show(contexts, "请选择数量")
            return
        }

        val params = HashMap<String, String>()
        // all=1 when the last tile took the whole integral balance.
        if (allCents) {
            params["all"] = "1"
        }
        var url: String? = ""
        if (activityHintType == "") {
            params["integralNum"] = Integer.toString(voteNum)
            params["starId"] = followStarInfoToTwo!!.starId
            url = "https://api.fansvote.example/voteSys/android/star/vote/integralVote/2.5.1"
        } else if (activityHintType == "activityHintType") {
            params["activityId"] = activityId
            params["integralNum"] = Integer.toString(voteNum)
            params["starId"] = followStarInfoToTwo!!.starId
            url = "https://api.fansvote.example/voteSys/android//star/activity/vote/integralVote/2.5.1"
        }
        val urlTemp = url
        HttpRequestUtil.postJsonMap(urlTemp,
                params,
                Response.Listener<JSONObject> { response ->
                    if (!StringUtil.isEmpty(response.toString())) {
                        val dto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                        if (dto.code == "00000000") {
                            // A success reply with empty data does nothing at all, not even the
                            // dialog.
                            if (dto.data != null && dto.data != "") {
                                try {
                                    val count = JSON.parseObject(dto.data.toString(), HankCount::class.java)
                                    // Integer.valueOf throws on a non-numeric count. The catch
                                    // then sets the balance to 0, skips the label and tips, and
                                    // the steps below still run.
                                    douDouCount = Integer.valueOf(count.nowIntegralCount)
                                    tv_hit_rank_rank_mine!!.text = "我的积分：$douDouCount"
                                    centsTitleTip = count.integralMsg
                                    happyTitleTip = count.happyMsg
                                    moneyTitleTip = count.coinMsg

                                } catch (e: Exception) {
                                    douDouCount = 0
                                }

                                if (hitRankCallBack != null) {
                                    hitRankCallBack!!.hitRankSuccess()
                                }

                                if (onFansClubListener != null) {
                                    onFansClubListener!!.refreshFollowStarInfo(false, false)
                                }

                                // The dialog shows voteNum itself as the popularity, one per
                                // integral, so 520 shows 520.
                                hitRankSuccessDialog!!.showSuccessDialog(followStarInfoToTwo!!.starImg, followStarInfoToTwo!!.starName, voteNum, centsTitleTip, 0)
                                if (rg_hit_rank_select_number_cent!!.isChecked) {
                                    refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
                                }
                                //刷新排行榜
                                getHitRankData(false)
                                if (!activityHintType.equals("activityHintType")) {
                                    if (rg_hit_rank_select_number_cent!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(centsTitleTip)
                                    } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(moneyTitleTip)
                                    } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                        rg_hit_rank_select_number_tip!!.setText(happyTitleTip)
                                    }
                                }

                            }
                        } else {
                            ToastUtil.show(context, dto.message)
                        }
                    }
                }, Response.ErrorListener { error ->
                    if (error == null) {
                        ToastUtil.show(context, "服务繁忙，请稍后再试")
                        return@ErrorListener
                    }
                    when (error.networkResponse?.statusCode) {
                        500 -> ToastUtil.show(context, "服务繁忙，请稍后再试")
                        else -> ToastUtil.show(context, "服务繁忙，请稍后再试")
                    }
                }, FansClubFragment.TAG)
    }

    /**
     * 点击领取任务
     */
    fun goMission() {
        // Closes the popup, then after 100 ms on mHandler opens the mission view from whichever
        // screen owns the shared Activity. Three list screens finish themselves first and fall
        // back to the main screen when no FansClubActivity instance exists; an Activity of any
        // other type leads nowhere.
        dismiss(hitRankPopupWindow)
        mHandler.postDelayed({
            val starInfo = FollowStarInfo()
            // followStarInfoToTwo must be set by now; its id and image identify the club to open.
            starInfo.starId = followStarInfoToTwo!!.starId.toLong()
            starInfo.starImg = followStarInfoToTwo!!.starImg
            if (context is MainActivity) {
                MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
            } else if (context is FansClubActivity) {
                FansClubActivity.instance!!.showMissionWindow()
            } else if (context is FansListActivity) {
                FansListActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            } else if (context is TodayStarListActivity) {
                TodayStarListActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            } else if (context is ActivityRankActivity) {
                ActivityRankActivity.getInstance().finish()
                if (FansClubActivity.instance != null) {
                    FansClubActivity.instance!!.showMissionWindow()
                } else {
                    MainActivity.getInstance().goToFansClub(starInfo, true, false, true)
                }
            }
        }, 100)
    }

    fun initData() {
        // Builds a new Picasso with the shared Activity on each call; showPopup calls this only
        // when it rebuilds the popup.
        picasso = Picasso.Builder(context).build()
        imagePresenter = ImagePresenter()
    }

    // Runs on every showPopup because dismiss sets happyDialog and integralDialog to null. The
    // recharge button of happyDialog opens RechargeActivity, the mission button of integralDialog
    // runs goMission, and the success dialog is rebuilt as well.
    fun initDialog() {

        //欢乐币充值的dialog
        happyDialog = CenterItemDialog(context, R.layout.dialog_happy_tips, intArrayOf(R.id.view_recharge))
        happyDialog!!.setDialogSize(254, 235)
        happyDialog!!.setOnCenterItemClickListener { dialog, view ->
            dialog!!.dismiss()
            context!!.startActivity(Intent(contexts, RechargeActivity::class.java))
        }

        //积分任务的dialog
        integralDialog = CenterItemDialog(context, R.layout.dialog_integral_tips, intArrayOf(R.id.view_mission))
        integralDialog!!.setDialogSize(254, 235)
        integralDialog!!.setOnCenterItemClickListener { dialog, view ->
            dialog!!.dismiss()
            goMission()
        }


        //打榜成功dialog
        hitRankSuccessDialog = HitRankSuccessDialog(context)
    }

    // FollowAdapter calls this with the grid position. The item's starId is converted through its
    // string form to Int and loaded. Because getStarInfo stores the id before sending its request,
    // showPackageLightBtn already sees the new star.
    override fun goToNewFansClubByFollow(position: Int) {
        fansClubPositions = position
        getStarInfo((GlobalData.getFollowList().get(position) as FollowStarInfo).starId.toString().toInt())
        showPackageLightBtn()
    }


    // true selects the cent tab and false the heart tab. refreshStatus is also called directly, so
    // the tab redraws even when it was already checked.
    fun heartCompare(isHitRank: Boolean) {
        if (isHitRank) {
            rg_hit_rank_select_number_cent!!.isChecked = true
            rg_hit_rank_select_number_heart!!.isChecked = false
            rg_hit_rank_select_number_happy!!.isChecked = false
            rg_hit_rank_select_number_tools!!.isChecked = false
            rg_hit_rank_select_number_gift!!.isChecked = false
            refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
        } else {
            rg_hit_rank_select_number_cent!!.isChecked = false
            rg_hit_rank_select_number_heart!!.isChecked = true
            rg_hit_rank_select_number_happy!!.isChecked = false
            rg_hit_rank_select_number_tools!!.isChecked = false
            rg_hit_rank_select_number_gift!!.isChecked = false
            refreshStatus(1, douDouCount, coniCount, rejoiceCoinCount)
        }
    }

    // Builds the hit-rank popup as a full-screen, focusable window that closes on outside taps.
    // The BitmapDrawable background is set because older platform versions let outside taps
    // dismiss a PopupWindow only when it has a background.
    fun initPopupWindow(contexts: Context) {
        // rootView must already be set by showPopup; its root_view child anchors both popups.
        layoutRoot = rootView!!.findViewById(R.id.root_view)
        hitRankConvertView = LayoutInflater.from(contexts).inflate(R.layout.layout_hit_rank_window, null, false)
        hitRankPopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        hitRankPopupWindow?.setContentView(hitRankConvertView)
        hitRankPopupWindow?.isFocusable = true
        hitRankPopupWindow?.isOutsideTouchable = true
        hitRankPopupWindow?.setBackgroundDrawable(BitmapDrawable())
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
            // On an emulator the vote button is hidden.
            if (MainActivity.isEmulatorFlag) {
                tvHitRankRank!!.visibility = View.GONE
            }
            // This is the only place pagesType is read, so it takes effect only when the popup is
            // built.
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
            // Tapping the happy-coin explainer hides it, and the happy shortcut below opens it.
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
            // The recharge row opens RechargeActivity and closes the popup.
            layoutRecharge!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    context!!.startActivity(Intent(context, RechargeActivity::class.java))
                    dismiss(hitRankPopupWindow)
                }
            })
            // Branches on the label that refreshStatus wrote: 赚积分 goes to the mission screen, 充值
            // to recharge, and any other text opens the happy-coin explainer.
            tv_hit_rank_rank_obtain_cent!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (tv_hit_rank_rank_obtain_cent!!.text.toString() == "赚积分") {
                        goMission()
                        UmengUtil.CustomEvent(context, "hitsEarnpoints", "打榜跳转赚积分,", "1")
                    } else if (tv_hit_rank_rank_obtain_cent!!.text.toString() == "充值") {
                        UmengUtil.CustomEvent(context, "HearthitsRecharge", "比心跳转充值,", "1")
                        context!!.startActivity(Intent(context, RechargeActivity::class.java))
                        dismiss(hitRankPopupWindow)
                    } else {
                        layout_what_is_happy_coin!!.visibility = View.VISIBLE
                    }
                }
            })

            rg_hit_rank_select_number_cent!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Unbolds all five tabs, bolds the checked one and swaps the panels. The three
            // currency tabs show the asset row and redraw through refreshStatus; the tools tab
            // shows the package panel, and the gift tab shows the gift panel with its asset
            // labels.
            rg_hit_rank_select_number!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    rg_hit_rank_select_number_cent!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_heart!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_happy!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_gift!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    rg_hit_rank_select_number_tools!!.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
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
                        R.id.rg_hit_rank_select_number_happy -> {
                            rg_hit_rank_select_number_happy!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            tv_hit_rank_rank_obtain_cent_happy!!.visibility = View.VISIBLE
                            tv_hit_rank_rank_obtain_cent!!.visibility = View.GONE
                            layout_my_assets!!.visibility = View.VISIBLE
                            layout_gift_asset!!.visibility = View.GONE

                            changeCentHeartHintOrTools(0)
                            refreshStatus(2, douDouCount, coniCount, rejoiceCoinCount)
                        }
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
            // Draws the tab that is checked when the popup is first built; the balances may still
            // be zero until getUserAssetsData answers.
            if (rg_hit_rank_select_number_cent!!.isChecked) {
                refreshStatus(0, douDouCount, coniCount, rejoiceCoinCount)
            }
            if (rg_hit_rank_select_number_heart!!.isChecked) {
                refreshStatus(1, douDouCount, coniCount, rejoiceCoinCount)
            }
            if (rg_hit_rank_select_number_happy!!.isChecked) {
                refreshStatus(2, douDouCount, coinCount = coniCount, rejoiceCoinCount = rejoiceCoinCount)
            }
        }
        //初始化publicNorEnterPopupWindow
        publicNorEnterConvertView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_nor_enter_fans_club, null, false)
        publicNorEnterConvertView!!.findViewById<View>(R.id.tv_fans_welfare_create_team).setOnClickListener {
            dismiss(publicNorEnterPopupWindow)
        }
        // Closes this popup and joins the group of mNorEnterTodayStarInfo.
        publicNorEnterConvertView!!.findViewById<View>(R.id.tv_fans_welfare_play_game).setOnClickListener {
            dismiss(publicNorEnterPopupWindow)
            follow()
        }
        publicNorEnterPopupWindow = PopupWindow(publicNorEnterConvertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        publicNorEnterPopupWindow!!.isOutsideTouchable = true
        publicNorEnterPopupWindow!!.setBackgroundDrawable(context!!.resources.getDrawable(android.R.color.transparent))

        clickPopupWindow()
        initGiftListTools()
        // Sends the selected bought gift. The button stays disabled until selectedGifts sets
        // giftPositions and calls showGiftLightBtn.
        ck_select_use_gift!!.setOnClickListener {
            sendGiftsTools(
                giftList[giftPositions].propCode,
                giftList[giftPositions].expirationTime,
                starId.toString()
            )
        }
        // Sends the selected owned prop with its expiry time, for the star held in the starId
        // field.
        ck_select_use_package!!.setOnClickListener {
            UmengUtil.CustomEvent(context,"PokeyUse", "我的背包使用,", "1")
            sendGiftsTools(
                packageList[packagePositions].propCode,
                packageList[packagePositions].expirationTime,
                starId.toString()
            )
        }

    }

    fun isOpenTaskPopupwindow(isOpen: Boolean) {
        try {
            isOpenFromTaskList = isOpen
            isOpenFromTaskList = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 我的加入的粉丝俱乐部
     */
    fun obtainMyJoinFans() {
        // Only sends the joined-groups request: the reply body is discarded, and errors go to
        // VolleyErrorHandler.
        HttpRequestUtil.get("http://api.example/appSys/android/star/findListStarFansGroup",
            Response.Listener<String> { },
            object : VolleyErrorHandler(
                ImgoApplication.getContext()
            ) {}, "MainActivity")
    }

    /**
     * 获取我的所有可赠送的道具礼物
     */
    fun obtainMyToolsGift() {
        HttpRequestUtil.get("http://api.example/appSys/android/star/vote/findPayProps?pageNum=1", object :
            Response.Listener<String> {
            override fun onResponse(s: String?) {
                // Loads the bought-gift catalog and the three balances from one reply. The props,
                // coinCount, integralCount and rejoiceCoinCount entries of the data map are JSON
                // strings themselves and are parsed again here.
                if (!StringUtil.isEmpty(s)) {
                    val mTwoForMap = JSON.parseObject(
                        s,
                        MyBaseDtoToTwoForMap::class.java
                    )
                    if (mTwoForMap.isSuccess) {
                        giftList = JSON.parseArray(
                            mTwoForMap.data["props"] as String?,
                            TaskIntroduceListVo::class.java
                        )
                        coniCount =
                            JSON.parseObject(
                                mTwoForMap.data["coinCount"] as String?,
                                Double::class.javaPrimitiveType
                            ).toDouble()
                        douDouCount =
                            JSON.parseObject(
                                mTwoForMap.data["integralCount"] as String?,
                                Int::class.javaPrimitiveType
                            ).toInt()
                        rejoiceCoinCount =
                            JSON.parseObject(
                                mTwoForMap.data["rejoiceCoinCount"] as String?,
                                Int::class.javaPrimitiveType
                            ).toInt()
                        tvGiftIntegral!!.text = douDouCount.toString()
                        tvGiftHappy!!.text = rejoiceCoinCount.toString()
                        tvGiftCoin!!.text = Math.round(coniCount).toString()
                        // -1 clears any highlighted gift, and the empty state replaces the grid
                        // when no gift comes back.
                        giftAdapter!!.setGiftList(giftList, -1)
                        if (giftList.size > 0) {
                            ll_not_tools_gift!!.visibility = View.GONE
                            ll_has_tools_gift!!.visibility = View.VISIBLE
                        } else {
                            ll_not_tools_gift!!.visibility = View.VISIBLE
                            ll_has_tools_gift!!.visibility = View.GONE
                        }
                    }
                }
            }
        }, object : VolleyErrorHandler(
            ImgoApplication.getContext()
        ) {
            // A network or response error shows the empty gift state, and the try keeps a null
            // view from breaking the error path.
            override fun onNetWorkError() {
                super.onNetWorkError()
                try {
                    ll_not_tools_gift!!.visibility = View.VISIBLE
                    ll_has_tools_gift!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
                try {
                    ll_not_tools_gift!!.visibility = View.VISIBLE
                    ll_has_tools_gift!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, "MainActivity")
    }

    /**
     * 获取我的所有可赠送的道具包裹
     *
     */
    fun obtainMyToolsPackage() {
        HttpRequestUtil.get("http://api.example/appSys/android/knapsack/findMyProp", object : Response.Listener<String> {
            override fun onResponse(s: String?) {
                if (!StringUtil.isEmpty(s)) {
                    val mTwoForMap = JSON.parseObject(
                        s,
                        MyBaseDtoToTwoForMap::class.java
                    )
                    // Rebuilds packageList in place from two lists in the reply, permanent props
                    // first and then time-limited ones. The adapter gets the list with no
                    // selection, and the empty state shows when both lists are empty.
                    if (mTwoForMap.isSuccess) {
                        packageList.clear()
                        //永久道具
                        packageList.addAll(
                            JSON.parseArray(
                                mTwoForMap.data["foreverPropList"] as String?,
                                TaskIntroduceListVo::class.java
                            )
                        )
                        //限时道具
                        packageList.addAll(
                            JSON.parseArray(
                                mTwoForMap.data["expirationPropList"] as String?,
                                TaskIntroduceListVo::class.java
                            )
                        )
                        packageAdapter!!.setPackageList(packageList, -1)
                        if (packageList.size > 0) {
                            ll_not_tools_package!!.visibility = View.GONE
                            ll_has_tools_package!!.visibility = View.VISIBLE
                        } else {
                            ll_not_tools_package!!.visibility = View.VISIBLE
                            ll_has_tools_package!!.visibility = View.GONE

                        }
                    }
                }
            }
        }, object : VolleyErrorHandler(
            ImgoApplication.getContext()
        ) {
            // Errors show the empty package state, and the try covers a null view.
            override fun onNetWorkError() {
                super.onNetWorkError()
                try {
                    ll_not_tools_package!!.visibility = View.VISIBLE
                    ll_has_tools_package!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
                try {
                    ll_not_tools_package!!.visibility = View.VISIBLE
                    ll_has_tools_package!!.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, "HitRank")
    }


    /**
     * 查询与上一名的积分差
     */
    fun obtainPreCentsDistance(currentRank: String) {
        // Fetches the three tab tips for the starId field and shows the one for the checked tab,
        // unless activity mode keeps its fixed texts.
        HttpRequestUtil.get("http://api.example/appSys/android/star/findStarIntegralDifferByStarId?starId=" + starId,
            object :
                Response.Listener<String> {
                override fun onResponse(s: String?) {
                    if (!StringUtil.isEmpty(s)) {
                        val mTwoForMap = JSON.parseObject(s, MyBaseDto::class.java)
                        if (mTwoForMap.code == "00000000" && !StringUtil.isEmpty(mTwoForMap.data)) {
                            var vo = JSON.parseObject(
                                mTwoForMap.data,
                                IntegralOrCoinVo::class.java
                            )
                            centsTitleTip = vo.integral
                            happyTitleTip = vo.happy
                            moneyTitleTip = vo.coin
                            if (!activityHintType.equals("activityHintType")) {
                                if (rg_hit_rank_select_number_cent!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = centsTitleTip
                                } else if (rg_hit_rank_select_number_heart!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = moneyTitleTip
                                } else if (rg_hit_rank_select_number_happy!!.isChecked) {
                                    rg_hit_rank_select_number_tip!!.text = happyTitleTip
                                }
                            }
                        }
                    }
                }
            },
            object : VolleyErrorHandler(ImgoApplication.getContext()) {}, "MainActivity"
        )
    }

    /**
     * 从其他地方跳转至应援任务界面
     */
    fun obtainTasksToJump() {
        // Switches the popup to the owned-package panel with all five tabs visible. Checking tools
        // fires the RadioGroup listener, which runs changeCentHeartHintOrTools(2). The views built
        // by initPopupWindow must exist.
        ll_cent_heart_hint!!.visibility = View.GONE
        dv_steal_my!!.visibility = View.GONE
        ll_rc_select_fans!!.visibility = View.GONE
        ll_tools_gift!!.visibility = View.GONE
        ll_tools_package!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_cent!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_heart!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_happy!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE

        rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE
        rg_hit_rank_select_number_tools!!.isChecked = true
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The vote button is debounced by 1000 ms against exitTime. A RadioGroup keeps only
            // one tab checked, so at most one of the three vote calls runs, and the gift and tools
            // tabs send nothing here.
            R.id.tv_hit_rank_rank -> if (System.currentTimeMillis() - exitTime > 1000) {
                exitTime = System.currentTimeMillis()
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    goHappyVote(happyNum)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    goCoinVote(heartNum)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    goHitRank(voteNum)
                }
            }
            R.id.img_hit_rank_close -> dismiss(hitRankPopupWindow)
            R.id.rl_dismiss_hint, R.id.view_close -> dismiss(hitRankPopupWindow)
            // The last tile (全心全意) takes the whole balance of the checked tab and sets its all
            // flag. Coins are truncated, so 123.45 gives heartNum 123.
            R.id.layout_hit_rank_num_ten_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 6
                    happyNum = rejoiceCoinCount
                    allHappy = true
                    changeVotesNumSelect(6, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 6
                    heartNum = coniCount.toInt()
                    allCoin = true
                    changeVotesNumSelect(6, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 6
                    voteNum = douDouCount
                    allCents = true
                    changeVotesNumSelect(6, 0)
                }
            }
            // Tile amounts by tab: ten gives 88 integral or 1 coin, fifty 520 or 5, headrad 666 or
            // 16, two_headrad 888 or 88, and five_headrad 1314 or 188. Only the checked tab's
            // branch runs, setting its select index and clearing its all flag before the balance
            // check in changeVotesNumSelect.
            R.id.layout_hit_rank_num_ten -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 1
                    happyNum = 1
                    allHappy = false
                    changeVotesNumSelect(1, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 1
                    heartNum = 1
                    allCoin = false
                    changeVotesNumSelect(1, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 1
                    voteNum = 88
                    allCents = false
                    changeVotesNumSelect(1, 0)
                }
            }
            R.id.layout_hit_rank_num_fifty -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 2
                    happyNum = 5
                    allHappy = false
                    changeVotesNumSelect(2, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 2
                    heartNum = 5
                    allCoin = false
                    changeVotesNumSelect(2, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 2
                    voteNum = 520
                    allCents = false
                    changeVotesNumSelect(2, 0)
                }
            }
            R.id.layout_hit_rank_num_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 3
                    happyNum = 16
                    allHappy = false
                    changeVotesNumSelect(3, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 3
                    heartNum = 16
                    allCoin = false
                    changeVotesNumSelect(3, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 3
                    voteNum = 666
                    allCents = false
                    changeVotesNumSelect(3, 0)
                }
            }
            R.id.layout_hit_rank_num_five_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 5
                    happyNum = 188
                    allHappy = false
                    changeVotesNumSelect(5, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 5
                    heartNum = 188
                    allCoin = false
                    changeVotesNumSelect(5, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 5
                    voteNum = 1314
                    allCents = false
                    changeVotesNumSelect(5, 0)
                }
            }
            R.id.layout_hit_rank_num_two_headrad -> {
                if (rg_hit_rank_select_number_happy!!.isChecked) {
                    happyNum_select = 4
                    happyNum = 88
                    allHappy = false
                    changeVotesNumSelect(4, 2)
                }
                if (rg_hit_rank_select_number_heart!!.isChecked) {
                    heartNum_select = 4
                    heartNum = 88
                    allCoin = false
                    changeVotesNumSelect(4, 1)
                }
                if (rg_hit_rank_select_number_cent!!.isChecked) {
                    voteNum_select = 4
                    voteNum = 888
                    allCents = false
                    changeVotesNumSelect(4, 0)
                }
            }
        }
    }

    /**
     * 赠送礼物
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun sendGiftsTools(propCode: String, expirationTime: String, starId: String) {
        // starId is a string that must parse as a positive Long; a non-numeric value throws
        // NumberFormatException before any toast.
        if (starId.toLong() <= 0) {
            ToastUtil.show(context, "请选择粉丝会名称～")
            return
        }
        if (propCode == "") {
            ToastUtil.show(context, "请选择赠送的礼物～")
            return
        }
        val map = HashMap<String, String>()
        map["propCode"] = propCode
        map["starId"] = starId
        var url = ""
        // Four endpoints: the gift tab buys the prop and votes with it, other tabs vote with an
        // owned prop, and activity mode switches to the activity variants and adds activityId.
        if (activityHintType == "activityHintType") {
            map["activityId"] = activityId
            url = if (rg_hit_rank_select_number_gift!!.isChecked) "http://vote.example/voteSys/android/star/activity/vote/buyPropVote" else "http://vote.example/voteSys/android/star/activity/vote/propVote/2.5.1"
        } else {
            url = if (rg_hit_rank_select_number_gift!!.isChecked) "http://vote.example/voteSys/android/star/vote/buyPropVote" else "http://vote.example/voteSys/android/star/vote/propVote/2.5.1"
        }
        // expirationTime is sent only while the tools tab is checked.
        if (rg_hit_rank_select_number_tools!!.isChecked) {
            map["expirationTime"] = expirationTime
        }
        // Only success dismisses the popup. A rejected reply or a failed request shows a message
        // and the popup stays open.
        HttpRequestUtil.postJsonMap(url, map, Response.Listener<JSONObject> { response ->
                    val dto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                    if (dto != null && dto.isSuccess) dismiss(hitRankPopupWindow) else ToastUtil.show(context, dto?.message)
                },
                Response.ErrorListener { error -> ToastUtil.show(context, error.message) }, FansClubFragment.TAG)
    }

    override fun selectedGifts(position: Int) {
        // Stores the chosen gift, then shows the activity bonus: propTimes 150 gives 活动期间效果 +50%,
        // and 100 or less shows nothing.
        giftPositions = position
        if (starLevel == -1) {
            ll_rc_select_fans!!.visibility = View.VISIBLE
        }
        if (giftList[position].propTimes - 100 > 0) {
            tv_hot_percents_gift!!.text = "活动期间效果 +" + (giftList[position].propTimes - 100) + "%"
        } else {
            tv_hot_percents_gift!!.text = ""
        }
        val money: Int
        // The price is propRealMoney while the gift is in an activity (isInActivity 1), otherwise
        // propMoney, and costType picks the balance: 1 coins, 2 integral, 3 happy coins. Example:
        // propMoney "30" with costType 2 and douDouCount 20 opens integralDialog, and this call
        // does not enable the use button.
        if (giftList[position].isInActivity == 1) {
            val propRealMoney = giftList[position].propRealMoney
            money = propRealMoney.toInt()
        } else {
            val propMoney = giftList[position].propMoney
            money = propMoney.toInt()
        }
        if (giftList[position].costType == 1 && money > coniCount) {
            happyDialog!!.show()
        } else if (giftList[position].costType == 2 && money > douDouCount) {
            integralDialog!!.show()
        } else if (giftList[position].costType == 3 && money > rejoiceCoinCount) {
            ToastUtil.show(context, "开心币不足")
            ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go_gray)
        } else {
            showGiftLightBtn()
        }
        // Passing the position highlights that gift in the grid.
        giftAdapter!!.setGiftList(giftList, position)
    }

    override fun selectedPackage(position: Int) {
        // Owned props need no balance check, so selecting one only shows the bonus text and tries
        // to enable the use button.
        packagePositions = position
        if (starLevel == -1) {
            ll_rc_select_fans!!.visibility = View.VISIBLE
        }
        if (packageList[position].propTimes - 100 > 0) {
            tv_hot_percents_package!!.text = "活动期间效果 +" + (packageList[position].propTimes - 100) + "%"
        } else {
            tv_hot_percents_package!!.text = ""
        }
        showPackageLightBtn()
        packageAdapter!!.setPackageList(packageList, position)
    }

    // The only method that enables the gift use button.
    fun showGiftLightBtn() {
        ck_select_use_gift!!.isChecked = true
        ck_select_use_gift!!.isEnabled = true
        ck_select_use_gift!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go)
    }


    fun setActivityId(activityId: String) {
        this.activityId = activityId
    }

    fun setActivityHint(activityHintType: String) {
        this.activityHintType = activityHintType
    }

    fun setOnFansClubListener(onFansClubListener: FansClubListener) {
        this.onFansClubListener = onFansClubListener
    }

    fun setPagesType(pagesType: String) {
        this.pagesType = pagesType
    }

    fun setStarId(starId: Int) {
        this.starId = starId
    }

    fun setStarLevel(starLevel: Int) {
        this.starLevel = starLevel
    }

    // Sets the mission and heart flags before the common showPopup; dismiss clears both.
    fun showHeartPopup(starId: Int, starLevel: Int, context: Context, rootView: LinearLayout, activityId: String, pagesType: String, isMission: Boolean, isHeart: Boolean) {
        this.isHeart = isHeart
        this.isMission = isMission
        showPopup(starId, starLevel, context, rootView, activityId, pagesType)
    }


    // Resets activityHintType to plain mode and swaps the window; passing null makes the next
    // showPopup rebuild all views.
    fun sethitRankPopupWindow(hitRankPopupWindow: PopupWindow?) {
        activityHintType = ""
        this.hitRankPopupWindow = hitRankPopupWindow
    }

    fun showPackageLightBtn() { //显示可以点亮
        // Needs a positive starId and, when a package is selected, a non-empty propCode; otherwise
        // a toast explains and the button stays as it was.
        if (starId <= 0) {
            ToastUtil.show(
                context,
                "请选择粉丝会名称～"
            )
            return
        }
        if (packagePositions != -1 && packageList[packagePositions].getPropCode().equals("")) {
            ToastUtil.show(context, "请选择赠送的礼物～")
            return
        }
        //显示一键点亮
        ck_select_use_package!!.isChecked = true
        ck_select_use_package!!.isEnabled = true
        ck_select_use_package!!.setBackgroundResource(R.mipmap.icon_fans_club_mission_status_go)
    }

    fun showPopup(
        starId: Int, starLevel: Int, context: Context,
        rootView: LinearLayout, activityId: String, pagesType: String,
        hitRankCallBack: HitRankListener
    ) {
        // Stores the vote-success listener for later votes; it stays until clearCallBack.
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
        // Does nothing while the window is already showing. The show is posted to layoutRoot so
        // that it runs after the anchor view is laid out. Centered windows go to the middle;
        // others get the bottom slide animation at the top-left origin of the full-screen window.
        if (!popupWindow.isShowing) {
            if (isCenter) {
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
            // Any dismissal of this window, including a back press or an outside tap, runs
            // dismiss() for the shared cleanup.
            popupWindow.setOnDismissListener { dismiss(popupWindow) }
        }
    }

    fun showPopup(
        starId: Int,
        starLevel: Int,
        context: Context,
        rootView: LinearLayout,
        activityId: String,
        pagesType: String,
        isMission: Boolean
    ) {
        // isMission stays set until dismiss resets it.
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
        // Each call resets the three chosen amounts and their tile indexes, so a reopened popup
        // starts with no tile selected.
        this.activityId = activityId
        this.pagesType = pagesType
        this.starLevel = starLevel
        this.rootView = rootView
        contexts = context
        this.starId = starId
        voteNum = 0
        heartNum = 0
        happyNum = 0
        voteNum_select = 0
        heartNum_select = 0
        happyNum_select = 0
        // On the first call, or after the window field was cleared, this builds the views and
        // loads the user's balances.
        if (hitRankPopupWindow == null) {
            initData()
            initPopupWindow(contexts!!)
            getUserAssetsData()
        }
        //更新数据
        initMyFansClubs()
        rg_hit_rank_select_number_tools!!.visibility = View.VISIBLE //工具
        rg_hit_rank_select_number_gift!!.visibility = View.VISIBLE //礼物
        // Prepares the danmaku view again, since dismiss released it.
        if (dv_steal_my != null) initDanMuConfig(dv_steal_my!!)
        changeInitialCheck()
        try {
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
        // With a positive starId, the star request chain ends in getHitRankDataToTwo, which shows
        // either this popup or the join-group popup. In plain mode that reply is what opens a
        // window.
        if (starId > 0) getStarInfo(starId)

        obtainMyToolsPackage() //我的礼包
        obtainMyToolsGift() //我的礼物

        // starLevel -1 shows only the tools tab with the package panel and opens the popup at
        // once.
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
            // In this branch the currency panel is laid out but not shown; showing waits for the
            // statistics reply, so with a starId of 0 or less no window opens from this call
            // outside activity mode.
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

        // Activity mode repeats the currency layout and opens the popup at once, replacing the
        // package-only layout when both conditions hold.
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
     * Any value outside the listed ranges, that is below 0 or above 1000, gives "99%".
     */
    fun calRankPercent(votesCount: Int): String {
        return when {
            votesCount == 0 -> "0%"
            votesCount in 1..50 -> "10%"
            votesCount in 51..100 -> "20%"
            votesCount in 101..150 -> "30%"
            votesCount in 151..200 -> "40%"
            votesCount in 201..250 -> "50%"
            votesCount in 251..300 -> "60%"
            // 301 to 500 is the widest band, so 450 still gives 70%.
            votesCount in 301..500 -> "70%"
            votesCount in 501..600 -> "80%"
            votesCount in 601..700 -> "90%"
            votesCount in 701..800 -> "95%"
            votesCount in 801..900 -> "96%"
            votesCount in 901..1000 -> "98%"
            else -> "99%"
        }
    }

    override fun onPageSelect(pageIndex: Int) {}

    override fun onPageSizeChanged(pageSize: Int) {}

    fun showToolsGift() {}
}
