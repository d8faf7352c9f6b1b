package com.velnoza.read.module;

import java.util.List;

/**
 * 一页素材。dataList stays null when the server sends none.
 */
public class ResourceListModule extends ABase {
	private List<MediaModule> dataList;

	public List<MediaModule> getDataList() {
		return dataList;
	}
}
