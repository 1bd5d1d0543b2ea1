/*
 * Shows picked images in a RecyclerView with an upload-status overlay chosen from each item's
 * percent and fail flag. A percent of 0 hides the overlay, a failure shows a clickable fail icon,
 * 100 shows a success icon, and any other value shows the sector progress. Thumbnails load through
 * ImagePresenter with Glide. A thumbnail tap reports the position, and a tap on the fail icon
 * passes the ImageItem to onFailRetry.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.SectorProgressView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ImageItem> imageList;
    private ImagePresenter imagePresenter;
    private ItemClickListener itemClickListener;

    public ImageGridAdapter(Context context, ArrayList<ImageItem> imageList) {
        this.context = context;
        this.imageList = imageList;
        // One presenter instance serves every bind.
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the ImageItem attached when this view was last bound in the failed state.
        ImageItem imageItem = (ImageItem) v.getTag();
        itemClickListener.onFailRetry(imageItem);
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        ImageItem imageItem = imageList.get(position);
        // A percent of 0 is treated as not yet uploading, so the whole overlay is hidden.
        if (imageItem.getPercent() == 0) {
            holder.statusLayout.setVisibility(View.GONE);
        } else {
            // Every visibility is reset here because holders are recycled. A holder last used for
            // a failed or finished item would otherwise keep its icon.
            holder.statusImage.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.statusLayout.setVisibility(View.VISIBLE);
            // Example: percent 40 and not failed leaves the progress view visible at 40 with the
            // status icon hidden.
            holder.progressView.setPercent((int) imageItem.getPercent());
            // The fail flag wins over any percent, replacing progress with the clickable fail
            // icon.
            if (imageItem.isFail()) {
                holder.progressView.setVisibility(View.GONE);
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setClickable(true);
                holder.statusImage.setTag(imageItem);
                holder.statusImage.setOnClickListener(this);
                holder.statusImage.setImageResource(R.drawable.icon_home_window_fail);
            } else {
                holder.statusImage.setClickable(false);
                // Only an exact 100 switches to the success icon; other values keep the progress
                // view.
                if (imageItem.getPercent() == 100) {
                    holder.progressView.setVisibility(View.GONE);
                    holder.statusImage.setVisibility(View.VISIBLE);
                    holder.statusImage.setImageResource(R.drawable.icon_home_window_success);
                }
            }
        }
        imagePresenter.displayImageWithGlide(context, imageItem.path, holder.albumImage, R.drawable.icon_default_load);

        // The thumbnail click handler is attached only when a listener exists at bind time, and it
        // reports the position captured at that bind.
        if (itemClickListener != null) {
            holder.albumImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClickListener(position);
                }
            });
        }
    }

    /**
     * Both callbacks are needed once a listener is set, because failed items route their retry
     * through onFailRetry.
     */
    public interface ItemClickListener {
        void onFailRetry(ImageItem imageItem);

        void OnItemClickListener(int position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_window_album, parent, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView albumImage;
        private SectorProgressView progressView;
        private ImageView statusImage;
        private LinearLayout statusLayout;

        public ImageViewHolder(View view) {
            super(view);
            albumImage = (ImageView) view.findViewById(R.id.img_album);
            progressView = (SectorProgressView) view.findViewById(R.id.sector_progress);
            statusImage = (ImageView) view.findViewById(R.id.img_upload_status);
            statusLayout = (LinearLayout) view.findViewById(R.id.layout_upload_status);
        }
    }
}
