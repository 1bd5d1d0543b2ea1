/*
 * Describes one exchange option: its id, name, required count, stock and the user's remaining
 * count, all as strings, plus an int type code. Six public int constants, numbered 1 to 6, name
 * type codes. The class keeps exchangeType as a plain int and never compares it with those
 * constants itself. Getters return fields as stored, so unset strings come back null.
 */
package com.rallerel.imgo.cmyys.vo.sign;

public class ExchangeFragmentInfo {
    /**
     * 与明星相关
     */
    public static final int STAR_RELATED = 1;
    /**
     * 签名照
     */
    public static final int SIGNATURE_PHOTO = 2;
    /**
     * 入场券
     */
    public static final int ADMISSION_TICKET = 3;

    /**
     * 欢乐币
     */
    public static final int HAPPY_COIN = 4;

    /**
     * 新欢乐币
     */
    public static final int NEW_HAPPY_COIN = 5;

    /**
     * 积分
     */
    public static final int INTEGRAL = 6;

    /**
     * 兑换id
     */
    private String fragmentId;

    /**
     * 兑换名称
     */
    private String fragmentName;

    /**
     * 兑换碎片张数
     */
    private String fragmentCount;

    /**
     * 兑换库存
     */
    private String stockCount;

    /**
     * 用户剩余碎片张数
     */
    private String userFragmentCount;

    /**
     * 状态 ：1： 与明星相关
     * 2：签名照
     * 3：入场券
     * 4：欢乐币
     * 5：新欢乐币
     */
    private int exchangeType;

    /**
     * Returns 0 when the type was never set. That value matches none of the constants, which start
     * at 1.
     */
    public int getExchangeType() {
        return exchangeType;
    }

    /**
     * There is no null substitution here, so callers parsing this count must handle null and
     * non-numeric text.
     */
    public String getFragmentCount() {
        return fragmentCount;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public String getStockCount() {
        return stockCount;
    }

    public String getUserFragmentCount() {
        return userFragmentCount;
    }

    /**
     * Any int is accepted, including values outside the defined constants.
     */
    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setFragmentCount(String fragmentCount) {
        this.fragmentCount = fragmentCount;
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public void setUserFragmentCount(String userFragmentCount) {
        this.userFragmentCount = userFragmentCount;
    }
}
