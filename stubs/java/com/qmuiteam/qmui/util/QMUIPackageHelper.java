/*
 * Stands in for the QMUI library's QMUIPackageHelper: a small replacement written from the app's
 * calls.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class QMUIPackageHelper {

    /** The installed versionName, "" when unknown. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the server's dotted version is newer than the installed one, part by part. */
    public static boolean getCheckVersion(Context context, String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String[] server = serverVersion.trim().split("\\.");
        String[] local = getAppVersion(context).trim().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? toInt(server[i]) : 0;
            int l = i < local.length ? toInt(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
