/*
 * Holds balance counts and their messages, much like HankCount, but with an int beans count and a
 * string coin count. Each string getter turns null into an empty string.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class HeartCount {
    private String voteCount;
    private String happyCount;
    /**
     * The only numeric field here. When the source omits it, it stays 0, which cannot be told
     * apart from a real zero balance.
     */
    private int nowBeansCount;
    private String nowCoinCount;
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

    /**
     * Returns the primitive value directly; 0 is both the default and a valid balance.
     */
    public int getNowBeansCount() {
        return nowBeansCount;
    }

    public String getNowCoinCount() {
        return nowCoinCount == null ? "" : nowCoinCount;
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

    public void setNowBeansCount(int nowBeansCount) {
        this.nowBeansCount = nowBeansCount;
    }

    public void setNowCoinCount(String nowCoinCount) {
        this.nowCoinCount = nowCoinCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
