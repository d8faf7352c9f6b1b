/*
 * Carries a member's new text in a request body; all four fields are fixed in the constructor and
 * have no getters, so only serialization reads them.
 */
package com.velnoza.read.module;

/**
 * 上传的素材，作为请求体整个发送；Gson writes the fields under these names.
 */
public class UploadModel extends ABase {
	private int memId;
	private String title;
	private String author;
	private String content;

	public UploadModel(int memId, String title, String author, String content) {
		super();
		this.memId = memId;
		this.title = title;
		this.author = author;
		this.content = content;
	}
}
