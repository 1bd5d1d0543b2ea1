/*
 * Lists home-page welfare entries in a RecyclerView, each with a title and a rounded image. A tap
 * on a row sends that entry to HomeClickListener.onTopicClick, the same callback topic rows use,
 * so the listener receives both kinds as HomeBottomListVo. setWelfareList swaps the list and
 * redraws all rows.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.HomeClickListener;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.home.HomeBottomListVo;

import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareViewHolder> {

    private Context context;
    private List<HomeBottomListVo> welfares;
    private ImagePresenter imagePresenter;
    private HomeClickListener welfareListener;

    /**
     * The list must be non-null, since getItemCount reads its size without a check; it is held by
     * reference.
     */
    public WelfareAdapter(Context context, List<HomeBottomListVo> welfares) {
        this.context = context;
        this.welfares = welfares;
        imagePresenter = new ImagePresenter();
    }

    public void setOnHitRankClick(HomeClickListener welfareListener) {
        this.welfareListener = welfareListener;
    }

    @Override
    public int getItemCount() {
        return welfares.size();
    }

    /**
     * Stores the given list itself and rebinds all rows; a null list makes the next getItemCount
     * throw.
     */
    public void setWelfareList(List<HomeBottomListVo> welfares){
        this.welfares = welfares;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareViewHolder holder, int position) {
        holder.descText.setText(welfares.get(position).getTitle());
        holder.welfareImage.setRound(5,5);
        // Passes the entry's image URL and the default avatar drawable to ImagePresenter for this
        // row's image view.
        imagePresenter.displayImageWithGlide(context, welfares.get(position).getImgUrl(), holder.welfareImage, R.drawable.default_avatar);
        // The lambda uses the bind-time position and does nothing while no listener is set.
        holder.rootLayout.setOnClickListener(v -> {
            if(welfareListener!=null) welfareListener.onTopicClick(welfares.get(position));
        });
    }

    @Override
    public WelfareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_first_welfare, parent, false);
        return  new WelfareViewHolder(v);
    }

    public static class WelfareViewHolder extends RecyclerView.ViewHolder{
        private final TextView descText;
        private final RoundImageView welfareImage;
        private final RelativeLayout rootLayout;

        public WelfareViewHolder(View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_welfare_desc);
            welfareImage = itemView.findViewById(R.id.civ_welfare_image);
            rootLayout = itemView.findViewById(R.id.layout_welfare_root);
        }
    }

}
