/*
 * Shows the user's stars as tappable images in a RecyclerView and marks one as selected by dimming
 * it. selectedPosition is shared by all rows: a tap stores the row's position, rebinds every row
 * so only that image stays dimmed, and then passes the row's bean to the StarSelectListener. That
 * listener must be set with setMyStarInterface first, since it is called without a null check.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.MenuInfo;
import com.rallerel.imgo.cmyys.vo.home.SearchStarToTwo;

import java.util.ArrayList;
import java.util.List;

public class MyStarAdapter extends RecyclerView.Adapter<MyStarAdapter.StarViewHolder> {

    private List<SearchStarToTwo.MyStarFansGroupBean> starList = new ArrayList<>();
    private Activity activity;
    private StarSelectListener listener;

    private ImagePresenter imagePresenter;

    public MyStarAdapter(List<SearchStarToTwo.MyStarFansGroupBean> list, Activity activity) {
        this.starList = list;
        this.activity = activity;

        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return starList.size();
    }

    public void setListData(List<SearchStarToTwo.MyStarFansGroupBean> list) {
        this.starList = list;
        notifyDataSetChanged();
    }

    public void setMyStarInterface(StarSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Starts at 0, so the first row appears selected before any tap; setListData does not reset
     * it, so with a shorter new list it can point past the end and then no row is dimmed.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(StarViewHolder viewHolder, final int position) {

        final SearchStarToTwo.MyStarFansGroupBean starToTwo = starList.get(position);

        imagePresenter.displayImageWithGlide(activity, starToTwo.getStarImg(), viewHolder.imgStar);

        if (selectedPosition == position) {
            // ImageView.setAlpha(int) takes 0 to 255, so 100 shows the selected image at about 39%
            // opacity.
            viewHolder.imgStar.setAlpha(100);
        } else {
            viewHolder.imgStar.setAlpha(255);
        }

        viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                MenuInfo tag = (MenuInfo) v.getTag();
                // A full refresh is needed because the previously selected row must be rebound to
                // get back to alpha 255.
                notifyDataSetChanged();
                listener.starId(starToTwo);
            }
        });
    }

    @Override
    public MyStarAdapter.StarViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_my_star, viewGroup, false);
        return new MyStarAdapter.StarViewHolder(view);
    }

    class StarViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgStar;

        public StarViewHolder(View view) {
            super(view);
            imgStar = (ImageView) view.findViewById(R.id.img_tab_recommend);
        }

    }


    public interface StarSelectListener {
        void starId(SearchStarToTwo.MyStarFansGroupBean starId);
    }

}
