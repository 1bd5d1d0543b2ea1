/*
 * Shows a bottom dialog with the user's avatar, coin and bean counts, and a paged grid of gifts
 * bought with coins. showDialog opens it, then requests the gift list, keeps only gifts whose cost
 * type is 1, and stores the returned coin count. When the adapter reports a tap, onGiftSelectClick
 * compares the gift's price with that coin count. It then tells the GiftSelectListener either that
 * coins are short or which gift to play.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.adapter4.GiftListAdapter;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwoForMap;
import com.rallerel.imgo.cmyys.vo.fans.TaskIntroduceListVo;

import java.util.ArrayList;
import java.util.List;

public class WelfareGiftDialog extends Dialog implements View.OnClickListener, GiftListAdapter.OnGiftSelectListener {
    private RoundImageView avatarImage;   //头像
    private ImageView rechargeImage;
    private TextView coinCountText;
    private TextView beansCountText;
    private RecyclerView giftRecycler;
    private Context context;
    private GiftListAdapter giftAdapter;
    /**
     * The same list instance is given to the adapter in initViews; loadGiftList clears and refills
     * it.
     */
    private List<TaskIntroduceListVo> giftList;
    private GiftSelectListener giftSelectListener;
    /**
     * Coin balance from the last gift-list response. Until a response arrives it is 0, so any gift
     * with a positive price counts as unaffordable.
     */
    private int coinCount = 0;
    private ImagePresenter imagePresenter;

    private void setListeners()
    {
        rechargeImage.setOnClickListener(this);
    }

    private void bindViews()
    {
        avatarImage = findViewById(R.id.civ_avatar);
        rechargeImage = findViewById(R.id.img_recharge);
        coinCountText = findViewById(R.id.tv_coin_count);
        giftRecycler = findViewById(R.id.recycler_gift);
        beansCountText = findViewById(R.id.tv_beans_count);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_recharge:
                //充值页面
                dismiss();
                context.startActivity(new Intent(context, RechargeActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.layout_gift_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Bottom-anchored, 341 dp tall, full screen width; the views are bound before initViews
        // and setListeners use them.
        params.height = ScreenUtil.dip2px(341);
        params.width = ScreenUtil.getScreenWidth();
        getWindow().setAttributes(params);

        //初始化View
        bindViews();
        initViews();
        setListeners();
    }

    public WelfareGiftDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.imagePresenter = new ImagePresenter();
    }

    private void loadGiftList() {
        String giftListUrl = "http://app.example/appSys/android/star/vote/findPayProps?pageNum=1";

        HttpRequestUtil.get(giftListUrl, (String response) -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwoForMap baseDto = JSON.parseObject(response, MyBaseDtoToTwoForMap.class);
                if (baseDto.isSuccess()) {
                    // The data is a map: "props" holds a JSON array string of gifts, and
                    // "coinCount" holds a JSON string that parses to an Integer.
                    String propData = (String) baseDto.getData().get("props");
                    List<TaskIntroduceListVo> list = JSON.parseArray(propData, TaskIntroduceListVo.class);
                    beansCountText.setText(String.valueOf(GlobalData.getBeansCount()));
                    coinCount = (Integer) JSON.parse((String) baseDto.getData().get("coinCount"));
                    coinCountText.setText(String.valueOf(coinCount));
                    // Clearing first keeps repeated opens from duplicating gifts; only gifts with
                    // cost type 1 are kept.
                    giftList.clear();
                    for (TaskIntroduceListVo model: list) {
                        if (model.getCostType() == 1)
                        {
                            giftList.add(model);
                        }
                    }
                    giftAdapter.setGiftList(giftList);
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both overrides just defer to the base error handler.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, "WelfareGiftDialog");
    }

    private void initViews() {
        giftList = new ArrayList<>();
        // Two rows by four columns per page, with PagerGridSnapHelper snapping the grid by page.
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(2, 4, 1);
        giftRecycler.setLayoutManager(gridLayoutManager);
        imagePresenter.displayImageWithGlide(context, GlobalData.getUserAvatar() ,avatarImage);
        avatarImage.setBorder(Color.parseColor("#FD64D1"), 10);
        PagerGridSnapHelper gridSnapHelper = new PagerGridSnapHelper();
        giftAdapter = new GiftListAdapter(giftList, context);
        gridSnapHelper.attachToRecyclerView(giftRecycler);
        giftAdapter.setOnWelfareGiftListener(this);
        giftRecycler.setAdapter(giftAdapter);
    }

    @Override
    public void onGiftSelectClick(TaskIntroduceListVo gift) {
        // Without a listener, a tap does nothing.
        if (giftSelectListener != null) {
            int price;
            // Gifts in an activity are priced by propRealMoney and others by propMoney; both
            // strings must hold integers. A price of 50 against 30 coins calls onCoinLow, and a
            // price of 30 against 30 coins plays the gift.
            if (gift.getIsInActivity() == 1) {
                price = Integer.parseInt(gift.getPropRealMoney());
            } else {
                price = Integer.parseInt(gift.getPropMoney());
            }
            if (price > coinCount) {
                giftSelectListener.onCoinLow();
            } else {
                giftSelectListener.onGiftPlay(gift);
            }
        }
    }

    public void setOnWelfareGiftSelectListener(GiftSelectListener listener) {
        this.giftSelectListener = listener;
    }

    public void showDialog() {
        // show() comes first because its first call runs onCreate, which binds the views and
        // creates the list that the load fills.
        show();
        loadGiftList();
    }

    /**
     * Implemented by the caller to react to a tapped gift.
     */
    public interface GiftSelectListener {
        void onCoinLow();

        void onGiftPlay(TaskIntroduceListVo gift);
    }
}
