/*
 * Holds one user's profile and account figures as a plain bean with one getter and setter per
 * field. Most text getters turn a null field into an empty string, so views can show or compare
 * the value without a null check, while getMemberExpiredAt, getMemberUrl and getRejoiceCoinCount
 * hand back the raw value. Counts such as fans, follows and coins are kept as strings. Grade,
 * member type, version update count and beans count are ints and read 0 when never set. Each
 * method touches only its own field, so calls may come in any order.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class CommonUserInfoToTwo {

    /**
     * Kept as a String like most counts here, so arithmetic needs parsing, and Integer.parseInt on
     * the "" that getConiCount returns for a null field throws NumberFormatException.
     */
    private String coniCount;
    private String empiricalCount;
    private String faceImg;
    private String fansCount;
    private String followCount;
    private String gettingLoveCount;
    /**
     * A primitive int, so an unset grade reads 0, while the related gradePercentage and
     * requirementEmpirical are strings that read "" when unset.
     */
    private int grade;
    private String gradePercentage;
    private String id;
    private String integralCount;
    private String memberExpiredAt;
    private int memberType;
    private String memberUrl;
    private String nickName;
    private String personalAutograph;
    private String phoneNumPerson;
    /**
     * An int rather than a String like the other counts, so it reads 0 when never set and needs no
     * parsing.
     */
    private int productVersionUpdateCount;
    private String rejoiceCoinCount;
    private String requestCode;
    private String requirementEmpirical;
    private String userUniId;
    /**
     * The only count here held as an int, so getBeansCount returns 0, not "", when nothing was
     * set.
     */
    private int beansCount;

    public int getBeansCount() {
        return beansCount;
    }

    public void setBeansCount(int beansCount) {
        this.beansCount = beansCount;
    }

    public String getConiCount() {
        if (coniCount == null) {
            return "";
        }
        return coniCount;
    }

    public void setConiCount(String coniCount) {
        this.coniCount = coniCount;
    }

    public String getEmpiricalCount() {
        if (empiricalCount == null){
            return "";
        }
        return empiricalCount;
    }

    public void setEmpiricalCount(String empiricalCount) {
        this.empiricalCount = empiricalCount;
    }

    /**
     * Yields "" when no image is set, so a view bound to it gets an empty string instead of null.
     */
    public String getFaceImg() {
        if (faceImg == null && faceImg == null){
            return "";
        }
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getFansCount() {
        if (fansCount == null){
            return "";
        }
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowCount() {
        if (followCount == null) {
            return "";
        }
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getGettingLoveCount() {
        if (gettingLoveCount == null){
            return "";
        }
        return gettingLoveCount;
    }

    public void setGettingLoveCount(String gettingLoveCount) {
        this.gettingLoveCount = gettingLoveCount;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradePercentage() {
        if (gradePercentage == null){
            return "";
        }
        return gradePercentage;
    }

    public void setGradePercentage(String gradePercentage) {
        this.gradePercentage = gradePercentage;
    }

    public String getId() {
        if (id == null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegralCount() {
        if (integralCount == null){
            return "";
        }
        return integralCount;
    }

    public void setIntegralCount(String integralCount) {
        this.integralCount = integralCount;
    }

    /**
     * Returns the stored value unchanged, so this may be null, unlike most string getters in this
     * class.
     */
    public String getMemberExpiredAt() {
        return memberExpiredAt;
    }

    public void setMemberExpiredAt(String memberExpiredAt) {
        this.memberExpiredAt = memberExpiredAt;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * No empty-string default here either, so callers must handle null.
     */
    public String getMemberUrl() {
        return memberUrl;
    }

    public void setMemberUrl(String memberUrl) {
        this.memberUrl = memberUrl;
    }

    public String getNickName() {
        if (nickName == null){
            return "";
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonalAutograph() {
        if (personalAutograph == null){
            return "";
        }
        return personalAutograph;
    }

    public void setPersonalAutograph(String personalAutograph) {
        this.personalAutograph = personalAutograph;
    }

    public String getPhoneNumPerson() {
        if (phoneNumPerson == null){
            return "";
        }
        return phoneNumPerson;
    }

    public void setPhoneNumPerson(String phoneNumPerson) {
        this.phoneNumPerson = phoneNumPerson;
    }

    public int getProductVersionUpdateCount() {
        return productVersionUpdateCount;
    }

    public void setProductVersionUpdateCount(int productVersionUpdateCount) {
        this.productVersionUpdateCount = productVersionUpdateCount;
    }

    /**
     * Returns null when unset, while getConiCount and the other string counts fall back to "".
     */
    public String getRejoiceCoinCount() {
        return rejoiceCoinCount;
    }

    public void setRejoiceCoinCount(String rejoiceCoinCount) {
        this.rejoiceCoinCount = rejoiceCoinCount;
    }

    /**
     * A missing request code reads as "", so test it with isEmpty rather than against null.
     */
    public String getRequestCode() {
        if (requestCode  == null){
            return "";
        }
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getRequirementEmpirical() {
        if (requirementEmpirical == null){
            return "";
        }
        return requirementEmpirical;
    }

    public void setRequirementEmpirical(String requirementEmpirical) {
        this.requirementEmpirical = requirementEmpirical;
    }

    public String getUserUniId() {
        if (userUniId == null){
            return "";
        }
        return userUniId;
    }

    public void setUserUniId(String userUniId) {
        this.userUniId = userUniId;
    }
}
