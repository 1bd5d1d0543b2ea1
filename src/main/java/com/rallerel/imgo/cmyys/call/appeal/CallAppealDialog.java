/*
 * A full-screen DialogFragment, kept as one static instance, lets the user type appeal text,
 * attach picked images and pick a followed star, then passes the result as JSON to MangguoService.
 * Callers get it from newInstance() and fill its state with setCallDialogFragment(). onCreateView
 * then runs initView, initEvent and initData in that order, so views exist before adapters and
 * listeners bind to them. The picker and preview screens are started from the hosting activity, so
 * their results arrive there, and the list overload of refreshSelectStarInfo takes the new images.
 * The release, close, confirm-discard and cancel paths clear the static instance so the next
 * newInstance() builds a fresh dialog.
 */
package com.rallerel.imgo.cmyys.call.appeal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen dialog for writing an appeal with up to 10 images. It is reused through
 * newInstance(). setCallDialogFragment() must run before it is shown, because a non-null
 * starInfo is read throughout.
 */
@SuppressLint("ValidFragment")
public class CallAppealDialog extends DialogFragment implements View.OnClickListener, FollowAdapter.FansClubListener {

    private View rootView;
    private SendAlbumAdapter imageAdapter;
    private Context context;
    private RecyclerView recyclerView_first_page_call;
    private RecyclerView recyclerView_follow_first_page;
    private CircleImageView fansClubAvatar;
    private LinearLayout layout_select_photo;
    private LinearLayout layout_window_fans_club;
    private LinearLayout layout_good_back;
    private TextView nicknameText;
    private TextView topicTypeText;
    private TextView closeButton;
    private TextView releaseButton;
    private TextView fansClubNameText;
    private TextView limitNumText;
    private EditText contentEdit;
    private StarInfo starInfo;
    private FollowAdapter followAdapter;
    private boolean isFollow;
    /**
     * Images shown in the grid and posted on release. setCallDialogFragment or
     * refreshSelectStarInfo may replace this with null, and initData then restores an empty list.
     */
    private ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems = new ArrayList<>();
    private String topicName = "";
    /**
     * Shared timestamp for the 800 ms close debounce in onClick and the 1650 ms check in initView,
     * so opening the dialog also delays the first close tap.
     */
    private long lastClickTime = 0;
    private List<FollowStarInfo> followStarInfoList;
    /**
     * Stays "0" unless setCallDialogFragment copies the star's reply comment id. It is sent as
     * commentReply.
     */
    private String replyCommentId = "0";

    public CallAppealDialog() {
        new HashMap<>();
    }

    /**
     * Returns early on a null view because the window token is read from it. context must be
     * non-null here.
     */
    private void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features and attributes must be set on the dialog's window before the content is
        // returned, which gives a borderless, full-size white window with the right-to-left
        // animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        wl.windowAnimations = R.style.RightToLeftAnim;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Inflated without a parent, so the root's own layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.layout_call_appeal_content, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Falls back to the activity only when setCallDialogFragment did not supply a context.
        // Later casts to Activity need an Activity here.
        if (context == null) context = getActivity();
        initView(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-action-bar fullscreen theme with STYLE_NORMAL makes the dialog cover the whole
        // screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or an outside touch also drops the singleton.
        instance = null;
    }

