/*
 * Wraps a single VipPayInfoTwo price object; the getter returns null until one is set.
 */
package com.rallerel.imgo.cmyys.vo;

public class VipPayInfo {

	private VipPayInfoTwo price;

	public VipPayInfoTwo getPrice() {
		return price;
	}

	public void setPrice(VipPayInfoTwo price) {
		this.price = price;
	}
}
