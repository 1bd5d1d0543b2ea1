// Stand-in for the image viewer's TransferConfig: the images to show, where to start, placeholders, indicators, loader and long-press listener.
package b.k.a.f;

import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import b.k.a.d.ImageLoader;
import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;

public class f_2 {
    List<String> sourceImageList;
    int nowThumbnailIndex;
    int missPlaceHolder;
    int errorPlaceHolder;
    ProgressIndicator progressIndicator;
    IndexIndicator indexIndicator;
    ImageLoader imageLoader;
    i_2.a_2 longClickListener;

    public static f_2 build() {
        return new f_2();
    }

    public f_2 setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public f_2 setMissPlaceHolder(int resId) {
        missPlaceHolder = resId;
        return this;
    }

    public f_2 setErrorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    public f_2 setProgressIndicator(ProgressIndicator indicator) {
        progressIndicator = indicator;
        return this;
    }

    public f_2 setIndexIndicator(IndexIndicator indicator) {
        indexIndicator = indicator;
        return this;
    }

    public f_2 setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** Every page loads when it comes into view, so there is nothing to switch. */
    public f_2 setJustLoadHitImage(boolean justLoadHitImage) {
        return this;
    }

    /** A tap always closes the viewer. */
    public f_2 enableDragClose(boolean enable) {
        return this;
    }

    public f_2 setOnLongClcikListener(i_2.a_2 listener) {
        longClickListener = listener;
        return this;
    }

    /** The viewer opens full screen over the thumbnails, so the bound views are not needed. */
    public f_2 bindListView(AbsListView listView, int imageId) {
        return this;
    }

    public f_2 bindRecyclerView(RecyclerView recyclerView, int imageId) {
        return this;
    }

    public f_2 bindImageView(ImageView imageView, List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }
}
