/*
 * Registers the logged-in user with the JPush service: the user id becomes the alias and the ids
 * of followed stars become tags. Both are cleared again on logout.
 */
package com.rallerel.imgo.cmyys.util;

import android.content.Context;

import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送别名与标签：别名为当前用户 id，标签为关注的明星 id
 */
public class JPushUtil {
    /**
     * Shared counter that gives each JPush call its own sequence number, so its result can be
     * matched to the request.
     */
    private static int sequence = 0;

    public static void setAliasAndTags(Context context) {
        String userId = GlobalData.getLocalUserId();
        // When no user is logged in, nothing is sent.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        Set<String> tags = new HashSet<>();
        // The set removes duplicate ids and stars without an id are skipped. An empty follow list
        // sends an empty tag set.
        for (FollowStarInfo star : GlobalData.getFollowList()) {
            if (star.getStarId() != null) {
                tags.add(String.valueOf(star.getStarId()));
            }
        }
        // Each call takes the next number: starting from 0, the alias call gets 1 and the tags
        // call gets 2.
        JPushInterface.setAlias(context, ++sequence, userId);
        JPushInterface.setTags(context, ++sequence, tags);
    }

    /** 退出登录时取消别名和标签 */
    public static void cancellationAliasAndTags(Context context) {
        JPushInterface.deleteAlias(context, ++sequence);
        JPushInterface.cleanTags(context, ++sequence);
    }
}
