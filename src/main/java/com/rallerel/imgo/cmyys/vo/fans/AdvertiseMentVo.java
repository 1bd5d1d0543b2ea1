/*
 * Holds one announcement line (text plus a jump target) that can be shown in a marquee through
 * IMarqueeItem. The string getters turn null into an empty string.
 */
package com.rallerel.imgo.cmyys.vo.fans;

import com.rallerel.imgo.cmyys.util.StringUtil;
import com.sunfusheng.marqueeview.IMarqueeItem;

public class AdvertiseMentVo implements IMarqueeItem {
    private String content;
    private String jump; //跳转页面
    private String targetId; //跳转页面的拉取参数

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getJump() {
        return jump == null ? "" : jump;
    }

    public String getTargetId() {
        return targetId == null ? "" : targetId;
    }

    @Override
    public CharSequence marqueeMessage() {
        // Falls back to "" whenever StringUtil.isEmpty reports content as empty, so this method
        // never hands null to the marquee.
        return StringUtil.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
