/*
 * Shows a welfare detail's images in a RecyclerView, loading GIFs through Glide and still images
 * through Fresco into a SimpleDraweeView, with a GIF label on animated ones. Unlike the grid
 * adapter, imageUrls keeps raw URLs and each is normalized during binding, so setImageList only
 * swaps the reference. A tag keyed by R.id.img_grid holds the last loaded URL, so a rebind with
 * the same URL skips the reload.
 */
package com.rallerel.imgo.cmyys.topic.comment;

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
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils;

import java.util.List;
import java.util.regex.Pattern;

public class WelfareImageAdapter extends RecyclerView.Adapter<WelfareImageAdapter.ImageViewHolder> implements View.OnClickListener {


    /**
     * Raw caller URLs, kept as the same list object that was passed in.
     */
    private List<String> imageUrls;
    private Activity activity;

    public WelfareImageAdapter(Activity act, List<String> list, RecyclerView rv) {
        imageUrls = list;
        activity = act;
    }

    // 匹配的地址换成大图，否则换成中图
    private String normalizeImageUrl(String url) {
        // Matching URLs have every "min" turned into "max"; others have every "orj360" turned into
        // "middle", e.g. "a/orj360/b.jpg" becomes "a/middle/b.jpg".
        if (Pattern.compile("^http://imagestore.example/.*").matcher(url).matches()) {
            return url.replace("min", "max");
        }
        return url.replace("orj360", "middle");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Replaces the reference without copying and rebinds all rows.
     */
    public void setImageList(List<String> images) {
        this.imageUrls = images;
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Normalized on every bind, so the cache tag compares normalized URLs.
        String url = normalizeImageUrl(imageUrls.get(position));

        // Any URL containing ".gif" anywhere counts as animated.
        boolean gif = url.contains(".gif");
        holder.image.setTag(position);
        if (gif) {
            Object oImageUrl = holder.image.getTag(R.id.img_grid);
            if (!url.equals(oImageUrl)) {
                RequestOptions options = new RequestOptions().skipMemoryCache(false).placeholder(R.drawable.shape_default_icon_nor);
                // GIFs load at the "large" size in place of "middle", with a half-size thumbnail
                // first and a placeholder until then.
                Glide.with(activity).applyDefaultRequestOptions(options).asGif().thumbnail(0.5f).load(url.replace("middle", "large")).into(holder.image);//Glide GIF图
                holder.image.setTag(R.id.img_grid, url);
            }
        } else {
            Object oImageUrl = holder.image.getTag(R.id.img_grid);

            if (!url.equals(oImageUrl)) {
                // Clears any Glide request on this recycled view so an earlier GIF does not finish
                // over the Fresco image.
                Glide.with(activity).clear(holder.image);
                FrescoUtils.showUrl(holder.image, url);// Fresco 静态图

                holder.image.setTag(R.id.img_grid, url);
            }
        }
        // The GIF label follows the same ".gif" test as the loader choice.
        if (gif){
            holder.gifTag.setVisibility(View.VISIBLE);
        }else {
            holder.gifTag.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_welfare_detail_image, parent, false));
    }

    /**
     * Holds only the image and GIF label, the two views that binding changes.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder { //自定义的ViewHolder，持有每个Item的的所有界面元素

        private SimpleDraweeView image;
        private TextView gifTag;

        ImageViewHolder(View view) {
            super(view);
            RelativeLayout imageRoot = (RelativeLayout) view.findViewById(R.id.layout_image_root);
            image = (SimpleDraweeView) view.findViewById(R.id.img_grid);
            gifTag = (TextView) view.findViewById(R.id.tv_is_gif);
        }
    }
}
