package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubAdapter
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.view.RoundImageView
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.sunfusheng.marqueeview.MarqueeView

/**
 * The fragment is itself the listener for clicks, both adapter callback sets, marquee item clicks
 * and animation events.
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener,
        FansClubAdapter2.OnItemActionListener, RecommendActionListener, FansClubAdapter.OnItemActionListener,
        MarqueeView.OnItemClickListener, Animation.AnimationListener {

    private var hitRankButton: TextView? = null

    private var hitCount = 0

    private var listView: ListView? = null
    private var headerTitleView: View? = null

    private val refreshListener: RefreshListener = RefreshListener()
    private var pullToRefreshList: PullToRefreshListView? = null

    private var signText: TextView? = null
    private var signDaysText: TextView? = null
    private var activeText: TextView? = null
    private var rankText: TextView? = null
    private var completeTaskText: TextView? = null


    private var rankNumText: TextView? = null
    private var guardNumText: TextView? = null

    private var fansText: TextView? = null
    private var idolText: TextView? = null
    private var contributeText: TextView? = null


    private var fansTitleText: TextView? = null
    private var idolTitleText: TextView? = null
    private var chatRoomTitleText: TextView? = null


    private var contentLayout: RelativeLayout? = null


    internal var layoutRoot: FrameLayout? = null

    private var activeFrame: FrameLayout? = null
    private var runCaresText: TextView? = null

    private var guardLayout: LinearLayout? = null
    private var advertiseLayout: LinearLayout? = null

    private var customView: View? = null

    private var layoutBottomLeft: LinearLayout? = null


    private var chatRoomContainer: FrameLayout? = null

    private var emptyLayout: LinearLayout? = null

    private var fansLayout: LinearLayout? = null
    private var idolLayout: LinearLayout? = null
    private var chatRoomLayout: LinearLayout? = null

    private var fansListLayout: RelativeLayout? = null

    private var fansTitleLayout: LinearLayout? = null
    private var idolTitleLayout: LinearLayout? = null
    private var chatRoomTitleLayout: LinearLayout? = null

    private var fansTitleLine: View? = null
    private var idolTitleLine: View? = null
    private var chatRoomTitleLine: View? = null
    private var chatRoomLine: View? = null

    private var backImage: ImageView? = null
    private var followCountText: TextView? = null
    private var imgRunDanmu: ImageView? = null
    private var backIcon: ImageView? = null
    private var imgRunRank: ImageView? = null
    private var avatar1Image: RoundImageView? = null
    private var avatar2Image: RoundImageView? = null
    private var avatar3Image: RoundImageView? = null
    private var avatar4Image: RoundImageView? = null
    private var avatar5Image: RoundImageView? = null
    private var avatarDraweeView: SimpleDraweeView? = null
    private var beanIcon: ImageView? = null
    private var caresHeroText: TextView? = null


    private var chatRoomText: TextView? = null
    private var backgroundImage: ImageView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var avatarImage: RoundImageView? = null



    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. With an
     * empty body, sent messages are dropped, but posted Runnables still run.
     */
    private val delayHandler: Handler = object : Handler() {

    }



    private var addStatusEnabled = true


    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null

    private var isLoaded: Boolean = false




    /**
     * Reports addStatusEnabled, which starts true.
     */
    fun isAddedFansClub(): Boolean {
        return addStatusEnabled
    }

    /**
     * Named companion, so callers can use FansClubFragment.hideSoftKeyboard or
     * FansClubFragment.KeyboardHelper.hideSoftKeyboard.
     */
    companion object KeyboardHelper {
        /**
         * 隐藏键盘
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null)
                return
            // context is force-unwrapped, so a null context with a non-null view throws. A null
            // view returns first, before context is read.
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Looks up every view field, so the fields stay null until this runs. rootView must not be
     * null. The title row is looked up from rootView, and the other views come from
     * layout_fans_header, which is inflated here and added to the list as a header.
     */
    fun initView(rootView: View?, inflater: LayoutInflater) {
        headerTitleView = rootView!!.findViewById(R.id.layout_fans_header_title)
        val imageBg = rootView.findViewById<ImageView>(R.id.img_default_bg)
        fansTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_fans_title)
        fansTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_fans_title)
        fansTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_fans_line_title)
        idolTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_idol_title)
        idolTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_idol_title)
        idolTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_idol_line_title)
        chatRoomTitleLayout = headerTitleView!!.findViewById(R.id.layout_fans_club_chat_room_title)
        chatRoomTitleText = headerTitleView!!.findViewById(R.id.tv_fans_club_chat_room_title)
        chatRoomTitleLine = headerTitleView!!.findViewById(R.id.view_fans_club_chat_room_line_title)
        // Inflated with no parent, so layout_ attributes on the root of layout_fans_header are
        // ignored. The ListView gives the header its own layout params when it is added.
        val headerView: View = inflater.inflate(R.layout.layout_fans_header, null)
        pullToRefreshList = rootView.findViewById(R.id.ptr_fans_club_list)
        layoutRoot = rootView.findViewById(R.id.layout_root)


        // BOTH turns on pull-down and pull-up refresh on the same list.
        pullToRefreshList!!.mode = PullToRefreshBase.Mode.BOTH
        listView = pullToRefreshList!!.refreshableView
        // The header takes the first list position, so list positions are shifted by one relative
        // to adapter data.
        listView!!.addHeaderView(headerView)
        contentLayout = headerView.findViewById(R.id.tv_fans_club_homeland)
        signText = headerView.findViewById(R.id.tv_fans_club_sign)
        signDaysText = headerView.findViewById(R.id.tv_fans_club_sign_text)
        marqueeView = headerView.findViewById(R.id.marqueeView)
        beanIcon = headerView.findViewById(R.id.img_fans_club_run_cares_hero)
        caresHeroText = headerView.findViewById(R.id.tv_fans_club_run_cares_hero)
        advertiseLayout = headerView.findViewById(R.id.ll_fans_club_advertise)
        val activeLayout = headerView.findViewById<LinearLayout>(R.id.ll_steal_stamp)
        activeFrame = headerView.findViewById(R.id.ll_activity)
        activeText = headerView.findViewById(R.id.tv_fans_club_activity_running)
        customView = headerView.findViewById(R.id.custom_view)
        layoutBottomLeft = headerView.findViewById(R.id.layout_rank)
        chatRoomContainer = headerView.findViewById(R.id.fl_chat_room)
        emptyLayout = headerView.findViewById(R.id.layout_empty)
        guardLayout = headerView.findViewById(R.id.layout_guard)
        hitRankButton = headerView.findViewById(R.id.tv_fans_club_run_care)
        backImage = headerView.findViewById(R.id.img_fans_club_run_care)
        followCountText = headerView.findViewById(R.id.tv_fans_club_run_danmu)
        imgRunDanmu = headerView.findViewById(R.id.img_fans_club_run_danmu)
        rankNumText = headerView.findViewById(R.id.tv_fans_club_rank_num)
        val rankTitleText = headerView.findViewById<TextView>(R.id.tv_fans_club_rank)
        guardNumText = headerView.findViewById(R.id.tv_fans_club_guard_num)
        avatarDraweeView = headerView.findViewById(R.id.civ_fans_club_avatar)
        avatarImage = headerView.findViewById(R.id.civ_fans_club_avatar_)
        rankText = headerView.findViewById(R.id.tv_fans_club_run_rank)
        completeTaskText = headerView.findViewById(R.id.tv_fans_club_mission_dot)
        backIcon = headerView.findViewById(R.id.img_fans_club_run_cares)
        imgRunRank = headerView.findViewById(R.id.img_fans_club_run_rank)
        runCaresText = headerView.findViewById(R.id.tv_fans_club_run_cares)
        fansLayout = headerView.findViewById(R.id.layout_fans_club_fans)
        idolLayout = headerView.findViewById(R.id.layout_fans_club_idol)
        fansText = headerView.findViewById(R.id.tv_fans_club_fans)
        idolText = headerView.findViewById(R.id.tv_fans_club_idol)
        contributeText = headerView.findViewById(R.id.tv_fans_club_contribute)
        fansListLayout = headerView.findViewById(R.id.layout_fans_list)
        avatar1Image = headerView.findViewById(R.id.civ_avatar1)
        avatar2Image = headerView.findViewById(R.id.civ_avatar2)
        avatar3Image = headerView.findViewById(R.id.civ_avatar3)
        avatar4Image = headerView.findViewById(R.id.civ_avatar4)
        avatar5Image = headerView.findViewById(R.id.civ_avatar5)
        chatRoomLayout = headerView.findViewById(R.id.layout_fans_club_chat_room)
        chatRoomText = headerView.findViewById(R.id.tv_fans_club_chat_room)
        chatRoomLine = headerView.findViewById(R.id.view_fans_club_chat_room_line)


        // The advertisement strip starts hidden on every path.
        advertiseLayout!!.visibility = View.GONE
        // On the emulator flag, the rank, follow, danmu, cares and hero controls are hidden, along
        // with the activity frame. Nothing here shows them again.
        if (MainActivity.isEmulatorFlag) {
            rankText!!.visibility = View.GONE
            imgRunRank!!.visibility = View.GONE
            hitRankButton!!.visibility = View.GONE
            backImage!!.visibility = View.GONE
            followCountText!!.visibility = View.GONE
            imgRunDanmu!!.visibility = View.GONE
            runCaresText!!.visibility = View.GONE
            backIcon!!.visibility = View.GONE
            caresHeroText!!.visibility = View.GONE
            beanIcon!!.visibility = View.GONE

            activeFrame!!.visibility = View.GONE
        }
        // The chat room section starts hidden in both the list header and the title row.
        chatRoomContainer!!.visibility = View.GONE
        chatRoomLayout!!.visibility = View.GONE
        // The header tabs and the title-row tabs below get the same three colours, with fans set
        // apart from idol and chat room. Change them together to keep both rows matching.
        chatRoomText!!.setTextColor(Color.parseColor("#FE97CD"))
        fansText!!.setTextColor(Color.parseColor("#ffffff"))
        idolText!!.setTextColor(Color.parseColor("#FD64D1"))
        chatRoomTitleLayout!!.visibility = View.GONE
        fansTitleLine!!.visibility = View.GONE
        chatRoomTitleText!!.setTextColor(Color.parseColor("#FE97CD"))
        fansTitleText!!.setTextColor(Color.parseColor("#ffffff"))
        idolTitleText!!.setTextColor(Color.parseColor("#FD64D1"))

        // Runs last, after every view field above has been assigned.
        initPopupWindow()
    }

    /**
     * Passes the adapter position to likeUnlike unchanged.
     */
    override fun likeCall(position: Int) {
        likeUnlike(position)
    }
}
