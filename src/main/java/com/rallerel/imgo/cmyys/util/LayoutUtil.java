/*
 * Static helpers for Android views: visibility switches, soft keyboard control, status bar height,
 * text width measurement, and a family of custom dialogs. Most dialog builders follow one path:
 * inflate a layout, fill its texts, set the confirm button's left margin by whether the cancel
 * button is shown, create a styled Dialog, store it in the shared static field, show it only if
 * the activity is not finishing, then wire the two buttons to a DialogCallBack or plain dismissal.
 * showShopNumDialog and getDialog(Activity) keep their dialog in a local variable instead, so
 * getDialog() never returns them. showCallConfirmDeleteDialog also leaves the edited text in the
 * static shopNumTxvContent before calling back.
 */
package com.rallerel.imgo.cmyys.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;

/**
 * 自定布局工具类
 *
 */
public class LayoutUtil {
    private static final String TAG = "LayoutUtil";

    /**
     * 直接改变布局参数中的 Gravity
     *
     * @param layout
     */
    public static void setGravity(LinearLayout layout, int gravity) {
        // The cast requires the layout's parent to be a LinearLayout; if the view has no layout
        // params yet, params is null and the assignment throws. The gravity is written into the
        // existing params object in place, and no setLayoutParams or requestLayout call follows
        // here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.gravity = gravity;
    }

    // 显示布局
    public static void showLayout(View contentFrameLayout) {
        // A null view is ignored, so callers may pass a view that was never found.
        if (contentFrameLayout != null) {
            contentFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏布局
    public static void goneLayout(View contentFrameLayout) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        if (contentFrameLayout != null) {
            contentFrameLayout.setVisibility(View.GONE);
        }
    }

    // 隐藏键盘
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hiding uses the EditText's window token, so the field must be attached to a window; when
        // isActive() reports no view active for input, nothing is done.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

    }

