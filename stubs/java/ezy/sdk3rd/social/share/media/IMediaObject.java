// Stand-in for sdk3rd's IMediaObject: a small replacement written from the app's calls.
package ezy.sdk3rd.social.share.media;

/** What is shared. */
public interface IMediaObject {
}
