/*
 * Holds an image entry with a description, a link and an image address, and every getter returns
 * an empty string in place of null.
 */
package com.rallerel.imgo.cmyys.vo;

public class HomeImage {

	private String adDesc;

	private String httpUrl;
	private String imgUrl;

	public String getAdDesc() {
		return adDesc==null?"":adDesc;
	}

	public String getHttpUrl() {
		return httpUrl==null?"":httpUrl;
	}

	public String getImgUrl() {
		return imgUrl==null?"":imgUrl;
	}

	public void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
