/*
 * Shows a ListView of TodayStarListVo rows whose header holds a RecyclerView of fan help records
 * fetched over HTTP. onCreateView builds both adapters. setActivityStarVo and setClearAdapter
 * drive the ListView, while setReinForceDetailVo stores the support number and starts
 * loadFansHelpList for the header list. Paging uses helpId as a cursor: an empty helpId fetches a
 * first page that replaces fansVos, a non-empty one fetches a page that is appended, and each
 * non-empty response moves helpId to the last record's id. Pull-to-refresh only clears the cursor,
 * and load-more fetches with the current one.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.reinforce.ReinForceActiveFansAdapter;
import com.rallerel.imgo.cmyys.adapter3.TodayStarHintAdapter;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.ReinForceDetailMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansMainVo;
import com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans.ReinForceDetailFansVo;
import com.rallerel.imgo.cmyys.vo.today_star_list.TodayStarListVo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ReinForceDetailFansFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    private ArrayList<String> secondsList = new ArrayList<>();


    private List<TodayStarListVo> activityStarVo = new ArrayList<TodayStarListVo>();
    private TodayStarHintAdapter starAdapter;
    private Picasso.Builder picassoBuilder;

    private ReinForceActiveFansAdapter fansAdapter;
    /**
     * Backing list for fansAdapter; it accumulates records across pages and is cleared only when a
     * page arrives while helpId is empty.
     */
    private List<ReinForceDetailFansVo> fansVos = new ArrayList<>();
    private RecyclerView friendsRecyclerView;
    private ReinForceDetailMainVo reinForceDetailVo;
    /**
     * Query value for the help request; stays empty until setReinForceDetailVo supplies one.
     */
    private String supportNumber = "";
    /**
     * Paging cursor: empty means fetch the first page, otherwise it holds the id of the last
     * record received and is sent as the helpId query value.
     */
    private String helpId = "";


    private Drawable ruleDropDrawable;
    private Drawable ruleTopDrawable;

    private ListView fansListView;
    private Drawable timePicksDrawable;
    private Drawable timePicksSelDrawable;



    /**
     * Requests one page of help records for supportNumber, adding helpId to the query only when it
     * is non-empty. Must run after onCreateView, because the response handler passes the result to
     * fansAdapter, which is created there.
     */
    private void loadFansHelpList() {
        HttpRequestUtil.get(helpId.equals("") ? "http://api.example/appSys/android/star/support/findStarSupportHelpBySupportNumber?supportNumber=" + supportNumber : "http://api.example/appSys/android/star/support/findStarSupportHelpBySupportNumber?supportNumber=" + supportNumber + "&helpId=" + helpId, response -> {
                        // An empty body is ignored. The envelope is processed only when its code
                        // equals the fixed code string and its data is present, and data is itself
                        // a JSON string that is parsed a second time into the page object.
                        if (!StringUtil.isEmpty(response.toString())) {
                            MyBaseDtoToTwo myBaseDto = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
                            if (myBaseDto.getCode().equals("00000000")) {
                                if (myBaseDto.getData() != null) {
                                    ReinForceDetailFansMainVo mainVo = JSON.parseObject(myBaseDto.getData(), ReinForceDetailFansMainVo.class);
                                    List<ReinForceDetailFansVo> list = mainVo.getHelpVos();


                                    // First page: replace everything held so far, so loading again
                                    // after the cursor is cleared does not duplicate rows.
                                    if(list != null && helpId.equals("")){
                                        fansVos.clear();
                                        fansVos.addAll(list);
                                    }
                                    // Later page: append in response order. Both branches test
                                    // helpId before it is updated below, so exactly one of them
                                    // runs for a non-null list.
                                    if(list != null && !helpId.equals("")){
                                        for (int i = 0; i < list.size(); i++) {
                                            fansVos.add(list.get(i));
                                        }
                                    }
                                    // remember the last id for paging
                                    if (list != null && list.size() > 0) {
                                        try {
                                            // Example: a page of 10 records whose last id is 57
                                            // sets helpId to 57, so the next call sends helpId=57.
                                            // An empty page leaves helpId unchanged, so the next
                                            // load-more repeats the same request, and an exception
                                            // from getId also keeps the old cursor.
                                            helpId = list.get(list.size() - 1).getId();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The whole accumulated list is handed to the adapter after
                                    // each accepted page.
                                    fansAdapter.setReinForceDetailFansVos(fansVos);
                                }
                            }
                        }

                }, new VolleyErrorHandler(ImgoApplication.getContext()) {
                    @Override
                    public void onResponseError(VolleyError error) {
                        super.onResponseError(error);
                    }

                    @Override
                    public void onNetWorkError() {
                        super.onNetWorkError();
                    }
                }, "activityBoard"
        );

    }


    /**
     * Builds a Picasso transformation that scales each bitmap to the screen width while keeping
     * its aspect ratio. Example: a 500x250 source on a 1080-pixel-wide screen gives a ratio of 0.5
     * and a 1080x540 result.
     */
    private Transformation createScaleTransformation() {
        try {
            return new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = ScreenUtil.getScreenWidth();

                    // A zero width would make the ratio below divide by zero, so such a bitmap
                    // passes through unscaled.
                    if (source.getWidth() == 0) {
                        return source;
                    }

                    //按照设置的宽度比例来缩放
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    // A very flat image can have its height rounded down to 0, and
                    // createScaledBitmap rejects zero sizes, so such bitmaps are returned
                    // unchanged.
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects the input to be recycled whenever the transformation
                        // returns a different bitmap.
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
                    // Constant key, so Picasso treats every instance of this transformation as the
                    // same one for caching.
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
    public static ReinForceDetailFansFragment newInstance(int page) {
        // Arguments set through setArguments are restored when the system recreates the fragment
        // with the public no-argument constructor, unlike constructor parameters.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ReinForceDetailFansFragment fragment = new ReinForceDetailFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ReinForceDetailFansFragment() {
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

    public ReinForceDetailMainVo getReinForceDetailVo() {
        return reinForceDetailVo;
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

        // Inflated with a null parent, so no container layout parameters are applied to the root.
        View rootView = inflater.inflate(R.layout.fragment_page, null);
        picassoBuilder = new Picasso.Builder(getActivity());
        picassoBuilder.build().shutdown();
            fansListView =  (ListView)rootView.findViewById(R.id.ptr_fans_activity_hint);

        LayoutInflater headerInflater = LayoutInflater.from(getActivity());
        View mHeaderViews = headerInflater.inflate(R.layout.layout_activity_rein_force_detail_active_status, null);
        // The header is added before setAdapter, which older ListView versions require.
        fansListView.addHeaderView(mHeaderViews);
        List<TodayStarListVo> starDtos = new ArrayList<TodayStarListVo>();
        // activityStarVo is null here only if setActivityStarVo was called with null before the
        // view existed. In that case the list gets no adapter and starAdapter stays null.
        if (activityStarVo != null) {
            starAdapter = new TodayStarHintAdapter(getActivity(), activityStarVo);
            fansListView.setAdapter(starAdapter);
            starAdapter.setData(activityStarVo);
        }
        ruleDropDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_drop);
        // A Drawable has empty bounds until they are set, so each one is sized here to its minimum
        // width and height.
        ruleDropDrawable.setBounds(0, 0, ruleDropDrawable.getMinimumWidth(), ruleDropDrawable.getMinimumHeight()); // Set bounds width & height
        ruleTopDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.activity_hint_rule_top);
        ruleTopDrawable.setBounds(0, 0, ruleTopDrawable.getMinimumWidth(), ruleTopDrawable.getMinimumHeight()); // Set bounds width & height
        timePicksDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks);
        timePicksDrawable.setBounds(0, 0, timePicksDrawable.getMinimumWidth(), timePicksDrawable.getMinimumHeight()); // Set bounds width & height
        timePicksSelDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.time_picks_sel);
        timePicksSelDrawable.setBounds(0, 0, timePicksSelDrawable.getMinimumWidth(), timePicksSelDrawable.getMinimumHeight()); // Set bounds width & height

        //Active status list in the header
        friendsRecyclerView = (RecyclerView) mHeaderViews.findViewById(R.id.recyclerView_rein_friends_status);
        fansAdapter = new ReinForceActiveFansAdapter(getActivity(), fansVos );
        // A GridLayoutManager with one span lays items out as a single vertical column, like a
        // vertical LinearLayoutManager.
        LinearLayoutManager manager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        friendsRecyclerView.setLayoutManager(manager);
        friendsRecyclerView.setAdapter(fansAdapter);

        initPickerViews();


        createScaleTransformation();

        return rootView;
    }



    /**
     * Before onCreateView, only the field is stored, and onCreateView later builds the adapter
     * from it. After that, each call installs a fresh adapter on the list.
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
     * Entry point for the fans list: it stores the detail and support number, then loads at once
     * with the current helpId. helpId is not reset here, so a call made after pages were loaded
     * continues from the stored cursor.
     */
    public void setReinForceDetailVo(ReinForceDetailMainVo vo,String supportNumber) {
        this.reinForceDetailVo = vo;
        this.supportNumber = supportNumber;
        loadFansHelpList();
    }
    /**
     * Clears the held list in place. starAdapter must already exist, so call this only after
     * onCreateView or setActivityStarVo has built it.
     */
    public void setClearAdapter(){
        activityStarVo.clear();
        starAdapter.notifyDataSetChanged();
    }
    public void setRuleImageUrl(String aImageUrl) {
        createScaleTransformation();


    }

    /**
     * Fetches with the current cursor, and the response appends to fansVos.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadFansHelpList();
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only resets the cursor so the next load replaces fansVos instead of appending; no
        // request starts here.
        helpId = "";

    }
}
