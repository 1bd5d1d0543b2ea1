/*
 * Represents one scrolling message item, with its sender type, star details, link and counters,
 * and supplies its text to a marquee through IMarqueeItem. isStar decides the role by comparing
 * type with the ROLE_STAR text. compare orders two items by id.
 */
package com.rallerel.imgo.cmyys.vo.fans;

import com.sunfusheng.marqueeview.IMarqueeItem;

public class SelectBarrageInfo implements IMarqueeItem {
    /**
     * Matches the text expected in type for a non-star sender. Only ROLE_STAR is read, by isStar.
     */
    private static final String ROLE_USER = "粉丝";
    private static final String ROLE_STAR = "明星";

    private String content;
    private int count;
    private Long createTime;
    private String httpUrl;
    private int id;
    private String msgContent;
    private String starId;
    private String starImg;
    private String starName;
    private String title;
    private String type;
    private String type2;
    private String  subTitle;

    /**
     * Never returns 0. It returns 1 when other is null or this id is larger, and -1 otherwise. For
     * example, ids 5 vs 3 give 1, while 3 vs 5 and 4 vs 4 both give -1.
     */
    public int compare(SelectBarrageInfo barrageInfo) {
        if (barrageInfo == null) {
            return 1;
        }
        // Compares with > alone, so equal ids fall through to -1.
        if (this.getId() > barrageInfo.getId()) {
            return 1;
        }
        return -1;
    }


    public String getContent() {
        return content == null ? "" : content;
    }

    public int getCount() {
        return count;
    }

    /**
     * A boxed Long with no fallback, so an item with no time returns null. Unboxing it without a
     * check would throw.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getHttpUrl() {
        return httpUrl == null ? "" : httpUrl;
    }

    public int getId() {
        return id;
    }

    public String getMsgContent() {
        return msgContent == null ? "" : msgContent;
    }

    public String getStarId() {
        return starId == null ? "" : starId;
    }

    public String getStarImg() {
        return starImg == null ? "" : starImg;
    }

    public String getStarName() {
        return starName == null ? "" : starName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getType2() {
        return type2 == null ? "" : type2;
    }

    public boolean isStar() {
        // The null test short-circuits to false. ROLE_STAR.equals(null) would also give false, so
        // the outcome is the same either way.
        return type == null ? false : ROLE_STAR.equals(type);

    }

    @Override
    public CharSequence marqueeMessage() {
        // Returns the raw msgContent field rather than getMsgContent, so it gives null when no
        // message was set.
        return msgContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }
}
