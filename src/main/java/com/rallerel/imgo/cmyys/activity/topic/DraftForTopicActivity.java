/*
 * Lists topic posts that the local store holds as failed and lets the user delete, retry or
 * re-edit each one. CallManager fills callList, which backs a DraftAdapter; the adapter calls back
 * into onItemDelete, onItemEdit and onItemRetry. Editing copies the draft into starInfo and
 * selectedImages and opens a TopicSendDialog, and picker results arriving in onActivityResult are
 * pushed into that dialog. A "callDraftSuccess" string on EventBus removes the row that was last
 * edited. After each removal the list, the empty view and the edit button are shown or hidden to
 * match the list size.
 */
package com.rallerel.imgo.cmyys.activity.topic;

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
import com.rallerel.imgo.cmyys.call.dialog.TopicSendDialog;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.manager.CallManager;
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

/**
 * 草稿箱页面
 */
public class DraftForTopicActivity extends BaseActivity implements View.OnClickListener,
        DraftAdapter.DraftActionListener {
    public final static String TAG = "";
    private LinearLayout backLayout;
    private TextView editView;
    private ListView historyListView;
    private LinearLayout emptyLayout;
    private List<CallPreInfo> callList;
    private DraftAdapter draftAdapter;
    /**
     * Flipped by the edit button and passed to the adapter through showDelete; it starts false, so
     * rows open in normal mode.
     */
    private boolean isDeleteMode = false;
    /**
     * Set only in onItemEdit and read in onEvent, so the row removed on success is the one most
     * recently opened for editing.
     */
    private int editPosition;
    private CallPreInfo editCallInfo;
    private StarInfo starInfo;
    /**
     * The same list object is handed to the dialog and to every refresh call, so clearing or
     * appending here changes what is passed to the dialog.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private List<FollowStarInfo> followStarList;
    /**
     * Created only in showPopupWindow; onActivityResult and the delayed refresh in onItemEdit both
     * call it, so they rely on a dialog having been opened first.
     */
    private TopicSendDialog callDialog;

    @Override
    public void onViewCreate(Bundle savedInstanceState, View parentView) {
        parentView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_draft_topic);
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, because initData sets visibility on the views it
        // looks up.
        initView();
        initData();
        addViewAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three result pairs are handled: 1004 with 110 appends the returned images, 999 with 999
        // replaces the star, and 1005 with 1003 replaces the whole image list. With two images
        // already selected and one returned, the first gives three images and the third gives one.
        if (resultCode == 1004) {
            if (data != null && requestCode == 110) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.addAll(images);
                callDialog.refreshSelectStarInfo(selectedImages);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 999) {
            if (data != null && requestCode == 999) {
                // The chosen star arrives as a JSON string and is parsed with Gson.
                starInfo = new Gson().fromJson(data.getStringExtra("StarInfo"),
                        StarInfo.class);
                callDialog.refreshSelectStarInfo(starInfo);
            }
        } else {
            if (resultCode == 1005) {
                if (data != null && requestCode == 1003) {
                    selectedImages.clear();
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    selectedImages.addAll(images);
                    callDialog.refreshSelectStarInfo(selectedImages);
                }
            }
        }
    }

    private void initView() {
        backLayout = findViewById(R.id.layout_back);
        editView = findViewById(R.id.tv_draft_edit);
        historyListView = findViewById(R.id.lv_history);
        emptyLayout = findViewById(R.id.layout_empty);
        new ImagePresenter();
    }

    private void initData() {
        followStarList = new ArrayList<>();
        callList = new ArrayList<>();
        // The empty list from the line above is replaced by the query result, and the size check
        // below needs that result to be non-null.
        callList = CallManager.getInstance().queryCallByFailedForTopic();
        // The adapter is created only when drafts exist, and the edit button is visible only in
        // that case too, which is how onClick reaches showDelete.
        if (callList.size() > 0) {
            draftAdapter = new DraftAdapter(this, callList);
            draftAdapter.setOnDraftListener(this);
            historyListView.setAdapter(draftAdapter);
            historyListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                this.finish();
                break;
            case R.id.tv_draft_edit:
                if (isDeleteMode == true) {
                    isDeleteMode = false;
                    editView.setText("编辑");
                } else {
                    isDeleteMode = true;
                    editView.setText("完成");
                }
                //adapter中方法实现
                draftAdapter.showDelete(isDeleteMode);
                break;
        }
    }

    private void addViewAction() {
        backLayout.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching a finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string is ignored; on success the edited draft leaves this list at
        // editPosition.
        if (event.equals("callDraftSuccess")) {
            callList.remove(editPosition);
            draftAdapter.setCallList(callList);
            if (callList.size() > 0) {
                historyListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            } else {
                historyListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemDelete(int position) {
        // The stored record is deleted through the element it refers to before it is removed from
        // memory, since removal shifts the positions of later rows.
        CallManager.getInstance().deleteCallForTopic(callList.get(position));
        callList.remove(position);
        draftAdapter.setCallList(callList);
        if (callList.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemEdit(int position) {
        editPosition = position;
        starInfo = new StarInfo();
        editCallInfo = callList.get(position);
        starInfo.setHeadUrl(editCallInfo.getHeadUrl());
        // getStarId().toString() needs the draft to carry a non-null star id.
        starInfo.setStarId(editCallInfo.getStarId().toString());
        starInfo.setStarName(editCallInfo.getStarName());
        starInfo.setContent(editCallInfo.getContent());
        // A draft holds up to nine image slots; slots with an empty path are skipped, and the
        // found paths replace the contents of selectedImages.
        selectedImages.clear();
        for (int i = 0; i < 9; i++) {
            if (!StringUtil.isEmpty(editCallInfo.getImagePath(i))) {
                ImageItem image = new ImageItem();
                image.path = editCallInfo.getImagePath(i);
                selectedImages.add(image);
            }
        }

        // Creates callDialog, which the delayed task below then uses.
        showPopupWindow();

        // DialogFragment.show commits its transaction asynchronously, so the draft images and
        // fields are passed to the dialog on the main thread after 1000 ms instead of right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callDialog.refreshDraftStarInfo(selectedImages, editCallInfo);
            }
        }, 1000);
    }

    @Override
    public void onItemRetry(int position) {
        CallPreInfo values = callList.get(position);

        // At most one topic is releasing at a time: if none is, this draft becomes releasing, is
        // saved and sent to MangguoService as fastjson text; otherwise it is saved as waiting.
        CallPreInfo callPreInfo = CallManager.getInstance().queryCallByStatusForTopic(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
        if (callPreInfo == null) {
            values.setStatus(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
            CallManager.getInstance().updateCallForTopic(values);
            Intent intent = new Intent(getApplicationContext(), MangguoService.class);
            intent.putExtra("TopicSendInfo", JSON.toJSONString(values));
            startService(intent);
        } else {
            values.setStatus(BaseConstant.STATUS_WAItNG_FOR_TOPIC);
            CallManager.getInstance().updateCallForTopic(values);
        }
        //设定状态，是否开启service。（发当前这个）
        callList.remove(position);
        draftAdapter.setCallList(callList);
        if (callList.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        } else {
            historyListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
    }

    public void showPopupWindow() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Emptied before refilling so that opening several drafts does not pile up copies of the
        // follow list.
        if (followStarList.size() > 0) {
            followStarList.clear();
        }
        followStarList.addAll(GlobalData.getFollowList());
        // A blank FollowStarInfo is always appended after the followed stars.
        followStarList.add(new FollowStarInfo());
        callDialog = TopicSendDialog.newInstance();
        callDialog.setCallDialogFragment(this, starInfo, true, selectedImages, followStarList, "");
        callDialog.show(fragmentManager, "custom");
        // Set after show, so the edit dialog cannot be dismissed by back press or by touching
        // outside it.
        callDialog.setCancelable(false);
        // The draft's own topic title is preselected in the dialog.
        callDialog.setSelectFansName("选择话题", editCallInfo.getTopicTitle());
    }


}
