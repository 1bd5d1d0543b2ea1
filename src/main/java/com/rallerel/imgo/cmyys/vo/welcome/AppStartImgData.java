/*
 * Carries a success flag and a list of CommonAdInfo entries; getData replaces a null list with a
 * new empty one, which is not stored.
 */
package com.rallerel.imgo.cmyys.vo.welcome;

import com.rallerel.imgo.cmyys.vo.CommonAdInfo;

import java.util.ArrayList;
import java.util.List;

public class AppStartImgData {

    private boolean success;
    private List<CommonAdInfo> data;

    public List<CommonAdInfo> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<CommonAdInfo> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
