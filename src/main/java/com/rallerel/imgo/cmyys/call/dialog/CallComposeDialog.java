/*
 * Shows a bottom compose sheet where the user writes text and attaches images for one star, then
 * either hands the post to an upload service or updates a stored draft. The host must call
 * setCallDialogFragment before the sheet is shown, because onCreateView reads displayMode, context
 * and starInfo and then runs initView, initEvent and initData in that order. Text is saved per
 * star in shared preferences on every edit, and images per star in a local table through
 * saveCallStarId. getCallStarId restores both when the selected star changes. A single static
 * instance is reused until a close or release path resets it, and none of those paths reset it in
 * "always" mode.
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
 * Handles clicks on its own views and receives FollowAdapter's fans-club callback, which switches
 * the star the post is written for.
 */
@SuppressLint("ValidFragment")
public class CallComposeDialog extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener {
    /**
     * Host context, cast to Activity for startActivityForResult, startService, finish and the
     * confirm prompt, so a context that is not an Activity throws ClassCastException at those
     * points.
     */
    private Context context;
    /**
     * Star being posted to; its id keys the saved text, and its head URL, name and reply comment
     * id are copied into the published CallPreInfo.
     */
    private StarInfo starInfo;
    /**
     * List indexed by the position that goToNewFansClubByFollow receives.
     */
    private List<FollowStarInfo> followStarInfoList;

    private View rootView;//缓存Fragment view
    /**
     * Shown or hidden only through queryListForTopicTimeGood.
     */
    private LinearLayout commentContainer;//插入，展示通告位的父布局

    private RelativeLayout contentLayout;
    private EditText contentEdit;
    private TextView releaseView;
    private LinearLayout selectPhotoLayout;
    private View dismissView;

    private List<String> selectedTags;

    /**
     * Held by reference: the adapter and any caller that passed it in share this same list, so
     * clear() here also empties the caller's list.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();//已选图片
    private boolean showImagesOnInit;//是否显示已选图片
    private RecyclerView albumRecycler;

    private ImageGridAdapter imageAdapter;


    /**
     * Shared singleton, so fields set by an earlier setCallDialogFragment remain on the object
     * until a close path sets this to null and newInstance builds a fresh one.
     */
    private static CallComposeDialog instance = null;
    /**
     * Timestamp used by the debounce checks: 800 ms between dismiss clicks in onClick, 1650 ms for
     * re-enabling release in initView; starting at 0 means the first check always passes.
     */
    private long lastClickTime = 0L;

    /**
     * Non-null only after refreshDraftStarInfo; on release it decides between starting the upload
     * directly and updating the stored draft through CallManager.
     */
    private CallPreInfo draftInfo;
    public CallComposeDialog() {
        new Handler();
    }

    /**
     * Returns the cached instance, creating one on the first call or after a close path reset
     * instance to null.
     */
    public static CallComposeDialog newInstance() {

        if (null == instance) {
            instance = new CallComposeDialog();
        }
        return instance;
    }
    /**
     * Compared only against "always" and "hidden"; any other value, including this empty default,
     * gets neither window setup and leaves the mask as laid out, while still allowing mask
     * dismissal and singleton reset.
     */
    private String displayMode = "";

