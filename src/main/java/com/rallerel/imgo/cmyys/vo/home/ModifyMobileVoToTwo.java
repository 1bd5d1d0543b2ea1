/*
 * Carries a status description and a phone number as two strings. Both getters return the stored
 * value, which is null if it was never set.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class ModifyMobileVoToTwo {

    /**
     * describe : 实名申请中
     */

    private String describe;
    private String phoneNum;

    public String getDescribe() {
        return describe;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
