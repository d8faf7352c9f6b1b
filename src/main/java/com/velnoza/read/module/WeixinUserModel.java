package com.velnoza.read.module;

/**
 * 微信 userinfo 接口的回复。errmsg is empty on success. Serializable through ABase, so it
 * can travel in a fragment's arguments.
 */
public class WeixinUserModel extends ABase {
	private String openid;
	private String unionid;
	private String nickname;
	private String headimgurl;
	// 1 男, 2 女, 0 未知
	private int sex;
	private String errmsg;

	public String getOpenid() {
		return openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getSex() {
		return sex;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
