package com.rallerel.imgo.cmyys.util

import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.gcssloop.widget.PagerGridLayoutManager
import com.rallerel.imgo.cmyys.activity.FansClubActivity
import com.rallerel.imgo.cmyys.adapters.popup.FansClubAdapter
import com.rallerel.imgo.cmyys.adapters.GiftSendAdapter
import com.rallerel.imgo.cmyys.adapters.PackageSendAdapter
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.constants.ObjectConstants
import com.rallerel.imgo.cmyys.fragment.main.FansClubFragment
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil
import com.rallerel.imgo.cmyys.util.widget.danmu.DanmuUtil
import com.rallerel.imgo.cmyys.vo.danmu.DanMuVo
import com.rallerel.imgo.cmyys.vo.danmu.hintrank.HintRankVo
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfoToTwo
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo
import java.util.ArrayList

/**
 * Holds the hit-rank popup state, the followed star's statistics and the user's balances, and
 * implements the click and selection callbacks listed here.
 */
class HitRankIdoAvatarUtil : View.OnClickListener, GiftSendAdapter.GiftSelectListener, FansClubAdapter.FansClubListener, PagerGridLayoutManager.a_2,
    PackageSendAdapter.PackageSelectListener {

    private var tv_hit_rank_rank_mine:TextView?=null

    private var rg_hit_rank_select_number_heart:RadioButton?=null
    private var rg_hit_rank_select_number_happy:RadioButton?=null
    private var rg_hit_rank_select_number_cent:RadioButton?=null

    private var hitRankPopupWindow: PopupWindow?=null
    private var publicNorEnterPopupWindow: PopupWindow?=null

    var pagesType: String=""


    var starId: Int=0
    private var coniCount:Double=0.toDouble()
    private var douDouCount:Int=0
    private var rejoiceCoinCount:Int=0
    var starLevel: Int=0


    private var followStarInfoToTwo: FollowStarInfoToTwo?=null

    private var mNorEnterTodayStarInfo: TodayStarInfo? = TodayStarInfo()

    /**
     * 滚屏的数据源
     */
    private var isStolenListF=ArrayList<DanMuVo>()

    fun getHitRankData(isSummon: Boolean){
        val url ="http://fans.example/appSys/android/star/findStarFansStatistics?starId=" + followStarInfoToTwo!!.starId.toString()
        // The error toast uses the application context taken here when the call is made.
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                // Success means the literal code "00000000" with non-empty data; an empty response
                // body is ignored with no toast.
                if(myBaseDto.code=="00000000" && !StringUtil.isEmpty(myBaseDto.data)){
                    // Only these four counters are copied; the rest of followStarInfoToTwo stays
                    // as loaded by getStarInfo, which must have run first or the !! throws.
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
        val url ="http://fans.example/appSys/android/star/findStarFansStatistics?starId=" + followStarInfoToTwo!!.starId
        val applicationContext = context!!.applicationContext
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto!!.isSuccess && !StringUtil.isEmpty(myBaseDto.data)){
                    // Same partial copy as getHitRankData, but success is judged by isSuccess
                    // rather than the literal code.
                    followStarInfoToTwo!!.fansContribute =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansContribute// 粉丝总贡献值
                    followStarInfoToTwo!!.starVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).starVoteCount// 明星总得票数
                    followStarInfoToTwo!!.voteDayCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).voteDayCount// 当日粉丝投票总数
                    followStarInfoToTwo!!.fansVoteCount =JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java).fansVoteCount
                    // The displayed info is refreshed only while a context is available.
                    if(context!=null){
                        setFollowStarInfoToTwo(context!!, followStarInfoToTwo,false)
                    }
                }else{
                    // Any non-success reply, including one with empty data, closes the rank popup
                    // and shows the not-entered popup; the star id is kept for that popup.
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
        // Stored before the request, so starId is set even when the request fails.
        this.starId=starId
        val url ="http://fans.example/appSys/android/star/findStarFansGroup?starId=" + starId
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                val myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto.code.equals("00000000") && !StringUtil.isEmpty(myBaseDto.data)){
                    // Replaces the whole object, then chains the statistics request so its
                    // counters are filled in on top of the group data.
                    followStarInfoToTwo = JSON.parseObject(myBaseDto.data,FollowStarInfoToTwo::class.java)
                    obtainPreCentsDistance(followStarInfoToTwo!!.currentRank)
                    getHitRankDataToTwo(false)
                }
            }

        }, Response.ErrorListener { }, FansClubActivity.TAG)
    }

    fun getStarInfoDanmu(starId: Int){
        val url ="http://fans.example/appSys/android/message/findVoteMsgByStarId?starId=" + starId
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            if (!StringUtil.isEmpty(response)) {
                var myBaseDto = JSON.parseObject(response, MyBaseDto::class.java)
                if(myBaseDto.code.equals("00000000") && !StringUtil.isEmpty(myBaseDto.data)){
                    val voteMsgList= JSON.parseArray(myBaseDto.data, HintRankVo::class.java)
                    /**
                     * 清空数据源
                     */
                    if(voteMsgList.size>0){
                        // Cleared only when the new list has items, so an empty reply keeps the
                        // previous danmu on screen.
                        isStolenListF.clear()
                    }
                    for(i in 0 until voteMsgList.size){
                        val danMuVo= DanMuVo()
                        danMuVo.personImgUrlMin = voteMsgList[i].imgUrl
                        danMuVo.msgContent = voteMsgList[i].msgContent
                        isStolenListF.add(danMuVo)
                    }
                    // The banner starts only when there is something to show.
                    if(isStolenListF.size>0){
                        bannerDanmu(isStolenListF,1)
                    }
                } else {
                    ToastUtil.show(DanmuUtil.context!!, myBaseDto.message)
                }
            }

        }, Response.ErrorListener { }, "MainActivity")
    }

    fun getUserAssetsData(){
        val url ="http://fans.example/appSys/android/user/findLoginUserInfo"
        HttpRequestUtil.get(url,Response.Listener<String> { response ->
            Log.d("MainActivity", response)
            if (StringUtil.isEmpty(response.toString())) {
                return@Listener
            }
            val myBaseDto = JSON.parseObject(response.toString(), MyBaseDto::class.java)
            if(myBaseDto.isSuccess){
                // The raw data string is kept before parsing, so it is stored even if parsing
                // yields null.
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
                        // The radio buttons are read with !!; if they are not bound, the exception
                        // is caught here, after the balances above are already updated.
                        try{
                            // Index 0 goes with points, 1 with the coin count, 2 with rejoice
                            // coins; the same button decides the label below.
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
                                    // Rounded to a whole number, e.g. 12.5 shows as 13.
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

}
