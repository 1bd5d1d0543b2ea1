/*
 * Shows a ranked list of fan entries under a header that holds a picker label and a link to a
 * ranking screen. The hosting activity pushes rows in through setActivityStarVo, which may run
 * before or after the view exists. Pull-to-refresh and each picker choice both call
 * StarFansListActivity.getInstance().getStarHintList(-1, index). selectedIndex and selectedText
 * are shared by the picker callback, the refresh handler and the header label. Picker options live
 * in secondsList, which outside code fills through getSecondsList; the picker opens only once that
 * list is non-empty.
 */
package com.rallerel.imgo.cmyys.activity.star_fans_hint;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.d.a.k.b_2;
import b.d.a.k.c_2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.ActivityRoleActivity;
import com.rallerel.imgo.cmyys.starfans.StarFansHintAdapter;
import com.rallerel.imgo.cmyys.vo.star_fans_hint_list.StarFansListVo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener interfaces implemented, only the click and refresh callbacks do any work; the
 * item and item-child handlers are empty or return false.
 */
public class StarFansHintFragment extends Fragment implements View.OnClickListener ,
        BGAOnItemChildClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        BGAOnItemChildLongClickListener {

    /**
     * Bundle key under which newInstance stores the page number in the fragment arguments.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private ListView hintListView;
    private StarFansHintAdapter adapter;
    private TextView pickerLabel;
    private TextView toStarListLabel; //去星光榜
    private b_2 picker; //时间选择器
    /**
     * Picker options; getSecondsList returns this same list, so callers fill it in place.
     */
    private ArrayList<String> secondsList = new ArrayList<>();
    private Picasso.Builder picassoBuilder;
    /**
     * Starts empty rather than null, so onCreateView can attach an adapter before any data
     * arrives.
     */
    private List<StarFansListVo.FansRankListBean> fansRankList = new ArrayList<>();

    /**
     * Stays 0 until the user picks; refresh reuses it, so reloading keeps the current choice.
     */
    private int selectedIndex = 0;
    /**
     * An empty string means nothing has been picked yet, which makes setupPicker show the first
     * option.
     */
    private String selectedText = "";

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        StarFansListActivity.getInstance().getStarHintList(-1, selectedIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the list is a single page.
        return false;
    }

    private void bindClickListeners() {
        pickerLabel.setOnClickListener(this);
        toStarListLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_picker:
                // Skips opening the picker while no options exist; picker itself was already built
                // by setupPicker in onCreateView.
                if(secondsList.size()>0) {
                    setPickerDatas();
                    picker.show(v);
                }
                break;
            case R.id.tv_to_star_list: // 页面跳转
                Intent intent = new Intent(getActivity(), ActivityRoleActivity.class);
                intent.putExtra("rankType","fans");
                getActivity().startActivity(intent);
                break;
        }
    }

    private void setupPicker() {
        c_2.isHidden = true;
        // Example: with options ["A","B"] and nothing picked, the label shows "A"; after picking
        // index 1 it shows "B". With no options and nothing picked, the label is set to the empty
        // text.
        if(secondsList.size()>0 && selectedText.equals("")) {
            pickerLabel.setText(secondsList.get(0));
        }else{
            pickerLabel.setText(selectedText);
        }
        // Built only once; later calls from setActivityStarVo just refresh the label.
        if (picker == null) {
            // option1 indexes secondsList; both the index and the text are kept so the label and
            // later refreshes stay in sync, then that index's list is requested.
            b.d.a.g.a_2 builder = new b.d.a.g.a_2(getActivity(), (b.d.a.i.i_2) (option1, v) -> {
                selectedIndex = option1;
                selectedText = secondsList.get(option1);
                pickerLabel.setText(selectedText);
                StarFansListActivity.getInstance().getStarHintList(-1, option1);
            });

            picker = builder.setDividerColor(Color.parseColor("#00000000"))
                    .setSubmitColor(Color.parseColor("#FE97CD"))
                    .setCancelColor(Color.parseColor("#333333"))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(2.7f)
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))
                    .setType(new boolean[]{true, true, true, true, true, true})
                    .isDialog(true)
                    .addOnCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"))
                    .build("");
            Dialog mDialog = picker.getDialog();
            if (mDialog != null) {

                // Anchors the dialog content to the bottom, full width with no side margins.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                picker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
    }

    public static StarFansHintFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        StarFansHintFragment fragment = new StarFansHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, null, false);
        picassoBuilder = new Picasso.Builder(getActivity());
        picassoBuilder.build().shutdown();
        hintListView = (ListView) view.findViewById(R.id.ptr_fans_activity_hint);
        View h = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_star_fans_list_header, null);
        // The header is added before setAdapter, and it scrolls with the rows.
        hintListView.addHeaderView(h);


        pickerLabel = (TextView) h.findViewById(R.id.tv_picker);
        toStarListLabel = (TextView) h.findViewById(R.id.tv_to_star_list);

        // Needed because setActivityStarVo may store a null list before the view is created.
        if (fansRankList != null) {
            adapter = new StarFansHintAdapter(getActivity(), fansRankList);
            hintListView.setAdapter(adapter);
            adapter.setData(fansRankList);
        }

        bindClickListeners();
        setupPicker();
        return view;
    }

    /**
     * Before the view exists only the list is stored; onCreateView binds it later. After that,
     * each call builds a fresh adapter and refreshes the picker label.
     */
    public void setActivityStarVo(List<StarFansListVo.FansRankListBean> itemList) {
        if (itemList != null && hintListView != null && pickerLabel != null) {
            setupPicker();
            adapter = new StarFansHintAdapter(getActivity(), itemList);
            hintListView.setAdapter(adapter);
            adapter.setData(itemList);
        }
        // Stored even when null or when the view is missing, so the latest list is what
        // onCreateView shows.
        fansRankList = itemList;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    // Hands the current option list to the picker after a short delay
    public void setPickerDatas(){
        try {
            // The options are handed over 500 ms later, after onClick has already called
            // picker.show.
            handler.postDelayed(()->{
                picker.isHidden(true, secondsList);
            }, 500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
    }

    @Override
    public boolean onItemChildLongClick(ViewGroup viewGroup, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }


    /**
     * Returns the stored list itself, which may be null after setActivityStarVo(null).
     */
    public List<StarFansListVo.FansRankListBean> getActivityStarVo() {
        return fansRankList;
    }

    /**
     * Returns the live list, not a copy; additions change what the picker offers.
     */
    public ArrayList<String> getSecondsList() {
        return secondsList;
    }
}
