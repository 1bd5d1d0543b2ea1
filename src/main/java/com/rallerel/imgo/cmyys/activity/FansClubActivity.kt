/*
 * Shows one star's fan club screen, picked by the starId intent extra. It fetches the club from
 * the server, hosts a FansClubFragment in layout_container, and sets the header labels and release
 * button from the join state. Joining and quitting go through follow(); its callback calls
 * joinSuccess or quitSuccess, and these refresh star info and the follow lists held by GlobalData
 * and MainActivity. A bottom PopupWindow built in initView takes text and up to nine images, and
 * publishing stores a CallPreInfo through CallManager, starting MangguoService only when no post
 * is already in releasing status. initView has to run before addViewAction and before initData
 * uses the lateinit views.
 */
package com.rallerel.imgo.cmyys.activity

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.rallerel.imgo.cmyys.R
import com.rallerel.imgo.cmyys.adapter2.ImageGridAdapter
import com.rallerel.imgo.cmyys.base.BaseActivity
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.FansClubListener
import com.rallerel.imgo.cmyys.callback.QqShareListener
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.database.BaseConstant
import com.rallerel.imgo.cmyys.database.manager.CallManager
import com.rallerel.imgo.cmyys.fragment.main.CreateCallDialogFragment
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.service.MangguoService
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil
import com.rallerel.imgo.cmyys.util.ScreenUtil
import com.rallerel.imgo.cmyys.util.ShareUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.UmengUtil
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.view.CircleImageView
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo
import com.rallerel.imgo.cmyys.vo.home.StarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.ui.ImagePreviewDelActivity

import java.util.ArrayList

/**
 * Acts as FansClubListener for its own fragment, so the fragment can ask this screen to open the
 * post window, join the club or update the title bar.
 */
class FansClubActivity : BaseActivity(), View.OnClickListener, FansClubListener {


    private lateinit var layout_collapse_info_back: LinearLayout

    private lateinit var img_fans_club_release: ImageView
    private lateinit var civ_window_fans_club: CircleImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tv_collapse_info_name: TextView
    private lateinit var img_arrow_fansclub: ImageView
    private lateinit var img_fans_club_share: ImageView
    private lateinit var tv_collapse_info_menu1: TextView
    private lateinit var tv_collapse_info_menu2: TextView
    private lateinit var layout_share: LinearLayout


    /**
     * Built once in initView and reused by every showPopupWindow call, so it is non-null once
     * initView has run.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Root of the inflated post layout; every window-related view field below is found inside it.
     */
    private var callWindowView: View? = null//创建页弹出内容
    private lateinit var imgWindowDown: TextView
    private lateinit var edtWindowContent: EditText
    private lateinit var tvWindowFansClub: TextView
    private lateinit var layoutSelectPhoto: LinearLayout
    private lateinit var layoutWindowFansClub: LinearLayout
    private lateinit var tvHomeWindowRelease: TextView
    private lateinit var layoutRoot: LinearLayout

    /**
     * Assigned only when initData runs with needAddFragment true, so the calls below that use
     * fragment!! rely on the first fetch having succeeded.
     */
    private var fragment: FansClubFragment? = null

    private var adapter: ImageGridAdapter? = null

    //已选中的相册数据
    private lateinit var imageList: ArrayList<ImageItem>

    //选中相册照片的路径数组
    private lateinit var pathList: MutableList<String>


    private lateinit var rootLayout: FrameLayout


    /**
     * Created on each release tap. onActivityResult pushes updated image lists to it and catches
     * the exception when it was never created.
     */
    private var callDialogFragment: CreateCallDialogFragment? = null

    /**
     * Built from followStarInfo in initData and replaced by the club chosen in
     * SelectFansClubActivity (result 999); its fields fill every CallPreInfo that is published.
     */
    private var starInfo: StarInfo? = null

