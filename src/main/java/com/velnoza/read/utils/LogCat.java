/*
 * Wraps android.util.Log behind one static on/off switch and one default tag, both shared by every
 * caller. Single-argument methods forward to the two-argument ones with the current default tag,
 * and those write only while the switch is on; logging starts enabled with the tag "httpname".
 */
package com.velnoza.read.utils;

import android.util.Log;

public class LogCat {

    private static String tag = "httpname";
    private static boolean isLogEnable = true;

    /**
     * Log是否打印调试,默认使用当前app的tag, [请谨慎使用]
     */
    public static void debug(boolean debug) {
        // Passes the current tag back in, so only the switch changes.
        LogCat.debug(tag, debug);
    }

    /**
     * Log是否打印调试,tag为自定义,[请谨慎使用]
     */
    public static void debug(String tag, boolean debug) {
        // Replaces the default tag for all later single-argument calls, not just this caller's.
        LogCat.tag = tag;
        isLogEnable = debug;
    }

    /**
     * 输出Verbose格式数据
     */
    public static void v(String msg) {
        LogCat.v(tag, msg);
    }

    /**
     * 输出Verbose格式数据
     */
    public static void v(String tag, String msg) {
        if (isLogEnable) {
            Log.v(tag, msg);
        }
    }

    /**
     * 输出Debug格式数据
     */
    public static void d(String msg) {
        LogCat.d(tag, msg);
    }

    /**
     * 输出Debug格式数据
     */
    public static void d(String tag, String msg) {
        if (isLogEnable) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出Info格式数据
     */
    public static void i(String msg) {
        LogCat.i(tag, msg);
    }

    /**
     * 输出信息日志
     */
    public static void i(String tag, String msg) {
        if (isLogEnable) {
            Log.i(tag, msg);
        }
    }

    /**
     * 输出Warn格式数据
     */
    public static void w(String msg) {
        LogCat.w(tag, msg);
    }

    /**
     * 输出Warn格式数据
     */
    public static void w(String tag, String msg) {
        if (isLogEnable) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出Error格式数据
     */
    public static void e(String msg) {
        LogCat.e(tag, msg);
    }

    /**
     * 输出Error格式数据
     */
    public static void e(String tag, String msg) {
        if (isLogEnable) {
            Log.e(tag, msg);
        }
    }

    /**
     * 输出 Throwable e的错误堆栈
     */
    public static void printStackTrace(Throwable e) {
        // Goes to standard error through Throwable rather than through Log, yet obeys the same
        // switch; a null throwable is ignored.
        if (isLogEnable && e != null) {
            e.printStackTrace();
        }
    }
}
