/*
 * Holds one menu entry from system configuration (logo, order, title, type and link, all as
 * strings), and every getter returns an empty string for null.
 */
package com.rallerel.imgo.cmyys.vo;

/**
 * 系统配置-菜单
 */
public class SystemAppMenuItem {

	/**
	 * logo地址
	 */
	private String logo;

	/**
	 * 顺序
	 */
	private String orderNumber;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 类型
	 */
	private String type;

	/**
	 * 请求链接
	 */
	private String url;

	public String getLogo() {
		return logo==null?"":logo;
	}

	/**
	 * The order is kept as text, so comparing these values as strings puts "10" before "9".
	 */
	public String getOrderNumber() {
		return orderNumber==null?"":orderNumber;
	}

	public String getTitle() {
		return title==null?"":title;
	}

	public String getType() {
		return type==null?"":type;
	}

	public String getUrl() {
		return url==null?"":url;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
