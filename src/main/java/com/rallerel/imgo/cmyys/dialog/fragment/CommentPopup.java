/*
 * Builds a bottom input dialog for one reply and sends it to MangguoService as JSON. newInstance
 * hands out one shared fragment. Before the dialog is shown, setCallDialogFragment must supply the
 * context, star data, image list and display mode, because onCreateView and onClick read them.
 * Image picking and preview are started on the host activity, so their results arrive there.
 * refreshSelectStarInfo then lets new images replace the list.
 */
package com.rallerel.imgo.cmyys.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.ImageGridAdapter;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题评论回复输入框，带最多一张图片，由 MangguoService 发送。displayMode "always" 时常驻底部，
 * "hidden" 时显示外部遮罩，发送后关闭。
 */
@SuppressLint("ValidFragment")
public class CommentPopup extends DialogFragment implements View.OnClickListener {
    /**
     * The fragment newInstance returns. It is reset to null by a tap on the dismiss area, by
     * onDismiss, and after a send in any mode but "always", so the next newInstance builds a new
     * fragment.
     */
    private static CommentPopup instance = null;

    private Context context;
    private StarInfo starInfo;
    /**
     * Must not be null, since onCreateView and onClick call equals on it. A value other than
     * "always" or "hidden" shows the dismiss area and resets the shared instance after sending,
     * but leaves the dialog open.
     */
    private String displayMode = "";
    private boolean showImagesOnInit;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private View dismissView;
    private EditText contentEdit;
    private ImageGridAdapter imageAdapter;
    /**
     * Time of the last accepted tap on the dismiss area; a tap within 800 ms of it is ignored.
     */
    private long lastClickTime = 0L;

    public static CommentPopup newInstance() {
        if (null == instance) {
            instance = new CommentPopup();
        }
        return instance;
    }

    /**
     * Keeps the caller's list by reference, so sending a reply also clears the list the caller
     * passed in.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean showImagesOnInit, ArrayList<ImageItem>
            selectedImages, List<FollowStarInfo> listBySpAsc, String displayMode) {
        this.context = context;
        this.starInfo = starInfo;
        this.showImagesOnInit = showImagesOnInit;
        this.selectedImages = selectedImages;
        this.displayMode = displayMode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // requestWindowFeature has to come before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        if (displayMode.equals("hidden")) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        // Pans instead of resizing when the keyboard opens, and keeps the keyboard closed when the
        // window first takes focus; openInputKeyBoard opens it on demand.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Transparent window background, so only the inflated layout shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (displayMode.equals("always")) {
            // 常驻时底部以外的触摸交给后面的页面
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        // Pinned to the bottom at full width and content height, sliding in with BottomToTopAnim.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);

        View view = inflater.inflate(R.layout.layout_topic_main_comment_reply, null);
        dismissView = view.findViewById(R.id.v_dismiss);
        contentEdit = view.findViewById(R.id.edt_window_content);
        RecyclerView albumRecycler = view.findViewById(R.id.recyclerView_album);
        dismissView.setVisibility(displayMode.equals("always") ? View.GONE : View.VISIBLE);
        dismissView.setOnClickListener(this);
        view.findViewById(R.id.layout_select_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_home_window_release).setOnClickListener(this);

        // A null list from setCallDialogFragment is replaced, so the adapter, the select-limit sum
        // and the send loop always have a list to read.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        imageAdapter = new ImageGridAdapter(context, selectedImages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(layoutManager);
        albumRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // 预览结果由宿主页面以请求码1003接收
                Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                // The preview screen gets the whole current list along with the tapped index.
                intent.putExtra("extra_image_items", selectedImages);
                ((Activity) context).startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailRetry(ImageItem key) {

            }
        });
        if (showImagesOnInit) {
            imageAdapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_dismiss:
                // Example: after an accepted tap at 500 ms, a tap at 1000 ms (500 ms gap) is
                // ignored and one at 1400 ms (900 ms gap) closes the popup. The first tap always
                // passes, because lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    hideSoftKeyboard();
                    dismiss();
                    instance = null;
                }
                break;
            case R.id.layout_select_photo:
                hideSoftKeyboard();
                // 最多一张图片，结果由宿主页面以请求码110接收
                ImagePicker.getInstance().setSelectLimit(1 - selectedImages.size());
                ((Activity) context).startActivityForResult(new Intent(context, ImageGridActivity.class), 110);
                break;
            case R.id.tv_home_window_release:
                // Trims the text, then strips every newline, tab and carriage return, so "a\nb" is
                // sent as "ab". Text made only of spaces and line breaks becomes an empty string
                // before the isEmpty check.
                String content = contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", "");
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(context, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                CallPreInfo info = new CallPreInfo();
                info.setStarId(starInfo.getStarId());
                info.setHeadUrl(starInfo.getHeadUrl());
                info.setStarName(starInfo.getStarName());
                // getReplyCommentId is compared with equals, so it must not be null; only a
                // non-empty id is copied as the reply target.
                if (!starInfo.getReplyCommentId().equals("")) {
                    info.setCommentReply(starInfo.getReplyCommentId());
                }
                info.setCreateTimes(System.currentTimeMillis());
                info.setContent(content);
                // Copies each selected image's local path to the same index in the reply.
                for (int i = 0; i < selectedImages.size(); i++) {
                    info.setImagePath(i, selectedImages.get(i).path);
                }
                // Marked as releasing before handoff. The whole reply, image paths included,
                // travels to MangguoService as one JSON string under the "TopicMainComment" extra.
                info.setStatus(BaseConstant.STATUS_RELEASING);
                Intent startService = new Intent(context, MangguoService.class);
                startService.putExtra("TopicMainComment", JSON.toJSONString(info));
                context.startService(startService);

                // Resets the text and images so the popup, which stays open in "always" mode, is
                // ready for another reply.
                selectedImages.clear();
                contentEdit.setText("");
                imageAdapter.setImageList(selectedImages);
                ToastUtil.show(context, "已发送");
                hideSoftKeyboard();
                if (displayMode.equals("hidden")) {
                    dismiss();
                }
                if (!displayMode.equals("always")) {
                    instance = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets only when this object is still the shared one, so dismissing an older popup does
        // not drop a newer instance.
        if (instance == this) {
            instance = null;
        }
        // 常驻模式下关闭输入框即关闭宿主页面
        if (displayMode.equals("always")) {
            ((Activity) context).finish();
        }
    }

    private void hideSoftKeyboard() {
        // Does nothing before onCreateView has created the edit text.
        if (contentEdit == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * contentEdit 在 onCreateView 之后才存在，需在弹窗显示后调用
     */
    public void openInputKeyBoard(boolean isOpen) {
        if (isOpen) {
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            // Clears FLAG_ALT_FOCUSABLE_IM so the window can take input from the keyboard before
            // showSoftInput is asked to open it.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        } else {
            hideSoftKeyboard();
        }
    }

    /**
     * Before onCreateView the new list is simply used when the adapter is built; after it, the
     * adapter is pointed at the new list at once.
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> mSelectedImages) {
        this.selectedImages = mSelectedImages;
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setImageList(selectedImages);
    }
}
