// Stand-in for sdk3rd's ImageResource: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.image.resource;

/** An image for a share (its thumbnail). */
public interface ImageResource {
}
