/*
 * Shows a ListView of TodayStarListVo rows under a header that holds a single TextView for detail
 * text. onCreateView inflates the list and header and builds the row adapter. After that,
 * setActivityStarVo and setClearAdapter drive the rows, and setReinDetailContent fills the header
 * text. The refresh and load-more callbacks start no loading, and nothing here requests data over
 * the network.
 */
package com.rallerel.imgo.cmyys.reinforce.fans;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter3.TodayStarHintAdapter;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ReinForceDetailTextFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Key under which newInstance puts the page number into the arguments.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    private ArrayList<String> secondsList = new ArrayList<>();


    /**
     * Rows shown by starAdapter; setActivityStarVo replaces the whole list.
     */
    private List<TodayStarListVo> activityStarVo = new ArrayList<TodayStarListVo>();
    private TodayStarHintAdapter starAdapter;
    private Picasso.Builder picassoBuilder;
    /**
     * Header text view, assigned in onCreateView and null before then.
     */
    private TextView detailTextView;


    private Drawable ruleDropDrawable;
    private Drawable ruleTopDrawable;

    private ListView fansListView;
    private Drawable timePicksDrawable;
    private Drawable timePicksSelDrawable;

    /**
     * Returns a Picasso transformation that fits a bitmap to the screen width and scales its
     * height by the same factor. For example, 400x600 on a 720-pixel screen becomes 720x1080.
     */
    private Transformation createScaleTransformation() {
        try {
            return new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = ScreenUtil.getScreenWidth();

                    // Skipping zero-width sources keeps the height-to-width ratio from dividing by
                    // zero.
                    if (source.getWidth() == 0) {
                        return source;
                    }

                    //按照设置的宽度比例来缩放
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // createScaledBitmap throws on a zero dimension, so a height rounded down to 0
                    // leaves the source unchanged.
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Under Picasso's contract, the input is recycled only when a new bitmap
                        // replaces it.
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
                    return "transformation" + " desiredWidth";
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static ReinForceDetailTextFragment newInstance(int page) {
        // The page number travels in the arguments Bundle so it survives the system recreating the
        // fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ReinForceDetailTextFragment fragment = new ReinForceDetailTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReinForceDetailTextFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initPickerViews() {


    }

    public ArrayList<String> getSecondsList() {
        return secondsList;
    }

    public List<TodayStarListVo> getActivityStarVo() {
        return activityStarVo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setPickerDatas() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView,
                                        int position) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_page, null);
        picassoBuilder = new Picasso.Builder(getActivity());
        picassoBuilder.build().shutdown();
            fansListView =  (ListView)rootView.findViewById(R.id.ptr_fans_activity_hint);

        LayoutInflater headerInflater = LayoutInflater.from(getActivity());
        // Unlike the fans page, the header here is the list-header layout that carries the detail
        // text view.
        View mHeaderViews = headerInflater.inflate(R.layout.layout_activity_rein_force_detail_list_header, null);
        // The header goes in before setAdapter, as older ListView versions require.
        fansListView.addHeaderView(mHeaderViews);

        detailTextView = (TextView) mHeaderViews.findViewById(R.id.tv_rein_detail_content);
        List<TodayStarListVo> starDtos = new ArrayList<TodayStarListVo>();
        if (activityStarVo != null) {
            starAdapter = new TodayStarHintAdapter(getActivity(), activityStarVo);
            fansListView.setAdapter(starAdapter);
            starAdapter.setData(activityStarVo);
        }
        ruleDropDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_drop);
        // Bounds start empty, so each drawable gets its minimum size before it can draw anything.
        ruleDropDrawable.setBounds(0, 0, ruleDropDrawable.getMinimumWidth(), ruleDropDrawable.getMinimumHeight()); // Set bounds width & height
        ruleTopDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_top);
        ruleTopDrawable.setBounds(0, 0, ruleTopDrawable.getMinimumWidth(), ruleTopDrawable.getMinimumHeight()); // Set bounds width & height
        timePicksDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks);
        timePicksDrawable.setBounds(0, 0, timePicksDrawable.getMinimumWidth(), timePicksDrawable.getMinimumHeight()); // Set bounds width & height
        timePicksSelDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks_sel);
        timePicksSelDrawable.setBounds(0, 0, timePicksSelDrawable.getMinimumWidth(), timePicksSelDrawable.getMinimumHeight()); // Set bounds width & height


        initPickerViews();


        createScaleTransformation();

        return rootView;
    }



    /**
     * Stores the list and, once the view exists, swaps in a new adapter for it. A null list is
     * stored but builds no adapter.
     */
    public void setActivityStarVo(List<TodayStarListVo> activityStarVo) {
        if (activityStarVo != null && fansListView != null) {
            starAdapter = new TodayStarHintAdapter(getActivity(), activityStarVo);
            fansListView.setAdapter(starAdapter);
            starAdapter.setData(activityStarVo);
        }
        this.activityStarVo = activityStarVo;
        if (starAdapter != null) {
            starAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the current list in place. starAdapter must already exist, which means onCreateView
     * ran with a non-null list or setActivityStarVo was called after it.
     */
    public void setClearAdapter(){
        activityStarVo.clear();
        starAdapter.notifyDataSetChanged();
    }
    /**
     * Call only after onCreateView, because detailTextView is assigned there.
     */
    public void setReinDetailContent(String content) {
       detailTextView.setText(content);
    }
    public void setRuleImageUrl(String aImageUrl) {
        createScaleTransformation();


    }

    /**
     * Starts no loading and returns false.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Pull-to-refresh has nothing to reload on this page.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }
}
