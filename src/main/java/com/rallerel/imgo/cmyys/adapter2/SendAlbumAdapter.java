/*
 * Drives an editable grid of up to nine images to send, with a trailing placeholder item marked by
 * percent 120 that opens the image picker. The constructor appends the placeholder to the caller's
 * own list. setImageList strips placeholders, re-appends one while fewer than nine real images
 * remain, and fires ClearListener when only the placeholder is left. Binding chooses between the
 * placeholder tile and a real image with an upload overlay. Tapping a real image's status text
 * removes it and re-runs setImageList. The two setOnItemClickListener overloads register the item
 * and clear listeners and return the adapter for chaining.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.SectorProgressView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class SendAlbumAdapter extends RecyclerView.Adapter<SendAlbumAdapter.SendViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<ImageItem> imageList;
    private ImagePresenter imagePresenter;
    private SendAlbumAdapter.ItemClickListener itemClickListener;
    private ClearListener clearListener;



    public SendAlbumAdapter(Context context, ArrayList<ImageItem> imageList) {
        this.context = context;
        this.imageList = imageList;
        // 百分比为120的项是末尾的添加图片占位项
        ImageItem imageItem = new ImageItem();
        imageItem.setPercent(120);
        // This adds to the list passed in, so the caller's list also gains the placeholder.
        this.imageList.add(imageItem);
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onClick(View v) {
        ImageItem imageItem = (ImageItem) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onFailRetry(imageItem);
        }
    }

    public void setImageList(ArrayList<ImageItem> imageList) {

        // The list argument is edited in place before it becomes the backing list.
        if (imageList.size() > 0 ) {
            for (int i = 0; i < imageList.size(); i++) {
                // Drops placeholder entries so that a fresh one can be appended at the end below.
                if (imageList.get(i).getPercent() == 120) {
                    imageList.remove(i);
                }
            }
            // The cap is nine real images. Eight images gain a placeholder as the ninth entry,
            // while nine images get none.
            if (imageList.size() < 9) {
                ImageItem imageItem = new ImageItem();
                imageItem.setPercent(120);
                imageList.add(imageItem);
            }
        } else {
            // An empty list becomes just the placeholder.
            ImageItem imageItem = new ImageItem();
            imageItem.setPercent(120);
            imageList.add(imageItem);
        }
        this.imageList = imageList;

        try {
            // A single entry with no path is the placeholder alone, meaning every real image is
            // gone. The try block also absorbs the case where no ClearListener has been set.
            if (imageList.size() == 1 && (imageList.get(0).path == null || "".equals(imageList.get(0).path))) {
                clearListener.OnClear(imageList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public SendAlbumAdapter setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(final SendViewHolder holder, final int position) {
        ImageItem imageItem = imageList.get(position);
        // Placeholder test: the last position, under ten entries, with percent 120. Example: three
        // images plus the placeholder give four entries, and position 3 draws the add tile.
        if (position == imageList.size() - 1 && imageList.size() < 10 && imageList.get(imageList.size()-1).getPercent() == 120 ) {
            holder.albumImage.setImageDrawable(ContextCompat.getDrawable(context , R.drawable.album_topic_send_9));
            holder.albumImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.statusLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        } else {
            // Real image: the status text stays visible and works as either the retry or the
            // remove control.
            holder.statusText.setVisibility(View.VISIBLE);
            holder.albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageItem.getPercent() == 0) {
                holder.statusLayout.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.progressView.setPercent((int) imageItem.getPercent());
                // A failed item routes status-text taps to onClick, which asks for a retry.
                if (imageItem.isFail()) {
                    holder.progressView.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setClickable(true);
                    holder.statusText.setTag(imageItem);
                    holder.statusText.setOnClickListener(this);
                } else {
                    holder.statusText.setClickable(false);
                    if (imageItem.getPercent() == 100) {
                        holder.progressView.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Only real images load a thumbnail; the placeholder keeps its fixed drawable.
            imagePresenter.displayImageWithGlide(context, imageItem.path, holder.albumImage, R.drawable.icon_default_load);
        }
        // Both tap handlers are attached only when an item listener exists at bind time.
        if (itemClickListener != null) {
            holder.albumImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == imageList.size() - 1 && imageList.size() < 10 && imageList.get(imageList.size()-1).getPercent() == 120 ) {
                        // Size includes the placeholder, so 10 minus size fills up to nine.
                        // Example: four images plus the placeholder give five entries and a limit
                        // of five.
                        ImagePicker.getInstance().setSelectLimit(10-imageList.size());
                        Intent intent = new Intent(context, ImageGridActivity.class);
                        ((Activity)context).startActivityForResult(intent, 110);
                    } else {
                        // Real images report the bind-time position.
                        itemClickListener.OnItemClickListener(position);
                    }

                }
            });


            // For non-failed items, including the placeholder, the status text removes the item. A
            // failed item keeps the retry listener set above.
            if (!imageItem.isFail()) holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a single entry, only a non-placeholder entry is removed.
                    if (imageList.size() == 1) {
                        if (imageList.get(0).getPercent()  != 120) {
                            imageList.remove(0);
                            notifyItemRemoved(0);
                            setImageList(imageList);
                        }
                    } else {
                        try {
                            // Uses the holder's current adapter position rather than the captured
                            // one, since earlier removals shift items. NO_POSITION means the
                            // holder is detached, and nothing is removed.
                            int current = holder.getAdapterPosition();
                            if (current != RecyclerView.NO_POSITION && imageList.get(current).getPercent()  != 120) {
                                        imageList.remove(current);
                                        notifyItemRemoved(current);
                                        // setImageList restores the placeholder. Example: removing
                                        // one of nine real images leaves eight, and the add tile
                                        // reappears.
                                        setImageList(imageList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public interface ItemClickListener {
        void onFailRetry(ImageItem imageItem);

        void OnItemClickListener(int position);
    }

    /**
     * Receives the list that holds only the placeholder once every real image is removed.
     */
    public interface ClearListener {
        void OnClear(ArrayList<ImageItem> imageList);
    }

    @Override
    public SendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_window_album_send, parent, false);
        return new SendViewHolder(view);
    }

    class SendViewHolder extends RecyclerView.ViewHolder {
        private ImageView albumImage;
        private SectorProgressView progressView;
        private LinearLayout statusLayout;
        private TextView statusText;

        public SendViewHolder(View view) {
            super(view);
            albumImage = (ImageView) view.findViewById(R.id.img_album);
            progressView = (SectorProgressView) view.findViewById(R.id.sector_progress);
            statusLayout = (LinearLayout) view.findViewById(R.id.layout_upload_status);
            statusText = (TextView) view.findViewById(R.id.img_upload_status);
        }
    }

    /**
     * An overload of the item-listener setter that takes a ClearListener instead, distinguished
     * only by parameter type.
     */
    public SendAlbumAdapter setOnItemClickListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }
}
