/*
 * Keeps the logged-in user as a JSON string in app config and tells registered listeners when that
 * user is written or removed. Login state depends only on whether that string is non-empty, and
 * readLoginMember turns it back into a UserBean. Listeners stay in a static set until they
 * unregister.
 */
package com.velnoza.read.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velnoza.read.config.AppConfigUtil;
import com.velnoza.read.module.UserBean;
import com.google.gson.Gson;

import java.util.HashSet;

public class AccountUtils {

    public static final int REQUEST_LOGIN = 0;

    /**
     * 用户登录（登出）事件监听 多个地方，页面公用“账户”的情况下， 注意在onDestory中unbind
     */
    public interface OnAccountListener {
        /**
         * 登录完成
         */
        void onLogin(UserBean info);

        /**
         * 登出
         */
        void onLogout();
    }


    //存放注册的listener，登录状态变化时逐个通知（比如登出之后回到首页，首页的多个模块请求刷新，而不用逐个调用）
    private static HashSet<OnAccountListener> listeners = new HashSet<>();

    public static void registerAccountListener(OnAccountListener listener) {
        // A set, so a listener registered twice is still called once per event.
        listeners.add(listener);
    }

    public static void unregisterAccountListener(OnAccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * 判断有没有登录
     */
    public static boolean isLogined(Context context) {
        return !TextUtils.isEmpty(AppConfigUtil.getUser(context));
    }

    /**
     * 存储登录信息
     */
    public static void writeLoginMember(Context context, UserBean info) {
        // Saved before listeners run, so a listener that calls isLogined or readLoginMember
        // already sees the new user.
        AppConfigUtil.setUser(context, new Gson().toJson(info));
        for (OnAccountListener listener : listeners) {
            listener.onLogin(info);
        }
    }

    /**
     * 读取已登陆的成员
     */
    public static UserBean readLoginMember(Context context) {
        // Stays null when no JSON is stored, so logged-out callers get null rather than an empty
        // UserBean.
        UserBean userBean = null;
        String json = AppConfigUtil.getUser(context);
        Log.i("httpname", "readLoginMember");
        if (!TextUtils.isEmpty(json)) {
            userBean = new Gson().fromJson(json, UserBean.class);
        }
        return userBean;
    }

    /**
     * 删除已登陆的成员
     */
    public static void removeLoginMember(Context context) {
        // Clears storage only; unlike removeAll it sends no onLogout.
        AppConfigUtil.removeUser(context);
    }

    /**
     * 删除所有信息
     */
    public static void removeAll(Context context) {
        removeLoginMember(context);
        for (OnAccountListener listener : listeners) {
            listener.onLogout();
        }
    }

}
