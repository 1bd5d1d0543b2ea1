/*
 * Shows a fixed-size, centred dialog that lists items fetched from the server and forwards
 * exchange actions and a shortcut to the records screen. showExchangeDialog opens the dialog,
 * whose first onCreate finds the views, builds the RecyclerView and adapter and wires the record
 * button; it then fetches the list. The HTTP callback parses the JSON reply and hands the new list
 * to the adapter. Exchanges picked in the adapter come back through onExchange and go to the
 * ExchangeClickListener given at construction, and refreshList repeats the fetch.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter.sign.ExchangeFragmentAdapter;
import com.rallerel.imgo.cmyys.activity.sign.ExchangeRecordsActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.callback.VolleyErrorHandler;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.net.HttpRequestUtil;
import com.rallerel.imgo.cmyys.vo.entity.MyBaseDtoToTwo;
import com.rallerel.imgo.cmyys.vo.sign.ExchangeFragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListDialog extends Dialog implements View.OnClickListener, ExchangeFragmentAdapter.OnExchangeListener {

    private RecyclerView exchangeRecycler;
    private ImageView recordButton;

    private List<ExchangeFragmentInfo> exchangeList;
    private ExchangeFragmentAdapter exchangeAdapter;
    private Context context;
    private ExchangeClickListener exchangeListener;

    public ExchangeListDialog(@NonNull Context context, ExchangeClickListener listener) {
        super(context, R.style.CustomDialog);
        exchangeListener = listener;
        this.context = context;
    }

    private void bindListeners() {
        recordButton.setOnClickListener(this);
    }

    private void initRecyclerView() {
        exchangeList = new ArrayList<>();
        exchangeRecycler.setLayoutManager(new LinearLayoutManager(context));
        exchangeAdapter = new ExchangeFragmentAdapter(context, exchangeList);
        exchangeAdapter.setOnExchangeListener(this);
        exchangeRecycler.setAdapter(exchangeAdapter);
    }

    /**
     * An empty response is ignored, and a reply whose isSuccess() is false shows its message as a
     * toast. Otherwise the data field is parsed as an array of ExchangeFragmentInfo and replaces
     * the list. The adapter must already exist, which is why callers run this after show().
     */
    public void getExchangeList() {
        String url = "http://app.example/sys/android/user/fragment/findFragmentInfo";
        HttpRequestUtil.get(url, response -> {
            if (!StringUtil.isEmpty(response)) {
                MyBaseDtoToTwo obj = JSON.parseObject(response, MyBaseDtoToTwo.class);
                if (obj.isSuccess()) {
                    exchangeList =  JSON.parseArray(obj.getData(), ExchangeFragmentInfo.class);
                    exchangeAdapter.setFragmentList(exchangeList);
                } else {
                    ToastUtil.show(context, obj.getMessage());
                }
            }
        }, new VolleyErrorHandler(ImgoApplication.getContext()) {
            // Both error hooks only defer to VolleyErrorHandler's own handling.
            @Override
            public void onNetWorkError() {
                super.onNetWorkError();
            }

            @Override
            public void onResponseError(VolleyError error) {
                super.onResponseError(error);
            }
        }, "SignActivity");
    }

    public void initView() {
        exchangeRecycler = findViewById(R.id.recycler_exchange_fragment);
        recordButton = findViewById(R.id.img_exchange_record);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_exchange_record) {
            // The dialog is dismissed before the records screen is started with the dialog's
            // context.
            dismiss();
            context.startActivity(new Intent(context, ExchangeRecordsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_debris_exchange_dialog);
       // Width and height are given to ScreenUtil.dip2px as 342.5 and 503.0 before being written
       // to the window attributes.
       WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtil.dip2px(342.5f);
        layoutParams.height = ScreenUtil.dip2px(503.0f);
        getWindow().setAttributes(layoutParams);

        // The views must be found before the recycler is set up and the listeners are bound, since
        // both of those use these fields.
        initView();
        initRecyclerView();
        bindListeners();
    }

    // 兑换回调
    @Override
    public void onExchange(ExchangeFragmentInfo infoBean, int num) {
        // Exchange events from the adapter are dropped when no listener was given.
        if (exchangeListener != null)
            exchangeListener.onExchangeClick(infoBean, num);
    }

    public void refreshList() {
        getExchangeList();
    }

    public void showExchangeDialog() {
        // show() comes first so that onCreate has created exchangeAdapter before the fetch result
        // arrives.
        show();
        getExchangeList();
    }

    public interface ExchangeClickListener {
        void onExchangeClick(ExchangeFragmentInfo infoBean, int num);
    }
}
