/*
 * Shows a bottom-anchored dialog where the user picks how many beans to commit, from 1 up to the
 * smaller of the caller's bean limit and the bean balance in GlobalData, and reports the choice
 * through FeedCallback. showFeedDialog opens it, starts a user-info refresh that updates the coin
 * count, and sets maxExchange. The minus and plus buttons, the seek bar and the number field all
 * use maxExchange to change the shared exchangeCount. Each of those paths ends in
 * refreshExchangeState, which recolors the step buttons and picks a hint from the share of the
 * maximum chosen. Writing the number field's text re-enters its own text watcher, which parses and
 * clamps the value again.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.LastInputEditText;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.my.CommonUserInfoToTwo;
import com.rallerel.imgo.cmyys.vo.welfare.WelfareDetailInfo;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

/**
 * 超级大喂食
 */
public class WelfareFeedDialog extends Dialog implements View.OnClickListener {

    private ImageView backgroundImage; //背景图
    private RoundImageView avatarImage;   //头像
    private TextView coinCountText;    //官方币数量
    private TextView beansCountText;   //豆豆数
    private TextView hitRankText;
    private ImageView rechargeImage;
    private RangeSeekBar seekBar;
    private LinearLayout reduceLayout;
    private ImageView reduceImage;
    private LastInputEditText numberInput;
    private LinearLayout addLayout;
    private ImageView addImage;
    private ImageView feedButton;
    private ImageView hintImage;
    private TextView hintText;
    private RelativeLayout getBeansLayout;
    private ImageView moreImage;
    private LinearLayout bottomLayout;
    /**
     * Receives the hit-rank taps and the confirmed bean count; when null, those taps do nothing.
     */
    private FeedCallback callback;

    private LinearLayout rechargeLayout;
    private LinearLayout hitRankLayout;
    private LinearLayout beansLayout;

    /**
     * Starts at 0; the text watcher and the seek bar then keep it at 1 or more and no higher than
     * the allowed maximum.
     */
    private int exchangeCount = 0; //兑换的数量
    /**
     * Cap passed to showFeedDialog; the text watcher rereads it on every text change.
     */
    private int beanLimit = 0; //当前豆豆限额
    /**
     * Starts true, so the first tap on the get-beans row shows the bottom layout and sets this
     * false; each later tap flips it back.
     */
    private boolean expanded = true;
    /**
     * Smaller of beanLimit and the bean balance, set in showFeedDialog; it stays 0 until then,
     * which keeps refreshExchangeState on its gray hint.
     */
    private int maxExchange = 0;

