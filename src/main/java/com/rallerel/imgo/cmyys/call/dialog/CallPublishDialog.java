/*
 * Builds a bottom dialog where the user writes a text post for one star, attaches images through a
 * picker (which allows one image), and then hands the post to a background service or updates a
 * stored draft. A single shared instance comes from newInstance and must be set up with
 * setCallDialogFragment before it is shown, because onCreateView reads the context, star info and
 * display mode stored there and then runs initView, initEvent and initData in that order. The
 * display mode "always" keeps the window at the bottom without blocking touches behind it and
 * finishes the host activity on dismissal, while "hidden" shows a tappable dismiss area. Typed
 * text is written to shared preferences per star ID on every edit, and images per star live in a
 * local table that getCallStarId reads and saveCallStarId rewrites. Sending or abandoning a post
 * outside "always" mode sets the shared instance to null, so the next newInstance call creates a
 * fresh dialog.
 */
package com.rallerel.imgo.cmyys.call.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.adapter2.ImageGridAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.manager.CallImageItemManager;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listens for its own view clicks and for FollowAdapter selections; a selection switches the
 * current star and reloads that star's stored images and text.
 */
@SuppressLint("ValidFragment")
public class CallPublishDialog extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener {
    /**
     * The picker is started through the host activity, so its result arrives in that activity's
     * onActivityResult, not in this fragment.
     */
    private static final int REQUEST_CODE_IMAGE_PICKER = 110;

    /**
     * Display modes are compared with equals; the default empty string matches neither, so neither
     * mode-specific window setup runs for it.
     */
    private static final String DISPLAY_ALWAYS = "always";
    private static final String DISPLAY_HIDDEN = "hidden";

    /**
     * Shared instance returned by newInstance; it stays until a dismiss or send path outside
     * "always" mode sets it back to null.
     */
    private static CallPublishDialog instance;

    private View rootView;

    /**
     * Cast to Activity throughout, so whatever is passed to setCallDialogFragment must be an
     * Activity.
     */
    private Context context;

    private View dismissView;
    private RelativeLayout contentLayout;
    private LinearLayout selectPhotoLayout;
    private TextView releaseButton;
    /**
     * Only used in initData to refresh the adapter when the dialog opens for editing.
     */
    private boolean isEditing;
    private StarInfo starInfo;
    private List<FollowStarInfo> followStarInfoList;
    private EditText contentEdit;
    private RecyclerView albumRecyclerView;
    private ImageGridAdapter imageAdapter;

    /**
     * The adapter holds this same list, so when the field is replaced by another list the adapter
     * must be given it through setImageList.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();



    /**
     * When set, sending updates the stored call through CallManager and posts "callDraftSuccess"
     * instead of always starting the service directly.
     */
    private CallPreInfo draftInfo;// if draftInfo != null, handle as draft

    /**
     * Recreated in initData and cleared after sending.
     */
    private List<String> pendingNames;

    private Handler handler = new Handler();

    /**
     * One timestamp shared by the release-button check in initView and by the 800 ms debounce on
     * the close and dismiss clicks.
     */
    private long lastClickTime = 0;
    private String displayMode = "";
    /**
     * Filled only by saveCallStarId when the star has no images, keyed by star ID.
     */
    private HashMap<String, String> draftContents = new HashMap<>();

    /**
     * Set by getCallStarId to record whether any stored row matched the requested star.
     */
    private boolean hasCallImages = false;

    public CallPublishDialog() {
    }