    /**
     * Shared debounce timestamp for the release button (500 ms) and the back row (800 ms).
     * onResume resets it, so a back tap 700 ms after returning to the screen is ignored.
     */
    private var lastClickTime: Long = 0

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread; it is used to delay MainActivity refreshes.
     */
    private var mHandler = Handler()
    private var followStarInfo: FollowStarInfo? = null
    private var starId: Int = 0//粉丝会id
    private var isJoined: Boolean = false//是否加入粉丝会
    /**
     * Read from the "vote" extra and used up once in initData, after the fragment exists.
     */
    private var voteFlag: Boolean = false
    /**
     * Rebuilt on each release tap from GlobalData's list, with one empty FollowStarInfo appended
     * at the end.
     */
    private var followList: MutableList<FollowStarInfo>? = null

    //向服务器加入粉丝会
    fun follow() {
        // The join state is captured when the request is sent, because joinSuccess and quitSuccess
        // change isJoined. The request carries only starId, so this same call serves both joining
        // and quitting, and isQuit picks the branch in the callback.
        val isQuit: Int = if (isJoined) 1 else 0
        HttpRequestUtil.get("https://api.fansclub.example/app/android/star/addStarFansGroup?starId=" + this.starId, Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto: MyBaseDto? = JSON.parseObject(response, MyBaseDto::class.java)
                try {
                    // Success needs code to equal the fixed success string and data to be
                    // non-empty. If parsing returns null, the !! throws inside the try, and the
                    // catch only prints it, so no toast appears.
                    if (myBaseDto!!.code == "00000000" && myBaseDto!!.data.isNotEmpty()) {
                        if (isQuit == 1) {
                            quitSuccess()
                        } else {
                            joinSuccess()
                        }
                        ToastUtil.show(this, myBaseDto!!.message)
                        // On success, MainActivity is told to stop jumping to the fan club and to
                        // reload its follow list.
                        MainActivity.getInstance().isJumpFansClub(false)
                        MainActivity.getInstance()!!.getFollowList()
                    } else {
                        ToastUtil.show(this@FansClubActivity, myBaseDto!!.message)
                    }

                    // msg is a second message field, so a success or failure can show two toasts
                    // in a row.
                    if (!StringUtil.isEmpty(myBaseDto!!.msg))
                        ToastUtil.show(ImgoApplication.getContext(), myBaseDto.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
            override fun onNetWorkError() {
                super.onNetWorkError()
            }

            // Only response errors hide the progress indicator; network errors are left to the
            // base handler.
            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
                try {
                    this@FansClubActivity.hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, TAG)

    }

    //获取明星信息，向服务器请求粉丝会信息
    fun getStarInfo(starId: Int, needAddFragment: Boolean) {
        // On success, parses data into followStarInfo, sets isJoined and hands off to initData.
        // onViewCreate passes needAddFragment true to build the fragment, and joinSuccess passes
        // false so only the header and the stored info refresh.
        HttpRequestUtil.get("https://api.fansclub.example/app/android/star/findStarFansGroup?starId=" + starId, Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if (myBaseDto!!.code == "00000000" && !StringUtil.isEmpty(myBaseDto!!.data)) {
                    followStarInfo = JSON.parseObject(myBaseDto!!.data, FollowStarInfo::class.java)
                    // An isRelation of 1 means joined; 0 or any other value is treated as not
                    // joined.
                    isJoined = followStarInfo!!.isRelation == 1
                    initData(followStarInfo, needAddFragment)
                } else {
                    ToastUtil.show(this@FansClubActivity, myBaseDto!!.message)
                }
            }
        }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
            override fun onNetWorkError() {
                super.onNetWorkError()
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
            }
        }, TAG)
    }

