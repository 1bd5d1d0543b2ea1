/*
 * Groups three lists of star entries: hot entries, the user's own groups, and recommended entries.
 * Each list comes out of its getter as stored, so any of the three may be null. The three nested
 * beans share the same description, id, image and name fields but handle missing values
 * differently. HotBean and MyStarFansGroupBean return "" for null strings, while RecommendBean
 * returns them raw. MyStarFansGroupBean also holds its relation value as an Object and adds a
 * selection flag.
 */
package com.rallerel.imgo.cmyys.vo.home;

import java.util.List;

public class SearchStarToTwo {

    /**
     * Each list has its own nested element class, so an entry cannot be placed in another list
     * without copying its fields.
     */
    private List<HotBean> hot;
    private List<MyStarFansGroupBean> myStarFansGroup;
    private List<RecommendBean> recommend;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<MyStarFansGroupBean> getMyStarFansGroup() {
        return myStarFansGroup;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public void setMyStarFansGroup(List<MyStarFansGroupBean> myStarFansGroup) {
        this.myStarFansGroup = myStarFansGroup;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public static class HotBean {

        /**
         * This is an int, so an entry with no relation value reads as 0.
         */
        private int isRelation;
        private String starDescription;
        private String starId;
        private String starImg;
        private String starName;

        public int getIsRelation() {
            return isRelation;
        }

        public String getStarDescription() {
            return starDescription == null?"":starDescription;
        }

        public String getStarId() {
            // The id is a String here, and a missing id and an empty id both come back as "".
            return starId == null?"":starId;
        }

        public String getStarImg() {
            return starImg == null?"":starImg;
        }

        public String getStarName() {
            return starName == null?"":starName;
        }

        public void setIsRelation(int isRelation) {
            this.isRelation = isRelation;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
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
    }

    public static class MyStarFansGroupBean {

        /**
         * This is held as an Object, unlike the int in the other two beans, so code shared across
         * the three must check the type before reading it as a number.
         */
        private Object isRelation;
        private String starDescription;
        private String starId;
        private String starImg;
        private String starName;

        /**
         * This is returned without a null check. A null value is neither "n" nor "y", so a test
         * for "y" treats it as not selected, while a test for "n" treats it as selected.
         */
        private String isSelect;        //n非选中，y为选中

        public Object getIsRelation() {
            return isRelation;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public String getStarDescription() {
            return starDescription == null?"":starDescription;
        }

        public String getStarId() {
            return starId == null?"":starId;
        }

        public String getStarImg() {
            return starImg == null?"":starImg;
        }

        public String getStarName() {
            return starName == null?"":starName;
        }

        public void setIsRelation(Object isRelation) {
            this.isRelation = isRelation;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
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
    }

    public static class RecommendBean {

        private int isRelation;
        private String starDescription;
        private String starId;
        private String starImg;
        private String starName;

        public int getIsRelation() {
            return isRelation;
        }

        public String getStarDescription() {
            // This returns the stored value with no "" fallback, unlike the same getters in the
            // two beans above. The other RecommendBean string getters behave the same way.
            return starDescription;
        }

        public String getStarId() {
            return starId;
        }

        public String getStarImg() {
            return starImg;
        }

        public String getStarName() {
            return starName;
        }

        public void setIsRelation(int isRelation) {
            this.isRelation = isRelation;
        }

        public void setStarDescription(String starDescription) {
            this.starDescription = starDescription;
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
    }
}
