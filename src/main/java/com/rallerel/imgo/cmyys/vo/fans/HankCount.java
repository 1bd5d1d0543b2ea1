/*
 * Holds a set of balance counts (votes, happy, current integral) and their matching messages, all
 * as strings. Every getter turns null into an empty string, so the values can be shown directly.
 * Any numeric work requires the caller to parse them first.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class HankCount {
    /**
     * The counts are kept as text rather than numbers. An unset count therefore reads as "" rather
     * than "0".
     */
    private String voteCount;
    private String happyCount;
    private String nowIntegralCount;
    private String integralMsg;
    private String happyMsg;
    private String coinMsg;

    public String getCoinMsg() {
        return coinMsg == null ? "" : coinMsg;
    }

    public String getHappyCount() {
        return happyCount == null ? "" : happyCount;
    }

    public String getHappyMsg() {
        return happyMsg == null ? "" : happyMsg;
    }

    public String getIntegralMsg() {
        return integralMsg == null ? "" : integralMsg;
    }

    public String getNowIntegralCount() {
        return nowIntegralCount == null ? "" : nowIntegralCount;
    }

    public String getVoteCount() {
        return voteCount == null ? "" : voteCount;
    }

    public void setCoinMsg(String coinMsg) {
        this.coinMsg = coinMsg;
    }

    public void setHappyCount(String happyCount) {
        this.happyCount = happyCount;
    }

    public void setHappyMsg(String happyMsg) {
        this.happyMsg = happyMsg;
    }

    public void setIntegralMsg(String integralMsg) {
        this.integralMsg = integralMsg;
    }

    public void setNowIntegralCount(String nowIntegralCount) {
        this.nowIntegralCount = nowIntegralCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
