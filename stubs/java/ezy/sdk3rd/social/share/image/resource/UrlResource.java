// Stand-in for sdk3rd's UrlResource: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.image.resource;

public class UrlResource implements ImageResource {
    public final String url;

    public UrlResource(String url) {
        this.url = url;
    }
}
