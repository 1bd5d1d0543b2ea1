/*
 * Receives the WeChat pay result that the SDK delivers through this activity's intent and returns
 * its error code, as text, to the page that started the payment. The static from field chooses the
 * route: for the web bridge page the code goes into that page's static fields, and for any other
 * value RechargeActivity is reopened with the code as an extra. Afterwards from is reset and the
 * activity finishes.
 */
package com.jalvatia.kuailefensihui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.cmyys.activity.my.RechargeActivity;
import com.rallerel.imgo.cmyys.activity.topic.WebViewBridgeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果码（0 成功，-1 失败，-2 取消）交回发起支付的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Extra key under which RechargeActivity receives the result code.
     */
    public static final String RESULT = "result";
    /** 发起支付的页面 */
    public static String from = "";

    /**
     * Created in onCreate; onNewIntent reuses it, so it must not be reached before onCreate.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns this newer pay result and
        // not the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are routed; any other type skips straight to finish below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The error code becomes text, so for example -2 is sent as "-2".
            String result = String.valueOf(baseResp.errCode);
            if ("WebViewBridgeActivity".equals(from)) {
                // H5 页面在 onResume 中读取结果
                WebViewBridgeActivity.wxPayErrorCode = result;
                WebViewBridgeActivity.isWxPayBack = true;
            } else {
                // CLEAR_TOP with SINGLE_TOP removes activities above an existing RechargeActivity
                // and hands it this intent through onNewIntent instead of creating a second one.
                startActivity(new Intent(this, RechargeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("from", "WXPayEntryActivity")
                        .putExtra(RESULT, result));
            }
            // Cleared so that a later payment from another page is not sent to the web page.
            from = "";
        }
        finish();
    }
}
