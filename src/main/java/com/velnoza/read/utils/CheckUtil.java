package com.velnoza.read.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class CheckUtil {

    /**
     * 手机号：11位，1开头，第二位3到9
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }
}
