package com.velnoza.read.module;

import java.util.List;

/**
 * 电台列表, wrapped by the server itself like ClassifyListModule.
 */
public class StarModel extends ABase {
	private boolean isSuccess;
	private List<DataBean> data;

	public boolean isIsSuccess() {
		return isSuccess;
	}

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * 电台。An empty idStr means the station has no recordings to page through.
	 */
	public static class DataBean extends ABase {
		private String idStr;
		private String name;
		private String image;
		private int listenCount;
		private int tapeCount;

		public String getIdStr() {
			return idStr;
		}

		public String getName() {
			return name;
		}

		public String getImage() {
			return image;
		}

		public int getListenCount() {
			return listenCount;
		}

		public int getTapeCount() {
			return tapeCount;
		}
	}
}
