/*
 * Runs a full-screen dialog for writing a post to a chosen star, with text, picked images and a
 * fans-club choice. The images for each star are cached as rows in CallImageItemManager, keyed by
 * star id. The text is kept in shared preferences under "call_Conent". This lets getCallStarId
 * restore a star's draft when the star is chosen again, and lets saveCallStarId rewrite it.
 * Releasing builds a CallPreInfo and stores it through CallManager, as releasing or waiting
 * depending on whether another post is already releasing; only the releasing case starts
 * MangguoService. setCallDialogFragment supplies the host activity, star, image list and follow
 * list, and closing paths null the static instance so that newInstance builds a fresh fragment.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.adapter2.SendAlbumAdapter;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.database.manager.CallImageItemManager;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.statusbar.QMUIStatusBarHelper;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A dialog fragment that also listens for taps on followed stars (FollowAdapter) and on the
 * buttons of its two confirm dialogs (CenterItemDialog).
 */
@SuppressLint("ValidFragment")
public class CreateCallDialogFragment extends DialogFragment implements View.OnClickListener
        , FollowAdapter.FansClubListener, CenterItemDialog.CenterItemClickListener {

    private View rootView;
    private Activity activity;
    private LinearLayout rootLayout;
    private LinearLayout selectPhotoLayout;
    private RecyclerView albumRecycler;
    private LinearLayout fansClubLayout;
    private TextView fansClubNameText;
    private RecyclerView followFirstPageRecycler;
    private TextView selectFansText;
    private TextView selectFansDraftText;
    private TextView downView;
    private CircleImageView fansClubAvatar;
    private EditText contentEdit;
    private TextView limitNumText;
    private TextView releaseText;
    private TextView nameText;
    private View dismissView;
    private StarInfo starInfo;
    /**
     * The list of picked images, shared with imageAdapter. setCallDialogFragment,
     * refreshDraftStarInfo and refreshSelectStarInfo replace it by reference, so clearing it also
     * clears the caller's list.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Created in initData and emptied after a release; nothing else in this class reads it.
     */
    private List<String> tempPaths;

    private SendAlbumAdapter imageAdapter;
    /**
     * The timestamp for the 800 ms debounce on the back key and the down button. initView also
     * checks it against 1650 ms before enabling release.
     */
    private long lastClickTime = 0;
    /**
     * Throttles the pending-call check in getCallStarId to at most once per 800 ms.
     */
    private long lastRefreshTime = 0;
    /**
     * The shared object returned by newInstance. Every closing path sets it to null so that the
     * next open starts clean.
     */
    private static CreateCallDialogFragment instance;
    private ImagePresenter imagePresenter;
    /**
     * Set true by setCallDialogFragment. Cleared by every close path, and by getCallStarId once
     * the image count leaves room.
     */
    private boolean hasPendingCall = false;
    /**
     * When true, choosing a star reloads its cached draft, and closing asks the save-draft
     * question instead of the exit question.
     */
    private boolean isDraftMode = false;

    /**
     * When true, the star was supplied by the caller, so initData hides the fans-club picker.
     */
    private boolean isStarFixed;
    /**
     * Set by refreshDraftStarInfo. When it is non-null, release updates this record instead of
     * inserting a new one, and posts "callDraftSuccess".
     */
    private CallPreInfo draftInfo;
    private List<FollowStarInfo> followStars;
    private FollowAdapter followAdapter;
    private CenterItemDialog exitDialog;
    private CenterItemDialog saveDraftDialog;
    /**
     * Reused for each preview launch and cleared first, so the images from an earlier tap never
     * leak into the next intent.
     */
    private ArrayList<ImageItem> previewImages = new ArrayList<ImageItem>();

    /**
     * Bound to the looper of the thread that creates the fragment. onResume and setSelectFansName
     * use it for delayed UI work.
     */
    private Handler handler = new Handler();
    /**
     * Maps a star id to text. Only the no-image branch of saveCallStarId writes it; the image
     * branch reads it into each row.
     */
    private HashMap<String, String> starContents = new HashMap<>();

    /**
     * Only acts with a star chosen. It deletes the star's cached image rows and its saved text,
     * then reloads with isClearAll true, which leaves the dialog empty.
     */
    private void clearCacheCall() {

        if (starInfo == null) return;

        List<ImageContentItem> tempImages = CallImageItemManager.getInstance().queryAllCall();
        // Scans every cached row. Each row for this star is deleted, and the star's saved text is
        // blanked once per matching row.
        for (int i = 0; i < tempImages.size(); i++) {
            if (tempImages.get(i).getStarId().equals(starInfo.getStarId() + "")) {
                CallImageItemManager.getInstance().deleteSpeicalCall(tempImages.get(i));
                SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", starInfo.getStarId() + "", "");
            }
        }
        // Passing isClearAll as true also skips the pending-call check inside getCallStarId.
        getCallStarId(String.valueOf(starInfo.getStarId()), true);
    }

    /**
     * Does nothing for a null view. Errors from the input method service are only printed.
     */
    private void hideSoftKeyboard(Context ctx, View view) {
        if (view == null)
            return;
        try {

            InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with the forced flag.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * All setup runs inside one try block. An exception at any step is printed and skips the steps
     * after it, so later listeners may never be attached.
     */
    private void initData() {
        try {
            // Fills the author name from the logged-in user. If ObjectConstants.userInfoToTwo is
            // null, the catch below ends the whole setup.
            nameText.setText(ObjectConstants.userInfoToTwo.getNickName());
            if (selectedImages == null) {
                selectedImages = new ArrayList<ImageItem>();
            }
            tempPaths = new ArrayList<>();
            // The adapter wraps whatever list selectedImages holds now. Any later replacement of
            // the list has to go through setImageList to show up on screen.
            imageAdapter = new SendAlbumAdapter(activity, selectedImages);
            if (starInfo != null) {
                if (isDraftMode) {
                    // In draft mode, the star's cached images and text are restored before the
                    // adapter is attached to the grid.
                    getCallStarId(String.valueOf(starInfo.getStarId()), false);
                }
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            albumRecycler.setLayoutManager(gridLayoutManager);
            albumRecycler.setAdapter(imageAdapter);

            // Every one of these views routes to onClick, which acts by view id.
            downView.setOnClickListener(this);
            selectPhotoLayout.setOnClickListener(this);
            releaseText.setOnClickListener(this);
            fansClubLayout.setOnClickListener(this);
            dismissView.setOnClickListener(this);
            fansClubNameText.setOnClickListener(this);

            imageAdapter.setOnItemClickListener(new SendAlbumAdapter.ItemClickListener() {
                @Override
                public void OnItemClickListener(int position) {
                    // The preview is started from the host activity, so its result with code 1003
                    // goes to the activity's onActivityResult, not to this fragment.
                    Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
                    previewImages.clear();
                    // A trailing item without a path is the "add" placeholder and is not previewed
                    if (selectedImages.get(selectedImages.size() - 1).path == null || "".equals(selectedImages.get(selectedImages.size() - 1).path)) {
                        // Copies all items except the last one. For example, if there are three
                        // items and the third has an empty path, two images are previewed.
                        for (int i = 0; i < selectedImages.size() - 1; i++) {
                            previewImages.add(selectedImages.get(i));
                        }
                    } else {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            previewImages.add(selectedImages.get(i));
                        }
                    }
                    intent.putExtra("extra_from_items", true);
                    intent.putExtra("extra_image_items", previewImages);
                    // The tapped position is passed unchanged, so it indexes previewImages, which
                    // is in the same order as selectedImages.
                    intent.putExtra("selected_image_position", position);
                    activity.startActivityForResult(intent, 1003);
                }

                @Override
                public void onFailRetry(ImageItem image) {
                }
            });
            // A fixed star needs no choosing, so the picker row, the follow list and its label are
            // hidden.
            if (isStarFixed) {
                fansClubLayout.setVisibility(View.GONE);
                followFirstPageRecycler.setVisibility(View.GONE);
                selectFansText.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();
            } else {
                fansClubLayout.setVisibility(View.VISIBLE);
                // With more than one followed star, the choice comes from the follow list, so only
                // the avatar is hidden. Otherwise the current star's name and image are filled in.
                if (!isStarFixed && followStars != null && followStars.size() > 1) {
                    fansClubAvatar.setVisibility(View.GONE);
                } else {
                    if (starInfo != null) {
                        fansClubAvatar.setVisibility(View.GONE);
                        fansClubNameText.setText(starInfo.getStarName());
                        fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
                    }
                }
            }

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Runs after every edit. It updates the counter and saves the full text under the
                // current star's id. Typing "abc" shows "(3/1000)".
                @Override
                public void afterTextChanged(Editable s) {
                    limitNumText.setText("(" + contentEdit.getText().toString().length() + "/1000)");
                    try {
                        // If no star is chosen yet, getStarId throws. The exception is caught, and
                        // the text is not saved.
                        SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", starInfo.getStarId() + "", contentEdit.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Must run before initData, which uses the views bound here. It also builds the follow list
     * and the two confirm dialogs.
     */
    private void initView(View view) {
        rootView = view;
        dismissView = (View) rootView.findViewById(R.id.v_dismiss);
        nameText = (TextView) rootView.findViewById(R.id.tv_my_name_topic);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_ll_view);
        TextView beraced = (TextView) rootView.findViewById(R.id.tv_upload_tips);
        downView = (TextView) rootView.findViewById(R.id.img_window_down);
        contentEdit = (EditText) rootView.findViewById(R.id.edt_window_content);
        fansClubNameText = rootView.findViewById(R.id.tv_window_fans_club);
        albumRecycler = rootView.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = rootView.findViewById(R.id.layout_select_photo);
        fansClubAvatar = rootView.findViewById(R.id.civ_window_fans_club);
        releaseText = rootView.findViewById(R.id.tv_home_window_release);
        fansClubLayout = rootView.findViewById(R.id.layout_window_fans_club);
        limitNumText = rootView.findViewById(R.id.tv_limit_num);
        followFirstPageRecycler = rootView.findViewById(R.id.recyclerView_follow_first_page);
        selectFansText = rootView.findViewById(R.id.tv_select_fans);
        selectFansDraftText = rootView.findViewById(R.id.tv_select_fans_draft);
        // If the star is not fixed and there is more than one followed star, the list is a one-row
        // horizontal grid with its label shown. Otherwise it is a plain horizontal list without
        // the label. Both layouts hide the name and avatar.
        if (!isStarFixed && followStars != null && followStars.size() > 1) {
            followFirstPageRecycler.setVisibility(View.VISIBLE);
            selectFansText.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            // The adapter gets the list given to setCallDialogFragment, which may be null.
            followAdapter = new FollowAdapter(getActivity(), followStars);
            followAdapter.setOnFansClubListener(this);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            followFirstPageRecycler.setLayoutManager(layoutManager);
            followFirstPageRecycler.setAdapter(followAdapter);
        } else {
            followFirstPageRecycler.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            followAdapter = new FollowAdapter(getActivity(), followStars);
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            followFirstPageRecycler.setLayoutManager(linearLayoutManager);
            followFirstPageRecycler.setAdapter(followAdapter);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
        }
        // lastClickTime starts at 0, so on first creation this always enables release and records
        // the time. That also starts the 800 ms back/down debounce from view creation.
        if (System.currentTimeMillis() - lastClickTime > 1650) {
            lastClickTime = System.currentTimeMillis();
            releaseText.setEnabled(true);
        }
        // Each dialog has a confirm id and a cancel id, and all of them come back to
        // OnCenterItemClick.
        exitDialog = new CenterItemDialog(getActivity(), R.layout.dialog_exit_edit, new int[]{R.id.tv_exit_sure, R.id.tv_exit_cancel});
        exitDialog.setDialogSize(300, 245);
        exitDialog.setOnCenterItemClickListener(this);
        saveDraftDialog = new CenterItemDialog(getActivity(), R.layout.dialog_save_draft, new int[]{R.id.tv_save_sure, R.id.tv_save_cancel});
        saveDraftDialog.setDialogSize(300, 245);
        saveDraftDialog.setOnCenterItemClickListener(this);
    }

    /**
     * In draft mode the user is asked whether to keep the draft; otherwise they are asked whether
     * to discard the edit.
     */
    private void isConfirmClearCall() {
        if (isDraftMode) {
            saveDraftDialog.show();
        } else {
            exitDialog.show();
        }
    }

    /**
     * Builds the fragment lazily and returns the same object until a close path clears instance.
     */
    public static CreateCallDialogFragment newInstance() {
        if (instance == null) {
            instance = new CreateCallDialogFragment();
        }
        return instance;
    }

    /**
     * Handles the two buttons of each confirm dialog by view id. Every branch except
     * tv_exit_cancel closes this fragment as well.
     */
    @Override
    public void OnCenterItemClick(CenterItemDialog dialog, View v) {
        switch (v.getId()) {
            // Closes only the question, so editing goes on. hasPendingCall is still cleared.
            case R.id.tv_exit_cancel:
                dialog.dismiss();
                hasPendingCall = false;
                break;
            // Discards the edit. The shared MainActivity.edtWindowContent text and the image list
            // are cleared, but the star's cached rows stay as they were.
            case R.id.tv_exit_sure:
                MainActivity.edtWindowContent = "";
                dialog.dismiss();
                dismiss();
                hasPendingCall = false;
                instance = null;
                if (!selectedImages.isEmpty()) {
                    selectedImages.clear();
                }
                break;
            // Writes the current images and text to the cache before closing, so getCallStarId can
            // restore them later.
            case R.id.tv_save_sure:
                if (starInfo != null) {
                    saveCallStarId(String.valueOf(starInfo.getStarId()));
                }
                MainActivity.edtWindowContent = "";
                dialog.dismiss();
                dismiss();
                hasPendingCall = false;
                instance = null;
                if (!selectedImages.isEmpty()) {
                    selectedImages.clear();
                }
                break;
            // Declining to save deletes the star's cached draft through clearCacheCall before
            // closing.
            case R.id.tv_save_cancel:
                clearCacheCall();
                MainActivity.edtWindowContent = "";
                dialog.dismiss();
                dismiss();
                hasPendingCall = false;
                if (!selectedImages.isEmpty()) {
                    selectedImages.clear();
                }
                instance = null;
                break;
        }
    }

    /**
     * Extends the framework's dismiss. Errors from it are printed so the cleanup below still runs.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hasPendingCall = false;
        try {
            // Makes the root visible again in case onStop hid it. If no view was ever created,
            // rootLayout is null and the error is caught.
            rootLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;

        // MainActivity.getInstance must be non-null here, and nothing catches a failure. These
        // calls reset isJumpFansClub to false and fetch the follow lists again.
        MainActivity.getInstance().isJumpFansClub(false);
        MainActivity.getInstance().getFollowList();
        MainActivity.getInstance().getFollowListSpecialFansClubStarChange();
    }

    private boolean isFromDraft = false;

    /**
     * A one-shot flag. The next getCallStarId call clears it and returns without loading anything.
     */
    public void fromDraft(boolean isfromDraft) {
        isFromDraft = isfromDraft;
    }

    /**
     * Loads the cached draft for starId into selectedImages and contentEdit. If no row exists for
     * that star, the images and text are cleared instead. It returns at once, doing nothing, if
     * fromDraft(true) was called just before.
     */
    public void getCallStarId(String starId, boolean isClearAll) {
        if (isFromDraft) {
            isFromDraft = false;
            return;
        }
        hasStarImages = false;
        List<ImageContentItem> imageContentItemList = new ArrayList<>();
        try {
            // If the query fails, the list stays empty, and the else branch clears the dialog.
            imageContentItemList = CallImageItemManager.getInstance().queryAllCall();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        if (imageContentItemList.size() > 0) {
            if (!selectedImages.isEmpty()) {
                selectedImages.clear();
            }
            // For each row of this star, the code copies its fields into an ImageItem and keeps it
            // only if it has a path. Each kept row is then pushed to the adapter and the cache
            // through refreshSelectStarInfo. For example, with three cached images: the first pass
            // deletes all three rows and inserts one, the next deletes one and inserts two, and
            // the last leaves the same three rows.
            for (int i = 0; i < imageContentItemList.size(); i++) {
                if (imageContentItemList.get(i).getStarId().equals(starId)) {
                    hasStarImages = true;
                    ImageItem image = new ImageItem();
                    image.name = imageContentItemList.get(i).name;
                    image.path = imageContentItemList.get(i).path;
                    image.size = imageContentItemList.get(i).size;
                    image.width = imageContentItemList.get(i).width;
                    image.height = imageContentItemList.get(i).height;
                    image.mimeType = imageContentItemList.get(i).mimeType;
                    image.addTime = imageContentItemList.get(i).addTime;
                    if (image.path != null && !"".equals(image.path))
                        selectedImages.add(image);
                    if ("".equals(imageContentItemList.get(i).path) || imageContentItemList.get(i).path == null) {
                        try {
                            selectedImages.remove(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    refreshSelectStarInfo(selectedImages);
                    if (starId.equals(imageContentItemList.get(i).getStarId())) {
                        // Restores the star's saved text. setText fires the TextWatcher, which
                        // writes the same text back.
                        String tempcontent = SharedPreferencesUtil.getStringSp(ImgoApplication.getContext(), "call_Conent", starId);
                        contentEdit.setText(tempcontent);
                    }
                }
            }
            if ((System.currentTimeMillis() - lastRefreshTime > 800 && !isClearAll)) {
                lastRefreshTime = System.currentTimeMillis();
                // && binds before ||, so the test reads: fewer than 9 images, or 9 adapter items
                // whose ninth path is empty. For example, with 4 images and hasPendingCall true,
                // the flag is cleared.
                if ((selectedImages.size() < 9 || imageAdapter.getItemCount() == 9 && (selectedImages.get(8).path == null || "".equals(selectedImages.get(8).path))) && hasPendingCall) {
                    hasPendingCall = false;
                }
            }
            // If no cached row matched this star, the dialog is emptied. Through
            // refreshSelectStarInfo, this saves a text-only row for the star.
            if (!hasStarImages) {
                selectedImages.clear();
                refreshSelectStarInfo(selectedImages);
                contentEdit.setText("");
            }
        } else {
            selectedImages.clear();
            refreshSelectStarInfo(selectedImages);
            contentEdit.setText("");
        }
        // With no star chosen, the image picker opens at once. It is limited to 10 minus the
        // images already held, so with 3 images 7 more can be picked.
        if (starInfo == null) {
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setSelectLimit(10 - selectedImages.size());
            Intent intent = new Intent(activity, ImageGridActivity.class);
            activity.startActivityForResult(intent, 0x6e);
        }
    }

    public RecyclerView getRecyclerView_follow_first_page() {
        return followFirstPageRecycler;
    }

    public FollowAdapter getmFirstPageCallUserFollowAdapter() {
        return followAdapter;
    }

    @Override
    public void goToNewFansClubByFollow(int position) {
        // Builds a StarInfo from the tapped followed star and makes it current. The name label is
        // left as it was.
        StarInfo starInfo = new StarInfo();
        starInfo.setStarId(String.valueOf(followStars.get(position).getStarId()));
        starInfo.setHeadUrl(followStars.get(position).getStarImg());
        starInfo.setStarName(followStars.get(position).getStarName());
        this.starInfo = starInfo;
        if (isDraftMode) {

            getCallStarId(String.valueOf(this.starInfo.getStarId()), false);
        }
    }

    public void initEvent() {
        // Hides any keyboard when the view is created.
        hideSoftKeyboard(activity, contentEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the image picker with a limit of 10 minus the current count. The result comes
            // back to the activity under code 0x6e.
            case R.id.layout_select_photo:
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(10 - selectedImages.size());
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, 0x6e);
                break;
            case R.id.tv_home_window_release:
                // Release needs a chosen star.
                if (starInfo == null) {
                    Toast.makeText(activity, "请先选择粉丝会！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Release also needs text. The text is trimmed, then every newline, tab and
                // carriage return is removed, so "  a\nb " becomes "ab", and that stripped text is
                // what gets stored.
                if (StringUtil.isEmpty(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""))) {
                    Toast.makeText(activity, "输入文字才能发布哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An open draft is updated in place, while a new post gets a fresh CallPreInfo.
                CallPreInfo itemCallInfo = draftInfo;
                if (draftInfo == null) {
                    itemCallInfo = new CallPreInfo();
                }
                itemCallInfo.setStarId(starInfo.getStarId());
                itemCallInfo.setHeadUrl(starInfo.getHeadUrl());
                itemCallInfo.setStarName(starInfo.getStarName());
                itemCallInfo.setCreateTimes(System.currentTimeMillis());
                itemCallInfo.setContent(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                // Copies image paths by position, including any entry whose path is empty.
                for (int i = 0; i < selectedImages.size(); i++) {
                    itemCallInfo.setImagePath(i, selectedImages.get(i).path);
                }
                if (draftInfo == null) {
                    // Only one post is releasing at a time. If none is, this one is stored as
                    // releasing and MangguoService is started with a JSON copy under
                    // "CallPreInfo". Otherwise it is stored as waiting, and no service is started
                    // here.
                    if (CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING) == null) {
                        itemCallInfo.setStatus(BaseConstant.STATUS_RELEASING);
                        CallManager.getInstance().insertCall(itemCallInfo);
                        Intent serviceIntent = new Intent(activity, MangguoService.class);
                        serviceIntent.putExtra("CallPreInfo", JSON.toJSONString(itemCallInfo));
                        activity.startService(serviceIntent);
                    } else {
                        itemCallInfo.setStatus(BaseConstant.STATUS_WAItNG);
                        CallManager.getInstance().insertCall(itemCallInfo);
                    }
                } else {
                    if (CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING) == null) {
                        itemCallInfo.setStatus(BaseConstant.STATUS_RELEASING);
                        CallManager.getInstance().updateCall(itemCallInfo);
                        Intent serviceIntent = new Intent(activity, MangguoService.class);
                        serviceIntent.putExtra("CallPreInfo", JSON.toJSONString(itemCallInfo));
                        activity.startService(serviceIntent);
                    } else {
                        itemCallInfo.setStatus(BaseConstant.STATUS_WAItNG);
                        CallManager.getInstance().updateCall(itemCallInfo);
                    }
                    // Sent only when a draft is released. This class's own onEvent reacts only to
                    // "ImageGridActivity".
                    EventBus.getDefault().post("callDraftSuccess");
                }

                // Resets the form so the shared list and the adapter are empty before closing.
                tempPaths.clear();
                selectedImages.clear();
                contentEdit.setText("");
                imageAdapter.setImageList(selectedImages);
                fansClubAvatar.setVisibility(View.GONE);
                fansClubNameText.setText("+选择发表的粉丝会");
                ToastUtil.show(activity, "已发送");
                hideSoftKeyboard(activity, contentEdit);
                dismiss();
                hasPendingCall = false;
                // Must run before starInfo is nulled, because clearCacheCall returns early without
                // a star. The images picked for this post are cached under the star, so they go.
                clearCacheCall();
                // Cleared after clearCacheCall, so the next open starts with no star.
                starInfo = null;
                instance = null;
                break;
            case R.id.img_window_down:
                // The 800 ms debounce drops repeated taps. A close needs confirming if there are
                // images other than a single item whose getPercent is 120, if the shared
                // MainActivity.edtWindowContent text is not empty, or if the edit box has text.
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        hideSoftKeyboard(activity, contentEdit);
                        if ((selectedImages != null && selectedImages.size() > 0 && !(selectedImages.size() == 1 && selectedImages.get(0).getPercent() == 120))
                                || !MainActivity.edtWindowContent.equals("") || contentEdit.getText().toString().length() > 0) {
                            isConfirmClearCall();
                        } else {
                            hasPendingCall = false;
                            dismiss();
                            instance = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismiss();
                        hasPendingCall = false;
                        instance = null;
                    }
                }
                break;
        }
    }

    /**
     * setupStatusBar uses the activity field, which is set by setCallDialogFragment, or taken from
     * the host activity here when the framework recreates the fragment without that call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        // Lets onEvent receive string events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setupStatusBar();
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is called here and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomAppTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, and
        // DialogFragment sets the content after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // Makes the window fill the screen, anchored at the bottom, with the right-to-left
        // animation.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.RightToLeftAnim;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable());
        // Inflating with a null parent means the layout parameters of the root in the XML are
        // ignored, so the window settings above control the size.
        View rootview = inflater.inflate(R.layout.layout_create_call_window, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The order matters: views are bound first, then the keyboard is hidden, then initData
        // fills in the data and listeners.
        initView(rootview);
        initEvent();
        initData();
        // Handles back the same way as the down button. Key listeners receive both the down and up
        // events, so the 800 ms debounce keeps a quick press from running twice. Back and menu are
        // consumed; any other key passes through.
        getDialog().setOnKeyListener((dialogInterface, keyCode, e) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (System.currentTimeMillis() - lastClickTime > 800) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        hideSoftKeyboard(activity, contentEdit);
                        if ((selectedImages != null && selectedImages.size() > 0 && !(selectedImages.size() == 1 && selectedImages.get(0).getPercent() == 120))
                                || !MainActivity.edtWindowContent.equals("") || contentEdit.getText().toString().length() > 0) {
                            isConfirmClearCall();
                        } else {
                            hasPendingCall = false;
                            dismiss();
                            instance = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dismiss();
                        hasPendingCall = false;
                        instance = null;
                    }
                }
                return true;
            } else
                return keyCode == KeyEvent.KEYCODE_MENU;
        });
        return rootview;
    }

    /**
     * Runs on the main thread. When "ImageGridActivity" is posted and no image with a path is
     * held, the dialog closes. A single entry with an empty path counts as none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("ImageGridActivity")) {
            if (selectedImages.size() == 0 || (selectedImages.size() == 1 && selectedImages.get(0).path == null) || (selectedImages.size() == 1 && "".equals(selectedImages.get(0).path))) {
                dismiss();
            }
        }
    }

    /**
     * Set by getCallStarId when at least one cached row belongs to the requested star.
     */
    private boolean hasStarImages = false;

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads the static EXTRAS_IMAGES_FLAG on ImageGridActivity. "finish" shows the root at once.
     * After 260 ms, "EXTRAS_IMAGES_FLAG" is consumed and either closes the dialog (no image with a
     * path) or shows the root, while "" just shows the root.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ImageGridActivity.EXTRAS_IMAGES_FLAG.equals("finish")) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ImageGridActivity.EXTRAS_IMAGES_FLAG.equals("EXTRAS_IMAGES_FLAG")) {
                    ImageGridActivity.EXTRAS_IMAGES_FLAG = "";
                    if (selectedImages.size() == 0 || (selectedImages.size() == 1 && selectedImages.get(0).path == null) || (selectedImages.size() == 1 && "".equals(selectedImages.get(0).path))) {
                        dismiss();
                    } else {
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                } else if (ImageGridActivity.EXTRAS_IMAGES_FLAG.equals("")) {
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 260);
    }

    /**
     * When leaving with the flag at "EXTRAS_IMAGES_FLAG" or "", the flag is reset to "". The root
     * is hidden if no image with a path is held, so an empty dialog does not flash on return.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (ImageGridActivity.EXTRAS_IMAGES_FLAG.equals("EXTRAS_IMAGES_FLAG") || ImageGridActivity.EXTRAS_IMAGES_FLAG.equals("")) {
            ImageGridActivity.EXTRAS_IMAGES_FLAG = "";
            if (selectedImages.size() == 0 || (selectedImages.size() == 1 && selectedImages.get(0).path == null) || (selectedImages.size() == 1 && "".equals(selectedImages.get(0).path))) {
                rootLayout.setVisibility(View.INVISIBLE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads a saved draft for editing and makes release update it. It needs the view and
     * imagePresenter in place first, or it throws. The parameter hides the starInfo field, so the
     * TextWatcher fired by setText saves under the field's star, not the draft's.
     */
    public void refreshDraftStarInfo(ArrayList<ImageItem> images, CallPreInfo starInfo) {
        draftInfo = starInfo;
        selectedImages = images;
        imageAdapter.setImageList(images);
        contentEdit.setText(draftInfo.getContent());
        imagePresenter.displayImageWithGlide(activity, draftInfo.getHeadUrl(), fansClubAvatar);
        fansClubNameText.setText(draftInfo.getStarName());
    }

    /**
     * starInfo must be non-null. The star is set first so that getCallStarId and its cache writes
     * use the new id, and only then are the labels updated.
     */
    public void refreshSelectStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
        getCallStarId(String.valueOf(this.starInfo.getStarId()), false);
        fansClubAvatar.setVisibility(View.GONE);
        fansClubNameText.setText(starInfo.getStarName());
        fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
    }

    /**
     * Replaces all cached rows for starId with the current state. If the query fails, nothing is
     * deleted and the new rows are added anyway.
     */
    public void saveCallStarId(String starId) {
        //add db
        List<ImageContentItem> imageContentItemList = new ArrayList<>();
        try {
            imageContentItemList = CallImageItemManager.getInstance().queryAllCall();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < imageContentItemList.size(); i++) {
            if (imageContentItemList.get(i).getStarId().equals(starId)) {
                CallImageItemManager.getInstance().deleteSpeicalCall(imageContentItemList.get(i));
            }
        }
        // Writes one row per image, with status 0. Its content comes from starContents, and only
        // while the edit box has text, so it may be null.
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
                if (contentEdit.getText().length() > 0)
                    item.setContent(starContents.get(starId));
                CallImageItemManager.getInstance().insertCall(item);
            }
        }
        // With no images, a single text-only row is written, and the current text is recorded in
        // starContents for later image rows.
        if (selectedImages.size() == 0) {
            ImageContentItem item = new ImageContentItem();
            item.setStatus(0);
            item.setStarId(starId);
            starContents.put(starId, contentEdit.getText().toString());
            item.setContent(starContents.get(starId));
            CallImageItemManager.getInstance().insertCall(item);
        }
    }


    /**
     * Stores references, not copies, sets up the image presenter needed by refreshDraftStarInfo,
     * and marks a call as pending. Call it before the fragment is shown.
     */
    public void setCallDialogFragment(Activity activity, StarInfo starInfo, boolean isStarFixed, ArrayList<ImageItem> images, List<FollowStarInfo> followStars) {
        this.activity = activity;
        this.starInfo = starInfo;
        this.isStarFixed = isStarFixed;
        selectedImages = images;
        this.followStars = followStars;
        imagePresenter = new ImagePresenter();
        hasPendingCall = true;
    }

    /**
     * The labels change after 500 ms on the handler. The try block only covers posting, so errors
     * inside the runnable are not caught. A null starName shows as "null".
     */
    public void setSelectFansName(String str, String starName) {
        try {
            handler.postDelayed(() -> {
                selectFansText.setVisibility(View.VISIBLE);
                selectFansDraftText.setVisibility(View.VISIBLE);
                selectFansDraftText.setTextColor(ContextCompat.getColor(activity, R.color.system_color));
                // Only these two exact values of str set the label texts. Any other value only
                // makes both labels visible and recolors the draft label.
                if (str.equals("选择粉丝会")) {
                    selectFansText.setText(str + "");
                    selectFansDraftText.setText(starName + "");
                } else if (str.equals("选择话题")) {
                    selectFansText.setText(str + "");
                    selectFansDraftText.setText("# " + starName);
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a non-null activity, which is why onCreate fills it in first.
     */
    private void setupStatusBar() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Adds the layout flags to the existing ones, so the window draws under the status bar
            // without clearing other flags.
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            //设置状态栏颜色，实现沉浸式状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //5.0以下，只能实现状态栏透明。
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //设置当前activity状态栏模式
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /**
     * @param images 刷新数据
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> images) {
        // The list is stored even when the view does not exist yet; initData then wraps it in the
        // adapter.
        this.selectedImages = images;
        if (imageAdapter == null) {
            return;
        }
        imageAdapter.setImageList(images);
        // Every refresh after setup also rewrites the star's cache. It throws if no star is
        // chosen.
        saveCallStarId(String.valueOf(starInfo.getStarId()));
    }

    /**
     * Java picks between this overload and the ArrayList one by the argument's declared type.
     */
    public void refreshSelectStarInfo(List<FollowStarInfo> followStars) {
        this.followStars = followStars;
        try {
            // Before initView, followAdapter is null; the error is caught, and the stored list is
            // used once the adapter is built.
            followAdapter.setFollowList(followStars);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
