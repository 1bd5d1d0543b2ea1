/*
 * Shows a four-column grid of recommended stars fetched from the server, lets the user tick any
 * number of them, and submits the chosen IDs before finishing login. The adapter reports each tick
 * through goToNewFansClubByFollow, which keeps selectedStars and the pick button's look in step.
 * Both the pick path (after a successful submit) and the skip link end in loadLoginUserInfo. That
 * call fills ObjectConstants.userInfoToTwo, which scheduleNetworkCheck then copies into GlobalData
 * before it opens MainActivity. The url scheme extras read at creation are carried unchanged into
 * that MainActivity intent.
 */
package com.rallerel.imgo.cmyys.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter2.FollowStarAdapter
import com.rallerel.imgo.cmyys.activity.MainActivity
import com.rallerel.imgo.cmyys.base.BaseActivity
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.constants.ObjectConstants
import com.rallerel.imgo.cmyys.database.manager.DaoManager
import com.rallerel.imgo.cmyys.util.ACache
import com.rallerel.imgo.cmyys.util.DateFormatUtil
import com.rallerel.imgo.cmyys.util.JPushUtil
import com.rallerel.imgo.cmyys.util.PreferencesUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo

/**
 * 显示推荐的爱豆列表
 */

class MyPhoneLoginRecommendFansActivity : BaseActivity(), android.view.View.OnClickListener, FollowStarAdapter.FansClubListener {

    /**
     * The adapter is given this same list instance in initView, so the recommendation response
     * refills it in place instead of replacing it.
     */
    private var followList: MutableList<FollowStarInfo> = mutableListOf()
    private lateinit var adapter: FollowStarAdapter
    private lateinit var context: Context
    /**
     * Holds the stars in tick order. An uncheck removes the first entry equal to the given item.
     */
    private var selectedStars: MutableList<FollowStarInfo> = mutableListOf()
    /**
     * These three values default to empty strings when the launching intent lacks them, and are
     * only read again when building the MainActivity intent.
     */
    private var urlSchemePlatformApi: String = ""
    private var urlSchemePath: String =""
    private var urlSchemeParams: String =""

    companion object {

        val TAG: String = ""
    }

    /** 请求推荐爱豆信息的错误监听 */
    class RecommendStarsErrorListener(context: Context) : VolleyErrorHandler(context) {
        override fun onNetWorkError() {
            super.onNetWorkError()
        }

        override fun onResponseError(arg0: VolleyError?) {
            super.onResponseError(arg0)
        }
    }

    /**
     * The order matters: initView must create the lateinit adapter before initData starts the
     * request whose callback uses it, and context must be set before any callback shows a toast
     * with it.
     */
    override fun onViewCreate(savedInstanceState: Bundle?, view: View?) {
        view!!.tag = TAG
        setContentView(R.layout.layout_login_pick_idoll)
        context = this@MyPhoneLoginRecommendFansActivity
        initView()
        initData()
        checkClipboard()
    }

