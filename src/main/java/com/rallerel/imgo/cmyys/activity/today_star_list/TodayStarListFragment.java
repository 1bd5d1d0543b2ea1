/*
 * Shows one tab of a ranked star list: a ListView header holds a time-slot picker, a block for the
 * first three entries and a link to another screen, while entries from the fourth on go into the
 * ListView below. Data arrives through setActivityStarVo, which may run before or after
 * onCreateView; the list is stored first and drawn once the views exist. The picker labels live in
 * secondsList, which the fragment only reads, so they must be filled through getSecondsList.
 * Choosing a slot or pulling to refresh asks the hosting TodayStarListActivity, reached through
 * its static getInstance, for data with the chosen index. Taps on the top-three labels and avatars
 * go to that same activity.
 */
package com.rallerel.imgo.cmyys.activity.today_star_list;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import b.d.a.g.a_2;
import b.d.a.i.g_2;
import b.d.a.i.i_2;
import b.d.a.k.b_2;
import b.d.a.k.c_2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter3.TodayStarHintAdapter;
import com.rallerel.imgo.cmyys.activity.star_fans_hint.StarFansListActivity;
import com.rallerel.imgo.cmyys.util.NumberUtils;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the click, item and refresh listener interfaces itself; only onClick and the two
 * refresh callbacks do work, and the rest are empty or return false.
 */
