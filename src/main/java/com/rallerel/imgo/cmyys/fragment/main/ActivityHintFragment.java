/*
 * Shows the ranking list for the chosen activity. The header line shows the current picker entry,
 * and the footer holds a rule text that shows or hides a rule image scaled to screen width. Data
 * comes in through the public setters, and the getters return the live lists. Picking option n
 * shows secondsList[n] and sets activityId to secondsActivityIdList[n], so those two lists must
 * keep matching length and order. Picks and pull-to-refresh both call getStarActivityRank on the
 * ActivityRankActivity singleton with the current activityId.
 */
package com.rallerel.imgo.cmyys.fragment.main;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.d.a.g.a_2;
import b.d.a.i.i_2;
import b.d.a.k.b_2;
import b.d.a.k.c_2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.ActivityRankActivity;
import com.rallerel.imgo.cmyys.adapter.FansClubActivityHintAdapter;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple [Fragment] subclass. Use the [ActivityHintFragment.newInstance] factory method to
 * create an instance of this fragment.
 * 活动提示Fragment
 */
public class ActivityHintFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private LinearLayout ruleLayout; // 活动规则
    private ImageView ruleImageView; // 活动规则图片

    private TextView pickerValueView; // Picker值
    private ListView hintListView; // 活动提示列表

    /**
     * Picker labels. Index i pairs with index i of secondsActivityIdList, because onTimeSelect
     * reads both lists at the same option index; nothing in this class adds to either list.
     */
    private ArrayList<String> secondsList = new ArrayList<>();  //秒辑时间列表
    private ArrayList<String> secondsActivityIdList = new ArrayList<>();    //秒辑活动Id列表
    /**
     * Loaded when the view is created and again by setRuleImageUrl; loadRuleImage catches any
     * exception Picasso throws.
     */
    private String ruleImageUrl = ""; // 规则图片URL
    private String activityId = null; // 活动ID
    private FansClubActivityHintAdapter hintAdapter; // 列表适配器
    /**
     * Kept before the view exists so onCreateView can bind it; setActivityStarVo replaces this
     * reference, possibly with null.
     */
    private List<StarActiveRankVo.StarActiveRankVoBean.ActivityStarVoBean> activityStarVoList = new ArrayList<>();

    public static final String ARG_PAGE = "ARG_PAGE";

    private b_2 datePicker; // 时间选择器
    /**
     * Empty means nothing picked yet, and showDatePicker then falls back to the first secondsList
     * entry.
     */
    private String secondPickerValue = ""; // 当前Picker值
    private Picasso.Builder picassoBuilder;
    /**
     * A Picasso instance owned by this fragment, built in onCreateView and shut down and cleared
     * in onDestroy.
     */
    private Picasso picasso = null;

    private TextView ruleTextView;

    /**
     * Stores the page number under ARG_PAGE; nothing in this class reads it back.
     */
    public static ActivityHintFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ActivityHintFragment fragment = new ActivityHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ActivityHintFragment() {
        // Required empty public constructor
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, null);
        // Built only while the field is null, so a recreated view reuses the same instance until
        // onDestroy.
        if (picasso == null) {
            this.picassoBuilder = new Picasso.Builder(getActivity());
            picasso = this.picassoBuilder.build();
        }

        hintListView = (ListView) rootView.findViewById(R.id.ptr_fans_activity_hint);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_hint_header, null);
        // Header and footer are added before setAdapter, which ListView requires on older Android
        // versions.
        hintListView.addHeaderView(headView);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_activity_hint_footer, null);
        ruleTextView =  footerView.findViewById(R.id.tv_activity_hint_rule);
        ruleLayout = (LinearLayout) footerView.findViewById(R.id.ll_hint_activity_rule);
        ruleImageView = (ImageView) footerView.findViewById(R.id.img_hint_activity_rule);
        hintListView.addFooterView(footerView);

        pickerValueView = headView.findViewById(R.id.tv_picker);

        // The field may be null here if setActivityStarVo was given null before the view existed.
        if (activityStarVoList != null) {
            hintAdapter = new FansClubActivityHintAdapter(getActivity(), activityStarVoList);
            hintListView.setAdapter(hintAdapter);
            hintAdapter.setData(activityStarVoList);
        }
        // Order matters: showDatePicker creates datePicker, and setPickerDatas dereferences it, so
        // it must come after.
        bindClickListeners();
        showDatePicker();
        loadRuleImage();
        setPickerDatas();
        return rootView;
    }

    /**
     * Loads ruleImageUrl into the footer image, stretched to the full screen width with its aspect
     * ratio kept.
     */
    private void loadRuleImage() {
        try {
            //按屏幕宽度缩放规则图片
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = ScreenUtil.getScreenWidth();

                    // Guards the height-to-width ratio below against a zero divisor.
                    if (source.getWidth() == 0) {
                        return source;
                    }

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    // Example: a 750x1500 source on a 1080-wide screen gives a ratio of 2.0 and a
                    // target of 1080x2160.
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // createScaledBitmap rejects zero sizes, so the source passes through
                    // unchanged.
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso's Transformation contract requires recycling the input whenever
                        // a different bitmap is returned.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                }

                @Override
                public String key() {
                    // Picasso adds this key to its cache key. It is constant, so it does not
                    // change with screen width.
                    return "transformation" + " desiredWidth";
                }
            };
            picasso.load(this.ruleImageUrl).transform(transformation).into(ruleImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the header text on every call, but builds and styles the picker only on the first
     * call.
     */
    private void showDatePicker() {

        c_2.isHidden = true;

        // Example: with secondsList ["A","B"] and no pick yet, "A" is shown; after picking index
        // 1, secondPickerValue is "B" and that is shown.
        if (secondsList.size() > 0 && secondPickerValue.equals("")) {
            pickerValueView.setText(secondsList.get(0));
        } else {
            pickerValueView.setText(secondPickerValue);
        }

        // 判断时间选择器是否建立
        if(datePicker == null){
            // onTimeSelect is the selection callback, and its int argument is used as an index
            // into both parallel lists.
            datePicker = new a_2(getActivity(), (i_2) this::onTimeSelect)
                    .setDividerColor(Color.parseColor("#00000000"))
                    .setSubmitColor(Color.parseColor("#FE97CD"))
                    .setCancelColor(Color.parseColor("#333333"))
                    .setContentTextSize(15)
                    .setLineSpacingMultiplier(2.7f)
                    .setTextColorCenter(Color.parseColor("#444444"))

                    .setTimeSelectChangeListener(new b.d.a.i.g_2() {
                        @Override
                        public void onTimeSelectChanged(Date date) {
                            Log.i("pvTime", "onTimeSelectChanged");
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, true})
                    .isDialog(true)

                    .addOnCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"))
                    .build("");

            Dialog mDialog = datePicker.getDialog();

            // Styling applies only when a dialog exists. The picker content is pinned to the
            // bottom at full width with no side margins.
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                datePicker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);    //设置外部灰度
                }
            }
        }

    }

    /**
     * Returns the live list, not a copy, so a caller's changes are what onTimeSelect later
     * indexes.
     */
    public ArrayList<String> getSecondsListActivityId() {
        return secondsActivityIdList;
    }

    /**
     * Valid only after onCreateView, because datePicker is created in showDatePicker.
     */
    public void setPickerDatas() {
        datePicker.isHidden(true, secondsList);
    }

    public ArrayList<String> getSecondsList() {
        return secondsList;
    }

    public String getActivityId() {
        return activityId;
    }

    public List<StarActiveRankVo.StarActiveRankVoBean.ActivityStarVoBean> getActivityStarVo() {
        return activityStarVoList;
    }

    public String getTv_second_picker_value() {
        return secondPickerValue;
    }

    public void setActivityId(String activityId){
        this.activityId = activityId;
    }

    /**
     * Before onCreateView picasso is still null, so this load fails inside loadRuleImage's catch;
     * the stored URL is loaded again when the view is created.
     */
    public void setRuleImageUrl(String ruleImageUrl) {
        this.ruleImageUrl = ruleImageUrl;
        this.loadRuleImage();
    }

    /**
     * When the view exists, this refreshes the header text and binds a new adapter. The list is
     * stored in every case so a later onCreateView binds it.
     */
    public void setActivityStarVo(List<StarActiveRankVo.StarActiveRankVoBean.ActivityStarVoBean> activityStarVo) {
        if (activityStarVo != null && hintListView != null && pickerValueView != null) {
            showDatePicker();
            hintAdapter = new FansClubActivityHintAdapter(getActivity(), activityStarVo);
            hintListView.setAdapter(hintAdapter);
            hintAdapter.setData(activityStarVo);
        }
        this.activityStarVoList = activityStarVo;
    }

    /**
     * Only stores the value; the header text changes on the next showDatePicker call.
     */
    public void setTv_second_picker_value(String secondPickerValue) {
        this.secondPickerValue = secondPickerValue;
    }

    private void bindClickListeners(){
        pickerValueView.setOnClickListener(this);
        ruleTextView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clearing the field lets the null check in onCreateView build a fresh instance if needed.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
        super.onDestroy();
    }

    /**
     * options must be a valid index into both lists, or get throws IndexOutOfBoundsException. The
     * value is stored before the rank request so that getActivityId and a later refresh use the
     * same id.
     */
    private void onTimeSelect(int options, View v) {
        secondPickerValue = secondsList.get(options);
        pickerValueView.setText(secondPickerValue);
        this.activityId = this.secondsActivityIdList.get(options);// 获取活动ID
        ActivityRankActivity.getInstance().getStarActivityRank(activityId);
    }

    /**
     * These item and child handlers do nothing. bindClickListeners registers this fragment only on
     * the picker text and the rule text.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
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
            case R.id.tv_picker:
                // Opens only when there are options, calling getDatePickDates on the activity
                // singleton just before showing.
                if(secondsList.size()>0){
                    ActivityRankActivity.getInstance().getDatePickDates();
                    datePicker.show(v);
                }
                break;
            case R.id.tv_activity_hint_rule:
                // Toggles the rule block. When it is shown, the list scrolls to its last row, the
                // footer that holds the rule, since getCount includes header and footer rows.
                if (ruleLayout.getVisibility() == View.VISIBLE) {
                    ruleLayout.setVisibility(View.GONE);
                } else {
                    ruleLayout.setVisibility(View.VISIBLE);
                    hintListView.setSelection(hintListView.getCount() - 1);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads the rank for the current activityId, which is still null until a pick or
        // setActivityId.
        ActivityRankActivity.getInstance().getStarActivityRank(this.activityId);
    }
}
