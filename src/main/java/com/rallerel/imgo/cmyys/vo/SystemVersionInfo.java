/*
 * Describes one app version record: names, type, url, serial number, force and maintenance flags,
 * audit fields and timestamps. Most string setters trim their input and keep null as null, while
 * only some getters turn null into an empty string, so what a caller reads back depends on the
 * field. toString prints the raw stored value of each field.
 */
package com.rallerel.imgo.cmyys.vo;

import java.util.Date;

public class SystemVersionInfo {

	private String appName;

	private String appType;

	private String createOperator;

	private Date createTime;

	private Long id;

	private String isDeleted;

	private String isForce;

	private Date lastModifyTime;

	private String lastOperator;

	private String maintainState;

	private String remark;
	
	/**
	 * Starts as "0", but setRenewalType accepts null and does not trim. After
	 * setRenewalType(null), the getter returns an empty string while toString shows
	 * renewalType='null'.
	 */
	private String renewalType="0";

	private Integer serialNumber;

	private String url;

	private String versionId;

	private String versionMilestone;

	/**
	 * appName, appType, isForce, maintainState, versionId and versionMilestone, as well as the
	 * dates, id and serialNumber, return null when unset. Only createOperator, isDeleted,
	 * lastOperator, remark, renewalType and url fall back to an empty string.
	 */
	public String getAppName() {
		return appName;
	}

	public String getAppType() {
		return appType;
	}

	public String getCreateOperator() {
		return createOperator==null?"":createOperator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Long getId() {
		return id;
	}

	public String getIsDeleted() {
		return isDeleted==null?"":isDeleted;
	}

	/**
	 * The flag is a string, so callers compare its text rather than a boolean.
	 */
	public String getIsForce() {
		return isForce;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public String getLastOperator() {
		return lastOperator==null?"":lastOperator;
	}

	public String getMaintainState() {
		return maintainState;
	}

	public String getRemark() {
		return remark==null?"":remark;
	}

	public String getRenewalType() {
		return renewalType==null?"":renewalType;
	}

	public Integer getSerialNumber() {
		return serialNumber;
	}

	public String getUrl() {
		return url==null?"":url;
	}

	public String getVersionId() {
		return versionId;
	}

	public String getVersionMilestone() {
		return versionMilestone;
	}

	public void setAppName(String appName) {
		// Trimming keeps blank input distinct from null: "  App " is stored as "App", and "   "
		// becomes an empty string, not null.
		this.appName = appName == null ? null : appName.trim();
	}

	public void setAppType(String appType) {
		this.appType = appType == null ? null : appType.trim();
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator == null ? null
				: createOperator.trim();
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted == null ? null : isDeleted.trim();
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce == null ? null : isForce.trim();
	}

	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setLastOperator(String lastOperator) {
		this.lastOperator = lastOperator == null ? null : lastOperator.trim();
	}

	/**
	 * Stored as given, without the trim that most of the other string setters apply, so
	 * surrounding spaces are kept.
	 */
	public void setMaintainState(String maintainState) {
		this.maintainState = maintainState;
	}

	public void setRemark(String remark) {
		this.remark = remark == null ? null : remark.trim();
	}

	public void setRenewalType(String renewalType) {
		this.renewalType = renewalType;
	}

	public void setSerialNumber(Integer serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setUrl(String url) {
		this.url = url == null ? null : url.trim();
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId == null ? null : versionId.trim();
	}

	public void setVersionMilestone(String versionMilestone) {
		this.versionMilestone = versionMilestone == null ? null
				: versionMilestone.trim();
	}

	@Override
	public String toString() {
		return "SystemVersionInfo{" +
				"id=" + id +
				", isDeleted='" + isDeleted + '\'' +
				", createOperator='" + createOperator + '\'' +
				", createTime=" + createTime +
				", lastOperator='" + lastOperator + '\'' +
				", lastModifyTime=" + lastModifyTime +
				", versionMilestone='" + versionMilestone + '\'' +
				", versionId='" + versionId + '\'' +
				", url='" + url + '\'' +
				", serialNumber=" + serialNumber +
				", remark='" + remark + '\'' +
				", appName='" + appName + '\'' +
				", isForce='" + isForce + '\'' +
				", appType='" + appType + '\'' +
				", maintainState='" + maintainState + '\'' +
				", renewalType='" + renewalType + '\'' +
				'}';
	}
}
