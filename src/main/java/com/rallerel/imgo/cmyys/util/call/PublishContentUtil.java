/*
 * Shows a popup inflated from layout_create_call_window, screen-wide and anchored to the bottom of
 * a given root view, and dims the host activity's window while it is open. One shared instance
 * keeps the context, root view and popup between calls. createPopupwindow must therefore run
 * before showPopupWindow, which reads the popup and root stored there. The dismiss listener set on
 * show restores the window alpha.
 */
package com.rallerel.imgo.cmyys.util.call;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;

public class PublishContentUtil {
    /**
     * Created lazily on the first getInstance call and reused afterwards; each createPopupwindow
     * call replaces the fields below.
     */
    private static PublishContentUtil mPublishContentUtil;
    private Context context;
    private ViewGroup layoutRoot;
    private View convertView;
    private PopupWindow popupWindow;

    public static PublishContentUtil getInstance() {
        if (mPublishContentUtil == null) mPublishContentUtil = new PublishContentUtil();
        return mPublishContentUtil;
    }

    public void createPopupwindow(Context context, ViewGroup layoutRoot) {
        this.layoutRoot = layoutRoot;
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_create_call_window, null, false);
        // Width is the full screen width and height wraps the layout; the last argument makes the
        // popup focusable.
        popupWindow = new PopupWindow(convertView, ScreenUtil.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(layoutRoot, Gravity.BOTTOM, 0, 0);
        // Halves the host window's alpha while the popup is shown; the listener below sets it back
        // to fully opaque on dismiss.
        darkenBackground(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1.0f);
            }
        });
    }

    /**
     * 使背景变暗，变透
     *
     * @param bgAlpha 透明度
     */
    private void darkenBackground(Float bgAlpha) {
        // Only an Activity has a window to adjust; with any other context the dimming is skipped.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            lp.alpha = bgAlpha;
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
