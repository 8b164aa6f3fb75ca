/*
 * Holds one certificate's common name, Base64 certificate, and validity start and end dates as
 * strings, set through setters only.
 */
package com.zaltefen.cn.bean;

/**
 * One certificate in RsaCertProvider.getCert's JSON.
 */
public class Certificate {
	private String cn;
	/**
	 * Base64 of the certificate's DER bytes, which the provider test parses back as an X.509
	 * certificate.
	 */
	private String cerbase64;
	private String beginTime;
	private String endTime;

	public void setCn(String cn) {
		this.cn = cn;
	}

	public void setCerbase64(String cerbase64) {
		this.cerbase64 = cerbase64;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
