/*
 * Lists home-page topics in a RecyclerView, each with a title and a rounded image. A tap on a row
 * sends that topic to HomeClickListener.onTopicClick. setTopicList replaces the list and redraws
 * every row. The listener is registered through setOnHitRankClick and may stay unset.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.HomeClickListener;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.HomeBottomListVo;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private Context context;
    private List<HomeBottomListVo> topics;
    private ImagePresenter imagePresenter;
    private HomeClickListener topicListener;

    /**
     * The list must be non-null, since getItemCount reads its size without a check; it is held by
     * reference.
     */
    public TopicAdapter(Context context, List<HomeBottomListVo> topics) {
        this.context = context;
        this.topics = topics;
        imagePresenter = new ImagePresenter();
    }

    public void setOnHitRankClick(HomeClickListener topicListener) {
        this.topicListener = topicListener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Stores the given list itself and rebinds all rows; a null list makes the next getItemCount
     * throw.
     */
    public void setTopicList(List<HomeBottomListVo> topics){
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        holder.descText.setText(topics.get(position).getTitle());
        holder.topicImage.setRound(5,5);
        // Passes the topic's image URL and the default avatar drawable to ImagePresenter for this
        // row's image view.
        imagePresenter.displayImageWithGlide(context, topics.get(position).getImgUrl(), holder.topicImage, R.drawable.default_avatar);
        // The lambda uses the bind-time position and does nothing while no listener is set.
        holder.rootLayout.setOnClickListener(v -> {
            if(topicListener!=null) topicListener.onTopicClick(topics.get(position));
        });
    }

    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_first_topic, parent, false);
        return  new TopicViewHolder(v);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder{
        private final TextView descText;
        private final RoundImageView topicImage;
        private final FrameLayout rootLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_topic_desc);
            topicImage = itemView.findViewById(R.id.civ_topic_image);
            rootLayout = itemView.findViewById(R.id.layout_topic_root);
        }
    }

}
