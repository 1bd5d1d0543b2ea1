/*
 * Describes one happy-coin record: amounts and trade numbers kept as strings, a creation time, and
 * int codes for pay status, order type and reason. Every String getter maps null to an empty
 * string, so callers can show fields directly. The int fields default to 0 when unset; by the
 * field notes, that means unpaid for isPay and income for payType.
 */
package com.rallerel.imgo.cmyys.vo.my.coin;

public class MyHappyMoneyVo {
    /**
     * Amounts are strings, so any arithmetic must parse them first. An unset amount comes back as
     * an empty string, not a number.
     */
    private String coinCount;//": "1000",            人民币金额，单位元
    /**
     * The sample in the note is a 13-digit number, but it is kept here as a String.
     */
    private String createTime;//": 1476937952000,   创建时间
    private int isPay;//": 1,                      是否支付（1: 已支付, 0: 未支付）
    private String localTradeNo;//": "B12345678",          交易单号（创建订单时自带）
    /**
     * In the note's samples, the balance goes from 1000 to 2000. Nothing here derives newCoinCount
     * from oldCoinCount; each is set on its own.
     */
    private String newCoinCount;//": "2000",        当前快乐币金额
    private String oldCoinCount;//": "1000",        之前快乐币金额
    private String payReasonDescription;//": "测试支付",    付款原因描述
    private int payType;//订单类型，0-收入 1-支出
    private String reasonObjId;//原因id
    /**
     * The listed reasons run from 1 to 8. An unset field reads 0, which is not among them.
     */
    private int reasonType;//": 1,                  付款原因ID（1:消费短剧付款，2：充值, 3: 打赏帖子, 4: 打赏回复, 5:打赏偶像 6兑换金币 7:亲情卡支付 8:包短剧)
    private String remoteTradeNo;// ": "A12345678",      交易号（第三方产生）

    public String getCoinCount() {
        return coinCount == null ? "" : coinCount;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getLocalTradeNo() {
        return localTradeNo == null ? "" : localTradeNo;
    }

    public String getNewCoinCount() {
        return newCoinCount == null ? "" : newCoinCount;
    }

    public String getOldCoinCount() {
        return oldCoinCount == null ? "" : oldCoinCount;
    }

    public String getPayReasonDescription() {
        return payReasonDescription == null ? "" : payReasonDescription;
    }

    public int getPayType() {
        return payType;
    }

    public String getReasonObjId() {
        return reasonObjId == null ? "" : reasonObjId;
    }

    public int getReasonType() {
        return reasonType;
    }

    public String getRemoteTradeNo() {
        return remoteTradeNo == null ? "" : remoteTradeNo;
    }


    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setLocalTradeNo(String localTradeNo) {
        this.localTradeNo = localTradeNo;
    }

    public void setNewCoinCount(String newCoinCount) {
        this.newCoinCount = newCoinCount;
    }

    public void setOldCoinCount(String oldCoinCount) {
        this.oldCoinCount = oldCoinCount;
    }

    public void setPayReasonDescription(String payReasonDescription) {
        this.payReasonDescription = payReasonDescription;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReasonObjId(String reasonObjId) {
        this.reasonObjId = reasonObjId;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setRemoteTradeNo(String remoteTradeNo) {
        this.remoteTradeNo = remoteTradeNo;
    }
}