    /**
     * 读取启动时传入的url scheme参数
     */
    private fun checkClipboard() {
        try {
            // The elvis fallback turns an absent extra into an empty string, so the later putExtra
            // calls never pass null.
            urlSchemePlatformApi = intent.getStringExtra("url_scheme_platformapi") ?: ""
            urlSchemePath = intent.getStringExtra("url_scheme_path") ?: ""
            urlSchemeParams = intent.getStringExtra("url_scheme_params") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 加载初始化数据，请求推荐爱豆数据
     */
    private fun initData() {
        // The only work done here is to start the recommendation request; the grid stays empty
        // until its response arrives.
        cancelNetworkCheck()
    }

    override fun onClick(v: View?) {
        // The `!!` throws if the click listener is ever invoked with a null view.
        when (v!!.id) {
            com.jalvatia.kuailefensihui.R.id.img_rank_down -> finish()
            com.jalvatia.kuailefensihui.R.id.tv_recommend_idoll_jump -> {
                // Skipping bypasses the follow submission and goes straight to the same user-info
                // load that a successful submit triggers.
                loadLoginUserInfo()
            }
            com.jalvatia.kuailefensihui.R.id.btn_pick_idoll -> {
                if (selectedStars.size > 0) {
                    // 获取选中的爱豆Id，准备保存

                    var buffer = StringBuffer()
                    for (info in selectedStars) {
                        buffer.append("starIds=" + info.getStarId() + "&")
                    }
                    buffer.deleteCharAt(buffer.length - 1)
                    submitFollowStars(buffer)
                } else {
                    ToastUtil.show(this@MyPhoneLoginRecommendFansActivity, "请选择pick你喜欢的爱豆")
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        findViewById<View>(R.id.img_rank_down).setOnClickListener(this)
        findViewById<View>(R.id.tv_recommend_idoll_jump).setOnClickListener(this)
        findViewById<View>(R.id.btn_pick_idoll).setOnClickListener(this)
        // Replaces the initial list before the adapter is built, so the field and the adapter
        // share one instance from here on.
        followList = arrayListOf()
        adapter = FollowStarAdapter(this, followList)
        adapter.setOnFansClubListener(this)
        // The 4 sets the number of grid columns.
        val mLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView_pick_idoll).setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerView_pick_idoll).setAdapter(adapter)
    }

    /** 获取最新的关注的爱豆事件 */
    override fun goToNewFansClubByFollow(followStarInfo: FollowStarInfo, isCheck: Int) {
        // Only the value 1 counts as selected; any other value removes the item.
        if (isCheck == 1) {
            selectedStars.add(followStarInfo)
        } else {
            selectedStars.remove(followStarInfo)
        }
        // The button is only restyled and never disabled; a click with nothing selected is handled
        // in onClick with a toast.
        if (selectedStars.size > 0) {
            findViewById<Button>(R.id.btn_pick_idoll).setTextColor(Color.parseColor("#ffffff"))
            findViewById<Button>(R.id.btn_pick_idoll).background = ContextCompat.getDrawable(
                    this@MyPhoneLoginRecommendFansActivity,
                    R.drawable.shape_pick_idoll_bg_sel)
        } else {
            findViewById<Button>(R.id.btn_pick_idoll).setTextColor(Color.parseColor("#FE97CD"))
            findViewById<Button>(R.id.btn_pick_idoll).background = ContextCompat.getDrawable(
                    this@MyPhoneLoginRecommendFansActivity,
                    R.drawable.shape_pick_idoll_bg_nor)
        }
    }

    /**
     * 提交已选择的爱豆 并刷新
     */
    private fun submitFollowStars(buffer: StringBuffer) {
        // The prepared buffer is appended directly as the query string of the GET request.
        HttpRequestUtil.get("http://api.example/mghdSys/android/star/" +
                "batchAddStarFansGroup?" + buffer,
                Response.Listener<String> { response ->
                    if (!StringUtil.isEmpty(response.toString())) {
                        var rmtDto: MyBaseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                        // Only this code counts as success, and success then runs the same
                        // user-info load as the skip link.
                        if (rmtDto.getCode() == "00000000") {
                            loadLoginUserInfo()
                        } else {
                            ToastUtil.show(this@MyPhoneLoginRecommendFansActivity, rmtDto.message)
                        }
                    }

                }, object : VolleyErrorHandler(this@MyPhoneLoginRecommendFansActivity) {
            override fun onNetWorkError() {
                super.onNetWorkError()
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
            }
        }, TAG)
    }

    /**
     * 获取推荐爱豆数据
     */
    private fun cancelNetworkCheck() {
        HttpRequestUtil.get("http://api.example/mghdSys/android/star/" +
                "findRecommendStar",
                Response.Listener<String> { response ->
                    if (!StringUtil.isEmpty(response)) {
                        var list = mutableListOf<FollowStarInfo>()
                        var rmtDto: MyBaseDto = JSON.parseObject(response, MyBaseDto::class.java)

                        if (rmtDto.getCode() == "00000000") {

                            // When data is empty the grid keeps whatever it showed before.
                            if (!StringUtil.isEmpty(rmtDto.getData())) {
                                var listType: String = rmtDto.getData()
                                list = JSON.parseArray(listType, FollowStarInfo::class.java)

                                // Clearing and refilling keeps the instance the adapter holds, and
                                // setFollowList then passes that same list back to the adapter.
                                followList.clear()
                                followList.addAll(list)
                                adapter.setFollowList(followList)
                            }

                        }
                        // Clearing the parsed list does not empty followList, because addAll
                        // copied its elements.
                        list.clear()
                    }

                }, RecommendStarsErrorListener(ImgoApplication.getContext()), TAG)
    }

    /**
     * 登陆成功，保存数据信息
     */
    private fun scheduleNetworkCheck() {
        // 登陆成功保存状态
        GlobalData.setMeLogin(true)
        // Reads ObjectConstants.userInfoToTwo, so this must run only after loadLoginUserInfo has
        // stored it. Integer.valueOf throws NumberFormatException if the coin count is not
        // numeric.
        GlobalData.setDatabase(ObjectConstants.userInfoToTwo.getId())
        GlobalData.setUserName(ObjectConstants.userInfoToTwo.getNickName())
        GlobalData.saveUserAvatar(ObjectConstants.userInfoToTwo.getFaceImg())
        GlobalData.saveToLocalUserId(ObjectConstants.userInfoToTwo.getUserUniId())
        GlobalData.saveUserCoinBalance(Integer.valueOf(ObjectConstants.userInfoToTwo.getConiCount()))
        // Resets these shared fields to null once the login completes.
        ObjectConstants.firstStarInfo = null
        ObjectConstants.followStarInfoList = null
        JPushUtil.setAliasAndTags(context)
        // 登陆成功
        setResult(RESULT_OK)
        // Stores today's formatted date under a key built from the local user ID. That ID was
        // saved a few lines above, so it must be written before this line.
        PreferencesUtil.putString("signIn_" + GlobalData.getLocalUserId(), DateFormatUtil.formatToStringTimeDay(DateFormatUtil.getCurrentDate()))
        // CLEAR_TASK combined with NEW_TASK empties the existing task so MainActivity becomes its
        // root, and the url scheme extras travel with it.
        val intent = Intent(this, MainActivity::class.java)
                .putExtra("url_scheme_platformapi", urlSchemePlatformApi)
                .putExtra("url_scheme_params", urlSchemeParams)
                .putExtra("url_scheme_path", urlSchemePath)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishes this screen after starting MainActivity; the RESULT_OK set above is what a
        // caller waiting for a result receives.
        finish()
    }

    /**
     * 加载登录用户的详细信息
     */
    private fun loadLoginUserInfo() {
        // Shared by the skip link and a successful submit. It only moves on to
        // scheduleNetworkCheck after it has parsed a non-null user.
        HttpRequestUtil.get("http://api.example/mghdSys/android/user/findLoginUserInfo",
                Response.Listener<String> { response ->
                    Log.d(TAG, response)
                    if (!StringUtil.isEmpty(response.toString())) {
                        val rmtDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
                        if (rmtDto.getCode() == "00000000") {
                            // If the data does not parse to a user, nothing is stored and no
                            // message is shown.
                            var thord: CommonUserInfoToTwo? = JSON.parseObject(rmtDto.getData(), CommonUserInfoToTwo::class.java)
                            if (thord != null) {
                                ObjectConstants.userInfoToTwo = thord
                                if (ObjectConstants.userInfoToTwo != null) {
                                    GlobalData.setDatabase(thord.id)
                                    GlobalData.setUserName(thord.nickName)
                                    GlobalData.setBeansCount(thord.beansCount)
                                    GlobalData.saveUserAvatar(ObjectConstants.userInfoToTwo.getFaceImg())
                                    GlobalData.saveUserCoinBalance(Integer.valueOf(ObjectConstants.userInfoToTwo.getConiCount()))
                                    // Sets up the local database manager for this user's ID before
                                    // leaving the screen.
                                    DaoManager.getInstance().init(this@MyPhoneLoginRecommendFansActivity, ObjectConstants.userInfoToTwo.getId())
                                    if (ObjectConstants.userInfoToTwo != null) {
                                        GlobalData.saveUserLevel(ObjectConstants.userInfoToTwo.getGrade())
                                    }

                                }
                                // The raw data string replaces any cached "userData" entry and is
                                // also kept on HttpRequestUtil for later requests.
                                ACache.get(ImgoApplication.getContext()).remove("userData")
                                ACache.get(ImgoApplication.getContext()).put("userData", rmtDto.getData())
                                HttpRequestUtil.userDataOppoA59m = rmtDto.getData()
                                // Called last, because it reads the user fields stored just above.
                                scheduleNetworkCheck()
                            }
                        } else {
                            // The server's message is shown and the user stays on this screen.
                            ToastUtil.show(this@MyPhoneLoginRecommendFansActivity, "登陆失败:" + rmtDto.getMessage())
                        }
                    } else {
                        // An empty response body is reported as a failed login.
                        ToastUtil.show(context, "登录失败!")
                    }
                }, Response.ErrorListener { error ->
            ToastUtil.show(context)
        }, TAG)
    }

}
