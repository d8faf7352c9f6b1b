package com.velnoza.read.module;

/**
 * 背景音乐。filePath is the address the music is downloaded from.
 */
public class MusicBackGroudModel extends ABase {
	private String title;
	private String filePath;

	public String getTitle() {
		return title;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
