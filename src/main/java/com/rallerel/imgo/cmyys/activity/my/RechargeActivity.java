/*
 * Lets the user pick a recharge amount and a payment channel, places an order over HTTP, and hands
 * the server's reply to the WeChat or Alipay SDK, then shows the outcome in toasts. onViewCreate
 * sets the layout and calls scheduleNetworkCheck, which binds the views and routes all their
 * clicks to onClick. onClick updates the shared fields rechargeAmount and payType; the confirm
 * button calls checkClipboard, which picks requestWechatPay or requestAlipay. A WeChat result
 * comes back through onNewIntent, while an Alipay result is posted to payHandler from a background
 * thread, and both call onPaySuccess on success.
 */
package com.rallerel.imgo.cmyys.activity.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvatia.kuailefensihui.wxapi.WXPayEntryActivity;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.activity.MainActivity;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.constants.ObjectConstants;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.UmengUtil;
import com.rallerel.imgo.cmyys.util.WXUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.util.thread.ThreadUtils;
import com.rallerel.imgo.cmyys.vo.PayDataToTwo;
import com.rallerel.imgo.cmyys.vo.PayResult;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDto;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One onClick handles every tappable view by switching on its id, so adding a new button means
 * registering this listener and adding a case.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG="rechargecenter";
    /**
     * Static, so it is shared by all instances; onViewCreate, onResume and a WeChat result in
     * onNewIntent all set it to true, and onResume only calls cancelNetworkCheck when it is false.
     */
    public static boolean isWxPayBack = true;
    public final static String WECHAT = "weixinpay";
    public final static String PAYTREASURE = "alipay";
    /**
     * checkClipboard compares this with WECHAT, and any other value takes the Alipay path.
     */
    private String payType = WECHAT;
    /**
     * Starts at 6 until an amount view is tapped, then holds the number parsed from that view's
     * label. It is used for the analytics tier, the order URL (times 100) and the zero check
     * before ordering.
     */
    private int rechargeAmount=6;
    private TextView titleView=null;
    private TextView recordView=null;
    private LinearLayout backLayout=null;
    private ImageView backIcon=null;
    private TextView happyMoneyView=null;
    private TextView money20View=null;
    private TextView money50View=null;
    private TextView money100View=null;
    private TextView money200View=null;
    private TextView money500View=null;
    private TextView moneyOtherView=null;
    private RelativeLayout weChatPayLayout=null;
    private RelativeLayout treasurePayLayout=null;
    private ImageView weChatConfirmIcon=null;
    private ImageView treasureConfirmIcon=null;
    private Button confirmButton=null;
    /**
     * Time in milliseconds of the last confirm tap that was accepted; 0 lets the next tap through,
     * and onResume resets it to 0.
     */
    private long lastClickTime=0;
    /**
     * Set in onViewCreate and used as the context for toasts in onClick, checkClipboard and
     * onNewIntent, so those toasts need onViewCreate to have run.
     */
    private Context activityContext;
    /**
     * Binds every view, sets the title, hides the record link, shows the coin balance and
     * registers this as the click listener. It calls findViewById, so it must run after
     * setContentView, as onViewCreate does.
     */
    private void scheduleNetworkCheck(){
        titleView=(TextView)findViewById(R.id.title_title);
        recordView=(TextView)findViewById(R.id.title_close_right);
        backLayout=(LinearLayout)findViewById(R.id.title_back);
        backIcon=(ImageView)findViewById(R.id.title_back_ico);
        happyMoneyView=(TextView)findViewById(R.id.tv_my_happy_money);
        money20View=(TextView)findViewById(R.id.top_up_money_20);
        money50View=(TextView)findViewById(R.id.top_up_money_50);
        money100View=(TextView)findViewById(R.id.top_up_money_100);
        money200View=(TextView)findViewById(R.id.top_up_money_200);
        money500View=(TextView)findViewById(R.id.top_up_money_500);
        moneyOtherView=(TextView)findViewById(R.id.top_up_money_other);
        weChatPayLayout=(RelativeLayout)findViewById(R.id.top_up_we_chat_pay_rl);
        treasurePayLayout=(RelativeLayout)findViewById(R.id.top_up_pay_treasure_pay_rl);
        weChatConfirmIcon=(ImageView)findViewById(R.id.top_up_we_chat_pay_confirm);
        treasureConfirmIcon=(ImageView)findViewById(R.id.top_up_pay_treasure_pay_confirm);
        confirmButton=(Button)findViewById(R.id.top_up_confirm);
        titleView.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        titleView.setText("充值中心");
        recordView.setVisibility(View.GONE);
        recordView.setText("充值记录");
        recordView.setTextColor(Color.parseColor("#333333"));
        recordView.setTextSize(14.0f);
        // Reads the balance from the static ObjectConstants.userInfoToTwo, which has to be set
        // before this screen opens.
        String coniCount=String.valueOf(ObjectConstants.userInfoToTwo.getConiCount());
        // The dot and what follows are cut off only when every digit after it is zero.
        // "120.0" shows as "120", and "3.05" stays "3.05".
        if (coniCount.matches(".*\\.0+")){
            coniCount=coniCount.substring(0,coniCount.indexOf("."));
        }
        happyMoneyView.setText(coniCount);
        // Every view that reacts to taps is given this activity as its listener, so all taps reach
        // onClick.
        backLayout.setOnClickListener(this);
        money20View.setOnClickListener(this);
        money50View.setOnClickListener(this);
        money100View.setOnClickListener(this);
        money200View.setOnClickListener(this);
        money500View.setOnClickListener(this);
        moneyOtherView.setOnClickListener(this);
        weChatPayLayout.setOnClickListener(this);
        treasurePayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }
    /**
     * Shared success path: the Alipay handler calls it on status 9000 and onNewIntent calls it on
     * WeChat result "0". It shows a toast and closes the screen.
     */
    private void onPaySuccess(String total_fee) {
        ToastUtil.show(this,"恭喜您，充值成功！");
        finish();

    }
    private void cancelNetworkCheck() {
    }
    /**
     * Gets the WeChat order for the URL. A non-empty body with code "00000000" and non-empty data
     * becomes a PayReq that is sent to the WeChat app. Any other code shows an order failure
     * toast, and an empty body does nothing. The payment result arrives later through onNewIntent,
     * not here.
     */
    private void requestWechatPay(String orderUrl) {
        HttpRequestUtil.get(orderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (!StringUtil.isEmpty(s)){
                    MyBaseDto baseDto= JSON.parseObject(s,MyBaseDto.class);
                    String code=baseDto.getCode();
                    if (code.equals("00000000") && !StringUtil.isEmpty(baseDto.getData())){
                        PayDataToTwo payDataToTwo=JSON.parseObject(baseDto.getData(),PayDataToTwo.class);
                        // The same app id string is given to createWXAPI and registerApp.
                        IWXAPI api = WXAPIFactory.createWXAPI(RechargeActivity.this, "YOUR_WECHAT_APP_ID", false);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq req = new PayReq();
                        String newPackage = null;
                        try {
                            // The package value is URL-decoded before it goes into
                            // PayReq.packageValue. If the UTF-8 decode throws, an empty string is
                            // used instead.
                            newPackage = URLDecoder.decode(payDataToTwo.getPackage(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            newPackage = "";
                        }
                        req.appId = payDataToTwo.getAppid();
                        req.partnerId = payDataToTwo.getPartnerid();
                        req.prepayId = payDataToTwo.getPrepayid();
                        req.packageValue = newPackage;
                        req.nonceStr = payDataToTwo.getNoncestr();
                        req.timeStamp = payDataToTwo.getTimestamp();
                        req.sign = payDataToTwo.getSign();
                        api.sendReq(req);
                        // Set only after sendReq, and only on the success branch, so failed orders
                        // leave this static field unchanged.
                        WXPayEntryActivity.from = TAG;
                    }else {
                        ToastUtil.show(RechargeActivity.this,"下单失败，请重试！");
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
        },TAG);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * results posted from the Alipay worker thread are handled on that thread and can show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 : {
                    // msg.obj is the Map returned by PayTask.payV2 in requestAlipay, which always
                    // sends what = 1.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess(String.valueOf(rechargeAmount));
                    } else {
                        // 8000 only shows a pending notice. It is not counted as success, so the
                        // screen stays open and cancelNetworkCheck runs just as it does on
                        // failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        cancelNetworkCheck();
                    }
                    break;
                }
                // Any what other than 1 only calls cancelNetworkCheck.
                default:
                    cancelNetworkCheck();
                    break;
            }
        };
    };
    /**
     * Removes this screen from the application's activity list and finishes it.
     */
    public void finishThis(){
        ImgoApplication.removeActivity(this);
    }

    /**
     * When the screen was reached from the welcome flow, the flag is cleared first so that only
     * the first back press opens MainActivity. super then closes this screen in every case.
     */
    @Override
    public void onBackPressed() {
        if(GlobalData.isFromWelcome()){
            GlobalData.setFromWelcome(false);
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Holds the five amount views that were not tapped, so resetMoneySelection can gray them
        // out before the tapped one is highlighted.
        List<TextView> selectView=new ArrayList<TextView>();
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.top_up_money_20:
                selectView.add(money50View);
                selectView.add(money100View);
                selectView.add(money200View);
                selectView.add(money500View);
                selectView.add(moneyOtherView);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                money20View.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                money20View.setTextColor(getResources().getColor(R.color.system_color));
                // The last character of the label is dropped and the rest is parsed. A label of
                // "50" plus one unit character gives 50, while any other non-digit left over makes
                // parseInt throw NumberFormatException.
                rechargeAmount=Integer.parseInt(money20View.getText().toString().substring(0,money20View.getText().length()-1));
                break;
            case R.id.top_up_money_50:
                selectView.add(money20View);
                selectView.add(money100View);
                selectView.add(money200View);
                selectView.add(money500View);
                selectView.add(moneyOtherView);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                money50View.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                money50View.setTextColor(getResources().getColor(R.color.system_color));
                rechargeAmount=Integer.parseInt(money50View.getText().toString().substring(0,money50View.getText().length()-1));
                break;
            case R.id.top_up_money_100:
                selectView.add(money20View);
                selectView.add(money50View);
                selectView.add(money200View);
                selectView.add(money500View);
                selectView.add(moneyOtherView);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                money100View.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                money100View.setTextColor(getResources().getColor(R.color.system_color));
                rechargeAmount=Integer.parseInt(money100View.getText().toString().substring(0,money100View.getText().length()-1));
                break;
            case R.id.top_up_money_200:
                selectView.add(money20View);
                selectView.add(money50View);
                selectView.add(money100View);
                selectView.add(money500View);
                selectView.add(moneyOtherView);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                money200View.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                money200View.setTextColor(getResources().getColor(R.color.system_color));
                rechargeAmount=Integer.parseInt(money200View.getText().toString().substring(0,money200View.getText().length()-1));
                break;
            case R.id.top_up_money_500:
                selectView.add(money20View);
                selectView.add(money50View);
                selectView.add(money100View);
                selectView.add(money200View);
                selectView.add(moneyOtherView);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                money500View.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                money500View.setTextColor(getResources().getColor(R.color.system_color));
                rechargeAmount=Integer.parseInt(money500View.getText().toString().substring(0,money500View.getText().length()-1));
                break;
            case R.id.top_up_money_other:
                selectView.add(money20View);
                selectView.add(money50View);
                selectView.add(money100View);
                selectView.add(money200View);
                selectView.add(money500View);
                moneyOtherView.clearFocus();
                resetMoneySelection(selectView);
                moneyOtherView.setBackgroundResource(R.drawable.rounded_corners_box_sel);
                moneyOtherView.setTextColor(getResources().getColor(R.color.system_color));
                // Same parse as the fixed amounts, so the "other" view's label must also be a
                // whole number followed by exactly one character.
                rechargeAmount=Integer.parseInt(moneyOtherView.getText().toString().substring(0,moneyOtherView.getText().length()-1));
                break;
            case R.id.top_up_we_chat_pay_rl:
                // The two icons always change together, so just one channel looks selected and it
                // matches payType.
                weChatConfirmIcon.setImageResource(R.drawable.yet_choose);
                treasureConfirmIcon.setImageResource(R.drawable.no_choose);
                payType=WECHAT;
                break;
            case R.id.top_up_pay_treasure_pay_rl:
                weChatConfirmIcon.setImageResource(R.drawable.no_choose);
                // Alipay's selected state uses the weichat_choose drawable, while WeChat's
                // selected state uses yet_choose.
                treasureConfirmIcon.setImageResource(R.drawable.weichat_choose);
                payType=PAYTREASURE;
                break;
            case R.id.top_up_confirm:
                // Blocks repeat taps within 5000 ms of the last accepted one. With an accepted tap
                // at t=1000, a tap at 5500 returns at once (gap 4500) and a tap at 6001 goes
                // through. Ignored taps do not move lastClickTime.
                if(System.currentTimeMillis()-lastClickTime<=5000) return;
                lastClickTime = System.currentTimeMillis();
                // rechargeAmount only reaches zero or below if a label parses that way; the
                // default 6 always passes.
                if(rechargeAmount>0){
                    checkClipboard();
                }else{
                    ToastUtil.show(activityContext, "请选择充值金额!");
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        //微信支付回调结果
        if("WXPayEntryActivity".equals(intent.getStringExtra("from"))){
            isWxPayBack = true;
            String result = intent.getStringExtra(WXPayEntryActivity.RESULT);
            if("-1".equals(result)){
                ToastUtil.show(activityContext, "支付失败，请重试！");
                cancelNetworkCheck();
            }else if("-2".equals(result)){
                ToastUtil.show(activityContext, "支付取消");
                cancelNetworkCheck();
            }else if("0".equals(result)){
                onPaySuccess(String.valueOf(rechargeAmount));
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        lastClickTime = 0;
        if(!isWxPayBack){
            isWxPayBack = true;
            cancelNetworkCheck();
        }
        //友盟自定义事件
        UmengUtil.CustomEvent(this, "enterRecharge", "userId", GlobalData.getLocalUserId());
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View rootView) {
        rootView.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_top_up);
        activityContext=this;
        isWxPayBack=true;
        scheduleNetworkCheck();
    }
    /**
     * Puts each listed view back to the gray box and the unselected text color; the tapped view is
     * restyled afterwards by its own case.
     */
    private void resetMoneySelection(List<TextView> textViewList){
        for (TextView tv:textViewList){
            tv.setBackgroundResource(R.drawable.rounded_corners_box_gray);
            tv.setTextColor(getResources().getColor(R.color.login_social_bg));
        }
    }
    /**
     * 按所选支付方式发起充值下单
     */
    private void checkClipboard(){
        //检查是否安装微信
        if(WECHAT.equals(payType)){
            if(!WXUtil.isWXAppInstalledAndSupported(this)){
                ToastUtil.show(activityContext, "请先安装最新的微信客户端!");
                return;
            }else{
                //判断当前微信的版本是否支持支付
                if(!WXUtil.isWxAppCanPay(this)){
                    ToastUtil.show(activityContext, "您的微信版本不支持支付，请更新到最新的微信客户端!");
                    return;
                }
            }
        }
        // Only the six amounts 6, 18, 88, 188, 328 and 618 send a tier event; any other amount
        // skips analytics but still places the order.
        switch (rechargeAmount) {
            case 6:
                UmengUtil.CustomEvent(this, "Recharge6", "充值6元档,", "1");
                break;
            case 18:
                UmengUtil.CustomEvent(this, "Recharge18", "充值18元档,", "1");
                break;
            case 88:
                UmengUtil.CustomEvent(this, "Recharge88", "充值88元档,", "1");
                break;
            case 188:
                UmengUtil.CustomEvent(this, "Recharge188", "充值188元档,", "1");
                break;
            case 328:
                UmengUtil.CustomEvent(this, "Recharge328", "充值328元档,", "1");
                break;
            case 618:
                UmengUtil.CustomEvent(this, "Recharge618", "充值618元档,", "1");
                break;
            default:
                break;

        }
        if(WECHAT.equals(payType)){
            //微信支付
            String alipayUrl="https://pay.example/paySys/wechat/preOrderByWechatPay?orderNumber="+rechargeAmount*100 ;
            requestWechatPay(alipayUrl);
        }else{
            String alipayUrl="https://pay.example/paySys/ali/preOrderByAliPay?orderNumber="+rechargeAmount*100 ;
            requestAlipay(alipayUrl);
        }
    }
    /**
     * Gets the Alipay order string from the data field of the response and runs PayTask.payV2 on a
     * worker thread, since that call waits for the payment to finish. The result map is posted to
     * payHandler as what = 1. An empty body does nothing.
     */
    private void requestAlipay(String url){
        HttpRequestUtil.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (!StringUtil.isEmpty(s)){
                    MyBaseDtoToTwo myBaseDtoToTwo= JSON.parseObject(s, MyBaseDtoToTwo.class);
                    // Declared final so the anonymous Runnable can capture it.
                    final String alipayInfo=myBaseDtoToTwo.getData();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            Map<String, String> result = alipay.payV2(alipayInfo, true);
                            // A new Message with what = 1 is what payHandler's case 1 expects; any
                            // other what would skip result handling.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    // 在后台线程中调用支付
                    ThreadUtils.newCachedThreadPool(ThreadUtils.httpRequest).execute(payRunnable);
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
        },TAG);
    }
}
