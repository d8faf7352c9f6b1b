package com.velnoza.read.module;

import java.util.List;

/**
 * 搜索热词, wrapped by the server itself like ClassifyListModule.
 */
public class HotWord extends ABase {
	private boolean isSuccess;
	private List<String> data;

	public boolean isIsSuccess() {
		return isSuccess;
	}

	public List<String> getData() {
		return data;
	}
}
