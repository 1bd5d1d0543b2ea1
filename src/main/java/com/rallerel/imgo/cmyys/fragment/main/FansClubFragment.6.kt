package com.rallerel.imgo.cmyys.fragment.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubAdapter
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.activity.my.ModifyPhoneNumberActivity
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil
import com.rallerel.imgo.cmyys.util.LayoutUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.UmengUtil
import com.rallerel.imgo.cmyys.util.http.token.TokenRefresh
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView
import org.greenrobot.eventbus.EventBus

/**
 * 粉丝后援会的fragment
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {

    private var paramsMap: HashMap<String, String>? = null
    private var currentStar: FollowStarInfo? = null
    private val guardLabels: Array<String>
    private val pointsLabels: Array<String>
    private val postLabels: Array<String>
    private val summonLabels: Array<String>
    private val heartLabels: Array<String>
    private val likeTaskLabels: Array<String>
    private val commentLabels: Array<String>
    private val claimTaskLabels: Array<String>
    private val finishTaskLabels: Array<String>
    private var followStarInfo: FollowStarInfo? = null
    private var advertiseCount = 0
    private var currentPage: Int = 0
    private var dynamicList: List<StarFansDynamicInfo>? = null
    private var idolDynamicList: List<StarFansDynamicInfo>? = null
    private var followList: List<FollowStarInfo>? = null
    private var advertiseList: List<AdvertiseMentVo>? = null
    private var initialized = false
    private var fansClubListener: FansClubListener? = null
    private var isLoaded: Boolean = false
    private var layoutManager: LinearLayoutManager? = null
    private var appUserTasks: MutableList<FindAppUserTask> = ArrayList()
    private var hitAnimation: Animation? = null
    override fun goToNewFansClubByFollow(pos: Int, text: String) {
        // currentPage is stored before dispatch so that guardIdol, on success, reloads the task
        // list for this same page.
        currentPage = pos
        // Only emptiness is checked here, so pos must still be below appUserTasks.size or the
        // lookup throws IndexOutOfBoundsException.
        if (appUserTasks.size > 0) {
            val findAppUserTask = appUserTasks[pos]
            // The task type comes from keywords in taskDescription, checked in this order. A
            // description holding two keywords takes the first branch that matches, so reordering
            // these branches changes which handler runs.
            when {
                findAppUserTask.taskDescription.contains("手机号") -> {
                    when {
                        // Each label array is read the same way: text equal to index 0 claims the
                        // reward, text equal to index 2 starts the task, and text equal to index 1
                        // matches no branch, so that click does nothing.
                        text == finishTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskBindmobile", "任务绑定手机号", "1")
                        }
                        text != finishTaskLabels[1] && text == finishTaskLabels[2] -> {
                            activity!!.startActivity(Intent(activity, ModifyPhoneNumberActivity::class.java))
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("守护") -> {
                    when {
                        text == guardLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                        }
                        text != guardLabels[1] && text == guardLabels[2] -> {
                            guardIdol(pos)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("比心") -> {
                    when {
                        text == heartLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskHearthits", "任务比心打榜", "1")
                        }
                        text != heartLabels[1] && text == heartLabels[2] -> {
                            val hitRankIdoAvatarUtil = HitRankIdoAvatarUtil.instance(MainActivity.getInstance())
                            hitRankIdoAvatarUtil!!.isOpenTaskPopupwindow(true)
                            // The first argument is false here and true in the 积分 branch; both
                            // open the task popup first.
                            getHitRankData(false, true)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("积分") -> {
                    when {
                        text == pointsLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskPointshits", "任务积分打榜", "1")
                        }
                        text != pointsLabels[1] && text == pointsLabels[2] -> {
                            val hitRankIdoAvatarUtil = HitRankIdoAvatarUtil.instance(MainActivity.getInstance())
                            hitRankIdoAvatarUtil!!.isOpenTaskPopupwindow(true)
                            getHitRankData(true, true)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("召唤") -> {
                    when {
                        text == summonLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskShare", "任务分享成功", "1")
                        }
                        text != summonLabels[1] && text == summonLabels[2] -> {
                            initHandler()
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("发帖") -> {
                    when {
                        text == postLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskPost", "任务发帖成功", "1")
                        }
                        text != postLabels[1] && text == postLabels[2] -> {
                            // The popup is dismissed before handing over, so it does not stay
                            // above the posting screen.
                            dismiss(popupWindow)
                            fansClubListener!!.releaseCall()
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("评论") -> {
                    when {
                        text == commentLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskComment", "任务评论", "1")
                        }
                        text != commentLabels[1] && text == commentLabels[2] -> {
                            dismiss(popupWindow)
                            changeTab(1)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("点赞") -> {
                    when {
                        text == likeTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            UmengUtil.CustomEvent(activity, "taskThumb", "任务点赞", "1")
                        }
                        text != likeTaskLabels[1] && text == likeTaskLabels[2] -> {
                            dismiss(popupWindow)
                            changeTab(1)
                        }
                    }
                }
                findAppUserTask.taskDescription.contains("登录") -> {
                    when {
                        text == claimTaskLabels[0] -> {
                            claimTaskReward(findAppUserTask.taskType, pos)
                            // paramsMap must already be set, since it is dereferenced with !!. It
                            // is posted on EventBus with toolsGiftCount set to "1" after the claim
                            // request has been started.
                            paramsMap!!["toolsGiftCount"] = "1"
                            EventBus.getDefault().post(paramsMap)
                            UmengUtil.CustomEvent(activity, "taskLoginprop", "任务登录道具", "1")
                            // The left button closes the dialog and uses the light tool for the
                            // same task position; the right button only closes it.
                            LayoutUtil.takeLightDialog(activity, findAppUserTask.taskIntroduceVo.introduce, object : LayoutUtil.DialogCallBack{
                               override fun onLeftClick(dialog: Dialog) {
                                   dialog.dismiss()
                                   useLightTools(pos)
                               }

                               override fun onRightClick(dialog: Dialog) {
                                   dialog.dismiss()
                               }
                            })
                        }
                        text != claimTaskLabels[1] && text == claimTaskLabels[2] -> {
                            TokenRefresh.refreshToken(activity, TAG)
                        }
                    }
                }
            }
        }
    }

    fun guardAdvertisement() {
        // 从第二次调用起刷新明星粉丝团，计数最多为2
        if (advertiseCount == 0){
            // Worked values: the first call moves the count 0 to 1 with no refresh, the second
            // moves 1 to 2 and refreshes, and later calls go 2 to 3, refresh, and reset to 2.
            advertiseCount = 1
        }else{
            advertiseCount+=1
            if (advertiseCount >= 2){
                MainActivity.getInstance().refreshStarFansClubCareMaster()
                advertiseCount = 2
            }
        }
        // currentStar must be non-null when this is called.
        val url = "http://fansclub.example/sys/android/notice/findStarNotice?starId=" + currentStar!!.starId
        val listener = Response.Listener<String> { s ->
            try {
                // An empty body leaves the banner's visibility as it was.
                if (!StringUtil.isEmpty(s.toString())) {
                    val myBaseDto = JSON.parseObject<MyBaseDto>(s.toString(), MyBaseDto::class.java)
                    // Any code other than "00000000", or a null data field, hides the banner.
                    if (myBaseDto.code != "00000000" || myBaseDto.data == null) {
                        advertiseLayout!!.visibility = View.GONE
                        return@Listener
                    }
                    advertiseList = JSON.parseArray(myBaseDto.data, AdvertiseMentVo::class.java)
                    // An empty notice list hides the banner instead of starting an empty marquee.
                    if (advertiseList!!.size == 0) {
                        advertiseLayout!!.visibility = View.GONE
                        return@Listener
                    } else {
                        advertiseLayout!!.visibility = View.VISIBLE
                    }
                    marqueeView!!.startWithList(advertiseList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        HttpRequestUtil.get(url, listener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {
            // Network and response failures both hide the banner, after the base handler has done
            // its own processing.
            override fun onNetWorkError() {
                super.onNetWorkError()
                advertiseLayout!!.visibility = View.GONE
            }

            override fun onResponseError(volleyError: VolleyError) {
                super.onResponseError(volleyError)
                advertiseLayout!!.visibility = View.GONE
            }
        }, TAG)
    }

    // 守护
    fun guardIdol(position: Int) {
        val url = "http://fansclub.example/sys/android/star/guard/updateGuardCount?starId=" + currentStar!!.starId
        val listener = Response.Listener<String> { s ->
            try {
                if (!StringUtil.isEmpty(s.toString())) {
                    val myBaseDto = JSON.parseObject<MyBaseDto>(s.toString(), MyBaseDto::class.java)
                    // On success the follow info is refreshed first, then the task list for
                    // currentPage is reloaded so the guard task shows its new state.
                    if (myBaseDto.code == "00000000") {
                        fansClubListener!!.refreshFollowStarInfo(false, false)
                        getFindAppUserTask(currentPage)
                        ToastUtil.show(activity, "守护成功")
                    } else {
                        // Any other code shows the server's message text.
                        ToastUtil.show(activity, "" + myBaseDto.message)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        HttpRequestUtil.get(url, listener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {}, TAG)
    }

    fun initData() {
        followList = ArrayList()
        ArrayList<Any>()
        imagePresenter = ImagePresenter()
        ArrayList<Any>()
        idolDynamicList = ArrayList()
        ArrayList<Any>()
        dynamicList = ArrayList()
        // This replaces the empty list created a few lines above with the shared follow list from
        // GlobalData.
        followList = GlobalData.getFollowList()
        // The adapter starts with an empty list and this fragment as its detail, follow and like
        // listener. It must be attached to the list before any lazy load fills it.
        dynamicAdapter = FansClubAdapter2(activity!!, ArrayList())
        // addStatusEnabled is read here, when the adapter is built.
        dynamicAdapter?.setAddStatus(addStatusEnabled)
        dynamicAdapter?.setOnDetailListener(this@FansClubFragment)
        dynamicAdapter?.setOnFollowListener(this@FansClubFragment)
        dynamicAdapter?.setOnLikeListener(this@FansClubFragment)
        pullToRefreshList!!.setAdapter(dynamicAdapter)
        initStarInfo(currentStar)
        // If the fragment was already marked loaded before the views were ready, the deferred load
        // runs now. initialized is set only after this.
        if (isLoaded) {
            loadLazyIfReady()
        }
        initialized = true
        hitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_back)
        // This fragment is the animation listener, so the start, end and repeat callbacks of the
        // back image animation arrive here.
        hitAnimation!!.setAnimationListener(this@FansClubFragment)
        backImage!!.startAnimation(hitAnimation)
    }


    companion object {
        @JvmField
        var TAG = ""
        @JvmField
        var instance: FansClubFragment? = null

        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view returns early. Otherwise context must be non-null, because it is
            // dereferenced with !!.
            if (view == null) return
            val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private var pullToRefreshList: PullToRefreshListView? = null
    private var advertiseLayout: LinearLayout? = null
    private var marqueeView: MarqueeView<AdvertiseMentVo>? = null
    private var imagePresenter: ImagePresenter? = null
    private var dynamicAdapter: FansClubAdapter2? = null
    private var backImage: ImageView? = null
    /**
     * 是否开启加号
     */
    private var addStatusEnabled = true
    // 声明指示任务是否完成弹窗
    private var popupWindow: PopupWindow? = null

    private var backgroundImage: ImageView? = null
}