    /**
     * Must run after initView, since it wires the adapter and listeners onto views that initView
     * looked up.
     */
    private void initData() {
        // setCallDialogFragment may have stored a null list, so an empty one is made before the
        // adapter receives it.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        selectedTags = new ArrayList<>();
        // The adapter keeps this list reference; later swaps of selectedImages must be pushed
        // through setImageList, as refreshSelectStarInfo does.
        imageAdapter = new ImageGridAdapter(context, selectedImages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(linearLayoutManager);
        albumRecycler.setAdapter(imageAdapter);


        selectPhotoLayout.setOnClickListener(this);
        releaseView.setOnClickListener(this);//点击发布
        dismissView.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Opens the preview/delete screen at the tapped position with the current list;
                // since it is started from the host Activity, request code 1003 comes back to the
                // host's onActivityResult, not this fragment.
                Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_image_items", selectedImages);
                ((Activity) context).startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailRetry(ImageItem key) {

            }
        });
        // The adapter already holds the list; the refresh is only forced when the host asked for
        // existing images to be shown.
        if (showImagesOnInit) {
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

                try {
                    // Stores the whole text under the star's id in the "call_Conent" group after
                    // every edit, and getCallStarId reads it back later; the catch absorbs a
                    // failure such as a null starInfo.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent",
                            String.valueOf(starInfo.getStarId()), contentEdit.getText().toString()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Looks up the views, then applies mode-specific mask handling, the focus listener and the
     * keyboard-height listener.
     */
    private void initView(View view) {
        rootView = view;
        dismissView = rootView.findViewById(R.id.v_dismiss);
        commentContainer = rootView.findViewById(R.id.ll_content_comment);
        TextView tips = rootView.findViewById(R.id.tv_upload_tips);
        contentLayout = rootView.findViewById(R.id.layout_content);
        contentEdit = rootView.findViewById(R.id.edt_window_content);
        albumRecycler = rootView.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = rootView.findViewById(R.id.layout_select_photo);
        releaseView = rootView.findViewById(R.id.tv_home_window_release);
        TextView tv = rootView.findViewById(R.id.tv_limit_num);

        // In "always" mode the mask is hidden, and its touch listener returns false so touches are
        // not consumed.
        if (displayMode.equals("always")) {
            dismissView.setVisibility(View.GONE);
            dismissView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (displayMode.equals("hidden")) {
            dismissView.setVisibility(View.VISIBLE);
        }
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    try {
                        // Gaining focus in "always" mode reapplies the bottom, full-width,
                        // non-touch-modal window setup from onCreateView; other modes only show
                        // the mask.
                        if (displayMode.equals("always")) {
                            Window dialogWindow = getDialog().getWindow();
                            dialogWindow.getAttributes().windowAnimations = R.style.BottomToTopAnim;
                            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                            DisplayMetrics dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                            lp.gravity = Gravity.BOTTOM;
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialogWindow.setAttributes(lp);
                            dismissView.setVisibility(View.GONE);
                        } else {
                            dismissView.setVisibility(View.VISIBLE);
                        }
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the
                        // input method before the keyboard is requested.
                        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showSoftInput(contentEdit, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentLayout.getRootView().getHeight();
                // Keyboard height is estimated as root view height minus the bottom of the visible
                // frame: 2340 tall with bottom 2340 gives 0 (closed), bottom 1500 gives 840
                // (open); anything up to 200 px counts as closed.
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight <= 200) {
                    // 软键盘未弹出时隐藏外部遮罩
                    if (displayMode.equals("always")) {
                        dismissView.setVisibility(View.GONE);
                    }

                }
            }
        });

        // Re-enables release when more than 1650 ms have passed since the last recorded click, and
        // restarts that interval.
        if (System.currentTimeMillis() - lastClickTime > 1650) {
            lastClickTime = System.currentTimeMillis();
            releaseView.setEnabled(true);
        }

    }

    /**
     * 隐藏输入法
     *
     * @param activity
     */

    private void hideSoftKeyboard(Context activity, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called from onCreateView before initData so the sheet opens with the keyboard hidden.
     */
    public void initEvent() {
        hideSoftKeyboard(context, contentEdit);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.v_dismiss://点击dialog外的部分
                if (!displayMode.equals("always")) {
                    // An 800 ms debounce; with no images and empty text the sheet closes and drops
                    // the singleton, otherwise (for example one image and no text) the discard
                    // prompt appears.
                    if (System.currentTimeMillis() - lastClickTime > 800) {
                        lastClickTime = System.currentTimeMillis();
                        hideSoftKeyboard(context, contentEdit);
                        if (!(selectedImages != null && selectedImages.size() > 0) && contentEdit.getText().toString().length() <= 0) {
                            dismiss();
                            instance = null;
                        } else {
                            isConfirmClearCall();
                        }
                    }
                }

                break;
            case R.id.img_window_down:  //删除通告
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    hideSoftKeyboard(context, contentEdit);
                    // Emptiness here is judged from MainActivity.edtWindowContent rather than this
                    // dialog's edit text, together with the image list.
                    if (MainActivity.edtWindowContent.equals("") && (selectedImages == null || selectedImages.size() <= 0)) {
                        dismiss();
                        if (!displayMode.equals("always")) {
                            instance = null;
                        }
                    } else {
                        isConfirmClearCall();
                    }
                }
                break;
            case R.id.layout_select_photo://选择照片的按钮
                hideSoftKeyboard(context, contentEdit);
                // Limit is 1 minus the current count: 0 selected allows 1, 1 selected allows 0.
                // The picker result reaches the host under request code 110.
                ImagePicker.getInstance().setSelectLimit(1 - selectedImages.size());
                Intent intent = new Intent(context, ImageGridActivity.class);
                ((Activity) context).startActivityForResult(intent, 110);
                break;
            case R.id.tv_home_window_release:
                String value = contentEdit.getText().toString().trim();
                // After trimming, newlines, tabs and carriage returns are removed, so "  \n "
                // counts as empty and "a\nb" is published as "ab".
                String text = value.replace("\n", "").replace("\t", "").replace("\r", "");


                if (StringUtil.isEmpty(text)) {
                    Toast.makeText(context, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }

                /***
                 * 预览数据
                 */
                CallPreInfo info = new CallPreInfo();
                info.setStarId(starInfo.getStarId());
                info.setHeadUrl(starInfo.getHeadUrl());
                info.setStarName(starInfo.getStarName());
                if (!starInfo.getReplyCommentId().equals("")) {
                    info.setCommentReply(starInfo.getReplyCommentId());
                }

                info.setCreateTimes(System.currentTimeMillis());
                info.setContent(text);
                // Each selected image path is stored at its list index on the post.
                for (int j = 0; j < selectedImages.size(); j++) {
                    info.setImagePath(j, selectedImages.get(j).path);
                }

                // Without a draft the post is marked releasing and passed to MangguoService as
                // JSON under the "TopicMainComment" extra.
                if (null == draftInfo) {
                    info.setStatus(BaseConstant.STATUS_RELEASING);
                    /**
                     * 上传服务
                     */
                    Intent startService = new Intent((Activity) context, MangguoService.class);
                    startService.putExtra("TopicMainComment", JSON.toJSONString(info));

                    ((Activity) context).startService(startService);

                } else {
                    // With a draft, the upload starts only if CallManager reports no call already
                    // in releasing status; otherwise the draft is saved as waiting and no service
                    // is started.
                    if (null == CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING)) {
                        info.setStatus(BaseConstant.STATUS_RELEASING);
                        CallManager.getInstance().updateCall(info);
                        /**
                         * 上传服务
                         */
                        Intent startService = new Intent((Activity) context, MangguoService.class);
                        startService.putExtra("TopicMainComment", JSON.toJSONString(info));

                        ((Activity) context).startService(startService);
                    } else {
                        /**
                         * 已有状态为0的通告时，只更新草稿，不启动上传服务
                         */
                        info.setStatus(BaseConstant.STATUS_WAItNG);
                        CallManager.getInstance().updateCall(info);
                    }

                    // Posted only on the draft path, after the stored call was updated.
                    EventBus.getDefault().post("callDraftSuccess");
                }


                // Resets the composer after sending; setImageList pushes the emptied list to the
                // adapter.
                selectedTags.clear();

                selectedImages.clear();
                contentEdit.setText("");
                imageAdapter.setImageList(selectedImages);
                ToastUtil.show(context,"已发送");
                hideSoftKeyboard(context, contentEdit);
                // Only "hidden" mode closes after sending; other modes except "always" stay open
                // but still drop the singleton below.
                if (!displayMode.equals("always")) {
                    if (displayMode.equals("hidden")) {
                        dismiss();
                    }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (displayMode.equals("always")) {
            Window dialogWindow = getDialog().getWindow();
            // Pans the window instead of resizing it and keeps the keyboard hidden at start;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the sheet reach the window behind.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialogWindow.getAttributes().windowAnimations = R.style.BottomToTopAnim;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Plain assignment replaces every existing window flag with this single one.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // "hidden" mode removes the title, zeroes decor padding and anchors a full-width,
        // content-high window at the bottom with the slide animation.
        if (displayMode.equals("hidden")) {
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomToTopAnim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
        }
        // Init order matters: views first, then keyboard hiding, then data and listeners that
        // depend on those views.
        View view = inflater.inflate(R.layout.layout_topic_main_comment_reply, null);

        initView(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置风格为全屏
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public void onDismiss(@androidx.annotation.NonNull DialogInterface dialog) {

        super.onDismiss(dialog);
        // In "always" mode the host Activity is finished along with the sheet, so closing the
        // sheet also closes that screen.
        if (displayMode.equals("always")) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Must be called before the sheet is shown; stores the given references as-is, so the image
     * list stays shared with the caller.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean showImagesOnInit, ArrayList<ImageItem>
            selectedImages, List<FollowStarInfo> listBySpAsc, String displayMode) {
        this.context = context;
        this.starInfo = starInfo;
        this.followStarInfoList = listBySpAsc;

        this.showImagesOnInit = showImagesOnInit;
        this.selectedImages = selectedImages;
        this.displayMode = displayMode;
        new ImagePresenter();
    }

    /**
     * Needs the view created; requesting focus also fires the focus listener from initView, which
     * shows the keyboard too.
     */
    public void openInputKeyBoard(boolean isOpen) {
        if (isOpen) {
            contentEdit.requestFocus();
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.performClick();
            InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        } else {
            hideSoftKeyboard(context, contentEdit);
        }
    }


    //显示当前数据，不是通过数据库直接加载数据库。仅仅是展示已选的数据
    public void refreshSelectStarInfo(ArrayList<ImageItem> mSelectedImages) {
        this.selectedImages = mSelectedImages;
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setImageList(selectedImages);
    }


    @Override
    public void goToNewFansClubByFollow(int position) {
        this.starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(followStarInfoList.get(position).getStarId()));
        starInfo.setHeadUrl(followStarInfoList.get(position).getStarImg());
        starInfo.setStarName(followStarInfoList.get(position).getStarName());
        getCallStarId(String.valueOf(starInfo.getStarId()));
    }

    public void refreshSelectStarInfo(List<FollowStarInfo> listBySpAsc) {

    }

    /**
     * Switches to the given star and restores its saved images and text.
     */
    public void refreshSelectStarInfo(StarInfo selectedStarInfo) {
        this.starInfo = selectedStarInfo;
        getCallStarId(String.valueOf(starInfo.getStarId()));

    }

    /**
     * Filled only when a star is saved with no images; image rows take their text from here.
     */
    private HashMap<String, String> contentByStarId = new HashMap<>();

    /**
     * Deletes every stored row for the star, then inserts one row per selected image, or a single
     * text-only row when no image is selected.
     */
    public void saveCallStarId(String starId) {
        //清理之前的相同id
        List<ImageContentItem> mLitePals = CallImageItemManager.getInstance().queryAllCall();
        for (int m = 0; m < mLitePals.size(); m++) {
            if (mLitePals.get(m).getStarId().equals(starId)) {
                CallImageItemManager.getInstance().deleteSpeicalCall(mLitePals.get(m));
            }
        }
        if (selectedImages.size() > 0) {//不为空
            for (int i = 0; i < selectedImages.size(); i++) {
                ImageContentItem content = new ImageContentItem();
                content.setName(selectedImages.get(i).name);
                content.setPath(selectedImages.get(i).path);
                content.setSize(selectedImages.get(i).size);
                content.setWidth(selectedImages.get(i).width);
                content.setHeight(selectedImages.get(i).height);
                content.setMimeType(selectedImages.get(i).mimeType);
                content.setAddTime(selectedImages.get(i).addTime);
                content.setCreateTimes(System.currentTimeMillis());
                content.setStatus(0);
                content.setStarId(starId);
                if (contentEdit.getText().length() > 0) {
                    // An image row gets text only if an earlier image-less save for the same star
                    // put it in the map; otherwise it stores null.
                    content.setContent(contentByStarId.get(starId));
                }
                CallImageItemManager.getInstance().insertCall(content);
            }
        }
        if (selectedImages.size() == 0) {
            ImageContentItem contents = new ImageContentItem();
            contents.setStatus(0);
            contents.setStarId(starId);
            contentByStarId.put(starId, contentEdit.getText().toString());
            contents.setContent(contentByStarId.get(starId));
            CallImageItemManager.getInstance().insertCall(contents);
        }


    }

    /**
     * Rebuilds selectedImages in place from stored rows for this star, so the adapter and any
     * caller sharing the list see the change. Text comes from shared preferences, and with no
     * matching rows or an empty table the composer is cleared.
     */
    public void getCallStarId(String starId) {
        List<ImageContentItem> mLits = CallImageItemManager.getInstance().queryAllCall();
        hasStarImages = false;
        if (mLits.size() > 0) {

            if (!selectedImages.isEmpty()) {
                selectedImages.clear();
            }
            for (int i = 0; i < mLits.size(); i++) {

                if (mLits.get(i).getStarId().equals(starId)) {
                    hasStarImages = true;
                    ImageItem item = new ImageItem();
                    item.name = mLits.get(i).name;
                    item.path = mLits.get(i).path;
                    item.size = mLits.get(i).size;
                    item.width = mLits.get(i).width;
                    item.height = mLits.get(i).height;
                    item.mimeType = mLits.get(i).mimeType;
                    item.addTime = mLits.get(i).addTime;
                    selectedImages.add(item);
                    // Rows with an empty path, such as the text-only rows from saveCallStarId, are
                    // added and then removed, so they restore text but no image.
                    if (mLits.get(i).path.equals("")) {
                        selectedImages.remove(item);

                    }
                    refreshSelectStarInfo(selectedImages);

                    if (starId.equals(mLits.get(i).getStarId())) {
                        String content = SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "call_Conent",
                                starId);
                        contentEdit.setText(content);
                    }


                }
            }

            //本地相册没有当前的通告，直接ui刷新
            if (!hasStarImages) {
                selectedImages.clear();
                refreshSelectStarInfo(selectedImages);
                contentEdit.setText("");


            }


        } else {//本地数据库为空

            selectedImages.clear();
            refreshSelectStarInfo(selectedImages);
            contentEdit.setText("");

        }


    }


    private boolean hasStarImages = false;


    /**
     * Shows the comment container for true and hides it for false.
     */
    public void queryListForTopicTimeGood(boolean isBool) {
        if (isBool) {
            commentContainer.setVisibility(View.VISIBLE);
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * "否" (the cancel button, onLeftClick) only closes the prompt and keeps the post open. "是"
     * (the confirm button, onRightClick) clears the selected images and closes the dialog.
     */
    private void isConfirmClearCall() {
        LayoutUtil.showConfirmDialog((Activity) context, "确定放弃发布吗?",
                "是", "否", new LayoutUtil.DialogCallBack() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onRightClick(Dialog dialog) {
                        // The images are cleared before closing, but the text saved in shared
                        // preferences stays.
                        if (!selectedImages.isEmpty()) {
                            selectedImages.clear();
                        }
                        dialog.dismiss();
                        CallComposeDialog.this.dismiss();
                        // Confirming also drops the singleton except in "always" mode, matching
                        // the other close paths.
                        if (!displayMode.equals("always")) {
                            instance = null;
                        }
                    }
                }, true);
    }

    /***
     *
     * @param draftInfos 带到回显发布dialog
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> draftInfos, CallPreInfo info) {
        this.draftInfo = info;
        this.selectedImages = draftInfos;
        imageAdapter.setImageList(draftInfos);
        contentEdit.setText(info.getContent());
    }


    /**
     * Makes the field focusable in touch mode, focuses it and asks the input method to show for
     * it.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


}