    /**
     * Runs on the main thread from the Volley response. It uses header views, so initView must
     * already have run, which holds because the response arrives after onViewCreate returns.
     */
    fun initData(followStarInfo: FollowStarInfo?, needAddFragment: Boolean) {
        this.followStarInfo = followStarInfo
        if (needAddFragment) {
            fragment = FansClubFragment()
            fragment!!.setFollowStarInfo(followStarInfo!!, false)
            fragment!!.setOnFansClubListener(this)
            fragment!!.setSingle(true, isJoined)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the fragment attach even if the response arrives after
            // the activity saved its state.
            fragmentTransaction.add(R.id.layout_container, fragment!!).commitAllowingStateLoss()
        }

        // The star's id is stored as a String in StarInfo, which later fills CallPreInfo.starId.
        followStarInfo?.let {
            starInfo = StarInfo()
            starInfo!!.starId = it.starId.toString()
            starInfo!!.headUrl = it.starImg
            starInfo!!.starName = it.starName
            tv_collapse_info_name.text = it.starName
            // menu1 is hidden here in every case, but its text still switches between the joined
            // and unjoined labels, which joinSuccess and quitSuccess keep in step.
            tv_collapse_info_menu1.visibility = View.GONE
            if (isJoined)
                tv_collapse_info_menu1.text = "福利"
            else
                tv_collapse_info_menu1.text = "加入"
            // The release button is only revealed here. Hiding it is done by initView and
            // quitSuccess.
            if (isJoined && !MainActivity.isEmulatorFlag)
                img_fans_club_release.visibility = View.VISIBLE

            if (MainActivity.isEmulatorFlag) {
                tv_collapse_info_menu1.visibility = View.GONE
                tv_collapse_info_menu2.visibility = View.GONE
                layout_share.visibility = View.GONE
            }
        }
        // The flag is cleared before use, so the refetch in joinSuccess does not reopen the hit
        // rank window.
        if (voteFlag) {
            voteFlag = false
            fragment!!.showHitRankWindow(0)
        }
    }

    /**
     * getStarInfo only queues a request, so initView and addViewAction run first even though they
     * appear later. With a missing or non-positive starId the activity finishes, yet the views are
     * still set up.
     */
    override fun onViewCreate(savedInstanceState: Bundle?, view: View?) {
        view!!.tag = TAG
        hideStatusBar()
        setContentView(R.layout.activity_fans_club)
        // Clears the hit rank popup held by the util for MainActivity and closes danmu popups
        // before this screen shows.
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.sethitRankPopupWindow(null)
        DanmuUtil.instance(this)!!.closeAllPopup()
        ImgoApplication.removeActivityN()
        // Published for other classes through the companion and cleared in onDestroy.
        instance = this
        followList = mutableListOf()
        starId = intent.getIntExtra("starId", 0)
        voteFlag = intent.getBooleanExtra("vote", false)
        if (starId > 0)
            getStarInfo(starId, true)
        else
            finish()

        initView()
        addViewAction()
    }

