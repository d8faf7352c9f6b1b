// Stand-in for sdk3rd's AuthorizeSDK: a small replacement written from the app's calls.
package ezy.sdk3rd.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;

import java.util.UUID;

/**
 * Sign-in stand-in: authorize() answers on the main thread with an authorization code, wrapped in
 * the default callback's onStarted / onSucceed / onCompleted. The device has one WeChat account:
 * its code ("code-" + random hex, made once and kept in the app's preferences) is the same each
 * time, and the server stand-in maps the same code to the same WeChat user.
 */
public class AuthorizeSDK {
    private static OnCallback sDefaultCallback;

    public static void setDefaultCallback(OnCallback callback) {
        sDefaultCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public static void authorize(final Activity activity, String platform, final OnSucceed<String> listener) {
        SharedPreferences account = activity.getSharedPreferences("sdk3rd_weixin", Context.MODE_PRIVATE);
        if (!account.contains("code")) {
            account.edit().putString("code", "code-" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String code = account.getString("code", null);
        final OnCallback callback = sDefaultCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStarted(activity);
                if (listener != null) listener.onSucceed(code);
                if (callback != null) callback.onSucceed(activity, code);
                if (callback != null) callback.onCompleted(activity);
            }
        });
    }

    /** Nothing comes back through activity results here. */
    public static void onHandleResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
