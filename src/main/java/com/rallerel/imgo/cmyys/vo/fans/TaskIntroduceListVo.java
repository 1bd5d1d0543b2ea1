/*
 * Describes one purchasable or free prop: its image URLs, price texts, count, expiry, activity
 * flags and a select flag. The nested CostType enum links each numeric costType to a drawable
 * resource and a label. getCostType gives the int, and CostType.getByType turns it back into an
 * enum constant.
 */
package com.rallerel.imgo.cmyys.vo.fans;

import com.rallerel.imgo.cmyys.R;

public class TaskIntroduceListVo {
    private int isTotalNotice;
    private int isInActivity;
    private String propImgUrl;
    private String expirationTime;
    private String propNum;
    private int propTimes;
    private String propMoney;
    private String propRealMoney;
    private String propCode;
    private String propName;
    private int costType;
    private String propVoteCount;
    /**
     * Starts false and is changed only through setSelect. Unlike the other fields, it is not a
     * data value.
     */
    private boolean select = false;
    private String propIconUrl;
    private String propEffectImgUrl;
    private String validDateText;

    public int getCostType() {
        return costType;
    }

    public String getExpirationTime() {
        return expirationTime == null ? "" : expirationTime;
    }

    public int getIsInActivity() {
        return isInActivity;
    }

    public int getIsTotalNotice() {
        return isTotalNotice;
    }

    public String getPropCode() {
        return propCode == null ? "" : propCode;
    }

    public String getPropEffectImgUrl() {
        return propEffectImgUrl == null ? "" : propEffectImgUrl;
    }

    /**
     * This getter, along with getPropMoney, getPropRealMoney and getValidDateText, returns its
     * field with no empty-string fallback, so it can give null.
     */
    public String getPropIconUrl() {
        return propIconUrl;
    }

    public String getPropImgUrl() {
        return propImgUrl == null ? "" : propImgUrl;

    }

    /**
     * Price is kept as text, so any arithmetic on it needs parsing first.
     */
    public String getPropMoney() {
        return propMoney;
    }

    public String getPropName() {
        return propName == null ? "" : propName;
    }

    public String getPropNum() {
        return propNum == null ? "" : propNum;
    }

    public String getPropRealMoney() {
        return propRealMoney;
    }

    public int getPropTimes() {
        return propTimes;
    }

    public String getPropVoteCount() {
        return propVoteCount == null ? "" : propVoteCount;
    }

    public String getValidDateText() {
        return validDateText;
    }

    public boolean isSelect() {
        return select;
    }


    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setIsInActivity(int isInActivity) {
        this.isInActivity = isInActivity;
    }

    public void setIsTotalNotice(int isTotalNotice) {
        this.isTotalNotice = isTotalNotice;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public void setPropEffectImgUrl(String propEffectImgUrl) {
        this.propEffectImgUrl = propEffectImgUrl;
    }

    public void setPropIconUrl(String propIconUrl) {
        this.propIconUrl = propIconUrl;
    }

    public void setPropImgUrl(String propImgUrl) {
        this.propImgUrl = propImgUrl;
    }

    public void setPropMoney(String propMoney) {
        this.propMoney = propMoney;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setPropNum(String propNum) {
        this.propNum = propNum;
    }

    public void setPropRealMoney(String propRealMoney) {
        this.propRealMoney = propRealMoney;
    }

    public void setPropTimes(int propTimes) {
        this.propTimes = propTimes;
    }

    public void setPropVoteCount(String propVoteCount) {
        this.propVoteCount = propVoteCount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setValidDateText(String validDateText) {
        this.validDateText = validDateText;
    }

    /**
     * Each constant stores the int code used in costType, a drawable resource id from R, and a
     * label. The codes run 0 to 3 in declaration order.
     */
    public enum CostType {
        FREE(0, R.drawable.whilt_image, "免费"),
        HAPPY_COIN(1, R.drawable.icon_hint_heart, "快乐币"),
        INTEGRAL(2, R.drawable.icon_hint_cent, "积分"),
        NEW_HAPPY_COIN(3, R.drawable.icon_hint_happy, "开心币");
        private int resId;
        private String description;
        private int type;

        CostType(int type, int resId, String description) {
            this.type = type;
            this.resId = resId;
            this.description = description;
        }

        /**
         * Scans the constants in declaration order and returns the first whose type equals the
         * argument. For example, getByType(2) returns INTEGRAL.
         */
        public static CostType getByType(int type) {
            CostType[] values = CostType.values();
            for (CostType value : values) {
                if (value.getType() == type) {
                    return value;
                }
            }
            // Reached for any code outside 0 to 3, such as 5. The result is then null, so callers
            // must check it before reading resId or description.
            return null;
        }

        public String getDescription() {
            return description;
        }

        public int getResId() {
            return resId;
        }

        public int getType() {
            return type;
        }


    }


}
