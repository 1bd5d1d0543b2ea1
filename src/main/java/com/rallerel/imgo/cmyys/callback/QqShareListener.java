/*
 * Receives QQ SDK share results and records them on whichever of four screens is currently alive,
 * reaching each screen through its static getInstance. A completed share sets the shared flag to
 * true on each live screen, and an error sets it to false; the web view screen is told through its
 * isShare method rather than a field. A cancel changes nothing, so each flag keeps its earlier
 * value. The constructor keeps no state, so every instance behaves the same.
 */
package com.rallerel.imgo.cmyys.callback;

import android.app.Activity;

import com.rallerel.imgo.cmyys.activity.my.MyDailyActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainDetailPageActivity;
import com.rallerel.imgo.cmyys.activity.topic.WebViewBridgeActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqShareListener implements IUiListener {

    public QqShareListener(Activity mActivity){

    }

    @Override
    public void onComplete(Object o) {

        try {
            if (TopicMainDetailPageActivity.getInstance()!=null){
                TopicMainDetailPageActivity.getInstance().isShared = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (TopicMainActivity.getInstance()!=null){
                TopicMainActivity.getInstance().isShared = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (MyDailyActivity.getInstance()!=null){
                MyDailyActivity.getInstance().isShared = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (WebViewBridgeActivity.getInstance()!= null){
                WebViewBridgeActivity.getInstance().isShare(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UiError uiError) {
        try {
            if (TopicMainDetailPageActivity.getInstance()!=null){
                TopicMainDetailPageActivity.getInstance().isShared = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (TopicMainActivity.getInstance()!=null){
                TopicMainActivity.getInstance().isShared = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (MyDailyActivity.getInstance()!=null){
                MyDailyActivity.getInstance().isShared = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (WebViewBridgeActivity.getInstance()!= null){
                WebViewBridgeActivity.getInstance().isShare(false);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {

    }
}
