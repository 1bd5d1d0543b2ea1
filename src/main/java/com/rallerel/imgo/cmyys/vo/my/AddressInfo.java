/*
 * Holds one postal address record: owner id, province, city, area and detail lines, recipient name
 * and phone, and codes, on top of BaseDto. The getters for id, area, city, code, detail, isUse,
 * phone, province and sendName turn null into an empty string. The other getters return the stored
 * value, which may be null, and every setter stores its argument unchanged.
 */
package com.rallerel.imgo.cmyys.vo.my;

import com.rallerel.imgo.cmyys.vo.BaseDto;

public class AddressInfo extends BaseDto {
    private String id;
    private String userId;
    private String area;
    /**
     * Kept as a String rather than a boolean, and the getter reports an unset value as an empty
     * string rather than null.
     */
    private String isUse;
    private String detail;
    private String detailedAddress;  //地址详细信息
    private String city;
    private String province;
    private String sendName;
    private String code;
    private String phone;
    /**
     * consigneeName and phoneNumber form a second name-and-phone pair beside sendName and phone;
     * nothing here copies values between the two pairs, so each pair must be set on its own.
     */
    private String consigneeName;
    private String phoneNumber;
    private String pcaCode;
    private String personID;

    public String getArea() {
        return area == null ? "" : area;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Unlike getSendName, this returns null when unset, so callers that display it must handle
     * null.
     */
    public String getConsigneeName() {
        return consigneeName;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getIsUse() {
        return isUse == null ? "" : isUse;
    }

    public String getPcaCode() {
        return pcaCode;
    }

    public String getPersonID() {
        return personID;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getSendName() {
        return sendName == null ? "" : sendName;
    }

    public String getUserId() {
        return userId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public void setPcaCode(String pcaCode) {
        this.pcaCode = pcaCode;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
