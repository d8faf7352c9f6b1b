/*
 * Holds one text as parsed from the server, plus two flags the screens change afterwards. Every
 * field except collect and check is set only by parsing, since those two are the only ones with
 * setters. collect starts as the server sent it and can be flipped locally. check is never sent,
 * so each parsed entry starts unchecked until a screen sets it.
 */
package com.velnoza.read.module;

import java.util.List;

/**
 * 朗读素材。conList holds the text split into paragraphs; it stays null when the server sends
 * none, and callers check it before use.
 */
public class MediaModule extends ABase {
	private int id;
	// 所属分类
	private int modId;
	private int mediaType;
	private String title;
	private String content;
	private List<String> conList;
	private String modName;
	private String author;
	/**
	 * Both counts are kept exactly as sent; nothing here recomputes them from conList or content.
	 */
	private int recordCount;
	private int wordCount;
	/**
	 * Kept as the server's string, not parsed into a date.
	 */
	private String createTime;
	// 是否已收藏
	private boolean collect;
	// 编辑模式下是否选中，只在本地使用
	private boolean check;

	public int getId() {
		return id;
	}

	public int getModId() {
		return modId;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public List<String> getConList() {
		return conList;
	}

	public String getModName() {
		return modName;
	}

	public String getAuthor() {
		return author;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getWordCount() {
		return wordCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public boolean isCollect() {
		return collect;
	}

	/**
	 * False after parsing; only an edit-mode screen sets it through setCheck.
	 */
	public boolean isCheck() {
		return check;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