public class TodayStarListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String ARG_PAGE = "ARG_PAGE";
    private RelativeLayout layoutPicker, layoutTop3;
    private TextView tvPicker, tvToStarList;
    /**
     * Picker labels in order; an index into this list is the index sent with each data request.
     * The fragment never adds to it, so it stays empty until filled through getSecondsList, and
     * the picker won't open while it is empty.
     */
    private ArrayList<String> secondsList = new ArrayList<>();
    private ListView hintListView;

    private View layoutRankEmpty;

    // top3
    private TextView tvHitRankNo1, tvHitRankNo2, tvHitRankNo3, tvStarNameNo1, tvVoteCountNo1, tvStarNameNo2, tvVoteCountNo2, tvStarNameNo3, tvVoteCountNo3;
    private RoundImageView civAvatarNo1, civAvatarNo2, civAvatarNo3;
    private ImagePresenter imagePresenter;
    private b_2 timePicker;
    private Drawable dropDrawable;
    private Drawable timePicksDrawable;
    private Drawable timePicksSelDrawable;
    private Drawable topDrawable;
    /**
     * Copy of the first three entries of the last list with at least three; the click handlers
     * read the top-three slots from here. It is not cleared when a shorter list comes in.
     */
    private List<TodayStarListVo> top3List = new ArrayList<>();
    /**
     * Last list handed to setActivityStarVo, kept so onCreateView can draw data that arrived
     * before the views existed.
     */
    private List<TodayStarListVo> activityStarList = new ArrayList<>();
    private TodayStarHintAdapter adapter;
    private int selectedIndex = 0; // 选中的时间索引
    /**
     * Empty until the user picks a slot; while empty, initPicker falls back to the first entry of
     * secondsList.
     */
    private String selectedText = ""; // 选中的时间文本

    /**
     * Android re-creates fragments through this public no-argument constructor, so arguments must
     * go through newInstance rather than constructor parameters.
     */
    public TodayStarListFragment() {
    }

    /**
     * Puts the page number into the arguments bundle, which the framework keeps across
     * re-creation.
     */
    public static TodayStarListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        TodayStarListFragment fragment = new TodayStarListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change what the fragment
     * holds.
     */
    public List<TodayStarListVo> getActivityStarVo() {
        return activityStarList;
    }

    /**
     * Hands out the live list; callers fill it in place, and the next setPickerDatas call or
     * picker opening passes its current contents on.
     */
    public ArrayList<String> getSecondsList() {
        return secondsList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Only shows a toast; no further data is requested.
        ToastUtil.show(getActivity(), "上拉加载");
        return false;
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Sends the same request as a picker choice, with the stored selectedIndex, so a refresh
        // reloads the slot currently shown (0 before any choice).
        TodayStarListActivity.getInstance().getStarHintList(-1 ,selectedIndex);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View innerView = inflater.inflate(R.layout.fragment_page, null);
        imagePresenter = new ImagePresenter();

        hintListView = (ListView) innerView.findViewById(R.id.ptr_fans_activity_hint);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_today_star_list_header, null);
        // The header is added before setAdapter; on older Android versions ListView rejects a
        // header added after an adapter is set.
        hintListView.addHeaderView(header);

        tvPicker = (TextView) header.findViewById(R.id.tv_picker);
        tvToStarList = (TextView) header.findViewById(R.id.tv_to_star_list);
        civAvatarNo1 = header.findViewById(R.id.civ_avatar_no1);
        tvHitRankNo1 = header.findViewById(R.id.tv_hit_rank_no1);
        tvStarNameNo1 = header.findViewById(R.id.tv_star_name_no1);
        tvVoteCountNo1 = header.findViewById(R.id.tv_vote_count_no1);
        civAvatarNo2 = header.findViewById(R.id.civ_avatar_no2);
        tvHitRankNo2 = header.findViewById(R.id.tv_hit_rank_no2);
        tvStarNameNo2 = header.findViewById(R.id.tv_star_name_no2);
        tvVoteCountNo2 = header.findViewById(R.id.tv_vote_count_no2);
        civAvatarNo3 = header.findViewById(R.id.civ_avatar_no3);
        tvHitRankNo3 = header.findViewById(R.id.tv_hit_rank_no3);
        tvStarNameNo3 = header.findViewById(R.id.tv_star_name_no3);
        tvVoteCountNo3 = header.findViewById(R.id.tv_vote_count_no3);
        layoutRankEmpty =  header.findViewById(R.id.layout_rank_empty);
        layoutPicker = (RelativeLayout)header.findViewById(R.id.layout_picker);
        layoutTop3 = header.findViewById(R.id.layout_top3);
        layoutPicker.setOnClickListener(this);
        tvHitRankNo1.setOnClickListener(this);
        tvHitRankNo2.setOnClickListener(this);
        tvHitRankNo3.setOnClickListener(this);
        civAvatarNo1.setOnClickListener(this);
        civAvatarNo2.setOnClickListener(this);
        civAvatarNo3.setOnClickListener(this);

        // This first adapter is short-lived: the setActivityStarVo call below goes through
        // refreshStarList, which sets a new one.
        adapter = new TodayStarHintAdapter(getActivity(), activityStarList);
        hintListView.setAdapter(adapter);

        dropDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_drop);
        dropDrawable.setBounds(0, 0, dropDrawable.getMinimumWidth(), dropDrawable.getMinimumHeight());
        topDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_top);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        timePicksDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks);
        timePicksDrawable.setBounds(0, 0, timePicksDrawable.getMinimumWidth(), timePicksDrawable.getMinimumHeight());
        timePicksSelDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks_sel);
        timePicksSelDrawable.setBounds(0, 0, timePicksSelDrawable.getMinimumWidth(), timePicksSelDrawable.getMinimumHeight());
        // Order matters: the views above must be bound before initPicker writes tvPicker, and
        // setActivityStarVo draws nothing unless hintListView and tvPicker are set, so this last
        // call draws any list that came in before the views were created.
        bindPickerListeners();
        initPicker();
        setActivityStarVo(activityStarList);
        return innerView;
    }

    /**
     * Does nothing when the list is null. A list that comes before onCreateView is kept, and
     * onCreateView shows it. With 5 entries, the header shows entries 0–2 and
     * the list shows 2 rows. With 0–2 entries, the top-3 block is hidden and the empty layout is
     * shown instead.
     */
    public void setActivityStarVo(List<TodayStarListVo> todayStarList) {
        //初始化数据
        if (todayStarList != null) {
            this.activityStarList = todayStarList;
        }
        if (todayStarList != null && hintListView != null && tvPicker != null) {
            // initPicker runs again on each data update, but after the first call it only
            // refreshes the picker label.
            initPicker();
            refreshStarList(todayStarList);
            // Uses the same threshold as refreshStarList's size > 2; with exactly 3 entries the
            // block is visible and the list below has 0 rows.
            if (todayStarList.size() >= 3) {
                layoutTop3.setVisibility(View.VISIBLE);
                layoutRankEmpty.setVisibility(View.GONE);
            } else {
                layoutTop3.setVisibility(View.GONE);
                layoutRankEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPickerDatas() {
        // before onCreateView there is no picker yet; onClick hands it secondsList when it opens
        if (timePicker != null) {
            timePicker.isHidden(true, secondsList);
        }
    }

    private void initPicker() {
        c_2.isHidden = true;
        // Example: with secondsList = [A, B] and no choice yet the label shows A; after choosing B
        // it shows B even if the list changes later. With an empty list and no choice the label is
        // set to the empty string.
        if (secondsList.size() > 0 && selectedText.equals("")) {
            tvPicker.setText(secondsList.get(0));
        } else {
            tvPicker.setText(selectedText);
        }

        // Built only once per fragment instance; later calls only update the label above.
        if (timePicker == null) {
            timePicker = new a_2(getActivity(), new i_2() {
                @Override
                public void onTimeSelect(int index, View v) {
                    // Stored so that pull-to-refresh repeats the request for the same slot.
                    selectedIndex = index;
                    selectedText = secondsList.get(index);
                    tvPicker.setText(selectedText);
                    TodayStarListActivity.getInstance().getStarHintList(-1,index);
                }
            })
                    .setDividerColor(Color.parseColor("#00000000"))
                    .setSubmitColor(Color.parseColor("#FE97CD"))
                    .setCancelColor(Color.parseColor("#333333"))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(2.7f)
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTimeSelectChangeListener(new g_2() {
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            Log.i("pvTime", "onTimeSelectChanged");
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, true})
                    .isDialog(true)
                    .build("");

            Dialog mDialog = timePicker.getDialog();
            if (mDialog != null) {

                // Stretches the picker content across the full width at the bottom of the dialog
                // with no side margins, matching the window's bottom gravity set below.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                timePicker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    // Dims the screen behind the dialog only lightly, on the 0 (none) to 1 (fully
                    // dark) scale.
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
    }

    private void bindPickerListeners() {
        tvPicker.setOnClickListener(this);
        tvToStarList.setOnClickListener(this);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The list part is a
     * subList view of the caller's list from index 3, not a copy; for example, 7 entries put 0–2
     * into top3List and 3–6 (4 rows) into the list.
     */
    private void refreshStarList(List<TodayStarListVo> starVoList) {
        if (starVoList.size() > 2) {
            top3List.clear();
            for (int n = 0; n < 3; n++) {
                top3List.add(starVoList.get(n));
            }
            bindTop3(top3List);
            adapter = new TodayStarHintAdapter(getActivity(), starVoList.subList(3, starVoList.size()));
            hintListView.setAdapter(adapter);
            adapter.setData(starVoList.subList(3, starVoList.size()));
        } else {
            // With two or fewer entries the list shows nothing, and top3List keeps whatever it
            // held before.
            adapter = new TodayStarHintAdapter(getActivity(), new ArrayList<TodayStarListVo>());
            hintListView.setAdapter(adapter);
            adapter.setData(new ArrayList<TodayStarListVo>());
        }
    }

    /**
     * Needs at least three entries; entry i fills slot i+1. Vote counts get the popularity label
     * prefix and are formatted by NumberUtils, and each avatar loads through ImagePresenter with
     * default_avatar passed along.
     */
    private void bindTop3(List<TodayStarListVo> starVoList) {
        tvStarNameNo1.setText(starVoList.get(0).getStarName());
        tvStarNameNo2.setText(starVoList.get(1).getStarName());
        tvStarNameNo3.setText(starVoList.get(2).getStarName());
        tvVoteCountNo1.setText("人气值：" + NumberUtils.formatNum(starVoList.get(0).getVoteCount(), false));
        tvVoteCountNo2.setText("人气值：" + NumberUtils.formatNum(starVoList.get(1).getVoteCount(), false));
        tvVoteCountNo3.setText("人气值：" + NumberUtils.formatNum(starVoList.get(2).getVoteCount(), false));
        imagePresenter.displayImageWithGlide(getActivity(), starVoList.get(0).getStarImg(), civAvatarNo1, R.drawable.default_avatar);
        imagePresenter.displayImageWithGlide(getActivity(), starVoList.get(1).getStarImg(), civAvatarNo2, R.drawable.default_avatar);
        imagePresenter.displayImageWithGlide(getActivity(), starVoList.get(2).getStarImg(), civAvatarNo3, R.drawable.default_avatar);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_picker:
            case R.id.tv_picker:
                // Opens only when there are labels; setPickerDatas first passes the current
                // secondsList so entries added since the last opening appear.
                if (secondsList.size() > 0) {
                    setPickerDatas();
                    timePicker.show(v);
                }
                break;
            // The rank and avatar cases read top3List by slot, so they rely on a list of at least
            // three having been drawn; rank taps send the entry's current rank as a string, avatar
            // taps its image and star ID.
            case R.id.tv_hit_rank_no1:
                TodayStarListActivity.getInstance().joinFansClub(String.valueOf(top3List.get(0).getCurrentRank()), top3List.get(0).getStarId());
                break;
            case R.id.tv_hit_rank_no2:
                TodayStarListActivity.getInstance().joinFansClub(String.valueOf(top3List.get(1).getCurrentRank()), top3List.get(1).getStarId());
                break;
            case R.id.tv_hit_rank_no3:
                TodayStarListActivity.getInstance().joinFansClub(String.valueOf(top3List.get(2).getCurrentRank()), top3List.get(2).getStarId());
                break;
            case R.id.civ_avatar_no1:
                TodayStarListActivity.getInstance().enterFansClub(top3List.get(0).getStarImg(), top3List.get(0).getStarId());
                break;
            case R.id.civ_avatar_no2:
                TodayStarListActivity.getInstance().enterFansClub(top3List.get(1).getStarImg(), top3List.get(1).getStarId());
                break;
            case R.id.civ_avatar_no3:
                TodayStarListActivity.getInstance().enterFansClub(top3List.get(2).getStarImg(), top3List.get(2).getStarId());
                break;
            case R.id.tv_to_star_list:
                Intent intent = new Intent(getActivity(), StarFansListActivity.class);
                getActivity().startActivity(intent);
            // The star-list case falls through to here, which only breaks.
            default:
                break;
        }
    }
}