    /**
     * Uses the given view's window token; a null view is ignored because it has no token to hide
     * from.
     */
    private void hideSoftKeyboard(Context context,View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // setCallDialogFragment may have stored a null list, so a list is created here before it
        // reaches the adapter.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        pendingNames = new ArrayList<>();

        // The adapter keeps a reference to selectedImages, so later changes made in place show up
        // after a refresh.
        imageAdapter = new ImageGridAdapter(context, selectedImages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecyclerView.setLayoutManager(layoutManager);
        albumRecyclerView.setAdapter(imageAdapter);

        selectPhotoLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {// 选择好的图片点击事件
            @Override
            public void OnItemClickListener(int position) {// 打开可删除图片的预览页面
                // Opens the picker's delete-capable preview at the tapped position with the
                // current list; the result (request 1003) goes to the host activity, and the
                // keyboard is hidden first.
                Intent intentPreview = new Intent(context, ImagePreviewDelActivity.class);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("extra_image_items", selectedImages);
                ((Activity) context).startActivityForResult(intentPreview, 1003);
                hideFocusedKeyboard();

            }

            @Override
            public void onFailRetry(ImageItem fail) {

            }
        });
        // When editing, the list was given before the views existed, so the adapter is told to
        // redraw it.
        if (isEditing) {
            imageAdapter.notifyDataSetChanged();
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 按明星ID保存输入内容
                try {
                    // Saved under the star ID with "call_Conent", the same pair getCallStarId
                    // reads back; a null starInfo throws here and the catch only prints it.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", String.valueOf(starInfo.getStarId()), contentEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView(View view) {

        rootView = view;
        dismissView = rootView.findViewById(R.id.v_dismiss);
        TextView uploadTipsView = rootView.findViewById(R.id.tv_upload_tips);
        contentLayout = rootView.findViewById(R.id.layout_content);
        contentEdit = rootView.findViewById(R.id.edt_window_content);
        albumRecyclerView = rootView.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = rootView.findViewById(R.id.layout_select_photo);
        releaseButton = rootView.findViewById(R.id.tv_home_window_release);
        TextView tv_limit_num = rootView.findViewById(R.id.tv_limit_num);
        // In "always" mode the dismiss area is hidden, and its touch listener returns false, so
        // touches on it are not consumed.
        if (displayMode.equals(DISPLAY_ALWAYS)) {
            dismissView.setVisibility(View.GONE);
            dismissView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (displayMode.equals(DISPLAY_HIDDEN)) {
            dismissView.setVisibility(View.VISIBLE);
        }

        //打开键盘
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus in "always" mode the bottom, non-modal window layout is applied
                // again, then FLAG_ALT_FOCUSABLE_IM is cleared so the window can take input-method
                // focus before the keyboard is requested.
                if (hasFocus) {
                    try {
                        if (displayMode.equals(DISPLAY_ALWAYS)) {
                            Window window = getDialog().getWindow();
                            window.getAttributes().windowAnimations = R.style.BottomToTopAnim;
                            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // Plain assignment, so FLAG_NOT_TOUCH_MODAL becomes the only flag;
                            // touches outside the dialog go to the windows behind it.
                            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                            dismissView.setVisibility(View.GONE);

                        }
                        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(contentEdit, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs after every layout pass to detect from the visible frame whether the keyboard has
        // closed.
        contentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        //判断窗口可见区域大小
                        Rect r = new Rect();
                        contentLayout.getWindowVisibleDisplayFrame(r);

                        int screenHeight = contentLayout.getRootView().getHeight();
                        // Example: root height 2000 and visible bottom 1900 give 100, which is at
                        // most 200, so the dismiss area is hidden; with an 800 px keyboard the
                        // bottom is 1200, the difference is 800, and nothing changes.
                        int heightDifference = screenHeight - r.bottom;
                        //如果根视图高度与可见区域底部的差不超过200，说明键盘收起
                        if (heightDifference <= 200) {
                            dismissView.setVisibility(View.GONE);

                        }

                    }
                });
        // Checks whether more than 1650 ms (150 × 11) have passed since lastClickTime; because
        // lastClickTime starts at 0, the first creation always passes, sets the timestamp and
        // enables the release button.
        long time = System.currentTimeMillis() - lastClickTime;
        if (time > 150 * 11) {
            lastClickTime = System.currentTimeMillis();
            releaseButton.setEnabled(true);
        }
    }

    /**
     * Asks before discarding; the left callback only closes the confirmation, and the right
     * callback clears the images and closes both dialogs.
     */
    private void isConfirmClearCall() {
        LayoutUtil.showConfirmDialog((Activity) context, "确定放弃发布吗?", "是", "否",
                new LayoutUtil.DialogCallBack() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onRightClick(Dialog dialog) {
                        // Only the images are cleared here; the typed text and its saved
                        // preference value stay.
                        if (!selectedImages.isEmpty()) {
                            selectedImages.clear();
                        }
                        dialog.dismiss();
                        dismiss();
                        if (!displayMode.equals(DISPLAY_ALWAYS)) {
                            // Outside "always" mode the shared instance is dropped so the next
                            // newInstance builds a new dialog.
                            instance = null;
                        }

                    }
                }, true);
    }

    /**
     * Lazily creates the shared instance; callers get the same object, with its fields, until a
     * dismiss or send path nulls it.
     */
    public static CallPublishDialog newInstance() {
        if (instance == null) {
            instance = new CallPublishDialog();
        }

        return instance;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Rebuilds selectedImages from the stored rows whose star ID matches, then restores that
     * star's text from preferences; if no row matches, or the table is empty, the images and the
     * text are cleared.
     */
    public void getCallStarId(String starId) {
        hasCallImages = false;
        List<ImageContentItem> allList = CallImageItemManager.getInstance().queryAllCall();
        if (allList.size() > 0) {
            // Cleared once before the loop, so rows from the previously selected star do not carry
            // over.
            if (!selectedImages.isEmpty()) {
                selectedImages.clear();
            }
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getStarId().equals(starId)) {
                    hasCallImages = true;
                    ImageItem item = new ImageItem();
                    item.name = allList.get(i).name;
                    item.path = allList.get(i).path;
                    item.size = allList.get(i).size;
                    item.width = allList.get(i).width;
                    item.height = allList.get(i).height;
                    item.mimeType = allList.get(i).mimeType;
                    item.addTime = allList.get(i).addTime;
                    selectedImages.add(item);

                    // A row with an empty path is added and then removed again, so it still marks
                    // the star as having stored data but adds no image.
                    if (allList.get(i).path.equals(""))
                        selectedImages.remove(item);
                    // selectedImages is an ArrayList<ImageItem>, so this resolves to the overload
                    // that reassigns the list and pushes it to the adapter, not to the empty
                    // List<FollowStarInfo> overload.
                    refreshSelectStarInfo(selectedImages);
                    if (starId.equals(allList.get(i).getStarId())) {
                        String Content = SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "call_Conent", starId);
                        contentEdit.setText(Content);
                    }
                }
            }

            // Stored rows exist but none belong to this star, so the previous star's images and
            // text are cleared.
            if (!hasCallImages) {
                selectedImages.clear();
                refreshSelectStarInfo(selectedImages);
                contentEdit.setText("");
            }
        } else {
            selectedImages.clear();
            refreshSelectStarInfo(selectedImages);
            contentEdit.setText("");
        }

    }

