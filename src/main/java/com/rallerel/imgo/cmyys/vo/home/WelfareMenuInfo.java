/*
 * Groups three lists of menu entries, each list of its own nested static type, behind getters that
 * replace a null list with a new empty ArrayList. The three nested types declare the same eighteen
 * fields with the same types but differ in which getters map null to "": all three do so for
 * imgUrl, type and url, ActivityListBean also for createOperator and the two creation time
 * strings, and DailyListBean also for title. The types share no superclass, so code that handles
 * entries must be written for each one, and a change to one type's fields does not reach the
 * others.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.ArrayList;
import java.util.List;

public class WelfareMenuInfo {


    /**
     * Each list stays null until set; the getters' fallback lists are new on every call and not
     * kept, so entries added to them are lost.
     */
    private List<ActivityListBean> activityList;
    private List<DailyListBean> dailyList;
    private List<StarListBean> starList;

    public List<ActivityListBean> getActivityList() {
        // Returns the stored list itself when one was set, so callers that modify it change this
        // object; only a null field yields the throwaway empty list.
        return activityList==null?new ArrayList<>():activityList;
    }

    public List<DailyListBean> getDailyList() {
        // Same fallback as getActivityList, applied to the daily entries.
        return dailyList==null?new ArrayList<>():dailyList;
    }

    public List<StarListBean> getStarList() {
        // Same fallback as the other two list getters, for the star entries.
        return starList==null?new ArrayList<>():starList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        // Keeps the caller's list rather than a copy; passing null brings back the empty-list
        // fallback in the getter.
        this.activityList = activityList;
    }

    public void setDailyList(List<DailyListBean> dailyList) {
        this.dailyList = dailyList;
    }

    public void setStarList(List<StarListBean> starList) {
        this.starList = starList;
    }


    /**
     * Static nested class, so instances can be created without a WelfareMenuInfo; of the three
     * entry types it maps the most getters from null to "", six in all.
     */
    public static class ActivityListBean {
        private String createOperator;
        /**
         * Timestamps here are Strings, not numbers, so both createTime and lastModifyTime come
         * back as text and any ordering by time needs parsing first.
         */
        private String createTime;
        private String createTimeString;
        private int id;
        private String imgUrl;
        private String isCommon;
        private String isDeleted;
        private String lastModifyTime;
        private String lastOperator;
        private String menuType;
        /**
         * orderNumber is an int and reads 0 when never set, so unset entries tie with any entry
         * explicitly numbered 0.
         */
        private int orderNumber;
        /**
         * other1 to other3 and starId are typed as Object, so their getters return whatever was
         * set, null included, and callers must check the type.
         */
        private Object other1;
        private Object other2;
        private Object other3;
        private Object starId;
        private String title;
        private String type;
        private String url;

        public String getCreateOperator() {
            // Mapped to "" on null, unlike getCreateOperator in DailyListBean and StarListBean,
            // which return null.
            return createOperator==null?"":createOperator;
        }

        public String getCreateTime() {
            return createTime==null?"":createTime;
        }

        public String getCreateTimeString() {
            return createTimeString==null?"":createTimeString;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl==null?"":imgUrl;
        }

        public String getIsCommon() {
            // isCommon and isDeleted are Strings returned as stored, so they can be null.
            return isCommon;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getLastOperator() {
            return lastOperator;
        }

        public String getMenuType() {
            return menuType;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public Object getOther1() {
            return other1;
        }

        public Object getOther2() {
            return other2;
        }

        public Object getOther3() {
            return other3;
        }

        public Object getStarId() {
            return starId;
        }

        public String getTitle() {
            // Returns null when title was never set; only DailyListBean's getTitle substitutes ""
            // for it.
            return title;
        }

        public String getType() {
            return type ==null?"":type;
        }

        public String getUrl() {
            // Null becomes "", so a missing link reads the same as an explicit empty one.
            return url==null?"":url;
        }

        public void setCreateOperator(String createOperator) {
            this.createOperator = createOperator;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setLastOperator(String lastOperator) {
            this.lastOperator = lastOperator;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setOrderNumber(int orderNumber) {
            // Any int is accepted, negatives included; nothing in these classes sorts entries by
            // this number.
            this.orderNumber = orderNumber;
        }

        public void setOther1(Object other1) {
            this.other1 = other1;
        }

        public void setOther2(Object other2) {
            this.other2 = other2;
        }

        public void setOther3(Object other3) {
            this.other3 = other3;
        }

        public void setStarId(Object starId) {
            this.starId = starId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            // Stores null as given; getUrl later maps it to "".
            this.url = url;
        }
    }

    /**
     * Same fields as ActivityListBean, but only imgUrl, title, type and url are mapped from null
     * to "", so the creation fields can come back null here.
     */
    public static class DailyListBean {
        private String createOperator;
        private String createTime;
        private String createTimeString;
        /**
         * id is a primitive int, so an entry whose id is never set reads 0.
         */
        private int id;
        private String imgUrl;
        private String isCommon;
        private String isDeleted;
        private String lastModifyTime;
        private String lastOperator;
        private String menuType;
        private int orderNumber;
        private Object other1;
        private Object other2;
        private Object other3;
        private Object starId;
        private String title;
        private String type;
        private String url;

        public String getCreateOperator() {
            // Returns null if unset, whereas the ActivityListBean getter returns "" for the same
            // field.
            return createOperator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeString() {
            return createTimeString;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl==null?"":imgUrl;
        }

        public String getIsCommon() {
            return isCommon;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getLastOperator() {
            return lastOperator;
        }

        public String getMenuType() {
            return menuType;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public Object getOther1() {
            return other1;
        }

        public Object getOther2() {
            return other2;
        }

        public Object getOther3() {
            return other3;
        }

        public Object getStarId() {
            return starId;
        }

        public String getTitle() {
            // The only getTitle of the three entry types that replaces null with "".
            return title ==null?"":title;
        }

        public String getType() {
            // Null becomes "", the same in all three entry types.
            return type ==null?"":type;
        }

        public String getUrl() {
            return url ==null?"":url;
        }

        public void setCreateOperator(String createOperator) {
            this.createOperator = createOperator;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setLastOperator(String lastOperator) {
            this.lastOperator = lastOperator;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setOther1(Object other1) {
            this.other1 = other1;
        }

        public void setOther2(Object other2) {
            this.other2 = other2;
        }

        public void setOther3(Object other3) {
            this.other3 = other3;
        }

        public void setStarId(Object starId) {
            this.starId = starId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Same fields as the other two entry types, with the fewest null fallbacks: only imgUrl, type
     * and url turn null into "".
     */
    public static class StarListBean {
        private String createOperator;
        private String createTime;
        private String createTimeString;
        private int id;
        private String imgUrl;
        private String isCommon;
        private String isDeleted;
        private String lastModifyTime;
        private String lastOperator;
        private String menuType;
        private int orderNumber;
        private Object other1;
        private Object other2;
        private Object other3;
        /**
         * Typed as Object like other1 to other3, so the stored value comes back unchanged and its
         * runtime type is up to whoever set it.
         */
        private Object starId;
        private String title;
        private String type;
        private String url;

        public String getCreateOperator() {
            return createOperator;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeString() {
            // Returned as stored; only ActivityListBean maps this to "" on null.
            return createTimeString;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            // Null becomes "", as in the other two types' getImgUrl.
            return imgUrl==null?"":imgUrl;
        }

        public String getIsCommon() {
            return isCommon;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getLastOperator() {
            return lastOperator;
        }

        public String getMenuType() {
            // Returned as stored, with no "" fallback in any of the three types.
            return menuType;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public Object getOther1() {
            return other1;
        }

        public Object getOther2() {
            return other2;
        }

        public Object getOther3() {
            return other3;
        }

        public Object getStarId() {
            return starId;
        }

        public String getTitle() {
            // Returned as stored, so null when unset, matching ActivityListBean but not
            // DailyListBean.
            return title;
        }

        public String getType() {
            return type ==null?"":type;
        }

        public String getUrl() {
            // Null becomes "", so callers can test the link with isEmpty alone.
            return url ==null?"":url;
        }

        public void setCreateOperator(String createOperator) {
            this.createOperator = createOperator;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setLastOperator(String lastOperator) {
            this.lastOperator = lastOperator;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setOrderNumber(int orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setOther1(Object other1) {
            this.other1 = other1;
        }

        public void setOther2(Object other2) {
            this.other2 = other2;
        }

        public void setOther3(Object other3) {
            this.other3 = other3;
        }

        public void setStarId(Object starId) {
            // Accepts any object, so a number or a string can be stored and getStarId returns it
            // as is.
            this.starId = starId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
