package com.velnoza.read.module;

import java.util.List;

/**
 * 发现页首屏。todayMediaId is 0 when the server names no text of the day.
 */
public class DevolopModule extends ABase {
	private int todayMediaId;
	private List<BannersBean> banners;
	private List<ClassifyModule> modules;
	// 第一页录音
	private RecordingListModule tapes;

	public int getTodayMediaId() {
		return todayMediaId;
	}

	public List<BannersBean> getBanners() {
		return banners;
	}

	public List<ClassifyModule> getModules() {
		return modules;
	}

	public RecordingListModule getTapes() {
		return tapes;
	}

	/**
	 * 轮播图。url is the page opened when the banner is tapped.
	 */
	public static class BannersBean extends ABase {
		private String filePath;
		private String url;

		public String getFilePath() {
			return filePath;
		}

		public String getUrl() {
			return url;
		}
	}
}
