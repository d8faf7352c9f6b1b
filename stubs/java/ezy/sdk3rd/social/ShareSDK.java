// Stand-in for sdk3rd's ShareSDK: a small replacement written from the app's calls.
package ezy.sdk3rd.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.OnSucceed;
import ezy.sdk3rd.social.share.image.resource.ImageResource;
import ezy.sdk3rd.social.share.media.IMediaObject;

/**
 * Share stand-in: share() reports success on the main thread (OnSucceed gets the platform),
 * wrapped in the default callback's onStarted / onSucceed / onCompleted.
 */
public class ShareSDK {
    private static OnCallback sDefaultCallback;

    public static void setDefaultCallback(OnCallback callback) {
        sDefaultCallback = callback;
    }

    public static Builder make(Activity activity, IMediaObject media) {
        return new Builder(activity, media);
    }

    /** Nothing comes back through activity results here. */
    public static void onHandleResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static class Builder {
        final Activity activity;
        final IMediaObject media;
        String title;
        String description;
        String url;
        ImageResource thumb;

        Builder(Activity activity, IMediaObject media) {
            this.activity = activity;
            this.media = media;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withThumb(ImageResource thumb) {
            this.thumb = thumb;
            return this;
        }

        /**
         * This share never reaches a platform: it ignores the media, title, description, url and
         * thumb and always reports success. The sdk3rd library hands these to the chosen
         * platform's SDK and can report failure or cancellation.
         */
        @SuppressWarnings("unchecked")
        public void share(final String platform, final OnSucceed<String> listener) {
            final OnCallback callback = sDefaultCallback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onStarted(activity);
                    if (listener != null) listener.onSucceed(platform);
                    if (callback != null) callback.onSucceed(activity, platform);
                    if (callback != null) callback.onCompleted(activity);
                }
            });
        }
    }
}
