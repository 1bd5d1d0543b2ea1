// Stand-in for the image viewer's TransferConfig: the images to show, where to start, placeholders, indicators, loader and long-press listener.
package com.hitomi.tilibrary.transfer;

import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import b.k.a.d.ImageLoader;
import b.k.a.e.c.IndexIndicator;
import b.k.a.e.d.ProgressIndicator;

public class TransferConfig {
    List<String> sourceImageList;
    int nowThumbnailIndex;
    int missPlaceHolder;
    int errorPlaceHolder;
    ProgressIndicator progressIndicator;
    IndexIndicator indexIndicator;
    ImageLoader imageLoader;
    Transferee.OnTransfereeLongClickListener longClickListener;

    public static TransferConfig build() {
        return new TransferConfig();
    }

    public TransferConfig setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public TransferConfig setMissPlaceHolder(int resId) {
        missPlaceHolder = resId;
        return this;
    }

    public TransferConfig setErrorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    public TransferConfig setProgressIndicator(ProgressIndicator indicator) {
        progressIndicator = indicator;
        return this;
    }

    public TransferConfig setIndexIndicator(IndexIndicator indicator) {
        indexIndicator = indicator;
        return this;
    }

    public TransferConfig setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /** Every page loads when it comes into view, so there is nothing to switch. */
    public TransferConfig setJustLoadHitImage(boolean justLoadHitImage) {
        return this;
    }

    /** A tap always closes the viewer. */
    public TransferConfig enableDragClose(boolean enable) {
        return this;
    }

    public TransferConfig setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    /** The viewer opens full screen over the thumbnails, so the bound views are not needed. */
    public TransferConfig bindListView(AbsListView listView, int imageId) {
        return this;
    }

    public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
        return this;
    }

    public TransferConfig bindImageView(ImageView imageView, List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }
}
