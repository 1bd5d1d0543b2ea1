/*
 * Callbacks from a followed-star list: refresh by star id with an optional dismiss animation, or
 * go to a fans club with flags for club and search origin.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

public interface FollowStarListener {

    void refreshFollowList(Long id, boolean isPlayDismissAnim);

    /**
     * @param isFansClub 是否是粉丝俱乐部
     * @param allSearch 是否是全网搜索的
     */
    void goToFansClub(FollowStarInfo followStarInfo, boolean isFansClub, boolean allSearch);
}
