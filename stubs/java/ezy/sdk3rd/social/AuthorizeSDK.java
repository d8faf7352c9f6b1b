// Stand-in for sdk3rd's AuthorizeSDK: a small replacement written from the app's calls.
package ezy.sdk3rd.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;

import java.util.UUID;

/**
 * Sign-in stand-in: authorize() answers on the main thread with a fresh authorization code
 * ("code-" + random hex), wrapped in the default callback's onStarted / onSucceed / onCompleted.
 */
public class AuthorizeSDK {
    private static OnCallback sDefaultCallback;

    public static void setDefaultCallback(OnCallback callback) {
        sDefaultCallback = callback;
    }

    @SuppressWarnings("unchecked")
    public static void authorize(final Activity activity, String platform, final OnSucceed<String> listener) {
        final String code = "code-" + UUID.randomUUID().toString().replace("-", "");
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
