/*
 * Pairs an int position with a url string; the only constructor requires both.
 */
package com.velnoza.read.module;

public class PlayPostion extends ABase {
	private int position;
	private String url;
	public PlayPostion(int position, String url) {
		super();
		this.position = position;
		this.url = url;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	

}