    /**
     * Depends on initView having created the window views and adapter, since it uses lateinit
     * fields and adapter!!.
     */
    fun addViewAction() {
        layout_share.setOnClickListener(this)
        tv_collapse_info_menu1.setOnClickListener(this)
        tv_collapse_info_menu2.setOnClickListener(this)
        layout_collapse_info_back.setOnClickListener(this)
        img_fans_club_release.setOnClickListener(this)
        imgWindowDown.setOnClickListener(this)
        layoutSelectPhoto.setOnClickListener(this)
        tvHomeWindowRelease.setOnClickListener(this)
        layoutWindowFansClub.setOnClickListener(this)
        adapter!!.setOnItemClickListener(object : ImageGridAdapter.ItemClickListener {

            // Preview opens with the current selection under request 1003. A 1005 result replaces
            // imageList with the items that were kept.
            override fun OnItemClickListener(position: Int) {
                //打开预览
                val intent = Intent(this@FansClubActivity, ImagePreviewDelActivity::class.java)
                intent.putExtra("selected_image_position", position)
                intent.putExtra("extra_from_items", true)
                intent.putExtra("extra_image_items", imageList)
                startActivityForResult(intent, 1003)
            }

            override fun onFailRetry(imageItem: ImageItem) {

            }
        })
        // Long press pastes the trimmed clipboard text. Newlines, tabs and carriage returns are
        // first stripped from the existing text, so "hi\nthere" plus " x " becomes "hitherex". Any
        // exception is printed and ignored.
        edtWindowContent.setOnLongClickListener l@{
            try {
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager // 获取系统剪贴板


                val temp = clip.text.toString().trim()

                if (StringUtil.isEmpty(temp)) {
                    ToastUtil.show(this@FansClubActivity, "剪切板没有内容！")
                } else {

                    if (!StringUtil.isEmpty(edtWindowContent.text.toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""))) {
                        edtWindowContent.setText(edtWindowContent.text.toString().trim().replace("\n", "").replace("\t", "").replace("\r", "") + temp)
                    } else {
                        edtWindowContent.setText(temp)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Returning false leaves the long click unconsumed, so the default long-press handling
            // still runs.
            false
        }
    }

    /**
     * Finds the header views and builds the post window and its image list once. Must run before
     * addViewAction.
     */
    fun initView() {

        layout_collapse_info_back = findViewById(R.id.layout_collapse_info_back)
        img_fans_club_release = findViewById(R.id.img_fans_club_release)
        if (MainActivity.isEmulatorFlag) {
            img_fans_club_release.visibility = View.GONE
        }
        tv_collapse_info_name = findViewById(R.id.tv_collapse_info_name)
        img_arrow_fansclub = findViewById(R.id.img_arrow_fansclub)
        img_fans_club_share = findViewById(R.id.img_fans_club_share)
        tv_collapse_info_menu1 = findViewById(R.id.tv_collapse_info_menu1)
        tv_collapse_info_menu2 = findViewById(R.id.tv_collapse_info_menu2)
        layout_share = findViewById(R.id.layout_share)
        rootLayout = findViewById(R.id.layout_root)
        layoutRoot = findViewById(R.id.root_view)
        //打开创建
        callWindowView = LayoutInflater.from(this).inflate(R.layout.layout_create_call_window, null, false)
        val tvUploadTip: TextView = callWindowView!!.findViewById(R.id.tv_upload_tips)
        imgWindowDown = callWindowView!!.findViewById(R.id.img_window_down)
        edtWindowContent = callWindowView!!.findViewById(R.id.edt_window_content)
        tvWindowFansClub = callWindowView!!.findViewById(R.id.tv_window_fans_club)
        recyclerView = callWindowView!!.findViewById(R.id.recyclerView_album)
        layoutSelectPhoto = callWindowView!!.findViewById(R.id.layout_select_photo)
        civ_window_fans_club = callWindowView!!.findViewById(R.id.civ_window_fans_club)
        tvHomeWindowRelease = callWindowView!!.findViewById(R.id.tv_home_window_release)
        layoutWindowFansClub = callWindowView!!.findViewById(R.id.layout_window_fans_club)
        // The club picker row is hidden, so posts target this screen's star unless starInfo is
        // replaced via result 999.
        layoutWindowFansClub.visibility = View.GONE

        imageList = ArrayList()
        pathList = ArrayList()
        val presenter = ImagePresenter()
        adapter = ImageGridAdapter(this, imageList)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // Full screen width and content height. Being focusable lets the EditText take input, and
        // with the transparent background, outside taps dismiss it and fire the listener set in
        // showPopupWindow.
        popupWindow = PopupWindow(callWindowView, ScreenUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))
        //打开创建end
        if (!isJoined)
            // isJoined is still false on first load because the fetch has not returned yet, so the
            // button starts hidden until initData reveals it.
            img_fans_club_release.visibility = View.GONE
    }

    /**
     * Click dispatch for header, window and share views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_share -> {
                if (followStarInfo != null)
                    // Ignored until star info has loaded. When not joined, the dialog offers share
                    // plus join; when joined, the first option is hidden and only share remains.
                    if (!isJoined)
                        showPhotoChooseDialog("分享", "加入粉丝会", "取消")
                    else
                        showPhotoChooseDialog("自己", "分享", "取消")
            }
        //menu 加入粉丝会
            R.id.tv_collapse_info_menu1 -> if (!isJoined) follow()
        //menu 展开任务
            R.id.tv_collapse_info_menu2 -> fragment!!.showMissionWindow(0)

            // Taps within 500 ms of the last accepted tap, or of onResume, are dropped.
            R.id.img_fans_club_release -> {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis()
                    val fragmentManager = supportFragmentManager
                    // The list is cleared and refilled on each open, so repeated opens do not pile
                    // up duplicates.
                    if (followList!!.isNotEmpty()) {
                        followList!!.clear()
                    }
                    followList!!.addAll(GlobalData.getFollowList())
                    followList!!.add(FollowStarInfo())
                    callDialogFragment = CreateCallDialogFragment()
                    callDialogFragment = CreateCallDialogFragment.newInstance()
                    // The dialog gets the same imageList object the activity appends to in
                    // onActivityResult.
                    callDialogFragment!!.setCallDialogFragment(this, starInfo, true, imageList, followList)
                    callDialogFragment!!.show(fragmentManager, "custom")
                    // With cancelable false, back presses and outside taps do not close the
                    // dialog.
                    callDialogFragment!!.isCancelable = false
                }
            }

        //创建页关闭
            R.id.img_window_down -> dismissPopupWindow()

            // MainActivity is notified even when the tap is debounced. Any exception from it still
            // finishes the screen, skipping the debounce.
            R.id.layout_collapse_info_back -> {
                try {
                    MainActivity.getInstance().isJumpFansClub(false)
                    MainActivity.getInstance().getFollowList()
                    if (System.currentTimeMillis() - lastClickTime > 800) {
                        lastClickTime = System.currentTimeMillis()
                        finish()
                        TAG_RN = ""
                    }
                } catch (e: Exception) {
                    finish()
                }

            }
            // The picker limit is what is left of nine; with 3 images already chosen, up to 6 more
            // can be picked. The result comes back as code 1004 for request 110.
            R.id.layout_select_photo -> {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.setSelectLimit(9 - imageList.size)
                startActivityForResult(Intent(this, ImageGridActivity::class.java), 110)
            }


        //发布微呼
            R.id.tv_home_window_release -> {
                // Text made only of newlines, tabs or carriage returns counts as empty and blocks
                // publishing.
                if (StringUtil.isEmpty(edtWindowContent.text.toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""))) {
                    Toast.makeText(this@FansClubActivity, "输入文字才能发布哦", Toast.LENGTH_SHORT).show()
                    return
                }
                // Only one post sits in releasing status at a time: if none exists this one is
                // marked releasing, saved and handed to the service as JSON; otherwise it is saved
                // as waiting.
                val callPreInfo = CallPreInfo()
                callPreInfo.starId = starInfo!!.starId
                callPreInfo.headUrl = starInfo!!.headUrl
                callPreInfo.starName = starInfo!!.starName
                callPreInfo.createTimes = System.currentTimeMillis()
                callPreInfo.content = edtWindowContent.text.toString().trim().replace("\n", "").replace("\t", "").replace("\r", "")
                // Each image path is stored by its index in imageList.
                for (i in imageList.indices) {
                    callPreInfo.setImagePath(i, imageList[i].path)
                }
                //判断数据库中是否有发布中的微呼

                if (CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING) == null) {
                    //没有则开启微呼上传
                    callPreInfo.status = BaseConstant.STATUS_RELEASING
                    //存入数据库
                    CallManager.getInstance().insertCall(callPreInfo)
                    //开启service上传
                    val intent = Intent(applicationContext, MangguoService::class.java)
                    intent.putExtra("CallPreInfo", JSON.toJSONString(callPreInfo))
                    startService(intent)
                } else {
                    //生成待上传入数据
                    callPreInfo.status = BaseConstant.STATUS_WAItNG
                    //存入数据库
                    CallManager.getInstance().insertCall(callPreInfo)
                }

                //恢复数据
                pathList.clear()
                // Resets the shared selection, text and club label so the next post starts empty.
                imageList.clear()
                edtWindowContent.setText("")
                adapter!!.setImageList(imageList)
                civ_window_fans_club.visibility = View.GONE
                tvWindowFansClub.text = "+选择发表的粉丝会"
                ToastUtil.show(this, "已发送")
                UmengUtil.CustomEvent(this, "FanclubPost", "粉丝会发帖,", "1")
                FansClubFragment.hideSoftKeyboard(this, edtWindowContent)
                //发布常规微呼之后
                dismissPopupWindow()
            }

            R.id.layout_window_fans_club -> {
                // Replaces this activity's intent property with the picker intent and then
                // launches getIntent(), so the picker starts under request 999 and later intent
                // reads here see the new intent.
                intent = Intent(this, SelectFansClubActivity::class.java)
                startActivityForResult(getIntent(), 999)
            }


            else -> {
            }
        }


    }


    /**
     * Called by the fragment to open the bottom post window.
     */
    override fun releaseCall() {
        showPopupWindow()
    }

    /**
     * follow() reads isJoined itself, so when already joined this call takes the quit branch in
     * its callback.
     */
    override fun joinFansClub() {
        follow()
        UmengUtil.CustomEvent(this, "FanclubJoin", "加入粉丝会,", "1")
    }

    /**
     * menu1 is hidden in both branches. menu2 is hidden when the list is shown, and when it is
     * hidden only under the emulator flag.
     */
    override fun isTitleChange(isHideList: Boolean) {
        if (!isHideList) {
            tv_collapse_info_menu1.visibility = View.GONE
            tv_collapse_info_menu2.visibility = View.GONE
        } else {
            tv_collapse_info_menu1.visibility = View.GONE
            if (MainActivity.isEmulatorFlag) {
                tv_collapse_info_menu2.visibility = View.GONE
            }
        }
    }

    /**
     * 加入成功后调用
     */
    override fun joinSuccess() {
        // setSign reads followStarInfo before the getStarInfo refetch returns, so it uses values
        // from the earlier fetch. obtainMyJoinFans then refreshes the global joined list.
        isJoined = true
        tv_collapse_info_menu1.text = "福利"
        getStarInfo(starId, false)
        fragment!!.setSingle(true, isJoined)
        fragment!!.setSign(followStarInfo!!.isSignIn, followStarInfo!!.signInCount)
        img_fans_club_release.visibility = View.VISIBLE
        obtainMyJoinFans()
    }

    /**
     * 退出成功后调用
     */
    override fun quitSuccess() {
        // Unlike joinSuccess it neither refetches nor refreshes GlobalData; follow() already asks
        // MainActivity to reload its list.
        isJoined = false
        tv_collapse_info_menu1.text = "加入"
        fragment!!.setSingle(true, isJoined)
        img_fans_club_release.visibility = View.GONE
    }

    override fun refreshFollowStarInfo(isNeedChangeList: Boolean, isFromFollow: Boolean) {

    }

    /**
     * The MainActivity notification runs only if finish throws.
     */
    override fun onBackPressed() {
        try {
            finish()
        } catch (e: Exception) {
            MainActivity.getInstance().isJumpFansClub(false)
            MainActivity.getInstance().getFollowList()
            finish()
        }

    }

    /**
     * 创建弹出页
     */
    fun showPopupWindow() {
        // Shows the window at the bottom of rootLayout and dims the activity to half alpha. The
        // dismiss listener restores full alpha however the window closes.
        popupWindow!!.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0)
        setWindowAlpha(0.5f)
        popupWindow!!.setOnDismissListener { setWindowAlpha(1f) }
    }

