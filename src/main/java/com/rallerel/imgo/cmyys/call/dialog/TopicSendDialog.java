/*
 * Shows a full-screen dialog where the user writes a topic post, attaches up to ten images, picks
 * a followed star and publishes it. The host gets the shared fragment from newInstance and calls
 * setCallDialogFragment to pass in the activity, star, draft flag, images, follow list and topic
 * title before the dialog is shown. onCreateView then builds the views through initView, initEvent
 * and initData, in that order. The refresh methods let the host push new images, stars, drafts or
 * follow lists into the open dialog. Publishing builds or reuses a CallPreInfo, records it through
 * CallManager and starts MangguoService only when no topic post is already in the releasing
 * status; closing with content asks for confirmation first.
 */
package com.rallerel.imgo.cmyys.call.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.adapter2.SendAlbumAdapter;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.statusbar.QMUIStatusBarHelper;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题发布弹框
 */

@SuppressLint("ValidFragment")
public class TopicSendDialog extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener {

    private View rootView;                                  //fragment的视图
    private TextView nickNameView;                          //昵称
    private TextView downButton;                            //关闭弹框按钮
    private EditText contentEdit;                           //输入内容
    private TextView releaseButton;                         //发布按钮
    private TextView fansClubText;                          //选择粉丝会
    private LinearLayout fansClubLayout;                    //粉丝
    private CircleImageView fansClubAvatar;                 //选择粉丝头像
    private RecyclerView albumRecycler;                     //相册集合
    private SendAlbumAdapter imageAdapter;                  //图片适配器
    /**
     * Replaced by setCallDialogFragment and the refresh methods with the caller's own list
     * reference, so clearing it on publish or discard empties that same list object.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>(); //照片集合
    private List<String> pathList;                          //照片路径集合
    /**
     * Static holder for newInstance; each close path in this class sets it back to null so the
     * next newInstance call builds a fresh fragment.
     */
    private static TopicSendDialog instance;                //单例发送窗口
    private LinearLayout selectPhotoLayout;                 //点击选择照片
    /**
     * Set by setCallDialogFragment or, failing that, in onCreate; used for window styling,
     * intents, toasts and hiding the keyboard.
     */
    private Activity activity;                              //当前Activity
    /**
     * Required for publishing and used as the key when saving typed text; set by
     * setCallDialogFragment, a follow-list tap or refreshSelectStarInfo, and cleared after a
     * publish.
     */
    private StarInfo selectedStar;                          //选中的明星信息
    private TextView topicText;                             //选择话题
    /**
     * When true, initData hides the fans-club row and the follow list.
     */
    private boolean draftMode;                              //草稿模式
    /**
     * Set only by refreshDraftStarInfo; when non-null, publish reuses this object, calls
     * updateCallForTopic instead of insertCallForTopic, and posts callDraftSuccess.
     */
    private CallPreInfo draftCallInfo;                      //来电答草稿信息
    /**
     * Created only in setCallDialogFragment; refreshDraftStarInfo uses it to load the draft's
     * avatar.
     */
    private ImagePresenter imagePresenter;
    private TextView limitNumText;                          //输入框文字限制提示
    private RecyclerView followRecycler;                    //我的关注推荐
    private FollowAdapter followAdapter;                    //我的关注推荐适配器
    /**
     * May be null; initView uses its size to choose the layout, and goToNewFansClubByFollow reads
     * entries by position.
     */
    private List<FollowStarInfo> followStarList;            //我的关注明星列表
    private String topicTitle = "";                         //话题标题
    /**
     * Shared debounce stamp for the back key, the close button and the check in initView; a close
     * within 800 ms of the last stamp is ignored.
     */
    private long lastClickTime = 0;                         //点击事件时间值

    //延迟刷新
    private Handler handler = new Handler();

