/*
 * Feeds a ListView-style AdapterView with star rows from a list of StarInfo, each showing an
 * avatar and a name. getView reuses a recycled row by reading the StarItemViewHolder stored in its
 * tag, so the findViewById lookups run once per inflated row. setStarInfoList swaps the backing
 * list in place of the old one, without copying it, and asks the view to redraw.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;

import java.util.List;

public class FansClubStarAdapter extends BaseAdapter {

    private List<StarInfo> starList;
    private LayoutInflater inflater;

    public FansClubStarAdapter(Context context, List<StarInfo> starList) {
        this.starList = starList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return starList.size();
    }

    @Override
    public Object getItem(int position) {
        return starList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list is replaced and do not identify a
        // star across updates.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StarItemViewHolder starHolder;

        StarInfo starItem = starList.get(position);

        // A null convertView means no row is free for reuse; inflating with attachToRoot false
        // lets the parent attach it later, and the holder goes into the tag so the else branch can
        // find it again.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_select_fans_club, parent,false);
            starHolder = new StarItemViewHolder(convertView);
            convertView.setTag(starHolder);
        } else {
            starHolder = (StarItemViewHolder) convertView.getTag();
        }


        //设置图片
        starHolder.avatar.setImageUrl(starItem.getHeadUrl());
        starHolder.nameText.setText(starItem.getStarName());

        // Only the final row hides its divider, and every other row sets VISIBLE explicitly
        // because a recycled row may have been the last one before; with three stars, position 2
        // hides it.
        if (position == starList.size() - 1) {
            starHolder.lineView.setVisibility(View.GONE);
        } else {
            starHolder.lineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    class StarItemViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private View lineView;

        public StarItemViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.civ_star_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_star_name);
            lineView = view.findViewById(R.id.view_line);
        }
    }


    public void setStarInfoList(List<StarInfo> starInfoList) {
        this.starList = starInfoList;
        notifyDataSetChanged();
    }
}
