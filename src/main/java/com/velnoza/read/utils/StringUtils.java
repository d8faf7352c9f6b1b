package com.velnoza.read.utils;

import java.util.Locale;

/**
 * 文字格式
 */
public class StringUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Turns the server's "2020-01-02T10:11:12" into "2020-01-02 10:11:12"; null becomes "".
     */
    public static String replaceT(String time) {
        if (time == null) {
            return "";
        }
        return time.replace("T", " ");
    }
}
