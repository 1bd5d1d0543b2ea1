/*
 * Carries the header fields of a user's page: follow flag, member type, signature, avatar URL and
 * nickname. The three text getters return an empty string in place of null, and the two int flags
 * read 0 when never set.
 */
package com.rallerel.imgo.cmyys.vo.my;

public class MyDailyHeaderInfo {

    /**
     * isFollow : 0
     * memberType : 0
     * personalSignature : ssss
     * userImgUrl :
     * userNickName :
     */

    private int isFollow;
    private int memberType;
    private String personalSignature;
    private String userImgUrl;
    private String userNickName;

    /**
     * An int, not a boolean, so callers compare it to a number, and it reads 0 when the field was
     * never set.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPersonalSignature() {
        if (personalSignature == null){
            return "";
        }
        return personalSignature;
    }

    public String getUserImgUrl() {
        if (userImgUrl == null){
            return "";
        }
        return userImgUrl;
    }

    public String getUserNickName() {
        if (userNickName == null){
            return "";
        }
        return userNickName;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
