/*
 * Callbacks from a paged followed-star view: slide change and fans club navigation, each with a
 * FollowStarInfo, plus an empty-list notice.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

public interface FollowStarPageListener {
    void onSlideChanged(FollowStarInfo followStarInfo);

    void goToFansClub(FollowStarInfo followStarInfo);

    void onFollowStarEmpty();
}
