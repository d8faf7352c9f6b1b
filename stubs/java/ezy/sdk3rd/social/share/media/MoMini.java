// Stand-in for sdk3rd's MoMini: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.media;

/** A WeChat mini program card to share. */
public class MoMini implements IMediaObject {
    public final String webpageUrl;
    public final int miniprogramType;
    public final String userName;
    public final String path;

    public MoMini(String webpageUrl, int miniprogramType, String userName, String path) {
        this.webpageUrl = webpageUrl;
        this.miniprogramType = miniprogramType;
        this.userName = userName;
        this.path = path;
    }
}
