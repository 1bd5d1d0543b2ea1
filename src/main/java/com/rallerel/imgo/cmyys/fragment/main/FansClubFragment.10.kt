package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.home.GoodNickNameBean
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.like.UnLikeVo
import com.sunfusheng.marqueeview.MarqueeView
import kotlin.jvm.JvmField
import support.view.anim.drawable.loading.LoadingAnimator

/**
 * Fragment for the fans-club screen. It is the listener for its adapters and the marquee, and for
 * its own hit animation, which restarts itself from onAnimationEnd.
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener, RecommendActionListener, FansClubMissionAdapter.FansClubListener,
    MarqueeView.e_2, Animation.AnimationListener {
    private var backImage: ImageView? = null
    //暂无权限进入
    private var centerPopup: PopupWindow? = null //中央的pop
    private var titleText: TextView? = null
    //粉丝动态请求列表
    private var dynamicList: MutableList<StarFansDynamicInfo>? = null
    //推荐粉丝动态
    private var idolDynamicList: MutableList<StarFansDynamicInfo>? = null

    private var backgroundImage: ImageView? = null

    //顾名思义，布局管理器
    private var layoutManager: LinearLayoutManager? = null

    private var activeAnimator: LoadingAnimator? = null
    private var hitAnimation: Animation? = null

    private var isLoaded = false

    /**
     * currentTab picks the list that likeUnlike uses: 1 is dynamicList and 2 is idolDynamicList.
     */
    private var currentTab = 1 //当前Tab

    private lateinit var tabTitles: Array<String>
    private var advertiseList: List<AdvertiseMentVo>? = null

    companion object KeyboardHelper {
        /**
         * TAG is the Volley request tag passed with both like requests. It starts empty.
         */
        @JvmField
        var TAG = ""
        /**
         * 关闭软键盘
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            // A null view returns without using context. With a view, context must be non-null or
            // the assertion throws.
            if (view == null) return
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private var hitCount = 0 //指针--- hit
    private var animationPhase = 0 //指针--- 序列

    fun likeUnlike(position: Int) {
        val starFansDynamicInfo: StarFansDynamicInfo?
        starFansDynamicInfo = if (currentTab == 1) {
            dynamicList!![position]
        } else if (currentTab == 2) {
            idolDynamicList!![position]
        } else {
            null
        }
        // currentTab must be 1 or 2 when this runs. Any other value leaves the entry null, and
        // this assertion throws before any request is sent.
        starFansDynamicInfo!! //这里是点赞，运用Volley发送Get请求
        // isLike 0 sends addlike and isLike 1 sends removeLike. Any other value sends nothing.
        if (starFansDynamicInfo.isLike == 0) { //点赞
            val finalStarFansDynamicInfo: StarFansDynamicInfo = starFansDynamicInfo
            HttpRequestUtil.get("http://api.starclub.example/appSys/android/star/like/addlike?starId=" + starFansDynamicInfo.starId + "&targetId=" + starFansDynamicInfo.callId + "&userUniId=" + starFansDynamicInfo.userUniId, object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        // A null response or malformed JSON falls into the catch below and is only
                        // printed, with no toast, and the entry is left unchanged.
                        if (!StringUtil.isEmpty(response!!.toString())) {
                            val myBaseDto2: MyBaseDto
                            myBaseDto2 = com.alibaba.fastjson.a_2.parseObject(response!!.toString(), MyBaseDto::class.java)
                            // Only this exact code counts as success. Any other code shows the
                            // server message and leaves isLike as it was.
                            if (myBaseDto2.code == "00000000") { //点赞成功
                                // This object is the list entry itself, so the flag change shows
                                // in the list without being written back.
                                finalStarFansDynamicInfo.isLike = 1 //点赞以后替换数据
                                val goodNickNameBean = GoodNickNameBean()
                                goodNickNameBean.personImgUrlMin = GlobalData.getUserAvatar()
                                // The current user's avatar goes first and the existing entries
                                // follow in their order. Two existing entries [a, b] become
                                // [avatar, a, b], and a null or empty list becomes just [avatar].
                                var objectMutableList: MutableList<Any> = ArrayList()
                                if (finalStarFansDynamicInfo.goodNickName != null && finalStarFansDynamicInfo.goodNickName.size != 0) {
                                    if (finalStarFansDynamicInfo.goodNickName.size == 1) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 2) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 3) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo.goodNickName[2])
                                    } else if (finalStarFansDynamicInfo.goodNickName.size == 4) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo.goodNickName[2])
                                        objectMutableList.add(4, finalStarFansDynamicInfo.goodNickName[3])
                                    } else {
                                        objectMutableList.add(0, goodNickNameBean)
                                        val size = finalStarFansDynamicInfo.goodNickName.size
                                        var i = 0
                                        while (i < size) {
                                            objectMutableList.add(i + 1, finalStarFansDynamicInfo.goodNickName[i])
                                            i++
                                        }
                                    }
                                } else {
                                    objectMutableList = ArrayList()
                                    objectMutableList.add(goodNickNameBean)
                                }
                                if (currentTab == 1) {
                                    dynamicList!![position].goodNickName = objectMutableList
                                    // The count is raised by one here rather than read from the
                                    // server, so 12 becomes 13.
                                    dynamicList!![position].goodCount = finalStarFansDynamicInfo.goodCount + 1
                                } else if (currentTab == 2) {
                                    idolDynamicList!![position].goodNickName = objectMutableList
                                    idolDynamicList!![position].goodCount = finalStarFansDynamicInfo.goodCount + 1
                                }
                            } else {
                                ToastUtil.show(activity, "点赞：" + myBaseDto2.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
                override fun onNetWorkError() {
                    super.onNetWorkError()
                }

                override fun onResponseError(error: VolleyError) {
                    // The toast is shown before the base handler does its own error handling.
                    ToastUtil.show(activity, "点赞" + error.message)
                    super.onResponseError(error)
                }
            }, TAG)
        } else if (starFansDynamicInfo.isLike == 1) { //取消点赞
            val finalStarFansDynamicInfo1: StarFansDynamicInfo = starFansDynamicInfo
            HttpRequestUtil.get("http://api.starclub.example/appSys/android/star/like/removeLike?targetId=" + starFansDynamicInfo.callId, object : Response.Listener<String> {
                override fun onResponse(response: String?) {
                    try {
                        if (!StringUtil.isEmpty(response!!.toString())) {
                            val myBaseDto: MyBaseDto = com.alibaba.fastjson.a_2.parseObject(response!!.toString(), MyBaseDto::class.java)
                            if (myBaseDto.code == "00000000") { //取消点赞成功
                                // After an unlike, the count comes from likeCount in the response
                                // data instead of being computed here.
                                val unLikeVo: UnLikeVo = com.alibaba.fastjson.a_2.parseObject<UnLikeVo>(myBaseDto.data, UnLikeVo::class.java)
                                finalStarFansDynamicInfo1.isLike = 0
                                val goodNickNameBean = GoodNickNameBean()
                                goodNickNameBean.personImgUrlMin = GlobalData.getUserAvatar()
                                var objectMutableList: MutableList<Any> = ArrayList()
                                if (finalStarFansDynamicInfo1.goodNickName != null && finalStarFansDynamicInfo1.goodNickName.size != 0) {
                                    if (finalStarFansDynamicInfo1.goodNickName.size == 1) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 2) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 3) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo1.goodNickName[2])
                                    } else if (finalStarFansDynamicInfo1.goodNickName.size == 4) {
                                        objectMutableList.add(0, goodNickNameBean)
                                        objectMutableList.add(1, finalStarFansDynamicInfo1.goodNickName[0])
                                        objectMutableList.add(2, finalStarFansDynamicInfo1.goodNickName[1])
                                        objectMutableList.add(3, finalStarFansDynamicInfo1.goodNickName[2])
                                        objectMutableList.add(4, finalStarFansDynamicInfo1.goodNickName[3])
                                    } else {
                                        objectMutableList.add(0, goodNickNameBean)
                                        val size = finalStarFansDynamicInfo1.goodNickName.size
                                        var i = 0
                                        while (i < size) {
                                            objectMutableList.add(i + 1, finalStarFansDynamicInfo1.goodNickName[i])
                                            i++
                                        }
                                    }
                                } else {
                                    objectMutableList = ArrayList()
                                    objectMutableList.add(goodNickNameBean)
                                }
                                if (currentTab == 1) {
                                    dynamicList!![position].goodNickName = objectMutableList
                                    dynamicList!![position].goodCount = unLikeVo.likeCount
                                } else if (currentTab == 2) {
                                    idolDynamicList!![position].goodNickName = objectMutableList
                                    idolDynamicList!![position].goodCount = unLikeVo.likeCount
                                }
                            } else {
                                ToastUtil.show(activity, "取消点赞：" + myBaseDto.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
                override fun onNetWorkError() {
                    super.onNetWorkError()
                }

                override fun onResponseError(error: VolleyError) {
                    ToastUtil.show(activity, "取消点赞" + error.message)
                    super.onResponseError(error)
                }
            }, TAG)
        }
    }

    override fun loadLazyData() {
        super.loadLazyData()
        loadLazyIfReady()
        // Handler() binds to the calling thread's looper. guardAdvertisement runs one second after
        // the lazy load, and any exception it throws is only printed.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                try {
                    guardAdvertisement()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 1000)
    }

    /**
     * 粉丝未入会时显示中央弹窗
     */
    override fun norEnterFansClub() {
        // Shows the center popup for a user who has not joined the fans club.
        showPopupWindow(centerPopup, true)
    }

    //动画交替路径，正-反-正-反
    override fun onAnimationEnd(animation: Animation) {
        // The phase alternates. After a back animation (phase 1) the front one starts at once, and
        // after a front one the back one waits 1500 ms. Starting from phase 0, the first end loads
        // image_back with a 1.5 s pause, and the next end loads image_front with no pause.
        var delayMillis = 0L
        hitCount++
        if (animationPhase == 1) {
            hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_front)
            // Registering this listener on each newly loaded animation keeps the cycle going.
            // Without it the chain would stop after one more pass.
            hitAnimation!!.setAnimationListener(this)
            animationPhase = 0
            delayMillis = 0
        } else {
            hitAnimation = AnimationUtils.loadAnimation(context, R.anim.image_back)
            hitAnimation!!.setAnimationListener(this)
            animationPhase = 1
            delayMillis = 1500
        } //前4次动画交替路由
        // hitCount goes up by one on every animation end and is only ever incremented here. From 5
        // on, only its remainder mod 4 is checked.
        when (hitCount) {
            1 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            2 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            3 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            4 -> backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
            else -> if (hitCount >= 5) {
                if (hitCount % 4 == 1) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 2) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 3) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                } else if (hitCount % 4 == 0) {
                    backImage!!.setImageResource(R.drawable.icon_fansclub_hit)
                }
            }
        }
        val finalDelayMillis = delayMillis
        Handler().postDelayed(object : Runnable {
            override fun run() {
                backImage!!.startAnimation(hitAnimation)
            }
        }, finalDelayMillis)
    }

}
