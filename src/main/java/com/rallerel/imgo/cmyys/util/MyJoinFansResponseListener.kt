/*
 * Parses a JSON string response into MyBaseDto and, on the success code with nonempty data,
 * replaces GlobalData's follow list with the parsed FollowStarInfo array.
 */
package com.rallerel.imgo.cmyys.util

import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.rallerel.imgo.cmyys.base.GlobalData
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo

object MyJoinFansResponseListener : Response.Listener<String> {

    override fun onResponse(response: String?) {
        if (!StringUtil.isEmpty(response)) {
            val baseDto = JSON.parseObject(response, MyBaseDto::class.java)
            // An empty response, any other code, or empty data leaves the stored follow list
            // unchanged, and none of these cases reports an error.
            if (baseDto.code == "00000000") {
                if (!StringUtil.isEmpty(baseDto.data)) {
                    GlobalData.setFollowList(JSON.parseArray(baseDto.data, FollowStarInfo::class.java))
                }
            }
        }
    }
}
