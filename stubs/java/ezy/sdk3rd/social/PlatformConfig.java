// Stand-in for sdk3rd's PlatformConfig: a small replacement written from the app's calls.
package ezy.sdk3rd.social;

/** Keeps the WeChat app id the app configures; the stand-in services need nothing more. */
public class PlatformConfig {
    private static String weixinAppId;

    public static void useWeixin(String appId) {
        weixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
