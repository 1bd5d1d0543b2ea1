/*
 * Groups two image grid adapters of different types and a long value into one holder object; each
 * getter returns what its setter last stored, which is null for the adapters and 0 for the long
 * before any set.
 */
package com.rallerel.imgo.cmyys.vo.tags;

import com.rallerel.imgo.cmyys.topic.adapter.ImageGridAdapter;
import com.rallerel.imgo.cmyys.topic.comment.GridImageAdapter;

public class HomeDynnamicAdapterTags {
    private ImageGridAdapter myDailyBigTopicImageAdapter;
    private GridImageAdapter bigTopicImageAdapter;
    private long createTimer;

    public GridImageAdapter getBigTopicImageAdapter() {
        return bigTopicImageAdapter;
    }

    public long getCreateTimer() {
        return createTimer;
    }

    public ImageGridAdapter getMyDailyBigTopicImageAdapter() {
        return myDailyBigTopicImageAdapter;
    }

    public void setBigTopicImageAdapter(GridImageAdapter bigTopicImageAdapter) {
        this.bigTopicImageAdapter = bigTopicImageAdapter;
    }

    public void setCreateTimer(long createTimer) {
        this.createTimer = createTimer;
    }

    public void setMyDailyBigTopicImageAdapter(ImageGridAdapter myDailyBigTopicImageAdapter) {
        this.myDailyBigTopicImageAdapter = myDailyBigTopicImageAdapter;
    }
}