    /**
     * 创建弹出页关闭
     */
    fun dismissPopupWindow() {
        // Alpha is restored here as well as in the dismiss listener.
        popupWindow!!.dismiss()
        setWindowAlpha(1f)
    }

    /**
     * Resetting the timestamp debounces taps right after returning. The fragment reloads club info
     * on every resume once it exists.
     */
    override fun onResume() {
        super.onResume()
        lastClickTime = System.currentTimeMillis()
        if (fragment != null) {
            fragment!!.getFansClubInfo()
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Dispatches by result code and then request code. 1004 with request 110 appends picked
     * images, and 1004 with anything else shows a no-data toast. 999 with 999 swaps starInfo from
     * JSON. 1005 with 1003 replaces the list with the preview's remaining items.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1004) {
            if (data != null && requestCode == 110) {
                val images: ArrayList<ImageItem>? = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                imageList.addAll(images!!)
                try {
                    // Throws when the dialog was never opened; the exception is printed and the
                    // list update is kept.
                    callDialogFragment!!.refreshSelectStarInfo(imageList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
            }
        } else if (resultCode == 999) {
            if (data != null && requestCode == 999) {
                // The picker returns the chosen club as a JSON string, which replaces the star
                // that later posts target.
                starInfo = Gson().fromJson<StarInfo>(data.getStringExtra("StarInfo"), StarInfo::class.java)
                showSelectedStar(starInfo!!)
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                //返回被删除的图片
                imageList.clear()
                val images: ArrayList<ImageItem> = data.getSerializableExtra("extra_image_items") as ArrayList<ImageItem>
                imageList.addAll(images)
                try {
                    callDialogFragment!!.refreshSelectStarInfo(imageList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 使用popupwindow后虚化背景
     */
    private fun setWindowAlpha(f: Float?) {
        // Sets alpha on the activity's own window. FLAG_DIM_BEHIND is added on every call and
        // stays set. All callers pass a literal, so the !! always has a value.
        val window = window
        val localLayoutParams = window.attributes
        localLayoutParams.alpha = f!!
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = localLayoutParams
    }

    /**
     * Releases the companion reference and the util's popup reference for MainActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        HitRankIdoAvatarUtil.instance(MainActivity.getInstance())!!.sethitRankPopupWindow(null)
    }

    /**
     * Loads the list of clubs the user joined into GlobalData, then 100 ms later has MainActivity
     * reload its follow list and dynamic list. Failures are silent.
     */
    fun obtainMyJoinFans() {
        HttpRequestUtil.get("https://api.fansclub.example/app/android/star/findListStarFansGroup", Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if (myBaseDto!!.code == "00000000" && !StringUtil.isEmpty(myBaseDto!!.data)) {
                    GlobalData.setFollowList(JSON.parseArray(myBaseDto!!.data, FollowStarInfo::class.java))
                    mHandler.postDelayed({
                        MainActivity.getInstance().isJumpFansClub(false)
                        MainActivity.getInstance()!!.getFollowList()
                        MainActivity.getInstance()!!.changeDynamicList()
                    }, 100)

                }
            }
        }, object : VolleyErrorHandler(ImgoApplication.getContext()) {
            override fun onNetWorkError() {
                super.onNetWorkError()
            }

            override fun onResponseError(error: VolleyError) {
                super.onResponseError(error)
            }
        }, TAG)
    }

    /**
     * Back is handled here directly: it updates MainActivity, finishes and clears TAG_RN, then
     * returns false. Other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ImgoApplication.removeActivityN()
            MainActivity.getInstance().isJumpFansClub(false)
            MainActivity.getInstance().getFollowList()
            finish()
            TAG_RN = ""
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * One bottom dialog serves both share and join. Setting lp.y to the display height pushes it
     * to the screen's bottom edge.
     */
    private fun showPhotoChooseDialog(mode1: String, mode2: String, mode3: String) {
        val dialogView = layoutInflater.inflate(R.layout.photo_choose_dialog, null)
        val dialog = Dialog(this, R.style.transparentFrameWindowStyle)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(dialogView, ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))
        dialog.window!!.setWindowAnimations(R.style.main_menu_animstyle) // 添加动画
        val dialogWindow = dialog.window
        val lp = dialogWindow!!.attributes
        lp.x = 0 // 新位置X坐标
        val width = windowManager.defaultDisplay.height
        lp.y = width // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        dialog.onWindowAttributesChanged(lp)
        dialog.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show()
        val gallery: TextView = dialogView.findViewById(R.id.replace_picture_gallery)
        val takePhoto: TextView = dialogView.findViewById(R.id.replace_picture_taking_pictures)
        val cancel: TextView = dialogView.findViewById(R.id.replace_picture_cancel)

        // Passing "自己" hides the first option, leaving the second as the only share action.
        if (mode1 == "自己") {//分享自己去掉加入粉丝会按钮
            gallery.visibility = View.GONE
            takePhoto.text = mode2
            cancel.text = mode3
            takePhoto.setTextColor(Color.parseColor("#000000"))
        } else {
            gallery.text = mode1
            gallery.setTextColor(Color.parseColor("#000000"))
            takePhoto.setTextColor(resources.getColor(R.color.system_color))
            takePhoto.text = mode2
            cancel.text = mode3
        }
        gallery.setOnClickListener {
            dialog.dismiss()
            // The share link is the fan club share URL plus starId. The text uses fansName,
            // falling back to starName when fansName is empty.
            ShareUtil.ShowShareDialog(this@FansClubActivity, ShareUrlUtil.shareFansClub + "?starId=" + followStarInfo!!.starId, "为" + followStarInfo!!.starName + "打榜应援邀请函", "#" + followStarInfo!!.starName + "#的粉丝会，传播偶像正能量，" + (if (StringUtil.isEmpty(followStarInfo!!.fansName)) followStarInfo!!.starName else followStarInfo!!.fansName) + "的人生巅峰", QqShareListener(this), "https://cdn.fansclub.example/logo.png", false, !isJoined, followStarInfo!!.starId, this).show()
        }

        takePhoto.setOnClickListener {
            dialog.dismiss()
            // The branch is chosen by the button's current label. The second argument to
            // ShareUtil.follow is 0 when not joined and 1 when joined, matching isQuit in
            // follow().
            if (takePhoto.text.toString() == "加入粉丝会") {
                if (!isJoined) {
                    ShareUtil.follow(starId.toLong(), 0, dialog, this@FansClubActivity)
                } else {
                    ShareUtil.follow(starId.toLong(), 1, dialog, this@FansClubActivity)
                }
            } else if (takePhoto.text.toString() == "分享") {
                ShareUtil.ShowShareDialog(this@FansClubActivity, ShareUrlUtil.shareFansClub + "?starId=" + followStarInfo!!.starId, "为" + followStarInfo!!.starName + "打榜应援邀请函", "#" + followStarInfo!!.starName + "#的粉丝会，传播偶像正能量，" + (if (StringUtil.isEmpty(followStarInfo!!.fansName)) followStarInfo!!.starName else followStarInfo!!.fansName) + "的人生巅峰", QqShareListener(this), "https://cdn.fansclub.example/logo.png", false, !isJoined, followStarInfo!!.starId, this).show()
            }
        }
        cancel.setOnClickListener { dialog.dismiss() }
    }


    /**
     * Does nothing until the fragment exists.
     */
    fun showMissionWindow() {
        if (fragment != null)
            fragment!!.showMissionWindow(100)
    }


    /**
     * Exposes header views built in initView; the getters are valid only after it has run.
     */
    fun getImg_arrow_fansclub(): ImageView {
        return img_arrow_fansclub
    }

    fun getTvCollapseInfoName(): TextView {
        return tv_collapse_info_name
    }

    fun getImg_fans_club_share(): ImageView {
        return img_fans_club_share
    }

    fun getLayoutRoot(): LinearLayout {
        return layoutRoot
    }

    /**
     * Updates the post window's club row with the chosen star's name and avatar.
     */
    private fun showSelectedStar(starInfo: StarInfo) {
        civ_window_fans_club.visibility = View.VISIBLE
        tvWindowFansClub.text = starInfo.starName
        civ_window_fans_club.setImageUrl(starInfo.headUrl)
    }

    companion object {

        /**
         * Used as both the view tag and the request tag for HttpRequestUtil calls.
         */
        val TAG = "fanclub"
        /**
         * Cleared on both exit paths (back row and back key).
         */
        var TAG_RN: String = ""
        /**
         * Only this class can set it; other classes read the live screen or null.
         */
        var instance: FansClubActivity? = null
            private set
    }
}
