/*
 * Plain record of one entry with a beansCount and related fields, exposed through matching getters
 * and setters with no logic. Unlike the comment classes, its getters return null for unset
 * Strings. Callers must check createTime, description, id, userUniId and welfareNumber themselves.
 */
package com.rallerel.imgo.cmyys.vo.welfare;

public class BeansInfo {

    /**
     * Defaults to 0, and the setter accepts any int, negative included, with no check.
     */
    private int beansCount;
    private String createTime;
    private String description;
    private int expendBeansType;
    private int gotBeansType;
    private String id;
    /**
     * isDelete and isIncome are int flags, not booleans. An unset instance reads 0 for both, as it
     * does for the other int fields.
     */
    private int isDelete;
    private int isIncome;
    private String userUniId;
    private String welfareNumber;

    public int getBeansCount() {
        return beansCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getExpendBeansType() {
        return expendBeansType;
    }

    public int getGotBeansType() {
        return gotBeansType;
    }

    public String getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsIncome() {
        return isIncome;
    }

    public String getUserUniId() {
        return userUniId;
    }

    public String getWelfareNumber() {
        return welfareNumber;
    }

    public void setBeansCount(int beansCount) {
        this.beansCount = beansCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpendBeansType(int expendBeansType) {
        this.expendBeansType = expendBeansType;
    }

    public void setGotBeansType(int gotBeansType) {
        this.gotBeansType = gotBeansType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsIncome(int isIncome) {
        this.isIncome = isIncome;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }

    public void setWelfareNumber(String welfareNumber) {
        this.welfareNumber = welfareNumber;
    }
}
