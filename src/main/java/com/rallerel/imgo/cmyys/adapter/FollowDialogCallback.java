/*
 * Dialog callback for a MyCareAdapter row: the left button only dismisses, while the right button
 * asks the adapter to unfollow the user, passing 1 and role type 20, then dismisses.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Dialog;

import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

class FollowDialogCallback implements LayoutUtil.DialogCallBack {

    final MyCareAdapter host;
    final UserInfoVo userInfo;

    FollowDialogCallback(MyCareAdapter adapter, UserInfoVo info) {
        host = adapter;
        userInfo = info;
    }

    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog) {
        host.updateFollow("", 1, 20, userInfo.getStarIdOrUniId());
        dialog.dismiss();
    }

}
