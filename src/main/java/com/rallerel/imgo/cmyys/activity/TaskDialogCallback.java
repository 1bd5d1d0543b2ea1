/*
 * Two-button dialog callback for TaskActivity. Both buttons dismiss the dialog. The left button
 * also asks HitRankIdoAvatarUtil to load the user's assets, show its popup for this activity's
 * starId, and then go to the tasks.
 */
package com.rallerel.imgo.cmyys.activity;

import android.app.Dialog;

import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.LayoutUtil;

class TaskDialogCallback implements LayoutUtil.DialogCallBack {
    final    TaskActivity taskActivity;
    TaskDialogCallback(TaskActivity taskActivity){
        this.taskActivity=taskActivity;
    }
    @Override
    public void onLeftClick(Dialog dialog) {
        dialog.dismiss();
        try {
            HitRankIdoAvatarUtil.instance(TaskActivity.getInstance()).getUserAssetsData();
            // Integer.parseInt throws on a null or non-numeric starId. The catch below then
            // swallows the error, and obtainTasksToJump is skipped.
            HitRankIdoAvatarUtil.instance(TaskActivity.getInstance()).showPopup(Integer.parseInt(taskActivity.starId), 0, TaskActivity.getInstance(), TaskActivity.getInstance().getLayoutRoot(), "", "");
            HitRankIdoAvatarUtil.instance(TaskActivity.getInstance()).obtainTasksToJump();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRightClick(Dialog dialog) {
        dialog.dismiss();

    }
}
