package com.rallerel.imgo.cmyys.fragment.main

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.rallerel.imgo.cmyys.adapter2.FansClubAdapter2
import com.rallerel.imgo.cmyys.adapter2.FollowCommentAdapter
import com.rallerel.imgo.cmyys.adapter2.RecommendActionListener
import com.rallerel.imgo.cmyys.adapter.fansrank.FansClubMissionAdapter
import com.rallerel.imgo.cmyys.base.BaseFragment
import com.rallerel.imgo.cmyys.base.ImgoApplication
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil
import com.rallerel.imgo.cmyys.util.StringUtil
import com.rallerel.imgo.cmyys.util.ToastUtil
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.fans.AdvertiseMentVo
import com.rallerel.imgo.cmyys.vo.home.ImglistBean
import com.rallerel.imgo.cmyys.vo.home.StarFansDynamicInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo
import com.sunfusheng.marqueeview.MarqueeView

/**
 * Hosts two feeds for the selected star, star-fans posts and idol posts, and both fill the same
 * dynamicAdapter and emptyLayout. Whichever response arrives last decides what the list shows.
 */
class FansClubFragment : BaseFragment(), View.OnClickListener, FollowCommentAdapter.DetailListener, FansClubAdapter2.OnFansClubActionListener,
        RecommendActionListener, FansClubMissionAdapter.FansClubListener, MarqueeView.e_2, Animation.AnimationListener {

    private lateinit var tabTitles: Array<String>
    private var pullToRefreshList: PullToRefreshListView? = null
    private var emptyLayout: LinearLayout? = null
    private var backgroundImage: ImageView? = null

    private var currentPage: Int = 0
    private var lastStarFansId: String = ""                       //星粉圈列表最后一个id(作为加载更多参数)
    private var lastIdolDynamicId: String = ""                    //偶像最后一个动态id(作为加载更多参数)

    private var dynamicList: MutableList<StarFansDynamicInfo>? = null        //星粉圈数据源
    private var idolDynamicList: MutableList<StarFansDynamicInfo>? = null    //偶像动态数据源

    private var dynamicAdapter: FansClubAdapter2? = null       //动态列表adapter
    private var layoutManager: LinearLayoutManager? = null
    private var followList: List<FollowStarInfo>? = null
    private var currentStar: FollowStarInfo? = null
    private var followStarInfo: FollowStarInfo? = null

    private var isLoaded: Boolean = false
    private var lastStarFetchTime: Long = 0L
    private lateinit var finishTaskLabels: Array<String>
    private var idolListDistanceTime: Long = 0L

    private var advertiseList: List<AdvertiseMentVo>? = null
    /**
     * 获取偶像动态接口
     */
    fun getIdolList(page: Int) {
        // pageNo is one-based, so page 0 asks for pageNo=1 and page 2 for pageNo=3. The id
        // parameter is the cursor taken from the last item loaded so far. Throws at once if no
        // star is selected.
        var requestUrl = "http://api.fanscircle.example/appSys/android/star/starFansCircle/findStarSaid?pageNo=" + (page + 1) + "&starId=" + currentStar!!.starId + "&id=" + lastIdolDynamicId
        var netListener = object : Response.Listener<String> {
            override fun onResponse(response: String?) {
                try {
                    hideProgress()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                try {
                    pullToRefreshList!!.onRefreshComplete()
                    if (!StringUtil.isEmpty(response)) {
                        var dto = com.alibaba.fastjson.JSON.parseObject(response, MyBaseDto::class.java)
                        if (dto.code == "00000000" && !StringUtil.isEmpty(dto.data)) {
                            var dataList = com.alibaba.fastjson.JSON.parseArray(dto.data, StarFansDynamicInfo::class.java)
                            // Page 0 is a refresh and replaces the list. Any other page is
                            // appended.
                            if (page == 0) {
                                idolDynamicList!!.clear()
                            }
                            // Every item takes permissionType and starName from followStarInfo,
                            // not from the response. A null followStarInfo throws here, and the
                            // catch below skips the adapter update.
                            for (i in 0 until dataList.size) {
                                (dataList[i] as StarFansDynamicInfo).permissionType = followStarInfo!!.permissionType
                                (dataList[i] as StarFansDynamicInfo).starName = followStarInfo!!.starName
                            }
                            idolDynamicList!!.addAll(dataList)
                            // addAll has already copied the element references, so clearing the
                            // parsed list leaves idolDynamicList intact.
                            dataList.clear()

                            if (idolDynamicList!!.size > 0) {
                                // The id of the last item becomes the cursor for the next page.
                                lastIdolDynamicId = idolDynamicList!![idolDynamicList!!.size - 1].id.toString()
                            }

                            if (idolDynamicList!!.size == 0) {
                                emptyLayout!!.visibility = View.VISIBLE
                            } else {
                                emptyLayout!!.visibility = View.GONE
                            }
                            //成功刷新列表后读取保存的刷新时间
                            idolListDistanceTime = if ("" == SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList, "明星Id" + currentStar!!.starId)) {
                                0L
                            } else {
                                // The saved value is keyed by "明星Id" plus the starId, and an empty
                                // string means 0. A non-numeric value makes valueOf throw, which
                                // skips the rest of this handler, including the adapter update.
                                java.lang.Long.valueOf(SharedPreferencesUtil.getStringSp(activity!!, SharedPreferencesUtil.distanceTimesForFansClubFragment_IdollList, "明星Id" + currentStar!!.starId))
                            }
                        } else if (StringUtil.isEmpty(dto.data)) {
                            // Reached whenever data is empty, whatever the code. A failed
                            // load-more only shows a toast and keeps the current list, while an
                            // empty first page shows the empty layout. A non-success code with
                            // non-empty data matches neither branch.
                            if (page > 0) {
                                ToastUtil.show(ImgoApplication.getContext().applicationContext,
                                        "没有更多动态了~")
                            } else {
                                emptyLayout!!.visibility = View.VISIBLE
                            }
                        }
                        // Walks the whole accumulated list, not just the new page, so earlier
                        // pages are processed again on every load. Follows are only ever set to 1
                        // here, never cleared, and the image list is rebuilt from scratch each
                        // pass, so it never gains duplicates.
                        if (followList!!.size > 0) {                //对星粉动态进行逻辑判断是否关注、组装图片
                            for (i in idolDynamicList!!.indices) {
                                var mImglistBeen: ArrayList<ImglistBean> = ArrayList()
                                //对关注的明星进行判断
                                for (j in followList!!.indices) {
                                    if (idolDynamicList!![i].starId == followList!![j].starId) {
                                        idolDynamicList!![i].setIsFollows(1)
                                    }
                                }
                                //加载圖片
                                if (idolDynamicList!![i].contentImgList != null) {
                                    //对图片重新组装一下，方便回显
                                    for (j in idolDynamicList!![i].contentImgList.indices) {
                                        var imglistBean = ImglistBean()
                                        // Each contentImgList entry must be a String. Anything
                                        // else throws, and the catch skips the adapter update.
                                        imglistBean.setImgUrl(idolDynamicList!![i].contentImgList[j] as String)
                                        mImglistBeen.add(imglistBean)
                                    }
                                    idolDynamicList!![i].setImglist(mImglistBeen)
                                }
                            }
                        }
                        // Runs for any non-empty response, even when the code is not a success, so
                        // the adapter always gets the current contents of idolDynamicList.
                        dynamicAdapter!!.setDynamicList(idolDynamicList!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Both error paths stop the pull-to-refresh indicator before the base handler runs.
        // hideProgress is guarded so a failure there cannot stop that.
        HttpRequestUtil.get(requestUrl, netListener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {
            override fun onNetWorkError() {
                pullToRefreshList!!.onRefreshComplete()
                super.onNetWorkError()
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onResponseError(error: VolleyError) {
                pullToRefreshList!!.onRefreshComplete()
                super.onResponseError(error)
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, TAG)
    }

    /**
     * 获取星粉圈动态接口
     */
    fun getStarFansList(page: Int) {
        // 未选中明星时在此直接抛出异常
        currentStar!!.starId
        // Declared outside the try so it stays usable by the request below.
        var requestUrl: String = ""
        try {
            requestUrl = ("http://api.fanscircle.example/appSys/android/star/starFansCircle/findStarFansCircle?pageNo=" + (page + 1)
                    + "&starId=" + currentStar!!.starId + "&id="
                    + lastStarFansId)
        } catch (e: Exception) {
            e.printStackTrace()
            requestUrl = ""
        }

        var netListener = object : Response.Listener<String> {
            override fun onResponse(response: String?) {
                try {
                    hideProgress()
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
                try {
                    pullToRefreshList!!.onRefreshComplete()
                    if (!StringUtil.isEmpty(response)) {
                        var dto = com.alibaba.fastjson.JSON.parseObject(response, MyBaseDto::class.java)
                        // Same success rule as the idol feed: code "00000000" and non-empty data.
                        if (dto.code == "00000000" && !StringUtil.isEmpty(dto.data)) {
                            var dataList = com.alibaba.fastjson.JSON.parseArray(dto.data, StarFansDynamicInfo::class.java)
                            if (page == 0) {
                                dynamicList!!.clear()
                            }
                            // Unlike the idol feed, a null parse result is skipped here instead of
                            // being dereferenced.
                            if (dataList != null) {
                                for (i in 0 until dataList.size) {
                                    (dataList[i] as StarFansDynamicInfo).permissionType = followStarInfo!!.permissionType
                                    (dataList[i] as StarFansDynamicInfo).starName = followStarInfo!!.starName
                                }
                                dynamicList!!.addAll(dataList)
                                if (dynamicList!!.size > 0) {
                                    // The cursor is taken after appending, so on page 0 it comes
                                    // from the fresh list only.
                                    lastStarFansId = dynamicList!![dynamicList!!.size - 1].id.toString()
                                }
                                dataList.clear()
                            }

                            if (dynamicList!!.size == 0) {
                                emptyLayout!!.visibility = View.VISIBLE
                            } else {
                                emptyLayout!!.visibility = View.GONE
                            }
                            //成功刷新列表后读取保存的刷新时间
                            lastStarFetchTime = if ("" == SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + currentStar!!.starId)) {
                                0L
                            } else {
                                // Same parsing rule as the idol feed, with "明星Id" plus the starId
                                // as the key and empty meaning 0.
                                java.lang.Long.valueOf(SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), SharedPreferencesUtil.distanceTimesForFansClubFragment_StarList, "明星Id" + currentStar!!.starId))
                            }
                        } else if (StringUtil.isEmpty(dto.data)) {
                            if (page > 0) {
                                ToastUtil.show(ImgoApplication.getContext().applicationContext,
                                        "没有更多动态了~")
                            } else {
                                emptyLayout!!.visibility = View.VISIBLE
                            }
                        }
                        // Reprocesses every loaded item on each response. Follow flags are only
                        // ever set, and image lists are rebuilt fresh.
                        if (followList!!.size > 0) {                //对星粉动态进行逻辑判断是否关注、组装图片
                            for (i in dynamicList!!.indices) {
                                var mImglistBeen: ArrayList<ImglistBean> = ArrayList()
                                //对关注的明星进行判断
                                for (j in followList!!.indices) {
                                    if (dynamicList!![i].starId == followList!![j].starId) {
                                        dynamicList!![i].setIsFollows(1)
                                    }
                                }
                                //加载圖片
                                if (dynamicList!![i].contentImgList != null) {
                                    //对图片重新组装一下，方便回显
                                    for (j in dynamicList!![i].contentImgList.indices) {
                                        var imglistBean = ImglistBean()
                                        imglistBean.setImgUrl(dynamicList!![i].contentImgList[j] as String)
                                        mImglistBeen.add(imglistBean)
                                    }
                                    dynamicList!![i].setImglist(mImglistBeen)
                                }
                            }
                        }
                        // Hands the adapter dynamicList, so this replaces whatever the idol feed
                        // last displayed.
                        dynamicAdapter!!.setDynamicList(dynamicList!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        HttpRequestUtil.get(requestUrl, netListener, object : VolleyErrorHandler(ImgoApplication.getContext().applicationContext) {

            override fun onNetWorkError() {
                pullToRefreshList!!.onRefreshComplete()
                super.onNetWorkError()
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onResponseError(error: VolleyError) {
                pullToRefreshList!!.onRefreshComplete()
                super.onResponseError(error)
                try {
                    hideProgress()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }, TAG)
    }


    companion object {
        /**
         * Exposes TAG as a plain static field so Java callers need no companion accessor.
         */
        @JvmField
        var TAG: String = FansClubFragment::class.java.simpleName

        /**
         * Does nothing when the view is null. When a view is given, context must not be null.
         */
        fun hideSoftKeyboard(context: Context?, view: View?) {
            if (view == null) {
                return
            }
            val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
