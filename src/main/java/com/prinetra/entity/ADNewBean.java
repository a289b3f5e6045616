/*
 * Holds one banner entry as four text fields and one int, laid out like the keys in the class
 * comment. There is no logic beyond plain getters and setters, and each field stays null or 0
 * until it is set.
 */
package com.prinetra.entity;

public class ADNewBean {
	/**
	 * bannerImg : https://t.alipayobjects.com/images/rmsweb/T1No_jXb4yXXXXXXXX.jpg
	 * skipType : 0
	 * linkUrl :
	 * packageName :
	 * downloadUrl :
	 */

	private String downloadUrl;
	private String linkUrl;
	private String bannerImg;
	/**
	 * The only numeric field; unset, it reads 0, the same value the sample shows.
	 */
	private int skipType;
	private String packageName;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public int getSkipType() {
		return skipType;
	}

	public void setSkipType(int skipType) {
		this.skipType = skipType;
	}


	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
