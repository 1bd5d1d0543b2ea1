/*
 * Carries a payment payload: a pay type string plus two nested objects, AlipayData and WeixinData,
 * each holding order ids, signing fields and a url. Both nested classes are inner and not static,
 * so each instance belongs to an enclosing PayData and code outside must create one as payData.new
 * AlipayData(). Null handling differs from getter to getter, including between the two payload
 * getters.
 */
package com.rallerel.imgo.cmyys.vo;

public class PayData {

	private AlipayData alipayData;
	
	private String payType;
	
	private WeixinData weixinData;

	/**
	 * The fallback instance is not stored in alipayData, so values set on it are lost, and each
	 * call made while the field is null returns a separate empty object.
	 */
	public AlipayData getAlipayData() {
		return alipayData==null? new AlipayData() :alipayData;
	}

	public String getPayType() {
		return payType==null?"":payType;
	}

	/**
	 * Unlike getAlipayData, this returns the field as it is, so it can be null. The accessor pair
	 * is named WxPayData, so bean-style tools see the property as wxPayData rather than
	 * weixinData.
	 */
	public WeixinData getWxPayData() {
		return weixinData;
	}

	public void setAlipayData(AlipayData alipayData) {
		this.alipayData = alipayData;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setWxPayData(WeixinData weixinData) {
		this.weixinData = weixinData;
	}

	/**
	 * orderId, ourOrderId, sign and url read back as an empty string when null, while partner,
	 * productName, sellerId and signType return null as stored.
	 */
	public class AlipayData{

		private String orderId;
		
		private String ourOrderId;
		private String partner;
		private String productName;
		private String sellerId;
		private String sign;
		private String signType;
		private String url;

		public String getOrderId() {
			return orderId==null?"":orderId;
		}

		public String getOurOrderId() {
			return ourOrderId==null?"":ourOrderId;
		}

		public String getPartner() {
			return partner;
		}

		public String getProductName() {
			return productName;
		}

		public String getSellerId() {
			return sellerId;
		}

		public String getSign() {
			return sign==null?"":sign;
		}

		public String getSignType() {
			return signType;
		}

		public String getUrl() {
			return url==null?"":url;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setOurOrderId(String ourOrderId) {
			this.ourOrderId = ourOrderId;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	/**
	 * Follows the same null rule as AlipayData for orderId, sign and url; appId, mima, partner,
	 * productName, sellerId and signType return null when unset.
	 */
	public class WeixinData{
		private String appId;
		
		private String mima;
		
		private String orderId;
		
		private String partner;
		
		private String productName;
		
		private String sellerId;
		
		private String sign;

		private String signType;

		private String url;

		public String getAppId() {
			return appId;
		}

		public String getMima() {
			return mima;
		}

		public String getOrderId() {
			return orderId==null?"":orderId;
		}

		public String getPartner() {
			return partner;
		}

		public String getProductName() {
			return productName;
		}

		public String getSellerId() {
			return sellerId;
		}

		public String getSign() {
			return sign==null?"":sign;
		}

		public String getSignType() {
			return signType;
		}

		public String getUrl() {
			return url==null?"":url;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setMima(String mima) {
			this.mima = mima;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
