// Stand-in for lzy ImagePicker's settings holder: how many images ImageGridActivity may hand back.
package com.lzy.imagepicker;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
