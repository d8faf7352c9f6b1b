/*
 * Share details as parsed from the server; the class has getters only and no setters, so every
 * field keeps what the reply held, with 0 and null where the reply left a field out.
 */
package com.velnoza.read.module;

/**
 * 分享到微信的内容。thumbData is the address of the thumbnail picture.
 */
public class WxShareInfoModel extends ABase {
	private String webpageUrl;
	// 小程序的原始id
	private String userName;
	// 小程序的页面路径
	private String path;
	private String title;
	private String description;
	private String thumbData;
	// 0 正式版, 1 开发版, 2 体验版
	private int miniprogramType;

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbData() {
		return thumbData;
	}

	public int getMiniprogramType() {
		return miniprogramType;
	}
}
