/*
 * Backs a single-choice list of feedback categories for an AdapterView. getView inflates or reuses
 * a row and draws its text with a selected or unselected icon, depending on selectedPosition. It
 * stores the row index as the text view's tag and sets this adapter as that view's click listener.
 * onClick reads the tag, records the row and the item's type, and redraws the list. The hosting
 * screen then reads the chosen type through getFeedBackType.
 */
package com.rallerel.imgo.cmyys.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.FeedBackToTwo;

import java.util.HashMap;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter implements View.OnClickListener{
    private Activity activity ;
    private ImagePresenter imagePresenter;
    private LayoutInflater inflater;
    private HashMap<Integer,Boolean> mapFlag = new HashMap<>();
    private List<FeedBackToTwo> feedBacks;
    /**
     * No row is drawn as selected, and feedBackType stays "", until a row is clicked.
     */
    private int selectedPosition = -1;
    private String feedBackType = "";

    public FeedBackAdapter(Activity activity, List<FeedBackToTwo> feedBacks) {
        this.activity = activity;
        this.feedBacks = feedBacks;
        this.imagePresenter = new ImagePresenter();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // feedBacks must be non-null here, since size() is called on it with no check.
        int count = feedBacks.size() ;
        return count;
    }

    /**
     * Keeps the value from the last click even after setmFeedBack swaps in a new list.
     */
    public String getFeedBackType(){
        return feedBackType;
    }

    @Override
    public Object getItem(int position) {
        return feedBacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the id, so an id names a position rather than a particular item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackToTwo feedBack = feedBacks.get(position);
        FeedBackViewHolder holder;
        // Inflates only when no recycled row is offered; a reused row carries its holder in its
        // tag, which saves the findViewById lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feed_back, parent, false);
            holder = new FeedBackViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeedBackViewHolder)convertView.getTag();
        }
        if (selectedPosition == position){
            holder.feedBackText.setTextColor(Color.parseColor("#000000"));
            holder.feedBackText.setCompoundDrawablePadding(6);
            holder.feedBackText.setCompoundDrawables(getIconDrawable(true),null,null,null);
        }else {
            holder.feedBackText.setTextColor(Color.parseColor("#000000"));
            holder.feedBackText.setCompoundDrawablePadding(6);
            holder.feedBackText.setCompoundDrawables(getIconDrawable(false),null,null,null);
        }
        holder.feedBackText.setText(feedBack.getDescription());
        // The row index travels on the text view's tag because one shared listener, this adapter,
        // serves every row, and onClick needs to know which row fired.
        holder.feedBackText.setTag(position);
        holder.feedBackText.setOnClickListener(this);
        return convertView;
    }

    private Drawable getIconDrawable(boolean select){
        Drawable drawable;
        if (select){
            drawable = activity.getResources().getDrawable(R.drawable.icon_feed_back_sel);
            // setCompoundDrawables does not size a drawable itself, so bounds from the minimum
            // size must be set here or the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }else {
            drawable = activity.getResources().getDrawable(R.drawable.icon_feed_back_nor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        return drawable;
    }


    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView. selectedPosition is updated before the id check,
        // so it changes even when the id does not match.
        selectedPosition = (int) v.getTag();
        FeedBackToTwo feedBack = feedBacks.get(selectedPosition);
        int id = v.getId();
        if (id == R.id.tv_feed_back) {
            feedBackType = feedBack.getType();
            // Redraws all visible rows, so the previously selected row loses its selected icon and
            // this row gains it.
            notifyDataSetChanged();
        }

    }

    /**
     * Replaces the list but keeps selectedPosition and feedBackType, so the selection stays on the
     * same index of the new list.
     */
    public void setmFeedBack(List<FeedBackToTwo> feedBack) {
        this.feedBacks = feedBack;
        notifyDataSetChanged();
    }
    class FeedBackViewHolder  {
        private TextView feedBackText;
        public FeedBackViewHolder(View view) {
            feedBackText = view.findViewById(R.id.tv_feed_back);
        }
    }
}
