package com.velnoza.read.module;

/**
 * 背景图片。The blank entry BackgroudAdapter puts first has a null filePath.
 */
public class IMGModel extends ABase {
	private String filePath;

	public String getFilePath() {
		return filePath;
	}
}
