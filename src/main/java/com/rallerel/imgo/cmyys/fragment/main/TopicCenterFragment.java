/*
 * Shows a topic plaza: a header with a list of recommended topics, above a pull-to-refresh list of
 * past topics loaded page by page. Loading starts in loadLazyData through initData, which creates
 * the adapters and fetches page 1. Pulling down resets pageNo to 1, and pulling up increments it,
 * before calling getTopicCenterListData. Recommended topics are rebuilt only on page 1, while past
 * topics are appended on every page. Tapping a row in either list opens TopicMainActivity with
 * that topic's id.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.RecommendTopicAdapter;
import com.rallerel.imgo.cmyys.activity.topic.TopicMainActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.base.BaseFragment;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.home.CommonInfos;
import com.rallerel.imgo.cmyys.vo.home.FindTopicPlaza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicCenterFragment extends BaseFragment {
    public static final String TAG = "activity";
    private View rootView;
    private TextView titleText;
    private PullToRefreshListView refreshListView;
    private ListView headerListView;
    private NoScrollListView recommendListView;
    private List<CommonInfos> recommendTopicInfos;
    private List<CommonInfos> pastTopicInfos;
    private RecommendTopicAdapter pastTopicAdapter;
    private RecommendTopicAdapter recommendTopicAdapter;
    /**
     * Current page. A response for page 1 also clears both lists before refilling them.
     */
    private int pageNo = 1;
    private HashMap<String, String> dataMap = new HashMap<>();
    /**
     * Sets pageNo before each request, so the response and error handlers know which page they
     * belong to.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo = 1;
            getTopicCenterListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo = pageNo + 1;
            getTopicCenterListData();
        }
    };

    @Override
    public View onViewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        rootView = inflater.inflate(R.layout.fragment_topic, container,
                false);
        rootView.setTag(TAG);
        initView(rootView, inflater);
        addViewAction();
        return rootView;
    }

    private void addViewAction() {
        refreshListView.setOnRefreshListener(refreshListener);
        // BOTH replaces the PULL_FROM_START set in initView, so pulling up loads the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The recommended list has no header rows, so position indexes recommendTopicInfos
        // directly.
        recommendListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), TopicMainActivity.class);
            String topicId = recommendTopicInfos.get(position).getId();
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        });
        headerListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), TopicMainActivity.class);
            // Positions here count header rows, so 2 is subtracted to reach the list index; for
            // example, position 2 opens pastTopicInfos[0].
            String topicId = pastTopicInfos.get(position - 2).getId();
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        });
    }

    private void initData() {
        recommendTopicInfos = new ArrayList<>();
        pastTopicInfos = new ArrayList<>();
        // Each adapter wraps the same list object the response handler clears and refills in
        // place.
        recommendTopicAdapter = new RecommendTopicAdapter(ImgoApplication.getContext(), recommendTopicInfos);
        pastTopicAdapter = new RecommendTopicAdapter(ImgoApplication.getContext(), pastTopicInfos);
        recommendListView.setAdapter(recommendTopicAdapter);
        headerListView.setAdapter(pastTopicAdapter);

        getTopicCenterListData();
    }

    private void initView(View view, LayoutInflater inflater) {
        refreshListView = view.findViewById(R.id.ptr_topic_center);
        View headerView = inflater.inflate(R.layout.layout_topic_center_header, null);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The header goes on the inner ListView so it scrolls together with the past topics.
        headerListView = refreshListView.getRefreshableView();
        headerListView.addHeaderView(headerView);

        titleText = headerView.findViewById(R.id.tv_my_title);
        recommendListView = headerView.findViewById(R.id.lv_recommand_topic);
    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();
        initData();
    }

    public void getTopicCenterListData() {
        // Every response and both error callbacks end with onRefreshComplete, which stops the pull
        // indicator.
        HttpRequestUtil.get("http://api.example/app/android/topic/findTopicPlaza?pageNo=" + pageNo, response -> {
            if (!StringUtil.isEmpty(response.toString())) {
                MyBaseDtoToTwoForMap myBaseDtoToTwo = JSON.parseObject(response.toString(), MyBaseDtoToTwoForMap.class);
                // Success needs code "00000000" and non-null data. The data maps "recommenTopic"
                // and "pastTopic" to JSON array strings, which are parsed separately.
                if (myBaseDtoToTwo.getCode().equals("00000000") && myBaseDtoToTwo.getData() != null) {
                    dataMap = myBaseDtoToTwo.getData();
                    List<FindTopicPlaza.RecommenTopicBean> recommenTopicList = JSON.parseArray(dataMap.get("recommenTopic"), FindTopicPlaza.RecommenTopicBean.class);
                    List<FindTopicPlaza.PastTopicBean> pastTopicBeanList = JSON.parseArray(dataMap.get("pastTopic"), FindTopicPlaza.PastTopicBean.class);

                    // Only page 1 drops old entries; later pages keep what is shown and add past
                    // topics after them.
                    if (recommenTopicList != null && pageNo == 1) {
                        recommendTopicInfos.clear();
                    }
                    if (pastTopicBeanList != null && pageNo == 1) {
                        pastTopicInfos.clear();
                    }
                    if (recommenTopicList != null && pageNo == 1) {
                        for (int i = 0; i < recommenTopicList.size(); i++) {
                            // Each bean maps to CommonInfos with title image as head URL, title as
                            // star name and like count as content text.
                            CommonInfos commonInfos = new CommonInfos();
                            commonInfos.setId(recommenTopicList.get(i).getId());
                            commonInfos.setHeadUrl(recommenTopicList.get(i).getTitleImgUrl());
                            commonInfos.setStarName(recommenTopicList.get(i).getTitle());
                            commonInfos.setContent(recommenTopicList.get(i).getLikeCount() + "");
                            recommendTopicInfos.add(commonInfos);
                        }
                        recommendTopicAdapter.setStarInfoList(recommendTopicInfos);
                    }
                    if (pastTopicBeanList != null) {
                        for (int i = 0; i < pastTopicBeanList.size(); i++) {
                            CommonInfos commonInfos = new CommonInfos();
                            commonInfos.setId(pastTopicBeanList.get(i).getId());
                            commonInfos.setHeadUrl(pastTopicBeanList.get(i).getTitleImgUrl());
                            commonInfos.setStarName(pastTopicBeanList.get(i).getTitle());
                            commonInfos.setContent(pastTopicBeanList.get(i).getLikeCount() + "");
                            pastTopicInfos.add(commonInfos);
                        }
                        pastTopicAdapter.setStarInfoList(pastTopicInfos);
                    }
                } else if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
            }

            // The recommended section title is shown only while there are recommended topics.
            if (recommendTopicInfos.size() > 0) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
            refreshListView.onRefreshComplete();
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                // Same rollback as an unsuccessful response, so a network failure on page 3
                // retries page 3 next time.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
                // A server error response also rolls pageNo back, but never below 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                refreshListView.onRefreshComplete();
            }
        }, TAG);
    }
}
