/*
 * Carries a callSuccess string, a flag string and an untyped list; each getter returns the stored
 * value unchanged, so any of them may be null.
 */
package com.rallerel.imgo.cmyys.vo.async_like_comment_count;

import java.util.List;

public class AsyncLikeCommmentCountVo {
    private String callSuccess;
    private String flag;
    /**
     * Raw List: the element type is unchecked, so callers cast each element themselves.
     */
    private List mList;

    public String getCallSuccess() {
        return callSuccess;
    }

    public String getFlag() {
        return flag;
    }

    public List getmList() {
        return mList;
    }

    public void setCallSuccess(String callSuccess) {
        this.callSuccess = callSuccess;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setmList(List mList) {
        this.mList = mList;
    }
}
