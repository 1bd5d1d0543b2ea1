/*
 * Shows one tab of points records in a ListView and holds the list behind it. The hosting
 * MyCentsListActivity fetches records and hands each page to setActivityStarVo. This fragment's
 * own refresh and load-more callbacks ask that activity, through its static getInstance, for
 * either the first page or the page after the last record's id. The cursorId field decides whether
 * an incoming page replaces the list ("1") or is appended to it. A Picasso instance lives from
 * onCreateView to onDestroyView.
 */
package com.rallerel.imgo.cmyys.activity.my.integral;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.integral.MyCentsAdapter;
import com.rallerel.imgo.cmyys.vo.my.integral.MyCentsVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 加分记录、消费记录
 */
public class MyCentsFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, BGAOnItemChildClickListener , BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate
{
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    private Picasso.Builder picassoBuilder;
    private Picasso picasso;

    private ListView listView;
    private MyCentsAdapter adapter;

    /**
     * The adapter built in onCreateView is given this same list, so clearing or appending here and
     * then calling notifyDataSetChanged updates the rows on screen.
     */
    private List<MyCentsVo>  records = new ArrayList<>();   //记录数据
    /**
     * "1" means the next page received starts the list over; any other value is the id of the last
     * record held, used to ask for the page after it.
     */
    private String cursorId = "1" ;                        //游标id


    public MyCentsFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static MyCentsFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, sectionNumber);
        MyCentsFragment fragment = new MyCentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            default:
                break;

        }
    }
    @Override
    public void onItemChildClick(ViewGroup viewgroup, View view, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup viewgroup, View view, int position) {
        return false;
    }

    /**
     * Returns the live list itself, so changes made by the caller reach the adapter.
     */
    public List<MyCentsVo> getActivityStarVo() {
        return  records ;
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With no records there is no last id to page from, so no request is sent.
        if(records.size() > 0) {
            // If the last record's id is "57", cursorId becomes "57" and the activity fetches the
            // page after it; because cursorId is no longer "1", that reply is appended.
            cursorId = records.get(records.size() -1).getId();
            MyCentsListActivity.getInstance().getStarHintList(-1,cursorId);
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to "1" makes the next setActivityStarVo replace the list instead of appending
        // to it.
        cursorId = "1" ;
        MyCentsListActivity.getInstance().getStarHintList(-1,cursorId);
    }

    //ListView子条目的点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    }

    //ListView子条目的长点击事件
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_page, null);
        picassoBuilder = new Picasso.Builder(getActivity());
        picasso = picassoBuilder.build();
        listView = (ListView) rootView.findViewById(R.id.ptr_fans_activity_hint);
        // records may already hold a first page stored by setActivityStarVo before the view
        // existed; the new adapter shows it at once.
        if(records != null){
            adapter = new MyCentsAdapter(getActivity(),records);
            listView.setAdapter(adapter);
            adapter.setData(records);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling after shutdown means a later onDestroyView does not shut the same instance down
        // twice.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroyView();
    }

    /**
     * Takes one page from the activity: with cursorId "1" the page becomes the whole list,
     * otherwise it is added to the end.
     */
    public void setActivityStarVo(List<MyCentsVo> centsList) {
        // Before onCreateView runs, a first page is kept for it to show.
        if (centsList != null && listView == null && cursorId.equals("1")) {
            records = centsList;
        }
        // Once the view exists, a first page gets a fresh adapter, and records is pointed at that
        // same list so later appends reach the adapter.
        if(centsList != null && listView != null) {
            //第一次加载初始化数据
            if(cursorId.equals("1")){
                this.adapter = new MyCentsAdapter(getActivity(), centsList);
                listView.setAdapter(this.adapter);
                //将数据传给Adapter
                this.adapter.setData(centsList);
                records = centsList;
            }
        }

        //将加载更多的数据添加到原来的数据后面
        if(!cursorId.equals("1")) {
            // An empty page adds nothing, so the rows already shown stay as they were.
            if(centsList.size() > 0) {
                this.records.addAll(centsList);
            }
        }

        // Before onCreateView the adapter is null; the stored list is then shown when the view is
        // built.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list in place so the adapter sees it empty; the activity calls this
     * before delivering a refreshed first page.
     */
    public void setClearAdapter(){
        this.records.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
