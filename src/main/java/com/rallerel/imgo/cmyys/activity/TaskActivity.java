/*
 * Shows the fan-group task list and the VIP task list for one star, given by the starId extra, and
 * lets the user claim rewards or go to where a task is done. onViewCreate sets up both
 * RecyclerViews over empty lists and then fetches both lists. Each response replaces its list
 * field and passes it to the adapter, so click positions index the most recently fetched list. A
 * successful claim fetches both lists again. A static instance points at this activity while it is
 * alive, and getLayoutRoot exposes its root layout.
 */
package com.rallerel.imgo.cmyys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.ModifyPhoneNumberActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.callback.TaskClickListener;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.fanstask.FansRankTaskAdapter;
import com.rallerel.imgo.cmyys.fanstask.VipTaskAdapter;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.fans.FindAppUserTask;
import com.rallerel.imgo.cmyys.vo.fans.VipTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心：粉丝团任务与会员任务，领取奖励
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener, TaskClickListener {
    public static final String TAG = "TaskActivity";
    /**
     * Set in onViewCreate and onResume, and cleared in onDestroy only when it still points at this
     * activity, so a newer TaskActivity is not cleared when an older one is destroyed.
     */
    private static TaskActivity instance;
    public String starId;
    private LinearLayout rootLayout;
    private FansRankTaskAdapter taskAdapter;
    private VipTaskAdapter vipAdapter;
    /**
     * Replaced, not filled in place, by each fetch; the adapter gets the new list through
     * setTaskList.
     */
    private List<FindAppUserTask> taskList = new ArrayList<>();
    private List<VipTaskInfo> vipList = new ArrayList<>();

    public static TaskActivity getInstance() {
        return instance;
    }

    public LinearLayout getLayoutRoot() {
        return rootLayout;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View decorView) {
        decorView.setTag(TAG);
        hideStatusBar();
        instance = this;
        setContentView(R.layout.activity_task);
        // starId goes into query strings and, for the points popup, through Integer.parseInt, so
        // callers pass it as a numeric string.
        starId = getIntent().getStringExtra("starId");
        rootLayout = findViewById(R.id.root_view);
        findViewById(R.id.tv_task_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_task_star_name)).setText(getIntent().getStringExtra("starName"));
        ((TextView) findViewById(R.id.tv_task_vote_count)).setText(getIntent().getStringExtra("voteCount"));
        new ImagePresenter().displayImageWithGlide(this, getIntent().getStringExtra("starImg"), (ImageView) findViewById(R.id.img_task_star_avatar));

        RecyclerView taskRecycler = findViewById(R.id.recycler_task);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new FansRankTaskAdapter(this, taskList, this);
        taskRecycler.setAdapter(taskAdapter);
        RecyclerView vipRecycler = findViewById(R.id.recycler_task_vip);
        vipRecycler.setLayoutManager(new LinearLayoutManager(this));
        vipAdapter = new VipTaskAdapter(this, vipList, this);
        vipRecycler.setAdapter(vipAdapter);

        // Both requests start together; only the fan task request shows the progress dialog.
        getTaskList();
        getVipTaskList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_task_back) {
            finish();
        }
    }

    /**
     * 任务列表
     */
    private void getTaskList() {
        // Hidden again in the response handler, or by ProgressErrorHandler when the request fails.
        showProgress();
        HttpRequestUtil.get(APIConstants.APP_FIND_USER_TASK_2_0 + "?starId=" + starId, response -> {
            hideProgress();
            // An empty response is ignored without a toast, and the current list stays.
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
                // The list is replaced only when the code equals "00000000" and data is non-empty;
                // anything else toasts the server message.
                if ("00000000".equals(dto.getCode()) && !StringUtil.isEmpty(dto.getData())) {
                    taskList = JSON.parseArray(dto.getData(), FindAppUserTask.class);
                    taskAdapter.setTaskList(taskList);
                } else {
                    ToastUtil.show(this, dto.getMessage());
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 会员任务列表
     */
    private void getVipTaskList() {
        HttpRequestUtil.get(APIConstants.FIND_APP_USER_TASK_2_0_VIP, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
                // Unlike the fan task list, VIP failures show nothing.
                if ("00000000".equals(dto.getCode()) && !StringUtil.isEmpty(dto.getData())) {
                    vipList = JSON.parseArray(dto.getData(), VipTaskInfo.class);
                    vipAdapter.setTaskList(vipList);
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 领取任务奖励，领取后刷新列表
     */
    private void claimReward(String url, FindAppUserTask task) {
        showProgress();
        // The caller builds the whole url, query included.
        HttpRequestUtil.get(url, response -> {
            hideProgress();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDto dto = JSON.parseObject(response, MyBaseDto.class);
                if ("00000000".equals(dto.getCode())) {
                    ToastUtil.show(this, "领取成功");
                    // task is null for VIP claims, so this dialog only follows fan-task claims
                    // whose description contains 登录, and its text comes from the task's introduce
                    // object.
                    if (task != null && task.getTaskDescription().contains("登录")) {
                        LayoutUtil.takeLightDialog(this, task.getTaskIntroduceVo().getIntroduce(), new TaskDialogCallback(this));
                    }
                    // Both lists are fetched again because a claim changes their counters.
                    getTaskList();
                    getVipTaskList();
                } else {
                    ToastUtil.show(this, dto.getMessage());
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    @Override
    public void onTaskClick(int position) {
        // position indexes taskList as it was set by the last fetch.
        FindAppUserTask task = taskList.get(position);
        // There are three cases. Unclaimed rewards (noGetted above 0) are claimed. Unfinished
        // tasks are routed by a keyword in the description. A task that is finished with nothing
        // left to claim does nothing. For example, noGetted 0, finished 2 and countTask 3 takes
        // the keyword branch.
        if (task.getNoGetted() > 0) {
            claimReward(APIConstants.USER_TASK_GET_APPRENTICE_2_0 + "?type=" + task.getTaskType() + "&starId=" + starId, task);
        } else if (task.getFinished() < task.getCountTask()) {
            String description = task.getTaskDescription();
            if (description.contains("手机号")) {
                startActivity(new Intent(this, ModifyPhoneNumberActivity.class));
            } else if (description.contains("比心") || description.contains("积分")) {
                HitRankIdoAvatarUtil.instance(this).getUserAssetsData();
                // Loads the user's asset data and opens the popup anchored on rootLayout, with
                // starId parsed to an int.
                HitRankIdoAvatarUtil.instance(this).showPopup(Integer.parseInt(starId), 0, this, rootLayout, "", "");
            } else {
                // 守护、召唤、发帖、评论、点赞在粉丝团页面完成
                finish();
            }
        }
    }

    @Override
    public void onVipTaskClick(int position) {
        VipTaskInfo task = vipList.get(position);
        // A VIP task with a url opens it as an h5 page. Any other VIP task is claimed by its task
        // value with a null task, so no login dialog follows.
        if (!StringUtil.isEmpty(task.getUrl())) {
            ToPageUtil.goToNew(this, "h5", task.getUrl(), "", "");
        } else {
            claimReward(APIConstants.GET_APP_USER_TASK_2_0_VIP + "?task=" + task.getTask(), null);
        }
    }
}
