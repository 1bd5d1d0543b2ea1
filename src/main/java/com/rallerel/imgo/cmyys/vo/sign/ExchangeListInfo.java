/*
 * Describes one exchange record: an id, a prize name, a creation time as a string, and int codes
 * for quantity, status, type and isEntity. Four contact-related fields are typed Object, so they
 * hold whatever object is assigned, and callers must cast them or call toString on them. Every
 * getter returns the stored value without null substitution.
 */
package com.rallerel.imgo.cmyys.vo.sign;

public class ExchangeListInfo {

    /**
     * Typed Object rather than String, so a null or non-string value passes through unchanged.
     */
    private Object consigneeName;

    /**
     * Kept as a string. No parsing or format check happens in this class.
     */
    private String createTime;

    private Object detailedAddress;

    private String id;

    /**
     * An int code that defaults to 0. No values are defined or checked in this class.
     */
    private int isEntity;

    private Object pcaCode;

    private Object phoneNumber;

    private String prizeName;

    /**
     * Stored as given. A default of 0 and negative numbers are both accepted.
     */
    private int prizeNumber;

    private int prizeStatus;

    private int prizeType;

    public Object getConsigneeName() {
        return consigneeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getDetailedAddress() {
        return detailedAddress;
    }

    public String getId() {
        return id;
    }

    public int getIsEntity() {
        return isEntity;
    }

    public Object getPcaCode() {
        return pcaCode;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNumber() {
        return prizeNumber;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setConsigneeName(Object consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailedAddress(Object detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEntity(int isEntity) {
        this.isEntity = isEntity;
    }

    public void setPcaCode(Object pcaCode) {
        this.pcaCode = pcaCode;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeNumber(int prizeNumber) {
        this.prizeNumber = prizeNumber;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }
}
