/*
 * Hosts two pages of coin history, additions and spending, each a HappyMoneyListFragment in a
 * ViewPager tied to a tab bar, under one pull-to-refresh layout. onViewCreate reads the intent,
 * publishes the activity through the static currentActivity and finds the views. It then builds
 * the pager, starts loading page 1 of both tabs and wires the listeners, a last step that needs
 * the views initView found. getStarHintList fetches one page for a tab, rescales each coin count
 * and hands the list to that tab's fragment. Refresh and load-more gestures go to the fragment on
 * screen, which calls back into getStarHintList.
 */
package com.rallerel.imgo.cmyys.activity.my.happy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.push.JPushReceiver;
import com.rallerel.imgo.cmyys.util.HitRankIdoAvatarUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.activity_hint.StarActiveRankVo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.coin.MyHappyMoneyVo;
import com.yang.mytab.TabLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class MyHappyMoneyActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{

    private LinearLayout backLayout;//返回按键
    private LinearLayout rootView;
    private BGARefreshLayout refreshLayout;

    private  TextView titleView;
    private  TextView rightTextView;

    /**
     * Set on creation and on every resume, and cleared in onDestroy. The fragments reach the
     * activity only through getInstance.
     */
    private static MyHappyMoneyActivity currentActivity;
    public static  MyHappyMoneyActivity getInstance(){
        return currentActivity;
    }


    /**
     * Its length sets how many pages the pager shows and keeps alive, so only fragments[0] and
     * fragments[1] ever appear.
     */
    private String[] titles = new String[] {"加币记录","消费记录"};
    private Fragment[] fragments;
    private ViewPager viewPager;

    /**
     * The tab the next getStarHintList request is for, also sent as the isPay value: 0 for
     * additions, 1 for spending. Tab selection, the delayed second load and explicit type
     * arguments all overwrite it.
     */
    private int currentTab = 0;

    private TabLayout tabLayout;
    private List<MyHappyMoneyVo> records = new ArrayList<MyHappyMoneyVo>();
    private List<StarActiveRankVo> ListactivityStarVo = new ArrayList<StarActiveRankVo>();
    private StarActiveRankVo activityStarVo = new StarActiveRankVo();
    private String activityId ="";
    private  int type = 0;

    @Override
    public void onViewCreate(Bundle savedInstanceState, final View rootView) {
        rootView.setTag("");
        hideStatusBar();
        setContentView(R.layout.activity_my_happy_money);
        currentActivity = this;
        // A type of 0 shows one title plus the recharge link; any other value shows the other
        // title and hides the link.
        type = getIntent().getIntExtra("type", 0);

        HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        HitRankIdoAvatarUtil.instance(MyHappyMoneyActivity.getInstance()).sethitRankPopupWindow(null);

        try {
            activityId = getIntent().getStringExtra("activityId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityId == null){
            activityId = "";
        }

        // With no id in the intent, the id saved by JPushReceiver is taken and the static is
        // cleared, so a pushed id is used by only one opening.
        if("".equals(activityId)){
            activityId = JPushReceiver.enterFansActivityHintActivityId;
            JPushReceiver.enterFansActivityHintActivityId = "";
        }

        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_activity_hint);

        // initView must run first, because it finds backLayout and rightTextView, which
        // cancelNetworkCheck then gives click listeners.
        initView();
        initData();
        cancelNetworkCheck();
    }

    private void scheduleNetworkCheck(){
    }

    /**
     * Wires the screen's listeners: clicks on back and recharge, this activity as the refresh
     * delegate, the styling of the refresh header and load-more footer, and a tab listener that
     * keeps currentTab on the tab the user picks.
     */
    private void cancelNetworkCheck() {
        backLayout.setOnClickListener(this);

        rightTextView.setOnClickListener(this);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(ImgoApplication.getInstance(), true);
        refreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setLoadMoreBackgroundDrawableRes(R.drawable.background_tab);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.system_color);
        refreshViewHolder.setRefreshViewBackgroundDrawableRes(R.drawable.background_tab);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    Handler handler = new Handler();
    private void initData() {

        scheduleNetworkCheck();


        // Three slots are made, but getCount uses titles.length, so only the first two are paged.
        fragments = new Fragment[3];
        fragments[0] =  findPagerFragment(0);
        fragments[1] =  findPagerFragment(1);
        fragments[2] =  findPagerFragment(2);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(new HappyMoneyPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps both pages attached, so each fragment's ListView exists when its data
        // arrives.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentTab);
        // Each call sets currentTab to its own type, so after the second load the Runnable resets
        // it to the page being viewed. Without that reset, load-more on tab 0 would request tab 1.
        getStarHintList(0, 1);
        // The second tab's load starts 300 ms after the first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getStarHintList(1, 1);
                currentTab = viewPager.getCurrentItem();
            }
        }, 300);
    }

    /**
     * Reuses a fragment the FragmentManager restored under the tag FragmentPagerAdapter gives its
     * pages. After recreation, replies then reach the fragments actually shown rather than new,
     * unattached ones.
     */
    private Fragment findPagerFragment(int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return fragment != null ? fragment : new HappyMoneyListFragment();
    }

    class HappyMoneyPagerAdapter extends FragmentPagerAdapter {

        public HappyMoneyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Returns the instance held in fragments, so the pager and the reply handling work on the
         * same fragment objects.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }

    /**
     * The last page requested for each tab. The reply compares them with 1 to decide whether the
     * fragment's list is cleared first.
     */
    private int pageNoEarn = 1;
    private int pageNoSpend = 1;
    private void initView(){
        backLayout = (LinearLayout) findViewById(R.id.layout_good_back);
        rootView = (LinearLayout) findViewById(R.id.root_view);
        LinearLayout layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        rightTextView = (TextView)findViewById(R.id.tv_message_right);
        titleView = (TextView)findViewById(R.id.tv_message_title);
        titleView.setText(type==0?"快乐币记录":"开心币记录");
        rightTextView.setVisibility(type==0?View.VISIBLE:View.GONE);
    }

    public LinearLayout getRoot_view() {
        return rootView;
    }

    //获取 我的快乐明细
    public void getStarHintList(int type_, final int page_) {

        if(type_ !=-1) {
            currentTab = type_;
        }
        String httpUrl = null;

        switch (currentTab) {
            case 0://加币记录
                pageNoEarn = page_;
                httpUrl = "http://api.example/mghdSys/android/user/happyCoinBill/findHappyCoinBillInfo?isPay=" + currentTab + "&pageNo=" + pageNoEarn;
                break;
            case 1://消费记录
                pageNoSpend = page_;
                httpUrl = "http://api.example/mghdSys/android/user/happyCoinBill/findHappyCoinBillInfo?isPay=" + currentTab + "&pageNo=" + pageNoSpend;
                break;
        }
        final int currentTab = this.currentTab;   // the reply goes to the tab it was asked for
        HttpRequestUtil.get(httpUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {

                // The reply must be a non-empty body whose code equals the success string.
                // Anything else is dropped without touching the list.
                if (!StringUtil.isEmpty(o.toString())) {

                    MyBaseDto myBaseDto = JSON.parseObject(o.toString(), MyBaseDto.class);
                    if (myBaseDto.getCode().equals("00000000")) {
                        records = JSON.parseArray(myBaseDto.getData(), MyHappyMoneyVo.class);
                        // On a first page, the fragment's old list is emptied before the new one
                        // is delivered. The page counters are read when the reply arrives, not
                        // when the request was made.
                        if(currentTab==0 && pageNoEarn == 1){
                            HappyMoneyListFragment.class.cast(fragments[currentTab]).setClearAdapter();
                        } else if(currentTab==1 && pageNoSpend == 1){
                            HappyMoneyListFragment.class.cast(fragments[currentTab]).setClearAdapter();
                        }
                        // Counts arrive as integer strings and are divided by 100 with integer
                        // division, then signed by tab. For example, "1250" becomes "+ 12" on tab
                        // 0 and "- 12" on tab 1, and "99" becomes "+ 0".
                        if (currentTab == 0) {
                            for (int i = 0; i < records.size(); i++) {
                                records.get(i).setCoinCount("+ " + Integer.parseInt(records.get(i).getCoinCount()) / 100);
                            }
                        }else if(currentTab == 1){
                            for (int i = 0; i < records.size(); i++) {
                                records.get(i).setCoinCount("- " + Integer.parseInt(records.get(i).getCoinCount()) / 100);
                            }
                        }
                        // The fragment then replaces or appends according to its own pageNo.
                        HappyMoneyListFragment.class.cast(fragments[currentTab]).setActivityStarVo(records);
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {

            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }

        }, "");
    }

    /**
     * Refreshes the user's asset data, then opens the popup for the star and club ids, both parsed
     * as integers. Any exception, such as a NumberFormatException for a non-numeric id, is caught
     * and printed.
     */
    public void joinFansClub(String id,String starId) {

        try {
            HitRankIdoAvatarUtil.instance(MyHappyMoneyActivity.getInstance()).getUserAssetsData();//获取资产数据信息
            HitRankIdoAvatarUtil.instance(MyHappyMoneyActivity.getInstance()).showPopup(Integer.valueOf(starId), Integer.valueOf(id), MyHappyMoneyActivity.getInstance(),getInstance().getRoot_view(),"","");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The pager's page index matches the fragments index, so the gesture reaches the visible tab's
     * fragment, which requests its next page.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refreshLayout.setIsShowLoadingMoreView(true);
        HappyMoneyListFragment.class.cast(fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginLoadingMore(refreshLayout);
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The header is closed at once, before any reply comes back. The fragment resets its page
        // to 1 and asks for a fresh first page.
        refreshLayout.endRefreshing();
        HappyMoneyListFragment.class.cast(fragments[viewPager.getCurrentItem()]).onBGARefreshLayoutBeginRefreshing(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                MyHappyMoneyActivity.this.finish();
                break;
            // Only reachable when type is 0, because otherwise initView hides this view.
            case R.id.tv_message_right:
                startActivity(new Intent(MyHappyMoneyActivity.this, RechargeActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The static reference is dropped first, so getInstance returns null during the cleanup
        // below. Each popup step has its own try, so a failure in one still lets the rest run.
        try {
            currentActivity= null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            HitRankIdoAvatarUtil.instance(MainActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HitRankIdoAvatarUtil.instance(MyHappyMoneyActivity.getInstance()).sethitRankPopupWindow(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HitRankIdoAvatarUtil.instance(MyHappyMoneyActivity.this).closeAllPopup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-publishes this activity, since another instance's onDestroy may have cleared the
        // shared reference.
        currentActivity = this;
    }

}
