/*
 * Home click callbacks, each passing the clicked item's data: a TodayStarInfo for an avatar, the
 * star id and club name for a rank, a HomeBottomListVo for a topic.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.home.HomeBottomListVo;
import com.rallerel.imgo.cmyys.vo.home.TodayStarInfo;

public interface HomeClickListener {
    void onAvatarClick(TodayStarInfo todayStarInfo);

    /**
     * @param clubName 明星俱乐部名字
     */
    void onHitRankClick(long starId, String clubName);

    void onTopicClick(HomeBottomListVo starInfo);
}