    public void initEvent() {
        // Only hides the keyboard when the dialog opens. No listeners are bound here.
        hideSoftKeyboard(context, contentEdit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_window_release:
                // Trims, then strips every newline, tab and carriage return. For example, " a\nb "
                // becomes "ab". Text made only of whitespace is rejected with a toast.
                String str = contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", "");
                if (StringUtil.isEmpty(str)) {
                    Toast.makeText(context, "申诉内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds on preInfo when it is set, otherwise on a new CallPreInfo.
                CallPreInfo callPreInfo = preInfo;
                if (callPreInfo == null) {
                    callPreInfo = new CallPreInfo();
                }
                callPreInfo.setCommentReply(replyCommentId);
                callPreInfo.setContent(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                // Image i's path is stored at index i, so the picked order is kept.
                for (int i = 0; i < imageItems.size(); i++) {
                    callPreInfo.setImagePath(i, imageItems.get(i).path);
                }
                // The payload is marked as releasing and serialized with fastjson under the
                // "CallInfoAppeal" extra. The service is started through context, which must be an
                // Activity.
                callPreInfo.setStatus(BaseConstant.STATUS_RELEASING);
                Intent intent = new Intent((Activity) context, MangguoService.class);
                intent.putExtra("CallInfoAppeal", JSON.toJSONString(callPreInfo));
                ((Activity) context).startService(intent);
                // Clears the selection, text and grid so a reused instance would not carry the
                // draft over. selectedPaths is created in initData, which always runs before this
                // listener is bound.
                selectedPaths.clear();
                imageItems.clear();
                contentEdit.setText("");
                imageAdapter.setImageList(imageItems);
                fansClubAvatar.setVisibility(View.GONE);
                ToastUtil.show(context, "已发送");
                hideSoftKeyboard(context, contentEdit);
                dismiss();
                // Cleared after dismiss so the next newInstance() starts from a new object and
                // needs setCallDialogFragment again.
                starInfo = null;
                instance = null;
                break;
            case R.id.img_window_down:
            case R.id.layout_good_back:
                // Taps closer than 800 ms to the last counted tap are ignored. For example, a tap
                // 500 ms after opening does nothing, because initView stamped lastClickTime.
                if ((System.currentTimeMillis() - lastClickTime) > 800) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        hideSoftKeyboard(context, contentEdit);
                        // ask before discarding entered images or text
                        if ((imageItems != null && imageItems.size() > 0 && (imageItems.size() != 1 || imageItems.get(0).getPercent() != 120.0f))
                                || contentEdit.getText().toString().length() > 0) {
                            // A list holding exactly one item whose getPercent() is 120.0f counts
                            // as no images, so only text then triggers the prompt. The break
                            // leaves the switch without closing.
                            isConfirmClearCall();
                            break;
                        }
                        dismiss();
                        instance = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        instance = null;
                    }
                }
                break;
            case R.id.layout_select_photo:
                // The picker may add only the remaining slots. With 3 images already, it allows 7.
                // The result goes to the hosting activity under request code 110.
                int limit = 10 - imageItems.size();
                ImagePicker.getInstance().setSelectLimit(limit);
                Intent intent2 = new Intent(context, ImageGridActivity.class);
                ((Activity) context).startActivityForResult(intent2, 110);
                break;
            default:
                break;
        }
    }

    /**
     * Base object for the release payload. When it is null, a fresh CallPreInfo is built instead.
     */
    private CallPreInfo preInfo;

    /**
     * onLeftClick only closes the prompt and keeps the draft. onRightClick clears the images,
     * closes both the prompt and this dialog, and resets the singleton.
     */
    private void isConfirmClearCall() {
        LayoutUtil.showConfirmDialog((Activity) context, "确定放弃发布吗?", "是", "否", new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onRightClick(Dialog dialog) {
                if (!imageItems.isEmpty()) imageItems.clear();
                dialog.dismiss();
                CallAppealDialog.this.dismiss();
                instance = null;
            }
        }, true);
    }

    /**
     * Needs the views to exist. Focus and touch-mode focus are set before showSoftInput so the
     * keyboard attaches to contentEdit.
     */
    public void openInputKeyBoard(boolean isOpen) {
        if (isOpen) {
            contentEdit.requestFocus();
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.performClick();
            InputMethodManager inputMethodManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(contentEdit, 0);
        } else {
            hideSoftKeyboard(context, contentEdit);
        }
    }

