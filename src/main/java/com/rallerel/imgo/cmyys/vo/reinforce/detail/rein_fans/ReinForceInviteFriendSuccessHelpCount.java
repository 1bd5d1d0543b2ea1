/*
 * Holds two numeric values as strings. Their getters return the text "0" when the field is null,
 * so parsing either result never receives null.
 */
package com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans;

public class ReinForceInviteFriendSuccessHelpCount {
    /**
     * 助力值
     */
    private String helpValue;
    /**
     * 总助力值
     */
    private String totalHelpValue;

    public String getHelpValue() {
        return helpValue == null ? "0" : helpValue;
    }

    public String getTotalHelpValue() {
        return totalHelpValue == null ? "0" : totalHelpValue;
    }

    /**
     * A non-numeric string is stored and returned as is. Only null is replaced, and only on read.
     */
    public void setHelpValue(String helpValue) {
        this.helpValue = helpValue;
    }

    public void setTotalHelpValue(String totalHelpValue) {
        this.totalHelpValue = totalHelpValue;
    }
}
