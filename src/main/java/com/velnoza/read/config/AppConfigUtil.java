/*
 * Reads and writes app settings through SPUtils, each under its own string key with a default that
 * is returned when the key is unset. The search history is one comma-joined string under
 * AppConfig.HISTORY, and its default is that same text. The first added entry is therefore
 * followed by the default, which stays as the list's last piece. setHistory prepends new entries,
 * caps the list and hands repeats to movetoFristHistory, while removeAll clears a fixed subset of
 * these keys.
 */
package com.velnoza.read.config;

import android.content.Context;

import com.velnoza.read.utils.SPUtils;

public class AppConfigUtil {

	/**
	 * The key is flag plus "recording", so each flag gets its own switch; an unset switch reads as
	 * true, and the cast expects a Boolean under that key.
	 */
	public static boolean getVersionRecording(Context cxt, String flag) {
		return (Boolean) SPUtils.get(cxt, flag + "recording", true);
	}

	public static void setVersionRecording(Context cxt, String flag,
			boolean version) {
		SPUtils.put(cxt, flag + "recording", version);
	}

	
	
	public static String getFirst(Context cxt) {
		return (String) SPUtils.get(cxt, "first", "first");
	}

	public static void setFirst(Context cxt, String version) {
		SPUtils.put(cxt, "first", version);
	}
	
	public static void removeFirst(Context cxt) {
		SPUtils.remove(cxt, "first");
	}

	public static boolean getWifeDown(Context cxt) {
		return (Boolean) SPUtils.get(cxt, "wife", true);
	}

	public static void setWifeDown(Context cxt, boolean wifeDown) {
		SPUtils.put(cxt, "wife", wifeDown);
	}

	public static void removeWifeDown(Context cxt) {
		SPUtils.remove(cxt, "wife");
	}

	// app_3g
	public static boolean getWifePlay(Context cxt) {
		return (Boolean) SPUtils.get(cxt, "app_3g", false);
	}

	public static void setWifePlay(Context cxt, boolean wifePlay) {
		SPUtils.put(cxt, "app_3g", wifePlay);
	}

//	wifi_app_3g
	
	public static boolean getWifePlayAll(Context cxt) {
		return (Boolean) SPUtils.get(cxt, "wifi_app_3g", true);
	}

	public static void setWifePlayAll(Context cxt, boolean wifePlayAll) {
		SPUtils.put(cxt, "wifi_app_3g", wifePlayAll);
	}
	public static void removeWifePlay(Context cxt) {
		SPUtils.remove(cxt, "app_3g");
	}

	public static String getHistory(Context cxt) {
		return (String) SPUtils.get(cxt, AppConfig.HISTORY, AppConfig.HISTORY);

	}

	/**
	 * Reads AppConfig.HISTORY but writes to key, so key must be AppConfig.HISTORY for this to stay
	 * one list. An existing entry, matched whole, moves to the front instead of being added twice.
	 */
	public static void setHistory(Context cxt, String key, String version) {
		String his = getHistory(cxt);
		// The leading comma lets the first entry match whole, and the trailing comma comes from
		// the default text that ends the list.
		if (("," + his).contains("," + version + ",")) {
			// This writes under AppConfig.HISTORY whatever key was passed in.
			movetoFristHistory(cxt, version);
		} else {
			String[] len = his.split(",");
			// Above 10 pieces the piece before the trailing default is dropped, as a whole entry.
			// For example, "c,b,a,search@member" splits into 4 pieces and len[2] is "a", the
			// oldest entry.
			if (len.length > 10) {
				SPUtils.put(
						cxt,
						key,
						version
								+ ","
								+ ("," + his).replace("," + len[len.length - 2] + ",", ",").substring(1));

			} else {
				SPUtils.put(cxt, key, version + "," + his);
			}
		}

	}

	/**
	 * For example, with "b,a,search@member" and "a", the padded text ",b,a,search@member" becomes
	 * ",b,search@member", which gives "a,b,search@member". Text that is not found as a whole entry
	 * leaves the list unchanged.
	 */
	public static void movetoFristHistory(Context cxt, String cantans) {
		String his = "," + getHistory(cxt);
		if (his.contains("," + cantans + ",")) {
			SPUtils.put(cxt, AppConfig.HISTORY,
					cantans + his.replace("," + cantans + ",", ","));
		}
	}

	public static void removeHistory(Context cxt) {
		SPUtils.remove(cxt, AppConfig.HISTORY);
	}

	public static String getUser(Context cxt) {
		return (String) SPUtils.get(cxt, "login", "");
	}

	public static void setUser(Context cxt, String user) {
		SPUtils.put(cxt, "login", user);
	}

	public static void removeUser(Context cxt) {
		SPUtils.remove(cxt, "login");
	}

	/**
	 * The login entry is cleared only when iskeep is true; the "wifi_app_3g" key and the per-flag
	 * "recording" keys are left in place.
	 */
	public static void removeAll(Context cxt, boolean iskeep) {
		if (iskeep)
			removeUser(cxt);
		removeHistory(cxt);
		removeFirst(cxt);
		removeWifeDown(cxt);
		removeWifePlay(cxt);
	}
}
