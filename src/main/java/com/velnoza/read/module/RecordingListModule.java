package com.velnoza.read.module;

import java.util.List;

/**
 * 一页录音。totalCount is the count over all pages, not the size of dataList.
 */
public class RecordingListModule extends ABase {
	private List<RecordingModule> dataList;
	private int totalCount;

	public List<RecordingModule> getDataList() {
		return dataList;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