    /**
     * Returns the cached fragment when one exists, so a second call before it is closed yields the
     * same object with its current fields; calling setCallDialogFragment again replaces its
     * inputs.
     */
    public static TopicSendDialog newInstance() {
        if (instance == null) {
            instance = new TopicSendDialog();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the activity field, which setCallDialogFragment sets before the dialog is
        // created. Otherwise the host activity is used here.
        if (activity == null) {
            activity = getActivity();
        }
        // applyStatusBarStyle calls activity.getWindow(), so it has to run after the fallback
        // above has given activity a value.
        applyStatusBarStyle();//状态栏文字黑色模式
        // setStyle is applied in onCreate so the theme is in place when the dialog itself is
        // created later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomAppTheme);
    }

    /**
     * Stores the caller's references as they are and creates the ImagePresenter used by
     * refreshDraftStarInfo. It has to run before onCreateView, because initView and initData read
     * draftMode, followStarList, selectedStar and topicTitle.
     */
    public void setCallDialogFragment(Activity activity, StarInfo starInfo, boolean draftMode, ArrayList<ImageItem> selectedImages, List<FollowStarInfo> followStarList, String topicTitle) {
        this.activity = activity;
        this.selectedStar = starInfo;
        this.draftMode = draftMode;
        this.selectedImages = selectedImages;
        this.topicTitle = topicTitle;
        this.followStarList = followStarList;
        imagePresenter = new ImagePresenter();
    }

    /**
     * Styles the host activity's window, not the dialog's. On Lollipop and later it draws a
     * transparent status bar with the layout extending beneath it; on older releases it falls back
     * to a translucent status bar. In both cases QMUIStatusBarHelper then switches the bar to
     * light mode.
     */
    private void applyStatusBarStyle() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // OR-ing with the current value keeps any visibility flags already set on the decor
            // view.
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /**
     * Sizes the dialog window to the full screen with a right-to-left animation and a white
     * background, inflates the layout, and wires the views before returning it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content is set, which is why it is the first
        // call here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获取对话框当前的参数值，重新设置宽度、高度、弹框样式、背景
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //弹框样式位置居中
        lp.gravity = Gravity.CENTER;
        //弹框的动画效果(从右往左)
        lp.windowAnimations = R.style.RightToLeftAnim;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //绑定界面
        View view = inflater.inflate(R.layout.layout_topic_send_call_window, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Order matters: initEvent and initData use contentEdit and the other views that initView
        // assigns.
        initView(view);
        initEvent();
        initData();

        //按键监听
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // The back key is always consumed by returning true, so the system never closes the
            // dialog directly. It is acted on only when more than 800 ms have passed since
            // lastClickTime; for example, two presses 500 ms apart run the check once.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    // Content counts as present when any text is typed, or when there are images
                    // other than one single item whose percent is 120. With content the user is
                    // asked to confirm; otherwise the dialog closes and instance is cleared.
                    try {
                        hideSoftKeyboard(activity, contentEdit);
                        //是否有文字更改，或者照片被选择
                        if (selectedImages != null && selectedImages.size() > 0 && !(selectedImages.size() == 1 && selectedImages.get(0).getPercent() == 120)
                                || contentEdit.getText().toString().length() > 0) {
                            isConfirmClearCall();
                        } else {
                            dismiss();
                            instance = null;
                        }
                    } catch (Exception e) {
                        // A failure during the check still closes the dialog and clears instance,
                        // so the back key cannot leave it open.
                        e.printStackTrace();
                        dismiss();
                        instance = null;
                    }
                }
                return true;
            } else {
                // The menu key is swallowed as well; any other key is left to default handling.
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });
        return view;
    }


    /**
     * Looks up the views from the inflated layout. Both branches show followRecycler with a
     * FollowAdapter over followStarList and this fragment as the tap listener. With more than one
     * followed star outside draft mode it uses a grid layout; otherwise it uses a horizontal
     * LinearLayoutManager.
     */
    private void initView(View view) {
        rootView = view;
        downButton = rootView.findViewById(R.id.img_window_down);
        nickNameView = rootView.findViewById(R.id.tv_my_name_topic);
        releaseButton = rootView.findViewById(R.id.tv_home_window_release);
        fansClubLayout = rootView.findViewById(R.id.layout_window_fans_club);
        fansClubText = rootView.findViewById(R.id.tv_window_fans_club);
        fansClubAvatar = rootView.findViewById(R.id.civ_window_fans_club);
        albumRecycler = rootView.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = rootView.findViewById(R.id.layout_select_photo);
        topicText = rootView.findViewById(R.id.tv_select_topic_type_content);
        TextView tips = rootView.findViewById(R.id.tv_upload_tips);
        contentEdit = rootView.findViewById(R.id.edt_window_content);
        limitNumText = rootView.findViewById(R.id.tv_limit_num);

        followRecycler = rootView.findViewById(R.id.recyclerView_follow_first_page);
        if (!draftMode && followStarList != null && followStarList.size() > 1) {
            //关注的明星多于1个，并且草稿模式关闭
            followRecycler.setVisibility(View.VISIBLE);
            fansClubText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);

            followAdapter = new FollowAdapter(getActivity(), followStarList);
            //开启Fans点击回调
            followAdapter.setOnFansClubListener(this);
            // A GridLayoutManager with span count 1 and horizontal orientation lays the stars out
            // in a single scrolling row.
            GridLayoutManager gm = new GridLayoutManager(activity, 1);
            //横向显示
            gm.setOrientation(LinearLayoutManager.HORIZONTAL);
            followRecycler.setLayoutManager(gm);
            followRecycler.setAdapter(followAdapter);
        } else {
            followRecycler.setVisibility(View.VISIBLE);
            fansClubText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);

            followAdapter = new FollowAdapter(getActivity(), followStarList);
            //开启Fans点击回调
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager lm = new LinearLayoutManager(activity);
            //横向显示
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            followRecycler.setLayoutManager(lm);
            followRecycler.setAdapter(followAdapter);

            fansClubText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
        }

