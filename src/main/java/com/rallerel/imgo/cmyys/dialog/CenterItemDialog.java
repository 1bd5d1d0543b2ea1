/*
 * Shows a layout chosen by the caller as a centred dialog, and sends clicks on a set of view IDs,
 * also chosen by the caller, to one listener. The constructor only stores the layout and the IDs.
 * onCreate inflates the layout and wires each ID to this dialog's onClick. onClick passes the
 * dialog and the clicked view on, so the caller tells buttons apart by view ID.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;

public class CenterItemDialog extends Dialog implements View.OnClickListener{
    private int layoutRes;// 布局文件



    private int[] viewIds;//自定义的布局文件中需要设置单击事件的view的ID

    private CenterItemClickListener listener;//回调的接口

    public CenterItemDialog(Context context, int layoutRes, int[] viewIds) {
        super(context, R.style.CustomDialog);
        this.layoutRes = layoutRes;
        this.viewIds = viewIds;
    }

    @Override
    public void onClick(View v) {
        // Every wired view lands here, so the listener must be set before the first click.
        listener.OnCenterItemClick(this, v);
    }

    // 自定义接口，供外部扩展用
    public interface CenterItemClickListener {
        void OnCenterItemClick(CenterItemDialog dialog, View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        //点击外部区域能否取消
        setCanceledOnTouchOutside(true);

        getWindow().setGravity(Gravity.CENTER);
        // Each ID must name a view inside layoutRes, or findViewById returns null here.
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 设置dialog显示的位置
     *
     * @param    gravity
     */
    public void setDialogGravity(int gravity) {
        // onCreate sets CENTER on the first show(), which replaces any gravity set here before
        // that, so call this after show() for it to take effect.
        getWindow().setGravity(gravity);
    }

    /**
     * 设置dialog的大小
     * @param width
     * @param height
     */
    public void setDialogSize(int width, int height) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width and height pass through ScreenUtil.dip2px before being written back to the window
        // attributes.
        attributes.width = ScreenUtil.dip2px(width);
        attributes.height = ScreenUtil.dip2px(height);
        getWindow().setAttributes(attributes);
    }

    public void setOnCenterItemClickListener(CenterItemClickListener listener) {
        this.listener = listener;
    }
}
