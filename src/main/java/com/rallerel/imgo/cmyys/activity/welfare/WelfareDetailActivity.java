/*
 * Shows one prize draw, identified by the "welfareNumber" Intent extra, and lets the user feed
 * beans into it, earn beans by sending a gift to a star, enter a delivery address when they have
 * won, and share it. onViewCreate runs initView, initData and addViewAction in that order, because
 * each step uses views or dialogs set up by the one before. onResume calls getWelfareDetail, whose
 * success path stores detailInfo, updates the global bean balance and the participant avatars,
 * then calls bindDetail to redraw everything. On a non-empty response, feedBeans and sendGift
 * re-fetch the detail, and reportPrizeAddress re-fetches it on success, so the screen follows
 * server state. Dialog callbacks come back through the listener interfaces this activity
 * implements and chain dialogs: feed, hit rank, star pick, gift, low balance, recharge.
 */
package com.rallerel.imgo.cmyys.activity.welfare;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.adapter4.PartakeUserAdapter;
import com.rallerel.imgo.cmyys.topic.comment.WelfareImageAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.dialog.CenterItemDialog;
import com.rallerel.imgo.cmyys.dialog.StarSelectDialog;
import com.rallerel.imgo.cmyys.dialog.WelfareFeedDialog;
import com.rallerel.imgo.cmyys.dialog.WelfareGiftDialog;
import com.rallerel.imgo.cmyys.dialog.WelfareGiftPlayDialog;
import com.rallerel.imgo.cmyys.dialog.WelfareHitRankDialog;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.share.ShareUrlUtil;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;
import com.rallerel.imgo.cmyys.view.CollapsibleTextView;
import com.rallerel.imgo.cmyys.view.main.NoScrollRecyclerView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;
import com.rallerel.imgo.cmyys.vo.welfare.UserFeedImgVo;
import com.rallerel.imgo.cmyys.vo.welfare.WelfareDetailInfo;
import com.jaygoo.widget.RangeSeekBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WelfareDetailActivity extends BaseActivity implements View.OnClickListener, CenterItemDialog.CenterItemClickListener, RecyclerView.OnItemTouchListener, StarSelectDialog.StarSelectListener, WelfareGiftDialog.GiftSelectListener, WelfareHitRankDialog.WelfareItemSelectListener, WelfareFeedDialog.FeedCallback {
    public static final String TAG = "WelfareDetailActivity";
    /**
     * Created only by the first startCountDown call and never replaced, so later refreshes with a
     * new end time do not restart it; stopped and reset in onDestroy.
     */
    private com.rallerel.imgo.cmyys.util.countdown.CountDownTimerSupport countDownTimer;

    private TextView myBeansText;
    private com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter imagePresenter;
    /**
     * Null until the first successful getWelfareDetail. The join, address and share actions check
     * it before use.
     */
    private WelfareDetailInfo detailInfo;    //奖品详情
    /**
     * Participant avatar list shared with feedImageAgapter. A full refresh (noDelId null) clears
     * it before adding; a refresh with an id appends.
     */
    private List<UserFeedImgVo> feedImages;
    private PartakeUserAdapter feedImageAgapter;
    private CenterItemDialog beansDialog;
    private StarSelectDialog starSelectDialog;
    private LinearLayoutManager bannerLayoutManager;
    private WelfareImageAdapter bannerAdapter;
    /**
     * Filled only when findUserAddress reports a non-zero isFill. It is sent as Gson JSON to
     * AddAddressActivity for read-only viewing.
     */
    private AddressInfo address;   //地址信息
    private CenterItemDialog ruleDialog;
    /**
     * Set by onItemSelect before the gift dialog opens; sendGift later reads its id, image and
     * name.
     */
    private FollowStarInfo selectedStar;
    private CenterItemDialog coinLessDialog;
    private CenterItemDialog feedSuccessDialog;
    private WelfareFeedDialog feedDialog;
    private WelfareGiftDialog giftDialog;
    private WelfareHitRankDialog hitRankDialog;
    private WelfareGiftPlayDialog giftPlayDialog;
    /**
     * Read from the launching Intent and URL-encoded into every request. If the extra is absent,
     * encodeParam sends the text "null".
     */
    private String welfareNumber;  //奖品期号

    /**
     * Starts as the empty list given to the banner adapter. bindDetail replaces it with the server
     * image list, and the swipe handler reads its size for the "n/N" counter.
     */
    private List<String> detailImages = new ArrayList<>();
    /**
     * Mirrors the server's isFill flag: 0 sends an address tap to AddressActivity for entry, any
     * other value to AddAddressActivity to view the stored address.
     */
    private int state = 0;    //是否填写收货地址
    /**
     * Pixel width of the progress bar, recorded once after the first layout pass. It stays 0 until
     * then, and bindDetail uses it to place the remaining-beans indicator.
     */
    private int seekBarWidth = 0;
    /**
     * Used only as the horizontal swipe threshold, in pixels, in onInterceptTouchEvent; it has no
     * link to the seek bar.
     */
    private int seekBarWidthCut = 50;
    private float downX;  //图片滑动起始X
    private float upX;   //图片滑动终点X
    private TextView joinText;
    private RangeSeekBar seekBar;
    private RelativeLayout nowLayout;
    private TextView wipText;
    private TextView progressTotalText;
    private TextView getBeansText;
    private NoScrollRecyclerView participantRecycler;
    private LinearLayout countDownLayout;
    private TextView titleRuleText;
    private ImageView backImage;
    private ImageView shareImage;
    private XRecyclerView bannerRecycler;
    private TextView bannerNumberText;
    private TextView welfareNumberText;
    private ImageView lossImage;
    private RelativeLayout winnerLayout;
    private com.rallerel.imgo.cmyys.view.RoundImageView winnerImage1;
    private com.rallerel.imgo.cmyys.view.RoundImageView winnerImage2;
    private com.rallerel.imgo.cmyys.view.RoundImageView winnerImage3;
    private TextView addressText;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView titleText;
    private CollapsibleTextView descText;

    /**
     * Attaches the listeners. It must run after initView, because every field used here is null
     * before that.
     */
    private void addViewAction(){
        titleRuleText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        myBeansText.setOnClickListener(this);
        bannerRecycler.addOnItemTouchListener(this);
        getBeansText.setOnClickListener(this);
        joinText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        winnerLayout.setOnClickListener(this);

        // 记录进度条宽度
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the width is captured once,
                // after layout has given the bar a real size.
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                seekBarWidth = seekBar.getWidth();
            }
        }) ;
    }

    /**
     * Reads the welfare number and builds the adapters and every dialog. It must run before any
     * request or click handler uses them.
     */
    private void initData(){
        welfareNumber = getIntent().getStringExtra("welfareNumber");
        feedImages = new ArrayList<>();
        new HashMap<>();
        imagePresenter = new ImagePresenter();
        bannerLayoutManager = new LinearLayoutManager(this);  //顶部banner
        bannerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        // The adapter starts with the still-empty detailImages list; bindDetail later hands it the
        // server list through setImageList.
        bannerAdapter = new WelfareImageAdapter(this, detailImages,bannerRecycler);
        bannerAdapter.setHasStableIds(true);
        bannerRecycler.setAdapter(bannerAdapter);
        bannerRecycler.setItemAnimator(new DefaultItemAnimator());
        ((DefaultItemAnimator) bannerRecycler.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭条目变更动画

        feedImageAgapter = new PartakeUserAdapter(this, feedImages); //投豆参与头像
        // Participant avatars are laid out five per row.
        participantRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        participantRecycler.setAdapter(feedImageAgapter);

        starSelectDialog = new StarSelectDialog(this, this); //选择呈献偶像弹窗
        // The two ids listed here are the clickable views routed to OnCenterItemClick; the other
        // CenterItemDialogs below follow the same pattern.
        beansDialog = new CenterItemDialog(this, com.rallerel.imgo.cmyys.R.layout.dialog_get_beans, new int[]{com.rallerel.imgo.cmyys.R.id.tv_get_beans_close, com.rallerel.imgo.cmyys.R.id.tv_get_beans_heart});
        beansDialog.setDialogGravity(Gravity.CENTER);
        beansDialog.setDialogSize(300, 270);
        beansDialog.setOnCenterItemClickListener(this);
        coinLessDialog = new CenterItemDialog(this, com.rallerel.imgo.cmyys.R.layout.dialog_coin_less, new int[]{com.rallerel.imgo.cmyys.R.id.tv_go_recharge});  //余额不足
        coinLessDialog.setDialogSize(254, 227);
        coinLessDialog.setOnCenterItemClickListener(this);
        feedSuccessDialog = new CenterItemDialog(this, com.rallerel.imgo.cmyys.R.layout.layout_feed_succees_dialog, new int[]{com.rallerel.imgo.cmyys.R.id.img_feed_success_continue,com.rallerel.imgo.cmyys.R.id.img_feed_success_share}); //投豆成功
        // Spans the full screen width, and it cannot be dismissed by tapping outside, so the user
        // must pick continue or share.
        feedSuccessDialog.setDialogSize(com.rallerel.imgo.cmyys.util.ScreenUtil.getScreenWidth(), 465);
        feedSuccessDialog.setOnCenterItemClickListener(this);
        feedSuccessDialog.setCanceledOnTouchOutside(false);

        giftDialog = new WelfareGiftDialog(this);  //赠送礼物弹窗
        giftDialog.setOnWelfareGiftSelectListener(this);
        hitRankDialog =new WelfareHitRankDialog(this);   //打榜弹窗
        hitRankDialog.setOnWelfareHitRankSelectListener(this);
        ruleDialog = new CenterItemDialog(this, com.rallerel.imgo.cmyys.R.layout.dialog_welfare_rule, new int[]{com.rallerel.imgo.cmyys.R.id.img_welfare_detail_rule_close});
        ruleDialog.setDialogSize(320, 405);
        ruleDialog.setOnCenterItemClickListener(this);

        feedDialog = new WelfareFeedDialog(this, this); //投豆弹窗
    }

    /**
     * Looks up the views. It must run after setContentView, otherwise findViewById returns null.
     */
    private void initView(){
        titleRuleText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_title_rule);
        backImage = findViewById(com.rallerel.imgo.cmyys.R.id.img_title_back);
        shareImage = findViewById(com.rallerel.imgo.cmyys.R.id.img_title_share);
        RelativeLayout bannerLayout = findViewById(com.rallerel.imgo.cmyys.R.id.layout_welfare_images);
        bannerRecycler = findViewById(com.rallerel.imgo.cmyys.R.id.welfare_banner);
        bannerNumberText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_image_number);
        welfareNumberText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_welfare_number);
        lossImage = findViewById(com.rallerel.imgo.cmyys.R.id.img_welfare_detail_loss);
        winnerLayout = findViewById(com.rallerel.imgo.cmyys.R.id.layout_welfare_detail_winner);
        ImageView winnerHint = findViewById(com.rallerel.imgo.cmyys.R.id.img_welfare_detail_winner_hint);
        winnerImage1 = findViewById(com.rallerel.imgo.cmyys.R.id.civ_welfare_detail_winner_avatar1);
        winnerImage2 = findViewById(com.rallerel.imgo.cmyys.R.id.civ_welfare_detail_winner_avatar2);
        winnerImage3 = findViewById(com.rallerel.imgo.cmyys.R.id.civ_welfare_detail_winner_avatar3);
        addressText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_address);
        countDownLayout = findViewById(com.rallerel.imgo.cmyys.R.id.layout_count_down);
        dayText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_day);
        hourText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_hour);
        minuteText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_minute);
        secondText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_second);
        titleText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_title);
        descText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_desc);
        joinText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_join);
        RelativeLayout wipLayout = findViewById(com.rallerel.imgo.cmyys.R.id.layout_welfare_detail_progress);
        seekBar = findViewById(com.rallerel.imgo.cmyys.R.id.progress_welfare_detail);
        nowLayout = findViewById(com.rallerel.imgo.cmyys.R.id.layout_indicate);
        wipText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_indicate_text);
        progressTotalText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_progress_total);
        TextView progressText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_surplus);
        findViewById(com.rallerel.imgo.cmyys.R.id.view_cut_line);
        TextView participantText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_daily_participant);
        participantRecycler = findViewById(com.rallerel.imgo.cmyys.R.id.recyclerView_participant);
        myBeansText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_my_beans);
        getBeansText = findViewById(com.rallerel.imgo.cmyys.R.id.tv_welfare_get_beans);
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View canvasContentView) {
        canvasContentView.setTag(TAG);
        hideStatusBar();
        setContentView(com.rallerel.imgo.cmyys.R.layout.activity_welfare_detail);
        initView();
        initData();
        addViewAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every resume, including returns from the beans, recharge and address
        // screens, so the balance and progress stay current. After address entry, onActivityResult
        // runs before this, so the address report and this refresh are both sent.
        getWelfareDetail(null);
    }

    /**
     * @Description: 返回
     */
    @Override
    public void onBackPressed() {
        // When the screen was opened from the welcome flow, the flag is cleared first so this
        // happens only once. MainActivity is then brought up with CLEAR_TOP, so going back lands
        // on the main screen before this activity finishes.
        if(com.rallerel.imgo.cmyys.base.GlobalData.isFromWelcome()){
            com.rallerel.imgo.cmyys.base.GlobalData.setFromWelcome(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view){
        // The back button repeats the onBackPressed welcome-flow handling and then finishes.
        switch (view.getId()) {
            case com.rallerel.imgo.cmyys.R.id.tv_title_rule: //活动规则
                ruleDialog.show();
                break;
            case com.rallerel.imgo.cmyys.R.id.img_title_back:
                if(com.rallerel.imgo.cmyys.base.GlobalData.isFromWelcome()){
                    com.rallerel.imgo.cmyys.base.GlobalData.setFromWelcome(false);
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case com.rallerel.imgo.cmyys.R.id.img_title_share:
                shareWelfare();
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_welfare_my_beans: //我的豆豆
                com.rallerel.imgo.cmyys.util.UmengUtil.CustomEvent(this, "1804detailMyDouButton", "商品详情我的豆豆按钮", "1");
                Intent intent = new Intent(this, BeansActivity.class);
                startActivity(intent);
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_welfare_get_beans://获取豆豆
                com.rallerel.imgo.cmyys.util.UmengUtil.CustomEvent(this, "1804detailGetDouButton", "商品详情获取豆豆按钮", "1");
                beansDialog.show();
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_join: //参与投豆
                // Joining works only after the detail has loaded and while prizeStatus is 1. This
                // matches bindDetail, which greys the button for every other status.
                if(detailInfo != null && detailInfo.getPrizeStatus() == 1){
                    if(com.rallerel.imgo.cmyys.base.GlobalData.getBeansCount() > 0){    //豆豆大于零可以直接投豆
                        // The feed dialog receives the remaining capacity, total minus already
                        // fed: 1000 total with 640 fed passes 360.
                        feedDialog.showFeedDialog(detailInfo, detailInfo.getBeansCount() - detailInfo.getNowBeansCount());
                    }else{
                        com.rallerel.imgo.cmyys.util.ToastUtil.show(this, "打榜可以获取豆豆！");
                        hitRankDialog.showDialog();
                    }
                }
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_welfare_detail_address: //填写地址
                if(detailInfo == null){
                    break;
                }
                // Request code 9999 is the value onActivityResult checks for.
                if(state == 0){
                    Intent addressIntent = new Intent(WelfareDetailActivity.this, AddressActivity.class);
                    // Only a physical prize (isEntity 1) of prizeType 3 asks AddressActivity to
                    // show the ID-number field.
                    if(detailInfo.getIsEntity() == 1 && detailInfo.getPrizeType() == 3){  //显示身份证号码输入
                        addressIntent.putExtra("showPerson",true);
                    }
                    startActivityForResult(addressIntent, 9999);
                }else{
                    Intent intents = new Intent(this, AddAddressActivity.class);    //带数据跳转查看地址
                    intents.putExtra("address",new Gson().toJson(address));
                    intents.putExtra("isEdit",false);
                    startActivity(intents);
                }
                break;
        }
    }

    /**
     * @Description: 获取用户地址
     */
    public void findUserAddress(){
        showProgress();
        String params = "http://api.welfare.example/shopSys/android/convert/findUserSite?welfareNumber="+encodeParam(welfareNumber);
        com.rallerel.imgo.cmyys.util.net.HttpRequestUtil.get(params, response -> {
            if (!com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(response)) {
                hideProgress();
                MyBaseDtoToTwoForMap maps = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (maps.isSuccess()) {
                    // Values in the data map are JSON text, so "isFill" is parsed again and cast
                    // to Integer before it is stored in state.
                    state = (Integer) JSON.parse((String) maps.getData().get("isFill"));
                    if(state == 0){
                        addressText.setText("填写收货地址");
                    } else {
                        addressText.setText("查看收货地址");
                        address =  JSON.parseObject((String) maps.getData().get("userSite"),AddressInfo.class);
                    }
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }
        }, TAG);
    }

    /**
     * @Description: 投豆
     */
    public void feedBeans(int beansCount){
        showProgress();
        String feedParams = "http://api.welfare.example/shopSys/android/convert/userFeedBeans?welfareNumber="+encodeParam(welfareNumber)+"&beansCount="+beansCount;
        com.rallerel.imgo.cmyys.util.net.HttpRequestUtil.get(feedParams, response -> {
            if (!com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(response)) {
                hideProgress();
                MyBaseDtoToTwoForMap maps = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (maps.isSuccess()) {
                    com.rallerel.imgo.cmyys.util.UmengUtil.CustomEvent(WelfareDetailActivity.this, "1804detailJoinButton", "商品详情页参与按钮", "1");
                    getWelfareDetail(null);
                    feedSuccessDialog.show();
                } else {
                    getWelfareDetail(null);
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(WelfareDetailActivity.this, maps.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }
        }, TAG);
    }

    /**
     * @Description: 填写地址
     */
    public void reportPrizeAddress(AddressInfo address){
        showProgress();
        String params = "http://api.welfare.example/shopSys/android/convert/addUserSite?"
                + "consigneeName=" + encodeParam(address.getConsigneeName())
                + "&detailedAddress=" + encodeParam(address.getDetailedAddress())
                + "&welfareNumber=" + encodeParam(this.detailInfo.getWelfareNumber())
                + "&phoneNumber=" + encodeParam(address.getPhoneNumber())
                + "&pcaCode=" + encodeParam(address.getPcaCode()) +
                (com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(address.getPersonID())?"": ("&personID="+encodeParam(address.getPersonID())));
        com.rallerel.imgo.cmyys.util.net.HttpRequestUtil.get(params, response -> {
            if (!com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(response)) {
                hideProgress();
                MyBaseDtoToTwo mbd = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (mbd.isSuccess()) {
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(WelfareDetailActivity.this, "填写收货地址成功");
                    getWelfareDetail(null);
                } else {
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(WelfareDetailActivity.this, mbd.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }
        }, TAG);
    }

    /**
     * Converts the value with String.valueOf, so null becomes "null", then form-encodes it as
     * UTF-8, with spaces turned into '+'. Every Java platform must support UTF-8, so the checked
     * exception is rethrown unchecked instead of being declared.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Required by OnItemTouchListener; a disallow-intercept request from a child needs no handling
     * here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * @Description: 绑定数据
     */
    private void bindDetail(WelfareDetailInfo detailInfo){
        if(detailInfo != null){
            myBeansText.setText("我的豆豆：" +com.rallerel.imgo.cmyys.base.GlobalData.getBeansCount());
            addressText.getPaint().setAntiAlias(true); //绘制时的抗锯齿
            titleText.setText(detailInfo.getPrizeName());
            descText.setText(detailInfo.getDescription());
            addressText.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //给文字添加下划线
            // The address link appears for physical prizes. For statuses 3 and 4 the winner check
            // further down may hide it again.
            if(detailInfo.getIsEntity() == 1){
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setVisibility(View.GONE);
            }
            welfareNumberText.setText("期号：" + detailInfo.getWelfareNumber());
            progressTotalText.setText(com.rallerel.imgo.cmyys.util.NumberUtils.formatNum(String.valueOf(detailInfo.getBeansCount()), false));
            // Progress as a percentage of the target: 250 fed of 1000 gives 25.
            float percentages = detailInfo.getNowBeansCount() * 100 / detailInfo.getBeansCount();
            seekBar.setEnabled(false);
            seekBar.setProgress(percentages);
            RelativeLayout.LayoutParams layoutSearch = (RelativeLayout.LayoutParams) nowLayout.getLayoutParams();
            // Places the indicator above the bar's fill point, minus a dp offset that grows from
            // 35 at 0% to 90 at 100%. For example, a 1000 px bar at 25% gives 250 px minus
            // dip2px(48.75). Before the first layout seekBarWidth is 0, so only the offset
            // applies.
            layoutSearch.leftMargin = (int) (seekBarWidth * percentages / 100 - com.rallerel.imgo.cmyys.util.ScreenUtil.dip2px(35 + (45 + 10) * percentages / 100)); //文字和上下左右间距，屏幕间距
            nowLayout.setLayoutParams(layoutSearch);
            // 参与按钮
            if(detailInfo.getPrizeStatus() == 1){
                joinText.setClickable(true);
                joinText.setBackgroundResource(com.rallerel.imgo.cmyys.R.drawable.shape_welfare_detail_join_selector);
            } else {
                joinText.setClickable(false);
                joinText.setBackgroundResource(com.rallerel.imgo.cmyys.R.mipmap.shape_welfare_detail_join_gray);
            }
            // The "remaining" indicator is hidden once the target has been reached.
            if(detailInfo.getBeansCount() - detailInfo.getNowBeansCount() > 0){
                nowLayout.setVisibility(View.VISIBLE);
                wipText.setText("剩余可投 "+(detailInfo.getBeansCount() - detailInfo.getNowBeansCount()));
            } else {
                nowLayout.setVisibility(View.GONE);
            }
            // Replaces the banner data and resets the counter to the first image, for example
            // "1/4".
            detailImages = detailInfo.getDetailsPrizeImg();
            bannerNumberText.setText("1/" + detailImages.size());
            bannerAdapter.setImageList(detailInfo.getDetailsPrizeImg());

            // Status 0 shows the loss image, 3 and 4 show the winners block, and 1, 2 and any
            // other value hide both. Label order inside a Java switch does not affect matching, so
            // 3 and 4 still reach their case.
            switch (detailInfo.getPrizeStatus()) {
                case 0:
                    lossImage.setVisibility(View.VISIBLE);
                    winnerLayout.setVisibility(View.GONE);
                    break;
                case 1:    //进行中
                    lossImage.setVisibility(View.GONE);
                    winnerLayout.setVisibility(View.GONE);
                    break;
                case 2:
                default:
                    lossImage.setVisibility(View.GONE);
                    winnerLayout.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:    //显示中奖人
                    lossImage.setVisibility(View.GONE);
                    winnerLayout.setVisibility(View.VISIBLE);
                    // All three avatars are hidden first, so a refresh with fewer winners leaves
                    // none from the previous pass.
                    winnerImage1.setVisibility(View.GONE);
                    winnerImage2.setVisibility(View.GONE);
                    winnerImage3.setVisibility(View.GONE); //重置不可见
                    // At most three winner avatars are shown; any further winners only take part
                    // in the loop below.
                    if(detailInfo.getSuccessUserUniId().size() >= 1){  //至少1人中奖
                        winnerImage1.setVisibility(View.VISIBLE);
                        imagePresenter.displayImageWithGlide(this,detailInfo.getSuccessUserUniId().get(0).getImg(),winnerImage1);
                    }
                    if(detailInfo.getSuccessUserUniId().size() >= 2){  //至少2人中奖
                        winnerImage2.setVisibility(View.VISIBLE);
                        imagePresenter.displayImageWithGlide(this,detailInfo.getSuccessUserUniId().get(1).getImg(),winnerImage2);
                    }
                    if(detailInfo.getSuccessUserUniId().size() >= 3){  //至少3人中奖
                        winnerImage3.setVisibility(View.VISIBLE);
                        imagePresenter.displayImageWithGlide(this,detailInfo.getSuccessUserUniId().get(2).getImg(),winnerImage3);
                    }
                    // Stops at the first winner whose id equals the local user id; each earlier
                    // non-matching winner hides the address link. For a physical prize the
                    // matching winner gets the link and an address lookup. With winners [A, me], A
                    // hides it and "me" shows it and calls findUserAddress; with no match it ends
                    // hidden.
                    if(detailInfo.getSuccessUserUniId() != null){
                        for (int i = 0; i < detailInfo.getSuccessUserUniId().size(); i++) {
                            if(com.rallerel.imgo.cmyys.base.GlobalData.getLocalUserId().equals(detailInfo.getSuccessUserUniId().get(i).getId())){
                                if(detailInfo.getIsEntity() == 1){
                                    findUserAddress();   //是中奖人并且为实物时触发
                                    addressText.setVisibility(View.VISIBLE);
                                }else{
                                    addressText.setVisibility(View.GONE);
                                }
                                break;
                            } else {
                                addressText.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
            // The countdown runs only for an active draw. endTime is a millisecond timestamp sent
            // as a string.
            if(detailInfo.getPrizeStatus() == 1){
                startCountDown(Long.parseLong(detailInfo.getEndTime()));
                countDownLayout.setVisibility(View.VISIBLE);
            } else {
                countDownLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @Description: 获取详情
     */
    public void getWelfareDetail(String noDelId){
        showProgress();
        String params = "http://api.welfare.example/shopSys/android/convert/findConvertDetails?welfareNumber="+ encodeParam(welfareNumber) + (noDelId == null ? "" : ("&id="+encodeParam(noDelId)));
        com.rallerel.imgo.cmyys.util.net.HttpRequestUtil.get(params, response -> {
            if (!com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(response)) {
                hideProgress();
                MyBaseDtoToTwoForMap maps = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (maps.isSuccess()) {
                    detailInfo = JSON.parseObject((String) maps.getData().get("convertSitePrizeDetails"),WelfareDetailInfo.class);
                    List<UserFeedImgVo> imgs =  detailInfo.getUserImg();
                    // The balance must be stored before bindDetail, which reads it for the "my
                    // beans" label and which the join button checks.
                    com.rallerel.imgo.cmyys.base.GlobalData.setBeansCount((Integer) JSON.parse((String) maps.getData().get("userBeans")));
                    if(noDelId == null){
                        feedImages.clear();
                    }
                    feedImages.addAll(imgs);
                    feedImageAgapter.setUserList(feedImages);
                    bindDetail(detailInfo);
                } else {
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(WelfareDetailActivity.this, maps.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }
        }, TAG);
    }

    /**
     * @Description: 打榜选择偶像回调
     */
    @Override
    public void onItemSelect(FollowStarInfo selectItem) {
        selectedStar = selectItem;
        giftDialog.showDialog();
        hitRankDialog.dismiss();
    }

    /**
     * @Description: 获取收货地址回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressActivity returns 9999 as its result code and the address as Gson JSON under
        // "address", which is reported straight away.
        if(requestCode == 9999 && resultCode == 9999){
            AddressInfo addressInfo = new Gson().fromJson(data.getStringExtra("address"), AddressInfo.class);
            reportPrizeAddress(addressInfo);
        }
    }

    /**
     * @Description: 投豆点击回调
     */
    @Override
    public void onFeedBeansClick(int number) {
        feedDialog.dismiss();
        feedBeans(number);
    }

    /**
     * @Description: 余额不足回调
     */
    @Override
    public void onCoinLow() {
        coinLessDialog.show();
        giftDialog.dismiss(); //礼物池弹窗
    }

    /**
     * @Description: 打榜投豆回调
     */
    @Override
    public void onHitRankClick() {
        feedDialog.dismiss();
        hitRankDialog.showDialog();
    }

    /**
     * @Description: 赠送礼物回调
     */
    @Override
    public void onGiftPlay(TaskIntroduceListVo infos) {
        giftDialog.dismiss();
        sendGift(infos);
    }

    /**
     * @Description: 弹窗监听
     */
    @Override
    public void OnCenterItemClick(CenterItemDialog dialog, View view) {
        switch (view.getId()) {
            case com.rallerel.imgo.cmyys.R.id.img_welfare_detail_rule_close:
                ruleDialog.dismiss();
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_get_beans_close:
                beansDialog.dismiss();
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_get_beans_heart:
                beansDialog.dismiss();
                starSelectDialog.show();
                com.rallerel.imgo.cmyys.util.UmengUtil.CustomEvent(this, "1804detailBiXinButton", "商品详情比心按钮", "1");
                break;
            case com.rallerel.imgo.cmyys.R.id.img_feed_success_continue:
                feedSuccessDialog.dismiss();
                // Same branch as the join button, except the status is not checked, because this
                // dialog only appears after a feed succeeded.
                if(com.rallerel.imgo.cmyys.base.GlobalData.getBeansCount() > 0){    //豆豆大于零可以直接投豆
                    feedDialog.showFeedDialog(detailInfo, detailInfo.getBeansCount() - detailInfo.getNowBeansCount());
                }else{
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(this, "打榜可以获取豆豆！");
                    hitRankDialog.showDialog();
                }
                break;
            case com.rallerel.imgo.cmyys.R.id.img_feed_success_share:
                feedSuccessDialog.dismiss();
                shareWelfare();  //分享信息
                break;
            case com.rallerel.imgo.cmyys.R.id.tv_go_recharge: //去充值
                // Both dialogs are closed before leaving, so neither is still open when the user
                // returns from recharging.
                coinLessDialog.dismiss();
                hitRankDialog.dismiss();
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                startActivity(rechargeIntent);
                break;
        }
    }

    /**
     * @Description: starSelect/dialog比心回调
     */
    @Override
    public void onStarSelect(FollowStarInfo selectItem) {
        starSelectDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        MainActivity.getInstance().goToFansClub(selectItem, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(countDownTimer != null) {
                countDownTimer.stop();
            }
            countDownTimer.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 开始倒计时
     */
    public void startCountDown(long endTime) {
        if(countDownTimer == null){
            countDownTimer = new com.rallerel.imgo.cmyys.util.countdown.CountDownTimerSupport(endTime - com.rallerel.imgo.cmyys.util.TimeUtil.getCurrentTimeMillis() > 0 ? endTime - com.rallerel.imgo.cmyys.util.TimeUtil.getCurrentTimeMillis() : 0,1000);
            countDownTimer.setOnCountDownTimerListener(new com.rallerel.imgo.cmyys.util.countdown.OnCountDownTimerListener(){
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into fields: 93,784,000 ms gives 93784 s, 1563 min
                    // and 26 h, shown as day 01, hour 02, minute 03, second 04. Single digits get
                    // a leading zero; a day count of 100 or more shows three digits.
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60;
                    String day = (hour / 24) + "";
                    String hour1 = hour % 24 + "";
                    String minute1 = minute % 60 + "";
                    String second1 = second % 60 + "";

                    dayText.setText(day.length() == 1 ? "0" + day : day);
                    hourText.setText(hour1.length() == 1 ? "0" + hour1 : hour1);
                    minuteText.setText(minute1.length() == 1 ? "0" + minute1 : minute1);
                    secondText.setText(second1.length() == 1 ? "0" + second1 : second1);
                }

                @Override
                public void onFinish() {
                    dayText.setText("00");
                    hourText.setText("00");
                    minuteText.setText("00");
                    secondText.setText("00");
                    // When the countdown ends the detail is re-fetched, so the new status, such as
                    // the winners, appears without leaving the screen.
                    getWelfareDetail(null);
                }
            });
            // The current time is read again here, so this check can differ by a few milliseconds
            // from the one used for the duration.
            if(endTime - com.rallerel.imgo.cmyys.util.TimeUtil.getCurrentTimeMillis() > 0){
                countDownTimer.start();
            } else {
                dayText.setText("00");
                hourText.setText("00");
                minuteText.setText("00");
                secondText.setText("00");
            }
        }
    }

    /**
     * @Description: 打榜投豆
     */
    public void sendGift(TaskIntroduceListVo infos){
        HashMap<String, String> params = new HashMap<>();
        params.put("propCode",infos.getPropCode());
        params.put("starId",String.valueOf(selectedStar.getStarId()));
        com.rallerel.imgo.cmyys.util.net.HttpRequestUtil.postJsonMap("http://api.welfare.example/voteSys/android/star/vote/buyPropVote", params, response -> {
            if (!com.rallerel.imgo.cmyys.util.StringUtil.isEmpty(response.toString())) {
                hideProgress();
                MyBaseDto mbd = JSON.parseObject(response.toString(), MyBaseDto.class);
                getWelfareDetail(null);
                if (mbd.isSuccess()) {
                    giftPlayDialog = new WelfareGiftPlayDialog(WelfareDetailActivity.this);
                    giftPlayDialog.showGift(selectedStar.getStarImg(),selectedStar.getStarName(), infos.getPropVoteCount(),infos.getPropEffectImgUrl());
                } else {
                    com.rallerel.imgo.cmyys.util.ToastUtil.show(WelfareDetailActivity.this, mbd.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
                hideProgress();
            }

            @Override
            public void onResponseError(VolleyError volleyError) {
                super.onResponseError(volleyError);
                hideProgress();
            }
        }, TAG);
    }

    /**
     * @Description: 图片滑动监听
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 手指放下
                downX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                upX = e.getX();
                try {
                    if (upX - downX > seekBarWidthCut) { // 向右滑
                        if(detailImages.size() == 1){
                            bannerNumberText.setText("1/1");
                        }else{
                            // The counter is one-based: first visible position 2 with five images
                            // shows "3/5".
                            bannerNumberText.setText((bannerLayoutManager.findFirstVisibleItemPosition()+1) + "/" + detailImages.size());
                        }
                        bannerRecycler.smoothScrollToPosition(bannerLayoutManager.findFirstVisibleItemPosition());
                    }else if(upX - downX <= seekBarWidthCut  && (upX - downX) >= 0){
                        bannerRecycler.smoothScrollToPosition(bannerLayoutManager.findLastVisibleItemPosition());
                    }

                    if (upX - downX < -seekBarWidthCut) { // 向左滑
                        if(detailImages.size() == 1){
                            bannerNumberText.setText("1/1");
                        }else{
                            bannerNumberText.setText((bannerLayoutManager.findLastVisibleItemPosition()+1) + "/" + detailImages.size());
                        }
                        bannerRecycler.smoothScrollToPosition(bannerLayoutManager.findLastVisibleItemPosition());
                    }else if(upX - downX >= -seekBarWidthCut && (upX - downX) <= 0){
                        bannerRecycler.smoothScrollToPosition(bannerLayoutManager.findFirstVisibleItemPosition());
                    }
                } catch (Exception en) {
                    en.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which the method
     * above never does.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    /**
     * @Description: 福利分享
     */
    public void shareWelfare(){
        if(detailInfo == null){
            return;
        }
        ShareUrlUtil.shareWelfareDetailUrl(WelfareDetailActivity.this, welfareNumber, detailInfo.getPrizeName(), detailInfo.getDescription(), detailInfo.getShareImg());
    }
}
