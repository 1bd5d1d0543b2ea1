/*
 * Holds one ad record: a description, a link, image fields, a model, an order number and start and
 * end dates, each with a plain getter and setter. The getters for httpUrl, id, img, imgUrl and
 * model turn null into an empty string. adDesc, orderNum and both dates come back as stored, so
 * they can be null.
 */
package com.rallerel.imgo.cmyys.vo;

import java.util.Date;

public class CommonAdInfo {

	private String adDesc;
	
	private Date endDate;

	private String httpUrl;

	private String id;
	
	private String img;
	
	private String imgUrl;
	
	private String model;
	
	private Integer orderNum;
	
	private Date startDate;

	public String getAdDesc() {
		return adDesc;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getHttpUrl() {
		return httpUrl==null?"":httpUrl;
	}

	public String getId() {
		return  id==null?"":id;
	}

	public String getImg() {
		return img==null?"":img;
	}

	public String getImgUrl() {
		return imgUrl==null?"":imgUrl;
	}

	public String getModel() {
		return model==null?"":model;
	}

	/**
	 * May be null, so unboxing it to int without a check throws NullPointerException.
	 */
	public Integer getOrderNum() {
		return orderNum;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
