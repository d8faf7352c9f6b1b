package com.velnoza.read.module;

import java.util.List;

/**
 * 分类列表。The server wraps it itself, so the flag is read as isIsSuccess, not through
 * ApiResponse.
 */
public class ClassifyListModule extends ABase {
	private boolean isSuccess;
	private List<ClassifyModule> data;
	private String message;

	public boolean isIsSuccess() {
		return isSuccess;
	}

	public List<ClassifyModule> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
