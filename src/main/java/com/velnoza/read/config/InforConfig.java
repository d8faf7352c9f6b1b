/*
 * Stores per-user flags, text size, download and play switches, location strings and caller-keyed
 * values through SPUtils. Its search history uses the same AppConfig.HISTORY key and default as
 * AppConfigUtil, but it joins entries with "#". It follows the same prepend, cap and move-to-front
 * steps. Its download and play switches use keys distinct from AppConfigUtil's, so changing one
 * set leaves the other untouched.
 */
package com.velnoza.read.config;

import android.content.Context;

import com.velnoza.read.utils.SPUtils;

public class InforConfig {

	/**
	 * Each user gets its own key, "user_" plus the user id; an unset key reads as true.
	 */
	public static boolean getUserSex(Context cxt,int userId) {
		return (Boolean) SPUtils.get(cxt, "user_"+userId, true);
	}

	public static void setUserSex(Context cxt,int userId,boolean sex) {
		SPUtils.put(cxt, "user_"+userId, sex);
	}
	
	/**
	 * An unset text size reads as 0.
	 */
	public static int getTextSize(Context cxt) {
		return (Integer) SPUtils.get(cxt, "textSize", 0);
	}

	public static void setTextSize(Context cxt, int textSize) {
		SPUtils.put(cxt, "textSize", textSize);
	}
	
	
//	wifeplay wifedown
	public static boolean getWifeDown(Context cxt) {
		return (Boolean) SPUtils.get(cxt, "wifedown", true);
	}

	public static void setWifeDown(Context cxt, boolean wifeDown) {
		SPUtils.put(cxt, "wifedown", wifeDown);
	}
	
	public static boolean getWifePlay(Context cxt) {
		return (Boolean) SPUtils.get(cxt, "wifeplay", true);
	}

	public static void setWifePlay(Context cxt, boolean wifePlay) {
		SPUtils.put(cxt, "wifeplay", wifePlay);
	}

	
	public static String getHistory(Context cxt) {
		return (String) SPUtils.get(cxt, AppConfig.HISTORY, AppConfig.HISTORY);

	}

	/**
	 * Shares the "search@member" key with AppConfigUtil's history but ends entries with "#". An
	 * entry written by one class is not found by the other's contains check. Entries are matched
	 * whole: "#" + stored text holds each one between two "#".
	 */
	public static void setHistory(Context cxt, String key, String version) {
		String his = getHistory(cxt);
		// For example, with "b#a#search@member", adding "a" finds "#a#" in the padded text, so the
		// entry moves to the front instead of being added again.
		if (("#" + his).contains("#" + version + "#")) {
			movetoFristHistory(cxt, version);
		} else {
			String[] len = his.split("#");
			// When there are more than 10 pieces, the piece before the trailing default is dropped
			// before the new entry is prepended.
			if (len.length > 10) {
				SPUtils.put(
						cxt,
						key,
						version
								+ "#"
								+ ("#" + his).replace("#" + len[len.length - 2] + "#", "#").substring(1));

			} else {
				SPUtils.put(cxt, key, version + "#" + his);
			}
		}

	}

	public static void movetoFristHistory(Context cxt, String cantans) {
		String his = "#" + getHistory(cxt);
		// Removing "#x#" and putting x in front keeps a single "#" between neighbours; a value
		// that is not found leaves the list as it is.
		if (his.contains("#" + cantans + "#")) {
			SPUtils.put(cxt, AppConfig.HISTORY,
					cantans + his.replace("#" + cantans + "#", "#"));
		}
	}

	public static void removeHistory(Context cxt) {
		SPUtils.remove(cxt, AppConfig.HISTORY);
	}
	
	/**
	 * Coordinates are kept as strings, and an unset value reads as empty.
	 */
	public static String getLongitud(Context cxt) {
		return (String) SPUtils.get(cxt, "Longitud", "");
	}
	public static void setLongitud(Context cxt,String Longitud) {
		 SPUtils.put(cxt, "Longitud", Longitud);
	}
	public static String getLatitude(Context cxt) {
		return (String) SPUtils.get(cxt, "Latitude", "");
	}
	public static void setLatitude(Context cxt,String Latitude) {
		 SPUtils.put(cxt, "Latitude", Latitude);
	}
	
	/**
	 * The caller picks the key, so two callers that share a key overwrite each other; an unset key
	 * reads as empty.
	 */
	public static String getCollege(Context cxt,String key) {
		return (String) SPUtils.get(cxt, key, "");
	}
	public static void setCollege(Context cxt,String key,String college) {
		 SPUtils.put(cxt, key, college);
	}
	
	/**
	 * Any key that was never set reads as false.
	 */
	public static boolean getFileIsScryt(Context cxt,String key){
		return (Boolean) SPUtils.get(cxt, key, false);
	}
	public static void setFileIsScryt(Context cxt,String key,boolean is){
		SPUtils.put(cxt, key, is);
	}
	
}
