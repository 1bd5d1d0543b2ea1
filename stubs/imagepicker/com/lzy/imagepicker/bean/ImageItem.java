// Stand-in for lzy ImagePicker's ImageItem, with the upload progress this app's copy adds: one picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    private int percent;
    private boolean fail;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isFail() {
        return fail;
    }
}
