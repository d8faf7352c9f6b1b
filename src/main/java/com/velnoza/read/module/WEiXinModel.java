package com.velnoza.read.module;

/**
 * 微信 access_token 接口的回复。On failure access_token is empty and errmsg says why.
 */
public class WEiXinModel extends ABase {
	private String access_token;
	private String openid;
	private String errmsg;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public String getErrmsg() {
		return errmsg;
	}
}
