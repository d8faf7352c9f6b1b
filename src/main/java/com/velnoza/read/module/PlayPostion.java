package com.velnoza.read.module;

public class PlayPostion extends ABase {
	private int piston;
	private String url;
	/**
	 * There is no no-arg constructor, so every instance is built from a position and a url.
	 */
	public PlayPostion(int piston, String url) {
		super();
		this.piston = piston;
		this.url = url;
	}
	public int getPiston() {
		return piston;
	}
	public void setPiston(int piston) {
		this.piston = piston;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	

}
