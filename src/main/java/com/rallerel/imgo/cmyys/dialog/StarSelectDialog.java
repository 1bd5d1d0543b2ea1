/*
 * Lets the user pick one followed star from a four-column grid in a centred dialog, and falls back
 * to an empty layout when the list is empty. The data comes from the list held by GlobalData,
 * which onCreate and onStart both read. onStart runs each time the dialog is shown, so changes to
 * that list between shows are picked up. A tap in the adapter reports a position, which is mapped
 * back to an entry of the same global list and passed to the StarSelectListener.
 */
package com.rallerel.imgo.cmyys.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapters.FollowAdapter;
import com.rallerel.imgo.cmyys.base.GlobalData;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;

public class StarSelectDialog extends Dialog implements FollowAdapter.FansClubListener {

    private RecyclerView starRecycler;
    private LinearLayout emptyLayout;

    private Activity activity;

    private StarSelectListener listener;

    private FollowAdapter starAdapter;

    public StarSelectDialog(@NonNull Activity context, StarSelectListener listener) {
        super(context, R.style.CustomDialog);
        activity = context;
        this.listener = listener;
    }

    private void initViews() {
        starRecycler = findViewById(R.id.recyclerView_select_star);
        emptyLayout = findViewById(R.id.layout_empty);
        // On the first show this runs just before onStart repeats the same check.
        if (GlobalData.getFollowList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            starRecycler.setVisibility(View.VISIBLE);
            starAdapter = new FollowAdapter(activity, GlobalData.getFollowList());
            starAdapter.setOnFansClubListenerS(this);
            starRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
            starRecycler.setAdapter(starAdapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            starRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToNewFansClubByFollow(int position) {
        // The position is looked up in the current global list and cast to FollowStarInfo; the
        // dialog does not close itself.
        listener.onStarSelect((FollowStarInfo) GlobalData.getFollowList().get(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_select_star);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is 80% of the screen width, so a width of 1080 gives 864. Height passes 300
        // through ScreenUtil.dip2px.
        layoutParams.width = (int)((double)ScreenUtil.getScreenWidth() * 0.8);
        layoutParams.height = ScreenUtil.dip2px(300.0f);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (GlobalData.getFollowList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            starRecycler.setVisibility(View.VISIBLE);
            // An adapter exists only if the list was not empty at onCreate or at an earlier start.
            // Otherwise the adapter and its layout manager are built here.
            if (starAdapter != null) {
                starAdapter.setFollowList(GlobalData.getFollowList());
            } else {
                starAdapter = new FollowAdapter(activity, GlobalData.getFollowList());
                starAdapter.setOnFansClubListenerS(this);
                starRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
                starRecycler.setAdapter(starAdapter);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            starRecycler.setVisibility(View.GONE);
        }
    }


    public interface StarSelectListener {
        void onStarSelect(FollowStarInfo followStarInfo);
    }
}
