/*
 * Handles the two buttons of a confirmation dialog. The left button only dismisses it. The right
 * button calls requestFollow(1, 20, ...) on the held CareListAdapter with the user's
 * getStarIdOrUniId value, then dismisses the dialog.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Dialog;

import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.vo.my.UserInfoVo;

class ConfirmDialogCallback implements LayoutUtil.DialogCallBack { final CareListAdapter presenter; final UserInfoVo userInfo;

    
    ConfirmDialogCallback(CareListAdapter presenter, UserInfoVo userInfo) {
        this.presenter = presenter;
        this.userInfo = userInfo;
    }

    
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
    }

    
    public void onRightClick(Dialog dialog) {
        presenter.requestFollow(1, 20, this.userInfo.getStarIdOrUniId());
        dialog.dismiss();
    }
}
