/*
 * Hosts a MessageFragment under a title bar whose back area closes the screen. onViewCreate sets
 * the layout before initView looks up the title views, and initData then adds the fragment.
 */
package com.rallerel.imgo.cmyys.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.fragment.main.MessageFragment;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView = null;
    private LinearLayout backLayout = null;
    private ImageView backIcon = null;

    /**
     * 添加消息列表Fragment
     */
    private void initData()
    {
        // Adds a new MessageFragment only when the container does not already hold one.
        if (getSupportFragmentManager().findFragmentById(R.id.message_container) == null) {
            // commit is asynchronous, so the fragment is attached after this method returns.
            getSupportFragmentManager().beginTransaction().add(R.id.message_container, new MessageFragment()).commit();
        }

    }

    private void initView()
    {
        backLayout = findViewById(R.id.title_back);
        titleView = findViewById(R.id.title_title);
        backIcon = findViewById(R.id.title_back_ico);
        backIcon.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // The activity itself handles back clicks, registered here rather than in addViewAction.
        backLayout.setOnClickListener(this);
        titleView.setText("系统消息");
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.title_back){
            finish();
        }
    }

    /**
     * Left empty; the only listener is set in initView.
     */
    private void addViewAction()
    {
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View rootView) {
        rootView.setTag(TAG);
        hideStatusBar();
        // 设置主View
        setContentView(R.layout.activity_message);
        initView();
        // 初始化Data
        initData();
        addViewAction();
    }

    public static final String TAG = "message";

}
