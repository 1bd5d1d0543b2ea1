/*
 * Shows the message screen: a list whose header has three summary rows (system notices, likes,
 * comments), each with a latest title, a time and an unread badge. getMessageReplyInfo fetches one
 * data map, parses each row's entry, fills the header views and notifies the reply adapter. The
 * fetch runs on every onResume, on pull-down and pull-up, on either retry tap and when the network
 * comes back. A failed request hides the list and shows one of two failure layouts; the next
 * successful response hides both again. Tapping a summary row hides its badge and opens that row's
 * detail activity.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.message.adapter.MessageReplyAdapter;
import com.rallerel.imgo.cmyys.activity.message.CommentActivity;
import com.rallerel.imgo.cmyys.activity.message.GoodActivity;
import com.rallerel.imgo.cmyys.activity.message.NotifyActivity;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.callback.DialogClickListener;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.TimeUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.MessageGoodInfo;
import com.rallerel.imgo.cmyys.vo.home.MessageNotifyInfo;
import com.rallerel.imgo.cmyys.vo.home.MessageReplyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Used both as the root view's tag and as the tag passed to HttpRequestUtil with every request
     * from this fragment.
     */
    public static final String TAG = "message";

    /**
     * Only one of these two failure layouts is visible at a time: netFailLayout after a network
     * error, loadFailLayout after an error response.
     */
    private View loadFailLayout;
    private View netFailLayout;
    private TextView loadFailRetryText;
    private TextView netFailRetryText;

    /** 主页面的下拉刷新列表 */
    private PullToRefreshListView refreshListView;
    /**
     * The inner ListView of refreshListView; it carries the summary header and the reply adapter.
     */
    private ListView listView;

    private LinearLayout emptyLayout;

    /**
     * The views for the system-notice summary row, found in the header layout rather than the root
     * layout.
     */
    private RelativeLayout notifyLayout;
    private TextView notifyNumText;
    private TextView notifyContentText;
    private TextView notifyTimeText;

    private RelativeLayout likeLayout;
    private TextView likeNumText;
    private TextView likeContentText;
    private TextView likeTimeText;

    private RelativeLayout likeCommentLayout;
    private TextView likeCommentContentText;
    private TextView likeCommentTimeText;
    private TextView likeCommentNumText;

    /** 消息的回复数据 */
    private List<MessageReplyInfo> replyList;
    /** 回复数据的adapter */
    private MessageReplyAdapter replyAdapter;

    /**
     * 分页
     */
    private int pageOffset = 0;

    /**
     * Replaced with the data map of the latest successful response. Each value is a string: the
     * counts are parsed with Integer.valueOf, and the message entries are parsed again as JSON.
     */
    private HashMap<String, String> dataMap = new HashMap<String, String>();

    /**
     * 通知数据
     */
    private List<MessageNotifyInfo> notifyList = new ArrayList<MessageNotifyInfo>();
    /**
     * 点赞数据
     */
    private List<MessageGoodInfo> goodList = new ArrayList<MessageGoodInfo>();
    /**
     * 评论数据
     */
    private List<MessageReplyInfo> commentList = new ArrayList<MessageReplyInfo>();


    /***
     * 实现下拉刷新上拉加载
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down always starts again from offset 0.
                    pageOffset = 0;
                    getMessageReplyInfo(pageOffset);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Each pull-up moves the offset forward by 10, e.g. 0 to 10 to 20, until a
                    // pull-down, retry or network restore sets it back to 0.
                    pageOffset += 10;
                    getMessageReplyInfo(pageOffset);
                }

            };

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState, String params) {
        // initView must run first, because initData sets the adapter on listView and addViewAction
        // attaches listeners to views that initView looks up.
        View rootView = inflater.inflate(R.layout.fragment_message_main, container, false);
        initView(rootView, inflater);
        initData();
        addViewAction();
        rootView.setTag(TAG);
        return rootView;
    }

    /**
     * 初始化视图项
     */
    public void initView(View rootView, LayoutInflater inflater) {
        loadFailLayout = rootView.findViewById(R.id.layout_load_fail);
        netFailLayout = rootView.findViewById(R.id.layout_net_fail);
        loadFailRetryText = (TextView) rootView.findViewById(R.id.tv_load_fail_retry);
        netFailRetryText = (TextView) rootView.findViewById(R.id.tv_net_fail_retry);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptr_message);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Inflated with a null parent, because it is added to the list as a header view.
        View headerView = inflater.inflate(R.layout.layout_message_main_header, null);

        //将下拉刷新列表中的listview设置为两端都可以拉动
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        //将布局添加到listview上
        listView.addHeaderView(headerView);


        // These views live in the header layout, so they are found through headerView and not
        // through rootView.
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.layout_empty);

        notifyLayout = (RelativeLayout) headerView.findViewById(R.id.layout_notify);
        notifyNumText = (TextView) headerView.findViewById(R.id.tv_notify_num);
        notifyContentText = (TextView) headerView.findViewById(R.id.tv_notify_content);
        notifyTimeText = (TextView) headerView.findViewById(R.id.tv_notify_time);

        likeLayout = (RelativeLayout) headerView.findViewById(R.id.layout_like);
        likeCommentLayout = (RelativeLayout) headerView.findViewById(R.id.layout_like_comment);
        likeNumText = (TextView) headerView.findViewById(R.id.tv_like_num);
        likeContentText = (TextView) headerView.findViewById(R.id.tv_like_content);
        likeCommentContentText = (TextView) headerView.findViewById(R.id.tv_like_content_comment);
        likeCommentTimeText = (TextView) headerView.findViewById(R.id.tv_like_time_comment);
        likeCommentNumText = (TextView) headerView.findViewById(R.id.tv_like_num_comment);

        likeTimeText = (TextView) headerView.findViewById(R.id.tv_like_time);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The adapter is built on this list object, so a refresh must change this list and then
        // notify the adapter.
        replyList = new ArrayList<MessageReplyInfo>();
        replyAdapter = new MessageReplyAdapter(getActivity(),replyList);
        listView.setAdapter(replyAdapter);
    }

    /**
     * 添加视图点击事件
     */
    public void addViewAction() {
        // Every clickable view, including both retry texts, goes to onClick, which chooses the
        // action by view id.
        likeLayout.setOnClickListener(this);
        likeCommentLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        netFailRetryText.setOnClickListener(this);
        loadFailRetryText.setOnClickListener(this);
        refreshListView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs each time the fragment comes back to the foreground, e.g. on return from
        // GoodActivity, so the badge counts are reloaded with the current offset.
        getMessageReplyInfo(pageOffset);
    }

    /**
     * 通过网络获取消息推送内容
     */
    public void getMessageReplyInfo(int offset) {
        HttpRequestUtil.get("http://api.example/appSys/android/message/findAllMsg?versionId=2.5.1",
        new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On any response, even an empty one, the spinner stops, both failure layouts are
                // hidden and the list is shown again.
                refreshListView.onRefreshComplete();
                netFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(response)) {
                    MyBaseDtoToTwoForMap myBaseDto = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                    // Success needs both the string code "00000000" and non-null data. A different
                    // code with data present leaves the views as they are.
                    if (myBaseDto.getCode().equals("00000000") && myBaseDto.getData() != null){
                        if (!notifyList.isEmpty()){
                            notifyList.clear();
                        }
                        // The data is used as a map of string values. The rows below read the keys
                        // sysMsg/sysCount, likeMsg/likeCount and commentMsg/commentCount.
                        dataMap = (HashMap<String, String>) myBaseDto.getData();
                        // If parsing gives null, the notice row keeps what it showed before and
                        // sysCount is not read.
                        MessageNotifyInfo data = JSON.parseObject(dataMap.get("sysMsg"),MessageNotifyInfo.class);
                        if(data != null){
                            notifyList.add(data);
                            if(notifyList.size()>0){
                                if(!StringUtil.isEmpty(notifyList.get(0).getTitle()))
                                    notifyContentText.setText(notifyList.get(0).getTitle());
                                else
                                    notifyContentText.setText("你还没有收到点赞哦~");

                                // The badge shows the raw count string when its number is above
                                // zero. For example "3" shows "3", while "0" hides the badge.
                                if(Integer.valueOf(dataMap.get("sysCount")) > 0){
                                    notifyNumText.setVisibility(View.VISIBLE);
                                    notifyNumText.setText(dataMap.get("sysCount"));
                                }
                                else
                                    notifyNumText.setVisibility(View.GONE);

                                notifyTimeText.setVisibility(View.VISIBLE);
                                // createTime is boxed into a Long and turned into display text by
                                // TimeUtil.
                                notifyTimeText.setText(TimeUtil.getDateToString(new Long(notifyList.get(0).getCreateTime())));
                            }
                        }

                        // The like row follows the same steps as the notice row: clear the holder
                        // list, parse the entry, add it, then fill the title (with the fallback
                        // text), badge and time.
                        if (!goodList.isEmpty()){
                            goodList.clear();
                        }
                        MessageGoodInfo goodInfo = JSON.parseObject(dataMap.get("likeMsg"),MessageGoodInfo.class);
                        if(goodInfo != null){
                            goodList.add(goodInfo);
                            if(goodList.size()>0){
                                if(!StringUtil.isEmpty(goodList.get(0).getTitle()))
                                    likeContentText.setText(goodList.get(0).getTitle());
                                else
                                    likeContentText.setText("你还没有收到点赞哦~");

                                if(Integer.valueOf(dataMap.get("likeCount")) > 0) {
                                    likeNumText.setVisibility(View.VISIBLE);
                                    likeNumText.setText(dataMap.get("likeCount"));
                                }
                                else
                                    likeNumText.setVisibility(View.GONE);

                                likeTimeText.setVisibility(View.VISIBLE);
                                likeTimeText.setText(TimeUtil.getDateToString(new Long(goodList.get(0).getCreateTime())));
                            }
                        }

                        if (!commentList.isEmpty()){
                            commentList.clear();
                        }
                        // The comment row has no fallback text: the title is set as received. Its
                        // time is set before its badge.
                        MessageReplyInfo commentInfo = JSON.parseObject(dataMap.get("commentMsg"),MessageReplyInfo.class);
                        if(commentInfo != null){
                            commentList.add(commentInfo);
                            if(commentList.size()>0){
                                likeCommentContentText.setText(commentList.get(0).getTitle());
                                likeCommentTimeText.setVisibility(View.VISIBLE);
                                likeCommentTimeText.setText(TimeUtil.getDateToString(new Long(commentList.get(0).getCreateTime())));

                                if(Integer.valueOf(dataMap.get("commentCount")) > 0) {
                                    likeCommentNumText.setVisibility(View.VISIBLE);
                                    likeCommentNumText.setText(dataMap.get("commentCount"));
                                }
                                else
                                    likeCommentNumText.setVisibility(View.GONE);
                            }

                            // A response at offset 0 clears the reply list before the adapter is
                            // notified.
                            if (pageOffset == 0) {
                                replyList.clear();
                            }
                            if (commentList != null) {
                                commentList.clear();
                            }
                            if (replyList.size() == 0) {
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            updateReplyList(replyList);
                        }

                    }else if(myBaseDto.getData() == null){
                        if (pageOffset > 0) {
                            ToastUtil.show(getActivity(), "暂无更多数据了");
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }, new VolleyErrorHandler(getActivity()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                refreshListView.onRefreshComplete();
                refreshListView.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                netFailLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onResponseError(VolleyError errorInfo) {
                super.onResponseError(errorInfo);
                refreshListView.onRefreshComplete();
                refreshListView.setVisibility(View.GONE);
                netFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }, TAG);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
           // The load-failure retry always starts again from offset 0 without checking the
           // network.
           case R.id.tv_load_fail_retry:
               pageOffset = 0;
               getMessageReplyInfo(pageOffset);
               break;
           case R.id.tv_net_fail_retry:
               // The network-failure retry fetches only when the network is available. Otherwise
               // it opens the network-settings dialog.
               if (isNetworkAvailable(getActivity())) {
                   pageOffset = 0;
                   getMessageReplyInfo(pageOffset);
               } else{
                   openNetSettingDialog(R.string.dialog_title_err_net, R.string.net_unable,
                           R.string.btn_open_net, R.string.btn_open_net_cancel, getActivity(),
                           new DialogClickListener() {
                               @Override
                               public void onClick(android.content.DialogInterface dialog, int which) {
                                   // Only the choice with index 0 is acted on: it opens network
                                   // settings and starts the base class's network check. Any other
                                   // choice just closes the dialog.
                                   if (which == 0) {
                                       openNetwork();
                                       startNetworkCheck(R.string.net_unable_opening_net, 20);
                                   }
                               }
                           });
               }
               break;
           case R.id.layout_like:
               // The badge is hidden here, in the view only. The next onResume fetch sets it again
               // from likeCount.
               likeNumText.setVisibility(View.GONE);
               intent = new Intent(getActivity(), GoodActivity.class);
               startActivity(intent);
               break;
           case R.id.layout_like_comment:
               likeCommentNumText.setVisibility(View.GONE);
               intent = new Intent(getActivity(), CommentActivity.class);
               startActivity(intent);
               break;
            case R.id.layout_notify:
               notifyNumText.setVisibility(View.GONE);
                intent = new Intent(getActivity(), NotifyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 用传入的列表替换回复数据
     */
    private void updateReplyList(List<MessageReplyInfo> list) {
        if (list != null) {
            replyList = list;
        }
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNetworkRestored() {
        super.onNetworkRestored();
        pageOffset = 0;
        getMessageReplyInfo(pageOffset);
    }
}
