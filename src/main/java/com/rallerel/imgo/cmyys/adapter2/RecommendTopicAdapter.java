/*
 * Feeds an AdapterView with topic rows built from CommonInfos, each showing a cropped image, the
 * name, a total-likes line and a second copy of the name. getView reuses recycled rows through the
 * holder kept in the view tag, loads the image through ImagePresenter and fills every text field
 * on each call. setStarInfoList replaces the backing list and redraws.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.home.CommonInfos;

import java.util.List;

public class RecommendTopicAdapter extends BaseAdapter {

    private List<CommonInfos> starList;
    private LayoutInflater inflater;
    private Context context;

    private ImagePresenter imagePresenter;

    public RecommendTopicAdapter(Context context, List<CommonInfos> starList) {
        this.context = context;
        this.starList = starList;

        imagePresenter = new ImagePresenter();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StarItemViewHolder holder;

        CommonInfos starItem = starList.get(position);

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_select_recommand_topic, parent,false);
            holder = new StarItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StarItemViewHolder) convertView.getTag();
        }

        // The scale type is set on every bind, so the image fills its bounds by cropping whatever
        // the layout declared.
        holder.topicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagePresenter.displayImageWithGlide(context, starItem.getHeadUrl(), holder.topicImage);

        holder.titleText.setText(starItem.getStarName());

        // getContent must parse as a long: a null or non-numeric value throws
        // NumberFormatException. Zero or negative counts print as 0, so "12" shows 总赞数:12 and "-3"
        // shows 总赞数:0.
        long c = Long.valueOf(starItem.getContent());
        holder.goodText.setText(c > 0 ? "总赞数:" + starItem.getContent() : "总赞数:0");

        holder.centerText.setText(starItem.getStarName());
        // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
        holder.centerText.setSelected(true);

        // Both branches hide the divider, so no row shows it.
        if (position == starList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class StarItemViewHolder {
        private ImageView topicImage;
        private TextView titleText;
        private TextView goodText;
        private TextView centerText;
        private View lineView;

        public StarItemViewHolder(View view) {
            topicImage = (ImageView) view.findViewById(R.id.img_recommand_topic);
            titleText = (TextView) view.findViewById(R.id.tv_recommand_topic);
            goodText = (TextView) view.findViewById(R.id.tv_recommand_topic_good);

            centerText = (TextView) view.findViewById(R.id.tv_topic_center_content);
            lineView = view.findViewById(R.id.view_line);
        }
    }

    public void setStarInfoList(List<CommonInfos> starInfoList) {
        this.starList = starInfoList;
        notifyDataSetChanged();
    }
}
