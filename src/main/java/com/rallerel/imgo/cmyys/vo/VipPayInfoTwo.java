/*
 * Holds a param string and a price as text, and both getters return null until set.
 */
package com.rallerel.imgo.cmyys.vo;

public class VipPayInfoTwo {

	private String param;
	private String price;

	public String getParam() {
		return param;
	}

	public String getPrice() {
		return price;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
