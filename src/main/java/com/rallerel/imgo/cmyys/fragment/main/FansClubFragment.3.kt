package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.j.b.a.c_2.c_3
import b.t.a.c_2
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView

class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener,
    FansClubAdapter2.OnFansClubActionListener, RecommendActionListener,
    FansClubMissionAdapter.FansClubListener, MarqueeView.e_2,
    Animation.AnimationListener {
    private var chatRoomContainer: FrameLayout? = null
    private var chatRoomTitleLayout: LinearLayout? = null
    private var chatRoomTitleText: TextView? = null
    private var chatRoomTitleLine: View? = null
    private var fansTitleText: TextView? = null
    private var fansTitleLine: View? = null
    private var idolTitleText: TextView? = null
    private var idolTitleLine: View? = null
    private var fansText: TextView? = null
    private var idolText: TextView? = null
    private var chatRoomText: TextView? = null
    private var chatRoomLine: View? = null
    private var dynamicList: List<StarFansDynamicInfo>? = null
    private var idolDynamicList: List<StarFansDynamicInfo>? = null
    private var popupWindow: PopupWindow? = null
    private var backgroundImage: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var dynamicAdapter: FansClubAdapter2? = null
    private var activeAnimator: c_3? = null
    private var isLoaded = false
    private var emptyLayout: LinearLayout? = null

    /**
     * 0:聊天室 1:动态 2:精华
     */
    private var currentTab = 1
    private val claimTaskLabels: Array<String>
    private var advertiseList: List<AdvertiseMentVo>? = null
    private var followStarInfo: FollowStarInfo? = null
    private var paramsMap: HashMap<String, String>? = null
    /**
     * Switches among tab 0 (chat room), 1 (dynamic) and 2 (essence). The views, dynamicList and
     * idolDynamicList must already be set, or the !! calls throw. Any other index only updates
     * currentTab.
     */
    fun changeTab(index: Int) {
        currentTab = index
        if (index == 0) {
            if (dynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.GONE
            }
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleText!!.setTextColor(Color.parseColor("#999999"))
            fansTitleLine!!.visibility = View.GONE
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolTitleText!!.setTextColor(Color.parseColor("#999999"))
            idolTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.VISIBLE
            //聊天室
            chatRoomText!!.setTextColor(Color.parseColor("#FE97CD"))
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            chatRoomTitleLine!!.visibility = View.VISIBLE
            chatRoomTitleLayout!!.visibility = View.VISIBLE
            chatRoomTitleText!!.setTextColor(Color.parseColor("#FE97CD"))
            fansTitleText!!.setTextColor(Color.parseColor("#999999"))
            idolTitleText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomContainer!!.visibility = View.VISIBLE
            // The adapter is given an empty list so the dynamic items are not shown under the chat
            // room.
            dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
        } else if (index == 1) {
            if (dynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
            chatRoomContainer!!.visibility = View.GONE
            //动态
            fansText!!.setTextColor(Color.parseColor("#ffffff"))
            fansText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_pink)
            fansTitleText!!.setTextColor(Color.parseColor("#ffffff"))
            fansTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_pink)
            fansTitleLine!!.visibility = View.GONE
            idolText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_white)
            idolTitleText!!.setTextColor(Color.parseColor("#FD64D1"))
            idolTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_white)
            idolTitleLine!!.visibility = View.GONE
            chatRoomTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.GONE
            chatRoomText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomTitleText!!.setTextColor(Color.parseColor("#999999"))
            // Tab 1 reuses the cached list when it has items. An empty cache clears the adapter
            // and requests page 0, so an empty result refetches on every switch to this tab.
            if (dynamicList!!.size > 0) {
                dynamicAdapter!!.setDynamicList(dynamicList!!)
            } else {
                dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
                getStarFansList(0)
            }
            // The tab label is passed to the adapter so it knows which list it is showing.
            dynamicAdapter!!.setTypeTabs("动态")
        } else if (index == 2) {
            if (idolDynamicList!!.size > 0) {
                emptyLayout!!.visibility = View.GONE
            } else {
                emptyLayout!!.visibility = View.VISIBLE
            }
            chatRoomContainer!!.visibility = View.GONE
            //精华
            idolText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_pink)
            idolText!!.setTextColor(Color.parseColor("#ffffff"))
            idolTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_right_pink)
            idolTitleText!!.setTextColor(Color.parseColor("#ffffff"))
            idolTitleLine!!.visibility = View.GONE
            fansText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_white)
            fansText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleText!!.setBackgroundResource(R.drawable.shape_home_select_date_left_white)
            fansTitleText!!.setTextColor(Color.parseColor("#FD64D1"))
            fansTitleLine!!.visibility = View.GONE
            chatRoomTitleLine!!.visibility = View.GONE
            chatRoomLine!!.visibility = View.GONE
            chatRoomText!!.setTextColor(Color.parseColor("#999999"))
            chatRoomTitleText!!.setTextColor(Color.parseColor("#999999"))
            // The same caching rule applies to tab 2, using idolDynamicList and getIdolList(0).
            if (idolDynamicList!!.size > 0) {
                dynamicAdapter!!.setDynamicList(idolDynamicList!!)
            } else {
                dynamicAdapter!!.setDynamicList(ArrayList<StarFansDynamicInfo>())
                getIdolList(0)
            }
            dynamicAdapter!!.setTypeTabs("精华")
        }
    }

    /**
     * Hides the given popup only if it is still showing, then resets the screen state and reports
     * the end of the "task" page.
     */
    fun dismiss(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        // Only dismissing this fragment's own popup refetches the fans club info. A null argument
        // while no popup is held also counts as a match and triggers the refetch.
        if (popupWindow == this.popupWindow) {
            getFansClubInfo()
        }
        // The window alpha is restored even when the popup was already hidden or null, so the
        // dimmed background never stays behind.
        setWindowAlpha(1f)
        c_2.onPageEnd("task")
    }

    /**
     * Sends an action on one call item to the adapter. The type must be one of the five literal
     * strings, and any other value is ignored.
     */
    fun getFansClubAdapter(callId: String, type: String) {
        when (type) {
            "addQuintessence" ->                 //改为精华
                dynamicAdapter!!.setQuintessenceCall(callId)
            "delete" -> dynamicAdapter!!.deleteCall(callId)
            "top_cancel" ->                 //取消置顶
                dynamicAdapter!!.cancelTopCall(callId)
            "top" -> dynamicAdapter!!.topCall(callId)
            "cancelQuintessence" ->                 //取消精华
                dynamicAdapter!!.setCancelQuintessenceCall(callId)
        }
    }

    fun getFansClubInfo() {
        // followStarInfo must be set before this call, because its starId forms the query. Failed
        // requests go to MainFragmentNetworkHandler instead of this listener.
        HttpRequestUtil.get(
            "http://fansclub.example/appSys/android/star/findStarFansGroup?starId=" + followStarInfo!!.starId,
            Response.Listener<String> { response ->
                if (!StringUtil.isEmpty(response)) {
                    val baseDto = JSON.parseObject(
                        response,
                        MyBaseDto::class.java
                    )
                    // The call succeeds only when code is exactly "00000000" and data is
                    // non-empty. Any other reply shows the server message as a toast. An empty
                    // response body is ignored without feedback.
                    if ("00000000" == baseDto.code && !StringUtil.isEmpty(baseDto.data)) {
                        val starInfo: FollowStarInfo = JSON.parseObject(
                            baseDto.data,
                            FollowStarInfo::class.java
                        )
                        initStarInfo(starInfo)
                    } else {
                        ToastUtil.show(activity, baseDto.message)
                    }
                }
            },
            MainFragmentNetworkHandler(ImgoApplication.getContext()),
            FansClubActivity.TAG
        )
    }

    companion object {
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }
            // When view is non-null, context must be non-null as well, or the !! throws.
            val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
