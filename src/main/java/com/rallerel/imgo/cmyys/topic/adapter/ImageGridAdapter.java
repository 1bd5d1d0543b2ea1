/*
 * Backs a RecyclerView of image URLs: each bound row rewrites its URL through resolveImageUrl,
 * sizes a square cell, and loads the picture with Glide when the URL contains ".gif" or with
 * Fresco otherwise. The row's image view carries its position as its plain tag and the last URL it
 * loaded under the R.id.img_grid key, so rebinding the same URL skips a reload. Clicks on an image
 * come back to onClick, which reads the position tag and hands the whole list and that position to
 * the registered ImageClickListener.
 */
package com.rallerel.imgo.cmyys.topic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 宫格图片
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageGridViewHolder> implements View.OnClickListener {
    private List<String> imageList;
    private Activity activity;
    private ImageClickListener imageClickListener;
    /**
     * Chooses a rewrite by host prefix: URLs matching the pattern get every "min" replaced with
     * "max", and all others get every "orj360" replaced with "large". For example,
     * ".../pic_orj360.jpg" from another host becomes ".../pic_large.jpg".
     */
    private String resolveImageUrl(String customImageThumb) {
        String resultImgUrl;
        Pattern pattern = Pattern.compile("^http://oss.images.example/.*");
        Matcher matcher = pattern.matcher(customImageThumb);
        if (matcher.matches()) {
            //图片url是自己oss的
            resultImgUrl = customImageThumb.replace("min", "max");
        } else {
            resultImgUrl = customImageThumb.replace("orj360", "large");
        }
        return resultImgUrl;
    }
    public ImageGridAdapter(Activity activity, List<String> imageList) {
        this.imageList = imageList;
        this.activity = activity;
    }
    @Override
    public int getItemCount() {
        return imageList.size();
    }
    @Override
    public void onClick(View v) {
        //图片的tag保存的是其位置
        Object tag = v.getTag();
        // Positions are stored as Integer tags in onBindViewHolder; the view id is only a fallback
        // when no Integer tag is present.
        int position = tag instanceof Integer ? (Integer) tag : v.getId();
        if (imageClickListener != null) {
            imageClickListener.onImageClick(imageList, position);
        }
    }
    public void setImageList(List<String> dataList) {
        imageList = dataList;
        notifyDataSetChanged();
    }
    public void setOnBigImageListener(ImageClickListener listener){
        imageClickListener = listener;
    }
    public void setRefresh(List<String> dataList, XRecyclerView recyclerView, int position) {
        imageList = dataList;
    }
    @Override
    public void onBindViewHolder(@NonNull ImageGridViewHolder holder, int position) {
        // The resolved URL is used both for the GIF check and as the key compared against the
        // view's keyed tag.
        String imgThumbUrl = resolveImageUrl(imageList.get(position));
        boolean isGif = imgThumbUrl.contains(".gif");
        float width = 315.0F;
        // Every cell is forced to a 315dp square, converted to pixels, whatever the parent's size.
        ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();
        params.height = ScreenUtil.dip2px(width);
        params.width = ScreenUtil.dip2px(width);
        holder.rootLayout.setLayoutParams(params);
        holder.image.setTag(position);
        if (isGif) {
            // The keyed tag holds the URL this view last loaded, so a recycled holder rebound to
            // the same URL does not repeat the request.
            if (!imgThumbUrl.equals(holder.image.getTag(R.id.img_grid))) {
                RequestOptions requestOptions = new RequestOptions()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.shape_default_icon_nor);
                Glide.with(activity)
                        .applyDefaultRequestOptions(requestOptions)
                        .asGif()
                        .thumbnail(0.5f)
                        .load(imgThumbUrl.replace("middle", "large"))
                        .into(holder.image);
                holder.image.setTag(R.id.img_grid, imgThumbUrl);
            }
        } else {
            if (!imgThumbUrl.equals(holder.image.getTag(R.id.img_grid))) {
                // Any pending Glide GIF request on this recycled view is cleared first so it
                // cannot later overwrite the Fresco image.
                Glide.with(activity).clear(holder.image);
                FrescoUtils.showUrl(holder.image, imgThumbUrl);
                holder.image.setTag(R.id.img_grid, imgThumbUrl);
            }
        }
        if (isGif) {
            holder.gifLabel.setVisibility(View.VISIBLE);
        } else {
            holder.gifLabel.setVisibility(View.GONE);
        }
        // The adapter itself handles the click and relies on the position tag set above.
        holder.image.setOnClickListener(this);
    }
    @NonNull
    @Override
    public ImageGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(activity).inflate(R.layout.item_grid_image, parent, false);
        return new ImageGridViewHolder(inflater);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    class ImageGridViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView gifLabel;
        private RelativeLayout rootLayout;
        public ImageGridViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.layout_image_root);
            image = itemView.findViewById(R.id.img_grid);
            gifLabel = itemView.findViewById(R.id.tv_is_gif);
        }
    }
    public interface ImageClickListener {
        void onImageClick(List<String> imageList, int position);
    }
}
