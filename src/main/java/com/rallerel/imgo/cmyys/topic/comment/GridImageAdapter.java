/*
 * Shows a post's images in a RecyclerView grid, rewriting each URL with normalizeImageUrl as it is
 * stored, then loading GIFs with Glide and still images with Fresco into the same
 * SimpleDraweeView. The constructor and setImageList append to imageUrls, while setRefresh
 * replaces it outright. Binding sizes each cell from imageHeight and tags the image with its
 * position, and a tap hands the whole URL list plus that position to OnBigImageListener. A second
 * tag keyed by R.id.img_grid remembers the URL already loaded, so rebinding the same URL skips a
 * reload.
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
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils;
import com.rallerel.imgo.cmyys.util.widget.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridImageViewHolder> implements View.OnClickListener {


    /**
     * Holds only normalized URLs, so binding and the click listener never rewrite them again.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Activity activity;

    public GridImageAdapter(Activity act, List<String> list) {
        activity = act;
        for (int position = 0; position < list.size(); position++) {
            imageUrls.add(normalizeImageUrl(list.get(position)));
        }
    }

    /**
     * URLs matching the pattern have every "min" replaced by "max"; all others have every "orj360"
     * replaced by "middle", e.g. ".../orj360/a.jpg" becomes ".../middle/a.jpg".
     */
    private String normalizeImageUrl(String url) {
        // 使用正则表达式来匹配地址
        String regex = "^http://imagestore.example/.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);

        // 如果地址匹配了正则表达式，那么替换关键词
        if (matcher.matches()) {
            return url.replace("min", "max");
        } else {
            return url.replace("orj360", "middle");
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Receives the full URL list and the tapped index, e.g. to open a large-image viewer at that
     * image.
     */
    public interface OnBigImageListener {
        void onImageClick(List<String> imageUrls, int pos);
    }

    private OnBigImageListener onBigImageListener;

    public void setOnBigImageListener(OnBigImageListener bigImageListener) {
        this.onBigImageListener = bigImageListener;
    }

    // 设置宽高参数
    private int imageHeight = 450;

    @Override
    public void onClick(View view) {
        // The position tag comes from onBindViewHolder, so only views bound there can be clicked
        // without a cast failure.
        int pos = (int) view.getTag();
        if (onBigImageListener != null) {
            onBigImageListener.onImageClick(imageUrls, pos);
        }

    }

    /**
     * Takes effect on the next bind, so call it before setting data or notify afterwards.
     */
    public void setImageHeight(int h) {
        this.imageHeight = h;
    }

    /**
     * Appends instead of replacing, so passing the same list twice shows each image twice.
     */
    public void setImageList(List<String> images) {
        for (int position = 0; position < images.size(); position++) {
            imageUrls.add(normalizeImageUrl(images.get(position)));
        }
        this.notifyDataSetChanged();
    }
    /**
     * Builds a fresh normalized list and swaps it in, dropping every earlier image.
     */
    public void setRefresh(List<String> images, XRecyclerView mPostDetailRecycler, int position) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            urls.add(normalizeImageUrl(images.get(i)));
        }
        this.imageUrls = urls;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GridImageViewHolder holder, int position) {
        String url = imageUrls.get(position);
        // Any URL containing ".gif" anywhere counts as animated.
        boolean gif = url.contains(".gif");
        ViewGroup.LayoutParams gridLayoutParams = holder.imageRoot.getLayoutParams();


        gridLayoutParams.height = ScreenUtil.dip2px(imageHeight);//单位是dp
        // At 450 the cell is screen width wide and dip2px(450) tall; any other value, e.g. 120,
        // gives a 120dp square.
        if (imageHeight == 450) {
            gridLayoutParams.width = ScreenUtil.getScreenWidth();// 获取屏宽
        } else {
            gridLayoutParams.width = ScreenUtil.dip2px(imageHeight);//单位是dp
        }
        holder.imageRoot.setLayoutParams(gridLayoutParams);

        // The plain tag carries the position for onClick; the keyed tag below carries the loaded
        // URL.
        holder.image.setTag(position);

        if (gif) {
            Object oImageUrl = holder.image.getTag(R.id.img_grid);
            if (!url.equals(oImageUrl)) {
                RequestOptions options = new RequestOptions().skipMemoryCache(false).placeholder(R.drawable.shape_default_icon_nor);
                // GIFs load at the "large" size in place of "middle", with a half-size thumbnail
                // shown first and a placeholder until then.
                Glide.with(activity).applyDefaultRequestOptions(options).asGif().thumbnail(0.5f).load(url.replace("middle", "large")).into(holder.image);//Glide GIF图
                holder.image.setTag(R.id.img_grid,url);
            }
        }else {
            Object oImageUrl = holder.image.getTag(R.id.img_grid);
            if (!url.equals(oImageUrl)) {
                // Clears any Glide request on this recycled view so an earlier GIF load does not
                // land over the Fresco image.
                Glide.with(activity).clear(holder.image);
                FrescoUtils.showUrl(holder.image, url);// Fresco 静态图
                holder.image.setTag(R.id.img_grid,url);
            }
        }
        if (gif){
            holder.gifTag.setVisibility(View.VISIBLE);
        }else {
            holder.gifTag.setVisibility(View.GONE);
        }
        // One listener, the adapter itself, serves every cell and tells them apart by the position
        // tag.
        holder.image.setOnClickListener(this);

    }


    @NonNull
    @Override
    public GridImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new GridImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class GridImageViewHolder extends RecyclerView.ViewHolder { //自定义的ViewHolder，持有每个Item的的所有界面元素
        private RelativeLayout imageRoot;
        private SimpleDraweeView image;
        private TextView gifTag;

        GridImageViewHolder(View view) {
            super(view);
            imageRoot = (RelativeLayout) view.findViewById(R.id.layout_image_root);
            image = (SimpleDraweeView) view.findViewById(R.id.img_grid);
            gifTag = (TextView) view.findViewById(R.id.tv_is_gif);
        }
    }
}
