/*
 * Shows a layout chosen by the caller as a centred dialog with an avatar and a vote count, and
 * sends clicks on a set of view IDs, also chosen by the caller, to one listener. The avatar URL
 * and the vote text are stored by the constructor and drawn in onCreate, which runs on the first
 * show. A click on each wired view passes the dialog and the view to SummonItemClickListener.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.CircleImageView;

public class SummonVotesDialog extends Dialog implements View.OnClickListener {
    private int layoutRes;// 布局文件



    private int[] viewIds;//自定义的布局文件中需要设置单击事件的view的ID

    private SummonItemClickListener listener;//回调的接口

    private ImagePresenter imagePresenter;
    private Context context;
    String avatarUrl;
    String votes;

    public SummonVotesDialog(Context context, int layoutRes, int[] viewIds, String getUrl, String current_votes) {
        super(context, R.style.CustomDialog);
        this.context = context;
        avatarUrl = getUrl;
        votes = current_votes;
        this.layoutRes = layoutRes;
        this.viewIds = viewIds;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any wired view is clicked.
        listener.OnCenterItemClick(this, v);
    }

    // 自定义接口，供外部扩展用
    public interface SummonItemClickListener {
        void OnCenterItemClick(SummonVotesDialog dialog, View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // layoutRes must contain these two views, or the calls below fail on null.
        CircleImageView imageView = findViewById(R.id.civ_summon_avatar);
        TextView textView = findViewById(R.id.tv_summon_current_votes);
        imagePresenter.displayImageWithGlide(context, avatarUrl, imageView);
        // A null or empty vote string shows as 0.
        textView.setText(!TextUtils.isEmpty(votes) ? votes : "0");
        //点击外部区域能否取消
        setCanceledOnTouchOutside(true);

        getWindow().setGravity(Gravity.CENTER);
        // Each ID must name a view in layoutRes.
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置dialog的大小
     * @param width
     * @param height
     */
    public void setDialogSize(int width, int height) {
        // Width and height pass through ScreenUtil.dip2px before being written to the window
        // attributes.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtil.dip2px(width);
        attributes.height = ScreenUtil.dip2px(height);
        getWindow().setAttributes(attributes);
    }

    public void setOnCenterItemClickListener(SummonItemClickListener listener) {
        this.listener = listener;
    }
}
