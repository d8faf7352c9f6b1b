package com.velnoza.read.module;

/**
 * 登录的成员。openId is empty for a member who signed up by phone and never bound WeChat.
 */
public class UserBean extends ABase {
	private int id;
	private String openId;
	private String nickName;
	private String headerImg;

	public int getId() {
		return id;
	}

	public String getOpenId() {
		return openId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeaderImg() {
		return headerImg;
	}
}
