/*
 * Holds notice jump data as strings. Four getters turn null into "0", while getTargetId returns
 * null unchanged.
 */
package com.rallerel.imgo.cmyys.vo.home;

public class NotifyInfoVo {

    private String callId; //扩圈id
    private String jump; //是否跳转
    private String starId; //追星id 0代表不跳转，非0代表跳转
    //是否有偶红包
    private String supportNumber; //1 扩圈点赞消息
    private String targetId; //红包的id

    public String getCallId() {
        // For example, with callId never set this returns "0" rather than null, so a single
        // comparison against "0" also covers a missing value.
        return callId == null?"0":callId;
    }

    public String getJump() {
        return jump == null?"0":jump;
    }

    public String getStarId() {
        return starId == null?"0":starId;
    }

    public String getSupportNumber() {
        return supportNumber == null?"0":supportNumber;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setSupportNumber(String supportNumber) {
        this.supportNumber = supportNumber;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        // Only jump and targetId are printed; callId, starId and supportNumber do not appear in
        // the output.
        return "NotifyInfoVo{" +
                "jump='" + jump + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