        //连续点击限制
        if (System.currentTimeMillis() - lastClickTime > 1650) {
            // This also stamps lastClickTime when the view opens, if the previous stamp is over
            // 1650 ms old, so a back press or close tap within 800 ms of opening is ignored.
            lastClickTime = System.currentTimeMillis();
            releaseButton.setEnabled(true);
        }
    }

    /**
     * Fills in the nickname from ObjectConstants.userInfoToTwo and builds the three-column image
     * grid. It registers this fragment for the close, photo, release and fans-club clicks, applies
     * the draft-mode visibility, sets the topic label and starts the character counter.
     */
    private void initData() {
        nickNameView.setText(ObjectConstants.userInfoToTwo.getNickName());

        // setCallDialogFragment may pass null, so a fresh list is made here before the adapter
        // takes it.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        //选择的图片集合路径
        pathList = new ArrayList<>();
        imageAdapter = new SendAlbumAdapter(activity, selectedImages);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        albumRecycler.setLayoutManager(gridLayoutManager);
        albumRecycler.setAdapter(imageAdapter);

        //右边关闭
        downButton.setOnClickListener(this);
        //选择照片
        selectPhotoLayout.setOnClickListener(this);
        //发布来电
        releaseButton.setOnClickListener(this);

        fansClubLayout.setOnClickListener(this);
        fansClubText.setOnClickListener(this);


        // Tapping an image opens the preview activity on the host with the images and the tapped
        // position; the result goes back to the host activity under request code 1003.
        imageAdapter.setOnItemClickListener(new SendAlbumAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
                // previewImages is reused across taps, so it is cleared first to keep items from
                // piling up.
                previewImages.clear();

                // When the last item's path is null or empty, that item is left out; for example,
                // four items whose last path is empty send three to the preview.
                String recycleData = selectedImages.get(selectedImages.size() - 1).path;

                //最后一项路径为空时，不加入预览
                if (recycleData != null && !"".equals(selectedImages.get(selectedImages.size() - 1).path)) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        previewImages.add(selectedImages.get(i));
                    }
                } else {
                    for (int i = 0; i < selectedImages.size() - 1; i++) {
                        previewImages.add(selectedImages.get(i));
                    }
                }
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_image_items", previewImages);
                intent.putExtra("selected_image_position", position);
                activity.startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailRetry(ImageItem imageItem) {

            }
        });

        //草稿模式
        if (draftMode) {
            // Draft mode hides the fans-club row and the follow list, leaving selectedStar as it
            // was.
            fansClubLayout.setVisibility(View.GONE);
            followRecycler.setVisibility(View.GONE);
            //刷新图片
            imageAdapter.notifyDataSetChanged();
        } else {
            fansClubLayout.setVisibility(View.VISIBLE);
            //显示选择集合明星
            if (!draftMode && followStarList != null && followStarList.size() > 1) {
                fansClubAvatar.setVisibility(View.GONE);
            } else {
                // With one or no followed star, the label shows the star passed in, if any; the
                // avatar is loaded but stays hidden.
                if (selectedStar != null) {
                    fansClubAvatar.setVisibility(View.GONE);
                    fansClubText.setText(selectedStar.getStarName());
                    fansClubAvatar.setImageUrl(selectedStar.getHeadUrl());
                }
            }
        }

        // The label shows "# " followed by topicTitle, for example "# travel".
        topicText.setText("# " + topicTitle);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 1000; for example, 25 characters
                // give "(25/1000)".
                limitNumText.setText("(" + contentEdit.getText().toString().length() + "/1000)");
                //保存输入内容
                try {
                    // After each edit the text is passed to SharedPreferencesUtil with the name
                    // "call_Conent" and the selected star's id. With no star selected, the call
                    // throws, the exception is caught and nothing is saved.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", String.valueOf(selectedStar.getStarId()),
                            contentEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads a saved draft into the open dialog: it keeps the CallPreInfo so publish updates it,
     * replaces the images and text, and shows the draft's star avatar and name. It dereferences
     * imageAdapter, contentEdit and imagePresenter, so it needs both setCallDialogFragment and
     * onCreateView to have run.
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> shareImageItems, CallPreInfo draftShareCallInfo) {
        draftCallInfo = draftShareCallInfo;
        //储存草稿的数据
        selectedImages = shareImageItems;
        imageAdapter.setImageList(selectedImages);

        contentEdit.setText(draftShareCallInfo.getContent());

        imagePresenter.displayImageWithGlide(activity, draftShareCallInfo.getHeadUrl(), fansClubAvatar);
        fansClubText.setText(draftShareCallInfo.getStarName());
    }

    //刷新选中明星数据
    public void refreshSelectStarInfo(StarInfo starInfo) {
        // Unlike a follow-list tap, this also updates the fans-club label; the avatar is loaded
        // but kept hidden.
        selectedStar = starInfo;
        fansClubAvatar.setVisibility(View.GONE);
        fansClubText.setText(starInfo.getStarName());
        fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
    }

    //刷新选中图片
    public void refreshSelectStarInfo(ArrayList<ImageItem> shareImageItems) {
        // The list is stored even when the views are not built yet, so initData picks it up later.
        selectedImages = shareImageItems;
        //适配器未创建时不刷新
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setImageList(selectedImages);
    }

    //刷新关注明星列表
    public void refreshSelectStarInfo(List<FollowStarInfo> followStarInfoList) {
        // Any failure, such as followAdapter not having been created yet, is caught and printed,
        // and only the field is updated.
        followStarList = followStarInfoList;
        try {
            followAdapter.setFollowList(followStarList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns null until initView has run.
     */
    public RecyclerView getRecyclerView_follow_first_page() {
        return followRecycler;
    }

    /**
     * Returns null until initView has run.
     */
    public FollowAdapter getmFirstPageCallUserFollowAdapter() {
        return followAdapter;
    }

    /**
     * Handles the photo picker, release and close buttons; the fans-club layout and text are
     * registered too, but they fall to the default case and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择图片
            case R.id.layout_select_photo:
                ImagePicker imagePicker = ImagePicker.getInstance();
                //最多选择10张图片
                imagePicker.setSelectLimit(10 - selectedImages.size());
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, 110);
                break;
            //发布
            case R.id.tv_home_window_release:
                //判断输入框内容
                if (StringUtil.isEmpty(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""))) {
                    // Leading and trailing whitespace, plus every line break, tab and carriage
                    // return, is stripped before the emptiness check, so a post made only of blank
                    // lines is rejected with this toast.
                    Toast.makeText(activity, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A star must have been chosen, from the follow list, refreshSelectStarInfo or
                // setCallDialogFragment.
                if (selectedStar == null) {
                    Toast.makeText(activity, "请选择粉丝会", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A loaded draft is changed in place; otherwise a new record is built.
                CallPreInfo sendCallPreInfo;
                if (draftCallInfo == null) {
                    sendCallPreInfo = new CallPreInfo();
                } else {
                    sendCallPreInfo = draftCallInfo;
                }

                sendCallPreInfo.setStarId(selectedStar.getStarId());
                // The stored content has every line break, tab and carriage return removed; for
                // example, "a\nb" is saved as "ab".
                sendCallPreInfo.setContent(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                sendCallPreInfo.setTopicTitle(topicTitle);
                // Each selected item's path is set at its own index; for example, three images
                // fill indexes 0 to 2.
                for (int i = 0; i < selectedImages.size(); i++) {
                    sendCallPreInfo.setImagePath(i, selectedImages.get(i).path);
                }

                if (draftCallInfo == null) {
                    //没有状态为5的任务时立即发送，否则状态设为6
                    CallPreInfo callPreInfo = CallManager.getInstance().queryCallByStatusForTopic(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
                    // The post goes straight to MangguoService only when the lookup for a post in
                    // the releasing status returns null. In that case it is marked releasing and
                    // inserted; otherwise it is inserted in the waiting status.
                    if (null == callPreInfo) {
                        sendCallPreInfo.setStatus(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
                        CallManager.getInstance().insertCallForTopic(sendCallPreInfo);
                        Intent sendIntent = new Intent(activity, MangguoService.class);
                        // The service receives the whole record, serialized by fastjson, under the
                        // extra "TopicSendInfo".
                        sendIntent.putExtra("TopicSendInfo", JSON.toJSONString(sendCallPreInfo));
                        activity.startService(sendIntent);
                    } else {
                        sendCallPreInfo.setStatus(BaseConstant.STATUS_WAItNG_FOR_TOPIC);
                        CallManager.getInstance().insertCallForTopic(sendCallPreInfo);
                    }
                } else {
                    //没有状态为5的任务时立即发送，否则状态设为6
                    CallPreInfo callPreInfo = CallManager.getInstance().queryCallByStatusForTopic(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
                    // Same rule as for a new post, but the draft record is updated instead of
                    // inserted, and callDraftSuccess is posted on EventBus in either case.
                    if (null == callPreInfo) {
                        sendCallPreInfo.setStatus(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
                        CallManager.getInstance().updateCallForTopic(sendCallPreInfo);
                        Intent sendIntent = new Intent(activity, MangguoService.class);
                        sendIntent.putExtra("TopicSendInfo", JSON.toJSONString(sendCallPreInfo));
                        activity.startService(sendIntent);
                    } else {
                        sendCallPreInfo.setStatus(BaseConstant.STATUS_WAItNG_FOR_TOPIC);
                        CallManager.getInstance().updateCallForTopic(sendCallPreInfo);
                    }
                    //通知草稿已发布
                    EventBus.getDefault().post("callDraftSuccess");
                }

                //清除照片
                pathList.clear();
                // The image list is cleared in place, which also empties the list object the
                // caller passed in, and the form is reset before closing.
                selectedImages.clear();
                contentEdit.setText("");
                imageAdapter.setImageList(selectedImages);

                fansClubAvatar.setVisibility(View.GONE);
                fansClubText.setText("+选择发表的粉丝会");

                ToastUtil.show(activity, "已发送");
                //隐藏软键盘
                hideSoftKeyboard(activity, contentEdit);
                dismiss();
                // selectedStar and instance are cleared after dismiss, so the next newInstance
                // builds a fresh dialog with no star.
                selectedStar = null;
                instance = null;
                break;
            case R.id.img_window_down:
                // Same debounce and content check as the back key.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        hideSoftKeyboard(activity, contentEdit);
                        //是否有文字更改，或者照片被选择
                        if (selectedImages != null && selectedImages.size() > 0 && !(selectedImages.size() == 1 && selectedImages.get(0).getPercent() == 120)
                                || contentEdit.getText().toString().length() > 0) {
                            isConfirmClearCall();
                        } else {
                            dismiss();
                            instance = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        instance = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Run once from onCreateView, after initView, so the keyboard is hidden as the dialog opens.
     */
    public void initEvent() {
        hideSoftKeyboard(activity, contentEdit);
    }

    //隐藏键盘
    private void hideSoftKeyboard(Context context, View view) {
        // Does nothing for a null view; otherwise it hides the keyboard for the view's window with
        // HIDE_NOT_ALWAYS, which leaves open a keyboard the user explicitly opened.
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //设置选中话题，选中粉丝会
    public void setSelectFansName(String selectType, String selectData) {
        try {
            // The label is rewritten 500 ms later through handler, as "# " followed by selectData,
            // when selectType is "选择话题". The try covers only the posting, so a null selectType
            // fails later inside the posted task.
            handler.postDelayed(() -> {
                if (selectType.equals("选择粉丝会")) {

                } else if (selectType.equals("选择话题")) {
                    topicText.setText("# " + selectData);
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择关注的明星
    @Override
    public void goToNewFansClubByFollow(int position) {
        //用户选择某个Fans
        StarInfo starInfo = new StarInfo();
        // Called by FollowAdapter when a followed star is tapped. It copies the entry at that
        // position into a StarInfo, with the id passed through String.valueOf, and makes it the
        // star used by publish; the fans-club label is not changed.
        starInfo.setStarId(String.valueOf(followStarList.get(position).getStarId()));
        starInfo.setHeadUrl(followStarList.get(position).getStarImg());
        starInfo.setStarName(followStarList.get(position).getStarName());
        selectedStar = starInfo;
    }


    //退出前确认是否放弃发布
    private void isConfirmClearCall() {
        // onLeftClick only closes the prompt, and editing continues. onRightClick clears the
        // images, closes the prompt and this dialog, and clears instance.
        LayoutUtil.showConfirmDialog(activity, "确定放弃发布吗?", "是", "否", new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onRightClick(Dialog dialog) {
                // Clearing in place also empties the list the caller passed in; the typed text is
                // not cleared here.
                if (!selectedImages.isEmpty()) {
                    selectedImages.clear();
                }
                dialog.dismiss();
                dismiss();
                instance = null;
            }
        }, true);
    }

    /**
     * Reused for every preview launch from the image grid; it is initialized with the fragment, so
     * it exists before any click.
     */
    private ArrayList<ImageItem> previewImages = new ArrayList<>();
}
