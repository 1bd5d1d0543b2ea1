/*
 * Callbacks a recommendation list reports to its host: two take an int, one a RecommendInfo.
 */
package com.rallerel.imgo.cmyys.adapter2;

import com.rallerel.imgo.cmyys.vo.home.RecommendInfo;

public interface RecommendActionListener {
    void joinFansClub(int i);
    void followUser(int i);
    void goToNewFansClubByRecommend(RecommendInfo recommendInfo);
}