    // 显示键盘
    public static void openKeybord(EditText mEditText, Context mContext) {
        // Both a direct show request and a forced toggle are issued; SHOW_FORCED keeps the
        // keyboard up until it is explicitly hidden.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // 请求焦点并切换输入法
    public static void showInputMethod(View view, Context mContext) {
        // Focus is requested first so the toggle applies to this view; toggleSoftInput flips the
        // keyboard, showing it if hidden and hiding it if shown.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shared by most show methods and overwritten on every call, so getDialog() returns the dialog
     * created last. The button listeners keep the dialog they were created with, so each dialog's
     * buttons act on that dialog even when a newer one has replaced it here.
     */
    private static Dialog dialog;

    /**
     * Returns null until one of the shared-field dialog builders has run.
     */
    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * Left button is cancel and calls onLeftClick; right is confirm and calls onRightClick. With a
     * callback the dialog is not dismissed automatically, so the callback must do it; with a null
     * callback either button only dismisses. When the activity is finishing, the dialog is still
     * created, stored and wired but never shown.
     */
    public static void showConfirmDialog(final Activity context, String content, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_confirm, null);

        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) layout.findViewById(R.id.dialog_confirm);
        dialog_content.setText(content);
        // Lets long content scroll inside the TextView's own bounds instead of growing the dialog.
        dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The same params object is edited and set back: 14 for the margin when cancel is hidden,
        // 29 when it is visible, each passed through DensityUtil.dip2px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_confirm.getLayoutParams();
        if (!isShowCancle) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 14);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.GONE);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 29);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.VISIBLE);
        }

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        // The lambdas capture this local copy, so later calls that overwrite the shared field do
        // not change which dialog these buttons act on.
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onRightClick(shownDialog);
            }
        });
    }


    /**
     * Same button wiring as showConfirmDialog, but the dialog cannot be cancelled by back or
     * outside touch, so only the buttons close it, and it is returned to the caller. Newlines are
     * stripped from content, e.g. "a\nb" becomes "ab", and content must be non-null. The cancel
     * button's visibility is left as the layout defines it.
     */
    public static Dialog showSystemErrorServerDialog(final Activity context, String content, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_rein_force_help_copy_url_, null);

        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_prompt_content);
        ImageView img_icon = (ImageView) layout.findViewById(R.id.dialog_prompt_content_img);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = (TextView) layout.findViewById(R.id.dialog_confirm);
        img_icon.setBackgroundResource(R.drawable.shape_system_error_server);
        dialog_content.setText(content.replace("\n", ""));
        // Selected state is what a TextView needs to run marquee scrolling, if its layout sets
        // that ellipsize mode.
        dialog_content.setSelected(true);


        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layout);
        // 不可取消
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        ((AnimationDrawable) img_icon.getBackground()).start();
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onRightClick(shownDialog);
            }
        });
        return dialog;
    }


    /**
     * IntContent is a drawable resource used as the icon background and type becomes the confirm
     * button's label. Margin and cancel visibility change only when type contains "QQ"; otherwise
     * both stay as the layout defines them.
     */
    public static void showCopyUrlDialog(final Activity context, String Content, String type, int IntContent, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_rein_force_help_copy_url, null);

        ImageView img_icon = (ImageView) layout.findViewById(R.id.img_icon);
        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_prompt_content);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = (TextView) layout.findViewById(R.id.dialog_confirm);
        img_icon.setBackgroundResource(IntContent);
        dialog_confirm.setText(type);
        dialog_content.setText(Content);
        dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_confirm.getLayoutParams();
        if (type.contains("QQ")) {
            if (!isShowCancle) {
                layoutParams.leftMargin = DensityUtil.dip2px(context, 14);
                dialog_confirm.setLayoutParams(layoutParams);
                dialog_cancel.setVisibility(View.GONE);

            } else {
                layoutParams.leftMargin = DensityUtil.dip2px(context, 10);
                dialog_confirm.setLayoutParams(layoutParams);
                dialog_cancel.setVisibility(View.VISIBLE);
            }
        }
        // "QQ空间" also contains "QQ", so the block above has already run and this one overwrites
        // it: with cancel hidden the margin ends at 1 instead of 14, with cancel shown both blocks
        // set 10.
        if (type.contains("QQ空间")) {
            if (!isShowCancle) {
                layoutParams.leftMargin = DensityUtil.dip2px(context, 1);
                dialog_confirm.setLayoutParams(layoutParams);
                dialog_cancel.setVisibility(View.GONE);

            } else {
                layoutParams.leftMargin = DensityUtil.dip2px(context, 10);
                dialog_confirm.setLayoutParams(layoutParams);
                dialog_cancel.setVisibility(View.VISIBLE);
            }
        }

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onRightClick(shownDialog);
            }
        });
    }


    /**
     * shareName replaces the {#A#} placeholder in the string resource and the result is rendered
     * as HTML. num is parsed with Integer.valueOf, so null or non-numeric text throws
     * NumberFormatException; "0" or "-3" select the finished message, while "120" yields the
     * remaining-value message containing 120.
     */
    public static void showReinForceSuccessDialog(final Activity context, String num, String shareName, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_rein_force_success_url, null);

        TextView tv_Content = (TextView) layout.findViewById(R.id.dialog_prompt_con);
        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_prompt_content);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        TextView dialog_confirm = (TextView) layout.findViewById(R.id.dialog_confirm);
        String pidStr = context.getResources().getString(R.string.rein_force_success_value);
        String pidStrFormat = pidStr.replace("{#A#}", shareName);
        tv_Content.setText(Html.fromHtml(pidStrFormat));

        if (Integer.valueOf(num) <= 0) {
            dialog_content.setText("应援进度已完成，\n分享给小伙伴前来围观");
        } else {
            dialog_content.setText("距离完成应援还差" + num + "助力值,\n邀请好友加速助力～");
        }
        dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_confirm.getLayoutParams();
        if (!isShowCancle) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 14);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.GONE);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 29);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.VISIBLE);
        }


        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onRightClick(shownDialog);
            }
        });
    }

    /**
     * 获取状态栏高度：
     *
     * @return
     */
    public static int getStatusHeight(Activity context) {

        // The -1 start value is always overwritten by localRect.top before any return, so when the
        // fallback below fails this method returns 0, not -1.
        int statusHeight = -1;
        Rect localRect = new Rect();
        // The visible frame's top edge equals the status bar height in pixels when the window sits
        // below the bar; it reads 0 when the frame is not yet laid out or the window covers the
        // bar, which triggers the fallback.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                // Fallback reads the static status_bar_height field of the platform's internal
                // dimen class by reflection, parses it as a resource id and resolves that id to
                // pixels. Exceptions outside the caught list, such as a missing resource,
                // propagate to the caller.
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int heightId = Integer
                        .parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(heightId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * Overload that also sets both button labels and stretches the dialog to full width. Button
     * wiring and the 14/29 margin rule match the shorter overload.
     */
    public static void showConfirmDialog(final Activity context, String content, String btnContent, String btnconcel, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_confirm, null);

        TextView dialog_content = (TextView) layout.findViewById(R.id.dialog_content);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) layout.findViewById(R.id.dialog_confirm);
        dialog_content.setText(content);
        dialog_confirm.setText(btnContent);
        dialog_cancel.setText(btnconcel);
        dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_confirm.getLayoutParams();
        if (!isShowCancle) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 14);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.GONE);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 29);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.VISIBLE);
        }

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window attributes object is edited in place for full width, content height and zero
        // offset, then handed back through onWindowAttributesChanged; centring is applied
        // afterwards through the window.
        final WindowManager.LayoutParams attribute = dialog.getWindow().getAttributes();
        attribute.x = 0;
        attribute.y = 0;
        attribute.width = WindowManager.LayoutParams.MATCH_PARENT;
        attribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attribute);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                confirm.onRightClick(shownDialog);
            }
        });
    }

    /**
     * 统计文字的长度（适用于LinearLayout布局下）
     *
     * @param textView
     * @param context
     * @return
     */
    public static int getStringW(TextView textView, Context context) {
        // Measures the TextView with UNSPECIFIED width and height, so the result is the text's
        // natural unwrapped width in pixels plus padding. Returns 0 when either argument is null.
        // The view need not be attached to measure.
        int w = 0;
        if (textView != null && context != null) {
            String str = textView.getText().toString();
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(measureSpec, measureSpec);
            w = textView.getMeasuredWidth();
            int textSize = 15;
            TextPaint textPaint = new TextPaint();
            float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
            textPaint.setTextSize(textSize * scaleDensity);
            float measureText = textPaint.measureText(str);

            int txtW = (int) textView.getPaint().measureText(str);

        }
        return w;
    }

    /**
     * Lays out codes in rows of shopNum items. shopNum is the usable screen width, the first
     * screen dimension minus dip2px(134), divided by the measured width of the first code plus a
     * space. Each item is followed by a space, except at positions where i % shopNum equals
     * shopNum - 1, which end with a newline, and the last item at such a position, which gets
     * nothing. With shopNum 3 and items a to e this gives "a b c\nd e ". A null or empty array
     * leaves the text empty.
     */
    public static void showShopNumDialog(Activity context, String[] arr) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_shop_num, null);
        TextView shopNumTxv = (TextView) layout.findViewById(R.id.replace_picture_shop_num);
        LinearLayout shopNumLayout = (LinearLayout) layout.findViewById(R.id.replace_picture_shop_root);
        String shopNumTxvContent = "";
        if (arr != null && arr.length > 0) {
            shopNumTxv.setText(arr[0] + " ");
            //（屏幕宽度-134dp）/商品编号的宽度
            int screenWidth = DeviceUtils.getScreenDispaly(context)[0];
            int shopNum = (screenWidth - DensityUtil.dip2px(context, 134)) / getStringW(shopNumTxv, context);
            boolean isFirst = true;
            for (int i = 0; i < arr.length; i++) {
                if (i % shopNum < shopNum - 1) {
                    shopNumTxvContent += arr[i] + " ";
                } else {
                    //如果是最后一个
                    if (i == arr.length - 1) {
                        shopNumTxvContent += arr[i];
                    } else {
                        shopNumTxvContent += arr[i] + "\n";
                        // At the first line break, one full row is set and measured, that width
                        // becomes the TextView's layout weight, and the text is cleared before the
                        // final text is set below.
                        if (isFirst) {
                            //如果第一次换行
                            shopNumTxv.setText(shopNumTxvContent);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shopNumTxv.getLayoutParams();
                            layoutParams.weight = getStringW(shopNumTxv, context);
                            shopNumTxv.setLayoutParams(layoutParams);
                            shopNumTxv.setText("");
                            isFirst = false;
                        }
                    }
                }
            }
        }

        shopNumTxv.setText(shopNumTxvContent);
        shopNumTxv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Kept in a local variable, not the shared field, and its only button just dismisses it.
        Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        Button dialog_confirm = (Button) layout.findViewById(R.id.replace_picture_confirm);
        dialog_confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Written by showCallConfirmDeleteDialog with the edited text just before its callback runs,
     * and only when a callback was given; it keeps the last value until the next such click.
     */
    public static String shopNumTxvContent = "";

    /**
     * The content is editable, and a counter shows its length over 50, e.g. "hello" shows
     * "(5/50)". Unlike the other shared-field dialogs, no window gravity is set here. Button
     * wiring and the 14/29 margin rule match showConfirmDialog.
     */
    public static void showCallConfirmDeleteDialog(final Activity context, String content, DialogCallBack confirm, boolean isShowCancle) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_call_confirm_delete, null);
        EditText shopNumTxv = (EditText) layout.findViewById(R.id.dialog_content);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) layout.findViewById(R.id.dialog_confirm);
        TextView tv_limit_num = (TextView) layout.findViewById(R.id.tv_limit_num);
        shopNumTxv.setText(content);
        shopNumTxv.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_confirm.getLayoutParams();
        // The watcher is added after setText(content), so the counter is set from the initial
        // content once the watcher is added.
        shopNumTxv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                //当改变编辑框内容前，会调用该方法
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                //当改变编辑框内容时，会调用该方法
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                //当改变编辑框内容后，会调用该方法
                tv_limit_num.setText("(" + shopNumTxv.getText().toString().length() + "/50)");
            }
        });
        tv_limit_num.setText("(" + shopNumTxv.getText().toString().length() + "/50)");
        if (!isShowCancle) {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 14);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.GONE);
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(context, 29);
            dialog_confirm.setLayoutParams(layoutParams);
            dialog_cancel.setVisibility(View.VISIBLE);
        }


        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，自动消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        dialog_cancel.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                // Saved before the callback so the callback can read the edited text from
                // shopNumTxvContent.
                shopNumTxvContent = shopNumTxv.getText().toString();
                confirm.onLeftClick(shownDialog);
            }
        });
        dialog_confirm.setOnClickListener(v -> {
            if (confirm == null) {
                shownDialog.dismiss();
            } else {
                shopNumTxvContent = shopNumTxv.getText().toString();
                confirm.onRightClick(shownDialog);
            }
        });
    }


    /**
     * fansClubName plus the club suffix replaces {#A#} in the string resource, rendered as HTML.
     * Outside touches do not dismiss it, but setCancelable is not called, so the back key still
     * can. The dialog is also returned.
     */
    public static Dialog exitFansClubDialog(final Activity context, String fansClubName, DialogCallBack exitFansClubDialogCallBack) {
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_exit_fans_club, null);
        TextView mTextView = layout.findViewById(R.id.tv_exit_fans_name);
        TextView exitFansClubDialogCancle = layout.findViewById(R.id.dialog_cancel);
        TextView exitFansClubDialogExit = layout.findViewById(R.id.dialog_confirm);

        String string = context.getResources().getString(R.string.fans_club_exit_confirm_dialog_btn);
        String btnTxt = string.replace("{#A#}", fansClubName+"粉丝会");
        mTextView.setText(Html.fromHtml(btnTxt));

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，不消失,需除以系统返回键,或者点击取消按钮,才能消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        exitFansClubDialogCancle.setOnClickListener(v -> {
            if (exitFansClubDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                exitFansClubDialogCallBack.onLeftClick(shownDialog);
            }
        });
        exitFansClubDialogExit.setOnClickListener(v -> {
            if (exitFansClubDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                exitFansClubDialogCallBack.onRightClick(shownDialog);
            }
        });

        return dialog;
    }


    /**
     * 关注好友弹出框
     * @param context
     * @param fansClubName
     * @param exitFansClubDialogCallBack
     * @return
     */
    public static Dialog exitCareFriendsDialog(final Activity context, String fansClubName, DialogCallBack exitFansClubDialogCallBack) {
        // Reuses the exit layout with a fixed prompt and confirm label. Left and right buttons map
        // to onLeftClick and onRightClick as in exitFansClubDialog, and the dialog is returned.
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_exit_fans_club, null);
        TextView mTextView = (TextView) layout.findViewById(R.id.tv_exit_fans_name);
        TextView exitFansClubDialogCancle = (TextView) layout.findViewById(R.id.dialog_cancel);
        TextView exitFansClubDialogExit = (TextView) layout.findViewById(R.id.dialog_confirm);
        exitFansClubDialogExit.setText("是的");
        mTextView.setText("要取消关注吗?");

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，不消失,需除以系统返回键,或者点击取消按钮,才能消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        exitFansClubDialogCancle.setOnClickListener(v -> {
            if (exitFansClubDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                exitFansClubDialogCallBack.onLeftClick(shownDialog);
            }
        });
        exitFansClubDialogExit.setOnClickListener(v -> {
            if (exitFansClubDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                exitFansClubDialogCallBack.onRightClick(shownDialog);
            }
        });

        return dialog;
    }


    public static Dialog takeLightDialog(final Activity context, String fansClubName, DialogCallBack takeLightDialogCallBack) {
        // Only this builder first dismisses the previously stored dialog if it is still showing,
        // so at most one dialog from the shared field stays visible after it runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LayoutInflater mInflater = context.getLayoutInflater();
        View layout = mInflater.inflate(R.layout.dialog_take_fans_club_light, null);
        TextView mTextView = (TextView) layout.findViewById(R.id.tv_exit_fans_name);
        TextView dialogCancle = (TextView) layout.findViewById(R.id.dialog_cancel);
        TextView dialogConfirm = (TextView) layout.findViewById(R.id.dialog_confirm);
        String dialogString = context.getResources().getString(R.string.fans_club_take_light);
        // Placeholders {#A#} to {#D#} are replaced in order; the first takes fansClubName and the
        // rest take fixed texts.
        String target = dialogString.replace("{#A#}", fansClubName).replace("{#B#}", "(当天有效)").
                replace("{#C#}", "打榜-道具").replace("{#D#}", "我的-我的背包");
        mTextView.setText(Html.fromHtml(target));
        dialogConfirm.setText("好的");
        // The left button is relabelled but still calls onLeftClick, and the right calls
        // onRightClick.
        dialogCancle.setText("打榜");
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        //点击外面区域，不消失,需除以系统返回键,或者点击取消按钮,才能消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!context.isFinishing()) {
            dialog.show();
        }
        final Dialog shownDialog = dialog;
        dialogCancle.setOnClickListener(v -> {
            if (takeLightDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                takeLightDialogCallBack.onLeftClick(shownDialog);
            }
        });
        dialogConfirm.setOnClickListener(v -> {
            if (takeLightDialogCallBack == null) {
                shownDialog.dismiss();
            } else {
                takeLightDialogCallBack.onRightClick(shownDialog);
            }
        });

        return dialog;
    }


    /**
     * Receives the dialog whose button was pressed; none of the builders dismiss it when a
     * callback is set, so implementations must.
     */
    public interface DialogCallBack {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }


    public static boolean isShowPopwindow = false;

    /**
     * Uses only the reflection lookup, with no measured fallback. Any exception is caught and -1
     * is returned, unlike the Activity overload, which returns 0 on failure.
     */
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }


    /**
     * Builds a full-screen loading dialog that is not stored in the shared field, because the
     * local variable shadows it. For a finishing activity it returns a plain Dialog that is
     * neither shown nor configured.
     */
    public static Dialog getDialog(Activity mContext) {
        Dialog dialog = null;
        LayoutInflater inflater = mContext.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_loading, null);
        if (!mContext.isFinishing()) {
            // show() runs before setContentView because AlertDialog installs its own content when
            // first created, which would replace a layout set earlier.
            dialog = new AlertDialog.Builder(mContext).show();
            dialog.setContentView(layout);//设置自定义布局
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // Removing the decor padding lets the loading layout reach the window edges together
            // with the MATCH_PARENT size below.
            window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
            window.setAttributes(lp);
            return dialog;
        } else {
            dialog = new Dialog(mContext);
        }

        return dialog;
    }


}