    /**
     * Needs the views to exist. It updates the name and avatar URL but leaves the avatar hidden.
     */
    public void refreshSelectStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
        fansClubAvatar.setVisibility(View.GONE);
        fansClubNameText.setText(starInfo.getStarName());
        fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
    }

    /**
     * Before the view is created only the reference is stored, and initData builds the adapter
     * from it. Afterwards the adapter gets the same list object.
     */
    public void refreshSelectStarInfo(ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems) {
        this.imageItems = imageItems;
        if (imageAdapter == null) return;
        imageAdapter.setImageList(imageItems);
    }

    /**
     * The list is stored first, so initView can use it later. If followAdapter does not exist yet,
     * the exception is printed and ignored.
     */
    public void refreshSelectStarInfo(List<FollowStarInfo> followStarInfoList) {
        this.followStarInfoList = followStarInfoList;
        try {
            followAdapter.setFollowList(followStarInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single live dialog shared by all callers of newInstance().
     */
    private static CallAppealDialog instance;

    /**
     * Returns the existing instance while one is live, so a second setup call overwrites that
     * instance's state.
     */
    public static CallAppealDialog newInstance() {
        if (instance == null) instance = new CallAppealDialog();
        return instance;
    }

    /**
     * Recreated on each initData and cleared on release.
     */
    private List<String> selectedPaths;

    private void initView(View view) {
        rootView = view;
        TextView uploadTipsText = rootView.findViewById(R.id.tv_upload_tips);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_my_name_topic);
        topicTypeText = (TextView) rootView.findViewById(R.id.tv_select_topic_type_content);
        closeButton = (TextView) rootView.findViewById(R.id.img_window_down);
        layout_good_back = (LinearLayout) rootView.findViewById(R.id.layout_good_back);
        contentEdit = (EditText) rootView.findViewById(R.id.edt_window_content);
        fansClubNameText = (TextView) rootView.findViewById(R.id.tv_window_fans_club);
        recyclerView_first_page_call = rootView.findViewById(R.id.recyclerView_album);
        layout_select_photo = rootView.findViewById(R.id.layout_select_photo);
        fansClubAvatar = (CircleImageView) rootView.findViewById(R.id.civ_window_fans_club);
        releaseButton = (TextView) rootView.findViewById(R.id.tv_home_window_release);
        layout_window_fans_club = rootView.findViewById(R.id.layout_window_fans_club);
        limitNumText = rootView.findViewById(R.id.tv_limit_num);
        recyclerView_follow_first_page = rootView.findViewById(R.id.recyclerView_follow_first_page);
        // Both branches show the follow list and hide the name and avatar. Only the layout manager
        // differs: a one-span horizontal grid when not following with more than one followed star,
        // otherwise a horizontal linear list.
        if (!isFollow && followStarInfoList != null && followStarInfoList.size() > 1) {
            recyclerView_follow_first_page.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            followAdapter = new FollowAdapter(getActivity(), followStarInfoList);
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_follow_first_page.setLayoutManager(gridLayoutManager);
            recyclerView_follow_first_page.setAdapter(followAdapter);
        } else {
            recyclerView_follow_first_page.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            followAdapter = new FollowAdapter(getActivity(), followStarInfoList);
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_follow_first_page.setLayoutManager(layoutManager);
            recyclerView_follow_first_page.setAdapter(followAdapter);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
        }
        // On a fresh instance lastClickTime is 0, so this always passes. It stamps the time, which
        // also arms the close debounce from the moment the view is built.
        if (System.currentTimeMillis() - lastClickTime > 1650L) {
            lastClickTime = System.currentTimeMillis();
            releaseButton.setEnabled(true);
        }
    }

    /**
     * Reused list passed to the preview screen. It is cleared on each tap.
     */
    private ArrayList<com.lzy.imagepicker.bean.ImageItem> previewItems = new ArrayList<>();

    private void initData() {
        // Reads the nickname from ObjectConstants.userInfoToTwo, which must be set before the
        // dialog is shown.
        nicknameText.setText(ObjectConstants.userInfoToTwo.getNickName());
        if (null == imageItems) {
            imageItems = new ArrayList<>();
        }
        selectedPaths = new ArrayList<>();
        imageAdapter = new SendAlbumAdapter(context, imageItems);
        // Three-column grid for the attached images.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView_first_page_call.setLayoutManager(layoutManager);
        recyclerView_first_page_call.setAdapter(imageAdapter);
        closeButton.setOnClickListener(this);
        layout_good_back.setOnClickListener(this);
        layout_select_photo.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        layout_window_fans_club.setOnClickListener(this);
        fansClubNameText.setOnClickListener(this);
        imageAdapter.setOnItemClickListener(new SendAlbumAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                // preview every item except the last one
                previewItems.clear();
                // With 4 items, indices 0 to 2 are sent. The tapped position is passed unchanged,
                // and the result returns to the hosting activity under request code 1003.
                for (int i = 0; i < imageItems.size() - 1; i++) {
                    previewItems.add(imageItems.get(i));
                }
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_image_items", previewItems);
                intent.putExtra("selected_image_position", position);
                ((Activity) context).startActivityForResult(intent, 1003);

            }

            @Override
            public void onFailRetry(com.lzy.imagepicker.bean.ImageItem imageItem) {

            }
        });
        // When following, the star chooser and follow list are hidden. Otherwise the chooser
        // shows, and the stored starInfo fills the name only when the follow list has one item or
        // fewer.
        if (isFollow) {
            layout_window_fans_club.setVisibility(View.GONE);
            recyclerView_follow_first_page.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();
        } else {
            layout_window_fans_club.setVisibility(View.VISIBLE);
            if (isFollow || (followStarInfoList != null && followStarInfoList.size() > 1)) {
                fansClubAvatar.setVisibility(View.GONE);
            } else if (starInfo != null) {
                fansClubAvatar.setVisibility(View.GONE);
                fansClubNameText.setText(starInfo.getStarName());
                fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
            }
        }
        // A null topicName would display as "# null".
        topicTypeText.setText("# " + topicName);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 1000. For example, 12 characters shows
                // "(12/1000)".
                limitNumText.setText("(" + contentEdit.getText().toString().length() + "/1000)");
                try {
                    // The draft is saved on every change under "call_Conent", keyed by star id. If
                    // starInfo is null, the exception is printed and the draft is not saved.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", String.valueOf(starInfo.getStarId()), contentEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Must be called before the dialog is shown, with a non-null starInfo, because its reply
     * comment id is read here. It only stores state and does not touch any views.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean isFollow, ArrayList<com.lzy.imagepicker.bean.ImageItem> imageItems, List<FollowStarInfo> followStarInfoList, String topicName) {
        this.context = context;
        this.starInfo = starInfo;
        this.isFollow = isFollow;
        this.imageItems = imageItems;
        this.topicName = topicName;
        this.replyCommentId = starInfo.getReplyCommentId();
        this.followStarInfoList = followStarInfoList;
        ImagePresenter imagePresenter = new ImagePresenter();
    }

    @Override
    public void goToNewFansClubByFollow(int position) {
        // Copies the id, avatar and name of the tapped followed star into a new StarInfo. The
        // views and replyCommentId are left as they were, and a release or the draft key then uses
        // this star.
        StarInfo starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(followStarInfoList.get(position).getStarId()));
        starInfo.setHeadUrl(followStarInfoList.get(position).getStarImg());
        starInfo.setStarName(followStarInfoList.get(position).getStarName());

        this.starInfo = starInfo;
    }

    public FollowAdapter getmFirstPageCallUserFollowAdapter() {
        return followAdapter;
    }

    public RecyclerView getRecyclerView_follow_first_page() {
        return recyclerView_follow_first_page;
    }
}
