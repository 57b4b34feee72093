/*
 * Holds one advert's image address, link address and order, along with constants for a position
 * value and a data type value; only the image address has a getter.
 */
package com.dalrivo.tv.entity;

/**
 * 广告
 */
public class Adverts {
	public static final String AdPosition_welcome = "welcome";// 欢迎页
	public static final String DataType_Img = "img";// 图片

	private String imgUrl;
	private String linkUrl;
	private int order;

	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setOrder(int order) {
		this.order = order;
	}
}
