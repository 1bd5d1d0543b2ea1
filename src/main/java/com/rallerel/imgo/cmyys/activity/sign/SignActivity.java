/*
 * Shows the daily sign-in grid for one star, lets the user sign in on today's cell, reports a
 * watched video, and exchanges collected fragments for rewards. getSignInfo fills the grid and the
 * consecutive-day count; it runs again after a sign-in or a successful video report. Items that
 * need an address go through AddressActivity first: the chosen item waits in pendingExchange until
 * the address comes back in onActivityResult. Other items are posted at once. Both dialogs are
 * created once and reused, with this activity as their listener.
 */
package com.rallerel.imgo.cmyys.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.welfare.AddressActivity;
import com.rallerel.imgo.cmyys.adapter.sign.SignAdapter;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.constants.APIConstants;
import com.rallerel.imgo.cmyys.dialog.ExchangeListDialog;
import com.rallerel.imgo.cmyys.dialog.SignSuccessDialog;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.my.AddressInfo;
import com.rallerel.imgo.cmyys.vo.sign.ExchangeFragmentInfo;
import com.rallerel.imgo.cmyys.vo.sign.UserFragmentExchangeVo;
import com.rallerel.imgo.cmyys.vo.sign.UserSignInfo;
import com.rallerel.imgo.cmyys.vo.sign.UserSignSuccessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SignActivity
 * Description:每日签到与碎片兑换页面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener, SignAdapter.OnSignItemClickListener,
        SignSuccessDialog.VideoPlayListener, ExchangeListDialog.ExchangeClickListener {
    public static final String TAG = "SignActivity";
    /**
     * Serves both as the request code and as the result code AddressActivity must return; no
     * exchange is posted for any other result code.
     */
    private static final int REQUEST_ADDRESS = 9999;
    private String starId;
    private String starName;
    private String starImg;
    private TextView countText;
    private List<UserSignInfo> signList = new ArrayList<>();
    private SignAdapter signAdapter;
    private SignSuccessDialog successDialog;
    private ExchangeListDialog exchangeDialog;
    /**
     * Set just before AddressActivity opens and cleared once its exchange has been posted.
     */
    private ExchangeFragmentInfo pendingExchange;//等待填写地址的兑换项

    @Override
    public void onViewCreate(Bundle savedInstanceState, View attachView) {
        attachView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_sign);
        starId = getIntent().getStringExtra("starId");
        starName = getIntent().getStringExtra("starName");
        starImg = getIntent().getStringExtra("starImg");

        countText = findViewById(R.id.tv_sign_count);
        ((TextView) findViewById(R.id.tv_sign_star_name)).setText(starName);
        new ImagePresenter().displayImageWithGlide(this, starImg, (ImageView) findViewById(R.id.img_sign_star_avatar));
        findViewById(R.id.tv_sign_back).setOnClickListener(this);
        findViewById(R.id.tv_sign_exchange).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_sign);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        signAdapter = new SignAdapter(this, signList);
        signAdapter.setOnSignListener(this);
        recyclerView.setAdapter(signAdapter);

        // Built once here and reused; this activity receives their video-play and exchange
        // callbacks.
        successDialog = new SignSuccessDialog(this, this);
        exchangeDialog = new ExchangeListDialog(this, this);
        getSignInfo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_back) {
            finish();
        } else if (v.getId() == R.id.tv_sign_exchange) {
            exchangeDialog.showExchangeDialog();
        }
    }

    /**
     * 签到信息
     */
    private void getSignInfo() {
        showProgress();
        HttpRequestUtil.get(APIConstants.API_SIGN_INFO + "?starId=" + starId, response -> {
            hideProgress();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo dto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                // On success the list is replaced and the day count is read from the first item;
                // for example, consecutiveCount 5 shows 已连续签到5天. An empty list leaves the text
                // unchanged.
                if (dto.isSuccess()) {
                    signList = JSON.parseArray(dto.getData(), UserSignInfo.class);
                    signAdapter.setUserSignInfoList(signList);
                    if (signList.size() > 0) {
                        countText.setText("已连续签到" + signList.get(0).getConsecutiveCount() + "天");
                    }
                } else {
                    ToastUtil.show(this, dto.getMessage());
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 点击当天未签到的格子签到
     */
    @Override
    public void onItemClick(int position) {
        // position indexes signList as it was set by the last fetch.
        UserSignInfo info = signList.get(position);
        // Only today's cell (isCurrentSignIn 1) that is not yet signed (isSignIn not 1) triggers a
        // sign-in; every other cell ignores the click.
        if (info.getIsCurrentSignIn() == 1 && info.getIsSignIn() != 1) {
            signIn();
        }
    }

    private void signIn() {
        showProgress();
        HttpRequestUtil.get(APIConstants.API_SIGN_IN + "?starId=" + starId, response -> {
            hideProgress();
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo dto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (dto.isSuccess()) {
                    UserSignSuccessInfo info = JSON.parseObject(dto.getData(), UserSignSuccessInfo.class);
                    // Sets the global sign flag, shows the dialog with the popularity and fragment
                    // count returned, then reloads the grid so today's cell shows as signed.
                    GlobalData.setSign(true);
                    successDialog.showSuccessDialog(starImg, starName, info.getPopularity(), info.getFragmentCount());
                    getSignInfo();
                } else {
                    ToastUtil.show(this, dto.getMessage());
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 看完视频上报
     */
    @Override
    public void onVideoPlay() {
        // The server message is toasted whatever the outcome, and the grid is reloaded only on
        // success.
        HttpRequestUtil.get(APIConstants.API_SIGN_VIDEO_REPORT + "?starId=" + starId, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo dto = JSON.parseObject(response, MyBaseDtoToTwo.class);
                ToastUtil.show(this, dto.getMessage());
                if (dto.isSuccess()) {
                    getSignInfo();
                }
            }
        }, new ProgressErrorHandler(), TAG);
    }

    /**
     * 实物（类型1-3）先选收货地址，其余直接兑换
     */
    @Override
    public void onExchangeClick(ExchangeFragmentInfo infoBean, int num) {
        // Types at or below ADMISSION_TICKET go through AddressActivity; showPerson is true only
        // for ADMISSION_TICKET itself.
        if (infoBean.getExchangeType() <= ExchangeFragmentInfo.ADMISSION_TICKET) {
            pendingExchange = infoBean;
            startActivityForResult(new Intent(this, AddressActivity.class)
                    .putExtra("showPerson", infoBean.getExchangeType() == ExchangeFragmentInfo.ADMISSION_TICKET), REQUEST_ADDRESS);
        } else {
            exchange(infoBean, num, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold: the address JSON arrives under "address" and is parsed into
        // AddressInfo with Gson.
        if (requestCode == REQUEST_ADDRESS && resultCode == REQUEST_ADDRESS && data != null && pendingExchange != null) {
            exchange(pendingExchange, 1, new Gson().fromJson(data.getStringExtra("address"), AddressInfo.class));
            // Cleared after posting so that a later result cannot post the same exchange again.
            pendingExchange = null;
        }
    }

    private void exchange(ExchangeFragmentInfo infoBean, int num, AddressInfo address) {
        UserFragmentExchangeVo vo = new UserFragmentExchangeVo();
        vo.setFragmentId(infoBean.getFragmentId());
        // The count is sent as text, so 3 becomes "3".
        vo.setFragmentCount(String.valueOf(num));
        // Address fields are set only when an address was given; other exchanges leave them unset.
        if (address != null) {
            vo.setConsigneeName(address.getConsigneeName());
            vo.setDetailedAddress(address.getDetailedAddress());
            vo.setPcaCode(address.getPcaCode());
            vo.setPersonID(address.getPersonID());
            vo.setPhoneNumber(address.getPhoneNumber());
        }
        showProgress();
        HttpRequestUtil.postJsonObject(APIConstants.API_SIGN_FRAGMENT_EXCHANGE, vo, response -> {
            hideProgress();
            MyBaseDtoToTwo dto = JSON.parseObject(response.toString(), MyBaseDtoToTwo.class);
            if (dto.isSuccess()) {
                ToastUtil.show(this, "兑换成功");
                // On success the exchange dialog's list is refreshed, since the fragment counts
                // have changed.
                exchangeDialog.refreshList();
            } else {
                ToastUtil.show(this, dto.getMessage());
            }
        }, new ProgressErrorHandler(), TAG);
    }
}
