/*
 * Holds seven string fields: a fragment id and count, a consignee name, a detailed address,
 * pcaCode, personID and a phone number. Nothing is validated or defaulted. Unset fields stay null,
 * and every getter returns the field exactly as stored.
 */
package com.rallerel.imgo.cmyys.vo.sign;

public class UserFragmentExchangeVo {

    private String consigneeName;

    private String detailedAddress;

    /**
     * Kept as text, so a numeric count must be formatted before it is set and parsed after it is
     * read.
     */
    private String fragmentCount;

    private String fragmentId;

    private String pcaCode;

    private String personID;

    private String phoneNumber;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getFragmentCount() {
        return fragmentCount;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    public String getPcaCode() {
        return pcaCode;
    }

    public String getPersonID() {
        return personID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setFragmentCount(String fragmentCount) {
        this.fragmentCount = fragmentCount;
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setPcaCode(String pcaCode) {
        this.pcaCode = pcaCode;
    }

    /**
     * Under bean naming rules this accessor pair maps to the property name personID, which keeps
     * the capital ID.
     */
    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
