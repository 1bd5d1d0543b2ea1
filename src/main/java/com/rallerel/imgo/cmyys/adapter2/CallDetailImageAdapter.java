/*
 * Supplies grid cells for a list of image entries. Every cell gets a height chosen from the list
 * size, and each URL is loaded either as an animated GIF through Glide or through the Fresco
 * helper. getView reuses rows through an ImageHolder kept in the view tag and stores the row
 * position as the image view's plain tag. onClick reads that tag back and reports the position to
 * the registered ImageClickListener. setImageList swaps the backing list and redraws.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ScreenUtil;
import com.rallerel.imgo.cmyys.util.imageloader.fresco.FrescoUtils;
import com.rallerel.imgo.cmyys.vo.home.ImglistBean;

import java.util.List;

public class CallDetailImageAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list; it is read on every getCount and getView call, so replacing it should go
     * through setImageList.
     */
    private List<ImglistBean> imageList;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private ImageClickListener imageClickListener;

    public CallDetailImageAdapter(Activity activity, List<ImglistBean> imageList) {
        this.imageList = imageList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // GIF detection is a substring test on the URL, so "a.gif?x=1" counts as a GIF while
        // "a.GIF" does not.
        String imgUrl = imageList.get(position).getImgUrl();
        //是否是gif
        boolean isGif = false;
        if (imgUrl.contains(".gif")) {
            isGif = true;
        }
        ImageHolder imageHolder = null;
        // Inflates only when the list offers no recycled row; a recycled row already carries its
        // ImageHolder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image_for_call_detail, parent, false);
            imageHolder = new ImageHolder(convertView);
            convertView.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) convertView.getTag();
        }

        //设置图片固定高度
        ViewGroup.LayoutParams layoutParams = imageHolder.rootLayout.getLayoutParams();
        // The height depends on the whole list size, not the position. One image gives 338dp, two
        // or four give 165dp, and three or five to nine give 115dp. For zero or more than nine
        // images no case matches, and the cell keeps whatever height its params already hold.
        switch (imageList.size()) {
            case 1:
                layoutParams.height = ScreenUtil.dip2px(338);
                break;
            case 2:
            case 4:
                layoutParams.height = ScreenUtil.dip2px(165);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                layoutParams.height = ScreenUtil.dip2px(115);
                break;
        }

        imageHolder.rootLayout.setLayoutParams(layoutParams);


        // The plain tag holds the position for onClick, while the keyed tag R.id.img_grid
        // remembers the URL last loaded as a GIF into this view.
        imageHolder.image.setTag(position);
        if (isGif) {
            // Skips reloading when a recycled view already shows this same GIF, so its animation
            // is not restarted on every rebind.
            if (!imgUrl.equals(imageHolder.image.getTag(R.id.img_grid))) {
                Glide.with(activity).asGif().load(imgUrl).into(imageHolder.image);
                imageHolder.image.setTag(R.id.img_grid, imgUrl);
            }
        } else {

            // Clears any Glide request on the recycled view before Fresco draws into it. The keyed
            // tag is then reset so that a later GIF bind of any URL loads again.
            Glide.with(activity).clear(imageHolder.image);
            FrescoUtils.showUrl(imageHolder.image, imgUrl);
            imageHolder.image.setTag(R.id.img_grid, null);
        }


        // The GIF label follows the same substring test as the loader choice.
        if (isGif) {
            imageHolder.gifTag.setVisibility(View.VISIBLE);
        } else {
            imageHolder.gifTag.setVisibility(View.GONE);
        }
        imageHolder.image.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on getView setting an Integer tag on every bind before attaching this
        // listener.
        int position = (int) v.getTag();
        if (imageClickListener != null) {
            imageClickListener.onImageClick(position);
        }
    }

    /**
     * Replaces the list reference without copying it and asks the grid to rebind all visible
     * cells.
     */
    public void setImageList(List<ImglistBean> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public void setOnCallDetailImageListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }


    /**
     * Caches the three child views of one cell so findViewById runs once per inflated row.
     */
    class ImageHolder {
        private RelativeLayout rootLayout;
        private SimpleDraweeView image;
        private TextView gifTag;

        public ImageHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.layout_image_root);
            image = (SimpleDraweeView) view.findViewById(R.id.img_grid);
            gifTag = (TextView) view.findViewById(R.id.tv_is_gif);
        }
    }

    /**
     * Receives the adapter position of the tapped image.
     */
    public interface ImageClickListener {
        void onImageClick(int position);
    }
}