    @Override
    public void goToNewFansClubByFollow(int position) {

        // Builds a fresh StarInfo from the tapped follow entry; only the ID, head URL and name are
        // copied before the star's stored content is loaded.
        starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(followStarInfoList.get(position).getStarId()));
        starInfo.setHeadUrl(followStarInfoList.get(position).getStarImg());
        starInfo.setStarName(followStarInfoList.get(position).getStarName());
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }

    /**
     * Has an empty body; calls that pass the image list resolve to the ArrayList<ImageItem>
     * overload and never reach it.
     */
    public void refreshSelectStarInfo(List<FollowStarInfo> followStarInfos) {

    }


    /**
     * Runs in onCreateView after initView, which sets contentEdit; it only hides the keyboard.
     */
    public void initEvent() {
        hideSoftKeyboard(context, contentEdit);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Debounced to one action per 800 ms. It asks for confirmation when
            // MainActivity.edtWindowContent is non-empty, or when it is empty but images are
            // selected; otherwise it dismisses directly.
            case R.id.img_window_down:
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    hideSoftKeyboard(context,contentEdit);
                    if (MainActivity.edtWindowContent.equals("") && (selectedImages != null && selectedImages.size() > 0)
                            || !MainActivity.edtWindowContent.equals("")) {
                        isConfirmClearCall();
                    } else {
                        dismiss();
                        if (!displayMode.equals(DISPLAY_ALWAYS)) {
                            instance = null;
                        }
                    }
                }
                break;

            case R.id.layout_select_photo:
                // 先隐藏掉输入法, 然后打开选择图片界面
                hideSoftKeyboard(context,contentEdit);
                // 重置选择限制
                ImagePicker.getInstance().setSelectLimit(1 - selectedImages.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_IMAGE_PICKER);
                break;
            case R.id.tv_home_window_release://加入待发布列表里面
                // Trims the text and strips newlines, tabs and carriage returns, so "a\nb" becomes
                // "ab". Text made only of whitespace fails the check, and nothing is cleared or
                // sent.
                String strConent = contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", "");
                if (StringUtil.isEmpty(strConent)) {
                    Toast.makeText(context, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                final CallPreInfo item = new CallPreInfo();
                item.setStarId(starInfo.getStarId());
                item.setHeadUrl(starInfo.getHeadUrl());
                item.setStarName(starInfo.getStarName());
                // The reply comment ID is copied only when it is not the empty string.
                if (!starInfo.getReplyCommentId().equals(""))
                    item.setCommentReply(starInfo.getReplyCommentId());
                item.setCreateTimes(System.currentTimeMillis());
                item.setContent(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                // Image paths are stored by position, in the order the list shows them.
                for (int i = 0; i < selectedImages.size(); i++) {
                    item.setImagePath(i, selectedImages.get(i).path);
                }
                // A new post is marked releasing and sent to MangguoService as JSON. A draft
                // becomes waiting if another call is already releasing; otherwise it is marked
                // releasing and also started.
                if (draftInfo == null) {
                    item.setStatus(BaseConstant.STATUS_RELEASING);
                    /********************异步上传***************************/
                    Intent mangguoIntent = new Intent(((Activity) context), MangguoService.class);
                    mangguoIntent.putExtra("TopicMainComment", JSON.toJSONString(item));
                    ((Activity) context).startService(mangguoIntent);
                } else {
                    if (CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING) != null) {
                        item.setStatus(BaseConstant.STATUS_WAItNG);
                        CallManager.getInstance().updateCall(item);
                    } else {
                        item.setStatus(BaseConstant.STATUS_RELEASING);
                        CallManager.getInstance().updateCall(item);
                        /********************异步上传***************************/
                        Intent mangguoIntent = new Intent(((Activity) context), MangguoService.class);
                        mangguoIntent.putExtra("TopicMainComment", JSON.toJSONString(item));
                        ((Activity) context).startService(mangguoIntent);
                    }
                    EventBus.getDefault().post("callDraftSuccess");
                }
                // Clearing the text fires afterTextChanged, which stores an empty string for the
                // current star in preferences.
                pendingNames.clear();
                selectedImages.clear();
                contentEdit.setText("");
                // The adapter is given the now-empty list so the thumbnails disappear.
                imageAdapter.setImageList(selectedImages);

                ToastUtil.show(context, "已发送");
                hideSoftKeyboard(context,contentEdit);
                // Only "hidden" mode closes the dialog after sending; with the empty default mode
                // the dialog stays open, but the shared instance is still dropped below.
                if (!displayMode.equals(DISPLAY_ALWAYS)) {
                    if (displayMode.equals(DISPLAY_HIDDEN)) {
                        dismiss();
                    }
                }
                if (!displayMode.equals(DISPLAY_ALWAYS)) {
                    instance = null;
                }


                break;

            // In "always" mode this area ignores clicks. Otherwise, after an 800 ms debounce, it
            // asks for confirmation when images or text exist and closes at once when both are
            // empty.
            case R.id.v_dismiss:
                if (!displayMode.equals(DISPLAY_ALWAYS)) {
                    long time = System.currentTimeMillis() - lastClickTime;
                    if (time > 800) {
                        lastClickTime = System.currentTimeMillis();
                        hideSoftKeyboard(context,contentEdit);
                        if (selectedImages != null && selectedImages.size() > 0 ||
                                contentEdit.getText().toString().length() > 0) {
                            isConfirmClearCall();
                        } else {
                            dismiss();
                            // This branch runs only outside "always" mode, so the instance is
                            // dropped without a second mode check.
                            instance = null;
                        }
                    }
                } else {
                    return;
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme is set in onCreate so it applies when the dialog is built; the
        // window is then reshaped in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // DialogFragment creates its dialog before onCreateView, so getDialog() can be used here
        // to configure the window before the layout is inflated.
        if (displayMode.equals(DISPLAY_ALWAYS)) {
            //调整窗口的宽度至全屏,否则无法实现底部对齐
            Window window = getDialog().getWindow();
            // Keeps the keyboard hidden on open and pans the window instead of resizing it when
            // the keyboard appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            window.getAttributes().windowAnimations = R.style.BottomToTopAnim;
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        if (displayMode.equals(DISPLAY_HIDDEN)) {
            //调整窗口的宽度至全屏,否则无法实现底部对齐
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomToTopAnim;
            window.setAttributes(lp);
            // A ColorDrawable made without arguments has color 0, which makes the window
            // background fully transparent.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        // Inflated with no parent; initView must run first because initEvent and initData use the
        // views it finds.
        View view = inflater.inflate(R.layout.layout_topic_main_comment_reply, null);
        initView(view);
        initEvent();
        initData();
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // In "always" mode the dialog is the host activity's only content, so closing it also
        // finishes that activity.
        if (displayMode.equals(DISPLAY_ALWAYS)) {
            ((Activity) context).finish();
        }
    }

    /**
     * Showing the keyboard needs the view created, because contentEdit is null before
     * onCreateView; hiding it with a null view does nothing.
     */
    public void openInputKeyBoard(boolean isShow) {
        if (isShow) {
            contentEdit.requestFocus();
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.performClick();
            InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        } else {
            hideSoftKeyboard(context,contentEdit);

        }
    }

    /**
     * 用草稿的图片和内容刷新发布框
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> mSelectedImages, CallPreInfo info) {
        // Needs the view created, because imageAdapter and contentEdit are used directly; setting
        // the text also saves it to preferences for the current star through the text watcher.
        this.draftInfo = info;
        this.selectedImages = mSelectedImages;
        imageAdapter.setImageList(selectedImages);
        contentEdit.setText(info.getContent());

    }

    /**
     * 刷新已选择的图片列表
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> mSelectedImages) {
        // The list is stored even when the adapter does not exist yet, so a later initData builds
        // the adapter from it.
        this.selectedImages = mSelectedImages;
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setImageList(selectedImages);


    }

    /**
     * 切换当前明星并加载其本地保存的内容
     */
    public void refreshSelectStarInfo(StarInfo starInfo) {
        // Replaces the current star and reloads that star's stored images and text into the
        // dialog.
        this.starInfo = starInfo;
        getCallStarId(String.valueOf(this.starInfo.getStarId()));//替换加载本地standby数据

    }

    /**
     * Deletes every stored row for the star, then writes one row per selected image, each carrying
     * the current text. Example: two images give two rows with the same text, and no images give
     * one row with no path that holds only the text.
     */
    public void saveCallStarId(String starId) {
        List<ImageContentItem> allList = CallImageItemManager.getInstance().queryAllCall();

        for (int k = 0; k < allList.size(); k++) {
            if ((allList.get(k).getStarId().equals(starId))) {
                CallImageItemManager.getInstance().deleteSpeicalCall(allList.get(k));
            }
        }

        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageContentItem item = new ImageContentItem();

                item.setName(selectedImages.get(i).name);
                item.setPath(selectedImages.get(i).path);
                item.setSize(selectedImages.get(i).size);
                item.setWidth(selectedImages.get(i).width);
                item.setHeight(selectedImages.get(i).height);
                item.setMimeType(selectedImages.get(i).mimeType);
                item.setAddTime(selectedImages.get(i).addTime);
                item.setCreateTimes(System.currentTimeMillis());
                item.setStatus(0);
                item.setStarId(starId);
                if (contentEdit.getText().length() > 0) {
                    // Each image row stores the text currently typed.
                    item.setContent(contentEdit.getText().toString());
                }
                CallImageItemManager.getInstance().insertCall(item);
            }
        }

        // The text goes into draftContents and is read straight back, so the row stores exactly
        // what is typed.
        if (selectedImages.size() == 0) {
            ImageContentItem item = new ImageContentItem();
            item.setStatus(0);
            item.setStarId(starId);
            draftContents.put(starId, contentEdit.getText().toString());
            item.setContent(draftContents.get(starId));
            CallImageItemManager.getInstance().insertCall(item);
        }

    }

    /**
     * Must be called before the dialog is shown, because onCreateView and initView read the
     * context, star info and display mode stored here.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean isEditing, ArrayList<ImageItem> selectedImages, List<FollowStarInfo> followStarInfos, String display) {
        this.context = context;
        this.starInfo = starInfo;
        this.followStarInfoList = followStarInfos;
        this.isEditing = isEditing;
        this.selectedImages = selectedImages;
        this.displayMode = display;
        ImagePresenter imagePresenter = new ImagePresenter();
    }

    /**
     * 获取焦点并显示软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // The view is made focusable before requestFocus, since a request on a view that cannot
        // take focus has no effect.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideFocusedKeyboard() {
        // Uses the activity's currently focused view for the window token; when nothing has focus
        // or the input method is inactive, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && ((Activity) context).getCurrentFocus() != null) {
            if (((Activity) context).getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
