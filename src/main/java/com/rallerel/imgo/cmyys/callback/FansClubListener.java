/*
 * Callbacks for fans club join and quit results, a membership flag change, and requests to refresh
 * follow data or join.
 */
package com.rallerel.imgo.cmyys.callback;

public interface FansClubListener {

    void joinSuccess();

    void quitSuccess();

    void isTitleChange(boolean isFansClub);

    void refreshFollowStarInfo(boolean refreshFollowList, boolean refreshFollowRank);

    void releaseCall();

    void joinFansClub();
}
