/*
 * Shows the draft calls that CallManager.queryCallByFailed returns and lets the user delete, edit
 * or retry them. Editing opens a CreateCallDialogFragment filled from the chosen draft. Image or
 * star choices that come back through onActivityResult are pushed into that same dialog via
 * starDialog and selectedImages. editPosition, set by onItemEdit, tells onEvent which row to drop
 * when a "callDraftSuccess" string arrives over EventBus. Retry marks the draft as releasing or
 * waiting in the database and, when releasing, starts MangguoService with the draft as JSON. After
 * every list change, the visibility of the list, the empty view and the edit button is recomputed
 * from the remaining size.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.DraftAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
import com.rallerel.imgo.cmyys.fragment.main.CreateCallDialogFragment;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DraftActivity extends BaseActivity implements View.OnClickListener, DraftAdapter.DraftActionListener {

    private LinearLayout backLayout;
    private TextView editButton;
    private ListView historyList;
    private LinearLayout emptyLayout;

    private List<CallPreInfo> callList;
    private DraftAdapter draftAdapter;

    /**
     * Toggled by the edit button and passed to the adapter to show or hide delete controls.
     */
    private boolean editMode = false;

    private CallPreInfo editInfo;
    private StarInfo starInfo;

    /**
     * Index of the draft last opened by onItemEdit; onEvent removes the row at this index.
     */
    private int editPosition;
    /**
     * Image list shared with the dialog: onItemEdit fills it from the draft, picker results append
     * to it and edit results replace it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private CreateCallDialogFragment starDialog;
    /**
     * Rebuilt in showPopupWindow from GlobalData's follow list, with one empty FollowStarInfo
     * added at the end.
     */
    private List<FollowStarInfo> followList;

    private void addViewAction() {
        this.backLayout.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
    }

    private void initData() {
        this.followList = new ArrayList<>();
        this.callList = new ArrayList<>();
        // The query result replaces the empty list created just above.
        this.callList = CallManager.getInstance()
                .queryCallByFailed();

        if (this.callList.size() > 0) {

            // draftAdapter is created only when drafts exist; with none, the edit button is
            // hidden, so onClick cannot reach showDelete while the adapter is null.
            this.draftAdapter = new DraftAdapter(this, callList);
            this.draftAdapter.setOnDraftListener(this);
            this.historyList.setAdapter(this.draftAdapter);
            this.historyList.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            this.editButton.setVisibility(View.VISIBLE);

        } else {
            this.historyList.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.GONE);
        }
    }

    private void initView() {
        this.backLayout = findViewById(R.id.layout_back);
        this.editButton = findViewById(R.id.tv_draft_edit);
        this.historyList = findViewById(R.id.lv_history);
        this.emptyLayout = findViewById(R.id.layout_empty);
        new ImagePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 1004) {
            //图片选择器
            if (data != null && requestCode == 110) {

                // Picker results are appended to the current selection; the extra is cast to
                // ArrayList<ImageItem> without a check.
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
                starDialog.refreshSelectStarInfo(selectedImages);

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if(resultCode == 999) {
            if(data != null && requestCode == 999) {
                // The StarInfo extra is a JSON string decoded with Gson, and it replaces the star
                // built in onItemEdit.
                starInfo = new Gson().fromJson(data.getStringExtra("StarInfo"), StarInfo.class);
                starDialog.refreshSelectStarInfo(starInfo);
            }
        } else if(resultCode == 1005) {
            //相册图片修改
            if(data != null && requestCode == 1003) {
                // Edited images replace the whole selection rather than being added to it.
                selectedImages.clear();
                selectedImages.addAll((ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items"));
                starDialog.refreshSelectStarInfo(selectedImages);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layout_back:
                finish();
                break;

            case R.id.tv_draft_edit:

                if (editMode) {
                    editMode = false;
                    this.editButton.setText("编辑");
                } else {
                    editMode = true;
                    this.editButton.setText("完成");
                }
                // The adapter receives the new mode here, so the label and the delete controls
                // change together.
                draftAdapter.showDelete(editMode);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, matching the guarded register in onViewCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String value) {

        // Only the callDraftSuccess string is handled; the row at editPosition is dropped from
        // this list, and CallManager is not called here.
        if (value.equals("callDraftSuccess")) {
            this.callList.remove(this.editPosition);
            this.draftAdapter.setCallList(callList);

            if (this.callList.size() > 0) {
                this.historyList.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                this.editButton.setVisibility(View.VISIBLE);

            } else {
                this.historyList.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.editButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemDelete(int position) {
        // The database row is deleted before the list entry, and the same position is used both to
        // read and to remove it.
        CallManager.getInstance().deleteCall(this.callList.get(position));
        this.callList.remove(position);
        this.draftAdapter.setCallList(callList);

        if (this.callList.size() > 0) {
            this.historyList.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            this.editButton.setVisibility(View.VISIBLE);
        } else {
            this.historyList.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemEdit(int position) {
        this.editPosition = position;

        starInfo = new StarInfo();
        editInfo = this.callList.get(position);
        starInfo.setHeadUrl(editInfo.getHeadUrl());
        // getStarId() is converted with toString, so the draft must carry a non-null star id.
        starInfo.setStarId(editInfo.getStarId().toString());
        starInfo.setStarName(editInfo.getStarName());
        starInfo.setContent(editInfo.getContent());

        selectedImages.clear();
        // Draft images are stored in up to nine indexed slots, and only non-empty paths become
        // ImageItems. A draft with paths in slots 0 and 3 gives a two-item list.
        for (int i = 0; i < 9; i++) {

            if (!StringUtil.isEmpty(editInfo.getImagePath(i))) {
                ImageItem item = new ImageItem();
                item.path = editInfo.getImagePath(i);

                selectedImages.add(item);

            }
        }
        showPopupWindow();
        // The draft data is applied to the dialog one second after showPopupWindow has shown it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                starDialog.refreshDraftStarInfo(selectedImages,editInfo);
            }
        }, 1000);
    }

    @Override
    public void onItemRetry(int position) {

        CallPreInfo info = this.callList.get(position);
        // A non-null result means some draft is already releasing; this one is then marked waiting
        // instead of starting the service.
        Object status = CallManager.getInstance().queryCallByStatus(BaseConstant.STATUS_RELEASING);

        if (status == null) {
            info.setStatus(BaseConstant.STATUS_RELEASING);
            CallManager.getInstance().updateCall(info);
            Intent intent = new Intent(this.getApplicationContext(), MangguoService.class);
            intent.putExtra("CallPreInfo", JSON.toJSONString(info));
            this.startService(intent);
        } else {
            info.setStatus(BaseConstant.STATUS_WAItNG);
            CallManager.getInstance().updateCall(info);
        }
        // Both branches remove the row from this list only; the database row stays, with its new
        // status.
        this.callList.remove(position);
        this.draftAdapter.setCallList(this.callList);

        if (this.callList.size() > 0) {
            this.historyList.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            this.editButton.setVisibility(View.VISIBLE);
        } else {
            this.historyList.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View rootView) {
        rootView.setTag(TAG);
        hideStatusBar();
        // 设置主View
        setContentView(R.layout.activity_draft);
        // 注册EventBus
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
        initView();
        initData();
        // 添加View点击事件
        addViewAction();
    }

    /**
     * Requires editInfo to be set, since its star name labels the fans selector; onItemEdit
     * assigns it before calling this.
     */
    public void showPopupWindow() {
        FragmentManager manager = getSupportFragmentManager();
        if (followList.size() > 0) {
            followList.clear();
        }
        followList.addAll(GlobalData.getFollowList());
        // An empty FollowStarInfo is appended after the followed stars.
        followList.add(new FollowStarInfo());

        starDialog = CreateCallDialogFragment.newInstance();
        starDialog.fromDraft(true);
        starDialog.setCallDialogFragment(this, starInfo, true, selectedImages, followList);
        starDialog.show(manager, "custom");
        // setCancelable(false) stops back presses and outside touches from dismissing the dialog.
        starDialog.setCancelable(false);

        starDialog.setSelectFansName("选择粉丝会", editInfo.getStarName());
    }

    public static final String TAG = "";

}