    /**
     * Used to start the recharge screen and to show toasts.
     */
    private Activity activity;
    private ImagePresenter imagePresenter;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.img_recharge:
            case R.id.layout_welfare_feed_recharge_coin:
                //充值页面
                dismiss();
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case R.id.layout_exchange_reduce:
                try {
                    // A failure to hide the keyboard is only logged, so the count still changes.
                    hideKeyboard(numberInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Never steps below 1; the setText re-runs the text watcher, which sets
                // exchangeCount again from the new text.
                if (exchangeCount > 1) {
                    exchangeCount--;
                    numberInput.setText(String.valueOf(exchangeCount));
                }
                refreshExchangeState();
                break;
            case R.id.layout_exchange_add:
                try {
                    hideKeyboard(numberInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops at maxExchange: at 30 of 30, a tap only refreshes the icons.
                if (exchangeCount < maxExchange) {
                    exchangeCount++;
                    numberInput.setText(String.valueOf(exchangeCount));
                }
                refreshExchangeState();
                break;
            case R.id.img_welfare_feed_button: //超级大喂食
            {
                // exchangeCount is 0 until the field or the seek bar sets it, so this blocks a
                // feed before any count is chosen. The dialog stays open after the callback runs.
                if (exchangeCount < 1) {
                    ToastUtil.show(activity, "竞投数量不能为0！");
                    break;
                }
                if(callback != null) {
                    callback.onFeedBeansClick(exchangeCount);
                }
            }
                break;
            case R.id.tv_hit_rank_get_beans:
            case R.id.layout_welfare_feed_hit_rank:
                if (callback != null) {
                    callback.onHitRankClick();
                }
                break;
            case R.id.layout_get_beans:
                // Along with the bottom layout's visibility, swaps the arrow icon and switches the
                // background between its full and half images.
                if (expanded)
                {
                    expanded = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    moreImage.setImageResource(R.mipmap.icon_welfare_feed_down);
                    backgroundImage.setImageResource(R.mipmap.icon_welfare_hit_rank_background);
                } else {
                    expanded = true;
                    bottomLayout.setVisibility(View.GONE);
                    moreImage.setImageResource(R.mipmap.icon_welfare_feed_right);
                    backgroundImage.setImageResource(R.mipmap.icon_welfare_hit_rank_background_half);
                }
                break;
        }
    }

    /**
     * The Activity is kept for starting the recharge screen and for toasts.
     */
    public WelfareFeedDialog(@NonNull Activity context, FeedCallback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        this.imagePresenter = new ImagePresenter();
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window at the bottom, 488.5 dp tall and the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.layout_welfare_feed);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ScreenUtil.dip2px(488.5f);
        params.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(params);
        // Order matters: bindAvatar and setListeners use the views that bindViews looks up.
        bindViews();
        bindAvatar();
        setListeners();
    }


    /**
     * 更新用户信息
     */
    public void getUserAssets() {
        String findLoginUserInfoUrl = "http://app.example/appSys/android/user/findLoginUserInfo";

        // On a non-empty, successful response, stores the user's id, nickname, avatar and bean
        // count in GlobalData, then shows and saves the coin count. A failed result or a request
        // error shows the cached coin balance instead. An empty response leaves the text
        // unchanged.
        HttpRequestUtil.get(findLoginUserInfoUrl, (String response) -> {

            if (!StringUtil.isEmpty(response)) {
                MyBaseDto baseDto = JSON.parseObject(response, MyBaseDto.class);
                if (baseDto.isSuccess()) {
                    String infoData = baseDto.getData();
                    CommonUserInfoToTwo userInfo = JSON.parseObject(infoData, CommonUserInfoToTwo.class);
                    GlobalData.setDatabase(userInfo.getId());
                    GlobalData.setUserName(userInfo.getNickName());
                    GlobalData.saveUserAvatar(userInfo.getFaceImg());
                    GlobalData.setBeansCount(userInfo.getBeansCount());
                    coinCountText.setText(String.valueOf(userInfo.getConiCount()));
                    GlobalData.saveUserCoinBalance(Integer.valueOf(userInfo.getConiCount()));
                } else {
                    coinCountText.setText(String.valueOf(GlobalData.getUserCoinBalance()));
                }
            }

        }, (VolleyError error) -> {
            coinCountText.setText(String.valueOf(GlobalData.getUserCoinBalance()));
        }, "WelfareFeedDialog");
    }

    private WelfareDetailInfo detailInfo;

    public void showFeedDialog(WelfareDetailInfo detailInfo, int beanLimit) {
        // show() comes first because its first call runs onCreate, which binds the views used
        // below.
        show();
        // The lines below read the bean balance from GlobalData now, so if this refresh answers
        // later, its new balance is only used on the next call.
        getUserAssets();
        this.beanLimit = beanLimit;
        this.detailInfo = detailInfo;
        // maxExchange is the smaller value: a limit of 50 with 30 beans gives 30, and a limit of
        // 20 with 30 beans gives 20.
        if (beanLimit > GlobalData.getBeansCount()) {
            maxExchange = GlobalData.getBeansCount();
        } else {
            maxExchange = beanLimit;
        }
        beansCountText.setText(String.valueOf(GlobalData.getBeansCount())); //更新豆豆
        // Set after maxExchange, so if the seek bar reports this move to its listener, the count
        // becomes the full maximum, e.g. 30 * 100 / 100 = 30.
        seekBar.setProgress(100);
        // With nothing to spend, the field still shows 1, since the text watcher never accepts
        // less, and both step buttons turn gray.
        if (maxExchange < 1) //可用豆豆为0
        {
            exchangeCount = 1;
            numberInput.setText(String.valueOf(exchangeCount));
            addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
            reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_gray);
        } else // 可用豆豆大于0
        {
            if (beanLimit > GlobalData.getBeansCount()) {
                maxExchange = GlobalData.getBeansCount();
            } else {
                maxExchange = beanLimit;
            }
            // Writing the text re-runs the text watcher, which clamps exchangeCount and refreshes
            // the icons; the two icon lines after it then replace the icons it chose.
            numberInput.setText(String.valueOf(exchangeCount));
            addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
            reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_pink);
        }
    }

    /**
     * Colors the step buttons and picks a hint from exchangeCount as a whole percentage of
     * maxExchange. With a maximum of 30, a count of 20 gives 66 and the all-in hint, 6 gives 20
     * and the gray hint, and 10 gives 33 and the remaining-beans hint.
     */
    private void refreshExchangeState() {
        if (exchangeCount > 1) {
            reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_pink);
        } else {
            reduceImage.setImageResource(R.mipmap.icon_sign_exchange_reduce_gray);
        }
        if (exchangeCount >= maxExchange) {
            addImage.setImageResource(R.mipmap.icon_sign_exchange_add_gray);
        } else {
            addImage.setImageResource(R.mipmap.icon_sign_exchange_add_pink);
        }
        // maxExchange > 0 is tested before each division, so a zero maximum never reaches the
        // division.
        if (maxExchange > 0 && exchangeCount * 100 / maxExchange >= 60) {
            hintText.setText("爱，没有原因，没有保留。爱他就把豆豆全给他！");
            hintText.setTextColor(Color.parseColor("#FD64D1"));
            hintImage.setImageResource(R.mipmap.icon_welfare_feed_beans_pink);
        } else if (maxExchange <= 0 || exchangeCount * 100 / maxExchange <= 20) {
            hintText.setText("多一个豆豆就多一点希望，多多益善！");
            hintText.setTextColor(Color.parseColor("#86858A"));
            hintImage.setImageResource(R.mipmap.icon_welfare_feed_beans_gray);
        } else {
            hintText.setTextColor(Color.parseColor("#FD64D1"));
            hintImage.setImageResource(R.mipmap.icon_welfare_feed_beans_pink);
            hintText.setText("投" + (detailInfo.getBeansCount() - detailInfo.getNowBeansCount()) + "马上就可以开奖！");
        }

    }

    private void bindAvatar() {
        // Uses the avatar stored in GlobalData at the time the dialog is created, with a border in
        // the same color as the pink hint text.
        imagePresenter.displayImageWithGlide(activity, GlobalData.getUserAvatar() ,avatarImage);
        avatarImage.setBorder(Color.parseColor("#FD64D1"), 10);
        hitRankText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线
    }

    /**
     * Must run after setContentView, because the lookups search that layout.
     */
    private void bindViews() {
        backgroundImage = findViewById(R.id.img_welfare_feed_background);
        RelativeLayout titleLayout = findViewById(R.id.layout_top);
        TextView titleText = findViewById(R.id.tv_feed_title);
        RelativeLayout topLayout = findViewById(R.id.layout_welfare_feed_part1);
        avatarImage = findViewById(R.id.civ_avatar);
        LinearLayout rechargeCoinLayout = findViewById(R.id.layout_coin);
        coinCountText = findViewById(R.id.tv_coin_count);
        LinearLayout beansInfoLayout = findViewById(R.id.layout_beans);
        beansCountText = findViewById(R.id.tv_beans_count);
        hitRankText = findViewById(R.id.tv_hit_rank_get_beans);
        rechargeImage = findViewById(R.id.img_recharge);
        seekBar = findViewById(R.id.progress_welfare_feed);
        RelativeLayout buttonLayout = findViewById(R.id.layout_change_number);
        reduceLayout = findViewById(R.id.layout_exchange_reduce);
        reduceImage = findViewById(R.id.tv_exchange_reduce);
        numberInput = findViewById(R.id.edt_exchange_number);
        addLayout = findViewById(R.id.layout_exchange_add);
        addImage = findViewById(R.id.tv_exchange_add);
        feedButton = findViewById(R.id.img_welfare_feed_button);
        hintImage = findViewById(R.id.img_feed_hint_image);
        hintText = findViewById(R.id.tv_feed_hint_text);
        getBeansLayout = findViewById(R.id.layout_get_beans);
        TextView moreText = findViewById(R.id.tv_welfare_feed_more_text);
        moreImage = findViewById(R.id.img_welfare_feed_more_image);
        bottomLayout = findViewById(R.id.layout_bottom);
        rechargeLayout = findViewById(R.id.layout_welfare_feed_recharge_coin);
        ImageView rechargeCoinImage = findViewById(R.id.img_welfare_feed_recharge_coin);
        hitRankLayout = findViewById(R.id.layout_welfare_feed_hit_rank);
        ImageView hitRankImage = findViewById(R.id.img_welfare_feed_hit_rank);
        beansLayout = findViewById(R.id.layout_welfare_feed_beans);
        ImageView beansImage = findViewById(R.id.img_welfare_feed_beans);
        // closeView is declared near the end of the class and is wired to onClick in setListeners.
        closeView = findViewById(R.id.layout_close);
    }

    /**
     * Routes the clickable views to onClick, then keeps the number field and the seek bar in step
     * with exchangeCount.
     */
    private void setListeners() {
        closeView.setOnClickListener(this);
        rechargeImage.setOnClickListener(this);
        getBeansLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        hitRankText.setOnClickListener(this);
        reduceLayout.setOnClickListener(this);
        feedButton.setOnClickListener(this);
        beansLayout.setOnClickListener(this);
        hitRankLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text becomes 1 and is written back. Text that fails to parse, such as a
                // number too long for an int, becomes Integer.MAX_VALUE and is clamped below. A
                // value of 0 becomes 1.
                int exchangeNum = 1;
                if (s.toString().length() > 0) {
                    try {
                        exchangeNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        exchangeNum = Integer.MAX_VALUE;
                    }
                    if (exchangeNum == 0) {
                        exchangeNum = 1;
                        numberInput.setText(String.valueOf(exchangeNum));
                    }
                } else {
                    exchangeNum = 1;
                    numberInput.setText(String.valueOf(exchangeNum));
                }

                // A leading zero is stripped: "05" is rewritten as "5". That setText re-enters
                // this watcher, which sets exchangeCount, so this pass does not.
                if (s.toString().length() > 1 && s.toString().startsWith("0")) {
                    numberInput.setText(String.valueOf(exchangeNum));
                } else {
                    int maxExcha;
                    // Recomputes the cap from beanLimit and the current balance instead of using
                    // maxExchange, with a floor of 1. A limit of 50, a balance of 30 and an input
                    // of 45 set exchangeCount to 30 and rewrite the text to "30".
                    if (beanLimit > GlobalData.getBeansCount()) {
                        maxExcha = GlobalData.getBeansCount();
                    } else {
                        maxExcha = beanLimit;
                    }
                    if (maxExcha < 1) {
                        maxExcha = 1;
                    }
                    if (exchangeNum > maxExcha) {
                        exchangeCount = maxExcha;
                        numberInput.setText(String.valueOf(exchangeCount));
                    } else {
                        exchangeCount = exchangeNum;
                    }
                }
                refreshExchangeState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The left value is used as a percentage of maxExchange and truncated: a maximum
                // of 30 at 50 gives (int) 1500.0 / 100 = 15. A result of 0 becomes 1.
                int currentNum = (int) (maxExchange * leftValue) / 100;
                if (currentNum == 0) {
                    currentNum = 1;
                }
                exchangeCount = currentNum;
                refreshExchangeState();
                // Writing the text re-runs the text watcher, which clamps the count again.
                numberInput.setText(String.valueOf(currentNum));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; does nothing if no input
     * service is returned.
     */
    private static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private View closeView;

    /**
     * Implemented by the caller. onFeedBeansClick receives the chosen count, which is at least 1.
     */
    public interface FeedCallback {
        void onHitRankClick();

        void onFeedBeansClick(int beans);
    }
}
