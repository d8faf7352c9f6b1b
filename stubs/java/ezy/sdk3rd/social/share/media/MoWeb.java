// Stand-in for sdk3rd's MoWeb: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.media;

/** A web page to share. */
public class MoWeb implements IMediaObject {
    public final String url;

    public MoWeb(String url) {
        this.url = url;
    }
}
